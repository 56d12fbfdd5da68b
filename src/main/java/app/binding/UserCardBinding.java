/*
 * Holds typed references to the views of one inflated card layout, so callers can reach each view
 * without repeating lookups. The static bind method takes a view tree that is already inflated and
 * searches it for each required ID in a fixed order. It passes every view it finds to the private
 * constructor, which stores them in final public fields. If any ID is absent, bind stops at that
 * ID and throws a NullPointerException naming its resource, so no instance with an unset field is
 * ever built. getRoot returns the root given to bind; nothing here inflates, detaches or changes
 * any view.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.EmptyGoneTextView;
import com.zendator.library.views.FirstLineDrawableLeftTextView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.library.views.roundimage.RoundedImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.pelrevo.PelreVoPersentView;
import com.zendator.galnoto.recommend.widget.UserPreviewPostLayout;
import com.zendator.galnoto.screen.superlike.SuperLikeMessageDisplayView;
import com.zendator.galnoto.views.InfoBubbleListView;
import com.zendator.galnoto.views.LiveLabeledImageView;
import com.zendator.galnoto.views.LivePhotoView;

/**
 * Implements the ViewBinding contract, whose only method is getRoot. The class is final and its
 * constructor is private, so bind is the only way to obtain an instance, and every field of an
 * instance holds a view that bind has checked for null.
 */
public final class UserCardBinding implements ViewBinding {
  /**
   * The exact view passed to bind. It is the top of the searched tree and is never itself looked
   * up by ID; getRoot hands it back unchanged.
   */
  @NonNull
  private final View rootView;

  /**
   * The first view bind looks up, from R.id.bottom_info_compose. A ComposeView hosts Jetpack
   * Compose content that callers supply with setContent; the binding only stores the reference and
   * sets no content.
   */
  @NonNull
  public final ComposeView bottomInfoCompose;

  /**
   * Bound from R.id.bubble_list. Its declared class is enforced when bind assigns the lookup
   * result, so a layout that puts a different view class under this ID fails inside bind rather
   * than later.
   */
  @NonNull
  public final InfoBubbleListView bubbleList;

  /**
   * bubbleListContainer, bubbleListContainer1 and bubbleListContainer2 come from three separate
   * IDs (bubble_list_container, bubble_list_container_1 and bubble_list_container_2). The
   * unsuffixed field is its own view, not an alias for either numbered one.
   */
  @NonNull
  public final ConstraintLayout bubbleListContainer;

  @NonNull
  public final ConstraintLayout bubbleListContainer1;

  @NonNull
  public final ConstraintLayout bubbleListContainer2;

  /**
   * Bound from R.id.bubble_list_container_danmu. Like the three containers above it, it is typed
   * as ConstraintLayout, so callers can use ConstraintLayout APIs on it without a cast.
   */
  @NonNull
  public final ConstraintLayout bubbleListContainerDanmu;

  /**
   * Unlike the other bubble list containers, this one is typed as LinearLayout. Code written for
   * the ConstraintLayout siblings, such as ConstraintSet changes, does not carry over to it.
   */
  @NonNull
  public final LinearLayout bubbleListFeatureContainer;

  /**
   * Bound from R.id.card as a FrameLayout. It is a descendant found by ID, distinct from rootView,
   * even though the whole layout forms the card.
   */
  @NonNull
  public final FrameLayout card;

  /**
   * Bound from R.id.container, a second FrameLayout that is separate from card; each is resolved
   * by its own ID.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * content1 through content5 map one to one onto content_1 through content_5, and all five are
   * ConstraintLayout. The parallel contentDanmu below is a FrameLayout instead.
   */
  @NonNull
  public final ConstraintLayout content1;

  @NonNull
  public final ConstraintLayout content2;

  @NonNull
  public final ConstraintLayout content3;

  @NonNull
  public final ConstraintLayout content4;

  @NonNull
  public final ConstraintLayout content5;

  /**
   * Bound from R.id.content_danmu as a FrameLayout, which breaks the ConstraintLayout typing of
   * the numbered content views.
   */
  @NonNull
  public final FrameLayout contentDanmu;

  /**
   * Bound from R.id.dark_mask as a FrameLayout; the binding leaves its visibility and alpha to
   * callers.
   */
  @NonNull
  public final FrameLayout darkMask;

  /**
   * A ConstraintLayout Guideline draws nothing and only serves as an anchor for constraints.
   * Moving it, for example with setGuidelinePercent, shifts every view constrained to it, so
   * changes here affect layout well beyond this one field.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * The second Guideline, from R.id.guideline2. It is independent of guideline above; moving one
   * does not move the other.
   */
  @NonNull
  public final Guideline guideline2;

  /**
   * Its ID starts with image_ rather than the img_ prefix the neighbouring image views use, so a
   * search for img_ in the layout will not find it.
   */
  @NonNull
  public final ImageView imageDisable;

  /**
   * A plain ImageView from R.id.img_avatar. Its avatar decoration views are separate fields, so
   * setting an image here leaves those untouched.
   */
  @NonNull
  public final ImageView imgAvatar;

  /**
   * LiveLabeledImageView is a view class of this project. The field names pair most decoration
   * views with a plain ImageView (imgHeart, imgLotteryLeft, imgLotteryRight, imgLottieLeft), but
   * imgGuardAvatarDecoration below has no imgGuard counterpart.
   */
  @NonNull
  public final LiveLabeledImageView imgAvatarDecoration;

  /**
   * Bound from R.id.img_camera as a plain ImageView.
   */
  @NonNull
  public final ImageView imgCamera;

  /**
   * Bound from R.id.img_gender as a plain ImageView.
   */
  @NonNull
  public final ImageView imgGender;

  /**
   * Bound from R.id.img_guard_avatar_decoration. It is the decoration view with no matching plain
   * image field in this binding.
   */
  @NonNull
  public final LiveLabeledImageView imgGuardAvatarDecoration;

  /**
   * Plain ImageView from R.id.img_heart. Its decoration partner, imgHeartAvatarDecoration, is
   * looked up right after it in bind.
   */
  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final LiveLabeledImageView imgHeartAvatarDecoration;

  /**
   * imgLotteryLeft (img_lottery_left) and imgLottieLeft (img_lottie_left) differ by only a few
   * letters but are separate IDs and views. Mixing them up compiles without error, because both
   * are ImageView.
   */
  @NonNull
  public final ImageView imgLotteryLeft;

  @NonNull
  public final LiveLabeledImageView imgLotteryLeftAvatarDecoration;

  /**
   * Right-hand counterpart of imgLotteryLeft, from R.id.img_lottery_right. There is no right-hand
   * version of imgLottieLeft in this binding.
   */
  @NonNull
  public final ImageView imgLotteryRight;

