/*
 * Binds the fragment_zen_desk layout, which has a toolbar of the app's own type and a WebView.
 * inflate creates the tree and hands it to bind. bind looks up both children, toolbar first, and
 * throws on the first one missing. getRoot returns the ConstraintLayout root.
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

public final class FragmentZenDeskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PiquadroToolbar toolbar;

  /**
   * A plain platform WebView; bind only finds it and does no configuration.
   */
  @NonNull
  public final WebView webViewZd;

  private FragmentZenDeskBinding(@NonNull ConstraintLayout rootView,
      @NonNull PiquadroToolbar toolbar, @NonNull WebView webViewZd) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webViewZd = webViewZd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenDeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes the layout params; attachToParent true then
    // calls addView, so the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_zen_desk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZenDeskBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a break reports that view as missing.
    int id;
    // If both children are absent, only toolbar is reported, because it is checked first.
    missingId: {
      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view_zd;
      WebView webViewZd = ViewBindings.findChildViewById(rootView, id);
      if (webViewZd == null) {
        break missingId;
      }

      return new FragmentZenDeskBinding((ConstraintLayout) rootView, toolbar, webViewZd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
