/*
 * Binds the fragment_step_tutorial layout: one container, two images and a description text, all
 * held in final fields. Both inflate overloads end in bind, which finds the four children in a
 * fixed order and fails on the first one absent. getRoot returns the ConstraintLayout root.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;

public final class FragmentStepTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerLogo;

  @NonNull
  public final ImageView ivNextStep;

  @NonNull
  public final ImageView ivStepLogo;

  @NonNull
  public final TextView tvDescStep;

  private FragmentStepTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerLogo, @NonNull ImageView ivNextStep,
      @NonNull ImageView ivStepLogo, @NonNull TextView tvDescStep) {
    this.rootView = rootView;
    this.containerLogo = containerLogo;
    this.ivNextStep = ivNextStep;
    this.ivStepLogo = ivStepLogo;
    this.tvDescStep = tvDescStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params; adding happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_step_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepTutorialBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a break reports that view as missing.
    int id;
    // Lookups run in declaration order, and a break on the first null leaves id naming that view.
    // For example, a layout missing only iv_step_logo reports iv_step_logo.
    missingId: {
      id = R.id.container_logo;
      LinearLayout containerLogo = ViewBindings.findChildViewById(rootView, id);
      if (containerLogo == null) {
        break missingId;
      }

      id = R.id.iv_next_step;
      ImageView ivNextStep = ViewBindings.findChildViewById(rootView, id);
      if (ivNextStep == null) {
        break missingId;
      }

      id = R.id.iv_step_logo;
      ImageView ivStepLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivStepLogo == null) {
        break missingId;
      }

      id = R.id.tv_desc_step;
      TextView tvDescStep = ViewBindings.findChildViewById(rootView, id);
      if (tvDescStep == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown instead of the missing-view error.
      return new FragmentStepTutorialBinding((ConstraintLayout) rootView, containerLogo, ivNextStep,
          ivStepLogo, tvDescStep);
    }
    // getResourceName yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