  @NonNull
  public final LiveLabeledImageView imgLotteryRightAvatarDecoration;

  /**
   * Bound from R.id.img_lottie_left. Its decoration partner is imgLottieLeftAvatarDecoration, not
   * imgLotteryLeftAvatarDecoration.
   */
  @NonNull
  public final ImageView imgLottieLeft;

  @NonNull
  public final LiveLabeledImageView imgLottieLeftAvatarDecoration;

  /**
   * Bound from R.id.img_match as a plain ImageView.
   */
  @NonNull
  public final ImageView imgMatch;

  /**
   * The unnumbered img_superlike view, separate from the numbered imgSuperlike1 through
   * imgSuperlike6.
   */
  @NonNull
  public final ImageView imgSuperlike;

  /**
   * imgSuperlike1 through imgSuperlike4 are RoundedImageView, and each has a matching ...Frame
   * ImageView. imgSuperlike5 and imgSuperlike6 are plain ImageView and have no frame, so loops
   * over all six cannot treat them alike.
   */
  @NonNull
  public final RoundedImageView imgSuperlike1;

  /**
   * Frame view paired with imgSuperlike1. It is a separate ImageView, so images set on
   * imgSuperlike1 do not reach it.
   */
  @NonNull
  public final ImageView imgSuperlike1Frame;

  @NonNull
  public final RoundedImageView imgSuperlike2;

  @NonNull
  public final ImageView imgSuperlike2Frame;

  @NonNull
  public final RoundedImageView imgSuperlike3;

  @NonNull
  public final ImageView imgSuperlike3Frame;

  @NonNull
  public final RoundedImageView imgSuperlike4;

  @NonNull
  public final ImageView imgSuperlike4Frame;

  /**
   * First of the two numbered superlike images typed as plain ImageView; RoundedImageView-specific
   * calls need a cast here and would fail if the layout view is not actually one.
   */
  @NonNull
  public final ImageView imgSuperlike5;

  @NonNull
  public final ImageView imgSuperlike6;

  /**
   * ChildEllipsisLinearLayout is a library layout class; the binding gives it no special handling
   * beyond the type check.
   */
  @NonNull
  public final ChildEllipsisLinearLayout llNameAge;

  /**
   * A second ComposeView, from R.id.operating_progress. Its content is independent of
   * bottomInfoCompose; each needs its own setContent.
   */
  @NonNull
  public final ComposeView operatingProgress;

  /**
   * Bound from R.id.superlike_message as the project's SuperLikeMessageDisplayView.
   */
  @NonNull
  public final SuperLikeMessageDisplayView superlikeMessage;

  /**
   * Bound from R.id.tv_bottom_desc as an AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView tvBottomDesc;

  /**
   * The field name follows its long ID, tv_bottom_info_gift_countdown_control_frequently, word for
   * word in camel case, which is the pattern every field here keeps.
   */
  @NonNull
  public final TextView tvBottomInfoGiftCountdownControlFrequently;

  @NonNull
  public final TextView tvBottomInfoGiftDestination;

  @NonNull
  public final TextView tvBottomInfoGiftIntroduction;

  /**
   * EmojiAppCompatTextView comes from the androidx emoji library and renders emoji through
   * EmojiCompat. Text set on it depends on EmojiCompat being set up elsewhere in the app.
   */
  @NonNull
  public final EmojiAppCompatTextView tvBottomInfoGiftReceive;

  /**
   * FirstLineDrawableLeftTextView is a library text view. tvBottomInfoGiftSend, tvBottomInfoHeart
   * and tvBottomInfoLikeMe share this type, while the other tvBottomInfo fields vary.
   */
  @NonNull
  public final FirstLineDrawableLeftTextView tvBottomInfoGiftSend;

  @NonNull
  public final FirstLineDrawableLeftTextView tvBottomInfoHeart;

  @NonNull
  public final FirstLineDrawableLeftTextView tvBottomInfoLikeMe;

  @NonNull
  public final EmojiAppCompatTextView tvBottomInfoMatchCriteria;

  @NonNull
  public final EmojiAppCompatTextView tvBottomInfoMyWishes;

  /**
   * Typed only as TextView, so AppCompat-specific APIs on it need a cast.
   */
  @NonNull
  public final TextView tvBottomInfoSayHi;

  /**
   * EmptyGoneTextView is a library class; tvBottomInfoSelf and tvBottomInfoSignature are the only
   * two fields of that type.
   */
  @NonNull
  public final EmptyGoneTextView tvBottomInfoSelf;

  @NonNull
  public final EmptyGoneTextView tvBottomInfoSignature;

  /**
   * The unsuffixed bottom text is AppCompatTextView. Its numbered siblings mix types: 1, 2, 3, 5
   * and 7 are FirstLineDrawableLeftTextView, and 4 and 6 are EmojiAppCompatTextView. Code that
   * treats tvBottomText1 to tvBottomText7 uniformly must use a type they all share, such as
   * TextView.
   */
  @NonNull
  public final AppCompatTextView tvBottomText;

  @NonNull
  public final FirstLineDrawableLeftTextView tvBottomText1;

  @NonNull
  public final FirstLineDrawableLeftTextView tvBottomText2;

  @NonNull
  public final FirstLineDrawableLeftTextView tvBottomText3;

  /**
   * Emoji-capable, unlike tvBottomText3 and tvBottomText5 on either side of it.
   */
  @NonNull
  public final EmojiAppCompatTextView tvBottomText4;

  @NonNull
  public final FirstLineDrawableLeftTextView tvBottomText5;

  @NonNull
  public final EmojiAppCompatTextView tvBottomText6;

  @NonNull
  public final FirstLineDrawableLeftTextView tvBottomText7;

  /**
   * Bound from R.id.tv_bubble_content as an AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView tvBubbleContent;

  /**
   * Plain TextView from R.id.tv_content_1. It sits next to content1 in naming, but the binding
   * records no parent-child link between them.
   */
  @NonNull
  public final TextView tvContent1;

  /**
   * tvContent1Gfit (tv_content_1_gfit, EmojiAppCompatTextView) and tvContent1Gift
   * (tv_content_1_gift, FirstLineDrawableLeftTextView) are two distinct views with distinct IDs
   * and types. Renaming either to match the other would make two fields claim one ID.
   */
  @NonNull
  public final EmojiAppCompatTextView tvContent1Gfit;

  /**
   * The FirstLineDrawableLeftTextView of the two similarly named content-1 gift fields.
   */
  @NonNull
  public final FirstLineDrawableLeftTextView tvContent1Gift;

  /**
   * tvContent2 and its Button, Content and Top variants are all plain TextView, each from its own
   * tv_content_2 ID.
   */
  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent2Button;

