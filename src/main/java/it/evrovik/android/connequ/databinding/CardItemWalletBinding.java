/*
 * Wraps one inflated card_item_wallet view so callers reach its parts through final fields instead
 * of calling findViewById. Inflate builds the view from the layout and passes it to bind, which
 * looks up eleven child views by id and hands them, with the root, to the private constructor. A
 * binding therefore either holds every one of the eleven views or is never created.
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

/**
 * Binds one card_item_wallet page of the home carousel: the device views, the details block and
 * the skeleton shown for the add-device entry.
 */
public final class CardItemWalletBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgRoot;

  /**
   * card, detailsRoot, led and skeleton are typed as plain View, so only View methods reach them
   * without a cast.
   */
  @NonNull
  public final View card;

  @NonNull
  public final View detailsRoot;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final View led;

  @NonNull
  public final View skeleton;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup has found its
   * view.
   */
  private CardItemWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgRoot, @NonNull View card, @NonNull View detailsRoot,
      @NonNull ImageView ivDevice, @NonNull ImageView ivLogo, @NonNull View led,
      @NonNull View skeleton, @NonNull TextView tvDeviceName, @NonNull TextView tvDistance,
      @NonNull TextView tvStatus, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.bgRoot = bgRoot;
    this.card = card;
    this.detailsRoot = detailsRoot;
    this.ivDevice = ivDevice;
    this.ivLogo = ivLogo;
    this.led = led;
    this.skeleton = skeleton;
    this.tvDeviceName = tvDeviceName;
    this.tvDistance = tvDistance;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static CardItemWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout params;
   * attaching is done by the explicit addView. With attachToParent true the parent must not be
   * null, or addView throws.
   */
  @NonNull
  public static CardItemWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Used by the carousel's view holder on a view already inflated from card_item_wallet.
   */
  @NonNull
  public static CardItemWalletBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order, and the first one that finds nothing leaves the block; if both
    // led and tv_status were missing, only led is named in the error.
    missingId: {
      id = R.id.bg_root;
      ConstraintLayout bgRoot = ViewBindings.findChildViewById(rootView, id);
      if (bgRoot == null) {
        break missingId;
      }

      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.details_root;
      View detailsRoot = ViewBindings.findChildViewById(rootView, id);
      if (detailsRoot == null) {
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
      View led = ViewBindings.findChildViewById(rootView, id);
      if (led == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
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

      // The cast runs only after all children were found, and throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new CardItemWalletBinding((ConstraintLayout) rootView, bgRoot, card, detailsRoot,
          ivDevice, ivLogo, led, skeleton, tvDeviceName, tvDistance, tvStatus, tvSubtitle);
    }
    // getResourceName gives the id's full resource name, for example one ending in id/tv_status.
    // The exception is thrown instead of returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
