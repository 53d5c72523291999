/*
 * Wraps an inflated return-request layout so code can reach its toolbar and WebView through
 * fields. bind resolves both views in turn and throws on the first absent one. The inflate
 * overloads just build the tree and call bind.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

/**
 * Binds fragment_return_request: the toolbar and the WebView showing the returns page.
 */
public final class FragmentReturnRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PiquadroToolbar toolbar;

  /**
   * Holds the WebView as found; no settings, client or URL are applied here.
   */
  @NonNull
  public final WebView webView;

  /**
   * Only bind builds instances.
   */
  private FragmentReturnRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull PiquadroToolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReturnRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReturnRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below rather than here, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.fragment_return_request, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReturnRequestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The toolbar is checked before webView, so if both are absent, only toolbar is named.
    missingId: {
      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentReturnRequestBinding((ConstraintLayout) rootView, toolbar, webView);
    }
    // Reached only through a break from the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
