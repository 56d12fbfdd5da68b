/*
 * Wraps the inflated chat_preview_info layout, whose root must be a FrameLayout, and exposes
 * nearly two hundred of its descendants as final fields. These cover blur and comment-shadow
 * overlays, several sets of live photo and photo slots, question and answer texts with comment
 * icons and containers, location views, ComposeViews and ViewStubs. Both inflate overloads end in
 * bind, which resolves each id in one fixed sequence and jumps to a single throw at the first
 * miss. Nine ids are resolved twice under two field names, so those pairs of fields hold one and
 * the same view, sometimes under two declared types.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendator.galnoto.views.LiveLabeledImageView;
import com.zendator.galnoto.views.LivePhotoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.pelrevo.PelreVoPersentView;
import com.zendator.galnoto.views.InfoBubbleListView;
import com.zendator.galnoto.views.UserCommentItemLayout;

/**
 * Binding for chat_preview_info.xml, written from the views that its callers use.
 */
public final class ChatPreviewInfoBinding implements ViewBinding {
  /**
   * Declared FrameLayout because bind casts the root to that type after every child lookup
   * succeeds; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed TextView, as is tvBlurPhotoAction; blurPhotoMask below is plain View, so of these three
   * only the two texts are class-checked when bound.
   */
  @NonNull
  public final TextView tvBlurPhotoTip;

  @NonNull
  public final TextView tvBlurPhotoAction;

  @NonNull
  public final View blurPhotoMask;

  /**
   * First of fourteen shadow fields named by ordinal, each with its own id and bound in ordinal
   * order. They are separate fields, not an array, so code that updates all of them must name each
   * one.
   */
  @NonNull
  public final View firstCommentShadow;

  @NonNull
  public final View secondCommentShadow;

  @NonNull
  public final View thirdCommentShadow;

  @NonNull
  public final View fourthCommentShadow;

  @NonNull
  public final View fifthCommentShadow;

  @NonNull
  public final View sixthCommentShadow;

  @NonNull
  public final View seventhCommentShadow;

  @NonNull
  public final View eighthCommentShadow;

  @NonNull
  public final View ninthCommentShadow;

  @NonNull
  public final View tenthCommentShadow;

  @NonNull
  public final View eleventhCommentShadow;

  @NonNull
  public final View twelfthCommentShadow;

  @NonNull
  public final View thirteenthCommentShadow;

  @NonNull
  public final View fourteenthCommentShadow;

  /**
   * First of five LivePhotoView fields named by ordinal; their ids differ from live_photo1 to
   * live_photo5 further down, so the two sets are distinct views.
   */
  @NonNull
  public final LivePhotoView livePhotoFirst;

  @NonNull
  public final LivePhotoView livePhotoSecond;

  @NonNull
  public final LivePhotoView livePhotoThird;

  @NonNull
  public final LivePhotoView livePhotoFourth;

  @NonNull
  public final LivePhotoView livePhotoFifth;

  /**
   * Typed LiveLabeledImageView, so the view at iv_photo_second must be that class or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final LiveLabeledImageView ivPhotoSecond;

  @NonNull
  public final ImageView ivPhotoSecondIcon;

  @NonNull
  public final View shadowPhotoSecond;

  /**
   * Typed ConstraintLayout, so cl_photo_second is class-checked, while shadowPhotoSecond in the
   * same group stays plain View.
   */
  @NonNull
  public final ConstraintLayout clPhotoSecond;

  @NonNull
  public final TextView photoSecondLabel;

  @NonNull
  public final View flMbti;

  @NonNull
  public final View contentView;

  @NonNull
  public final View blackVipView;

  /**
   * Typed TextView, so iv_location_hint must hold a TextView or a subclass; an ImageView there
   * would make bind throw ClassCastException.
   */
  @NonNull
  public final TextView ivLocationHint;

  @NonNull
  public final TextView tvLocationHint;

  @NonNull
  public final View locationHintAction;

  @NonNull
  public final TextView tvLocationDistance;

  @NonNull
  public final View llPrivaTra;

  /**
   * cl_soul_ideal is a separate id from vs_soul_ideal, so clSoulIdeal and vsSoulIdeal are
   * different views.
   */
  @NonNull
  public final View clSoulIdeal;

  @NonNull
  public final View clSoulDistribution;

  /**
   * Holds the stub itself. inflate() removes it from the tree and returns the new view, which
   * callers must keep, because this field goes on pointing at the detached stub and a second
   * inflate() on it throws.
   */
  @NonNull
  public final ViewStub soulMbtiStub;

  @NonNull
  public final ComposeView a0;

  @NonNull
  public final ComposeView h1;

  @NonNull
  public final View y0;

  @NonNull
  public final View h0;

  @NonNull
  public final View s0;

  @NonNull
  public final View m0;

  @NonNull
  public final ImageView T0;

  @NonNull
  public final TextView R1;

  @NonNull
  public final PelreVoPersentView O2;

  @NonNull
  public final View N1;

  @NonNull
  public final TextView P1;

  @NonNull
  public final View U0;

  @NonNull
  public final NestedScrollView j1;

  /**
   * One of four ComposeView fields; the binding only locates it, and it renders nothing until
   * content is set on it.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final View bubbleFixedView;

  /**
   * A RecyclerView that bind only locates; it lays out no items until a caller gives it a layout
   * manager and an adapter.
   */
  @NonNull
  public final RecyclerView bubbleContainer;

  @NonNull
  public final TextView genderHintText;

  @NonNull
  public final View infoBubbleContainer;

  /**
   * Typed InfoBubbleListView, while infoBubbleContainer is plain View, so in bind only the list's
   * class is checked.
   */
  @NonNull
  public final InfoBubbleListView infoBubbleList;

  @NonNull
  public final TextView answerOneText;

  @NonNull
  public final TextView answerTwoText;

  @NonNull
  public final TextView answerThreeText;

  /**
   * Because it shares iv_comment_daily with ivCommentDaily, a click listener set through either
   * field replaces one set through the other, and hiding one hides both.
   */
  @NonNull
  public final ImageView answerOneIcon;

  @NonNull
  public final View answerOneIconGroup;

  @NonNull
  public final TextView answerFourText;

  @NonNull
  public final TextView answerFiveText;

  @NonNull
  public final TextView answerSixText;

  /**
   * Shares iv_comment_wish with ivCommentWish, so state changed through one field, such as
   * visibility or a listener, shows through the other.
   */
  @NonNull
  public final ImageView answerFourIcon;

  @NonNull
  public final View answerFourIconGroup;

  @NonNull
  public final TextView quest0Question;

  @NonNull
  public final TextView quest0Answer;

  @NonNull
  public final ImageView quest0Icon;

  @NonNull
  public final View quest0IconGroup;

  @NonNull
  public final TextView quest2Question;

  @NonNull
  public final TextView quest2Answer;

  /**
   * Resolved from iv_comment_quest3, not iv_comment_quest2, because that id goes to
   * questionAnswerMark and ivCommentQuest2. So quest2Icon == ivCommentQuest3 and
   * questionAnswerMark == ivCommentQuest2 for every binding bind returns.
   */
  @NonNull
  public final ImageView quest2Icon;

  @NonNull
  public final View quest2IconGroup;

  @NonNull
  public final TextView commentEntryText;

  /**
   * First of three UserCommentItemLayout slots with numbered ids, bound in order; each must be
   * that class or a subclass.
   */
  @NonNull
  public final UserCommentItemLayout comment1;

  @NonNull
  public final UserCommentItemLayout comment2;

  @NonNull
  public final UserCommentItemLayout comment3;

  @NonNull
  public final TextView commentEntryHint;

  @NonNull
  public final View commentEntryCard;

  /**
   * Holds the view at iv_comment_praise typed only as View; ivCommentPraise is the same object
   * typed ImageView, so use that field when ImageView methods are needed.
   */
  @NonNull
  public final View commentEntryButton;

  @NonNull
  public final View commentPlaceholder;

  @NonNull
  public final View chatEntryContainer;

  @NonNull
  public final View chatEntryButton;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final LiveLabeledImageView liveLabeled1;

  @NonNull
  public final LivePhotoView livePhoto1;

  /**
   * Slot 1 of five photo groups. Each slot has six fields with the same numeric suffix, and bind
   * resolves a slot's six ids before starting the next slot.
   */
  @NonNull
  public final ImageView photo1;

  @NonNull
  public final View photoCard1;

