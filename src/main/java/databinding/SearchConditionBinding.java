/*
 * Binds the search_condition layout: inflate builds the view tree and bind resolves twenty-four
 * children of its FrameLayout root, in a fixed order, into typed fields. Six are custom widget
 * classes: one RecommendScrollBar, four MultiOptionSelectView and one TitleBarLayout. One is a
 * NestedScrollView, and the rest are TextView, ImageView or plain View, with no nested bindings. A
 * missing id ends bind with a NullPointerException naming that id, so a returned binding never has
 * a null field.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.user.widget.MultiOptionSelectView;
import com.zendator.galnoto.views.RecommendScrollBar;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for search_condition.xml, written from the views that its callers use.
 */
public final class SearchConditionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vToolbarHost;

  /**
   * Typed as RecommendScrollBar, while rsbAge is typed only as View; code that treats the two
   * alike must cast rsbAge.
   */
  @NonNull
  public final RecommendScrollBar rsbHeight;

  @NonNull
  public final MultiOptionSelectView mosvAim;

  @NonNull
  public final MultiOptionSelectView mosvEdu;

  @NonNull
  public final MultiOptionSelectView mosvFaceVerify;

  @NonNull
  public final MultiOptionSelectView mosvSameCity;

  @NonNull
  public final TextView tvConditionTitle;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final View llMbti;

  @NonNull
  public final ImageView ivClearHeight;

  @NonNull
  public final View llRegion;

  /**
   * Exposed as TitleBarLayout, so callers reach that class's own methods directly.
   */
  @NonNull
  public final TitleBarLayout vTitleBar;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final View rsbAge;

  @NonNull
  public final View clCondition;

  @NonNull
  public final View vStatusBar;

  /**
   * A separate view from ivClearHeight, found under its own id v_clear_height_area.
   */
  @NonNull
  public final View vClearHeightArea;

  @NonNull
  public final TextView tvMinAge;

  @NonNull
  public final TextView tvMaxAge;

  @NonNull
  public final TextView tvMinHeight;

  @NonNull
  public final TextView tvHeightDash;

  @NonNull
  public final TextView tvMaxHeight;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvMbti;

  /**
   * Private; bind calls it once all lookups have passed, with arguments in exactly this order, so
   * adding or reordering a field means changing both places.
   */
  private SearchConditionBinding(@NonNull FrameLayout rootView, @NonNull View vToolbarHost, @NonNull RecommendScrollBar rsbHeight, @NonNull MultiOptionSelectView mosvAim, @NonNull MultiOptionSelectView mosvEdu, @NonNull MultiOptionSelectView mosvFaceVerify, @NonNull MultiOptionSelectView mosvSameCity, @NonNull TextView tvConditionTitle, @NonNull TextView tvSearch, @NonNull View llMbti, @NonNull ImageView ivClearHeight, @NonNull View llRegion, @NonNull TitleBarLayout vTitleBar, @NonNull NestedScrollView nsvContent, @NonNull View rsbAge, @NonNull View clCondition, @NonNull View vStatusBar, @NonNull View vClearHeightArea, @NonNull TextView tvMinAge, @NonNull TextView tvMaxAge, @NonNull TextView tvMinHeight, @NonNull TextView tvHeightDash, @NonNull TextView tvMaxHeight, @NonNull TextView tvRegion, @NonNull TextView tvMbti) {
    this.rootView = rootView;
    this.vToolbarHost = vToolbarHost;
    this.rsbHeight = rsbHeight;
    this.mosvAim = mosvAim;
    this.mosvEdu = mosvEdu;
    this.mosvFaceVerify = mosvFaceVerify;
    this.mosvSameCity = mosvSameCity;
    this.tvConditionTitle = tvConditionTitle;
    this.tvSearch = tvSearch;
    this.llMbti = llMbti;
    this.ivClearHeight = ivClearHeight;
    this.llRegion = llRegion;
    this.vTitleBar = vTitleBar;
    this.nsvContent = nsvContent;
    this.rsbAge = rsbAge;
    this.clCondition = clCondition;
    this.vStatusBar = vStatusBar;
    this.vClearHeightArea = vClearHeightArea;
    this.tvMinAge = tvMinAge;
    this.tvMaxAge = tvMaxAge;
    this.tvMinHeight = tvMinHeight;
    this.tvHeightDash = tvHeightDash;
    this.tvMaxHeight = tvMaxHeight;
    this.tvRegion = tvRegion;
    this.tvMbti = tvMbti;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchConditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; the addView below attaches when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.search_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchConditionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so the failure path knows which view was missing.
    int id;
    missingId: {
      id = R.id.v_toolbar_host;
      View vToolbarHost = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarHost == null) {
        break missingId;
      }

      id = R.id.rsb_height;
      // The result is assigned to RecommendScrollBar, so a view of another class under rsb_height
      // throws ClassCastException instead of breaking out.
      RecommendScrollBar rsbHeight = ViewBindings.findChildViewById(rootView, id);
      if (rsbHeight == null) {
        break missingId;
      }

      id = R.id.mosv_aim;
      MultiOptionSelectView mosvAim = ViewBindings.findChildViewById(rootView, id);
      if (mosvAim == null) {
        break missingId;
      }

      id = R.id.mosv_edu;
      MultiOptionSelectView mosvEdu = ViewBindings.findChildViewById(rootView, id);
      if (mosvEdu == null) {
        break missingId;
      }

      id = R.id.mosv_face_verify;
      MultiOptionSelectView mosvFaceVerify = ViewBindings.findChildViewById(rootView, id);
      if (mosvFaceVerify == null) {
        break missingId;
      }

      id = R.id.mosv_same_city;
      MultiOptionSelectView mosvSameCity = ViewBindings.findChildViewById(rootView, id);
      if (mosvSameCity == null) {
        break missingId;
      }

      id = R.id.tv_condition_title;
      TextView tvConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionTitle == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.llMbti;
      View llMbti = ViewBindings.findChildViewById(rootView, id);
      if (llMbti == null) {
        break missingId;
      }

      id = R.id.iv_clear_height;
      ImageView ivClearHeight = ViewBindings.findChildViewById(rootView, id);
      if (ivClearHeight == null) {
        break missingId;
      }

      id = R.id.ll_region;
      View llRegion = ViewBindings.findChildViewById(rootView, id);
      if (llRegion == null) {
        break missingId;
      }

      id = R.id.vTitleBar;
      TitleBarLayout vTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBar == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      // Taken as View even though its counterpart rsbHeight is taken as RecommendScrollBar; only
      // the View API is available on this field.
      id = R.id.rsb_age;
      View rsbAge = ViewBindings.findChildViewById(rootView, id);
      if (rsbAge == null) {
        break missingId;
      }

      id = R.id.cl_condition;
      View clCondition = ViewBindings.findChildViewById(rootView, id);
      if (clCondition == null) {
        break missingId;
      }

      id = R.id.v_status_bar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      id = R.id.v_clear_height_area;
      View vClearHeightArea = ViewBindings.findChildViewById(rootView, id);
      if (vClearHeightArea == null) {
        break missingId;
      }

      id = R.id.tv_min_age;
      TextView tvMinAge = ViewBindings.findChildViewById(rootView, id);
      if (tvMinAge == null) {
        break missingId;
      }

      id = R.id.tv_max_age;
      TextView tvMaxAge = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxAge == null) {
        break missingId;
      }

      id = R.id.tv_min_height;
      TextView tvMinHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvMinHeight == null) {
        break missingId;
      }

      id = R.id.tv_height_dash;
      TextView tvHeightDash = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightDash == null) {
        break missingId;
      }

      id = R.id.tv_max_height;
      TextView tvMaxHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxHeight == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // The last lookup: if every other view exists but tvMbti does not, all twenty-three earlier
      // lookups pass and the message then names tvMbti.
      id = R.id.tvMbti;
      TextView tvMbti = ViewBindings.findChildViewById(rootView, id);
      if (tvMbti == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new SearchConditionBinding((FrameLayout) rootView, vToolbarHost, rsbHeight, mosvAim, mosvEdu, mosvFaceVerify, mosvSameCity, tvConditionTitle, tvSearch, llMbti, ivClearHeight, llRegion, vTitleBar, nsvContent, rsbAge, clCondition, vStatusBar, vClearHeightArea, tvMinAge, tvMaxAge, tvMinHeight, tvHeightDash, tvMaxHeight, tvRegion, tvMbti);
    }
    // Reached only by a break; id holds the failed lookup and is shown by its resource name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
