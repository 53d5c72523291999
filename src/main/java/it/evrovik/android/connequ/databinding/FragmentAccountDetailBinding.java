/*
 * Holds typed references to the fourteen child views of the fragment_account_detail layout. A
 * binding is built either by inflate, which creates the layout and hands its root to bind, or by
 * bind on an existing view. bind resolves the views in the order of its lookups and throws on the
 * first one absent, so a returned binding never carries a null field. The class only finds views;
 * filling in text and changing visibility is left to whoever holds the binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

public final class FragmentAccountDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to each view listed in its referenced
   * ids in the layout, so that set can be shown or hidden through this one field.
   */
  @NonNull
  public final Group groupBillingAddress;

  /**
   * Works like groupBillingAddress, over its own set of referenced views.
   */
  @NonNull
  public final Group groupShippingAddress;

  @NonNull
  public final ImageView ivPencil;

  @NonNull
  public final TextView labelBillingAddress;

  @NonNull
  public final TextView labelShippingAddress;

  /**
   * separator1 to separator3 are typed only as View, so any kind of view under those ids satisfies
   * the lookup.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  /**
   * Found under R.id.toolbar, the id shared with the other bindings in this package.
   */
  @NonNull
  public final PiquadroToolbar toolbar;

  @NonNull
  public final TextView tvBillingAddress;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvNameSurname;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvShippingAddress;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private FragmentAccountDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupBillingAddress, @NonNull Group groupShippingAddress,
      @NonNull ImageView ivPencil, @NonNull TextView labelBillingAddress,
      @NonNull TextView labelShippingAddress, @NonNull View separator1, @NonNull View separator2,
      @NonNull View separator3, @NonNull PiquadroToolbar toolbar,
      @NonNull TextView tvBillingAddress, @NonNull TextView tvEmail, @NonNull TextView tvNameSurname,
      @NonNull TextView tvPhone, @NonNull TextView tvShippingAddress) {
    this.rootView = rootView;
    this.groupBillingAddress = groupBillingAddress;
    this.groupShippingAddress = groupShippingAddress;
    this.ivPencil = ivPencil;
    this.labelBillingAddress = labelBillingAddress;
    this.labelShippingAddress = labelShippingAddress;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.toolbar = toolbar;
    this.tvBillingAddress = tvBillingAddress;
    this.tvEmail = tvEmail;
    this.tvNameSurname = tvNameSurname;
    this.tvPhone = tvPhone;
    this.tvShippingAddress = tvShippingAddress;
  }

  /**
   * Returns the ConstraintLayout root, the narrower type that ViewBinding's getRoot permits.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied until the caller
   * supplies layout params.
   */
  @NonNull
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout root itself, which bind needs;
    // attaching, if asked for, happens through addView below.
    View root = inflater.inflate(R.layout.fragment_account_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks to the throw after this block, so the constructor runs only when
    // every view was found.
    missingId: {
      id = R.id.group_billing_address;
      Group groupBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (groupBillingAddress == null) {
        break missingId;
      }

      id = R.id.group_shipping_address;
      Group groupShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (groupShippingAddress == null) {
        break missingId;
      }

      id = R.id.iv_pencil;
      ImageView ivPencil = ViewBindings.findChildViewById(rootView, id);
      if (ivPencil == null) {
        break missingId;
      }

      id = R.id.label_billing_address;
      TextView labelBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (labelBillingAddress == null) {
        break missingId;
      }

      id = R.id.label_shipping_address;
      TextView labelShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (labelShippingAddress == null) {
        break missingId;
      }

      id = R.id.separator_1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator_2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator_3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_billing_address;
      TextView tvBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingAddress == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name_surname;
      TextView tvNameSurname = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSurname == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_shipping_address;
      TextView tvShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAddress == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new FragmentAccountDetailBinding((ConstraintLayout) rootView, groupBillingAddress,
          groupShippingAddress, ivPencil, labelBillingAddress, labelShippingAddress, separator1,
          separator2, separator3, toolbar, tvBillingAddress, tvEmail, tvNameSurname, tvPhone,
          tvShippingAddress);
    }
    // The message names the first absent view: if tv_email is missing, id holds R.id.tv_email at
    // the break, and tv_name_surname, tv_phone and tv_shipping_address are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
