/*
 * Gives typed access to 25 child views of the fragment_vip_privilege2 layout plus its FrameLayout
 * root. The inflate overloads only create the view tree. bind does all resolution, fetching each
 * id in the order written and passing every result, in the same order, to the private constructor.
 * Six lookups target SwitchCompat, twelve TextView, three ImageView and four plain View. The first
 * id that yields nothing ends binding with a NullPointerException naming that id, so callers get
 * either every field filled or no binding at all.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for fragment_vip_privilege2.xml, written from the views that its callers use.
 */
public final class FragmentVipPrivilege2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The six SwitchCompat fields are not looked up by ids matching their names. switchMoreMatches
   * comes from R.id.flash_fragment_09b5 and the other five come from ids beginning
   * vip_privilege2_fragment_, so which view each field holds is decided only in bind.
   */
  @NonNull
  public final SwitchCompat switchSuperLike;

  @NonNull
  public final SwitchCompat switchRestartExpired;

  @NonNull
  public final SwitchCompat switchStandOut;

  @NonNull
  public final SwitchCompat switchMoreMatches;

  @NonNull
  public final SwitchCompat switchRegret;

  @NonNull
  public final SwitchCompat switchHideToWechat;

  @NonNull
  public final TextView tvFilterSubtitle;

  @NonNull
  public final TextView tvHeightFilter;

  @NonNull
  public final TextView tvConstellationFilter;

  @NonNull
  public final TextView tvHometownFilter;

  @NonNull
  public final TextView tvLikeTip;

  @NonNull
  public final TextView tvBlockTip;

  /**
   * Declared as View, so bind accepts any view class under R.id.layout_like_week_report; callers
   * needing a specific type must cast it themselves.
   */
  @NonNull
  public final View layoutLikeWeekReport;

  @NonNull
  public final TextView tvConstellation;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final View btnLocation;

  /**
   * Also typed View, so the assignment in bind cannot fail on class for it; only a missing
   * R.id.scrollView stops binding here.
   */
  @NonNull
  public final View scrollView;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final View space;

  @NonNull
  public final ImageView ivPopular;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TextView tvPrivilegeSub;

  @NonNull
  public final TextView tvHometown;

  /**
   * Parameter order matches the lookup order in bind. Many neighbours share a type, twelve of them
   * TextView, so swapping two arguments would still compile and bind the wrong views to those
   * fields.
   */
  private FragmentVipPrivilege2Binding(@NonNull FrameLayout rootView, @NonNull SwitchCompat switchSuperLike, @NonNull SwitchCompat switchRestartExpired, @NonNull SwitchCompat switchStandOut, @NonNull SwitchCompat switchMoreMatches, @NonNull SwitchCompat switchRegret, @NonNull SwitchCompat switchHideToWechat, @NonNull TextView tvFilterSubtitle, @NonNull TextView tvHeightFilter, @NonNull TextView tvConstellationFilter, @NonNull TextView tvHometownFilter, @NonNull TextView tvLikeTip, @NonNull TextView tvBlockTip, @NonNull View layoutLikeWeekReport, @NonNull TextView tvConstellation, @NonNull TextView tvLocation, @NonNull TextView tvHeight, @NonNull View btnLocation, @NonNull View scrollView, @NonNull ImageView ivVipIcon, @NonNull TextView tvVipTime, @NonNull View space, @NonNull ImageView ivPopular, @NonNull ImageView ivTopBg, @NonNull TextView tvPrivilegeSub, @NonNull TextView tvHometown) {
    this.rootView = rootView;
    this.switchSuperLike = switchSuperLike;
    this.switchRestartExpired = switchRestartExpired;
    this.switchStandOut = switchStandOut;
    this.switchMoreMatches = switchMoreMatches;
    this.switchRegret = switchRegret;
    this.switchHideToWechat = switchHideToWechat;
    this.tvFilterSubtitle = tvFilterSubtitle;
    this.tvHeightFilter = tvHeightFilter;
    this.tvConstellationFilter = tvConstellationFilter;
    this.tvHometownFilter = tvHometownFilter;
    this.tvLikeTip = tvLikeTip;
    this.tvBlockTip = tvBlockTip;
    this.layoutLikeWeekReport = layoutLikeWeekReport;
    this.tvConstellation = tvConstellation;
    this.tvLocation = tvLocation;
    this.tvHeight = tvHeight;
    this.btnLocation = btnLocation;
    this.scrollView = scrollView;
    this.ivVipIcon = ivVipIcon;
    this.tvVipTime = tvVipTime;
    this.space = space;
    this.ivPopular = ivPopular;
    this.ivTopBg = ivTopBg;
    this.tvPrivilegeSub = tvPrivilegeSub;
    this.tvHometown = tvHometown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root as FrameLayout, narrowing the View return type declared by
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentVipPrivilege2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipPrivilege2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and attached by hand below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_vip_privilege2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipPrivilege2Binding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after any break, it holds the id that failed.
    int id;
    missingId: {
      id = R.id.vip_privilege2_fragment_09bf;
      // The generic result is cast to SwitchCompat at this assignment. A view of another class
      // under this id throws ClassCastException instead of breaking to the error path.
      SwitchCompat switchSuperLike = ViewBindings.findChildViewById(rootView, id);
      if (switchSuperLike == null) {
        break missingId;
      }

      id = R.id.vip_privilege2_fragment_09bd;
      SwitchCompat switchRestartExpired = ViewBindings.findChildViewById(rootView, id);
      if (switchRestartExpired == null) {
        break missingId;
      }

      id = R.id.vip_privilege2_fragment_09b6;
      SwitchCompat switchStandOut = ViewBindings.findChildViewById(rootView, id);
      if (switchStandOut == null) {
        break missingId;
      }

      // This id is R.id.flash_fragment_09b5 rather than a vip_privilege2_fragment_ one. It is
      // still resolved against this rootView, so the view must exist in this layout's tree.
      id = R.id.flash_fragment_09b5;
      SwitchCompat switchMoreMatches = ViewBindings.findChildViewById(rootView, id);
      if (switchMoreMatches == null) {
        break missingId;
      }

      id = R.id.vip_privilege2_fragment_09be;
      SwitchCompat switchRegret = ViewBindings.findChildViewById(rootView, id);
      if (switchRegret == null) {
        break missingId;
      }

      id = R.id.vip_privilege2_fragment_09bc;
      SwitchCompat switchHideToWechat = ViewBindings.findChildViewById(rootView, id);
      if (switchHideToWechat == null) {
        break missingId;
      }

      id = R.id.tv_filter_subtitle;
      TextView tvFilterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_height_filter;
      TextView tvHeightFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightFilter == null) {
        break missingId;
      }

      id = R.id.tv_constellation_filter;
      TextView tvConstellationFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvConstellationFilter == null) {
        break missingId;
      }

      id = R.id.tv_hometown_filter;
      TextView tvHometownFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvHometownFilter == null) {
        break missingId;
      }

      id = R.id.tv_like_tip;
      TextView tvLikeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeTip == null) {
        break missingId;
      }

      id = R.id.tv_block_tip;
      TextView tvBlockTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockTip == null) {
        break missingId;
      }

      id = R.id.layout_like_week_report;
      View layoutLikeWeekReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutLikeWeekReport == null) {
        break missingId;
      }

      id = R.id.tv_constellation;
      TextView tvConstellation = ViewBindings.findChildViewById(rootView, id);
      if (tvConstellation == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      View btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.scrollView;
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.iv_popular;
      ImageView ivPopular = ViewBindings.findChildViewById(rootView, id);
      if (ivPopular == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.tv_privilege_sub;
      TextView tvPrivilegeSub = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeSub == null) {
        break missingId;
      }

      id = R.id.tv_hometown;
      TextView tvHometown = ViewBindings.findChildViewById(rootView, id);
      if (tvHometown == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The cast of rootView to FrameLayout is the
      // last check and throws ClassCastException for a root of another class.
      return new FragmentVipPrivilege2Binding((FrameLayout) rootView, switchSuperLike, switchRestartExpired, switchStandOut, switchMoreMatches, switchRegret, switchHideToWechat, tvFilterSubtitle, tvHeightFilter, tvConstellationFilter, tvHometownFilter, tvLikeTip, tvBlockTip, layoutLikeWeekReport, tvConstellation, tvLocation, tvHeight, btnLocation, scrollView, ivVipIcon, tvVipTime, space, ivPopular, ivTopBg, tvPrivilegeSub, tvHometown);
    }
    // Example: if the first twenty lookups succeed and space is missing, id equals R.id.space. The
    // message then reads "Missing required view with ID: " followed by the name ending in
    // id/space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
