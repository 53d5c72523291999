/*
 * Binds the fragment_form_login layout, rooted at a NestedScrollView, to four typed fields:
 * btnLogin, etEmail, etPassword and tvRecPass. inflate builds the tree and calls bind, which looks
 * up the four ids under the root. bind then either returns a new instance or throws, naming the
 * first id it could not find.
 */
package it.evrovik.android.connequ.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrovik.android.connequ.R;

public final class FragmentFormLoginBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvRecPass;

  /**
   * Only bind reaches this constructor, so each field is a view that was found and never null.
   */
  private FragmentFormLoginBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnLogin,
      @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull TextView tvRecPass) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.tvRecPass = tvRecPass;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_form_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so the throw after this block reports the lookup that
    // returned null.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_rec_pass;
      TextView tvRecPass = ViewBindings.findChildViewById(rootView, id);
      if (tvRecPass == null) {
        break missingId;
      }

      // All four lookups succeeded; the root must be a NestedScrollView, or this cast throws
      // ClassCastException.
      return new FragmentFormLoginBinding((NestedScrollView) rootView, btnLogin, etEmail,
          etPassword, tvRecPass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
