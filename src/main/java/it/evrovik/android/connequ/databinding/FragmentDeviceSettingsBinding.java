/*
 * Gives typed access to the views of the fragment_device_settings layout. inflate builds the
 * layout and hands its root to bind, which looks up eleven ids under that root in a fixed order.
 * bind throws on the first missing id and otherwise wraps all eleven views, with the root, in a
 * new immutable instance. getRoot then returns the top ConstraintLayout.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

public final class FragmentDeviceSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnConfirmChengeName;

  @NonNull
  public final TextView changeName;

  @NonNull
  public final ConstraintLayout containerSettings;

  @NonNull
  public final TextView disconnetti;

  @NonNull
  public final TextView elimina;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView polling;

  @NonNull
  public final SwitchMaterial swPolling;

  @NonNull
  public final PiquadroToolbar toolbar;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * The constructor is private, so bind is the only way in. The argument order in bind must follow
   * this parameter list, since view1 and view2 share a type and the compiler would not catch an
   * exchange.
   */
  private FragmentDeviceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnConfirmChengeName, @NonNull TextView changeName,
      @NonNull ConstraintLayout containerSettings, @NonNull TextView disconnetti,
      @NonNull TextView elimina, @NonNull EditText etName, @NonNull TextView polling,
      @NonNull SwitchMaterial swPolling, @NonNull PiquadroToolbar toolbar, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.btnConfirmChengeName = btnConfirmChengeName;
    this.changeName = changeName;
    this.containerSettings = containerSettings;
    this.disconnetti = disconnetti;
    this.elimina = elimina;
    this.etName = etName;
    this.polling = polling;
    this.swPolling = swPolling;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached and has no layout params supplied by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching, when asked, is the explicit addView below,
    // which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When control leaves this block, id holds the last id tried, and that is the id the error
    // path after it reports.
    missingId: {
      id = R.id.btn_confirm_chenge_name;
      ImageView btnConfirmChengeName = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmChengeName == null) {
        break missingId;
      }

      id = R.id.change_name;
      TextView changeName = ViewBindings.findChildViewById(rootView, id);
      if (changeName == null) {
        break missingId;
      }

      id = R.id.container_settings;
      // container_settings resolves to a ConstraintLayout below the root. The search starts at the
      // root's children, so this is never the root itself even though both have the same type.
      ConstraintLayout containerSettings = ViewBindings.findChildViewById(rootView, id);
      if (containerSettings == null) {
        break missingId;
      }

      id = R.id.disconnetti;
      TextView disconnetti = ViewBindings.findChildViewById(rootView, id);
      if (disconnetti == null) {
        break missingId;
      }

      id = R.id.elimina;
      TextView elimina = ViewBindings.findChildViewById(rootView, id);
      if (elimina == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.polling;
      TextView polling = ViewBindings.findChildViewById(rootView, id);
      if (polling == null) {
        break missingId;
      }

      id = R.id.sw_polling;
      SwitchMaterial swPolling = ViewBindings.findChildViewById(rootView, id);
      if (swPolling == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_1;
      // view_1 and view_2 are accepted as any View subclass, so changing their element type in the
      // layout does not break these lookups.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Built only when all eleven views were found; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new FragmentDeviceSettingsBinding((ConstraintLayout) rootView, btnConfirmChengeName,
          changeName, containerSettings, disconnetti, elimina, etName, polling, swPolling, toolbar,
          view1, view2);
    }
    // Resolves the numeric id to its resource name, for example one ending in id/et_name, so the
    // exception text identifies the view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
