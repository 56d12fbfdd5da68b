/*
 * Holds typed references to the pager and the two tab rows of the group mine layout. inflate
 * builds the layout and passes its root to bind, which searches for the seven required views in a
 * fixed order. If all are found they are stored once in final fields; if any is absent, bind
 * throws naming the first one missing, so no half-filled binding ever exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zendator.galnoto.R;

/**
 * Binding for activity_group_mine.xml, written from the views that its callers use.
 */
public final class ActivityGroupMineBinding implements ViewBinding {
  /**
   * The root handed to bind, returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The older androidx.viewpager ViewPager, not ViewPager2.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View tab1Container;

  @NonNull
  public final View tab2Container;

  @NonNull
  public final TextView tab1Text;

  @NonNull
  public final TextView tab2Text;

  @NonNull
  public final View tab1Indicator;

  @NonNull
  public final View tab2Indicator;

  /**
   * Reached only from bind once all seven lookups have returned non-null views.
   */
  private ActivityGroupMineBinding(@NonNull FrameLayout rootView, @NonNull ViewPager viewPager, @NonNull View tab1Container, @NonNull View tab2Container, @NonNull TextView tab1Text, @NonNull TextView tab2Text, @NonNull View tab1Indicator, @NonNull View tab2Indicator) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tab1Container = tab1Container;
    this.tab2Container = tab2Container;
    this.tab1Text = tab1Text;
    this.tab2Text = tab2Text;
    this.tab1Indicator = tab1Indicator;
    this.tab2Indicator = tab2Indicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and its XML layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; attaching happens separately
    // below when asked.
    View root = inflater.inflate(R.layout.activity_group_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMineBinding bind(@NonNull View rootView) {
    // Updated before every lookup so a break leaves it naming the view that was missing.
    int id;
    // Each null result breaks straight to the throw below; only the last step leaves the block by
    // returning.
    missingId: {
      id = R.id.viewPager;
      // The lookup goes through the root's children, so the root itself cannot match the id.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab1_container;
      View tab1Container = ViewBindings.findChildViewById(rootView, id);
      if (tab1Container == null) {
        break missingId;
      }

      id = R.id.tab2_container;
      View tab2Container = ViewBindings.findChildViewById(rootView, id);
      if (tab2Container == null) {
        break missingId;
      }

      id = R.id.tab1_text;
      TextView tab1Text = ViewBindings.findChildViewById(rootView, id);
      if (tab1Text == null) {
        break missingId;
      }

      id = R.id.tab2_text;
      TextView tab2Text = ViewBindings.findChildViewById(rootView, id);
      if (tab2Text == null) {
        break missingId;
      }

      id = R.id.tab1_indicator;
      View tab1Indicator = ViewBindings.findChildViewById(rootView, id);
      if (tab1Indicator == null) {
        break missingId;
      }

      id = R.id.tab2_indicator;
      View tab2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (tab2Indicator == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws ClassCastException here.
      return new ActivityGroupMineBinding((FrameLayout) rootView, viewPager, tab1Container, tab2Container, tab1Text, tab2Text, tab1Indicator, tab2Indicator);
    }
    // Resolves the failed id to its full package:id/name, for example ending in id/tab2_indicator
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
