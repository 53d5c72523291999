/*
 * Holds typed, final references to the views of the fragment_splash layout, so callers need no
 * findViewById calls or casts. Both inflate overloads end in bind, and bind can also be called
 * directly on a view already inflated from that layout. bind looks up eleven child views by id in
 * a fixed order and builds the instance only when every one is found; otherwise it throws. getRoot
 * hands the layout root to whoever displays it, such as a fragment returning it from its
 * view-creation callback.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import it.evrovik.android.connequ.R;

public final class FragmentSplashBinding implements ViewBinding {
  /**
   * The layout root, reached through getRoot; bind casts it to ConstraintLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView background1;

  @NonNull
  public final ImageView background2;

  @NonNull
  public final ImageView background3;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnRegistration;

  @NonNull
  public final ConstraintLayout carouselView;

  @NonNull
  public final ConstraintLayout containerLogin;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView logo;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout splashRoot;

  @NonNull
  public final TextView tvAction;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView background1,
      @NonNull ImageView background2, @NonNull ImageView background3, @NonNull TextView btnLogin,
      @NonNull TextView btnRegistration, @NonNull ConstraintLayout carouselView,
      @NonNull ConstraintLayout containerLogin, @NonNull TextView desc, @NonNull ImageView logo,
      @NonNull ConstraintLayout splashRoot, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.background1 = background1;
    this.background2 = background2;
    this.background3 = background3;
    this.btnLogin = btnLogin;
    this.btnRegistration = btnRegistration;
    this.carouselView = carouselView;
    this.containerLogin = containerLogin;
    this.desc = desc;
    this.logo = logo;
    this.splashRoot = splashRoot;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout params
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params suit it, but attachToRoot stays false and the view is
    // added below only when asked. attachToParent true therefore needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_splash; a root of another type makes the
   * ConstraintLayout casts throw ClassCastException.
   */
  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a break reports that view as missing.
    int id;
    // Each lookup leaves this block at its first null, so only the earliest missing view in this
    // order is reported. If both background_2 and logo were absent, the message would name
    // background_2.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.background_1;
      ImageView background1 = ViewBindings.findChildViewById(rootView, id);
      if (background1 == null) {
        break missingId;
      }

      id = R.id.background_2;
      ImageView background2 = ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.background_3;
      ImageView background3 = ViewBindings.findChildViewById(rootView, id);
      if (background3 == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_registration;
      TextView btnRegistration = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistration == null) {
        break missingId;
      }

      id = R.id.carousel_view;
      ConstraintLayout carouselView = ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.container_login;
      ConstraintLayout containerLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerLogin == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root itself fills splashRoot, so this step has no null check and can never cause the
      // missing-view error.
      ConstraintLayout splashRoot = (ConstraintLayout) rootView;

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      return new FragmentSplashBinding((ConstraintLayout) rootView, animationView, background1,
          background2, background3, btnLogin, btnRegistration, carouselView, containerLogin, desc,
          logo, splashRoot, tvAction);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception marks a layout that lacks a view which this binding declares non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