  @NonNull
  public final TextView tvContent2Content;

  @NonNull
  public final TextView tvContent2Top;

  /**
   * tvContent3 and its Left, Mid and Right variants are all AppCompatTextView, from tv_content_3,
   * tv_content_3_left, tv_content_3_mid and tv_content_3_right.
   */
  @NonNull
  public final AppCompatTextView tvContent3;

  @NonNull
  public final AppCompatTextView tvContent3Left;

  @NonNull
  public final AppCompatTextView tvContent3Mid;

  @NonNull
  public final AppCompatTextView tvContent3Right;

  /**
   * The tvContent4 group mixes types: the base view, Percent and Title are TextView, Desc is
   * AppCompatTextView, and Min is EmojiAppCompatTextView.
   */
  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final AppCompatTextView tvContent4Desc;

  /**
   * The only emoji-capable view in the content-4 group.
   */
  @NonNull
  public final EmojiAppCompatTextView tvContent4Min;

  @NonNull
  public final TextView tvContent4Percent;

  @NonNull
  public final TextView tvContent4Title;

  /**
   * tvContent5 is a TextView; each of its six Left, Mid and Right views, and their Desc partners,
   * is a separate AppCompatTextView with its own ID, for example tv_content_5_mid_desc.
   */
  @NonNull
  public final TextView tvContent5;

  @NonNull
  public final AppCompatTextView tvContent5Left;

  @NonNull
  public final AppCompatTextView tvContent5LeftDesc;

  @NonNull
  public final AppCompatTextView tvContent5Mid;

  @NonNull
  public final AppCompatTextView tvContent5MidDesc;

  @NonNull
  public final AppCompatTextView tvContent5Right;

  @NonNull
  public final AppCompatTextView tvContent5RightDesc;

  /**
   * Plain TextView from R.id.tv_content_danmu; its Desc partner below is typed AppCompatTextView.
   */
  @NonNull
  public final TextView tvContentDanmu;

  @NonNull
  public final AppCompatTextView tvContentDanmuDesc;

  /**
   * NotFontScaleTextView is a library text view; tvDistance and tvLocation share it. They are
   * separate from the vsDistance and vsLocation stubs, which have their own IDs.
   */
  @NonNull
  public final NotFontScaleTextView tvDistance;

  @NonNull
  public final NotFontScaleTextView tvLocation;

  /**
   * tvNameAge and tvNameAge2 are two FirstLineDrawableLeftTextView views from tv_name_age and
   * tv_name_age_2; setting one does not update the other.
   */
  @NonNull
  public final FirstLineDrawableLeftTextView tvNameAge;

  @NonNull
  public final FirstLineDrawableLeftTextView tvNameAge2;

  /**
   * Bound from R.id.tv_personal_info as an AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView tvPersonalInfo;

  /**
   * Bound from R.id.tv_signature_2. There is no tvSignature field here; the bottom info signature
   * view is tvBottomInfoSignature, an EmptyGoneTextView.
   */
  @NonNull
  public final FirstLineDrawableLeftTextView tvSignature2;

  /**
   * Bound from R.id.user_post_container as the project's UserPreviewPostLayout.
   */
  @NonNull
  public final UserPreviewPostLayout userPostContainer;

  /**
   * Typed as bare View, so only View methods such as visibility and layout params are available
   * without a cast.
   */
  @NonNull
  public final View viewPadding;

  /**
   * viewPhoto1 to viewPhoto3 and their ...Superlike partners are six separate LivePhotoView
   * fields. Each plain photo and its superlike version come from different IDs, for example
   * view_photo_1 and view_photo_1_superlike.
   */
  @NonNull
  public final LivePhotoView viewPhoto1;

  @NonNull
  public final LivePhotoView viewPhoto1Superlike;

  @NonNull
  public final LivePhotoView viewPhoto2;

  @NonNull
  public final LivePhotoView viewPhoto2Superlike;

  @NonNull
  public final LivePhotoView viewPhoto3;

  @NonNull
  public final LivePhotoView viewPhoto3Superlike;

  /**
   * The only photo-related field numbered 0, while the LivePhotoView fields start at 1; it is also
   * a different class, PelreVoPersentView.
   */
  @NonNull
  public final PelreVoPersentView viewPhotoTitle0;

  /**
   * viewSpace and the viewSpace... fields below are bare View. Space views exist here for content
   * 1, 2 and 4 only, so code that assumes one per content group will not find a view for 3 or 5.
   */
  @NonNull
  public final View viewSpace;

  @NonNull
  public final View viewSpaceBubbleListScroll;

  @NonNull
  public final View viewSpaceContent1;

  @NonNull
  public final View viewSpaceContent2;

  @NonNull
  public final View viewSpaceContent4;

  /**
   * viewSuperlikeList and viewSuperlikeListSingle are typed as bare View, so any richer API on
   * them needs a cast that is checked only at run time.
   */
  @NonNull
  public final View viewSuperlikeList;

  @NonNull
  public final View viewSuperlikeListSingle;

  /**
   * A ViewStub's inflate() replaces the stub in its parent with the inflated layout and returns
   * that view. This field keeps referring to the stub, which no longer has a parent; calling
   * inflate() a second time throws IllegalStateException.
   */
  @NonNull
  public final ViewStub vsDistance;

  /**
   * Like every vs field, this one only holds the stub. The inflated view must be taken from
   * inflate()'s return value or found again by ID; the binding does not update it.
   */
  @NonNull
  public final ViewStub vsLike;

  /**
   * Separate from tvLocation; inflating this stub does not change what the tvLocation field refers
   * to.
   */
  @NonNull
  public final ViewStub vsLocation;

  /**
   * Bound from R.id.vs_match_rate; until inflated, its layout's views are absent from the tree and
   * have no fields here.
   */
  @NonNull
  public final ViewStub vsMatchRate;

  /**
   * The last ID bind checks. Because lookups stop at the first failure, this stub is searched for
   * only when every earlier ID was found.
   */
  @NonNull
  public final ViewStub vsVerify;

