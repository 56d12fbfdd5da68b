/*
 * Binds the flash_fragment layout to typed fields: thirty-nine views beneath a FrameLayout root,
 * among them a ViewStub, nine FlashPlaneView fields in three groups of three, and pairs of
 * FlashCloudLayout, FlashRippleView and FlashPairMapFlyView fields. inflate creates the layout and
 * passes its root to bind, which searches for each ID in field order and constructs the binding
 * only after all thirty-nine searches succeed. Two IDs are searched twice under different field
 * names, so each of those field pairs holds one view. The first ID not found ends the search and
 * is reported by resource name in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.FlashRippleView;
import com.zendator.galnoto.views.FlashPlaneView;
import com.zendator.galnoto.views.FlashCloudLayout;
import com.zendator.galnoto.views.FlashPairMapFlyView;

/**
 * Binding for flash_fragment.xml, written from the views that its callers use.
 */
public final class FlashFragmentBinding implements ViewBinding {
  /**
   * The root handed to bind, kept privately and exposed through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View preFlashLayout;

  @NonNull
  public final TextView preFlashText;

  @NonNull
  public final View titleBarMask;

  @NonNull
  public final View closeBtn;

  @NonNull
  public final View tipLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView tipDesc;

  @NonNull
  public final FlashCloudLayout cloudLayout;

  @NonNull
  public final FlashPlaneView planeViewFirst;

  @NonNull
  public final FlashPlaneView planeViewSecond;

  @NonNull
  public final FlashPlaneView planeViewThird;

  @NonNull
  public final FlashRippleView rippleView;

  @NonNull
  public final View cityIntroLayout;

  @NonNull
  public final ImageView cityIntroImage;

  @NonNull
  public final FlashPairMapFlyView pairMapFlyView;

  @NonNull
  public final View touchArea;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View topTipLayout;

  @NonNull
  public final TextView topTipText;

  @NonNull
  public final View startButton;

  @NonNull
  public final View flashingView;

  @NonNull
  public final ImageView cityMarkImage;

  @NonNull
  public final View flashingMask;

  /**
   * planeView1 to planeView3 are filled from plane_view1 to plane_view3 and are distinct from the
   * FlashPlaneView fields above and below.
   */
  @NonNull
  public final FlashPlaneView planeView1;

  @NonNull
  public final FlashPlaneView planeView2;

  @NonNull
  public final FlashPlaneView planeView3;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView startHintText;

  @NonNull
  public final FlashPairMapFlyView flashPairMapFlyView;

  @NonNull
  public final FlashRippleView flashRippleView;

  @NonNull
  public final View networkFailView;

  /**
   * Holds the ViewStub itself, not the layout it inflates; once a ViewStub is inflated it is
   * replaced in the hierarchy, so this field then refers to a view that is no longer attached.
   */
  @NonNull
  public final ViewStub matchStub;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View backButton;

  @NonNull
  public final FlashCloudLayout flashCloudLayout;

  @NonNull
  public final FlashPlaneView firstPlaneView;

  @NonNull
  public final FlashPlaneView thirdPlaneView;

  @NonNull
  public final FlashPlaneView secondPlaneView;

  @NonNull
  public final View preWaitingView;