  @NonNull
  public final ConstraintLayout photoLayout1;

  @NonNull
  public final TextView photoLabel1;

  @NonNull
  public final LiveLabeledImageView liveLabeled2;

  @NonNull
  public final LivePhotoView livePhoto2;

  @NonNull
  public final ImageView photo2;

  @NonNull
  public final View photoCard2;

  @NonNull
  public final ConstraintLayout photoLayout2;

  @NonNull
  public final TextView photoLabel2;

  @NonNull
  public final LiveLabeledImageView liveLabeled3;

  @NonNull
  public final LivePhotoView livePhoto3;

  @NonNull
  public final ImageView photo3;

  @NonNull
  public final View photoCard3;

  @NonNull
  public final ConstraintLayout photoLayout3;

  @NonNull
  public final TextView photoLabel3;

  @NonNull
  public final LiveLabeledImageView liveLabeled4;

  @NonNull
  public final LivePhotoView livePhoto4;

  @NonNull
  public final ImageView photo4;

  @NonNull
  public final View photoCard4;

  @NonNull
  public final ConstraintLayout photoLayout4;

  @NonNull
  public final TextView photoLabel4;

  @NonNull
  public final LiveLabeledImageView liveLabeled5;

  @NonNull
  public final LivePhotoView livePhoto5;

  @NonNull
  public final ImageView photo5;

  @NonNull
  public final View photoCard5;

  @NonNull
  public final ConstraintLayout photoLayout5;

  /**
   * photoLabel5 ends the slot groups; a layout lacking any of the thirty slot ids fails bind at
   * the first one in slot order.
   */
  @NonNull
  public final TextView photoLabel5;

  @NonNull
  public final TextView matchTimeText;

  /**
   * familyContainer and clFamily come from different ids, family_container and cl_family, so,
   * unlike the icon fields, they are separate views.
   */
  @NonNull
  public final View familyContainer;

  @NonNull
  public final ImageView familyIcon;

  @NonNull
  public final View familyIconGroup;

  @NonNull
  public final TextView familyText;

  @NonNull
  public final View idealContainer;

  @NonNull
  public final ImageView idealIcon;

  @NonNull
  public final View idealIconGroup;

  @NonNull
  public final TextView idealText;

  @NonNull
  public final View lifeContainer;

  @NonNull
  public final ImageView lifeIcon;

  @NonNull
  public final View lifeIconGroup;

  @NonNull
  public final TextView lifeText;

  /**
   * Like soulMbtiStub, this field keeps the stub after it inflates; cl_soul_distribution is a
   * separate id, bound as clSoulDistribution.
   */
  @NonNull
  public final ViewStub vsSoulDistribution;

  @NonNull
  public final ViewStub vsSoulIdeal;

  @NonNull
  public final ComposeView composePelreVoBanner;

  @NonNull
  public final View contentContainer;

  /**
   * Resolved from R.id.scrollView, the same constant ChatPreviewBottomBinding binds as a
   * ChatPreviewInfoScrollView; here it is typed only as View, so any class passes.
   */
  @NonNull
  public final View scrollView;

  /**
   * Five positions (single, left, top, bottom, right) each have a view, a hint and a message
   * field; all fifteen are plain View, so bind checks only that each id is present.
   */
  @NonNull
  public final View livePhotoViewSingle;

  @NonNull
  public final View livePhotoHintSingle;

  @NonNull
  public final View livePhotoViewLeft;

  @NonNull
  public final View livePhotoHintLeft;

  @NonNull
  public final View livePhotoViewTop;

  @NonNull
  public final View livePhotoHintTop;

  @NonNull
  public final View livePhotoViewBottom;

  @NonNull
  public final View livePhotoHintBottom;

  @NonNull
  public final View livePhotoViewRight;

  @NonNull
  public final View livePhotoHintRight;

  @NonNull
  public final View livePhotoMessageSingle;

  @NonNull
  public final View livePhotoMessageLeft;

  @NonNull
  public final View livePhotoMessageTop;

  @NonNull
  public final View livePhotoMessageBottom;

  @NonNull
  public final View livePhotoMessageRight;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView question2;

  @NonNull
  public final TextView answer2;

  /**
   * Typed View, so calling ImageView methods needs ivCommentQuest2, which is bound from the same
   * iv_comment_quest2 id.
   */
  @NonNull
  public final View questionAnswerMark;

  @NonNull
  public final View cebianView;

  @NonNull
  public final ImageView blurImage2;

  @NonNull
  public final TextView blurText2;

  @NonNull
  public final View zhanweiFl;

  @NonNull
  public final View cardView2;

  @NonNull
  public final View btnShare;

  @NonNull
  public final View btnLocationImportant;

  @NonNull
  public final ImageView ivCommentDaily;

  /**
   * Each cl_ container follows its ivComment icon in bind; unlike the icons, no container id is
   * shared with any other field.
   */
  @NonNull
  public final View clDaily;

  @NonNull
  public final ImageView ivCommentWish;

  @NonNull
  public final View clWish;

  @NonNull
  public final ImageView ivCommentQuest1;

  @NonNull
  public final View clQuest1;

  @NonNull
  public final ImageView ivCommentQuest2;

  @NonNull
  public final View clQuest2;

  @NonNull
  public final ImageView ivCommentQuest3;

  @NonNull
  public final View clQuest3;

  @NonNull
  public final View btnEditQuest;

  @NonNull
  public final ImageView ivCommentPraise;

  @NonNull
  public final View clPraise;

  @NonNull
  public final View btnInviteFriendComment;

  /**
   * ivCommentPhoto1 to ivCommentPhoto5 alternate with ivPhoto1 to ivPhoto5; the iv_photo ids
   * differ from photo1 to photo5 above, so these are separate views from the slot groups.
   */
  @NonNull
  public final ImageView ivCommentPhoto1;

  @NonNull
  public final ImageView ivPhoto1;

  @NonNull
  public final ImageView ivCommentPhoto2;

  @NonNull
  public final ImageView ivPhoto2;

  @NonNull
  public final ImageView ivCommentPhoto3;

  @NonNull
  public final ImageView ivPhoto3;

  @NonNull
  public final ImageView ivCommentPhoto4;

  @NonNull
  public final ImageView ivPhoto4;

  @NonNull
  public final ImageView ivCommentPhoto5;

  @NonNull
  public final ImageView ivPhoto5;

  /**
   * Typed ImageView, so the view at btn_edit_photo must be an ImageView or a subclass, unlike
   * btnEditQuest, which accepts any View.
   */
  @NonNull
  public final ImageView btnEditPhoto;

  @NonNull
  public final View btnLookOnline;

  @NonNull
  public final ImageView ivCommentFamily;

  @NonNull
  public final View clFamily;

  @NonNull
  public final ImageView ivCommentIdeal;

  @NonNull
  public final View clIdeal;

  @NonNull
  public final ImageView ivCommentExpectedLife;

  @NonNull
  public final View clExpectedLife;