  /**
   * Private, and called only from bind once each argument has passed its null check. Many
   * parameters share a type (for example several ConstraintLayout or AppCompatTextView in a row),
   * so a reordering of this list or of the call in bind can still compile while storing views in
   * the wrong fields; both lists must stay in the same order.
   */
  private UserCardBinding(@NonNull View rootView, @NonNull ComposeView bottomInfoCompose,
      @NonNull InfoBubbleListView bubbleList, @NonNull ConstraintLayout bubbleListContainer,
      @NonNull ConstraintLayout bubbleListContainer1,
      @NonNull ConstraintLayout bubbleListContainer2,
      @NonNull ConstraintLayout bubbleListContainerDanmu,
      @NonNull LinearLayout bubbleListFeatureContainer, @NonNull FrameLayout card,
      @NonNull FrameLayout container, @NonNull ConstraintLayout content1,
      @NonNull ConstraintLayout content2, @NonNull ConstraintLayout content3,
      @NonNull ConstraintLayout content4, @NonNull ConstraintLayout content5,
      @NonNull FrameLayout contentDanmu, @NonNull FrameLayout darkMask,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull ImageView imageDisable,
      @NonNull ImageView imgAvatar, @NonNull LiveLabeledImageView imgAvatarDecoration,
      @NonNull ImageView imgCamera, @NonNull ImageView imgGender,
      @NonNull LiveLabeledImageView imgGuardAvatarDecoration, @NonNull ImageView imgHeart,
      @NonNull LiveLabeledImageView imgHeartAvatarDecoration, @NonNull ImageView imgLotteryLeft,
      @NonNull LiveLabeledImageView imgLotteryLeftAvatarDecoration,
      @NonNull ImageView imgLotteryRight,
      @NonNull LiveLabeledImageView imgLotteryRightAvatarDecoration,
      @NonNull ImageView imgLottieLeft,
      @NonNull LiveLabeledImageView imgLottieLeftAvatarDecoration, @NonNull ImageView imgMatch,
      @NonNull ImageView imgSuperlike,
      @NonNull RoundedImageView imgSuperlike1, @NonNull ImageView imgSuperlike1Frame,
      @NonNull RoundedImageView imgSuperlike2, @NonNull ImageView imgSuperlike2Frame,
      @NonNull RoundedImageView imgSuperlike3, @NonNull ImageView imgSuperlike3Frame,
      @NonNull RoundedImageView imgSuperlike4, @NonNull ImageView imgSuperlike4Frame,
      @NonNull ImageView imgSuperlike5,
      @NonNull ImageView imgSuperlike6, @NonNull ChildEllipsisLinearLayout llNameAge,
      @NonNull ComposeView operatingProgress,
      @NonNull SuperLikeMessageDisplayView superlikeMessage, @NonNull AppCompatTextView tvBottomDesc,
      @NonNull TextView tvBottomInfoGiftCountdownControlFrequently,
      @NonNull TextView tvBottomInfoGiftDestination,
      @NonNull TextView tvBottomInfoGiftIntroduction,
      @NonNull EmojiAppCompatTextView tvBottomInfoGiftReceive,
      @NonNull FirstLineDrawableLeftTextView tvBottomInfoGiftSend,
      @NonNull FirstLineDrawableLeftTextView tvBottomInfoHeart,
      @NonNull FirstLineDrawableLeftTextView tvBottomInfoLikeMe,
      @NonNull EmojiAppCompatTextView tvBottomInfoMatchCriteria,
      @NonNull EmojiAppCompatTextView tvBottomInfoMyWishes, @NonNull TextView tvBottomInfoSayHi,
      @NonNull EmptyGoneTextView tvBottomInfoSelf,
      @NonNull EmptyGoneTextView tvBottomInfoSignature, @NonNull AppCompatTextView tvBottomText,
      @NonNull FirstLineDrawableLeftTextView tvBottomText1,
      @NonNull FirstLineDrawableLeftTextView tvBottomText2,
      @NonNull FirstLineDrawableLeftTextView tvBottomText3,
      @NonNull EmojiAppCompatTextView tvBottomText4,
      @NonNull FirstLineDrawableLeftTextView tvBottomText5,
      @NonNull EmojiAppCompatTextView tvBottomText6,
      @NonNull FirstLineDrawableLeftTextView tvBottomText7,
      @NonNull AppCompatTextView tvBubbleContent, @NonNull TextView tvContent1,
      @NonNull EmojiAppCompatTextView tvContent1Gfit,
      @NonNull FirstLineDrawableLeftTextView tvContent1Gift, @NonNull TextView tvContent2,
      @NonNull TextView tvContent2Button, @NonNull TextView tvContent2Content,
      @NonNull TextView tvContent2Top, @NonNull AppCompatTextView tvContent3,
      @NonNull AppCompatTextView tvContent3Left, @NonNull AppCompatTextView tvContent3Mid,
      @NonNull AppCompatTextView tvContent3Right, @NonNull TextView tvContent4,
      @NonNull AppCompatTextView tvContent4Desc, @NonNull EmojiAppCompatTextView tvContent4Min,
      @NonNull TextView tvContent4Percent, @NonNull TextView tvContent4Title,
      @NonNull TextView tvContent5, @NonNull AppCompatTextView tvContent5Left,
      @NonNull AppCompatTextView tvContent5LeftDesc, @NonNull AppCompatTextView tvContent5Mid,
      @NonNull AppCompatTextView tvContent5MidDesc, @NonNull AppCompatTextView tvContent5Right,
      @NonNull AppCompatTextView tvContent5RightDesc, @NonNull TextView tvContentDanmu,
      @NonNull AppCompatTextView tvContentDanmuDesc,
      @NonNull NotFontScaleTextView tvDistance,
      @NonNull NotFontScaleTextView tvLocation,
      @NonNull FirstLineDrawableLeftTextView tvNameAge,
      @NonNull FirstLineDrawableLeftTextView tvNameAge2,
      @NonNull AppCompatTextView tvPersonalInfo,
      @NonNull FirstLineDrawableLeftTextView tvSignature2,
      @NonNull UserPreviewPostLayout userPostContainer,
      @NonNull View viewPadding,
      @NonNull LivePhotoView viewPhoto1,
      @NonNull LivePhotoView viewPhoto1Superlike,
      @NonNull LivePhotoView viewPhoto2,
      @NonNull LivePhotoView viewPhoto2Superlike,
      @NonNull LivePhotoView viewPhoto3,
      @NonNull LivePhotoView viewPhoto3Superlike,
      @NonNull PelreVoPersentView viewPhotoTitle0,
      @NonNull View viewSpace,
      @NonNull View viewSpaceBubbleListScroll, @NonNull View viewSpaceContent1,
      @NonNull View viewSpaceContent2, @NonNull View viewSpaceContent4,
      @NonNull View viewSuperlikeList, @NonNull View viewSuperlikeListSingle,
      @NonNull ViewStub vsDistance, @NonNull ViewStub vsLike, @NonNull ViewStub vsLocation,
      @NonNull ViewStub vsMatchRate, @NonNull ViewStub vsVerify) {
    // Each assignment stores the reference it was given; no view is cloned, so the fields and the
    // live tree are the same objects.
    this.rootView = rootView;
    this.bottomInfoCompose = bottomInfoCompose;
    this.bubbleList = bubbleList;
    this.bubbleListContainer = bubbleListContainer;
    this.bubbleListContainer1 = bubbleListContainer1;
    this.bubbleListContainer2 = bubbleListContainer2;
    this.bubbleListContainerDanmu = bubbleListContainerDanmu;
    this.bubbleListFeatureContainer = bubbleListFeatureContainer;
    this.card = card;
    this.container = container;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.content4 = content4;
    this.content5 = content5;
    this.contentDanmu = contentDanmu;
    this.darkMask = darkMask;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageDisable = imageDisable;
    this.imgAvatar = imgAvatar;
    this.imgAvatarDecoration = imgAvatarDecoration;
    this.imgCamera = imgCamera;
    this.imgGender = imgGender;
    this.imgGuardAvatarDecoration = imgGuardAvatarDecoration;
    this.imgHeart = imgHeart;
    this.imgHeartAvatarDecoration = imgHeartAvatarDecoration;
    this.imgLotteryLeft = imgLotteryLeft;
    this.imgLotteryLeftAvatarDecoration = imgLotteryLeftAvatarDecoration;
    this.imgLotteryRight = imgLotteryRight;
    this.imgLotteryRightAvatarDecoration = imgLotteryRightAvatarDecoration;
    this.imgLottieLeft = imgLottieLeft;
    this.imgLottieLeftAvatarDecoration = imgLottieLeftAvatarDecoration;
    this.imgMatch = imgMatch;
    this.imgSuperlike = imgSuperlike;
    this.imgSuperlike1 = imgSuperlike1;
    this.imgSuperlike1Frame = imgSuperlike1Frame;
    this.imgSuperlike2 = imgSuperlike2;
    this.imgSuperlike2Frame = imgSuperlike2Frame;
    this.imgSuperlike3 = imgSuperlike3;
    this.imgSuperlike3Frame = imgSuperlike3Frame;
    this.imgSuperlike4 = imgSuperlike4;
    this.imgSuperlike4Frame = imgSuperlike4Frame;
    this.imgSuperlike5 = imgSuperlike5;
    this.imgSuperlike6 = imgSuperlike6;
    this.llNameAge = llNameAge;
    this.operatingProgress = operatingProgress;
    this.superlikeMessage = superlikeMessage;
    this.tvBottomDesc = tvBottomDesc;
    this.tvBottomInfoGiftCountdownControlFrequently = tvBottomInfoGiftCountdownControlFrequently;
    this.tvBottomInfoGiftDestination = tvBottomInfoGiftDestination;
    this.tvBottomInfoGiftIntroduction = tvBottomInfoGiftIntroduction;
    this.tvBottomInfoGiftReceive = tvBottomInfoGiftReceive;
    this.tvBottomInfoGiftSend = tvBottomInfoGiftSend;
    this.tvBottomInfoHeart = tvBottomInfoHeart;
    this.tvBottomInfoLikeMe = tvBottomInfoLikeMe;
    this.tvBottomInfoMatchCriteria = tvBottomInfoMatchCriteria;
    this.tvBottomInfoMyWishes = tvBottomInfoMyWishes;
    this.tvBottomInfoSayHi = tvBottomInfoSayHi;
    this.tvBottomInfoSelf = tvBottomInfoSelf;
    this.tvBottomInfoSignature = tvBottomInfoSignature;
    this.tvBottomText = tvBottomText;
    this.tvBottomText1 = tvBottomText1;
    this.tvBottomText2 = tvBottomText2;
    this.tvBottomText3 = tvBottomText3;
    this.tvBottomText4 = tvBottomText4;
    this.tvBottomText5 = tvBottomText5;
    this.tvBottomText6 = tvBottomText6;
    this.tvBottomText7 = tvBottomText7;
    this.tvBubbleContent = tvBubbleContent;
    this.tvContent1 = tvContent1;
    this.tvContent1Gfit = tvContent1Gfit;
    this.tvContent1Gift = tvContent1Gift;
    this.tvContent2 = tvContent2;
    this.tvContent2Button = tvContent2Button;
    this.tvContent2Content = tvContent2Content;
    this.tvContent2Top = tvContent2Top;
    this.tvContent3 = tvContent3;
    this.tvContent3Left = tvContent3Left;
    this.tvContent3Mid = tvContent3Mid;
    this.tvContent3Right = tvContent3Right;
    this.tvContent4 = tvContent4;
    this.tvContent4Desc = tvContent4Desc;
    this.tvContent4Min = tvContent4Min;
    this.tvContent4Percent = tvContent4Percent;
    this.tvContent4Title = tvContent4Title;
    this.tvContent5 = tvContent5;
    this.tvContent5Left = tvContent5Left;
    this.tvContent5LeftDesc = tvContent5LeftDesc;
    this.tvContent5Mid = tvContent5Mid;
    this.tvContent5MidDesc = tvContent5MidDesc;
    this.tvContent5Right = tvContent5Right;
    this.tvContent5RightDesc = tvContent5RightDesc;
    this.tvContentDanmu = tvContentDanmu;
    this.tvContentDanmuDesc = tvContentDanmuDesc;
    this.tvDistance = tvDistance;
    this.tvLocation = tvLocation;
    this.tvNameAge = tvNameAge;
    this.tvNameAge2 = tvNameAge2;
    this.tvPersonalInfo = tvPersonalInfo;
    this.tvSignature2 = tvSignature2;
    this.userPostContainer = userPostContainer;
    this.viewPadding = viewPadding;
    this.viewPhoto1 = viewPhoto1;
    this.viewPhoto1Superlike = viewPhoto1Superlike;
    this.viewPhoto2 = viewPhoto2;
    this.viewPhoto2Superlike = viewPhoto2Superlike;
    this.viewPhoto3 = viewPhoto3;
    this.viewPhoto3Superlike = viewPhoto3Superlike;
    this.viewPhotoTitle0 = viewPhotoTitle0;
    this.viewSpace = viewSpace;
    this.viewSpaceBubbleListScroll = viewSpaceBubbleListScroll;
    this.viewSpaceContent1 = viewSpaceContent1;
    this.viewSpaceContent2 = viewSpaceContent2;
    this.viewSpaceContent4 = viewSpaceContent4;
    this.viewSuperlikeList = viewSuperlikeList;
    this.viewSuperlikeListSingle = viewSuperlikeListSingle;
    this.vsDistance = vsDistance;
    this.vsLike = vsLike;
    this.vsLocation = vsLocation;
    this.vsMatchRate = vsMatchRate;
    this.vsVerify = vsVerify;
  }