  /**
   * Private, so instances come only from bind after every lookup succeeded; each argument is
   * stored unchanged in the field of the same name.
   */
  private FlashFragmentBinding(@NonNull FrameLayout rootView, @NonNull View preFlashLayout, @NonNull TextView preFlashText, @NonNull View titleBarMask, @NonNull View closeBtn, @NonNull View tipLayout, @NonNull TextView tipText, @NonNull TextView tipDesc, @NonNull FlashCloudLayout cloudLayout, @NonNull FlashPlaneView planeViewFirst, @NonNull FlashPlaneView planeViewSecond, @NonNull FlashPlaneView planeViewThird, @NonNull FlashRippleView rippleView, @NonNull View cityIntroLayout, @NonNull ImageView cityIntroImage, @NonNull FlashPairMapFlyView pairMapFlyView, @NonNull View touchArea, @NonNull View contentLayout, @NonNull View topTipLayout, @NonNull TextView topTipText, @NonNull View startButton, @NonNull View flashingView, @NonNull ImageView cityMarkImage, @NonNull View flashingMask, @NonNull FlashPlaneView planeView1, @NonNull FlashPlaneView planeView2, @NonNull FlashPlaneView planeView3, @NonNull TextView startText, @NonNull TextView startHintText, @NonNull FlashPairMapFlyView flashPairMapFlyView, @NonNull FlashRippleView flashRippleView, @NonNull View networkFailView, @NonNull ViewStub matchStub, @NonNull View closeButton, @NonNull View backButton, @NonNull FlashCloudLayout flashCloudLayout, @NonNull FlashPlaneView firstPlaneView, @NonNull FlashPlaneView thirdPlaneView, @NonNull FlashPlaneView secondPlaneView, @NonNull View preWaitingView) {
    this.rootView = rootView;
    this.preFlashLayout = preFlashLayout;
    this.preFlashText = preFlashText;
    this.titleBarMask = titleBarMask;
    this.closeBtn = closeBtn;
    this.tipLayout = tipLayout;
    this.tipText = tipText;
    this.tipDesc = tipDesc;
    this.cloudLayout = cloudLayout;
    this.planeViewFirst = planeViewFirst;
    this.planeViewSecond = planeViewSecond;
    this.planeViewThird = planeViewThird;
    this.rippleView = rippleView;
    this.cityIntroLayout = cityIntroLayout;
    this.cityIntroImage = cityIntroImage;
    this.pairMapFlyView = pairMapFlyView;
    this.touchArea = touchArea;
    this.contentLayout = contentLayout;
    this.topTipLayout = topTipLayout;
    this.topTipText = topTipText;
    this.startButton = startButton;
    this.flashingView = flashingView;
    this.cityMarkImage = cityMarkImage;
    this.flashingMask = flashingMask;
    this.planeView1 = planeView1;
    this.planeView2 = planeView2;
    this.planeView3 = planeView3;
    this.startText = startText;
    this.startHintText = startHintText;
    this.flashPairMapFlyView = flashPairMapFlyView;
    this.flashRippleView = flashRippleView;
    this.networkFailView = networkFailView;
    this.matchStub = matchStub;
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.flashCloudLayout = flashCloudLayout;
    this.firstPlaneView = firstPlaneView;
    this.thirdPlaneView = thirdPlaneView;
    this.secondPlaneView = secondPlaneView;
    this.preWaitingView = preWaitingView;
  }