  /**
   * Private, so only bind creates instances, and only after each argument has been found. Dozens
   * of parameters share the type View, so a swapped argument in bind's call would compile and bind
   * the wrong view.
   */
  private ChatPreviewInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView tvBlurPhotoTip, @NonNull TextView tvBlurPhotoAction, @NonNull View blurPhotoMask, @NonNull View firstCommentShadow, @NonNull View secondCommentShadow, @NonNull View thirdCommentShadow, @NonNull View fourthCommentShadow, @NonNull View fifthCommentShadow, @NonNull View sixthCommentShadow, @NonNull View seventhCommentShadow, @NonNull View eighthCommentShadow, @NonNull View ninthCommentShadow, @NonNull View tenthCommentShadow, @NonNull View eleventhCommentShadow, @NonNull View twelfthCommentShadow, @NonNull View thirteenthCommentShadow, @NonNull View fourteenthCommentShadow, @NonNull LivePhotoView livePhotoFirst, @NonNull LivePhotoView livePhotoSecond, @NonNull LivePhotoView livePhotoThird, @NonNull LivePhotoView livePhotoFourth, @NonNull LivePhotoView livePhotoFifth, @NonNull LiveLabeledImageView ivPhotoSecond, @NonNull ImageView ivPhotoSecondIcon, @NonNull View shadowPhotoSecond, @NonNull ConstraintLayout clPhotoSecond, @NonNull TextView photoSecondLabel, @NonNull View flMbti, @NonNull View contentView, @NonNull View blackVipView, @NonNull TextView ivLocationHint, @NonNull TextView tvLocationHint, @NonNull View locationHintAction, @NonNull TextView tvLocationDistance, @NonNull View llPrivaTra, @NonNull View clSoulIdeal, @NonNull View clSoulDistribution, @NonNull ViewStub soulMbtiStub, @NonNull ComposeView a0, @NonNull ComposeView h1, @NonNull View y0, @NonNull View h0, @NonNull View s0, @NonNull View m0, @NonNull ImageView T0, @NonNull TextView R1, @NonNull PelreVoPersentView O2, @NonNull View N1, @NonNull TextView P1, @NonNull View U0, @NonNull NestedScrollView j1, @NonNull ComposeView composeView, @NonNull View bubbleFixedView, @NonNull RecyclerView bubbleContainer, @NonNull TextView genderHintText, @NonNull View infoBubbleContainer, @NonNull InfoBubbleListView infoBubbleList, @NonNull TextView answerOneText, @NonNull TextView answerTwoText, @NonNull TextView answerThreeText, @NonNull ImageView answerOneIcon, @NonNull View answerOneIconGroup, @NonNull TextView answerFourText, @NonNull TextView answerFiveText, @NonNull TextView answerSixText, @NonNull ImageView answerFourIcon, @NonNull View answerFourIconGroup, @NonNull TextView quest0Question, @NonNull TextView quest0Answer, @NonNull ImageView quest0Icon, @NonNull View quest0IconGroup, @NonNull TextView quest2Question, @NonNull TextView quest2Answer, @NonNull ImageView quest2Icon, @NonNull View quest2IconGroup, @NonNull TextView commentEntryText, @NonNull UserCommentItemLayout comment1, @NonNull UserCommentItemLayout comment2, @NonNull UserCommentItemLayout comment3, @NonNull TextView commentEntryHint, @NonNull View commentEntryCard, @NonNull View commentEntryButton, @NonNull View commentPlaceholder, @NonNull View chatEntryContainer, @NonNull View chatEntryButton, @NonNull TextView positionText, @NonNull LiveLabeledImageView liveLabeled1, @NonNull LivePhotoView livePhoto1, @NonNull ImageView photo1, @NonNull View photoCard1, @NonNull ConstraintLayout photoLayout1, @NonNull TextView photoLabel1, @NonNull LiveLabeledImageView liveLabeled2, @NonNull LivePhotoView livePhoto2, @NonNull ImageView photo2, @NonNull View photoCard2, @NonNull ConstraintLayout photoLayout2, @NonNull TextView photoLabel2, @NonNull LiveLabeledImageView liveLabeled3, @NonNull LivePhotoView livePhoto3, @NonNull ImageView photo3, @NonNull View photoCard3, @NonNull ConstraintLayout photoLayout3, @NonNull TextView photoLabel3, @NonNull LiveLabeledImageView liveLabeled4, @NonNull LivePhotoView livePhoto4, @NonNull ImageView photo4, @NonNull View photoCard4, @NonNull ConstraintLayout photoLayout4, @NonNull TextView photoLabel4, @NonNull LiveLabeledImageView liveLabeled5, @NonNull LivePhotoView livePhoto5, @NonNull ImageView photo5, @NonNull View photoCard5, @NonNull ConstraintLayout photoLayout5, @NonNull TextView photoLabel5, @NonNull TextView matchTimeText, @NonNull View familyContainer, @NonNull ImageView familyIcon, @NonNull View familyIconGroup, @NonNull TextView familyText, @NonNull View idealContainer, @NonNull ImageView idealIcon, @NonNull View idealIconGroup, @NonNull TextView idealText, @NonNull View lifeContainer, @NonNull ImageView lifeIcon, @NonNull View lifeIconGroup, @NonNull TextView lifeText, @NonNull ViewStub vsSoulDistribution, @NonNull ViewStub vsSoulIdeal, @NonNull ComposeView composePelreVoBanner, @NonNull View contentContainer, @NonNull View scrollView, @NonNull View livePhotoViewSingle, @NonNull View livePhotoHintSingle, @NonNull View livePhotoViewLeft, @NonNull View livePhotoHintLeft, @NonNull View livePhotoViewTop, @NonNull View livePhotoHintTop, @NonNull View livePhotoViewBottom, @NonNull View livePhotoHintBottom, @NonNull View livePhotoViewRight, @NonNull View livePhotoHintRight, @NonNull View livePhotoMessageSingle, @NonNull View livePhotoMessageLeft, @NonNull View livePhotoMessageTop, @NonNull View livePhotoMessageBottom, @NonNull View livePhotoMessageRight, @NonNull ImageView locationIcon, @NonNull TextView locationTv, @NonNull TextView question2, @NonNull TextView answer2, @NonNull View questionAnswerMark, @NonNull View cebianView, @NonNull ImageView blurImage2, @NonNull TextView blurText2, @NonNull View zhanweiFl, @NonNull View cardView2, @NonNull View btnShare, @NonNull View btnLocationImportant, @NonNull ImageView ivCommentDaily, @NonNull View clDaily, @NonNull ImageView ivCommentWish, @NonNull View clWish, @NonNull ImageView ivCommentQuest1, @NonNull View clQuest1, @NonNull ImageView ivCommentQuest2, @NonNull View clQuest2, @NonNull ImageView ivCommentQuest3, @NonNull View clQuest3, @NonNull View btnEditQuest, @NonNull ImageView ivCommentPraise, @NonNull View clPraise, @NonNull View btnInviteFriendComment, @NonNull ImageView ivCommentPhoto1, @NonNull ImageView ivPhoto1, @NonNull ImageView ivCommentPhoto2, @NonNull ImageView ivPhoto2, @NonNull ImageView ivCommentPhoto3, @NonNull ImageView ivPhoto3, @NonNull ImageView ivCommentPhoto4, @NonNull ImageView ivPhoto4, @NonNull ImageView ivCommentPhoto5, @NonNull ImageView ivPhoto5, @NonNull ImageView btnEditPhoto, @NonNull View btnLookOnline, @NonNull ImageView ivCommentFamily, @NonNull View clFamily, @NonNull ImageView ivCommentIdeal, @NonNull View clIdeal, @NonNull ImageView ivCommentExpectedLife, @NonNull View clExpectedLife) {
    this.rootView = rootView;
    this.tvBlurPhotoTip = tvBlurPhotoTip;
    this.tvBlurPhotoAction = tvBlurPhotoAction;
    this.blurPhotoMask = blurPhotoMask;
    this.firstCommentShadow = firstCommentShadow;
    this.secondCommentShadow = secondCommentShadow;
    this.thirdCommentShadow = thirdCommentShadow;
    this.fourthCommentShadow = fourthCommentShadow;
    this.fifthCommentShadow = fifthCommentShadow;
    this.sixthCommentShadow = sixthCommentShadow;
    this.seventhCommentShadow = seventhCommentShadow;
    this.eighthCommentShadow = eighthCommentShadow;
    this.ninthCommentShadow = ninthCommentShadow;
    this.tenthCommentShadow = tenthCommentShadow;
    this.eleventhCommentShadow = eleventhCommentShadow;
    this.twelfthCommentShadow = twelfthCommentShadow;
    this.thirteenthCommentShadow = thirteenthCommentShadow;
    this.fourteenthCommentShadow = fourteenthCommentShadow;
    this.livePhotoFirst = livePhotoFirst;
    this.livePhotoSecond = livePhotoSecond;
    this.livePhotoThird = livePhotoThird;
    this.livePhotoFourth = livePhotoFourth;
    this.livePhotoFifth = livePhotoFifth;
    this.ivPhotoSecond = ivPhotoSecond;
    this.ivPhotoSecondIcon = ivPhotoSecondIcon;
    this.shadowPhotoSecond = shadowPhotoSecond;
    this.clPhotoSecond = clPhotoSecond;
    this.photoSecondLabel = photoSecondLabel;
    this.flMbti = flMbti;
    this.contentView = contentView;
    this.blackVipView = blackVipView;
    this.ivLocationHint = ivLocationHint;
    this.tvLocationHint = tvLocationHint;
    this.locationHintAction = locationHintAction;
    this.tvLocationDistance = tvLocationDistance;
    this.llPrivaTra = llPrivaTra;
    this.clSoulIdeal = clSoulIdeal;
    this.clSoulDistribution = clSoulDistribution;
    this.soulMbtiStub = soulMbtiStub;
    this.a0 = a0;
    this.h1 = h1;
    this.y0 = y0;
    this.h0 = h0;
    this.s0 = s0;
    this.m0 = m0;
    this.T0 = T0;
    this.R1 = R1;
    this.O2 = O2;
    this.N1 = N1;
    this.P1 = P1;
    this.U0 = U0;
    this.j1 = j1;
    this.composeView = composeView;
    this.bubbleFixedView = bubbleFixedView;
    this.bubbleContainer = bubbleContainer;
    this.genderHintText = genderHintText;
    this.infoBubbleContainer = infoBubbleContainer;
    this.infoBubbleList = infoBubbleList;
    this.answerOneText = answerOneText;
    this.answerTwoText = answerTwoText;
    this.answerThreeText = answerThreeText;
    this.answerOneIcon = answerOneIcon;
    this.answerOneIconGroup = answerOneIconGroup;
    this.answerFourText = answerFourText;
    this.answerFiveText = answerFiveText;
    this.answerSixText = answerSixText;
    this.answerFourIcon = answerFourIcon;
    this.answerFourIconGroup = answerFourIconGroup;
    this.quest0Question = quest0Question;
    this.quest0Answer = quest0Answer;
    this.quest0Icon = quest0Icon;
    this.quest0IconGroup = quest0IconGroup;
    this.quest2Question = quest2Question;
    this.quest2Answer = quest2Answer;
    this.quest2Icon = quest2Icon;
    this.quest2IconGroup = quest2IconGroup;
    this.commentEntryText = commentEntryText;
    this.comment1 = comment1;
    this.comment2 = comment2;
    this.comment3 = comment3;
    this.commentEntryHint = commentEntryHint;
    this.commentEntryCard = commentEntryCard;
    this.commentEntryButton = commentEntryButton;
    this.commentPlaceholder = commentPlaceholder;
    this.chatEntryContainer = chatEntryContainer;
    this.chatEntryButton = chatEntryButton;
    this.positionText = positionText;
    this.liveLabeled1 = liveLabeled1;
    this.livePhoto1 = livePhoto1;
    this.photo1 = photo1;
    this.photoCard1 = photoCard1;
    this.photoLayout1 = photoLayout1;
    this.photoLabel1 = photoLabel1;
    this.liveLabeled2 = liveLabeled2;
    this.livePhoto2 = livePhoto2;
    this.photo2 = photo2;
    this.photoCard2 = photoCard2;
    this.photoLayout2 = photoLayout2;
    this.photoLabel2 = photoLabel2;
    this.liveLabeled3 = liveLabeled3;
    this.livePhoto3 = livePhoto3;
    this.photo3 = photo3;
    this.photoCard3 = photoCard3;
    this.photoLayout3 = photoLayout3;
    this.photoLabel3 = photoLabel3;
    this.liveLabeled4 = liveLabeled4;
    this.livePhoto4 = livePhoto4;
    this.photo4 = photo4;
    this.photoCard4 = photoCard4;
    this.photoLayout4 = photoLayout4;
    this.photoLabel4 = photoLabel4;
    this.liveLabeled5 = liveLabeled5;
    this.livePhoto5 = livePhoto5;
    this.photo5 = photo5;
    this.photoCard5 = photoCard5;
    this.photoLayout5 = photoLayout5;
    this.photoLabel5 = photoLabel5;
    this.matchTimeText = matchTimeText;
    this.familyContainer = familyContainer;
    this.familyIcon = familyIcon;
    this.familyIconGroup = familyIconGroup;
    this.familyText = familyText;
    this.idealContainer = idealContainer;
    this.idealIcon = idealIcon;
    this.idealIconGroup = idealIconGroup;
    this.idealText = idealText;
    this.lifeContainer = lifeContainer;
    this.lifeIcon = lifeIcon;
    this.lifeIconGroup = lifeIconGroup;
    this.lifeText = lifeText;
    this.vsSoulDistribution = vsSoulDistribution;
    this.vsSoulIdeal = vsSoulIdeal;
    this.composePelreVoBanner = composePelreVoBanner;
    this.contentContainer = contentContainer;
    this.scrollView = scrollView;
    this.livePhotoViewSingle = livePhotoViewSingle;
    this.livePhotoHintSingle = livePhotoHintSingle;
    this.livePhotoViewLeft = livePhotoViewLeft;
    this.livePhotoHintLeft = livePhotoHintLeft;
    this.livePhotoViewTop = livePhotoViewTop;
    this.livePhotoHintTop = livePhotoHintTop;
    this.livePhotoViewBottom = livePhotoViewBottom;
    this.livePhotoHintBottom = livePhotoHintBottom;
    this.livePhotoViewRight = livePhotoViewRight;
    this.livePhotoHintRight = livePhotoHintRight;
    this.livePhotoMessageSingle = livePhotoMessageSingle;
    this.livePhotoMessageLeft = livePhotoMessageLeft;
    this.livePhotoMessageTop = livePhotoMessageTop;
    this.livePhotoMessageBottom = livePhotoMessageBottom;
    this.livePhotoMessageRight = livePhotoMessageRight;
    this.locationIcon = locationIcon;
    this.locationTv = locationTv;
    this.question2 = question2;
    this.answer2 = answer2;
    this.questionAnswerMark = questionAnswerMark;
    this.cebianView = cebianView;
    this.blurImage2 = blurImage2;
    this.blurText2 = blurText2;
    this.zhanweiFl = zhanweiFl;
    this.cardView2 = cardView2;
    this.btnShare = btnShare;
    this.btnLocationImportant = btnLocationImportant;
    this.ivCommentDaily = ivCommentDaily;
    this.clDaily = clDaily;
    this.ivCommentWish = ivCommentWish;
    this.clWish = clWish;
    this.ivCommentQuest1 = ivCommentQuest1;
    this.clQuest1 = clQuest1;
    this.ivCommentQuest2 = ivCommentQuest2;
    this.clQuest2 = clQuest2;
    this.ivCommentQuest3 = ivCommentQuest3;
    this.clQuest3 = clQuest3;
    this.btnEditQuest = btnEditQuest;
    this.ivCommentPraise = ivCommentPraise;
    this.clPraise = clPraise;
    this.btnInviteFriendComment = btnInviteFriendComment;
    this.ivCommentPhoto1 = ivCommentPhoto1;
    this.ivPhoto1 = ivPhoto1;
    this.ivCommentPhoto2 = ivCommentPhoto2;
    this.ivPhoto2 = ivPhoto2;
    this.ivCommentPhoto3 = ivCommentPhoto3;
    this.ivPhoto3 = ivPhoto3;
    this.ivCommentPhoto4 = ivCommentPhoto4;
    this.ivPhoto4 = ivPhoto4;
    this.ivCommentPhoto5 = ivCommentPhoto5;
    this.ivPhoto5 = ivPhoto5;
    this.btnEditPhoto = btnEditPhoto;
    this.btnLookOnline = btnLookOnline;
    this.ivCommentFamily = ivCommentFamily;
    this.clFamily = clFamily;
    this.ivCommentIdeal = ivCommentIdeal;
    this.clIdeal = clIdeal;
    this.ivCommentExpectedLife = ivCommentExpectedLife;
    this.clExpectedLife = clExpectedLife;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPreviewInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot become LayoutParams, so they are
    // dropped until the root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPreviewInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies LayoutParams; attaching is done by addView so the inflater returns the
    // layout root, which bind requires, and not parent.
    View root = inflater.inflate(R.layout.chat_preview_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPreviewInfoBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, skipping the constructor and reaching the throw with
    // id set to the failed id, so the lookup order decides which id is reported.
    missingId: {
      // Worked case: if tv_blur_photo_tip and cl_expected_life are both missing, bind stops at
      // this first lookup and the message names only tv_blur_photo_tip.
      id = R.id.tv_blur_photo_tip;
      TextView tvBlurPhotoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBlurPhotoTip == null) {
        break missingId;
      }

      id = R.id.tv_blur_photo_action;
      TextView tvBlurPhotoAction = ViewBindings.findChildViewById(rootView, id);
      if (tvBlurPhotoAction == null) {
        break missingId;
      }

      id = R.id.blur_photo_mask;
      View blurPhotoMask = ViewBindings.findChildViewById(rootView, id);
      if (blurPhotoMask == null) {
        break missingId;
      }

      // The fourteen shadow lookups run in ordinal order, so a layout missing several shadows
      // reports the lowest-numbered one.
      id = R.id.first_comment_shadow;
      View firstCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (firstCommentShadow == null) {
        break missingId;
      }

      id = R.id.second_comment_shadow;
      View secondCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (secondCommentShadow == null) {
        break missingId;
      }

      id = R.id.third_comment_shadow;
      View thirdCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (thirdCommentShadow == null) {
        break missingId;
      }

      id = R.id.fourth_comment_shadow;
      View fourthCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (fourthCommentShadow == null) {
        break missingId;
      }

      id = R.id.fifth_comment_shadow;
      View fifthCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (fifthCommentShadow == null) {
        break missingId;
      }

      id = R.id.sixth_comment_shadow;
      View sixthCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (sixthCommentShadow == null) {
        break missingId;
      }

      id = R.id.seventh_comment_shadow;
      View seventhCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (seventhCommentShadow == null) {
        break missingId;
      }

      id = R.id.eighth_comment_shadow;
      View eighthCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (eighthCommentShadow == null) {
        break missingId;
      }

      id = R.id.ninth_comment_shadow;
      View ninthCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (ninthCommentShadow == null) {
        break missingId;
      }

      id = R.id.tenth_comment_shadow;
      View tenthCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (tenthCommentShadow == null) {
        break missingId;
      }

      id = R.id.eleventh_comment_shadow;
      View eleventhCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (eleventhCommentShadow == null) {
        break missingId;
      }

      id = R.id.twelfth_comment_shadow;
      View twelfthCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (twelfthCommentShadow == null) {
        break missingId;
      }

      id = R.id.thirteenth_comment_shadow;
      View thirteenthCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthCommentShadow == null) {
        break missingId;
      }

      id = R.id.fourteenth_comment_shadow;
      View fourteenthCommentShadow = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthCommentShadow == null) {
        break missingId;
      }

      // live_photo_first through live_photo_fifth must each be a LivePhotoView; the assignment
      // casts, so a wrong class throws ClassCastException here instead of the missing-view
      // exception.
      id = R.id.live_photo_first;
      LivePhotoView livePhotoFirst = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoFirst == null) {
        break missingId;
      }

      id = R.id.live_photo_second;
      LivePhotoView livePhotoSecond = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoSecond == null) {
        break missingId;
      }

      id = R.id.live_photo_third;
      LivePhotoView livePhotoThird = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoThird == null) {
        break missingId;
      }

      id = R.id.live_photo_fourth;
      LivePhotoView livePhotoFourth = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoFourth == null) {
        break missingId;
      }

      id = R.id.live_photo_fifth;
      LivePhotoView livePhotoFifth = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoFifth == null) {
        break missingId;
      }

      id = R.id.iv_photo_second;
      LiveLabeledImageView ivPhotoSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSecond == null) {
        break missingId;
      }

      id = R.id.iv_photo_second_icon;
      ImageView ivPhotoSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSecondIcon == null) {
        break missingId;
      }

      id = R.id.shadow_photo_second;
      View shadowPhotoSecond = ViewBindings.findChildViewById(rootView, id);
      if (shadowPhotoSecond == null) {
        break missingId;
      }

      // cl_photo_second must be a ConstraintLayout or a subclass; a plain FrameLayout there would
      // throw ClassCastException at this assignment.
      id = R.id.cl_photo_second;
      ConstraintLayout clPhotoSecond = ViewBindings.findChildViewById(rootView, id);
      if (clPhotoSecond == null) {
        break missingId;
      }

      id = R.id.photo_second_label;
      TextView photoSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (photoSecondLabel == null) {
        break missingId;
      }

      id = R.id.fl_mbti;
      View flMbti = ViewBindings.findChildViewById(rootView, id);
      if (flMbti == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.black_vip_view;
      View blackVipView = ViewBindings.findChildViewById(rootView, id);
      if (blackVipView == null) {
        break missingId;
      }

      id = R.id.iv_location_hint;
      TextView ivLocationHint = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationHint == null) {
        break missingId;
      }

      id = R.id.tv_location_hint;
      TextView tvLocationHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationHint == null) {
        break missingId;
      }

      id = R.id.location_hint_action;
      View locationHintAction = ViewBindings.findChildViewById(rootView, id);
      if (locationHintAction == null) {
        break missingId;
      }

      id = R.id.tv_location_distance;
      TextView tvLocationDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDistance == null) {
        break missingId;
      }

      id = R.id.ll_priva_tra;
      View llPrivaTra = ViewBindings.findChildViewById(rootView, id);
      if (llPrivaTra == null) {
        break missingId;
      }

      id = R.id.cl_soul_ideal;
      View clSoulIdeal = ViewBindings.findChildViewById(rootView, id);
      if (clSoulIdeal == null) {
        break missingId;
      }

      id = R.id.cl_soul_distribution;
      View clSoulDistribution = ViewBindings.findChildViewById(rootView, id);
      if (clSoulDistribution == null) {
        break missingId;
      }

      // If soul_mbti_stub has already inflated, it has left the tree, so binding this root a
      // second time fails here.
      id = R.id.soul_mbti_stub;
      ViewStub soulMbtiStub = ViewBindings.findChildViewById(rootView, id);
      if (soulMbtiStub == null) {
        break missingId;
      }

      id = R.id.a0;
      ComposeView a0 = ViewBindings.findChildViewById(rootView, id);
      if (a0 == null) {
        break missingId;
      }

      id = R.id.h1;
      ComposeView h1 = ViewBindings.findChildViewById(rootView, id);
      if (h1 == null) {
        break missingId;
      }

      id = R.id.y0;
      View y0 = ViewBindings.findChildViewById(rootView, id);
      if (y0 == null) {
        break missingId;
      }

      id = R.id.h0;
      View h0 = ViewBindings.findChildViewById(rootView, id);
      if (h0 == null) {
        break missingId;
      }

      id = R.id.s0;
      View s0 = ViewBindings.findChildViewById(rootView, id);
      if (s0 == null) {
        break missingId;
      }

      id = R.id.m0;
      View m0 = ViewBindings.findChildViewById(rootView, id);
      if (m0 == null) {
        break missingId;
      }

      id = R.id.T0;
      ImageView T0 = ViewBindings.findChildViewById(rootView, id);
      if (T0 == null) {
        break missingId;
      }

      id = R.id.R1;
      TextView R1 = ViewBindings.findChildViewById(rootView, id);
      if (R1 == null) {
        break missingId;
      }

      id = R.id.O2;
      PelreVoPersentView O2 = ViewBindings.findChildViewById(rootView, id);
      if (O2 == null) {
        break missingId;
      }

      id = R.id.N1;
      View N1 = ViewBindings.findChildViewById(rootView, id);
      if (N1 == null) {
        break missingId;
      }

      id = R.id.P1;
      TextView P1 = ViewBindings.findChildViewById(rootView, id);
      if (P1 == null) {
        break missingId;
      }

      id = R.id.U0;
      View U0 = ViewBindings.findChildViewById(rootView, id);
      if (U0 == null) {
        break missingId;
      }

      id = R.id.j1;
      NestedScrollView j1 = ViewBindings.findChildViewById(rootView, id);
      if (j1 == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.bubble_fixed_view;
      View bubbleFixedView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleFixedView == null) {
        break missingId;
      }

      id = R.id.bubble_container;
      RecyclerView bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.gender_hint_text;
      TextView genderHintText = ViewBindings.findChildViewById(rootView, id);
      if (genderHintText == null) {
        break missingId;
      }

      id = R.id.info_bubble_container;
      View infoBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoBubbleContainer == null) {
        break missingId;
      }

      // info_bubble_list must be an InfoBubbleListView; its container, looked up just before, is
      // checked only for presence.
      id = R.id.info_bubble_list;
      InfoBubbleListView infoBubbleList = ViewBindings.findChildViewById(rootView, id);
      if (infoBubbleList == null) {
        break missingId;
      }

      id = R.id.answer_one_text;
      TextView answerOneText = ViewBindings.findChildViewById(rootView, id);
      if (answerOneText == null) {
        break missingId;
      }

      id = R.id.answer_two_text;
      TextView answerTwoText = ViewBindings.findChildViewById(rootView, id);
      if (answerTwoText == null) {
        break missingId;
      }

      id = R.id.answer_three_text;
      TextView answerThreeText = ViewBindings.findChildViewById(rootView, id);
      if (answerThreeText == null) {
        break missingId;
      }

      // ChatPreviewInfoFragment shows and registers the comment icons as answerOneIcon, answerFourIcon,
      // quest0Icon, questionAnswerMark, quest2Icon, commentEntryButton, familyIcon, idealIcon and lifeIcon,
      // and its onClick takes them as the ivComment* fields: each pair is one view.
      id = R.id.iv_comment_daily;
      // With id just set to iv_comment_daily, a layout lacking it fails here, early in the
      // sequence, and the message names iv_comment_daily even though ivCommentDaily is bound much
      // later.
      ImageView answerOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (answerOneIcon == null) {
        break missingId;
      }

      id = R.id.answer_one_icon_group;
      View answerOneIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (answerOneIconGroup == null) {
        break missingId;
      }

      id = R.id.answer_four_text;
      TextView answerFourText = ViewBindings.findChildViewById(rootView, id);
      if (answerFourText == null) {
        break missingId;
      }

      id = R.id.answer_five_text;
      TextView answerFiveText = ViewBindings.findChildViewById(rootView, id);
      if (answerFiveText == null) {
        break missingId;
      }

      id = R.id.answer_six_text;
      TextView answerSixText = ViewBindings.findChildViewById(rootView, id);
      if (answerSixText == null) {
        break missingId;
      }

      // As with the daily icon, a missing iv_comment_wish fails here rather than at the
      // ivCommentWish lookup.
      id = R.id.iv_comment_wish;
      ImageView answerFourIcon = ViewBindings.findChildViewById(rootView, id);
      if (answerFourIcon == null) {
        break missingId;
      }

      id = R.id.answer_four_icon_group;
      View answerFourIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (answerFourIconGroup == null) {
        break missingId;
      }

      id = R.id.quest0_question;
      TextView quest0Question = ViewBindings.findChildViewById(rootView, id);
      if (quest0Question == null) {
        break missingId;
      }

      id = R.id.quest0_answer;
      TextView quest0Answer = ViewBindings.findChildViewById(rootView, id);
      if (quest0Answer == null) {
        break missingId;
      }

      id = R.id.iv_comment_quest1;
      ImageView quest0Icon = ViewBindings.findChildViewById(rootView, id);
      if (quest0Icon == null) {
        break missingId;
      }

      id = R.id.quest0_icon_group;
      View quest0IconGroup = ViewBindings.findChildViewById(rootView, id);
      if (quest0IconGroup == null) {
        break missingId;
      }

      id = R.id.quest2_question;
      TextView quest2Question = ViewBindings.findChildViewById(rootView, id);
      if (quest2Question == null) {
        break missingId;
      }

      id = R.id.quest2_answer;
      TextView quest2Answer = ViewBindings.findChildViewById(rootView, id);
      if (quest2Answer == null) {
        break missingId;
      }

      // Takes iv_comment_quest3, leaving iv_comment_quest2 for questionAnswerMark and
      // ivCommentQuest2, so here the numbers in the quest icon field names and their ids are
      // offset by one.
      id = R.id.iv_comment_quest3;
      ImageView quest2Icon = ViewBindings.findChildViewById(rootView, id);
      if (quest2Icon == null) {
        break missingId;
      }

      id = R.id.quest2_icon_group;
      View quest2IconGroup = ViewBindings.findChildViewById(rootView, id);
      if (quest2IconGroup == null) {
        break missingId;
      }

      id = R.id.comment_entry_text;
      TextView commentEntryText = ViewBindings.findChildViewById(rootView, id);
      if (commentEntryText == null) {
        break missingId;
      }

      id = R.id.comment1;
      UserCommentItemLayout comment1 = ViewBindings.findChildViewById(rootView, id);
      if (comment1 == null) {
        break missingId;
      }

      id = R.id.comment2;
      UserCommentItemLayout comment2 = ViewBindings.findChildViewById(rootView, id);
      if (comment2 == null) {
        break missingId;
      }

      id = R.id.comment3;
      UserCommentItemLayout comment3 = ViewBindings.findChildViewById(rootView, id);
      if (comment3 == null) {
        break missingId;
      }

      id = R.id.comment_entry_hint;
      TextView commentEntryHint = ViewBindings.findChildViewById(rootView, id);
      if (commentEntryHint == null) {
        break missingId;
      }

      id = R.id.comment_entry_card;
      View commentEntryCard = ViewBindings.findChildViewById(rootView, id);
      if (commentEntryCard == null) {
        break missingId;
      }

      // Assigned to a plain View, so any class passes here; the same id is fetched again as an
      // ImageView for ivCommentPraise, where a non-ImageView at iv_comment_praise throws
      // ClassCastException.
      id = R.id.iv_comment_praise;
      View commentEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (commentEntryButton == null) {
        break missingId;
      }

      id = R.id.comment_placeholder;
      View commentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (commentPlaceholder == null) {
        break missingId;
      }

      id = R.id.chat_entry_container;
      View chatEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatEntryContainer == null) {
        break missingId;
      }

      id = R.id.chat_entry_button;
      View chatEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (chatEntryButton == null) {
        break missingId;
      }

      id = R.id.position_text;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      // Each photo slot is resolved as labeled image, live photo, photo, card, layout, label; a
      // slot missing several views reports the first in that order, for example photo_card3 before
      // photo_label3.
      id = R.id.live_labeled1;
      LiveLabeledImageView liveLabeled1 = ViewBindings.findChildViewById(rootView, id);
      if (liveLabeled1 == null) {
        break missingId;
      }

      id = R.id.live_photo1;
      LivePhotoView livePhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto1 == null) {
        break missingId;
      }

      id = R.id.photo1;
      ImageView photo1 = ViewBindings.findChildViewById(rootView, id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.photo_card1;
      View photoCard1 = ViewBindings.findChildViewById(rootView, id);
      if (photoCard1 == null) {
        break missingId;
      }

      id = R.id.photo_layout1;
      ConstraintLayout photoLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout1 == null) {
        break missingId;
      }

      id = R.id.photo_label1;
      TextView photoLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (photoLabel1 == null) {
        break missingId;
      }

      id = R.id.live_labeled2;
      LiveLabeledImageView liveLabeled2 = ViewBindings.findChildViewById(rootView, id);
      if (liveLabeled2 == null) {
        break missingId;
      }

      id = R.id.live_photo2;
      LivePhotoView livePhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto2 == null) {
        break missingId;
      }

      id = R.id.photo2;
      ImageView photo2 = ViewBindings.findChildViewById(rootView, id);
      if (photo2 == null) {
        break missingId;
      }

      id = R.id.photo_card2;
      View photoCard2 = ViewBindings.findChildViewById(rootView, id);
      if (photoCard2 == null) {
        break missingId;
      }

      id = R.id.photo_layout2;
      ConstraintLayout photoLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout2 == null) {
        break missingId;
      }

      id = R.id.photo_label2;
      TextView photoLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (photoLabel2 == null) {
        break missingId;
      }

      id = R.id.live_labeled3;
      LiveLabeledImageView liveLabeled3 = ViewBindings.findChildViewById(rootView, id);
      if (liveLabeled3 == null) {
        break missingId;
      }

      id = R.id.live_photo3;
      LivePhotoView livePhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto3 == null) {
        break missingId;
      }

      id = R.id.photo3;
      ImageView photo3 = ViewBindings.findChildViewById(rootView, id);
      if (photo3 == null) {
        break missingId;
      }

      id = R.id.photo_card3;
      View photoCard3 = ViewBindings.findChildViewById(rootView, id);
      if (photoCard3 == null) {
        break missingId;
      }

      id = R.id.photo_layout3;
      ConstraintLayout photoLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout3 == null) {
        break missingId;
      }

      id = R.id.photo_label3;
      TextView photoLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (photoLabel3 == null) {
        break missingId;
      }

      id = R.id.live_labeled4;
      LiveLabeledImageView liveLabeled4 = ViewBindings.findChildViewById(rootView, id);
      if (liveLabeled4 == null) {
        break missingId;
      }

      id = R.id.live_photo4;
      LivePhotoView livePhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto4 == null) {
        break missingId;
      }

      id = R.id.photo4;
      ImageView photo4 = ViewBindings.findChildViewById(rootView, id);
      if (photo4 == null) {
        break missingId;
      }

      id = R.id.photo_card4;
      View photoCard4 = ViewBindings.findChildViewById(rootView, id);
      if (photoCard4 == null) {
        break missingId;
      }

      id = R.id.photo_layout4;
      ConstraintLayout photoLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout4 == null) {
        break missingId;
      }

      id = R.id.photo_label4;
      TextView photoLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (photoLabel4 == null) {
        break missingId;
      }

      id = R.id.live_labeled5;
      LiveLabeledImageView liveLabeled5 = ViewBindings.findChildViewById(rootView, id);
      if (liveLabeled5 == null) {
        break missingId;
      }

      id = R.id.live_photo5;
      LivePhotoView livePhoto5 = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto5 == null) {
        break missingId;
      }

      id = R.id.photo5;
      ImageView photo5 = ViewBindings.findChildViewById(rootView, id);
      if (photo5 == null) {
        break missingId;
      }

      id = R.id.photo_card5;
      View photoCard5 = ViewBindings.findChildViewById(rootView, id);
      if (photoCard5 == null) {
        break missingId;
      }

      id = R.id.photo_layout5;
      ConstraintLayout photoLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout5 == null) {
        break missingId;
      }

      id = R.id.photo_label5;
      TextView photoLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (photoLabel5 == null) {
        break missingId;
      }

      id = R.id.match_time_text;
      TextView matchTimeText = ViewBindings.findChildViewById(rootView, id);
      if (matchTimeText == null) {
        break missingId;
      }

      id = R.id.family_container;
      View familyContainer = ViewBindings.findChildViewById(rootView, id);
      if (familyContainer == null) {
        break missingId;
      }

      // iv_comment_family is bound here as familyIcon, between family_container and
      // family_icon_group, and again near the end as ivCommentFamily.
      id = R.id.iv_comment_family;
      ImageView familyIcon = ViewBindings.findChildViewById(rootView, id);
      if (familyIcon == null) {
        break missingId;
      }

      id = R.id.family_icon_group;
      View familyIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (familyIconGroup == null) {
        break missingId;
      }

      id = R.id.family_text;
      TextView familyText = ViewBindings.findChildViewById(rootView, id);
      if (familyText == null) {
        break missingId;
      }

      id = R.id.ideal_container;
      View idealContainer = ViewBindings.findChildViewById(rootView, id);
      if (idealContainer == null) {
        break missingId;
      }

      id = R.id.iv_comment_ideal;
      ImageView idealIcon = ViewBindings.findChildViewById(rootView, id);
      if (idealIcon == null) {
        break missingId;
      }

      id = R.id.ideal_icon_group;
      View idealIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (idealIconGroup == null) {
        break missingId;
      }

      id = R.id.ideal_text;
      TextView idealText = ViewBindings.findChildViewById(rootView, id);
      if (idealText == null) {
        break missingId;
      }

      id = R.id.life_container;
      View lifeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lifeContainer == null) {
        break missingId;
      }

      // The expected-life icon follows the same pattern: a missing iv_comment_expected_life fails
      // here, not at the later ivCommentExpectedLife lookup.
      id = R.id.iv_comment_expected_life;
      ImageView lifeIcon = ViewBindings.findChildViewById(rootView, id);
      if (lifeIcon == null) {
        break missingId;
      }

      id = R.id.life_icon_group;
      View lifeIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (lifeIconGroup == null) {
        break missingId;
      }

      id = R.id.life_text;
      TextView lifeText = ViewBindings.findChildViewById(rootView, id);
      if (lifeText == null) {
        break missingId;
      }

      // Both soul stubs must still be ViewStubs in the tree; after either has inflated, rebinding
      // the same root fails at its lookup.
      id = R.id.vs_soul_distribution;
      ViewStub vsSoulDistribution = ViewBindings.findChildViewById(rootView, id);
      if (vsSoulDistribution == null) {
        break missingId;
      }

      id = R.id.vs_soul_ideal;
      ViewStub vsSoulIdeal = ViewBindings.findChildViewById(rootView, id);
      if (vsSoulIdeal == null) {
        break missingId;
      }

      id = R.id.compose_pelre_vo_banner;
      ComposeView composePelreVoBanner = ViewBindings.findChildViewById(rootView, id);
      if (composePelreVoBanner == null) {
        break missingId;
      }

      id = R.id.content_container;
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Each position is bound as view then hint, and the five message views come after all ten.
      // So with live_photo_hint_left and live_photo_message_single both missing, the hint is the
      // one reported.
      id = R.id.live_photo_view_single;
      View livePhotoViewSingle = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoViewSingle == null) {
        break missingId;
      }

      id = R.id.live_photo_hint_single;
      View livePhotoHintSingle = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoHintSingle == null) {
        break missingId;
      }

      id = R.id.live_photo_view_left;
      View livePhotoViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoViewLeft == null) {
        break missingId;
      }

      id = R.id.live_photo_hint_left;
      View livePhotoHintLeft = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoHintLeft == null) {
        break missingId;
      }

      id = R.id.live_photo_view_top;
      View livePhotoViewTop = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoViewTop == null) {
        break missingId;
      }

      id = R.id.live_photo_hint_top;
      View livePhotoHintTop = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoHintTop == null) {
        break missingId;
      }

      id = R.id.live_photo_view_bottom;
      View livePhotoViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoViewBottom == null) {
        break missingId;
      }

      id = R.id.live_photo_hint_bottom;
      View livePhotoHintBottom = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoHintBottom == null) {
        break missingId;
      }

      id = R.id.live_photo_view_right;
      View livePhotoViewRight = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoViewRight == null) {
        break missingId;
      }

      id = R.id.live_photo_hint_right;
      View livePhotoHintRight = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoHintRight == null) {
        break missingId;
      }

      id = R.id.live_photo_message_single;
      View livePhotoMessageSingle = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoMessageSingle == null) {
        break missingId;
      }

      id = R.id.live_photo_message_left;
      View livePhotoMessageLeft = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoMessageLeft == null) {
        break missingId;
      }

      id = R.id.live_photo_message_top;
      View livePhotoMessageTop = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoMessageTop == null) {
        break missingId;
      }

      id = R.id.live_photo_message_bottom;
      View livePhotoMessageBottom = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoMessageBottom == null) {
        break missingId;
      }

      id = R.id.live_photo_message_right;
      View livePhotoMessageRight = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoMessageRight == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_tv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      // question2 and answer2 come from their own ids, not quest2_question and quest2_answer, so
      // they are different views from quest2Question and quest2Answer.
      id = R.id.question2;
      TextView question2 = ViewBindings.findChildViewById(rootView, id);
      if (question2 == null) {
        break missingId;
      }

      id = R.id.answer2;
      TextView answer2 = ViewBindings.findChildViewById(rootView, id);
      if (answer2 == null) {
        break missingId;
      }

      // Accepts any View at iv_comment_quest2; the ImageView check for that id happens later, in
      // the ivCommentQuest2 lookup.
      id = R.id.iv_comment_quest2;
      View questionAnswerMark = ViewBindings.findChildViewById(rootView, id);
      if (questionAnswerMark == null) {
        break missingId;
      }

      id = R.id.cebian_view;
      View cebianView = ViewBindings.findChildViewById(rootView, id);
      if (cebianView == null) {
        break missingId;
      }

      id = R.id.blur_image2;
      ImageView blurImage2 = ViewBindings.findChildViewById(rootView, id);
      if (blurImage2 == null) {
        break missingId;
      }

      id = R.id.blur_text2;
      TextView blurText2 = ViewBindings.findChildViewById(rootView, id);
      if (blurText2 == null) {
        break missingId;
      }

      id = R.id.zhanwei_fl;
      View zhanweiFl = ViewBindings.findChildViewById(rootView, id);
      if (zhanweiFl == null) {
        break missingId;
      }

      id = R.id.card_view2;
      View cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.btn_share;
      View btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_location_important;
      View btnLocationImportant = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationImportant == null) {
        break missingId;
      }

      // Repeats the answerOneIcon lookup on the same unchanged tree, so it returns the same view
      // and cannot fail once that one passed.
      id = R.id.iv_comment_daily;
      ImageView ivCommentDaily = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentDaily == null) {
        break missingId;
      }

      id = R.id.cl_daily;
      View clDaily = ViewBindings.findChildViewById(rootView, id);
      if (clDaily == null) {
        break missingId;
      }

      id = R.id.iv_comment_wish;
      ImageView ivCommentWish = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentWish == null) {
        break missingId;
      }

      id = R.id.cl_wish;
      View clWish = ViewBindings.findChildViewById(rootView, id);
      if (clWish == null) {
        break missingId;
      }

      id = R.id.iv_comment_quest1;
      ImageView ivCommentQuest1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentQuest1 == null) {
        break missingId;
      }

      id = R.id.cl_quest1;
      View clQuest1 = ViewBindings.findChildViewById(rootView, id);
      if (clQuest1 == null) {
        break missingId;
      }

      // First ImageView-typed lookup of iv_comment_quest2; questionAnswerMark took any View, so a
      // non-ImageView at that id is rejected only here, with ClassCastException.
      id = R.id.iv_comment_quest2;
      ImageView ivCommentQuest2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentQuest2 == null) {
        break missingId;
      }

      id = R.id.cl_quest2;
      View clQuest2 = ViewBindings.findChildViewById(rootView, id);
      if (clQuest2 == null) {
        break missingId;
      }

      id = R.id.iv_comment_quest3;
      ImageView ivCommentQuest3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentQuest3 == null) {
        break missingId;
      }

      id = R.id.cl_quest3;
      View clQuest3 = ViewBindings.findChildViewById(rootView, id);
      if (clQuest3 == null) {
        break missingId;
      }

      id = R.id.btn_edit_quest;
      View btnEditQuest = ViewBindings.findChildViewById(rootView, id);
      if (btnEditQuest == null) {
        break missingId;
      }

      // This repeat of the commentEntryButton lookup is the one that can fail with
      // ClassCastException, since only it requires an ImageView.
      id = R.id.iv_comment_praise;
      ImageView ivCommentPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentPraise == null) {
        break missingId;
      }

      id = R.id.cl_praise;
      View clPraise = ViewBindings.findChildViewById(rootView, id);
      if (clPraise == null) {
        break missingId;
      }

      id = R.id.btn_invite_friend_comment;
      View btnInviteFriendComment = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriendComment == null) {
        break missingId;
      }

      // The iv_comment_photo and iv_photo ids are each bound once, alternating by number, and none
      // of them is shared with another field.
      id = R.id.iv_comment_photo1;
      ImageView ivCommentPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentPhoto1 == null) {
        break missingId;
      }

      id = R.id.iv_photo1;
      ImageView ivPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.iv_comment_photo2;
      ImageView ivCommentPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentPhoto2 == null) {
        break missingId;
      }

      id = R.id.iv_photo2;
      ImageView ivPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto2 == null) {
        break missingId;
      }

      id = R.id.iv_comment_photo3;
      ImageView ivCommentPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentPhoto3 == null) {
        break missingId;
      }

      id = R.id.iv_photo3;
      ImageView ivPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto3 == null) {
        break missingId;
      }

      id = R.id.iv_comment_photo4;
      ImageView ivCommentPhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentPhoto4 == null) {
        break missingId;
      }

      id = R.id.iv_photo4;
      ImageView ivPhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto4 == null) {
        break missingId;
      }

      id = R.id.iv_comment_photo5;
      ImageView ivCommentPhoto5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentPhoto5 == null) {
        break missingId;
      }

      id = R.id.iv_photo5;
      ImageView ivPhoto5 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto5 == null) {
        break missingId;
      }

      id = R.id.btn_edit_photo;
      ImageView btnEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPhoto == null) {
        break missingId;
      }

      id = R.id.btn_look_online;
      View btnLookOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnLookOnline == null) {
        break missingId;
      }

      // These three icon lookups repeat ids resolved earlier for familyIcon, idealIcon and
      // lifeIcon, so on an unchanged tree they cannot fail; only the cl_ container lookups between
      // them can.
      id = R.id.iv_comment_family;
      ImageView ivCommentFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentFamily == null) {
        break missingId;
      }

      id = R.id.cl_family;
      View clFamily = ViewBindings.findChildViewById(rootView, id);
      if (clFamily == null) {
        break missingId;
      }

      id = R.id.iv_comment_ideal;
      ImageView ivCommentIdeal = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentIdeal == null) {
        break missingId;
      }

      id = R.id.cl_ideal;
      View clIdeal = ViewBindings.findChildViewById(rootView, id);
      if (clIdeal == null) {
        break missingId;
      }

      id = R.id.iv_comment_expected_life;
      ImageView ivCommentExpectedLife = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentExpectedLife == null) {
        break missingId;
      }

      // Last id checked; reaching the constructor means every lookup, repeats included, found a
      // view of its declared class.
      id = R.id.cl_expected_life;
      View clExpectedLife = ViewBindings.findChildViewById(rootView, id);
      if (clExpectedLife == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child lookup passed, so a missing id is always
      // reported before a wrong root class; argument order here must match the constructor's
      // parameter order exactly.
      return new ChatPreviewInfoBinding((FrameLayout) rootView, tvBlurPhotoTip, tvBlurPhotoAction, blurPhotoMask, firstCommentShadow, secondCommentShadow, thirdCommentShadow, fourthCommentShadow, fifthCommentShadow, sixthCommentShadow, seventhCommentShadow, eighthCommentShadow, ninthCommentShadow, tenthCommentShadow, eleventhCommentShadow, twelfthCommentShadow, thirteenthCommentShadow, fourteenthCommentShadow, livePhotoFirst, livePhotoSecond, livePhotoThird, livePhotoFourth, livePhotoFifth, ivPhotoSecond, ivPhotoSecondIcon, shadowPhotoSecond, clPhotoSecond, photoSecondLabel, flMbti, contentView, blackVipView, ivLocationHint, tvLocationHint, locationHintAction, tvLocationDistance, llPrivaTra, clSoulIdeal, clSoulDistribution, soulMbtiStub, a0, h1, y0, h0, s0, m0, T0, R1, O2, N1, P1, U0, j1, composeView, bubbleFixedView, bubbleContainer, genderHintText, infoBubbleContainer, infoBubbleList, answerOneText, answerTwoText, answerThreeText, answerOneIcon, answerOneIconGroup, answerFourText, answerFiveText, answerSixText, answerFourIcon, answerFourIconGroup, quest0Question, quest0Answer, quest0Icon, quest0IconGroup, quest2Question, quest2Answer, quest2Icon, quest2IconGroup, commentEntryText, comment1, comment2, comment3, commentEntryHint, commentEntryCard, commentEntryButton, commentPlaceholder, chatEntryContainer, chatEntryButton, positionText, liveLabeled1, livePhoto1, photo1, photoCard1, photoLayout1, photoLabel1, liveLabeled2, livePhoto2, photo2, photoCard2, photoLayout2, photoLabel2, liveLabeled3, livePhoto3, photo3, photoCard3, photoLayout3, photoLabel3, liveLabeled4, livePhoto4, photo4, photoCard4, photoLayout4, photoLabel4, liveLabeled5, livePhoto5, photo5, photoCard5, photoLayout5, photoLabel5, matchTimeText, familyContainer, familyIcon, familyIconGroup, familyText, idealContainer, idealIcon, idealIconGroup, idealText, lifeContainer, lifeIcon, lifeIconGroup, lifeText, vsSoulDistribution, vsSoulIdeal, composePelreVoBanner, contentContainer, scrollView, livePhotoViewSingle, livePhotoHintSingle, livePhotoViewLeft, livePhotoHintLeft, livePhotoViewTop, livePhotoHintTop, livePhotoViewBottom, livePhotoHintBottom, livePhotoViewRight, livePhotoHintRight, livePhotoMessageSingle, livePhotoMessageLeft, livePhotoMessageTop, livePhotoMessageBottom, livePhotoMessageRight, locationIcon, locationTv, question2, answer2, questionAnswerMark, cebianView, blurImage2, blurText2, zhanweiFl, cardView2, btnShare, btnLocationImportant, ivCommentDaily, clDaily, ivCommentWish, clWish, ivCommentQuest1, clQuest1, ivCommentQuest2, clQuest2, ivCommentQuest3, clQuest3, btnEditQuest, ivCommentPraise, clPraise, btnInviteFriendComment, ivCommentPhoto1, ivPhoto1, ivCommentPhoto2, ivPhoto2, ivCommentPhoto3, ivPhoto3, ivCommentPhoto4, ivPhoto4, ivCommentPhoto5, ivPhoto5, btnEditPhoto, btnLookOnline, ivCommentFamily, clFamily, ivCommentIdeal, clIdeal, ivCommentExpectedLife, clExpectedLife);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
