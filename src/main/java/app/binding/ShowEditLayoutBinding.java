/*
 * Holds typed references to the child views of the show_edit_layout resource, so callers reach
 * each view through a final field instead of repeated findViewById calls. Control enters through
 * either inflate method or through bind. Both inflate methods build the view tree and pass its
 * root to bind. bind looks up every required child by id in a fixed order and hands them all to
 * the private constructor. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException naming the missing id's resource, so a returned binding has every field
 * set. The root must be a RelativeLayout, because bind casts it to one before constructing.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.ListenScrollView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.AngelRoundRectView;
import com.zendator.galnoto.views.EditFriendCommentView;
import com.zendator.galnoto.views.EditQuestAnswerView;
import com.zendator.galnoto.views.EditShowView;
import com.zendator.galnoto.views.PhotoEditDragLayout;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Meets the ViewBinding contract by returning, from getRoot, the RelativeLayout given at
 * construction. The constructor is private, so the only way to get an instance is bind, directly
 * or through inflate, and that path guarantees every view field was found.
 */
public final class ShowEditLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which narrows the
   * interface's View return type to RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper that takes its position from the outer edge of the
   * views it references and draws nothing itself. Other views can constrain to it so they move as
   * the referenced views grow or shrink.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Bound to body_container; like the other ConstraintLayout fields, it is exposed as that type so
   * callers can change its constraints or children without a cast.
   */
  @NonNull
  public final ConstraintLayout bodyContainer;

  @NonNull
  public final ConstraintLayout bottomInput;

  @NonNull
  public final ConstraintLayout container;

  /**
   * clGroup1 through clGroup6 are all ConstraintLayout and are looked up in bind by integer
   * literals rather than R.id names. On failure the error message still reports the resource name
   * that the literal resolves to.
   */
  @NonNull
  public final ConstraintLayout clGroup1;

  @NonNull
  public final ConstraintLayout clGroup2;

  @NonNull
  public final ConstraintLayout clGroup3;

  @NonNull
  public final ConstraintLayout clGroup4;

  @NonNull
  public final ConstraintLayout clGroup5;

  @NonNull
  public final ConstraintLayout clGroup6;

  /**
   * tvLabel1 and tvLabel2 are the last two views bind looks up by integer literal before it
   * switches to named R.id constants at edit_show_content.
   */
  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  /**
   * editShowContent and editShowContentTranslation share the EditShowView type and differ only by
   * id: edit_show_content here, edit_show_content_translation for the other. Code that needs one
   * must pick the right field, since the type alone does not tell them apart.
   */
  @NonNull
  public final EditShowView editShowContent;

  /**
   * Typed EditFriendCommentView, so the view at edit_show_content_comment must inflate to that
   * class or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final EditFriendCommentView editShowContentComment;

  @NonNull
  public final EditQuestAnswerView editShowContentQuestAnswer;

  @NonNull
  public final EditShowView editShowContentTranslation;

  /**
   * A ComposeView hosts Jetpack Compose content inside this classic view tree. It shows nothing
   * until content is set on it, so the binding only supplies the host.
   */
  @NonNull
  public final ComposeView editShowTemplate;

  /**
   * Bound to edit_show_template_custom as a FrameLayout, which stacks its children, so content
   * added to it at runtime draws over earlier children.
   */
  @NonNull
  public final FrameLayout editShowTemplateCustom;

  @NonNull
  public final ConstraintLayout inputTemplateLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  /**
   * Declared as AppCompatImageView rather than ImageView. The view at iv_edit_back must be that
   * class or a subclass, because the generic lookup in bind is only checked when the result is
   * assigned.
   */
  @NonNull
  public final AppCompatImageView ivEditBack;

  @NonNull
  public final AppCompatImageView ivEditClose;

  /**
   * ivEditEdit_1 to ivEditEdit_9 are nine ImageViews bound to iv_edit_edit_1 through
   * iv_edit_edit_9, looked up in ascending order in bind.
   */
  @NonNull
  public final ImageView ivEditEdit_1;

  @NonNull
  public final ImageView ivEditEdit_2;

  @NonNull
  public final ImageView ivEditEdit_3;

  @NonNull
  public final ImageView ivEditEdit_4;

  @NonNull
  public final ImageView ivEditEdit_5;

  @NonNull
  public final ImageView ivEditEdit_6;

  @NonNull
  public final ImageView ivEditEdit_7;

  @NonNull
  public final ImageView ivEditEdit_8;

  @NonNull
  public final ImageView ivEditEdit_9;

  /**
   * The only AppCompatImageView in the iv_edit_edit group; the neighbouring ivEditEdit_undoing and
   * ivEditEdit_updata are plain ImageView, so their layout entries have different type
   * requirements.
   */
  @NonNull
  public final AppCompatImageView ivEditEdit_undo;

  @NonNull
  public final ImageView ivEditEdit_undoing;

  @NonNull
  public final ImageView ivEditEdit_updata;

  @NonNull
  public final ImageView ivEditEmotion;

  @NonNull
  public final ImageView ivEditGie;

  @NonNull
  public final ImageView ivEditPainting;

  @NonNull
  public final ImageView ivEditPalette;

  @NonNull
  public final ImageView ivEditSong;

  @NonNull
  public final ImageView ivEditTool;

  @NonNull
  public final ImageView ivInputConfirm;

  @NonNull
  public final ImageView ivInputExposure;

  @NonNull
  public final ImageView ivInputLock;

  @NonNull
  public final ImageView ivInputZan;

  @NonNull
  public final ImageView ivNextArrow;

  /**
   * A ProgressBar bound to pb_loading. Its visibility is not changed here; it shows whatever the
   * layout resource sets until a caller changes it.
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Typed PhotoEditDragLayout, bound to photo_view; the inflated class at that id must match, or
   * bind fails while assigning it.
   */
  @NonNull
  public final PhotoEditDragLayout photoView;

  /**
   * Typed ListenScrollView and bound to R.id.scrollView, the one id in this class written in camel
   * case, so it keeps its resource name as the field name.
   */
  @NonNull
  public final ListenScrollView scrollView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvApprovalTitle;

  @NonNull
  public final TextView tvApprovalVal;

  /**
   * One of six NotFontScaleTextView fields: tvAuthor, tvPublish, tvVideo, tvWith, tvWorks and
   * tvYepao. bind requires each of those ids to inflate to that type.
   */
  @NonNull
  public final NotFontScaleTextView tvAuthor;

  @NonNull
  public final TextView tvBirthdayVal;

  @NonNull
  public final TextView tvCityVal;

  @NonNull
  public final TextView tvJobVal;

  @NonNull
  public final TextView tvLangVal;

  @NonNull
  public final TextView tvLocationVal;

  @NonNull
  public final NotFontScaleTextView tvPublish;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvReview;

  /**
   * One of four AppCompatTextView fields, with tvCompat1, tvCompat2 and tvCompat3. The other text
   * fields accept any TextView.
   */
  @NonNull
  public final AppCompatTextView tvSendInput;

  @NonNull
  public final TextView tvShowLegend;

  @NonNull
  public final TextView tvShowTime;

  @NonNull
  public final TextView tvThumbUpInput;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTip4;

  @NonNull
  public final TextView tvTip5;

  /**
   * tvUserTitle_1 to tvUserTitle_5 are bound to ids spelled tv_UserTitle_N with a capital U and T,
   * unlike the lower-case tv_user_val_N ids of the tvUserVal fields.
   */
  @NonNull
  public final TextView tvUserTitle_1;

  @NonNull
  public final TextView tvUserTitle_2;

  @NonNull
  public final TextView tvUserTitle_3;

  /**
   * tvCompat1 and tvCompat2 sit between tvUserTitle_3 and tvUserTitle_4 in field, parameter and
   * lookup order. Any reordering must be applied in all three places together.
   */
  @NonNull
  public final AppCompatTextView tvCompat1;

  @NonNull
  public final AppCompatTextView tvCompat2;

  @NonNull
  public final TextView tvUserTitle_4;

  @NonNull
  public final TextView tvUserTitle_5;

  /**
   * tvUserVal has no numeric suffix and is bound to tv_user_val; tvUserVal_1 to tvUserVal_5 follow
   * with their own numbered ids.
   */
  @NonNull
  public final TextView tvUserVal;

  @NonNull
  public final TextView tvUserVal_1;

  @NonNull
  public final TextView tvUserVal_2;

  @NonNull
  public final TextView tvUserVal_3;

  @NonNull
  public final TextView tvUserVal_4;

  /**
   * tvCompat3 comes between tvUserVal_4 and tvUserVal_5 in every ordered list in this class, and
   * is looked up by an integer literal.
   */
  @NonNull
  public final AppCompatTextView tvCompat3;

  @NonNull
  public final TextView tvUserVal_5;

  /**
   * tvText1 to tvText10 are plain TextViews, each found in bind by an integer literal. The
   * literals rise from tvText1 to tvText10 but are not consecutive.
   */
  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText4;

  @NonNull
  public final TextView tvText5;

  @NonNull
  public final TextView tvText6;

  @NonNull
  public final TextView tvText7;

  @NonNull
  public final TextView tvText8;

  @NonNull
  public final TextView tvText9;

  @NonNull
  public final TextView tvText10;

  @NonNull
  public final NotFontScaleTextView tvVideo;

  @NonNull
  public final NotFontScaleTextView tvWith;

  @NonNull
  public final NotFontScaleTextView tvWorks;

  @NonNull
  public final TextView tvXingzuoVal;

  @NonNull
  public final NotFontScaleTextView tvYepao;

  @NonNull
  public final TextView vKey2Text;

  @NonNull
  public final TextView vKey3Text;

  /**
   * viewLeftRoud and viewRightRoud are both AngelRoundRectView and differ only by id,
   * view_left_roud and view_right_roud.
   */
  @NonNull
  public final AngelRoundRectView viewLeftRoud;

  @NonNull
  public final AngelRoundRectView viewRightRoud;

  /**
   * Typed only as View, so any view class at vw_edit_tool_x satisfies the lookup, and callers get
   * only the base View API without casting. The same holds for the other plain View fields.
   */
  @NonNull
  public final View vwEditToolX;

  @NonNull
  public final View vwEditToolY;

  @NonNull
  public final View vwLine;

  @NonNull
  public final View vwPad;

  @NonNull
  public final View vwShaDow;

  /**
   * vwToolR is the one LinearLayout in the binding; the view at vw_tool_r must be a LinearLayout
   * or a subclass of it.
   */
  @NonNull
  public final LinearLayout vwToolR;

  @NonNull
  public final View vwTouch;

  @NonNull
  public final View vwTouchInputBack;

  @NonNull
  public final TitleBarLayout wineTitleBar;

  /**
   * A ViewStub is a placeholder that inflates its own layout on inflate() and removes itself from
   * its parent. After that, this field still points to the detached stub, and a second inflate()
   * on it throws IllegalStateException.
   */
  @NonNull
  public final ViewStub wineToastVs;

  /**
   * Same lifecycle as wineToastVs: the field refers to the stub, not to whatever the stub
   * inflates, so callers must keep the View that inflate() returns.
   */
  @NonNull
  public final ViewStub wineVsViewReport;

  /**
   * Stores each view it receives unchanged and performs no checks, relying on bind to have
   * rejected nulls. Many parameters share the TextView type, so two swapped arguments would still
   * compile and silently bind a field to the wrong view. The call in bind must keep this exact
   * order.
   */
  private ShowEditLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout bodyContainer, @NonNull ConstraintLayout bottomInput,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout clGroup1,
      @NonNull ConstraintLayout clGroup2, @NonNull ConstraintLayout clGroup3,
      @NonNull ConstraintLayout clGroup4, @NonNull ConstraintLayout clGroup5,
      @NonNull ConstraintLayout clGroup6, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
      @NonNull EditShowView editShowContent,
      @NonNull EditFriendCommentView editShowContentComment,
      @NonNull EditQuestAnswerView editShowContentQuestAnswer,
      @NonNull EditShowView editShowContentTranslation, @NonNull ComposeView editShowTemplate,
      @NonNull FrameLayout editShowTemplateCustom, @NonNull ConstraintLayout inputTemplateLayout,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull AppCompatImageView ivEditBack, @NonNull AppCompatImageView ivEditClose,
      @NonNull ImageView ivEditEdit_1, @NonNull ImageView ivEditEdit_2,
      @NonNull ImageView ivEditEdit_3, @NonNull ImageView ivEditEdit_4,
      @NonNull ImageView ivEditEdit_5, @NonNull ImageView ivEditEdit_6,
      @NonNull ImageView ivEditEdit_7, @NonNull ImageView ivEditEdit_8,
      @NonNull ImageView ivEditEdit_9, @NonNull AppCompatImageView ivEditEdit_undo,
      @NonNull ImageView ivEditEdit_undoing, @NonNull ImageView ivEditEdit_updata,
      @NonNull ImageView ivEditEmotion, @NonNull ImageView ivEditGie,
      @NonNull ImageView ivEditPainting, @NonNull ImageView ivEditPalette,
      @NonNull ImageView ivEditSong, @NonNull ImageView ivEditTool,
      @NonNull ImageView ivInputConfirm, @NonNull ImageView ivInputExposure,
      @NonNull ImageView ivInputLock, @NonNull ImageView ivInputZan,
      @NonNull ImageView ivNextArrow, @NonNull ProgressBar pbLoading,
      @NonNull PhotoEditDragLayout photoView, @NonNull ListenScrollView scrollView,
      @NonNull TextView tvAnswer, @NonNull TextView tvApprovalTitle,
      @NonNull TextView tvApprovalVal, @NonNull NotFontScaleTextView tvAuthor,
      @NonNull TextView tvBirthdayVal, @NonNull TextView tvCityVal, @NonNull TextView tvJobVal,
      @NonNull TextView tvLangVal, @NonNull TextView tvLocationVal,
      @NonNull NotFontScaleTextView tvPublish, @NonNull TextView tvQuestion,
      @NonNull TextView tvReview, @NonNull AppCompatTextView tvSendInput,
      @NonNull TextView tvShowLegend, @NonNull TextView tvShowTime,
      @NonNull TextView tvThumbUpInput, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull TextView tvTip3, @NonNull TextView tvTip4, @NonNull TextView tvTip5,
      @NonNull TextView tvUserTitle_1, @NonNull TextView tvUserTitle_2,
      @NonNull TextView tvUserTitle_3, @NonNull AppCompatTextView tvCompat1,
      @NonNull AppCompatTextView tvCompat2, @NonNull TextView tvUserTitle_4,
      @NonNull TextView tvUserTitle_5, @NonNull TextView tvUserVal, @NonNull TextView tvUserVal_1,
      @NonNull TextView tvUserVal_2, @NonNull TextView tvUserVal_3, @NonNull TextView tvUserVal_4,
      @NonNull AppCompatTextView tvCompat3, @NonNull TextView tvUserVal_5,
      @NonNull TextView tvText1, @NonNull TextView tvText2, @NonNull TextView tvText3,
      @NonNull TextView tvText4, @NonNull TextView tvText5, @NonNull TextView tvText6,
      @NonNull TextView tvText7, @NonNull TextView tvText8, @NonNull TextView tvText9,
      @NonNull TextView tvText10, @NonNull NotFontScaleTextView tvVideo,
      @NonNull NotFontScaleTextView tvWith, @NonNull NotFontScaleTextView tvWorks,
      @NonNull TextView tvXingzuoVal, @NonNull NotFontScaleTextView tvYepao,
      @NonNull TextView vKey2Text, @NonNull TextView vKey3Text,
      @NonNull AngelRoundRectView viewLeftRoud, @NonNull AngelRoundRectView viewRightRoud,
      @NonNull View vwEditToolX, @NonNull View vwEditToolY, @NonNull View vwLine,
      @NonNull View vwPad, @NonNull View vwShaDow, @NonNull LinearLayout vwToolR,
      @NonNull View vwTouch, @NonNull View vwTouchInputBack,
      @NonNull TitleBarLayout wineTitleBar, @NonNull ViewStub wineToastVs,
      @NonNull ViewStub wineVsViewReport) {
    // Each final field is written exactly once, in parameter order. Nothing else in the class
    // assigns them, so the references never change after construction.
    this.rootView = rootView;
    this.barrier = barrier;
    this.bodyContainer = bodyContainer;
    this.bottomInput = bottomInput;
    this.container = container;
    this.clGroup1 = clGroup1;
    this.clGroup2 = clGroup2;
    this.clGroup3 = clGroup3;
    this.clGroup4 = clGroup4;
    this.clGroup5 = clGroup5;
    this.clGroup6 = clGroup6;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.editShowContent = editShowContent;
    this.editShowContentComment = editShowContentComment;
    this.editShowContentQuestAnswer = editShowContentQuestAnswer;
    this.editShowContentTranslation = editShowContentTranslation;
    this.editShowTemplate = editShowTemplate;
    this.editShowTemplateCustom = editShowTemplateCustom;
    this.inputTemplateLayout = inputTemplateLayout;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivEditBack = ivEditBack;
    this.ivEditClose = ivEditClose;
    this.ivEditEdit_1 = ivEditEdit_1;
    this.ivEditEdit_2 = ivEditEdit_2;
    this.ivEditEdit_3 = ivEditEdit_3;
    this.ivEditEdit_4 = ivEditEdit_4;
    this.ivEditEdit_5 = ivEditEdit_5;
    this.ivEditEdit_6 = ivEditEdit_6;
    this.ivEditEdit_7 = ivEditEdit_7;
    this.ivEditEdit_8 = ivEditEdit_8;
    this.ivEditEdit_9 = ivEditEdit_9;
    this.ivEditEdit_undo = ivEditEdit_undo;
    this.ivEditEdit_undoing = ivEditEdit_undoing;
    this.ivEditEdit_updata = ivEditEdit_updata;
    this.ivEditEmotion = ivEditEmotion;
    this.ivEditGie = ivEditGie;
    this.ivEditPainting = ivEditPainting;
    this.ivEditPalette = ivEditPalette;
    this.ivEditSong = ivEditSong;
    this.ivEditTool = ivEditTool;
    this.ivInputConfirm = ivInputConfirm;
    this.ivInputExposure = ivInputExposure;
    this.ivInputLock = ivInputLock;
    this.ivInputZan = ivInputZan;
    this.ivNextArrow = ivNextArrow;
    this.pbLoading = pbLoading;
    this.photoView = photoView;
    this.scrollView = scrollView;
    this.tvAnswer = tvAnswer;
    this.tvApprovalTitle = tvApprovalTitle;
    this.tvApprovalVal = tvApprovalVal;
    this.tvAuthor = tvAuthor;
    this.tvBirthdayVal = tvBirthdayVal;
    this.tvCityVal = tvCityVal;
    this.tvJobVal = tvJobVal;
    this.tvLangVal = tvLangVal;
    this.tvLocationVal = tvLocationVal;
    this.tvPublish = tvPublish;
    this.tvQuestion = tvQuestion;
    this.tvReview = tvReview;
    this.tvSendInput = tvSendInput;
    this.tvShowLegend = tvShowLegend;
    this.tvShowTime = tvShowTime;
    this.tvThumbUpInput = tvThumbUpInput;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTip4 = tvTip4;
    this.tvTip5 = tvTip5;
    this.tvUserTitle_1 = tvUserTitle_1;
    this.tvUserTitle_2 = tvUserTitle_2;
    this.tvUserTitle_3 = tvUserTitle_3;
    this.tvCompat1 = tvCompat1;
    this.tvCompat2 = tvCompat2;
    this.tvUserTitle_4 = tvUserTitle_4;
    this.tvUserTitle_5 = tvUserTitle_5;
    this.tvUserVal = tvUserVal;
    this.tvUserVal_1 = tvUserVal_1;
    this.tvUserVal_2 = tvUserVal_2;
    this.tvUserVal_3 = tvUserVal_3;
    this.tvUserVal_4 = tvUserVal_4;
    this.tvCompat3 = tvCompat3;
    this.tvUserVal_5 = tvUserVal_5;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvText4 = tvText4;
    this.tvText5 = tvText5;
    this.tvText6 = tvText6;
    this.tvText7 = tvText7;
    this.tvText8 = tvText8;
    this.tvText9 = tvText9;
    this.tvText10 = tvText10;
    this.tvVideo = tvVideo;
    this.tvWith = tvWith;
    this.tvWorks = tvWorks;
    this.tvXingzuoVal = tvXingzuoVal;
    this.tvYepao = tvYepao;
    this.vKey2Text = vKey2Text;
    this.vKey3Text = vKey3Text;
    this.viewLeftRoud = viewLeftRoud;
    this.viewRightRoud = viewRightRoud;
    this.vwEditToolX = vwEditToolX;
    this.vwEditToolY = vwEditToolY;
    this.vwLine = vwLine;
    this.vwPad = vwPad;
    this.vwShaDow = vwShaDow;
    this.vwToolR = vwToolR;
    this.vwTouch = vwTouch;
    this.vwTouchInputBack = vwTouchInputBack;
    this.wineTitleBar = wineTitleBar;
    this.wineToastVs = wineToastVs;
    this.wineVsViewReport = wineVsViewReport;
  }

  /**
   * Returns the same RelativeLayout on every call. That view is what a caller places into a window
   * or a parent to show the bound layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater cannot resolve
   * the root's layout_ attributes against a container, and nothing is attached.
   */
  @NonNull
  public static ShowEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass a parent to get layout params generated for that parent type even when attachToParent is
   * false. When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ShowEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, even when the caller asked to attach. That way the
    // inflater returns the inflated root itself rather than the parent, and bind receives the view
    // it expects.
    View root = inflater.inflate(R.layout.show_edit_layout, parent, false);
    // Attachment is done by hand after inflation. With true, the root is added as the last child
    // of parent, using the layout params the inflater generated for it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a view is missing, the exception is thrown while the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Works on any view tree that holds the required ids, not only one built by inflate. rootView
   * itself must be a RelativeLayout for the cast at construction. Lookups go through
   * ViewBindings.findChildViewById, which searches the views below rootView.
   */
  @NonNull
  public static ShowEditLayoutBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return, while id still
    // holds the id that failed. For example, if bottom_input is absent, id equals
    // R.id.bottom_input at the break, and the code after the block reports that resource's name.
    missingId: {
      // id is assigned before every lookup, not only on failure, so at any break it holds the id
      // of the view just attempted.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Lookups run top to bottom and stop at the first miss. If several views are absent, the
      // exception names only the earliest one in this order.
      id = R.id.body_container;
      ConstraintLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.bottom_input;
      ConstraintLayout bottomInput = ViewBindings.findChildViewById(rootView, id);
      if (bottomInput == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // From here through tvLabel2, id takes integer literals instead of R.id constants. A failure
      // is still reported by resource name, because getResourceName resolves whatever integer id
      // holds.
      id = 2131362099;
      ConstraintLayout clGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (clGroup1 == null) {
        break missingId;
      }

      id = 2131362110;
      ConstraintLayout clGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (clGroup2 == null) {
        break missingId;
      }

      id = 2131362152;
      ConstraintLayout clGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (clGroup3 == null) {
        break missingId;
      }

      id = 2131362186;
      ConstraintLayout clGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (clGroup4 == null) {
        break missingId;
      }

      id = 2131362193;
      ConstraintLayout clGroup5 = ViewBindings.findChildViewById(rootView, id);
      if (clGroup5 == null) {
        break missingId;
      }

      id = 2131362238;
      ConstraintLayout clGroup6 = ViewBindings.findChildViewById(rootView, id);
      if (clGroup6 == null) {
        break missingId;
      }

      id = 2131362307;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = 2131362310;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      // The first of two EditShowView lookups; the second, at edit_show_content_translation, must
      // find a distinct view, or both fields would refer to the same object.
      id = R.id.edit_show_content;
      EditShowView editShowContent = ViewBindings.findChildViewById(rootView, id);
      if (editShowContent == null) {
        break missingId;
      }

      id = R.id.edit_show_content_comment;
      EditFriendCommentView editShowContentComment = ViewBindings.findChildViewById(rootView, id);
      if (editShowContentComment == null) {
        break missingId;
      }

      id = R.id.edit_show_content_quest_answer;
      EditQuestAnswerView editShowContentQuestAnswer = ViewBindings.findChildViewById(rootView, id);
      if (editShowContentQuestAnswer == null) {
        break missingId;
      }

      id = R.id.edit_show_content_translation;
      EditShowView editShowContentTranslation = ViewBindings.findChildViewById(rootView, id);
      if (editShowContentTranslation == null) {
        break missingId;
      }

      id = R.id.edit_show_template;
      ComposeView editShowTemplate = ViewBindings.findChildViewById(rootView, id);
      if (editShowTemplate == null) {
        break missingId;
      }

      id = R.id.edit_show_template_custom;
      FrameLayout editShowTemplateCustom = ViewBindings.findChildViewById(rootView, id);
      if (editShowTemplateCustom == null) {
        break missingId;
      }

      id = R.id.input_template_layout;
      ConstraintLayout inputTemplateLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputTemplateLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The lookup is generic and unchecked, so a view of the wrong class at iv_edit_back is not
      // caught as missing. It throws ClassCastException at this assignment instead of the
      // missing-view exception.
      id = R.id.iv_edit_back;
      AppCompatImageView ivEditBack = ViewBindings.findChildViewById(rootView, id);
      if (ivEditBack == null) {
        break missingId;
      }

      id = R.id.iv_edit_close;
      AppCompatImageView ivEditClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEditClose == null) {
        break missingId;
      }

      // Nine lookups in ascending order for iv_edit_edit_1 through iv_edit_edit_9. If, say,
      // iv_edit_edit_4 is missing, 5 to 9 and every later view are never looked up.
      id = R.id.iv_edit_edit_1;
      ImageView ivEditEdit_1 = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_1 == null) {
        break missingId;
      }

      id = R.id.iv_edit_edit_2;
      ImageView ivEditEdit_2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_2 == null) {
        break missingId;
      }

      id = R.id.iv_edit_edit_3;
      ImageView ivEditEdit_3 = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_3 == null) {
        break missingId;
      }

      id = R.id.iv_edit_edit_4;
      ImageView ivEditEdit_4 = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_4 == null) {
        break missingId;
      }

      id = R.id.iv_edit_edit_5;
      ImageView ivEditEdit_5 = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_5 == null) {
        break missingId;
      }

      id = R.id.iv_edit_edit_6;
      ImageView ivEditEdit_6 = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_6 == null) {
        break missingId;
      }

      id = R.id.iv_edit_edit_7;
      ImageView ivEditEdit_7 = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_7 == null) {
        break missingId;
      }

      id = R.id.iv_edit_edit_8;
      ImageView ivEditEdit_8 = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_8 == null) {
        break missingId;
      }

      id = R.id.iv_edit_edit_9;
      ImageView ivEditEdit_9 = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_9 == null) {
        break missingId;
      }

      // Requires an AppCompatImageView at iv_edit_edit_undo, unlike the plain ImageView lookups
      // around it.
      id = R.id.iv_edit_edit_undo;
      AppCompatImageView ivEditEdit_undo = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_undo == null) {
        break missingId;
      }

      id = R.id.iv_edit_edit_undoing;
      ImageView ivEditEdit_undoing = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_undoing == null) {
        break missingId;
      }

      id = R.id.iv_edit_edit_updata;
      ImageView ivEditEdit_updata = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEdit_updata == null) {
        break missingId;
      }

      id = R.id.iv_edit_emotion;
      ImageView ivEditEmotion = ViewBindings.findChildViewById(rootView, id);
      if (ivEditEmotion == null) {
        break missingId;
      }

      id = R.id.iv_edit_gie;
      ImageView ivEditGie = ViewBindings.findChildViewById(rootView, id);
      if (ivEditGie == null) {
        break missingId;
      }

      id = R.id.iv_edit_painting;
      ImageView ivEditPainting = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPainting == null) {
        break missingId;
      }

      id = R.id.iv_edit_palette;
      ImageView ivEditPalette = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPalette == null) {
        break missingId;
      }

      id = R.id.iv_edit_song;
      ImageView ivEditSong = ViewBindings.findChildViewById(rootView, id);
      if (ivEditSong == null) {
        break missingId;
      }

      id = R.id.iv_edit_tool;
      ImageView ivEditTool = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTool == null) {
        break missingId;
      }

      id = R.id.iv_input_confirm;
      ImageView ivInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivInputConfirm == null) {
        break missingId;
      }

      id = R.id.iv_input_exposure;
      ImageView ivInputExposure = ViewBindings.findChildViewById(rootView, id);
      if (ivInputExposure == null) {
        break missingId;
      }

      id = R.id.iv_input_lock;
      ImageView ivInputLock = ViewBindings.findChildViewById(rootView, id);
      if (ivInputLock == null) {
        break missingId;
      }

      id = R.id.iv_input_zan;
      ImageView ivInputZan = ViewBindings.findChildViewById(rootView, id);
      if (ivInputZan == null) {
        break missingId;
      }

      id = R.id.iv_next_arrow;
      ImageView ivNextArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNextArrow == null) {
        break missingId;
      }

      // A ProgressBar is needed here; a view of any other class at pb_loading fails the
      // assignment.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoEditDragLayout photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // R.id.scrollView is used as written, in camel case, matching the id name in the layout
      // resource.
      id = R.id.scrollView;
      ListenScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_approval_title;
      TextView tvApprovalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalTitle == null) {
        break missingId;
      }

      id = R.id.tv_approval_val;
      TextView tvApprovalVal = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalVal == null) {
        break missingId;
      }

      // First of the six NotFontScaleTextView lookups; each must find that class or a subclass at
      // its id.
      id = R.id.tv_author;
      NotFontScaleTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_birthday_val;
      TextView tvBirthdayVal = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayVal == null) {
        break missingId;
      }

      id = R.id.tv_city_val;
      TextView tvCityVal = ViewBindings.findChildViewById(rootView, id);
      if (tvCityVal == null) {
        break missingId;
      }

      id = R.id.tv_job_val;
      TextView tvJobVal = ViewBindings.findChildViewById(rootView, id);
      if (tvJobVal == null) {
        break missingId;
      }

      id = R.id.tv_lang_val;
      TextView tvLangVal = ViewBindings.findChildViewById(rootView, id);
      if (tvLangVal == null) {
        break missingId;
      }

      id = R.id.tv_location_val;
      TextView tvLocationVal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationVal == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      NotFontScaleTextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_review;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      // tvSendInput must be an AppCompatTextView; a plain TextView at tv_send_input would be found
      // but fail the assignment.
      id = R.id.tv_send_input;
      AppCompatTextView tvSendInput = ViewBindings.findChildViewById(rootView, id);
      if (tvSendInput == null) {
        break missingId;
      }

      id = R.id.tv_show_legend;
      TextView tvShowLegend = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLegend == null) {
        break missingId;
      }

      id = R.id.tv_show_time;
      TextView tvShowTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTime == null) {
        break missingId;
      }

      id = R.id.tv_thumb_up_input;
      TextView tvThumbUpInput = ViewBindings.findChildViewById(rootView, id);
      if (tvThumbUpInput == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip_3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tv_tip_4;
      TextView tvTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip4 == null) {
        break missingId;
      }

      id = R.id.tv_tip_5;
      TextView tvTip5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip5 == null) {
        break missingId;
      }

      // Ids in this group are spelled tv_UserTitle_N; the R field names must match that mixed case
      // exactly.
      id = R.id.tv_UserTitle_1;
      TextView tvUserTitle_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle_1 == null) {
        break missingId;
      }

      id = R.id.tv_UserTitle_2;
      TextView tvUserTitle_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle_2 == null) {
        break missingId;
      }

      id = R.id.tv_UserTitle_3;
      TextView tvUserTitle_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle_3 == null) {
        break missingId;
      }

      // tvCompat1 and tvCompat2 are looked up by integer literal between tv_UserTitle_3 and
      // tv_UserTitle_4, matching their place in the constructor's parameter list.
      id = 2131364912;
      AppCompatTextView tvCompat1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompat1 == null) {
        break missingId;
      }

      id = 2131364915;
      AppCompatTextView tvCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompat2 == null) {
        break missingId;
      }

      id = R.id.tv_UserTitle_4;
      TextView tvUserTitle_4 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle_4 == null) {
        break missingId;
      }

      id = R.id.tv_UserTitle_5;
      TextView tvUserTitle_5 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle_5 == null) {
        break missingId;
      }

      // tv_user_val has no suffix and is looked up before the numbered tv_user_val_1 to
      // tv_user_val_5.
      id = R.id.tv_user_val;
      TextView tvUserVal = ViewBindings.findChildViewById(rootView, id);
      if (tvUserVal == null) {
        break missingId;
      }

      id = R.id.tv_user_val_1;
      TextView tvUserVal_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserVal_1 == null) {
        break missingId;
      }

      id = R.id.tv_user_val_2;
      TextView tvUserVal_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserVal_2 == null) {
        break missingId;
      }

      id = R.id.tv_user_val_3;
      TextView tvUserVal_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserVal_3 == null) {
        break missingId;
      }

      id = R.id.tv_user_val_4;
      TextView tvUserVal_4 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserVal_4 == null) {
        break missingId;
      }

      // tvCompat3, by integer literal, falls between tv_user_val_4 and tv_user_val_5 here and in
      // the constructor call.
      id = 2131364968;
      AppCompatTextView tvCompat3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompat3 == null) {
        break missingId;
      }

      id = R.id.tv_user_val_5;
      TextView tvUserVal_5 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserVal_5 == null) {
        break missingId;
      }

      // tvText1 to tvText10 are found by integer literals. As everywhere in this method, the
      // failure message resolves the literal back to a resource name.
      id = 2131365086;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = 2131365090;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = 2131365122;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = 2131365123;
      TextView tvText4 = ViewBindings.findChildViewById(rootView, id);
      if (tvText4 == null) {
        break missingId;
      }

      id = 2131365124;
      TextView tvText5 = ViewBindings.findChildViewById(rootView, id);
      if (tvText5 == null) {
        break missingId;
      }

      id = 2131365181;
      TextView tvText6 = ViewBindings.findChildViewById(rootView, id);
      if (tvText6 == null) {
        break missingId;
      }

      id = 2131365250;
      TextView tvText7 = ViewBindings.findChildViewById(rootView, id);
      if (tvText7 == null) {
        break missingId;
      }

      id = 2131365252;
      TextView tvText8 = ViewBindings.findChildViewById(rootView, id);
      if (tvText8 == null) {
        break missingId;
      }

      id = 2131365256;
      TextView tvText9 = ViewBindings.findChildViewById(rootView, id);
      if (tvText9 == null) {
        break missingId;
      }

      id = 2131365260;
      TextView tvText10 = ViewBindings.findChildViewById(rootView, id);
      if (tvText10 == null) {
        break missingId;
      }

      id = R.id.tv_video;
      NotFontScaleTextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_with;
      NotFontScaleTextView tvWith = ViewBindings.findChildViewById(rootView, id);
      if (tvWith == null) {
        break missingId;
      }

      id = R.id.tv_works;
      NotFontScaleTextView tvWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvWorks == null) {
        break missingId;
      }

      id = R.id.tv_xingzuo_val;
      TextView tvXingzuoVal = ViewBindings.findChildViewById(rootView, id);
      if (tvXingzuoVal == null) {
        break missingId;
      }

      id = R.id.tv_yepao;
      NotFontScaleTextView tvYepao = ViewBindings.findChildViewById(rootView, id);
      if (tvYepao == null) {
        break missingId;
      }

      id = R.id.v_key_2_text;
      TextView vKey2Text = ViewBindings.findChildViewById(rootView, id);
      if (vKey2Text == null) {
        break missingId;
      }

      id = R.id.v_key_3_text;
      TextView vKey3Text = ViewBindings.findChildViewById(rootView, id);
      if (vKey3Text == null) {
        break missingId;
      }

      // Both AngelRoundRectView lookups must find separate views at view_left_roud and
      // view_right_roud.
      id = R.id.view_left_roud;
      AngelRoundRectView viewLeftRoud = ViewBindings.findChildViewById(rootView, id);
      if (viewLeftRoud == null) {
        break missingId;
      }

      id = R.id.view_right_roud;
      AngelRoundRectView viewRightRoud = ViewBindings.findChildViewById(rootView, id);
      if (viewRightRoud == null) {
        break missingId;
      }

      // Lookups typed as plain View accept any class at the id, so for these the only way to fail
      // is a missing id.
      id = R.id.vw_edit_tool_x;
      View vwEditToolX = ViewBindings.findChildViewById(rootView, id);
      if (vwEditToolX == null) {
        break missingId;
      }

      id = R.id.vw_edit_tool_y;
      View vwEditToolY = ViewBindings.findChildViewById(rootView, id);
      if (vwEditToolY == null) {
        break missingId;
      }

      id = R.id.vw_line;
      View vwLine = ViewBindings.findChildViewById(rootView, id);
      if (vwLine == null) {
        break missingId;
      }

      id = R.id.vw_pad;
      View vwPad = ViewBindings.findChildViewById(rootView, id);
      if (vwPad == null) {
        break missingId;
      }

      id = R.id.vw_sha_dow;
      View vwShaDow = ViewBindings.findChildViewById(rootView, id);
      if (vwShaDow == null) {
        break missingId;
      }

      // vw_tool_r must be a LinearLayout; a different view group class there fails at this
      // assignment.
      id = R.id.vw_tool_r;
      LinearLayout vwToolR = ViewBindings.findChildViewById(rootView, id);
      if (vwToolR == null) {
        break missingId;
      }

      id = R.id.vw_touch;
      View vwTouch = ViewBindings.findChildViewById(rootView, id);
      if (vwTouch == null) {
        break missingId;
      }

      id = R.id.vw_touch_input_back;
      View vwTouchInputBack = ViewBindings.findChildViewById(rootView, id);
      if (vwTouchInputBack == null) {
        break missingId;
      }

      id = R.id.wine_title_bar;
      TitleBarLayout wineTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (wineTitleBar == null) {
        break missingId;
      }

      // The lookup expects the ViewStub itself at wine_toast_vs, which holds for a tree fresh from
      // inflation, before the stub has been inflated.
      id = R.id.wine_toast_vs;
      ViewStub wineToastVs = ViewBindings.findChildViewById(rootView, id);
      if (wineToastVs == null) {
        break missingId;
      }

      // Last lookup; passing it means every required view was found, and control reaches the
      // return inside the block.
      id = R.id.wine_vs_view_report;
      ViewStub wineVsViewReport = ViewBindings.findChildViewById(rootView, id);
      if (wineVsViewReport == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast is checked at runtime, so a
      // root of another class throws ClassCastException here rather than the missing-view error.
      // Arguments must stay in constructor parameter order, because many neighbours share a type.
      return new ShowEditLayoutBinding((RelativeLayout) rootView, barrier, bodyContainer,
          bottomInput, container, clGroup1, clGroup2, clGroup3, clGroup4, clGroup5, clGroup6,
          tvLabel1, tvLabel2, editShowContent, editShowContentComment,
          editShowContentQuestAnswer, editShowContentTranslation, editShowTemplate,
          editShowTemplateCustom, inputTemplateLayout, ivAvatar, ivCover, ivEditBack, ivEditClose,
          ivEditEdit_1, ivEditEdit_2, ivEditEdit_3, ivEditEdit_4, ivEditEdit_5, ivEditEdit_6,
          ivEditEdit_7, ivEditEdit_8, ivEditEdit_9, ivEditEdit_undo, ivEditEdit_undoing,
          ivEditEdit_updata, ivEditEmotion, ivEditGie, ivEditPainting, ivEditPalette, ivEditSong,
          ivEditTool, ivInputConfirm, ivInputExposure, ivInputLock, ivInputZan, ivNextArrow,
          pbLoading, photoView, scrollView, tvAnswer, tvApprovalTitle, tvApprovalVal, tvAuthor,
          tvBirthdayVal, tvCityVal, tvJobVal, tvLangVal, tvLocationVal, tvPublish, tvQuestion,
          tvReview, tvSendInput, tvShowLegend, tvShowTime, tvThumbUpInput, tvTip1, tvTip2, tvTip3,
          tvTip4, tvTip5, tvUserTitle_1, tvUserTitle_2, tvUserTitle_3, tvCompat1, tvCompat2,
          tvUserTitle_4, tvUserTitle_5, tvUserVal, tvUserVal_1, tvUserVal_2, tvUserVal_3,
          tvUserVal_4, tvCompat3, tvUserVal_5, tvText1, tvText2, tvText3, tvText4, tvText5,
          tvText6, tvText7, tvText8, tvText9, tvText10,
          tvVideo, tvWith, tvWorks, tvXingzuoVal, tvYepao, vKey2Text, vKey3Text, viewLeftRoud,
          viewRightRoud, vwEditToolX, vwEditToolY, vwLine, vwPad, vwShaDow, vwToolR, vwTouch,
          vwTouchInputBack, wineTitleBar, wineToastVs, wineVsViewReport);
    }
    // Runs only after a break. getResourceName turns the failing integer into a full name of the
    // form package:type/entry. It throws Resources.NotFoundException itself if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully populated binding or an
    // exception, never a partial object. The message ends with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
