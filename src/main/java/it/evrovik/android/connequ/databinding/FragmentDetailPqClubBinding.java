/*
 * Binds the seven child views of the fragment_detail_pq_club layout, among them a SwitchCompat,
 * the toolbar and several TextViews, to final fields. inflate creates the layout and passes its
 * root to bind; bind can also be called on a root inflated elsewhere. bind checks the views in a
 * fixed order and throws NullPointerException naming the first missing one, so a returned binding
 * has no null field. The binding attaches no listeners and sets no text or switch state.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

public final class FragmentDetailPqClubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddProduct;

  @NonNull
  public final View separator4;

  /**
   * Only located here; its checked state and any change listener are handled by the caller.
   */
  @NonNull
  public final SwitchCompat swPqClub;

  @NonNull
  public final PiquadroToolbar toolbar;

  @NonNull
  public final TextView tvInfoPqClub;

  /**
   * A separate TextView from tvInfoPqClub; both must be present in the layout for bind to succeed.
   */
  @NonNull
  public final TextView tvInfoPqClubDynamic;

  @NonNull
  public final TextView tvPqClub;

  /**
   * Private, so the only way to an instance is bind, which supplies views already checked for
   * null.
   */
  private FragmentDetailPqClubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddProduct, @NonNull View separator4, @NonNull SwitchCompat swPqClub,
      @NonNull PiquadroToolbar toolbar, @NonNull TextView tvInfoPqClub,
      @NonNull TextView tvInfoPqClubDynamic, @NonNull TextView tvPqClub) {
    this.rootView = rootView;
    this.btnAddProduct = btnAddProduct;
    this.separator4 = separator4;
    this.swPqClub = swPqClub;
    this.toolbar = toolbar;
    this.tvInfoPqClub = tvInfoPqClub;
    this.tvInfoPqClubDynamic = tvInfoPqClubDynamic;
    this.tvPqClub = tvPqClub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailPqClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent can be null only when attachToParent is false, because addView is called on it when
   * true.
   */
  @NonNull
  public static FragmentDetailPqClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind, instead of parent,
    // and addView attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_detail_pq_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailPqClubBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups go btn_add_product, separator_4, sw_pq_club, toolbar, tv_info_pq_club,
    // tv_info_pq_club_dynamic, tv_pq_club. If sw_pq_club is missing, the break leaves id at
    // R.id.sw_pq_club, the message names it, and the last four are not looked up.
    missingId: {
      id = R.id.btn_add_product;
      TextView btnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProduct == null) {
        break missingId;
      }

      id = R.id.separator_4;
      View separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = R.id.sw_pq_club;
      SwitchCompat swPqClub = ViewBindings.findChildViewById(rootView, id);
      if (swPqClub == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_info_pq_club;
      TextView tvInfoPqClub = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoPqClub == null) {
        break missingId;
      }

      id = R.id.tv_info_pq_club_dynamic;
      TextView tvInfoPqClubDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoPqClubDynamic == null) {
        break missingId;
      }

      id = R.id.tv_pq_club;
      TextView tvPqClub = ViewBindings.findChildViewById(rootView, id);
      if (tvPqClub == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast needs a ConstraintLayout root.
      return new FragmentDetailPqClubBinding((ConstraintLayout) rootView, btnAddProduct, separator4,
          swPqClub, toolbar, tvInfoPqClub, tvInfoPqClubDynamic, tvPqClub);
    }
    // getResourceName gives the full package-qualified name of the missing id, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
