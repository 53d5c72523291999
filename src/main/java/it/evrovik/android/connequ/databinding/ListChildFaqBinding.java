/*
 * Binds the list_child_faq layout, a ConstraintLayout root that holds one description TextView.
 * inflate builds the tree and calls bind. bind finds that single view or throws with its resource
 * name.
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

public final class ListChildFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFaqDescription;

  private ListChildFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFaqDescription) {
    this.rootView = rootView;
    this.tvFaqDescription = tvFaqDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChildFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChildFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_child_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChildFaqBinding bind(@NonNull View rootView) {
    // With a single lookup, one null check is enough, so there is no labeled block; the same id
    // feeds the message.
    int id = R.id.tv_faq_description;
    TextView tvFaqDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvFaqDescription == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the list_child_faq root to be a ConstraintLayout; any other root throws
    // ClassCastException.
    return new ListChildFaqBinding((ConstraintLayout) rootView, tvFaqDescription);
  }
}