  /**
   * Returns the root passed to bind, the top of the inflated flash_fragment layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither attached nor
    // given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the layout root instead of parent, which still supplies
    // layout params; attachToParent true adds the root below and needs a non-null parent.
    View root = inflater.inflate(R.layout.flash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each of the thirty-nine steps sets id before its search, so a break out of this labelled
    // block leaves id naming the first view that was not found, and no later ID is searched.
    missingId: {
      id = R.id.pre_flash_layout;
      View preFlashLayout = ViewBindings.findChildViewById(rootView, id);
      if (preFlashLayout == null) {
        break missingId;
      }

      id = R.id.pre_flash_text;
      TextView preFlashText = ViewBindings.findChildViewById(rootView, id);
      if (preFlashText == null) {
        break missingId;
      }

      id = R.id.title_bar_mask;
      View titleBarMask = ViewBindings.findChildViewById(rootView, id);
      if (titleBarMask == null) {
        break missingId;
      }

      // close_btn is searched here for closeBtn and again further down for closeButton.
      id = R.id.close_btn;
      View closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      View tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tip_desc;
      TextView tipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tipDesc == null) {
        break missingId;
      }

      // cloudLayout uses cloud_layout while flashCloudLayout further down uses flash_cloud_layout,
      // so the layout must contain both.
      id = R.id.cloud_layout;
      FlashCloudLayout cloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudLayout == null) {
        break missingId;
      }

      // plane_view_first, plane_view_second and plane_view_third form the first of three groups of
      // FlashPlaneView IDs; each group is looked up separately, so all nine IDs must be present in
      // the layout.
      id = R.id.plane_view_first;
      FlashPlaneView planeViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (planeViewFirst == null) {
        break missingId;
      }

      id = R.id.plane_view_second;
      FlashPlaneView planeViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (planeViewSecond == null) {
        break missingId;
      }

      id = R.id.plane_view_third;
      FlashPlaneView planeViewThird = ViewBindings.findChildViewById(rootView, id);
      if (planeViewThird == null) {
        break missingId;
      }

      // rippleView comes from the ID rippleView and flashRippleView later from flash_ripple_view;
      // the two IDs are distinct.
      id = R.id.rippleView;
      FlashRippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.city_intro_layout;
      View cityIntroLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityIntroLayout == null) {
        break missingId;
      }

      id = R.id.city_intro_image;
      // Assigned as ImageView, so a view under city_intro_image of another type throws
      // ClassCastException instead of being reported missing; the same holds for every typed
      // lookup in this block.
      ImageView cityIntroImage = ViewBindings.findChildViewById(rootView, id);
      if (cityIntroImage == null) {
        break missingId;
      }

      // pair_map_fly_view is searched here and again for flashPairMapFlyView, so the second search
      // cannot fail once this one succeeds.
      id = R.id.pair_map_fly_view;
      FlashPairMapFlyView pairMapFlyView = ViewBindings.findChildViewById(rootView, id);
      if (pairMapFlyView == null) {
        break missingId;
      }

      id = R.id.touch_area;
      View touchArea = ViewBindings.findChildViewById(rootView, id);
      if (touchArea == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.top_tip_layout;
      View topTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTipLayout == null) {
        break missingId;
      }

      id = R.id.top_tip_text;
      TextView topTipText = ViewBindings.findChildViewById(rootView, id);
      if (topTipText == null) {
        break missingId;
      }

      // The field startButton is filled from the ID start_flash_btn.
      id = R.id.start_flash_btn;
      View startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.flashing_view;
      View flashingView = ViewBindings.findChildViewById(rootView, id);
      if (flashingView == null) {
        break missingId;
      }

      id = R.id.city_mark_image;
      ImageView cityMarkImage = ViewBindings.findChildViewById(rootView, id);
      if (cityMarkImage == null) {
        break missingId;
      }

      id = R.id.flashing_mask;
      View flashingMask = ViewBindings.findChildViewById(rootView, id);
      if (flashingMask == null) {
        break missingId;
      }

      id = R.id.plane_view1;
      FlashPlaneView planeView1 = ViewBindings.findChildViewById(rootView, id);
      if (planeView1 == null) {
        break missingId;
      }

      id = R.id.plane_view2;
      FlashPlaneView planeView2 = ViewBindings.findChildViewById(rootView, id);
      if (planeView2 == null) {
        break missingId;
      }

      id = R.id.plane_view3;
      FlashPlaneView planeView3 = ViewBindings.findChildViewById(rootView, id);
      if (planeView3 == null) {
        break missingId;
      }

      id = R.id.start_text;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.start_hint_text;
      TextView startHintText = ViewBindings.findChildViewById(rootView, id);
      if (startHintText == null) {
        break missingId;
      }

      // Same ID as pairMapFlyView above, so this returns that same view; changing one lookup's ID
      // without the other would make the two fields hold different views.
      id = R.id.pair_map_fly_view;
      FlashPairMapFlyView flashPairMapFlyView = ViewBindings.findChildViewById(rootView, id);
      if (flashPairMapFlyView == null) {
        break missingId;
      }

      id = R.id.flash_ripple_view;
      FlashRippleView flashRippleView = ViewBindings.findChildViewById(rootView, id);
      if (flashRippleView == null) {
        break missingId;
      }

      id = R.id.network_fail_view;
      View networkFailView = ViewBindings.findChildViewById(rootView, id);
      if (networkFailView == null) {
        break missingId;
      }

      // bind must run before the stub is inflated: an inflated ViewStub is removed from its
      // parent, so this search would then fail and bind would throw.
      id = R.id.match_stub;
      ViewStub matchStub = ViewBindings.findChildViewById(rootView, id);
      if (matchStub == null) {
        break missingId;
      }

      // Searches close_btn a second time; closeButton and closeBtn are therefore the same view.
      id = R.id.close_btn;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.flash_cloud_layout;
      FlashCloudLayout flashCloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashCloudLayout == null) {
        break missingId;
      }

      // This third group of FlashPlaneView IDs is searched first, third, second; if both
      // third_plane_view and second_plane_view are missing, the error names third_plane_view.
      id = R.id.first_plane_view;
      FlashPlaneView firstPlaneView = ViewBindings.findChildViewById(rootView, id);
      if (firstPlaneView == null) {
        break missingId;
      }

      id = R.id.third_plane_view;
      FlashPlaneView thirdPlaneView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPlaneView == null) {
        break missingId;
      }

      id = R.id.second_plane_view;
      FlashPlaneView secondPlaneView = ViewBindings.findChildViewById(rootView, id);
      if (secondPlaneView == null) {
        break missingId;
      }

      // preWaitingView is the last search, so its absence is reported only when all thirty-eight
      // earlier lookups succeeded.
      id = R.id.pre_waiting_view;
      View preWaitingView = ViewBindings.findChildViewById(rootView, id);
      if (preWaitingView == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order, which places
      // thirdPlaneView before secondPlaneView just as the lookups do; the root must be a
      // FrameLayout for the cast.
      return new FlashFragmentBinding((FrameLayout) rootView, preFlashLayout, preFlashText, titleBarMask, closeBtn, tipLayout, tipText, tipDesc, cloudLayout, planeViewFirst, planeViewSecond, planeViewThird, rippleView, cityIntroLayout, cityIntroImage, pairMapFlyView, touchArea, contentLayout, topTipLayout, topTipText, startButton, flashingView, cityMarkImage, flashingMask, planeView1, planeView2, planeView3, startText, startHintText, flashPairMapFlyView, flashRippleView, networkFailView, matchStub, closeButton, backButton, flashCloudLayout, firstPlaneView, thirdPlaneView, secondPlaneView, preWaitingView);
    }
    // For example, a layout without network_fail_view but with everything before it produces a
    // message ending in id/network_fail_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
