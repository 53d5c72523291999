/*
 * Binds the three views of the fragment_add_device layout, a RecyclerView, the toolbar and a
 * TextView, to final fields. Callers get a binding through inflate, which passes the new root to
 * bind, or through bind on a root they already have. bind throws NullPointerException naming the
 * first view it cannot find.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

public final class FragmentAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only located here; no adapter or layout manager is set by the binding.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final PiquadroToolbar toolbar;

  @NonNull
  public final TextView tvShopDevice;

  private FragmentAddDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rv,
      @NonNull PiquadroToolbar toolbar, @NonNull TextView tvShopDevice) {
    this.rootView = rootView;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvShopDevice = tvShopDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, with
    // attaching done by addView.
    View root = inflater.inflate(R.layout.fragment_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in order rv, toolbar, tv_shop_device. If rv exists but toolbar does not, the
    // break leaves id at R.id.toolbar, the message names toolbar, and tv_shop_device is never
    // checked.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_shop_device;
      TextView tvShopDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDevice == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, or it throws ClassCastException.
      return new FragmentAddDeviceBinding((ConstraintLayout) rootView, rv, toolbar, tvShopDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
