/*
 * Collects forty child views of the fragment_match_setting_databinding layout into final public
 * fields, plus the FrameLayout root. Both inflate overloads inflate the layout detached and hand
 * the root to bind. bind searches for each id in turn and returns a fully populated binding only
 * when all forty are found. Otherwise it throws a NullPointerException naming the first absent id.
 * Instances are created only inside bind, so a caller holding a binding can use any field without
 * null checks.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.user.widget.MultiOptionSelectView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for fragment_match_setting_databinding.xml, written from the views that its callers use.
 */
public final class FragmentMatchSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is obtained by casting the view passed to bind, which therefore must
   * be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * tagOptionView, labelOptionView and purposeOptionView are three separate MultiOptionSelectView
   * instances found under tag_option_view, label_option_view and purpose_option_view, and bind
   * needs each one.
   */
  @NonNull
  public final MultiOptionSelectView tagOptionView;

  @NonNull
  public final MultiOptionSelectView labelOptionView;

  /**
   * tvMinAge and tvMaxAge are separate TextViews. The binding only holds them and enforces no
   * relation between what they show.
   */
  @NonNull
  public final TextView tvMinAge;

  @NonNull
  public final TextView tvMaxAge;

  @NonNull
  public final PageLoadingStatusView loadingView;

  @NonNull
  public final TextView tvLocation;

  /**
   * Typed as TitleBarLayout, so callers reach that class's own methods without casting.
   */
  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * The importance entries come in three pairs of a View container and a TextView, for example
   * layoutImportanceFirst with tvImportanceFirst. Each of the six ids is looked up on its own, so
   * a container present without its text view still fails bind.
   */
  @NonNull
  public final View layoutImportanceFirst;

  @NonNull
  public final TextView tvImportanceFirst;

  @NonNull
  public final View layoutImportanceSecond;

  @NonNull
  public final TextView tvImportanceSecond;

  @NonNull
  public final View layoutImportanceThird;

  @NonNull
  public final TextView tvImportanceThird;

  /**
   * ivPrivilegeIcon, layoutPrivilegeSection and ivLockIcon are independent lookups; nothing in the
   * binding ties the two icons to the section container.
   */
  @NonNull
  public final ImageView ivPrivilegeIcon;

  @NonNull
  public final View layoutPrivilegeSection;

  @NonNull
  public final ImageView ivLockIcon;

  /**
   * layoutLocation through layoutMiddleSection are typed as plain View. That gives callers View
   * methods such as visibility and click listeners, but no container-specific API without a cast.
   */
  @NonNull
  public final View layoutLocation;

  @NonNull
  public final View layoutAge;

  @NonNull
  public final View layoutHeight;

  @NonNull
  public final View layoutTag;

  @NonNull
  public final View layoutHobby;

  @NonNull
  public final View layoutSchool;

  @NonNull
  public final View layoutTopSection;

  @NonNull
  public final View layoutMiddleSection;

  @NonNull
  public final TextView tvSchoolTitle;

  @NonNull
  public final MultiOptionSelectView purposeOptionView;

  /**
   * Tag, height, hobby and school each have a TextView plus two ImageViews suffixed Vip and Arrow,
   * twelve views in all. bind looks up each group in the order text, Vip, Arrow.
   */
  @NonNull
  public final TextView tvTag;

  @NonNull
  public final ImageView ivTagVip;

  @NonNull
  public final ImageView ivTagArrow;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final ImageView ivHeightVip;

  @NonNull
  public final ImageView ivHeightArrow;

  /**
   * Held as SwitchCompat, so callers read or set its checked state directly; tvHideToWechat is a
   * separate TextView found under its own id.
   */
  @NonNull
  public final SwitchCompat switchHideToWechat;

  @NonNull
  public final TextView tvHideToWechat;

  @NonNull
  public final TextView tvHobby;

  @NonNull
  public final ImageView ivHobbyVip;

  @NonNull
  public final ImageView ivHobbyArrow;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final ImageView ivSchoolVip;

  @NonNull
  public final ImageView ivSchoolArrow;

  /**
   * Private and called from a single place, the success path of bind, with arguments in lookup
   * order. Adding a view means adding a field, a parameter, an assignment and a lookup. Argument
   * order must match parameter order, because many parameters share a type and a swap would still
   * compile.
   */
  private FragmentMatchSettingBinding(@NonNull FrameLayout rootView, @NonNull MultiOptionSelectView tagOptionView, @NonNull MultiOptionSelectView labelOptionView, @NonNull TextView tvMinAge, @NonNull TextView tvMaxAge, @NonNull PageLoadingStatusView loadingView, @NonNull TextView tvLocation, @NonNull TitleBarLayout titleBar, @NonNull View layoutImportanceFirst, @NonNull TextView tvImportanceFirst, @NonNull View layoutImportanceSecond, @NonNull TextView tvImportanceSecond, @NonNull View layoutImportanceThird, @NonNull TextView tvImportanceThird, @NonNull ImageView ivPrivilegeIcon, @NonNull View layoutPrivilegeSection, @NonNull ImageView ivLockIcon, @NonNull View layoutLocation, @NonNull View layoutAge, @NonNull View layoutHeight, @NonNull View layoutTag, @NonNull View layoutHobby, @NonNull View layoutSchool, @NonNull View layoutTopSection, @NonNull View layoutMiddleSection, @NonNull TextView tvSchoolTitle, @NonNull MultiOptionSelectView purposeOptionView, @NonNull TextView tvTag, @NonNull ImageView ivTagVip, @NonNull ImageView ivTagArrow, @NonNull TextView tvHeight, @NonNull ImageView ivHeightVip, @NonNull ImageView ivHeightArrow, @NonNull SwitchCompat switchHideToWechat, @NonNull TextView tvHideToWechat, @NonNull TextView tvHobby, @NonNull ImageView ivHobbyVip, @NonNull ImageView ivHobbyArrow, @NonNull TextView tvSchool, @NonNull ImageView ivSchoolVip, @NonNull ImageView ivSchoolArrow) {
    this.rootView = rootView;
    this.tagOptionView = tagOptionView;
    this.labelOptionView = labelOptionView;
    this.tvMinAge = tvMinAge;
    this.tvMaxAge = tvMaxAge;
    this.loadingView = loadingView;
    this.tvLocation = tvLocation;
    this.titleBar = titleBar;
    this.layoutImportanceFirst = layoutImportanceFirst;
    this.tvImportanceFirst = tvImportanceFirst;
    this.layoutImportanceSecond = layoutImportanceSecond;
    this.tvImportanceSecond = tvImportanceSecond;
    this.layoutImportanceThird = layoutImportanceThird;
    this.tvImportanceThird = tvImportanceThird;
    this.ivPrivilegeIcon = ivPrivilegeIcon;
    this.layoutPrivilegeSection = layoutPrivilegeSection;
    this.ivLockIcon = ivLockIcon;
    this.layoutLocation = layoutLocation;
    this.layoutAge = layoutAge;
    this.layoutHeight = layoutHeight;
    this.layoutTag = layoutTag;
    this.layoutHobby = layoutHobby;
    this.layoutSchool = layoutSchool;
    this.layoutTopSection = layoutTopSection;
    this.layoutMiddleSection = layoutMiddleSection;
    this.tvSchoolTitle = tvSchoolTitle;
    this.purposeOptionView = purposeOptionView;
    this.tvTag = tvTag;
    this.ivTagVip = ivTagVip;
    this.ivTagArrow = ivTagArrow;
    this.tvHeight = tvHeight;
    this.ivHeightVip = ivHeightVip;
    this.ivHeightArrow = ivHeightArrow;
    this.switchHideToWechat = switchHideToWechat;
    this.tvHideToWechat = tvHideToWechat;
    this.tvHobby = tvHobby;
    this.ivHobbyVip = ivHobbyVip;
    this.ivHobbyArrow = ivHobbyArrow;
    this.tvSchool = tvSchool;
    this.ivSchoolVip = ivSchoolVip;
    this.ivSchoolArrow = ivSchoolArrow;
  }

  /**
   * Returns the same FrameLayout on every call. The covariant return type spares callers a cast
   * from the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller places getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the returned view is the
    // layout's own root rather than the parent. Attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_match_setting_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and identifies
    // the missing view.
    int id;
    // The label and the later local String share the name missingId, which Java permits because
    // labels live in a separate namespace.
    missingId: {
      // Forty lookups run in declaration order. If only tv_max_age were absent, tag_option_view,
      // label_option_view and tv_min_age succeed, the fourth breaks with id equal to
      // R.id.tv_max_age, and the remaining thirty-six lookups are skipped.
      id = R.id.tag_option_view;
      MultiOptionSelectView tagOptionView = ViewBindings.findChildViewById(rootView, id);
      if (tagOptionView == null) {
        break missingId;
      }

      id = R.id.label_option_view;
      MultiOptionSelectView labelOptionView = ViewBindings.findChildViewById(rootView, id);
      if (labelOptionView == null) {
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

      // R.id constants are app-wide, so loading_view is the same id used by the group list
      // binding; this lookup finds whichever view carries it beneath rootView.
      id = R.id.loading_view;
      PageLoadingStatusView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.layout_importance_first;
      View layoutImportanceFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutImportanceFirst == null) {
        break missingId;
      }

      id = R.id.tv_importance_first;
      TextView tvImportanceFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvImportanceFirst == null) {
        break missingId;
      }

      id = R.id.layout_importance_second;
      View layoutImportanceSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutImportanceSecond == null) {
        break missingId;
      }

      id = R.id.tv_importance_second;
      TextView tvImportanceSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvImportanceSecond == null) {
        break missingId;
      }

      id = R.id.layout_importance_third;
      View layoutImportanceThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutImportanceThird == null) {
        break missingId;
      }

      id = R.id.tv_importance_third;
      TextView tvImportanceThird = ViewBindings.findChildViewById(rootView, id);
      if (tvImportanceThird == null) {
        break missingId;
      }

      id = R.id.iv_privilege_icon;
      ImageView ivPrivilegeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivilegeIcon == null) {
        break missingId;
      }

      id = R.id.layout_privilege_section;
      View layoutPrivilegeSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivilegeSection == null) {
        break missingId;
      }

      id = R.id.iv_lock_icon;
      ImageView ivLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLockIcon == null) {
        break missingId;
      }

      id = R.id.layout_location;
      View layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.layout_age;
      View layoutAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge == null) {
        break missingId;
      }

      id = R.id.layout_height;
      View layoutHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeight == null) {
        break missingId;
      }

      id = R.id.layout_tag;
      View layoutTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.layout_hobby;
      View layoutHobby = ViewBindings.findChildViewById(rootView, id);
      if (layoutHobby == null) {
        break missingId;
      }

      id = R.id.layout_school;
      View layoutSchool = ViewBindings.findChildViewById(rootView, id);
      if (layoutSchool == null) {
        break missingId;
      }

      id = R.id.layout_top_section;
      View layoutTopSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopSection == null) {
        break missingId;
      }

      id = R.id.layout_middle_section;
      View layoutMiddleSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddleSection == null) {
        break missingId;
      }

      id = R.id.tv_school_title;
      TextView tvSchoolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolTitle == null) {
        break missingId;
      }

      id = R.id.purpose_option_view;
      MultiOptionSelectView purposeOptionView = ViewBindings.findChildViewById(rootView, id);
      if (purposeOptionView == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.iv_tag_vip;
      ImageView ivTagVip = ViewBindings.findChildViewById(rootView, id);
      if (ivTagVip == null) {
        break missingId;
      }

      id = R.id.iv_tag_arrow;
      ImageView ivTagArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTagArrow == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.iv_height_vip;
      ImageView ivHeightVip = ViewBindings.findChildViewById(rootView, id);
      if (ivHeightVip == null) {
        break missingId;
      }

      id = R.id.iv_height_arrow;
      ImageView ivHeightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivHeightArrow == null) {
        break missingId;
      }

      // As with every typed lookup here, a view under this id that is not a SwitchCompat fails at
      // this assignment with ClassCastException, not at the null check.
      id = R.id.switch_hide_to_wechat;
      SwitchCompat switchHideToWechat = ViewBindings.findChildViewById(rootView, id);
      if (switchHideToWechat == null) {
        break missingId;
      }

      id = R.id.tv_hide_to_wechat;
      TextView tvHideToWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvHideToWechat == null) {
        break missingId;
      }

      id = R.id.tv_hobby;
      TextView tvHobby = ViewBindings.findChildViewById(rootView, id);
      if (tvHobby == null) {
        break missingId;
      }

      id = R.id.iv_hobby_vip;
      ImageView ivHobbyVip = ViewBindings.findChildViewById(rootView, id);
      if (ivHobbyVip == null) {
        break missingId;
      }

      id = R.id.iv_hobby_arrow;
      ImageView ivHobbyArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivHobbyArrow == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.iv_school_vip;
      ImageView ivSchoolVip = ViewBindings.findChildViewById(rootView, id);
      if (ivSchoolVip == null) {
        break missingId;
      }

      id = R.id.iv_school_arrow;
      ImageView ivSchoolArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSchoolArrow == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all forty lookups have succeeded, so a
      // missing id is always reported before a root of the wrong type.
      return new FragmentMatchSettingBinding((FrameLayout) rootView, tagOptionView, labelOptionView, tvMinAge, tvMaxAge, loadingView, tvLocation, titleBar, layoutImportanceFirst, tvImportanceFirst, layoutImportanceSecond, tvImportanceSecond, layoutImportanceThird, tvImportanceThird, ivPrivilegeIcon, layoutPrivilegeSection, ivLockIcon, layoutLocation, layoutAge, layoutHeight, layoutTag, layoutHobby, layoutSchool, layoutTopSection, layoutMiddleSection, tvSchoolTitle, purposeOptionView, tvTag, ivTagVip, ivTagArrow, tvHeight, ivHeightVip, ivHeightArrow, switchHideToWechat, tvHideToWechat, tvHobby, ivHobbyVip, ivHobbyArrow, tvSchool, ivSchoolVip, ivSchoolArrow);
    }
    // The resource name is computed only on the failure path, so a successful bind never consults
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so code that binds this layout
    // gets no compile-time prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
