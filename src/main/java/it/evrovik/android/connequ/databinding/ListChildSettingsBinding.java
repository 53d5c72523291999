/*
 * Binds the list_child_settings layout, whose ConstraintLayout root holds two text buttons.
 * inflate builds the tree and passes it to bind. bind looks up both children, profile first, and
 * throws on the first absent one. The instance keeps final references and getRoot returns the
 * root.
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

public final class ListChildSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnProfile;

  @NonNull
  public final TextView btnPsw;

  private ListChildSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnProfile, @NonNull TextView btnPsw) {
    this.rootView = rootView;
    this.btnProfile = btnProfile;
    this.btnPsw = btnPsw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChildSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChildSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching happens below when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_child_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChildSettingsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a break reports that view as missing.
    int id;
    // Only the first missing view is reported: a layout lacking both children names btn_profile.
    missingId: {
      id = R.id.btn_profile;
      TextView btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btn_psw;
      TextView btnPsw = ViewBindings.findChildViewById(rootView, id);
      if (btnPsw == null) {
        break missingId;
      }

      return new ListChildSettingsBinding((ConstraintLayout) rootView, btnProfile, btnPsw);
    }
    // Only a break reaches this point. getResourceName turns the int id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
