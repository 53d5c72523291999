/*
 * Binds the fragment_typ_connection layout: a text button, an image, a text view and a toolbar of
 * the app's own type. inflate builds the view tree and passes it to bind, which checks the four
 * children in order and constructs the instance only when all are present. Callers reach the views
 * through the final fields and the root through getRoot.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

public final class FragmentTypConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTyp;

  @NonNull
  public final ImageView ivTyp;

  /**
   * Typed as the custom toolbar class from the utils package, so the toolbar element in the layout
   * must be of that class.
   */
  @NonNull
  public final PiquadroToolbar toolbar;

  @NonNull
  public final TextView tvTyp;

  private FragmentTypConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnTyp, @NonNull ImageView ivTyp, @NonNull PiquadroToolbar toolbar,
      @NonNull TextView tvTyp) {
    this.rootView = rootView;
    this.btnTyp = btnTyp;
    this.ivTyp = ivTyp;
    this.toolbar = toolbar;
    this.tvTyp = tvTyp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root correct layout params without
    // adding it; addView below does that only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_typ_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypConnectionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a break reports that view as missing.
    int id;
    // The first null breaks out with id still set to that view, so a layout missing both iv_typ
    // and tv_typ reports iv_typ.
    missingId: {
      id = R.id.btn_typ;
      TextView btnTyp = ViewBindings.findChildViewById(rootView, id);
      if (btnTyp == null) {
        break missingId;
      }

      id = R.id.iv_typ;
      ImageView ivTyp = ViewBindings.findChildViewById(rootView, id);
      if (ivTyp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_typ;
      TextView tvTyp = ViewBindings.findChildViewById(rootView, id);
      if (tvTyp == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast needs a ConstraintLayout root.
      return new FragmentTypConnectionBinding((ConstraintLayout) rootView, btnTyp, ivTyp, toolbar,
          tvTyp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
