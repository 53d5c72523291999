/*
 * Holds typed references to the views of the fragment_account layout, so callers reach them as
 * fields instead of repeated id lookups. A binding comes from inflate, which builds the layout and
 * hands its root to bind, or from bind called directly on a view already inflated. bind looks up
 * seventeen child views in a fixed order and throws on the first one missing, so every public
 * field of a returned instance is non-null. Nothing here sets text, listeners or adapters; the
 * class only finds and holds views.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Root of the layout. bind fills it by casting the given view to ConstraintLayout, so a root of
   * any other type ends in ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view under btn_logout must be a TextView or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View dividerClub;

  @NonNull
  public final View dividerFaq;

  @NonNull
  public final View dividerZd;

  /**
   * Only located here; no groups, children or adapter are attached by the binding.
   */
  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivArrowRightClub;

  @NonNull
  public final ImageView ivArrowRightFaq;

  @NonNull
  public final ImageView ivArrowRightZd;

  /**
   * Found under R.id.toolbar, the same id every binding in this package uses for its toolbar.
   */
  @NonNull
  public final PiquadroToolbar toolbar;

  @NonNull
  public final TextView tvDati;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvNameSurname;

  @NonNull
  public final TextView tvPqClub;

  @NonNull
  public final TextView tvZd;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentAccountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogout,
      @NonNull View divider1, @NonNull View dividerClub, @NonNull View dividerFaq,
      @NonNull View dividerZd, @NonNull ExpandableListView expandableListView,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivArrowRightClub,
      @NonNull ImageView ivArrowRightFaq, @NonNull ImageView ivArrowRightZd,
      @NonNull PiquadroToolbar toolbar, @NonNull TextView tvDati, @NonNull TextView tvFaq,
      @NonNull TextView tvHello, @NonNull TextView tvNameSurname, @NonNull TextView tvPqClub,
      @NonNull TextView tvZd) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.divider1 = divider1;
    this.dividerClub = dividerClub;
    this.dividerFaq = dividerFaq;
    this.dividerZd = dividerZd;
    this.expandableListView = expandableListView;
    this.ivArrowRight = ivArrowRight;
    this.ivArrowRightClub = ivArrowRightClub;
    this.ivArrowRightFaq = ivArrowRightFaq;
    this.ivArrowRightZd = ivArrowRightZd;
    this.toolbar = toolbar;
    this.tvDati = tvDati;
    this.tvFaq = tvFaq;
    this.tvHello = tvHello;
    this.tvNameSurname = tvNameSurname;
    this.tvPqClub = tvPqClub;
    this.tvZd = tvZd;
  }

  /**
   * Returns the ConstraintLayout root rather than a plain View, which the ViewBinding contract
   * allows through a narrower return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes have nothing to be resolved against, so the
   * caller must give the view layout params if it adds it somewhere later.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout's own root, which bind needs;
    // with true the inflater would return parent instead, so the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the throw below and skips the constructor, so
    // only the first missing view in this order is ever reported.
    missingId: {
      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_club;
      View dividerClub = ViewBindings.findChildViewById(rootView, id);
      if (dividerClub == null) {
        break missingId;
      }

      id = R.id.divider_faq;
      View dividerFaq = ViewBindings.findChildViewById(rootView, id);
      if (dividerFaq == null) {
        break missingId;
      }

      id = R.id.divider_zd;
      View dividerZd = ViewBindings.findChildViewById(rootView, id);
      if (dividerZd == null) {
        break missingId;
      }

      id = R.id.expandable_list_view;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right_club;
      ImageView ivArrowRightClub = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightClub == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right_faq;
      ImageView ivArrowRightFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightFaq == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right_zd;
      ImageView ivArrowRightZd = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightZd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_dati;
      TextView tvDati = ViewBindings.findChildViewById(rootView, id);
      if (tvDati == null) {
        break missingId;
      }

      id = R.id.tv_faq;
      TextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tv_name_surname;
      TextView tvNameSurname = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSurname == null) {
        break missingId;
      }

      id = R.id.tv_pq_club;
      TextView tvPqClub = ViewBindings.findChildViewById(rootView, id);
      if (tvPqClub == null) {
        break missingId;
      }

      id = R.id.tv_zd;
      TextView tvZd = ViewBindings.findChildViewById(rootView, id);
      if (tvZd == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view.
      return new FragmentAccountBinding((ConstraintLayout) rootView, btnLogout, divider1,
          dividerClub, dividerFaq, dividerZd, expandableListView, ivArrowRight, ivArrowRightClub,
          ivArrowRightFaq, ivArrowRightZd, toolbar, tvDati, tvFaq, tvHello, tvNameSurname, tvPqClub,
          tvZd);
    }
    // getResourceName turns the int id into its full name. For example, if tv_faq is absent, id
    // still holds R.id.tv_faq at the break, the message ends in ":id/tv_faq", and tv_hello through
    // tv_zd are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
