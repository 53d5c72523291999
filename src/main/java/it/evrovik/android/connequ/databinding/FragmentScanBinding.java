/*
 * Wraps an inflated scan layout in typed fields for its logo, two wave images, stop control and
 * toolbar. bind resolves the five ids in turn and throws with the id name on the first miss. The
 * inflate overloads only create the tree and hand it to bind.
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

/**
 * Binds fragment_scan: the device logo, the two scan-wave frames cycled while scanning and the
 * stop button.
 */
public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnStopScan;

  /**
   * The first of two separate ImageViews; the binding keeps them distinct and does not switch
   * between them.
   */
  @NonNull
  public final ImageView ivScan1;

  /**
   * Kept in its own field, so it can be shown or hidden independently of ivScan1.
   */
  @NonNull
  public final ImageView ivScan2;

  @NonNull
  public final ImageView ivStepLogo;

  @NonNull
  public final PiquadroToolbar toolbar;

  /**
   * Called only from bind, with non-null views.
   */
  private FragmentScanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnStopScan,
      @NonNull ImageView ivScan1, @NonNull ImageView ivScan2, @NonNull ImageView ivStepLogo,
      @NonNull PiquadroToolbar toolbar) {
    this.rootView = rootView;
    this.btnStopScan = btnStopScan;
    this.ivScan1 = ivScan1;
    this.ivScan2 = ivScan2;
    this.ivStepLogo = ivStepLogo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are created for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false during inflation; any attaching is done separately, so the layout
    // root is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      // parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups stop at the first null; with iv_scan_1 missing, iv_scan_2 and the rest are never
    // searched.
    missingId: {
      id = R.id.btn_stop_scan;
      TextView btnStopScan = ViewBindings.findChildViewById(rootView, id);
      if (btnStopScan == null) {
        break missingId;
      }

      id = R.id.iv_scan_1;
      ImageView ivScan1 = ViewBindings.findChildViewById(rootView, id);
      if (ivScan1 == null) {
        break missingId;
      }

      id = R.id.iv_scan_2;
      ImageView ivScan2 = ViewBindings.findChildViewById(rootView, id);
      if (ivScan2 == null) {
        break missingId;
      }

      id = R.id.iv_step_logo;
      ImageView ivStepLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivStepLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentScanBinding((ConstraintLayout) rootView, btnStopScan, ivScan1, ivScan2,
          ivStepLogo, toolbar);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