  /**
   * Meets the ViewBinding contract. Callers pass this to setContentView or return it from a
   * fragment's onCreateView; it is the same object given to bind.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is an already inflated layout that contains every ID below. The method
   * returns a fully populated binding or throws; it never returns null or a partly filled
   * instance.
   */
  @NonNull
  public static UserCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed. The code after the block reads it to build the error message.
    int id;
    // A labeled block used as a single exit: each break missingId jumps straight past the return
    // to the throw, and normal completion returns from inside. So the code after the block runs
    // only when some lookup came back null.
    missingId: {
      // Setting id before each lookup keeps it in step with the view being searched for. If a new
      // lookup skipped this step, a failure would report the previous view's ID.
      id = R.id.bottom_info_compose;
      // findChildViewById returns null when no view under rootView has this ID; as the androidx
      // library implements it, it searches the children of a ViewGroup root and returns null for
      // any other root, so a non-ViewGroup root fails right here. The result type is inferred from
      // the variable, so a view with this ID but another class throws ClassCastException instead
      // of the NPE below.
      ComposeView bottomInfoCompose = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoCompose == null) {
        break missingId;
      }

      id = R.id.bubble_list;
      InfoBubbleListView bubbleList = ViewBindings.findChildViewById(rootView, id);
      if (bubbleList == null) {
        break missingId;
      }

