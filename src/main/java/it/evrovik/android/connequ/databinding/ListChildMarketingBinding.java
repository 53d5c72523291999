/*
 * Binds the list_child_marketing layout: a delete-account text button, a SwitchCompat and a label
 * text. inflate builds the view tree and passes it to bind. bind resolves the three children in
 * order and throws on the first missing one. getRoot returns the ConstraintLayout root.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;

public final class ListChildMarketingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDeleteAccount;

  /**
   * A SwitchCompat from AppCompat; the matching layout element must be that class or a subclass
   * for the typed lookup to be usable.
   */
  @NonNull
  public final SwitchCompat swMarketingOpt;

  @NonNull
  public final TextView tvMarketingOpt;

  private ListChildMarketingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDeleteAccount, @NonNull SwitchCompat swMarketingOpt,
      @NonNull TextView tvMarketingOpt) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.swMarketingOpt = swMarketingOpt;
    this.tvMarketingOpt = tvMarketingOpt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChildMarketingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChildMarketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView runs when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_child_marketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChildMarketingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a break reports that view as missing.
    int id;
    // Order matters only for the message: if btn_delete_account and tv_marketing_opt were both
    // absent, btn_delete_account would be named.
    missingId: {
      id = R.id.btn_delete_account;
      TextView btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.sw_marketing_opt;
      SwitchCompat swMarketingOpt = ViewBindings.findChildViewById(rootView, id);
      if (swMarketingOpt == null) {
        break missingId;
      }

      id = R.id.tv_marketing_opt;
      TextView tvMarketingOpt = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingOpt == null) {
        break missingId;
      }

      return new ListChildMarketingBinding((ConstraintLayout) rootView, btnDeleteAccount,
          swMarketingOpt, tvMarketingOpt);
    }
    // Reached only by a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
