/*
 * Wraps an inflated fragment_launcher_cookie view: inflate builds the view from the layout and
 * bind looks up its two child views by id. The first id with no view ends the lookup and throws an
 * exception naming it. Otherwise the root and both views go into final fields through the private
 * constructor.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;

/**
 * Binds fragment_launcher_cookie: the cookie text with its policy link and the Continue button.
 */
public final class FragmentLauncherCookieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView tvCookies;

  /**
   * Private; reached only from bind once both views have been found.
   */
  private FragmentLauncherCookieBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull TextView tvCookies) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tvCookies = tvCookies;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static FragmentLauncherCookieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, and addView attaches instead, so attachToParent true requires a
   * non-null parent.
   */
  @NonNull
  public static FragmentLauncherCookieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_launcher_cookie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLauncherCookieBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // btn_continue is checked before tv_cookies, so when both are missing the button's id is the
    // one reported.
    missingId: {
      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tv_cookies;
      TextView tvCookies = ViewBindings.findChildViewById(rootView, id);
      if (tvCookies == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentLauncherCookieBinding((ConstraintLayout) rootView, btnContinue, tvCookies);
    }
    // The resource name, for example one ending in id/tv_cookies, tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