      id = R.id.bubble_list_container;
      ConstraintLayout bubbleListContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleListContainer == null) {
        break missingId;
      }

      id = R.id.bubble_list_container_1;
      ConstraintLayout bubbleListContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleListContainer1 == null) {
        break missingId;
      }

      id = R.id.bubble_list_container_2;
      ConstraintLayout bubbleListContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (bubbleListContainer2 == null) {
        break missingId;
      }

      id = R.id.bubble_list_container_danmu;
      ConstraintLayout bubbleListContainerDanmu = ViewBindings.findChildViewById(rootView, id);
      if (bubbleListContainerDanmu == null) {
        break missingId;
      }

      id = R.id.bubble_list_feature_container;
      LinearLayout bubbleListFeatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleListFeatureContainer == null) {
        break missingId;
      }

      // Worked case: if the layout lacks R.id.card, the seven lookups before it succeed, this one
      // yields null, and the break leaves id equal to R.id.card. No later ID is searched, and the
      // thrown message names the card resource.
      id = R.id.card;
      FrameLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_1;
      ConstraintLayout content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_2;
      ConstraintLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content_3;
      ConstraintLayout content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content_4;
      ConstraintLayout content4 = ViewBindings.findChildViewById(rootView, id);
      if (content4 == null) {
        break missingId;
      }

      id = R.id.content_5;
      ConstraintLayout content5 = ViewBindings.findChildViewById(rootView, id);
      if (content5 == null) {
        break missingId;
      }

      id = R.id.content_danmu;
      FrameLayout contentDanmu = ViewBindings.findChildViewById(rootView, id);
      if (contentDanmu == null) {
        break missingId;
      }

      id = R.id.dark_mask;
      FrameLayout darkMask = ViewBindings.findChildViewById(rootView, id);
      if (darkMask == null) {
        break missingId;
      }

      // If two views in the tree share one ID, the lookup returns the first match found during the
      // search, and the binding never sees the other one.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.image_disable;
      ImageView imageDisable = ViewBindings.findChildViewById(rootView, id);
      if (imageDisable == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      // Lookups follow the field order rather than the visual layout, so the first missing ID
      // reported depends only on this sequence.
      id = R.id.img_avatar_decoration;
      LiveLabeledImageView imgAvatarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarDecoration == null) {
        break missingId;
      }

      id = R.id.img_camera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.img_gender;
      ImageView imgGender = ViewBindings.findChildViewById(rootView, id);
      if (imgGender == null) {
        break missingId;
      }

      id = R.id.img_guard_avatar_decoration;
      LiveLabeledImageView imgGuardAvatarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (imgGuardAvatarDecoration == null) {
        break missingId;
      }

      id = R.id.img_heart;
      ImageView imgHeart = ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
        break missingId;
      }

      id = R.id.img_heart_avatar_decoration;
      LiveLabeledImageView imgHeartAvatarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (imgHeartAvatarDecoration == null) {
        break missingId;
      }

      id = R.id.img_lottery_left;
      ImageView imgLotteryLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLotteryLeft == null) {
        break missingId;
      }

      id = R.id.img_lottery_left_avatar_decoration;
      LiveLabeledImageView imgLotteryLeftAvatarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (imgLotteryLeftAvatarDecoration == null) {
        break missingId;
      }

      id = R.id.img_lottery_right;
      ImageView imgLotteryRight = ViewBindings.findChildViewById(rootView, id);
      if (imgLotteryRight == null) {
        break missingId;
      }

      id = R.id.img_lottery_right_avatar_decoration;
      LiveLabeledImageView imgLotteryRightAvatarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (imgLotteryRightAvatarDecoration == null) {
        break missingId;
      }

      id = R.id.img_lottie_left;
      ImageView imgLottieLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLottieLeft == null) {
        break missingId;
      }

      id = R.id.img_lottie_left_avatar_decoration;
      LiveLabeledImageView imgLottieLeftAvatarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (imgLottieLeftAvatarDecoration == null) {
        break missingId;
      }

      id = R.id.img_match;
      ImageView imgMatch = ViewBindings.findChildViewById(rootView, id);
      if (imgMatch == null) {
        break missingId;
      }

      id = R.id.img_superlike;
      ImageView imgSuperlike = ViewBindings.findChildViewById(rootView, id);
      if (imgSuperlike == null) {
        break missingId;
      }

      // The numbered superlike images are looked up before their frames, so a layout missing both
      // img_superlike_1 and img_superlike_1_frame reports only img_superlike_1.
      id = R.id.img_superlike_1;
      RoundedImageView imgSuperlike1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSuperlike1 == null) {
        break missingId;
      }

      id = R.id.img_superlike_1_frame;
      ImageView imgSuperlike1Frame = ViewBindings.findChildViewById(rootView, id);
      if (imgSuperlike1Frame == null) {
        break missingId;
      }

      id = R.id.img_superlike_2;
      RoundedImageView imgSuperlike2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSuperlike2 == null) {
        break missingId;
      }

      id = R.id.img_superlike_2_frame;
      ImageView imgSuperlike2Frame = ViewBindings.findChildViewById(rootView, id);
      if (imgSuperlike2Frame == null) {
        break missingId;
      }

      id = R.id.img_superlike_3;
      RoundedImageView imgSuperlike3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSuperlike3 == null) {
        break missingId;
      }

      id = R.id.img_superlike_3_frame;
      ImageView imgSuperlike3Frame = ViewBindings.findChildViewById(rootView, id);
      if (imgSuperlike3Frame == null) {
        break missingId;
      }

      id = R.id.img_superlike_4;
      RoundedImageView imgSuperlike4 = ViewBindings.findChildViewById(rootView, id);
      if (imgSuperlike4 == null) {
        break missingId;
      }

      id = R.id.img_superlike_4_frame;
      ImageView imgSuperlike4Frame = ViewBindings.findChildViewById(rootView, id);
      if (imgSuperlike4Frame == null) {
        break missingId;
      }

      id = R.id.img_superlike_5;
      ImageView imgSuperlike5 = ViewBindings.findChildViewById(rootView, id);
      if (imgSuperlike5 == null) {
        break missingId;
      }

      id = R.id.img_superlike_6;
      ImageView imgSuperlike6 = ViewBindings.findChildViewById(rootView, id);
      if (imgSuperlike6 == null) {
        break missingId;
      }

      id = R.id.ll_name_age;
      ChildEllipsisLinearLayout llNameAge = ViewBindings.findChildViewById(rootView, id);
      if (llNameAge == null) {
        break missingId;
      }

      id = R.id.operating_progress;
      ComposeView operatingProgress = ViewBindings.findChildViewById(rootView, id);
      if (operatingProgress == null) {
        break missingId;
      }

      id = R.id.superlike_message;
      SuperLikeMessageDisplayView superlikeMessage = ViewBindings.findChildViewById(rootView, id);
      if (superlikeMessage == null) {
        break missingId;
      }

      id = R.id.tv_bottom_desc;
      AppCompatTextView tvBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDesc == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_gift_countdown_control_frequently;
      TextView tvBottomInfoGiftCountdownControlFrequently = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoGiftCountdownControlFrequently == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_gift_destination;
      TextView tvBottomInfoGiftDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoGiftDestination == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_gift_introduction;
      TextView tvBottomInfoGiftIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoGiftIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_gift_receive;
      EmojiAppCompatTextView tvBottomInfoGiftReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoGiftReceive == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_gift_send;
      FirstLineDrawableLeftTextView tvBottomInfoGiftSend = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoGiftSend == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_heart;
      FirstLineDrawableLeftTextView tvBottomInfoHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoHeart == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_like_me;
      FirstLineDrawableLeftTextView tvBottomInfoLikeMe = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoLikeMe == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_match_criteria;
      EmojiAppCompatTextView tvBottomInfoMatchCriteria = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoMatchCriteria == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_my_wishes;
      EmojiAppCompatTextView tvBottomInfoMyWishes = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoMyWishes == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_say_hi;
      TextView tvBottomInfoSayHi = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoSayHi == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_self;
      EmptyGoneTextView tvBottomInfoSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoSelf == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_signature;
      EmptyGoneTextView tvBottomInfoSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoSignature == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      AppCompatTextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text_1;
      FirstLineDrawableLeftTextView tvBottomText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText1 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text_2;
      FirstLineDrawableLeftTextView tvBottomText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText2 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text_3;
      FirstLineDrawableLeftTextView tvBottomText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText3 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text_4;
      EmojiAppCompatTextView tvBottomText4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText4 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text_5;
      FirstLineDrawableLeftTextView tvBottomText5 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText5 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text_6;
      EmojiAppCompatTextView tvBottomText6 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText6 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text_7;
      FirstLineDrawableLeftTextView tvBottomText7 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText7 == null) {
        break missingId;
      }

      id = R.id.tv_bubble_content;
      AppCompatTextView tvBubbleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBubbleContent == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      // The gfit and gift lookups use different IDs and result types; deleting either from the
      // layout makes bind throw, since both are required.
      id = R.id.tv_content_1_gfit;
      EmojiAppCompatTextView tvContent1Gfit = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Gfit == null) {
        break missingId;
      }

      id = R.id.tv_content_1_gift;
      FirstLineDrawableLeftTextView tvContent1Gift = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Gift == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_2_button;
      TextView tvContent2Button = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Button == null) {
        break missingId;
      }

      id = R.id.tv_content_2_content;
      TextView tvContent2Content = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Content == null) {
        break missingId;
      }

      id = R.id.tv_content_2_top;
      TextView tvContent2Top = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Top == null) {
        break missingId;
      }

      id = R.id.tv_content_3;
      AppCompatTextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_content_3_left;
      AppCompatTextView tvContent3Left = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3Left == null) {
        break missingId;
      }

      id = R.id.tv_content_3_mid;
      AppCompatTextView tvContent3Mid = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3Mid == null) {
        break missingId;
      }

      id = R.id.tv_content_3_right;
      AppCompatTextView tvContent3Right = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3Right == null) {
        break missingId;
      }

      id = R.id.tv_content_4;
      TextView tvContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_content_4_desc;
      AppCompatTextView tvContent4Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4Desc == null) {
        break missingId;
      }

      id = R.id.tv_content_4_min;
      EmojiAppCompatTextView tvContent4Min = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4Min == null) {
        break missingId;
      }

      id = R.id.tv_content_4_percent;
      TextView tvContent4Percent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4Percent == null) {
        break missingId;
      }

      id = R.id.tv_content_4_title;
      TextView tvContent4Title = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4Title == null) {
        break missingId;
      }

      id = R.id.tv_content_5;
      TextView tvContent5 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5 == null) {
        break missingId;
      }

      id = R.id.tv_content_5_left;
      AppCompatTextView tvContent5Left = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5Left == null) {
        break missingId;
      }

      id = R.id.tv_content_5_left_desc;
      AppCompatTextView tvContent5LeftDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5LeftDesc == null) {
        break missingId;
      }

      id = R.id.tv_content_5_mid;
      AppCompatTextView tvContent5Mid = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5Mid == null) {
        break missingId;
      }

      id = R.id.tv_content_5_mid_desc;
      AppCompatTextView tvContent5MidDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5MidDesc == null) {
        break missingId;
      }

      id = R.id.tv_content_5_right;
      AppCompatTextView tvContent5Right = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5Right == null) {
        break missingId;
      }

      id = R.id.tv_content_5_right_desc;
      AppCompatTextView tvContent5RightDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5RightDesc == null) {
        break missingId;
      }

      id = R.id.tv_content_danmu;
      TextView tvContentDanmu = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDanmu == null) {
        break missingId;
      }

      id = R.id.tv_content_danmu_desc;
      AppCompatTextView tvContentDanmuDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDanmuDesc == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      NotFontScaleTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_location;
      NotFontScaleTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name_age;
      FirstLineDrawableLeftTextView tvNameAge = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAge == null) {
        break missingId;
      }

      id = R.id.tv_name_age_2;
      FirstLineDrawableLeftTextView tvNameAge2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAge2 == null) {
        break missingId;
      }

      id = R.id.tv_personal_info;
      AppCompatTextView tvPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfo == null) {
        break missingId;
      }

      id = R.id.tv_signature_2;
      FirstLineDrawableLeftTextView tvSignature2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature2 == null) {
        break missingId;
      }

      // The binding checks only that this view exists and has the right class; its children are
      // not searched or bound.
      id = R.id.user_post_container;
      UserPreviewPostLayout userPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (userPostContainer == null) {
        break missingId;
      }

      id = R.id.view_padding;
      View viewPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewPadding == null) {
        break missingId;
      }

      id = R.id.view_photo_1;
      LivePhotoView viewPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoto1 == null) {
        break missingId;
      }

      id = R.id.view_photo_1_superlike;
      LivePhotoView viewPhoto1Superlike = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoto1Superlike == null) {
        break missingId;
      }

      id = R.id.view_photo_2;
      LivePhotoView viewPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoto2 == null) {
        break missingId;
      }

      id = R.id.view_photo_2_superlike;
      LivePhotoView viewPhoto2Superlike = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoto2Superlike == null) {
        break missingId;
      }

      id = R.id.view_photo_3;
      LivePhotoView viewPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoto3 == null) {
        break missingId;
      }

      id = R.id.view_photo_3_superlike;
      LivePhotoView viewPhoto3Superlike = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoto3Superlike == null) {
        break missingId;
      }

      id = R.id.view_photo_title_0;
      PelreVoPersentView viewPhotoTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoTitle0 == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      id = R.id.view_space_bubble_list_scroll;
      View viewSpaceBubbleListScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceBubbleListScroll == null) {
        break missingId;
      }

      id = R.id.view_space_content_1;
      View viewSpaceContent1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceContent1 == null) {
        break missingId;
      }

      id = R.id.view_space_content_2;
      View viewSpaceContent2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceContent2 == null) {
        break missingId;
      }

      id = R.id.view_space_content_4;
      View viewSpaceContent4 = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceContent4 == null) {
        break missingId;
      }

      id = R.id.view_superlike_list;
      View viewSuperlikeList = ViewBindings.findChildViewById(rootView, id);
      if (viewSuperlikeList == null) {
        break missingId;
      }

      id = R.id.view_superlike_list_single;
      View viewSuperlikeListSingle = ViewBindings.findChildViewById(rootView, id);
      if (viewSuperlikeListSingle == null) {
        break missingId;
      }

      // A stub can be found only while it is still in the tree. After inflate() it is removed, so
      // binding the same tree again fails on this ID unless some other view now carries it.
      id = R.id.vs_distance;
      ViewStub vsDistance = ViewBindings.findChildViewById(rootView, id);
      if (vsDistance == null) {
        break missingId;
      }

      id = R.id.vs_like;
      ViewStub vsLike = ViewBindings.findChildViewById(rootView, id);
      if (vsLike == null) {
        break missingId;
      }

      id = R.id.vs_location;
      ViewStub vsLocation = ViewBindings.findChildViewById(rootView, id);
      if (vsLocation == null) {
        break missingId;
      }

      id = R.id.vs_match_rate;
      ViewStub vsMatchRate = ViewBindings.findChildViewById(rootView, id);
      if (vsMatchRate == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local variable passed to the constructor below
      // is non-null.
      id = R.id.vs_verify;
      ViewStub vsVerify = ViewBindings.findChildViewById(rootView, id);
      if (vsVerify == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The arguments must follow the constructor's
      // parameter order exactly, as its comment explains.
      return new UserCardBinding(rootView, bottomInfoCompose, bubbleList, bubbleListContainer,
          bubbleListContainer1, bubbleListContainer2, bubbleListContainerDanmu,
          bubbleListFeatureContainer, card, container, content1, content2, content3, content4,
          content5, contentDanmu, darkMask, guideline, guideline2, imageDisable, imgAvatar,
          imgAvatarDecoration, imgCamera, imgGender, imgGuardAvatarDecoration, imgHeart,
          imgHeartAvatarDecoration, imgLotteryLeft, imgLotteryLeftAvatarDecoration, imgLotteryRight,
          imgLotteryRightAvatarDecoration, imgLottieLeft, imgLottieLeftAvatarDecoration, imgMatch,
          imgSuperlike, imgSuperlike1,
          imgSuperlike1Frame, imgSuperlike2, imgSuperlike2Frame, imgSuperlike3, imgSuperlike3Frame,
          imgSuperlike4, imgSuperlike4Frame, imgSuperlike5, imgSuperlike6,
          llNameAge, operatingProgress, superlikeMessage, tvBottomDesc,
          tvBottomInfoGiftCountdownControlFrequently, tvBottomInfoGiftDestination,
          tvBottomInfoGiftIntroduction, tvBottomInfoGiftReceive, tvBottomInfoGiftSend,
          tvBottomInfoHeart, tvBottomInfoLikeMe, tvBottomInfoMatchCriteria, tvBottomInfoMyWishes,
          tvBottomInfoSayHi, tvBottomInfoSelf, tvBottomInfoSignature, tvBottomText, tvBottomText1,
          tvBottomText2, tvBottomText3, tvBottomText4, tvBottomText5, tvBottomText6, tvBottomText7,
          tvBubbleContent, tvContent1, tvContent1Gfit, tvContent1Gift, tvContent2, tvContent2Button,
          tvContent2Content, tvContent2Top, tvContent3, tvContent3Left, tvContent3Mid,
          tvContent3Right, tvContent4, tvContent4Desc, tvContent4Min, tvContent4Percent,
          tvContent4Title, tvContent5, tvContent5Left, tvContent5LeftDesc, tvContent5Mid,
          tvContent5MidDesc, tvContent5Right, tvContent5RightDesc, tvContentDanmu,
          tvContentDanmuDesc, tvDistance, tvLocation, tvNameAge, tvNameAge2, tvPersonalInfo,
          tvSignature2, userPostContainer, viewPadding, viewPhoto1, viewPhoto1Superlike,
          viewPhoto2, viewPhoto2Superlike, viewPhoto3, viewPhoto3Superlike, viewPhotoTitle0,
          viewSpace, viewSpaceBubbleListScroll, viewSpaceContent1, viewSpaceContent2,
          viewSpaceContent4, viewSuperlikeList, viewSuperlikeListSingle, vsDistance, vsLike,
          vsLocation, vsMatchRate, vsVerify);
    }
    // Reached only through a break, with id holding the failing ID. getResourceName returns the
    // full resource name in package:type/entry form, so a missing card produces a name ending in
    // id/card.
    String missingId = rootView.getResources().getResourceName(id);
    // The error names the first missing view only; a layout missing several IDs has to be fixed
    // and bound again to reveal the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
