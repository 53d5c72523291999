/*
 * Wraps the fragment_edit_account layout, whose top view is a NestedScrollView, in an object with
 * one field per required child. Callers go through inflate, or through bind on an existing tree.
 * They get back either a complete instance or a NullPointerException naming the first absent id.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

public final class FragmentEditAccountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPrefix;

  @NonNull
  public final EditText etSurname;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final PiquadroToolbar toolbar;

  @NonNull
  public final TextView tvPrefix;

  /**
   * Accepts the ten views resolved by bind. The five EditText parameters sit next to each other,
   * so only their order in the call from bind keeps etName and etSurname from trading places.
   */
  private FragmentEditAccountBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnEdit,
      @NonNull ConstraintLayout container, @NonNull EditText etEmail, @NonNull EditText etName,
      @NonNull EditText etPhone, @NonNull EditText etPrefix, @NonNull EditText etSurname,
      @NonNull ImageView logo, @NonNull PiquadroToolbar toolbar, @NonNull TextView tvPrefix) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.container = container;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etPrefix = etPrefix;
    this.etSurname = etSurname;
    this.logo = logo;
    this.toolbar = toolbar;
    this.tvPrefix = tvPrefix;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is unattached and carries no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root layout params for that parent
    // without adding it. The addView below does the attaching and needs parent set whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records id and then searches. A null result leaves this block early, with id still
    // naming the view that failed.
    missingId: {
      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.container;
      // container is a ConstraintLayout found among the descendants of the scroll view, separate
      // from the root that getRoot returns.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_prefix;
      EditText etPrefix = ViewBindings.findChildViewById(rootView, id);
      if (etPrefix == null) {
        break missingId;
      }

      id = R.id.et_surname;
      EditText etSurname = ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_prefix;
      TextView tvPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefix == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the layout's top element to be a
      // NestedScrollView, otherwise ClassCastException is thrown.
      return new FragmentEditAccountBinding((NestedScrollView) rootView, btnEdit, container,
          etEmail, etName, etPhone, etPrefix, etSurname, logo, toolbar, tvPrefix);
    }
    // If etPhone is missing, for instance, id still equals R.id.et_phone and the message ends with
    // that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
