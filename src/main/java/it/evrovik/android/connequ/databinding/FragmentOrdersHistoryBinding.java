/*
 * Binds an inflated orders-history layout to typed fields for its list, toolbar and empty-state
 * text. inflate builds the view tree and hands it to bind. bind resolves the three ids in sequence
 * and either returns the finished binding or throws, naming the first id it could not find.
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

/**
 * Binds fragment_orders_history: the orders list and the text shown instead when there are
 * none.
 */
public final class FragmentOrdersHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the RecyclerView as found; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final PiquadroToolbar toolbar;

  @NonNull
  public final TextView tvEmptyState;

  /**
   * Stores references only; nothing is configured.
   */
  private FragmentOrdersHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvOrders, @NonNull PiquadroToolbar toolbar,
      @NonNull TextView tvEmptyState) {
    this.rootView = rootView;
    this.rvOrders = rvOrders;
    this.toolbar = toolbar;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height cannot be turned into layout
    // params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets layout params of the parent's
    // type.
    View root = inflater.inflate(R.layout.fragment_orders_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The three lookups run in a fixed order, and the first null jumps straight to the error code
    // after the block.
    missingId: {
      id = R.id.rv_orders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty_state;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentOrdersHistoryBinding((ConstraintLayout) rootView, rvOrders, toolbar,
          tvEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, for example the tv_empty_state id when only that view
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
