/*
 * Binds an inflated device-saving layout, exposing nine of its views as final fields. bind finds
 * each id in a set order and throws, naming the id, on the first one absent. Both inflate
 * overloads produce the view tree and pass it to bind. Several fields are typed only as View, so
 * callers can change things like visibility, elevation or layout params on them without a cast.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

/**
 * Binds fragment_save_device: the category spinner, the nickname field and the save button,
 * with the image box whose shadow and margin change for EggTag.
 */
public final class FragmentSaveDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View box;

  /**
   * Also a plain View, with the same limit.
   */
  @NonNull
  public final View boxShadow;

  @NonNull
  public final TextView btnSave;

  /**
   * Typed as plain View, so reaching its children needs a cast to ViewGroup.
   */
  @NonNull
  public final View container;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final ImageView ivDevice;

  /**
   * Typed as View, so scroll methods need a cast to the concrete class the layout uses.
   */
  @NonNull
  public final View nestedScroll;

  /**
   * Holds the Spinner as found; no adapter or selection listener is attached here.
   */
  @NonNull
  public final Spinner spDeviceName;

  @NonNull
  public final PiquadroToolbar toolbar;

  /**
   * All ten arguments have passed bind's null checks before reaching here.
   */
  private FragmentSaveDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull View box,
      @NonNull View boxShadow, @NonNull TextView btnSave, @NonNull View container,
      @NonNull EditText etDeviceName, @NonNull ImageView ivDevice, @NonNull View nestedScroll,
      @NonNull Spinner spDeviceName, @NonNull PiquadroToolbar toolbar) {
    this.rootView = rootView;
    this.box = box;
    this.boxShadow = boxShadow;
    this.btnSave = btnSave;
    this.container = container;
    this.etDeviceName = etDeviceName;
    this.ivDevice = ivDevice;
    this.nestedScroll = nestedScroll;
    this.spDeviceName = spDeviceName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and returns an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.fragment_save_device, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The nine lookups run in the order below. If box_shadow and sp_device_name were both absent,
    // the error would name box_shadow.
    missingId: {
      id = R.id.box;
      View box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.box_shadow;
      View boxShadow = ViewBindings.findChildViewById(rootView, id);
      if (boxShadow == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      View nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.sp_device_name;
      Spinner spDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (spDeviceName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new FragmentSaveDeviceBinding((ConstraintLayout) rootView, box, boxShadow, btnSave,
          container, etDeviceName, ivDevice, nestedScroll, spDeviceName, toolbar);
    }
    // Builds the message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
