/*
 * Gives typed access to the views of the fragment_device_detail layout, so callers read fields
 * instead of repeating id lookups. Both inflate overloads build the layout and end in bind, and
 * bind can also be called on its own for a view tree that already exists. bind resolves every
 * required id under the root and throws if one is absent. Once built, an instance never changes:
 * getRoot returns the top ConstraintLayout and each public field holds one descendant view.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

public final class FragmentDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View box;

  @NonNull
  public final TextView btnLocalizza;

  @NonNull
  public final TextView btnTrovami;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView led;

  @NonNull
  public final SwitchMaterial swAlarm;

  @NonNull
  public final SwitchMaterial swLed;

  @NonNull
  public final PiquadroToolbar toolbar;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLed;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Only bind calls this private constructor, so every field is non-null once a caller sees an
   * instance. Several parameters share the TextView or ImageView type, so a swapped argument in
   * bind would still compile.
   */
  private FragmentDeviceDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View box,
      @NonNull TextView btnLocalizza, @NonNull TextView btnTrovami, @NonNull ImageView ivBattery,
      @NonNull ImageView ivDevice, @NonNull ImageView ivLogo, @NonNull TextView led,
      @NonNull SwitchMaterial swAlarm, @NonNull SwitchMaterial swLed,
      @NonNull PiquadroToolbar toolbar, @NonNull TextView tvAlarm, @NonNull TextView tvBattery,
      @NonNull TextView tvDistance, @NonNull TextView tvLed, @NonNull TextView tvStatus,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.box = box;
    this.btnLocalizza = btnLocalizza;
    this.btnTrovami = btnTrovami;
    this.ivBattery = ivBattery;
    this.ivDevice = ivDevice;
    this.ivLogo = ivLogo;
    this.led = led;
    this.swAlarm = swAlarm;
    this.swLed = swLed;
    this.toolbar = toolbar;
    this.tvAlarm = tvAlarm;
    this.tvBattery = tvBattery;
    this.tvDistance = tvDistance;
    this.tvLed = tvLed;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached, so
    // the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, not
    // parent. A non-null parent still supplies matching layout params, and attachToParent true
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to the error path after it. id is written before
    // each search, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.box;
      // findChildViewById searches the descendants of rootView, not rootView itself. box is typed
      // View, so any view class carrying that id is accepted.
      View box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.btn_localizza;
      TextView btnLocalizza = ViewBindings.findChildViewById(rootView, id);
      if (btnLocalizza == null) {
        break missingId;
      }

      id = R.id.btn_trovami;
      TextView btnTrovami = ViewBindings.findChildViewById(rootView, id);
      if (btnTrovami == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.led;
      TextView led = ViewBindings.findChildViewById(rootView, id);
      if (led == null) {
        break missingId;
      }

      id = R.id.sw_alarm;
      // The generic lookup is cast on assignment, so a view with id sw_alarm that is not a
      // SwitchMaterial throws ClassCastException here instead of taking the missing-id path.
      SwitchMaterial swAlarm = ViewBindings.findChildViewById(rootView, id);
      if (swAlarm == null) {
        break missingId;
      }

      id = R.id.sw_led;
      SwitchMaterial swLed = ViewBindings.findChildViewById(rootView, id);
      if (swLed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_alarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_led;
      TextView tvLed = ViewBindings.findChildViewById(rootView, id);
      if (tvLed == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast needs the layout's top view to
      // be a ConstraintLayout.
      return new FragmentDeviceDetailBinding((ConstraintLayout) rootView, box, btnLocalizza,
          btnTrovami, ivBattery, ivDevice, ivLogo, led, swAlarm, swLed, toolbar, tvAlarm, tvBattery,
          tvDistance, tvLed, tvStatus, tvSubtitle);
    }
    // getResourceName turns the int id into its full package:type/entry form, so a missing
    // tv_status yields a name ending in id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so only the first absent id is named even when several are
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
