/*
 * Holds typed references to the views of one screen layout, so callers reach them as fields
 * instead of repeating id lookups. Control enters through either inflate overload, which inflates
 * the layout resource and hands its root to bind. bind can also be called directly on a view that
 * already holds this layout. bind looks up each required child by id in a fixed order, and the
 * first absent one ends the search with a NullPointerException carrying that id's resource name.
 * When every lookup succeeds, bind passes all the views to the private constructor, and getRoot
 * then exposes the top-level RelativeLayout so it can be placed in a window or a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.ListenScrollView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.views.AngelRoundRectView;
import com.zendator.galnoto.views.EditForPartnersView;
import com.zendator.galnoto.views.EditFriendCommentView;
import com.zendator.galnoto.views.EditQuestAnswerView;
import com.zendator.galnoto.views.EditShowView;
import com.zendator.galnoto.views.PhotoEditDragLayout;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * ViewBinding asks only for getRoot; everything else here is a final field set once at
 * construction, so an instance keeps pointing at the same view objects even if the hierarchy later
 * changes around them.
 */
public final class EditScreenBinding2 implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout. bind casts the passed root to this type only after
   * all children were found, so a root of another class fails with ClassCastException rather than
   * with the missing-view exception.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ConstraintLayout helper rather than a visible widget, yet still required; if it is removed
   * from the layout, bind fails on its very first lookup and names this id.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as ConstraintLayout. The lookup in bind casts to the declared type at the assignment, so
   * changing this container to another class in the layout throws ClassCastException there instead
   * of returning null.
   */
  @NonNull
  public final ConstraintLayout clBirthOpen;

  @NonNull
  public final ConstraintLayout clGender;

  @NonNull
  public final ConstraintLayout clNickName;

  @NonNull
  public final ConstraintLayout clOccupationOpen;

  @NonNull
  public final ConstraintLayout clOccupationOpen2;

  @NonNull
  public final ConstraintLayout clPINInfo;

  @NonNull
  public final ConstraintLayout clPhoto;

  @NonNull
  public final ConstraintLayout clProfInfo;

  @NonNull
  public final ConstraintLayout clResidence;

  @NonNull
  public final ConstraintLayout clResidenceOpen;

  /**
   * Each field is non-null only because bind refuses to construct an instance while any lookup is
   * missing; the annotation alone enforces nothing at runtime.
   */
  @NonNull
  public final ConstraintLayout clToReview;

  /**
   * Declared as plain TextView, so any TextView subclass in the layout, an EditText for example,
   * satisfies the cast in bind, but callers see only TextView methods unless they cast themselves.
   */
  @NonNull
  public final TextView edNickname;

  @NonNull
  public final TextView etBirthPlaceAll;

  @NonNull
  public final TextView etBirthPlaceProvince;

  @NonNull
  public final TextView etBirthPlaceQu;

  /**
   * Shares its custom type with etCompPerformance. Because several constructor parameters share a
   * type, swapping two of them in the field list, parameter list or call in bind still compiles
   * but binds each field to the other's view.
   */
  @NonNull
  public final EditShowView etCompBackground;

  @NonNull
  public final EditFriendCommentView etCompHobbies;

  @NonNull
  public final EditQuestAnswerView etCompJob;

  @NonNull
  public final EditShowView etCompPerformance;

  /**
   * A FrameLayout is required under this id; a layout that uses a FrameLayout subclass still
   * passes the cast in bind, while any other container class does not.
   */
  @NonNull
  public final FrameLayout flCurrentLocation;

  /**
   * Typed as ConstraintLayout; code using this field must go by that declared type, which is what
   * bind checks against the layout.
   */
  @NonNull
  public final ConstraintLayout flDaySelectors;

  /**
   * A plain ImageView is enough here, so an AppCompatImageView or another ImageView subclass in
   * the layout is accepted too.
   */
  @NonNull
  public final ImageView imgBackHistory;

  /**
   * The numbered image fields mix AppCompatImageView, ImageView and ImageFilterView types. Each
   * declared type must be the class the layout produces for its id or a superclass of it, or bind
   * throws ClassCastException at that lookup.
   */
  @NonNull
  public final AppCompatImageView imgBirthTypeArrish;

  @NonNull
  public final AppCompatImageView imgBirthTypeArrish2;

  @NonNull
  public final ImageView imgBirthTypeArrish3;

  @NonNull
  public final ImageView imgBirthTypeArrish4;

  @NonNull
  public final ImageView imgBirthTypeArrish5;

  @NonNull
  public final ImageView imgBirthTypeArrish6;

  @NonNull
  public final ImageView imgBirthTypeArrish7;

  /**
   * Placed between imgBirthTypeArrish7 and imgBirthTypeArrish8 here, in the constructor and in the
   * call in bind, because that is where its lookup falls; the numeric suffixes do not follow the
   * lookup order.
   */
  @NonNull
  public final ImageView imgBirthTypeArrish23;

  @NonNull
  public final AppCompatImageView imgBirthTypeArrish8;

  @NonNull
  public final ImageView imgBirthTypeArrish9;

  @NonNull
  public final ImageView imgBirthTypeArrish10;

  @NonNull
  public final ImageView imgBirthTypeArrish11;

  @NonNull
  public final ImageView imgBirthTypeArrish12;

  @NonNull
  public final ImageView imgBirthTypeArrish13;

  @NonNull
  public final ImageView imgBirthTypeArrish14;

  @NonNull
  public final ImageView imgBirthTypeArrish15;

  @NonNull
  public final ImageView imgBirthTypeArrish16;

  @NonNull
  public final ImageView imgBirthTypeArrish17;

  @NonNull
  public final ImageView imgBirthTypeArrish24;

  /**
   * ImageFilterView comes from the constraintlayout utils package; like the other image fields it
   * must match the layout's class for this id exactly or as a subclass.
   */
  @NonNull
  public final ImageFilterView imgBirthTypeArrish18;

  @NonNull
  public final ImageFilterView imgBirthTypeArrish19;

  @NonNull
  public final ImageFilterView imgBirthTypeArrish20;

  @NonNull
  public final ImageView imgBirthTypeArrish21;

  @NonNull
  public final ImageView imgBirthTypeArrish22;

  @NonNull
  public final ImageView imgBirthTypeArrish25;

  /**
   * A required view even if it is only shown while work is running; findViewById finds hidden and
   * gone views alike, so visibility never affects binding.
   */
  @NonNull
  public final ProgressBar pgUpdateAudios;

  @NonNull
  public final PhotoEditDragLayout photoEditDragLayout;

  /**
   * A custom scroll container type; bind accepts it or a subclass of it under this id and nothing
   * else.
   */
  @NonNull
  public final ListenScrollView sLvBirthPlace;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBirthDate;

  @NonNull
  public final TextView tvBirthDateText;

  @NonNull
  public final TextView tvBirthDateText2;

  @NonNull
  public final NotFontScaleTextView tvBirthPlaceText;

  @NonNull
  public final TextView tvBirthPlaceText2;

  @NonNull
  public final TextView tvBirthPlaceText3;

  @NonNull
  public final TextView tvBirthPlaceText4;

  @NonNull
  public final TextView tvBirthPlaceText5;

  @NonNull
  public final TextView tvBirthPlaceText6;

  /**
   * NotFontScaleTextView fields are requested with that exact custom type, so replacing one of
   * them in the layout with a plain TextView makes bind fail with ClassCastException.
   */
  @NonNull
  public final NotFontScaleTextView tvBirthTypeText;

  @NonNull
  public final TextView tvCompleteAndSubmit;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvEducationText;

  @NonNull
  public final TextView tvEducationText2;

  @NonNull
  public final TextView tvEmotionalStatus;

  @NonNull
  public final TextView tvExpensesSituation;

  @NonNull
  public final TextView tvFamilyEconomic;

  @NonNull
  public final TextView tvFamilyEconomic2;

  @NonNull
  public final TextView tvFamilyEconomicText;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvFriendCommentText;

  @NonNull
  public final TextView tvFriendVerificationText;

  @NonNull
  public final TextView tvGenderText;

  @NonNull
  public final TextView tvHeartOccupation;

  @NonNull
  public final TextView tvHeartOccupationInformation;

  @NonNull
  public final TextView tvHeartOccupationInformationText1;

  @NonNull
  public final TextView tvHeartOccupationInformationText2;

  @NonNull
  public final AppCompatTextView tvHeartOccupationText5;

  @NonNull
  public final AppCompatTextView tvHeartOccupationText6;

  @NonNull
  public final TextView tvHeartOccupationText7;

  @NonNull
  public final TextView tvHeartOccupationText8;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvIncomeText;

  @NonNull
  public final TextView tvIncomeText2;

  @NonNull
  public final TextView tvJobText;

  /**
   * Requested as AppCompatTextView, which is stricter than TextView: a view that is only a
   * TextView at runtime fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView tvMarital;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvOccupation;

  @NonNull
  public final TextView tvOccupation2;

  @NonNull
  public final TextView tvOccupation3;

  @NonNull
  public final TextView tvOccurrence;

  @NonNull
  public final TextView tvOccurrence2;

  @NonNull
  public final TextView tvPersonalIncomeText;

  @NonNull
  public final TextView tvQuestionItem1;

  @NonNull
  public final NotFontScaleTextView tvResidenceText;

  @NonNull
  public final NotFontScaleTextView tvResidenceText2;

  @NonNull
  public final NotFontScaleTextView tvResidenceText3;

  @NonNull
  public final TextView tvSelfHeight;

  @NonNull
  public final TextView tvSelfWeight;

  @NonNull
  public final TextView tvTimeClock;

  @NonNull
  public final TextView tvTimeClock2;

  @NonNull
  public final TextView tvTimeClock3;

  @NonNull
  public final TextView tvTimeClock4;

  /**
   * Typed with the custom round-rect view type rather than TextView, so only that class's methods
   * are available on it without a cast.
   */
  @NonNull
  public final AngelRoundRectView tvTimeLine;

  @NonNull
  public final AngelRoundRectView tvTimeLineCount;

  /**
   * The three EditForPartnersView fields share one type, so their order in the field list,
   * constructor and call in bind must stay aligned or each field silently gets a neighbour's view.
   */
  @NonNull
  public final EditForPartnersView tvVideoText;

  @NonNull
  public final EditForPartnersView tvVideoText1;

  @NonNull
  public final EditForPartnersView tvVideoText2;

  /**
   * Declared as plain View, so bind accepts any view class under this id and only its absence can
   * fail; callers can use only View methods on it without casting.
   */
  @NonNull
  public final View viewAddLocation;

  @NonNull
  public final View viewBackgroud;

  /**
   * Requires a LinearLayout or subclass under this id; switching the layout to another container
   * type breaks bind at this lookup.
   */
  @NonNull
  public final LinearLayout viewDateSelector;

  @NonNull
  public final View viewDateSelectorLoading;

  @NonNull
  public final View viewMengCheng;

  @NonNull
  public final TitleBarLayout viewTitleBarLayout;

  /**
   * Holds the ViewStub itself, not what it inflates. After ViewStub.inflate() the stub is removed
   * from its parent, so this reference no longer points at an attached view and the inflated
   * content must be taken from inflate's return value.
   */
  @NonNull
  public final ViewStub viewstubBirthPlaceDateLoading;

  /**
   * The same stub rule applies. Binding succeeds only while the stub is still in the tree, so bind
   * run again on a root whose stub was already inflated can no longer find a ViewStub under this
   * id.
   */
  @NonNull
  public final ViewStub viewstubBirthPlaceDateLoadingCommit;

  /**
   * Private, so bind is its only caller and every argument has already passed its null check
   * there. The constructor checks nothing itself and only copies the references it is given.
   */
  private EditScreenBinding2(@NonNull RelativeLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout clBirthOpen, @NonNull ConstraintLayout clGender,
      @NonNull ConstraintLayout clNickName, @NonNull ConstraintLayout clOccupationOpen,
      @NonNull ConstraintLayout clOccupationOpen2, @NonNull ConstraintLayout clPINInfo,
      @NonNull ConstraintLayout clPhoto, @NonNull ConstraintLayout clProfInfo,
      @NonNull ConstraintLayout clResidence, @NonNull ConstraintLayout clResidenceOpen,
      @NonNull ConstraintLayout clToReview, @NonNull TextView edNickname,
      @NonNull TextView etBirthPlaceAll, @NonNull TextView etBirthPlaceProvince,
      @NonNull TextView etBirthPlaceQu, @NonNull EditShowView etCompBackground,
      @NonNull EditFriendCommentView etCompHobbies, @NonNull EditQuestAnswerView etCompJob,
      @NonNull EditShowView etCompPerformance, @NonNull FrameLayout flCurrentLocation,
      @NonNull ConstraintLayout flDaySelectors, @NonNull ImageView imgBackHistory,
      @NonNull AppCompatImageView imgBirthTypeArrish,
      @NonNull AppCompatImageView imgBirthTypeArrish2, @NonNull ImageView imgBirthTypeArrish3,
      @NonNull ImageView imgBirthTypeArrish4, @NonNull ImageView imgBirthTypeArrish5,
      @NonNull ImageView imgBirthTypeArrish6, @NonNull ImageView imgBirthTypeArrish7,
      @NonNull ImageView imgBirthTypeArrish23,
      @NonNull AppCompatImageView imgBirthTypeArrish8, @NonNull ImageView imgBirthTypeArrish9,
      @NonNull ImageView imgBirthTypeArrish10, @NonNull ImageView imgBirthTypeArrish11,
      @NonNull ImageView imgBirthTypeArrish12, @NonNull ImageView imgBirthTypeArrish13,
      @NonNull ImageView imgBirthTypeArrish14, @NonNull ImageView imgBirthTypeArrish15,
      @NonNull ImageView imgBirthTypeArrish16, @NonNull ImageView imgBirthTypeArrish17,
      @NonNull ImageView imgBirthTypeArrish24,
      @NonNull ImageFilterView imgBirthTypeArrish18,
      @NonNull ImageFilterView imgBirthTypeArrish19,
      @NonNull ImageFilterView imgBirthTypeArrish20, @NonNull ImageView imgBirthTypeArrish21,
      @NonNull ImageView imgBirthTypeArrish22, @NonNull ImageView imgBirthTypeArrish25,
      @NonNull ProgressBar pgUpdateAudios, @NonNull PhotoEditDragLayout photoEditDragLayout,
      @NonNull ListenScrollView sLvBirthPlace, @NonNull TextView tvAgreement,
      @NonNull TextView tvBirthDate, @NonNull TextView tvBirthDateText,
      @NonNull TextView tvBirthDateText2, @NonNull NotFontScaleTextView tvBirthPlaceText,
      @NonNull TextView tvBirthPlaceText2, @NonNull TextView tvBirthPlaceText3,
      @NonNull TextView tvBirthPlaceText4, @NonNull TextView tvBirthPlaceText5,
      @NonNull TextView tvBirthPlaceText6,
      @NonNull NotFontScaleTextView tvBirthTypeText, @NonNull TextView tvCompleteAndSubmit,
      @NonNull TextView tvEducation, @NonNull TextView tvEducationText,
      @NonNull TextView tvEducationText2, @NonNull TextView tvEmotionalStatus,
      @NonNull TextView tvExpensesSituation, @NonNull TextView tvFamilyEconomic,
      @NonNull TextView tvFamilyEconomic2, @NonNull TextView tvFamilyEconomicText,
      @NonNull TextView tvFemale, @NonNull TextView tvFriendCommentText,
      @NonNull TextView tvFriendVerificationText, @NonNull TextView tvGenderText,
      @NonNull TextView tvHeartOccupation, @NonNull TextView tvHeartOccupationInformation,
      @NonNull TextView tvHeartOccupationInformationText1,
      @NonNull TextView tvHeartOccupationInformationText2,
      @NonNull AppCompatTextView tvHeartOccupationText5,
      @NonNull AppCompatTextView tvHeartOccupationText6,
      @NonNull TextView tvHeartOccupationText7, @NonNull TextView tvHeartOccupationText8,
      @NonNull TextView tvIncome, @NonNull TextView tvIncomeText, @NonNull TextView tvIncomeText2,
      @NonNull TextView tvJobText, @NonNull AppCompatTextView tvMarital,
      @NonNull TextView tvMale, @NonNull TextView tvOccupation, @NonNull TextView tvOccupation2,
      @NonNull TextView tvOccupation3, @NonNull TextView tvOccurrence,
      @NonNull TextView tvOccurrence2,
      @NonNull TextView tvPersonalIncomeText, @NonNull TextView tvQuestionItem1,
      @NonNull NotFontScaleTextView tvResidenceText, @NonNull NotFontScaleTextView tvResidenceText2,
      @NonNull NotFontScaleTextView tvResidenceText3, @NonNull TextView tvSelfHeight,
      @NonNull TextView tvSelfWeight, @NonNull TextView tvTimeClock, @NonNull TextView tvTimeClock2,
      @NonNull TextView tvTimeClock3, @NonNull TextView tvTimeClock4,
      @NonNull AngelRoundRectView tvTimeLine, @NonNull AngelRoundRectView tvTimeLineCount,
      @NonNull EditForPartnersView tvVideoText, @NonNull EditForPartnersView tvVideoText1,
      @NonNull EditForPartnersView tvVideoText2, @NonNull View viewAddLocation,
      @NonNull View viewBackgroud, @NonNull LinearLayout viewDateSelector,
      @NonNull View viewDateSelectorLoading, @NonNull View viewMengCheng,
      @NonNull TitleBarLayout viewTitleBarLayout,
      @NonNull ViewStub viewstubBirthPlaceDateLoading,
      @NonNull ViewStub viewstubBirthPlaceDateLoadingCommit) {
    // Assignments follow the field declaration order. Keeping the declarations, the parameter
    // list, these assignments and the call in bind in one order is what lets a view be added
    // without misplacing a same-typed argument.
    this.rootView = rootView;
    this.barrier = barrier;
    this.clBirthOpen = clBirthOpen;
    this.clGender = clGender;
    this.clNickName = clNickName;
    this.clOccupationOpen = clOccupationOpen;
    this.clOccupationOpen2 = clOccupationOpen2;
    this.clPINInfo = clPINInfo;
    this.clPhoto = clPhoto;
    this.clProfInfo = clProfInfo;
    this.clResidence = clResidence;
    this.clResidenceOpen = clResidenceOpen;
    this.clToReview = clToReview;
    this.edNickname = edNickname;
    this.etBirthPlaceAll = etBirthPlaceAll;
    this.etBirthPlaceProvince = etBirthPlaceProvince;
    this.etBirthPlaceQu = etBirthPlaceQu;
    this.etCompBackground = etCompBackground;
    this.etCompHobbies = etCompHobbies;
    this.etCompJob = etCompJob;
    this.etCompPerformance = etCompPerformance;
    this.flCurrentLocation = flCurrentLocation;
    this.flDaySelectors = flDaySelectors;
    this.imgBackHistory = imgBackHistory;
    this.imgBirthTypeArrish = imgBirthTypeArrish;
    this.imgBirthTypeArrish2 = imgBirthTypeArrish2;
    this.imgBirthTypeArrish3 = imgBirthTypeArrish3;
    this.imgBirthTypeArrish4 = imgBirthTypeArrish4;
    this.imgBirthTypeArrish5 = imgBirthTypeArrish5;
    this.imgBirthTypeArrish6 = imgBirthTypeArrish6;
    this.imgBirthTypeArrish7 = imgBirthTypeArrish7;
    this.imgBirthTypeArrish23 = imgBirthTypeArrish23;
    this.imgBirthTypeArrish8 = imgBirthTypeArrish8;
    this.imgBirthTypeArrish9 = imgBirthTypeArrish9;
    this.imgBirthTypeArrish10 = imgBirthTypeArrish10;
    this.imgBirthTypeArrish11 = imgBirthTypeArrish11;
    this.imgBirthTypeArrish12 = imgBirthTypeArrish12;
    this.imgBirthTypeArrish13 = imgBirthTypeArrish13;
    this.imgBirthTypeArrish14 = imgBirthTypeArrish14;
    this.imgBirthTypeArrish15 = imgBirthTypeArrish15;
    this.imgBirthTypeArrish16 = imgBirthTypeArrish16;
    this.imgBirthTypeArrish17 = imgBirthTypeArrish17;
    this.imgBirthTypeArrish24 = imgBirthTypeArrish24;
    this.imgBirthTypeArrish18 = imgBirthTypeArrish18;
    this.imgBirthTypeArrish19 = imgBirthTypeArrish19;
    this.imgBirthTypeArrish20 = imgBirthTypeArrish20;
    this.imgBirthTypeArrish21 = imgBirthTypeArrish21;
    this.imgBirthTypeArrish22 = imgBirthTypeArrish22;
    this.imgBirthTypeArrish25 = imgBirthTypeArrish25;
    this.pgUpdateAudios = pgUpdateAudios;
    this.photoEditDragLayout = photoEditDragLayout;
    this.sLvBirthPlace = sLvBirthPlace;
    this.tvAgreement = tvAgreement;
    this.tvBirthDate = tvBirthDate;
    this.tvBirthDateText = tvBirthDateText;
    this.tvBirthDateText2 = tvBirthDateText2;
    this.tvBirthPlaceText = tvBirthPlaceText;
    this.tvBirthPlaceText2 = tvBirthPlaceText2;
    this.tvBirthPlaceText3 = tvBirthPlaceText3;
    this.tvBirthPlaceText4 = tvBirthPlaceText4;
    this.tvBirthPlaceText5 = tvBirthPlaceText5;
    this.tvBirthPlaceText6 = tvBirthPlaceText6;
    this.tvBirthTypeText = tvBirthTypeText;
    this.tvCompleteAndSubmit = tvCompleteAndSubmit;
    this.tvEducation = tvEducation;
    this.tvEducationText = tvEducationText;
    this.tvEducationText2 = tvEducationText2;
    this.tvEmotionalStatus = tvEmotionalStatus;
    this.tvExpensesSituation = tvExpensesSituation;
    this.tvFamilyEconomic = tvFamilyEconomic;
    this.tvFamilyEconomic2 = tvFamilyEconomic2;
    this.tvFamilyEconomicText = tvFamilyEconomicText;
    this.tvFemale = tvFemale;
    this.tvFriendCommentText = tvFriendCommentText;
    this.tvFriendVerificationText = tvFriendVerificationText;
    this.tvGenderText = tvGenderText;
    this.tvHeartOccupation = tvHeartOccupation;
    this.tvHeartOccupationInformation = tvHeartOccupationInformation;
    this.tvHeartOccupationInformationText1 = tvHeartOccupationInformationText1;
    this.tvHeartOccupationInformationText2 = tvHeartOccupationInformationText2;
    this.tvHeartOccupationText5 = tvHeartOccupationText5;
    this.tvHeartOccupationText6 = tvHeartOccupationText6;
    this.tvHeartOccupationText7 = tvHeartOccupationText7;
    this.tvHeartOccupationText8 = tvHeartOccupationText8;
    this.tvIncome = tvIncome;
    this.tvIncomeText = tvIncomeText;
    this.tvIncomeText2 = tvIncomeText2;
    this.tvJobText = tvJobText;
    this.tvMarital = tvMarital;
    this.tvMale = tvMale;
    this.tvOccupation = tvOccupation;
    this.tvOccupation2 = tvOccupation2;
    this.tvOccupation3 = tvOccupation3;
    this.tvOccurrence = tvOccurrence;
    this.tvOccurrence2 = tvOccurrence2;
    this.tvPersonalIncomeText = tvPersonalIncomeText;
    this.tvQuestionItem1 = tvQuestionItem1;
    this.tvResidenceText = tvResidenceText;
    this.tvResidenceText2 = tvResidenceText2;
    this.tvResidenceText3 = tvResidenceText3;
    this.tvSelfHeight = tvSelfHeight;
    this.tvSelfWeight = tvSelfWeight;
    this.tvTimeClock = tvTimeClock;
    this.tvTimeClock2 = tvTimeClock2;
    this.tvTimeClock3 = tvTimeClock3;
    this.tvTimeClock4 = tvTimeClock4;
    this.tvTimeLine = tvTimeLine;
    this.tvTimeLineCount = tvTimeLineCount;
    this.tvVideoText = tvVideoText;
    this.tvVideoText1 = tvVideoText1;
    this.tvVideoText2 = tvVideoText2;
    this.viewAddLocation = viewAddLocation;
    this.viewBackgroud = viewBackgroud;
    this.viewDateSelector = viewDateSelector;
    this.viewDateSelectorLoading = viewDateSelectorLoading;
    this.viewMengCheng = viewMengCheng;
    this.viewTitleBarLayout = viewTitleBarLayout;
    this.viewstubBirthPlaceDateLoading = viewstubBirthPlaceDateLoading;
    this.viewstubBirthPlaceDateLoadingCommit = viewstubBirthPlaceDateLoadingCommit;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, a legal covariant override, so
   * callers get RelativeLayout methods from the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching. With a null parent the inflater has no
   * container to build the root's layout parameters from, so they are set only once the root is
   * added somewhere.
   */
  @NonNull
  public static EditScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it directly.
   */
  @NonNull
  public static EditScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller asks to attach. With true, inflate
    // would return parent instead of the layout's root, and bind needs the root itself. Passing
    // parent still lets the root's layout attributes become LayoutParams of parent's type.
    View root = inflater.inflate(2131558600, parent, false);
    // Adding the root by hand after inflation puts it into parent just as attachToRoot true would,
    // while keeping the root reference for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so when a required view is missing,
    // the exception is thrown after addView has already placed the root into parent.
    return bind(root);
  }

  /**
   * Works on any view that contains this layout's children, not only one produced by inflate.
   * ViewBindings.findChildViewById searches only rootView's children and their descendants, so the
   * root itself is never matched, and a rootView that is not a ViewGroup makes the first lookup
   * return null.
   */
  @NonNull
  public static EditScreenBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets every failed lookup jump to the single throw below with one break.
    // Control leaves the block without break only by returning, so the code after it runs solely
    // for a missing view.
    missingId: {
      // Lookups run in ascending id order and the first absent one ends the search. If, for
      // example, both 2131362074 and 2131362096 were missing, only 2131362074 would be named, and
      // the second would show up only after the first is restored.
      id = 2131361917;
      // The generic return is cast to the local's declared type at this assignment, so an
      // unrelated view class under this id throws ClassCastException here rather than taking the
      // missing-view path.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      // A null means no child subtree holds this id. A duplicated id does not fail; the first
      // match found while walking the children in index order is used.
      if (barrier == null) {
        break missingId;
      }

      id = 2131362074;
      ConstraintLayout clBirthOpen = ViewBindings.findChildViewById(rootView, id);
      if (clBirthOpen == null) {
        break missingId;
      }

      id = 2131362096;
      ConstraintLayout clGender = ViewBindings.findChildViewById(rootView, id);
      if (clGender == null) {
        break missingId;
      }

      id = 2131362099;
      ConstraintLayout clNickName = ViewBindings.findChildViewById(rootView, id);
      if (clNickName == null) {
        break missingId;
      }

      id = 2131362110;
      ConstraintLayout clOccupationOpen = ViewBindings.findChildViewById(rootView, id);
      if (clOccupationOpen == null) {
        break missingId;
      }

      id = 2131362115;
      ConstraintLayout clOccupationOpen2 = ViewBindings.findChildViewById(rootView, id);
      if (clOccupationOpen2 == null) {
        break missingId;
      }

      id = 2131362152;
      ConstraintLayout clPINInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPINInfo == null) {
        break missingId;
      }

      id = 2131362160;
      ConstraintLayout clPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clPhoto == null) {
        break missingId;
      }

      id = 2131362186;
      ConstraintLayout clProfInfo = ViewBindings.findChildViewById(rootView, id);
      if (clProfInfo == null) {
        break missingId;
      }

      id = 2131362219;
      ConstraintLayout clResidence = ViewBindings.findChildViewById(rootView, id);
      if (clResidence == null) {
        break missingId;
      }

      id = 2131362220;
      ConstraintLayout clResidenceOpen = ViewBindings.findChildViewById(rootView, id);
      if (clResidenceOpen == null) {
        break missingId;
      }

      id = 2131362238;
      ConstraintLayout clToReview = ViewBindings.findChildViewById(rootView, id);
      if (clToReview == null) {
        break missingId;
      }

      // Requested as TextView, so an EditText or another TextView subclass under this id also
      // passes; only absence or a non-TextView class fails.
      id = 2131362302;
      TextView edNickname = ViewBindings.findChildViewById(rootView, id);
      if (edNickname == null) {
        break missingId;
      }

      id = 2131362306;
      TextView etBirthPlaceAll = ViewBindings.findChildViewById(rootView, id);
      if (etBirthPlaceAll == null) {
        break missingId;
      }

      id = 2131362307;
      TextView etBirthPlaceProvince = ViewBindings.findChildViewById(rootView, id);
      if (etBirthPlaceProvince == null) {
        break missingId;
      }

      id = 2131362310;
      TextView etBirthPlaceQu = ViewBindings.findChildViewById(rootView, id);
      if (etBirthPlaceQu == null) {
        break missingId;
      }

      // Custom view types are checked the same way: a subclass of EditShowView in the layout
      // passes, an unrelated class throws ClassCastException at this assignment.
      id = 2131362361;
      EditShowView etCompBackground = ViewBindings.findChildViewById(rootView, id);
      if (etCompBackground == null) {
        break missingId;
      }

      id = 2131362362;
      EditFriendCommentView etCompHobbies = ViewBindings.findChildViewById(rootView, id);
      if (etCompHobbies == null) {
        break missingId;
      }

      id = 2131362364;
      EditQuestAnswerView etCompJob = ViewBindings.findChildViewById(rootView, id);
      if (etCompJob == null) {
        break missingId;
      }

      id = 2131362365;
      EditShowView etCompPerformance = ViewBindings.findChildViewById(rootView, id);
      if (etCompPerformance == null) {
        break missingId;
      }

      id = 2131362611;
      FrameLayout flCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (flCurrentLocation == null) {
        break missingId;
      }

      id = 2131362833;
      ConstraintLayout flDaySelectors = ViewBindings.findChildViewById(rootView, id);
      if (flDaySelectors == null) {
        break missingId;
      }

      id = 2131362916;
      ImageView imgBackHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgBackHistory == null) {
        break missingId;
      }

      // AppCompatImageView is a subclass of ImageView, so requesting it is stricter than the
      // ImageView lookups below; a view that is only an ImageView at runtime fails here.
      id = 2131362963;
      AppCompatImageView imgBirthTypeArrish = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish == null) {
        break missingId;
      }

      id = 2131363001;
      AppCompatImageView imgBirthTypeArrish2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish2 == null) {
        break missingId;
      }

      id = 2131363015;
      ImageView imgBirthTypeArrish3 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish3 == null) {
        break missingId;
      }

      id = 2131363023;
      ImageView imgBirthTypeArrish4 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish4 == null) {
        break missingId;
      }

      id = 2131363062;
      ImageView imgBirthTypeArrish5 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish5 == null) {
        break missingId;
      }

      id = 2131363127;
      ImageView imgBirthTypeArrish6 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish6 == null) {
        break missingId;
      }

      id = 2131363128;
      ImageView imgBirthTypeArrish7 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish7 == null) {
        break missingId;
      }

      // This lookup falls between imgBirthTypeArrish7 and imgBirthTypeArrish8 in id order, which
      // is why the suffixes jump; moving it would only change which missing view is reported
      // first.
      id = 2131363129;
      ImageView imgBirthTypeArrish23 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish23 == null) {
        break missingId;
      }

      id = 2131363161;
      AppCompatImageView imgBirthTypeArrish8 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish8 == null) {
        break missingId;
      }

      id = 2131363162;
      ImageView imgBirthTypeArrish9 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish9 == null) {
        break missingId;
      }

      id = 2131363174;
      ImageView imgBirthTypeArrish10 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish10 == null) {
        break missingId;
      }

      id = 2131363176;
      ImageView imgBirthTypeArrish11 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish11 == null) {
        break missingId;
      }

      id = 2131363338;
      ImageView imgBirthTypeArrish12 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish12 == null) {
        break missingId;
      }

      id = 2131363359;
      ImageView imgBirthTypeArrish13 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish13 == null) {
        break missingId;
      }

      id = 2131363361;
      ImageView imgBirthTypeArrish14 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish14 == null) {
        break missingId;
      }

      id = 2131363370;
      ImageView imgBirthTypeArrish15 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish15 == null) {
        break missingId;
      }

      id = 2131363371;
      ImageView imgBirthTypeArrish16 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish16 == null) {
        break missingId;
      }

      id = 2131363380;
      ImageView imgBirthTypeArrish17 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish17 == null) {
        break missingId;
      }

      id = 2131363381;
      ImageView imgBirthTypeArrish24 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish24 == null) {
        break missingId;
      }

      // The three ImageFilterView lookups require that class or a subclass; an ImageView from the
      // layout would fail the cast even though it draws an image.
      id = 2131363382;
      ImageFilterView imgBirthTypeArrish18 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish18 == null) {
        break missingId;
      }

      id = 2131363383;
      ImageFilterView imgBirthTypeArrish19 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish19 == null) {
        break missingId;
      }

      id = 2131363384;
      ImageFilterView imgBirthTypeArrish20 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish20 == null) {
        break missingId;
      }

      id = 2131363385;
      ImageView imgBirthTypeArrish21 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish21 == null) {
        break missingId;
      }

      id = 2131363386;
      ImageView imgBirthTypeArrish22 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish22 == null) {
        break missingId;
      }

      id = 2131363429;
      ImageView imgBirthTypeArrish25 = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthTypeArrish25 == null) {
        break missingId;
      }

      // Required even though a progress bar may stay hidden for long stretches; visibility plays
      // no part in findViewById, only presence in the tree does.
      id = 2131363780;
      ProgressBar pgUpdateAudios = ViewBindings.findChildViewById(rootView, id);
      if (pgUpdateAudios == null) {
        break missingId;
      }

      id = 2131363795;
      PhotoEditDragLayout photoEditDragLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditDragLayout == null) {
        break missingId;
      }

      id = 2131364232;
      ListenScrollView sLvBirthPlace = ViewBindings.findChildViewById(rootView, id);
      if (sLvBirthPlace == null) {
        break missingId;
      }

      id = 2131364465;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = 2131364495;
      TextView tvBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDate == null) {
        break missingId;
      }

      id = 2131364513;
      TextView tvBirthDateText = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDateText == null) {
        break missingId;
      }

      id = 2131364534;
      TextView tvBirthDateText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDateText2 == null) {
        break missingId;
      }

      id = 2131364545;
      NotFontScaleTextView tvBirthPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthPlaceText == null) {
        break missingId;
      }

      id = 2131364550;
      TextView tvBirthPlaceText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthPlaceText2 == null) {
        break missingId;
      }

      id = 2131364552;
      TextView tvBirthPlaceText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthPlaceText3 == null) {
        break missingId;
      }

      id = 2131364560;
      TextView tvBirthPlaceText4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthPlaceText4 == null) {
        break missingId;
      }

      id = 2131364564;
      TextView tvBirthPlaceText5 = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthPlaceText5 == null) {
        break missingId;
      }

      id = 2131364629;
      TextView tvBirthPlaceText6 = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthPlaceText6 == null) {
        break missingId;
      }

      id = 2131364637;
      NotFontScaleTextView tvBirthTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthTypeText == null) {
        break missingId;
      }

      id = 2131364661;
      TextView tvCompleteAndSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteAndSubmit == null) {
        break missingId;
      }

      id = 2131364664;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      id = 2131364665;
      TextView tvEducationText = ViewBindings.findChildViewById(rootView, id);
      if (tvEducationText == null) {
        break missingId;
      }

      id = 2131364689;
      TextView tvEducationText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEducationText2 == null) {
        break missingId;
      }

      id = 2131364714;
      TextView tvEmotionalStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEmotionalStatus == null) {
        break missingId;
      }

      id = 2131364723;
      TextView tvExpensesSituation = ViewBindings.findChildViewById(rootView, id);
      if (tvExpensesSituation == null) {
        break missingId;
      }

      id = 2131364734;
      TextView tvFamilyEconomic = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyEconomic == null) {
        break missingId;
      }

      id = 2131364746;
      TextView tvFamilyEconomic2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyEconomic2 == null) {
        break missingId;
      }

      id = 2131364748;
      TextView tvFamilyEconomicText = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyEconomicText == null) {
        break missingId;
      }

      id = 2131364750;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = 2131364751;
      TextView tvFriendCommentText = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendCommentText == null) {
        break missingId;
      }

      id = 2131364752;
      TextView tvFriendVerificationText = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendVerificationText == null) {
        break missingId;
      }

      id = 2131364808;
      TextView tvGenderText = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderText == null) {
        break missingId;
      }

      id = 2131364811;
      TextView tvHeartOccupation = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartOccupation == null) {
        break missingId;
      }

      id = 2131364856;
      TextView tvHeartOccupationInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartOccupationInformation == null) {
        break missingId;
      }

      id = 2131364897;
      TextView tvHeartOccupationInformationText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartOccupationInformationText1 == null) {
        break missingId;
      }

      id = 2131364901;
      TextView tvHeartOccupationInformationText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartOccupationInformationText2 == null) {
        break missingId;
      }

      id = 2131364912;
      AppCompatTextView tvHeartOccupationText5 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartOccupationText5 == null) {
        break missingId;
      }

      id = 2131364915;
      AppCompatTextView tvHeartOccupationText6 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartOccupationText6 == null) {
        break missingId;
      }

      id = 2131364919;
      TextView tvHeartOccupationText7 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartOccupationText7 == null) {
        break missingId;
      }

      id = 2131364928;
      TextView tvHeartOccupationText8 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartOccupationText8 == null) {
        break missingId;
      }

      id = 2131364930;
      TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvIncome == null) {
        break missingId;
      }

      id = 2131364932;
      TextView tvIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeText == null) {
        break missingId;
      }

      id = 2131364933;
      TextView tvIncomeText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeText2 == null) {
        break missingId;
      }

      id = 2131364965;
      TextView tvJobText = ViewBindings.findChildViewById(rootView, id);
      if (tvJobText == null) {
        break missingId;
      }

      // Requested as AppCompatTextView, so this step is stricter than the TextView lookups around
      // it and fails the cast for a view that is only a TextView at runtime.
      id = 2131364968;
      AppCompatTextView tvMarital = ViewBindings.findChildViewById(rootView, id);
      if (tvMarital == null) {
        break missingId;
      }

      id = 2131364988;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = 2131365086;
      TextView tvOccupation = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupation == null) {
        break missingId;
      }

      id = 2131365090;
      TextView tvOccupation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupation2 == null) {
        break missingId;
      }

      id = 2131365181;
      TextView tvOccupation3 = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupation3 == null) {
        break missingId;
      }

      id = 2131365249;
      TextView tvOccurrence = ViewBindings.findChildViewById(rootView, id);
      if (tvOccurrence == null) {
        break missingId;
      }

      id = 2131365251;
      TextView tvOccurrence2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOccurrence2 == null) {
        break missingId;
      }

      id = 2131365253;
      TextView tvPersonalIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalIncomeText == null) {
        break missingId;
      }

      id = 2131365259;
      TextView tvQuestionItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionItem1 == null) {
        break missingId;
      }

      // NotFontScaleTextView lookups fail the cast if the layout declares a plain TextView under
      // the id, even though the text would display the same.
      id = 2131365270;
      NotFontScaleTextView tvResidenceText = ViewBindings.findChildViewById(rootView, id);
      if (tvResidenceText == null) {
        break missingId;
      }

      id = 2131365271;
      NotFontScaleTextView tvResidenceText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResidenceText2 == null) {
        break missingId;
      }

      id = 2131365272;
      NotFontScaleTextView tvResidenceText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvResidenceText3 == null) {
        break missingId;
      }

      id = 2131365273;
      TextView tvSelfHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfHeight == null) {
        break missingId;
      }

      id = 2131365313;
      TextView tvSelfWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfWeight == null) {
        break missingId;
      }

      id = 2131365315;
      TextView tvTimeClock = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeClock == null) {
        break missingId;
      }

      id = 2131365317;
      TextView tvTimeClock2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeClock2 == null) {
        break missingId;
      }

      id = 2131365362;
      TextView tvTimeClock3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeClock3 == null) {
        break missingId;
      }

      id = 2131365394;
      TextView tvTimeClock4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeClock4 == null) {
        break missingId;
      }

      id = 2131365502;
      AngelRoundRectView tvTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLine == null) {
        break missingId;
      }

      id = 2131365503;
      AngelRoundRectView tvTimeLineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLineCount == null) {
        break missingId;
      }

      id = 2131365591;
      EditForPartnersView tvVideoText = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoText == null) {
        break missingId;
      }

      id = 2131365592;
      EditForPartnersView tvVideoText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoText1 == null) {
        break missingId;
      }

      id = 2131365594;
      EditForPartnersView tvVideoText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoText2 == null) {
        break missingId;
      }

      // Requesting plain View means any view class is accepted for this id; only absence can make
      // this step break out.
      id = 2131365847;
      View viewAddLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewAddLocation == null) {
        break missingId;
      }

      id = 2131365848;
      View viewBackgroud = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroud == null) {
        break missingId;
      }

      id = 2131365849;
      LinearLayout viewDateSelector = ViewBindings.findChildViewById(rootView, id);
      if (viewDateSelector == null) {
        break missingId;
      }

      id = 2131365850;
      View viewDateSelectorLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewDateSelectorLoading == null) {
        break missingId;
      }

      id = 2131365851;
      View viewMengCheng = ViewBindings.findChildViewById(rootView, id);
      if (viewMengCheng == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout viewTitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBarLayout == null) {
        break missingId;
      }

      // A ViewStub is found only before it is inflated; once inflated it has left its parent, so
      // this lookup breaks out if bind runs again on the same root afterwards.
      id = 2131366036;
      ViewStub viewstubBirthPlaceDateLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewstubBirthPlaceDateLoading == null) {
        break missingId;
      }

      id = 2131366067;
      ViewStub viewstubBirthPlaceDateLoadingCommit = ViewBindings.findChildViewById(rootView, id);
      if (viewstubBirthPlaceDateLoadingCommit == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of rootView to RelativeLayout
      // happens here, after all children were found, so a root of another class throws
      // ClassCastException and never the missing-view exception. Arguments must follow the
      // constructor's parameter order exactly.
      return new EditScreenBinding2((RelativeLayout) rootView, barrier, clBirthOpen, clGender,
          clNickName, clOccupationOpen, clOccupationOpen2, clPINInfo, clPhoto, clProfInfo,
          clResidence, clResidenceOpen, clToReview, edNickname, etBirthPlaceAll, etBirthPlaceProvince,
          etBirthPlaceQu, etCompBackground, etCompHobbies, etCompJob, etCompPerformance,
          flCurrentLocation, flDaySelectors, imgBackHistory, imgBirthTypeArrish, imgBirthTypeArrish2,
          imgBirthTypeArrish3, imgBirthTypeArrish4, imgBirthTypeArrish5, imgBirthTypeArrish6,
          imgBirthTypeArrish7, imgBirthTypeArrish23, imgBirthTypeArrish8, imgBirthTypeArrish9,
          imgBirthTypeArrish10, imgBirthTypeArrish11, imgBirthTypeArrish12, imgBirthTypeArrish13,
          imgBirthTypeArrish14, imgBirthTypeArrish15, imgBirthTypeArrish16, imgBirthTypeArrish17,
          imgBirthTypeArrish24, imgBirthTypeArrish18, imgBirthTypeArrish19, imgBirthTypeArrish20,
          imgBirthTypeArrish21, imgBirthTypeArrish22, imgBirthTypeArrish25, pgUpdateAudios,
          photoEditDragLayout, sLvBirthPlace, tvAgreement,
          tvBirthDate, tvBirthDateText, tvBirthDateText2, tvBirthPlaceText, tvBirthPlaceText2,
          tvBirthPlaceText3, tvBirthPlaceText4, tvBirthPlaceText5, tvBirthPlaceText6, tvBirthTypeText,
          tvCompleteAndSubmit, tvEducation, tvEducationText, tvEducationText2, tvEmotionalStatus,
          tvExpensesSituation, tvFamilyEconomic, tvFamilyEconomic2, tvFamilyEconomicText, tvFemale,
          tvFriendCommentText, tvFriendVerificationText, tvGenderText, tvHeartOccupation,
          tvHeartOccupationInformation, tvHeartOccupationInformationText1,
          tvHeartOccupationInformationText2, tvHeartOccupationText5, tvHeartOccupationText6,
          tvHeartOccupationText7, tvHeartOccupationText8, tvIncome, tvIncomeText, tvIncomeText2,
          tvJobText, tvMarital, tvMale, tvOccupation, tvOccupation2, tvOccupation3, tvOccurrence,
          tvOccurrence2, tvPersonalIncomeText, tvQuestionItem1, tvResidenceText, tvResidenceText2,
          tvResidenceText3, tvSelfHeight, tvSelfWeight, tvTimeClock, tvTimeClock2, tvTimeClock3,
          tvTimeClock4, tvTimeLine, tvTimeLineCount, tvVideoText, tvVideoText1, tvVideoText2,
          viewAddLocation, viewBackgroud, viewDateSelector, viewDateSelectorLoading, viewMengCheng,
          viewTitleBarLayout, viewstubBirthPlaceDateLoading, viewstubBirthPlaceDateLoadingCommit);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // package:type/entry string, and itself throws Resources.NotFoundException if rootView's
    // resources hold no entry for that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null fields honest. A caller that must cope
    // with a partial layout has to catch this exception or verify the views before calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
