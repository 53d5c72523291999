/*
 * Connects an inflated sign-up layout, whose root scrolls, to typed fields for its entry boxes,
 * switch, links and sign-in control. Construction goes through bind, reached directly or through
 * either inflate overload. bind checks nine ids in a fixed order and throws on the first absent
 * one, so every field of a returned binding is set.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;

/**
 * Binds fragment_registration: the sign-up fields, the marketing switch, the terms and
 * conditions links and the sign-in button.
 */
public final class FragmentRegistrationBinding implements ViewBinding {
  /**
   * getRoot narrows its return type to NestedScrollView to match this field, so callers can use
   * scroll methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed TextView, so only TextView methods are reachable on it without a cast.
   */
  @NonNull
  public final TextView btnSignin;

  /**
   * The binding itself does not compare this field with etPassword.
   */
  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etSurname;

  /**
   * Its checked state is neither read nor set here.
   */
  @NonNull
  public final SwitchCompat swMarketingOpt;

  @NonNull
  public final TextView tvCondizioni;

  @NonNull
  public final TextView tvTermini;

  /**
   * Stores the ten references as given; only bind calls this.
   */
  private FragmentRegistrationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnSignin, @NonNull EditText etConfirmPassword, @NonNull EditText etEmail,
      @NonNull EditText etName, @NonNull EditText etPassword, @NonNull EditText etSurname,
      @NonNull SwitchCompat swMarketingOpt, @NonNull TextView tvCondizioni,
      @NonNull TextView tvTermini) {
    this.rootView = rootView;
    this.btnSignin = btnSignin;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPassword = etPassword;
    this.etSurname = etSurname;
    this.swMarketingOpt = swMarketingOpt;
    this.tvCondizioni = tvCondizioni;
    this.tvTermini = tvTermini;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so inflate returns the layout root and it can
    // be handed to bind.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The nine lookups run in the order below. For example, if et_email and tv_termini were both
    // missing, the break after et_email stops the search and only that id is reported.
    missingId: {
      id = R.id.btn_signin;
      // findChildViewById looks among the descendants of rootView.
      TextView btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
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

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_surname;
      EditText etSurname = ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      id = R.id.sw_marketing_opt;
      SwitchCompat swMarketingOpt = ViewBindings.findChildViewById(rootView, id);
      if (swMarketingOpt == null) {
        break missingId;
      }

      id = R.id.tv_condizioni;
      TextView tvCondizioni = ViewBindings.findChildViewById(rootView, id);
      if (tvCondizioni == null) {
        break missingId;
      }

      id = R.id.tv_termini;
      TextView tvTermini = ViewBindings.findChildViewById(rootView, id);
      if (tvTermini == null) {
        break missingId;
      }

      // The layout root must be a NestedScrollView for this cast to succeed.
      return new FragmentRegistrationBinding((NestedScrollView) rootView, btnSignin,
          etConfirmPassword, etEmail, etName, etPassword, etSurname, swMarketingOpt, tvCondizioni,
          tvTermini);
    }
    // Turns the int id into a readable resource name for the message; this code is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
