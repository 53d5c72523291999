/*
 * Wraps an inflated fragment_home view: inflate builds the view from the layout, and bind looks up
 * five child views by id and passes them with the root to the private constructor. Lookup stops at
 * the first id with no view and throws an exception naming it, so no field of a built binding is
 * null. Callers reach the carousel, the fake card and the start view through these final fields.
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
import androidx.viewpager2.widget.ViewPager2;

import it.evrovik.android.connequ.R;

/**
 * Binds fragment_home: the title, the wallet carousel with the stacked fake card behind it, and
 * the start view with its add-device button shown when there are no devices.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddDevice;

  /**
   * cardFake and containerStart are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View cardFake;

  @NonNull
  public final View containerStart;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 wallet;

  /**
   * Private, so bind is the only caller, after all five lookups have found their view.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAddDevice,
      @NonNull View cardFake, @NonNull View containerStart, @NonNull TextView title,
      @NonNull ViewPager2 wallet) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.cardFake = cardFake;
    this.containerStart = containerStart;
    this.title = title;
    this.wallet = wallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflated root is not attached and has no layout params from a parent.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the explicit addView does, and it needs parent to be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Ids are checked in field order; if card_fake and wallet were both absent, the error would
    // name card_fake only.
    missingId: {
      id = R.id.btn_add_device;
      TextView btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.card_fake;
      View cardFake = ViewBindings.findChildViewById(rootView, id);
      if (cardFake == null) {
        break missingId;
      }

      id = R.id.container_start;
      View containerStart = ViewBindings.findChildViewById(rootView, id);
      if (containerStart == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wallet;
      // A view with this id that is not a ViewPager2 fails with ClassCastException, not with the
      // missing-view error.
      ViewPager2 wallet = ViewBindings.findChildViewById(rootView, id);
      if (wallet == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnAddDevice, cardFake,
          containerStart, title, wallet);
    }
    // The full resource name lets the message show which id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
