/*
 * Binds the fragment_add_device_tutorial layout: a TextView, a TabLayout, the toolbar and a
 * ViewPager2 become final fields. A binding comes from inflate, which creates the layout and
 * passes its root to bind, or from bind on an existing view. bind checks each view in turn and
 * throws NullPointerException with the resource name of the first one missing. Nothing here
 * connects the tabs to the pager's pages or fills the pager.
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

import com.google.android.material.tabs.TabLayout;

import it.evrovik.android.connequ.R;
import it.evrovik.android.connequ.utils.PiquadroToolbar;

public final class FragmentAddDeviceTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnStartScan;

  /**
   * Found independently of vpTutorial; any link between tab selection and pager position must be
   * made by the caller.
   */
  @NonNull
  public final TabLayout tab;

  @NonNull
  public final PiquadroToolbar toolbar;

  @NonNull
  public final ViewPager2 vpTutorial;

  private FragmentAddDeviceTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnStartScan, @NonNull TabLayout tab, @NonNull PiquadroToolbar toolbar,
      @NonNull ViewPager2 vpTutorial) {
    this.rootView = rootView;
    this.btnStartScan = btnStartScan;
    this.tab = tab;
    this.toolbar = toolbar;
    this.vpTutorial = vpTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentAddDeviceTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself, which bind needs, rather than the parent the
    // inflater would return when attaching.
    View root = inflater.inflate(R.layout.fragment_add_device_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceTutorialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Order matters for the error: with btn_start_scan present and tab missing, id is R.id.tab at
    // the break, so tab is named and toolbar and vp_tutorial are skipped.
    missingId: {
      id = R.id.btn_start_scan;
      TextView btnStartScan = ViewBindings.findChildViewById(rootView, id);
      if (btnStartScan == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PiquadroToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp_tutorial;
      ViewPager2 vpTutorial = ViewBindings.findChildViewById(rootView, id);
      if (vpTutorial == null) {
        break missingId;
      }

      // Built only after all four lookups returned a view, so no field can be null.
      return new FragmentAddDeviceTutorialBinding((ConstraintLayout) rootView, btnStartScan, tab,
          toolbar, vpTutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
