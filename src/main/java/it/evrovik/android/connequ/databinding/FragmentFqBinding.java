/*
 * Wraps an inflated fragment_fq view: inflate builds the view from the layout and bind looks up
 * three child views by id, failing on the first one not found. The fields are final and set once
 * in the private constructor, so a binding never holds a missing view.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

/**
 * Binds fragment_fq: the toolbar, the FAQ expandable list and the footer line with the web
 * link.
 */
public final class FragmentFqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final PiquadroToolbar toolbar;

  @NonNull
  public final TextView tvFaqFooter3;

  /**
   * Private; only bind calls it, and only once all three lookups have succeeded.
   */
  private FragmentFqBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView expandableListView, @NonNull PiquadroToolbar toolbar,
      @NonNull TextView tvFaqFooter3) {
    this.rootView = rootView;
    this.expandableListView = expandableListView;
    this.toolbar = toolbar;
    this.tvFaqFooter3 = tvFaqFooter3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is neither attached nor given layout params from a parent.
   */
  @NonNull
  public static FragmentFqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here; attaching happens through addView, which needs a non-null
   * parent when attachToParent is true.
   */
  @NonNull
  public static FragmentFqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFqBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checked in order: list, toolbar, footer. When more than one is missing, only the first in
    // this order is reported.
    missingId: {
      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_faq_footer_3;
      TextView tvFaqFooter3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqFooter3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentFqBinding((ConstraintLayout) rootView, expandableListView, toolbar,
          tvFaqFooter3);
    }
    // The resource name lets the message say which id is missing, for example one ending in
    // id/tv_faq_footer_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
