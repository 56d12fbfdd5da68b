/*
 * Holds the root and eleven views of an inflated activity_vip_benefits_purchase layout: an
 * ImageView, three TextViews, a ViewPager2 and six plain Views. Both inflate overloads pass the
 * inflated root to bind. bind resolves the eleven IDs in order and builds the binding only when
 * all are found; otherwise it throws a NullPointerException naming the first missing ID. The six
 * plain View fields expose only View methods, so callers must cast them for anything beyond
 * visibility, layout or position.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.galnoto.R;

/**
 * Binding for activity_vip_benefits_purchase.xml, written from the views that its callers use.
 */
public final class ActivityVipBenefitsPurchaseBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; it is the view given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView benefitsTab;

  @NonNull
  public final TextView blackTab;

  /**
   * The ViewPager2 is stored without an adapter, so it shows no pages until one is set; this class
   * never sets one.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TextView hintText;

  /**
   * selectedIndicator and tabIndicator are separate views with separate IDs, and this class ties
   * neither one to the ViewPager2 or to the tab TextViews.
   */
  @NonNull
  public final View selectedIndicator;

  @NonNull
  public final View topBackground;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final View subscribeGroup;

  @NonNull
  public final View tabIndicator;

  /**
   * Private, so bind is the only caller, and only after all eleven lookups succeed. Six parameters
   * share the plain View type, so a swapped pair of arguments still compiles but points fields at
   * the wrong views.
   */
  private ActivityVipBenefitsPurchaseBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton, @NonNull TextView benefitsTab, @NonNull TextView blackTab, @NonNull ViewPager2 viewPager, @NonNull View bottomView, @NonNull TextView hintText, @NonNull View selectedIndicator, @NonNull View topBackground, @NonNull View bottomBackground, @NonNull View subscribeGroup, @NonNull View tabIndicator) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.benefitsTab = benefitsTab;
    this.blackTab = blackTab;
    this.viewPager = viewPager;
    this.bottomView = bottomView;
    this.hintText = hintText;
    this.selectedIndicator = selectedIndicator;
    this.topBackground = topBackground;
    this.bottomBackground = bottomBackground;
    this.subscribeGroup = subscribeGroup;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBenefitsPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBenefitsPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root; the addView call below does, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip_benefits_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBenefitsPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before its lookup. After a null result breaks out of this labeled
    // block, id names the first missing view for the message after the block.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.benefits_tab;
      TextView benefitsTab = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTab == null) {
        break missingId;
      }

      id = R.id.black_tab;
      TextView blackTab = ViewBindings.findChildViewById(rootView, id);
      if (blackTab == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.selected_indicator;
      View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.top_background;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.bottom_background;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.subscribe_group;
      View subscribeGroup = ViewBindings.findChildViewById(rootView, id);
      if (subscribeGroup == null) {
        break missingId;
      }

      // Example: if only tab_indicator is absent, the ten earlier lookups succeed, the break
      // happens at this step, and the message names tab_indicator.
      id = R.id.tab_indicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      return new ActivityVipBenefitsPurchaseBinding((FrameLayout) rootView, closeButton, benefitsTab, blackTab, viewPager, bottomView, hintText, selectedIndicator, topBackground, bottomBackground, subscribeGroup, tabIndicator);
    }
    // The message carries the full resource name for the stored ID, so a log shows which layout
    // element was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
