/*
 * Builds a typed holder for the views of the profile_detail layout, whose root is a
 * NestedScrollView. inflate turns the layout into a view tree, attaches it to a parent when asked,
 * and passes the root to bind. bind looks up each required child by id in a fixed order, stops at
 * the first id that is absent, and throws NullPointerException naming that id; otherwise it hands
 * every found view to the private constructor. The resulting object holds final references set
 * once, so callers read the fields directly, and getRoot returns the scroll view at the top of the
 * tree. Apart from the optional addView, no view is changed here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.EmptyGoneTextView;
import com.zendator.library.views.roundimage.RoundedImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.pelrevo.PelreVoPersentView;
import com.zendator.galnoto.views.InfoBubbleListView;
import com.zendator.galnoto.views.LiveLabeledImageView;
import com.zendator.galnoto.views.LivePhotoView;
import com.zendator.galnoto.views.ShadowRoundRectView;
import com.zendator.galnoto.views.UserCommentItemLayout;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot while screen code
 * uses the public fields. Each instance points into the one tree that was passed to bind, and
 * binding a second tree produces a second instance. Because the constructor is private, inflate
 * and bind are the only ways to get an instance, and both require every listed view to be present.
 */
public final class ProfileDetailBinding2 implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as the public scrollContent
   * field, because bind passes the cast rootView for both.
   */
  private final NestedScrollView rootScroll;

  /**
   * Bound from R.id.button_primary. Like every public field here, it is final and non-null after a
   * successful bind, since bind throws rather than pass null.
   */
  public final Button primaryButton;

  /**
   * Bound from R.id.button_secondary, which is checked right after the primary button.
   */
  public final Button secondaryButton;

  /**
   * Declared as AppCompatImageView, so the view under R.id.close_image must be that class or a
   * subclass. A plain ImageView there makes bind fail with ClassCastException rather than with the
   * missing-view exception.
   */
  public final AppCompatImageView closeImage;

  /**
   * Bound from R.id.info_bubble_list_top. Its partner infoBubbleListBottom comes from
   * R.id.info_bubble_list_bottom, and compose_top is checked between the two lookups.
   */
  public final InfoBubbleListView infoBubbleListTop;

  /**
   * A ComposeView found by R.id.compose_top. Binding only locates it, so the caller has to set its
   * Compose content, as with composeBottom.
   */
  public final ComposeView composeTop;

  public final InfoBubbleListView infoBubbleListBottom;

  /**
   * First of 21 ConstraintLayout fields, layoutCardA through layoutCardU, each bound from the
   * matching R.id.layout_card_ id. They all share one type, so the compiler cannot catch two of
   * them swapped in the constructor's parameters or in the new call at the end of bind. The order
   * of the fields, the constructor and that call must stay the same.
   */
  public final ConstraintLayout layoutCardA;

  public final ConstraintLayout layoutCardB;

  public final ConstraintLayout layoutCardC;

  public final ConstraintLayout layoutCardD;

  public final ConstraintLayout layoutCardE;

  public final ConstraintLayout layoutCardF;

  public final ConstraintLayout layoutCardG;

  public final ConstraintLayout layoutCardH;

  public final ConstraintLayout layoutCardI;

  public final ConstraintLayout layoutCardJ;

  public final ConstraintLayout layoutCardK;

  public final ConstraintLayout layoutCardL;

  public final ConstraintLayout layoutCardM;

  public final ConstraintLayout layoutCardN;

  public final ConstraintLayout layoutCardO;

  public final ConstraintLayout layoutCardP;

  /**
   * A FrameLayout bound from R.id.frame_media, placed between layoutCardP and layoutCardQ in every
   * list here. Its different type splits the ConstraintLayout parameters into two runs. An
   * argument that slips across it fails to compile, but a swap inside either run does not.
   */
  public final FrameLayout frameMedia;

  public final ConstraintLayout layoutCardQ;

  public final ConstraintLayout layoutCardR;

  public final ConstraintLayout layoutCardS;

  public final ConstraintLayout layoutCardT;

  public final ConstraintLayout layoutCardU;

  /**
   * A FrameLayout bound from R.id.frame_overlay, looked up right after layoutCardU.
   */
  public final FrameLayout frameOverlay;

  /**
   * Guideline is a View subclass from ConstraintLayout, so it is found like any other child.
   * guidelineStart and guidelineEnd come from R.id.guideline_start and R.id.guideline_end, and
   * both are required.
   */
  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  /**
   * Six ImageView fields, imageAvatar1 to imageAvatar6, bound from R.id.image_avatar_1 to
   * image_avatar_6 in ascending order. Because the declared type is ImageView, any ImageView
   * subclass in the layout is accepted under these ids.
   */
  public final ImageView imageAvatar1;

  public final ImageView imageAvatar2;

  public final ImageView imageAvatar3;

  public final ImageView imageAvatar4;

  public final ImageView imageAvatar5;

  public final ImageView imageAvatar6;

  /**
   * Bound from R.id.image_badge, which is checked after all six avatar ids.
   */
  public final ImageView imageBadge;

  /**
   * imageIcon1 to imageIcon3 map to R.id.image_icon_1 to image_icon_3, in that order.
   */
  public final ImageView imageIcon1;

  public final ImageView imageIcon2;

  public final ImageView imageIcon3;

  /**
   * Eight ImageView fields, imageThumb1 to imageThumb8, bound from R.id.image_thumb_1 to
   * image_thumb_8. photoRounded is looked up between the sixth and the seventh, so the thumb
   * numbers are not consecutive lookup positions.
   */
  public final ImageView imageThumb1;

  public final ImageView imageThumb2;

  public final ImageView imageThumb3;

  public final ImageView imageThumb4;

  public final ImageView imageThumb5;

  public final ImageView imageThumb6;

  /**
   * Declared as RoundedImageView, a narrower type than the neighbouring ImageView fields. The view
   * under R.id.photo_rounded must therefore be that class or a subclass of it.
   */
  public final RoundedImageView photoRounded;

  public final ImageView imageThumb7;

  public final ImageView imageThumb8;

  /**
   * Five LiveLabeledImageView fields alternate with five ImageView fields, from liveLabelA with
   * imageLive1 through liveLabelE with imageLive5. bind checks them in that pairwise order against
   * R.id.live_label_a to e and R.id.image_live_1 to 5.
   */
  public final LiveLabeledImageView liveLabelA;

  public final ImageView imageLive1;

  public final LiveLabeledImageView liveLabelB;

  public final ImageView imageLive2;

  public final LiveLabeledImageView liveLabelC;

  public final ImageView imageLive3;

  public final LiveLabeledImageView liveLabelD;

  public final ImageView imageLive4;

  public final LiveLabeledImageView liveLabelE;

  public final ImageView imageLive5;

  /**
   * Two LinearLayout fields, bound from R.id.layout_linear_a and R.id.layout_linear_b.
   */
  public final LinearLayout layoutLinearA;

  public final LinearLayout layoutLinearB;

  /**
   * Second ComposeView, bound from R.id.compose_bottom. Like composeTop, it is only located here.
   */
  public final ComposeView composeBottom;

  /**
   * Space draws nothing, but bind still requires it. Removing it from the layout makes bind throw
   * with spacer_bottom's name.
   */
  public final Space spacerBottom;

  /**
   * Not looked up by id. bind fills it with the root view itself, so scrollContent and getRoot()
   * return the same NestedScrollView object.
   */
  public final NestedScrollView scrollContent;

  /**
   * Sixty text fields, textItem1 to textItem60, bound from R.id.text_item_1 to text_item_60 in
   * order. Their declared types vary among TextView, AppCompatTextView, EmojiAppCompatTextView and
   * EmptyGoneTextView. For each id, the class used in the layout must be the declared type or a
   * subclass of it.
   */
  public final TextView textItem1;

  public final TextView textItem2;

  public final EmptyGoneTextView textItem3;

  public final TextView textItem4;

  public final EmojiAppCompatTextView textItem5;

  public final EmojiAppCompatTextView textItem6;

  public final EmojiAppCompatTextView textItem7;

  public final EmptyGoneTextView textItem8;

  public final TextView textItem9;

  public final EmojiAppCompatTextView textItem10;

  public final TextView textItem11;

  public final TextView textItem12;

  public final TextView textItem13;

  public final AppCompatTextView textItem14;

  public final EmojiAppCompatTextView textItem15;

  public final TextView textItem16;

  public final EmojiAppCompatTextView textItem17;

  public final EmojiAppCompatTextView textItem18;

  public final TextView textItem19;

  public final EmojiAppCompatTextView textItem20;

  public final EmojiAppCompatTextView textItem21;

  public final TextView textItem22;

  public final EmojiAppCompatTextView textItem23;

  public final TextView textItem24;

  public final TextView textItem25;

  public final TextView textItem26;

  public final TextView textItem27;

  public final TextView textItem28;

  public final TextView textItem29;

  public final AppCompatTextView textItem30;

  public final TextView textItem31;

  public final AppCompatTextView textItem32;

  public final AppCompatTextView textItem33;

  public final TextView textItem34;

  public final TextView textItem35;

  public final TextView textItem36;

  public final AppCompatTextView textItem37;

  public final TextView textItem38;

  public final TextView textItem39;

  public final AppCompatTextView textItem40;

  public final AppCompatTextView textItem41;

  public final AppCompatTextView textItem42;

  public final AppCompatTextView textItem43;

  public final AppCompatTextView textItem44;

  public final EmptyGoneTextView textItem45;

  public final TextView textItem46;

  public final EmptyGoneTextView textItem47;

  public final TextView textItem48;

  public final TextView textItem49;

  public final EmptyGoneTextView textItem50;

  public final TextView textItem51;

  public final TextView textItem52;

  public final TextView textItem53;

  public final EmptyGoneTextView textItem54;

  public final TextView textItem55;

  public final EmptyGoneTextView textItem56;

  public final TextView textItem57;

  public final TextView textItem58;

  public final EmptyGoneTextView textItem59;

  public final TextView textItem60;

  /**
   * Three UserCommentItemLayout fields, bound from R.id.user_comment_item_1 to
   * user_comment_item_3. Only the container objects are held here.
   */
  public final UserCommentItemLayout userCommentItem1;

  public final UserCommentItemLayout userCommentItem2;

  public final UserCommentItemLayout userCommentItem3;

  /**
   * Fourteen ShadowRoundRectView fields, shadowCard1 to shadowCard14, bound from
   * R.id.shadow_card_1 to shadow_card_14 in ascending numeric order.
   */
  public final ShadowRoundRectView shadowCard1;

  public final ShadowRoundRectView shadowCard2;

  public final ShadowRoundRectView shadowCard3;

  public final ShadowRoundRectView shadowCard4;

  public final ShadowRoundRectView shadowCard5;

  public final ShadowRoundRectView shadowCard6;

  public final ShadowRoundRectView shadowCard7;

  public final ShadowRoundRectView shadowCard8;

  public final ShadowRoundRectView shadowCard9;

  public final ShadowRoundRectView shadowCard10;

  public final ShadowRoundRectView shadowCard11;

  public final ShadowRoundRectView shadowCard12;

  public final ShadowRoundRectView shadowCard13;

  public final ShadowRoundRectView shadowCard14;

  /**
   * Five LivePhotoView fields, bound from R.id.live_photo_1 to live_photo_5. They are a separate
   * type from the LiveLabeledImageView fields above and are looked up after the shadow cards.
   */
  public final LivePhotoView livePhoto1;

  public final LivePhotoView livePhoto2;

  public final LivePhotoView livePhoto3;

  public final LivePhotoView livePhoto4;

  public final LivePhotoView livePhoto5;

  /**
   * Bound from R.id.love_test_view, not from an id named after the field. Renaming this field does
   * not change which view it receives.
   */
  public final PelreVoPersentView pelreVoView;

  /**
   * Typed only as View, so any class the layout uses under R.id.divider_view is accepted without a
   * cast failure.
   */
  public final View dividerView;

  /**
   * Three ViewStub fields, bound from R.id.stub_first, stub_second and stub_third. A ViewStub
   * replaces itself in its parent when inflated, so each reference is meant for one inflate call;
   * after that the stub is no longer part of the tree.
   */
  public final ViewStub stubFirst;

  public final ViewStub stubSecond;

  public final ViewStub stubThird;

  /**
   * Takes one argument per field, in field order, and stores each one unchanged. It does no checks
   * of its own; the non-null guarantee comes from bind, which calls it only after every lookup has
   * succeeded. Adjacent parameters often share a type, so the argument order in bind's new call
   * must match this signature exactly.
   */
  private ProfileDetailBinding2(NestedScrollView rootScroll, Button primaryButton,
      Button secondaryButton, AppCompatImageView closeImage, InfoBubbleListView infoBubbleListTop,
      ComposeView composeTop, InfoBubbleListView infoBubbleListBottom,
      ConstraintLayout layoutCardA, ConstraintLayout layoutCardB, ConstraintLayout layoutCardC,
      ConstraintLayout layoutCardD, ConstraintLayout layoutCardE, ConstraintLayout layoutCardF,
      ConstraintLayout layoutCardG, ConstraintLayout layoutCardH, ConstraintLayout layoutCardI,
      ConstraintLayout layoutCardJ, ConstraintLayout layoutCardK, ConstraintLayout layoutCardL,
      ConstraintLayout layoutCardM, ConstraintLayout layoutCardN, ConstraintLayout layoutCardO,
      ConstraintLayout layoutCardP, FrameLayout frameMedia, ConstraintLayout layoutCardQ,
      ConstraintLayout layoutCardR, ConstraintLayout layoutCardS, ConstraintLayout layoutCardT,
      ConstraintLayout layoutCardU, FrameLayout frameOverlay, Guideline guidelineStart,
      Guideline guidelineEnd, ImageView imageAvatar1, ImageView imageAvatar2, ImageView imageAvatar3,
      ImageView imageAvatar4, ImageView imageAvatar5, ImageView imageAvatar6, ImageView imageBadge,
      ImageView imageIcon1, ImageView imageIcon2, ImageView imageIcon3, ImageView imageThumb1,
      ImageView imageThumb2, ImageView imageThumb3, ImageView imageThumb4, ImageView imageThumb5,
      ImageView imageThumb6, RoundedImageView photoRounded, ImageView imageThumb7,
      ImageView imageThumb8, LiveLabeledImageView liveLabelA, ImageView imageLive1,
      LiveLabeledImageView liveLabelB, ImageView imageLive2, LiveLabeledImageView liveLabelC,
      ImageView imageLive3, LiveLabeledImageView liveLabelD, ImageView imageLive4,
      LiveLabeledImageView liveLabelE, ImageView imageLive5, LinearLayout layoutLinearA,
      LinearLayout layoutLinearB, ComposeView composeBottom, Space spacerBottom,
      NestedScrollView scrollContent, TextView textItem1, TextView textItem2,
      EmptyGoneTextView textItem3, TextView textItem4, EmojiAppCompatTextView textItem5,
      EmojiAppCompatTextView textItem6, EmojiAppCompatTextView textItem7,
      EmptyGoneTextView textItem8, TextView textItem9, EmojiAppCompatTextView textItem10,
      TextView textItem11, TextView textItem12, TextView textItem13, AppCompatTextView textItem14,
      EmojiAppCompatTextView textItem15, TextView textItem16, EmojiAppCompatTextView textItem17,
      EmojiAppCompatTextView textItem18, TextView textItem19, EmojiAppCompatTextView textItem20,
      EmojiAppCompatTextView textItem21, TextView textItem22, EmojiAppCompatTextView textItem23,
      TextView textItem24, TextView textItem25, TextView textItem26, TextView textItem27,
      TextView textItem28, TextView textItem29, AppCompatTextView textItem30, TextView textItem31,
      AppCompatTextView textItem32, AppCompatTextView textItem33, TextView textItem34,
      TextView textItem35, TextView textItem36, AppCompatTextView textItem37, TextView textItem38,
      TextView textItem39, AppCompatTextView textItem40, AppCompatTextView textItem41,
      AppCompatTextView textItem42, AppCompatTextView textItem43, AppCompatTextView textItem44,
      EmptyGoneTextView textItem45, TextView textItem46, EmptyGoneTextView textItem47,
      TextView textItem48, TextView textItem49, EmptyGoneTextView textItem50, TextView textItem51,
      TextView textItem52, TextView textItem53, EmptyGoneTextView textItem54, TextView textItem55,
      EmptyGoneTextView textItem56, TextView textItem57, TextView textItem58,
      EmptyGoneTextView textItem59, TextView textItem60, UserCommentItemLayout userCommentItem1,
      UserCommentItemLayout userCommentItem2, UserCommentItemLayout userCommentItem3,
      ShadowRoundRectView shadowCard1, ShadowRoundRectView shadowCard2,
      ShadowRoundRectView shadowCard3, ShadowRoundRectView shadowCard4,
      ShadowRoundRectView shadowCard5, ShadowRoundRectView shadowCard6,
      ShadowRoundRectView shadowCard7, ShadowRoundRectView shadowCard8,
      ShadowRoundRectView shadowCard9, ShadowRoundRectView shadowCard10,
      ShadowRoundRectView shadowCard11, ShadowRoundRectView shadowCard12,
      ShadowRoundRectView shadowCard13, ShadowRoundRectView shadowCard14, LivePhotoView livePhoto1,
      LivePhotoView livePhoto2, LivePhotoView livePhoto3, LivePhotoView livePhoto4,
      LivePhotoView livePhoto5, PelreVoPersentView pelreVoView, View dividerView,
      ViewStub stubFirst, ViewStub stubSecond, ViewStub stubThird) {
    // Each public field is final, so this block is the only place the fields are set. The
    // assignments follow the parameter order.
    this.rootScroll = rootScroll;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.closeImage = closeImage;
    this.infoBubbleListTop = infoBubbleListTop;
    this.composeTop = composeTop;
    this.infoBubbleListBottom = infoBubbleListBottom;
    this.layoutCardA = layoutCardA;
    this.layoutCardB = layoutCardB;
    this.layoutCardC = layoutCardC;
    this.layoutCardD = layoutCardD;
    this.layoutCardE = layoutCardE;
    this.layoutCardF = layoutCardF;
    this.layoutCardG = layoutCardG;
    this.layoutCardH = layoutCardH;
    this.layoutCardI = layoutCardI;
    this.layoutCardJ = layoutCardJ;
    this.layoutCardK = layoutCardK;
    this.layoutCardL = layoutCardL;
    this.layoutCardM = layoutCardM;
    this.layoutCardN = layoutCardN;
    this.layoutCardO = layoutCardO;
    this.layoutCardP = layoutCardP;
    this.frameMedia = frameMedia;
    this.layoutCardQ = layoutCardQ;
    this.layoutCardR = layoutCardR;
    this.layoutCardS = layoutCardS;
    this.layoutCardT = layoutCardT;
    this.layoutCardU = layoutCardU;
    this.frameOverlay = frameOverlay;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.imageAvatar1 = imageAvatar1;
    this.imageAvatar2 = imageAvatar2;
    this.imageAvatar3 = imageAvatar3;
    this.imageAvatar4 = imageAvatar4;
    this.imageAvatar5 = imageAvatar5;
    this.imageAvatar6 = imageAvatar6;
    this.imageBadge = imageBadge;
    this.imageIcon1 = imageIcon1;
    this.imageIcon2 = imageIcon2;
    this.imageIcon3 = imageIcon3;
    this.imageThumb1 = imageThumb1;
    this.imageThumb2 = imageThumb2;
    this.imageThumb3 = imageThumb3;
    this.imageThumb4 = imageThumb4;
    this.imageThumb5 = imageThumb5;
    this.imageThumb6 = imageThumb6;
    this.photoRounded = photoRounded;
    this.imageThumb7 = imageThumb7;
    this.imageThumb8 = imageThumb8;
    this.liveLabelA = liveLabelA;
    this.imageLive1 = imageLive1;
    this.liveLabelB = liveLabelB;
    this.imageLive2 = imageLive2;
    this.liveLabelC = liveLabelC;
    this.imageLive3 = imageLive3;
    this.liveLabelD = liveLabelD;
    this.imageLive4 = imageLive4;
    this.liveLabelE = liveLabelE;
    this.imageLive5 = imageLive5;
    this.layoutLinearA = layoutLinearA;
    this.layoutLinearB = layoutLinearB;
    this.composeBottom = composeBottom;
    this.spacerBottom = spacerBottom;
    // scrollContent receives the same object as rootScroll above, because bind passes the root for
    // both arguments.
    this.scrollContent = scrollContent;
    this.textItem1 = textItem1;
    this.textItem2 = textItem2;
    this.textItem3 = textItem3;
    this.textItem4 = textItem4;
    this.textItem5 = textItem5;
    this.textItem6 = textItem6;
    this.textItem7 = textItem7;
    this.textItem8 = textItem8;
    this.textItem9 = textItem9;
    this.textItem10 = textItem10;
    this.textItem11 = textItem11;
    this.textItem12 = textItem12;
    this.textItem13 = textItem13;
    this.textItem14 = textItem14;
    this.textItem15 = textItem15;
    this.textItem16 = textItem16;
    this.textItem17 = textItem17;
    this.textItem18 = textItem18;
    this.textItem19 = textItem19;
    this.textItem20 = textItem20;
    this.textItem21 = textItem21;
    this.textItem22 = textItem22;
    this.textItem23 = textItem23;
    this.textItem24 = textItem24;
    this.textItem25 = textItem25;
    this.textItem26 = textItem26;
    this.textItem27 = textItem27;
    this.textItem28 = textItem28;
    this.textItem29 = textItem29;
    this.textItem30 = textItem30;
    this.textItem31 = textItem31;
    this.textItem32 = textItem32;
    this.textItem33 = textItem33;
    this.textItem34 = textItem34;
    this.textItem35 = textItem35;
    this.textItem36 = textItem36;
    this.textItem37 = textItem37;
    this.textItem38 = textItem38;
    this.textItem39 = textItem39;
    this.textItem40 = textItem40;
    this.textItem41 = textItem41;
    this.textItem42 = textItem42;
    this.textItem43 = textItem43;
    this.textItem44 = textItem44;
    this.textItem45 = textItem45;
    this.textItem46 = textItem46;
    this.textItem47 = textItem47;
    this.textItem48 = textItem48;
    this.textItem49 = textItem49;
    this.textItem50 = textItem50;
    this.textItem51 = textItem51;
    this.textItem52 = textItem52;
    this.textItem53 = textItem53;
    this.textItem54 = textItem54;
    this.textItem55 = textItem55;
    this.textItem56 = textItem56;
    this.textItem57 = textItem57;
    this.textItem58 = textItem58;
    this.textItem59 = textItem59;
    this.textItem60 = textItem60;
    this.userCommentItem1 = userCommentItem1;
    this.userCommentItem2 = userCommentItem2;
    this.userCommentItem3 = userCommentItem3;
    this.shadowCard1 = shadowCard1;
    this.shadowCard2 = shadowCard2;
    this.shadowCard3 = shadowCard3;
    this.shadowCard4 = shadowCard4;
    this.shadowCard5 = shadowCard5;
    this.shadowCard6 = shadowCard6;
    this.shadowCard7 = shadowCard7;
    this.shadowCard8 = shadowCard8;
    this.shadowCard9 = shadowCard9;
    this.shadowCard10 = shadowCard10;
    this.shadowCard11 = shadowCard11;
    this.shadowCard12 = shadowCard12;
    this.shadowCard13 = shadowCard13;
    this.shadowCard14 = shadowCard14;
    this.livePhoto1 = livePhoto1;
    this.livePhoto2 = livePhoto2;
    this.livePhoto3 = livePhoto3;
    this.livePhoto4 = livePhoto4;
    this.livePhoto5 = livePhoto5;
    this.pelreVoView = pelreVoView;
    this.dividerView = dividerView;
    this.stubFirst = stubFirst;
    this.stubSecond = stubSecond;
    this.stubThird = stubThird;
  }

  /**
   * Satisfies ViewBinding.getRoot with a covariant NestedScrollView return type, so callers get
   * the scroll view without a cast.
   */
  @Override
  public NestedScrollView getRoot() {
    return rootScroll;
  }

  /**
   * Inflates R.layout.profile_detail and binds it. parent may be null only when attachToParent is
   * false, because attaching calls parent.addView. When attachToParent is false, a non-null parent
   * is still passed to LayoutInflater, which uses it to build layout params for the root without
   * adding the root to it.
   */
  public static ProfileDetailBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. bind needs that root, and it must be the NestedScrollView.
    View root = inflater.inflate(R.layout.profile_detail, parent, false);
    if (attachToParent) {
      // The root is added to parent before any view is looked up. A bind that then throws still
      // leaves the new tree attached to parent.
      parent.addView(root);
    }
    // Any missing view throws from bind, so inflate either returns a complete binding or throws.
    return bind(root);
  }

  /**
   * Wraps an existing tree whose root is rootView. Each required id is looked up below rootView in
   * a fixed order. The labeled block lets one throw after it handle every failure, while a
   * successful path leaves through the return at the end of the block. The result holds references
   * into this tree; no views are created.
   */
  public static ProfileDetailBinding2 bind(View rootView) {
    // Every view is required; the first one that is missing ends the lookup and is reported by id.
    int id;
    // break missingId jumps to the statement after this block, which is the throw. The return
    // inside the block is the only way to skip that throw. Locals declared inside the block are
    // out of scope after the jump, so id has to be declared outside it.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. Example:
      // if button_primary is present and button_secondary is absent, id is R.id.button_secondary
      // at the break, and the exception names that resource.
      id = R.id.button_primary;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing matches. The result reaches the
      // declared type through an unchecked generic cast. So a view that exists under this id but
      // is not a Button throws ClassCastException here, not the missing-view exception.
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      // Null means the id is absent. The break skips all later lookups, so only the first missing
      // id is reported even when several are gone.
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.close_image;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.info_bubble_list_top;
      InfoBubbleListView infoBubbleListTop = ViewBindings.findChildViewById(rootView, id);
      if (infoBubbleListTop == null) {
        break missingId;
      }

      // ComposeView is a View subclass from Compose UI, so this lookup treats it like any other
      // view. Nothing in this class sets its content.
      id = R.id.compose_top;
      ComposeView composeTop = ViewBindings.findChildViewById(rootView, id);
      if (composeTop == null) {
        break missingId;
      }

      id = R.id.info_bubble_list_bottom;
      InfoBubbleListView infoBubbleListBottom = ViewBindings.findChildViewById(rootView, id);
      if (infoBubbleListBottom == null) {
        break missingId;
      }

      // The 21 card layouts and frameMedia are checked in the same order as the fields. This order
      // only decides which id is reported when more than one is missing.
      id = R.id.layout_card_a;
      ConstraintLayout layoutCardA = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardA == null) {
        break missingId;
      }

      id = R.id.layout_card_b;
      ConstraintLayout layoutCardB = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardB == null) {
        break missingId;
      }

      id = R.id.layout_card_c;
      ConstraintLayout layoutCardC = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardC == null) {
        break missingId;
      }

      id = R.id.layout_card_d;
      ConstraintLayout layoutCardD = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardD == null) {
        break missingId;
      }

      id = R.id.layout_card_e;
      ConstraintLayout layoutCardE = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardE == null) {
        break missingId;
      }

      id = R.id.layout_card_f;
      ConstraintLayout layoutCardF = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardF == null) {
        break missingId;
      }

      id = R.id.layout_card_g;
      ConstraintLayout layoutCardG = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardG == null) {
        break missingId;
      }

      id = R.id.layout_card_h;
      ConstraintLayout layoutCardH = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardH == null) {
        break missingId;
      }

      id = R.id.layout_card_i;
      ConstraintLayout layoutCardI = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardI == null) {
        break missingId;
      }

      id = R.id.layout_card_j;
      ConstraintLayout layoutCardJ = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardJ == null) {
        break missingId;
      }

      id = R.id.layout_card_k;
      ConstraintLayout layoutCardK = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardK == null) {
        break missingId;
      }

      id = R.id.layout_card_l;
      ConstraintLayout layoutCardL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardL == null) {
        break missingId;
      }

      id = R.id.layout_card_m;
      ConstraintLayout layoutCardM = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardM == null) {
        break missingId;
      }

      id = R.id.layout_card_n;
      ConstraintLayout layoutCardN = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardN == null) {
        break missingId;
      }

      id = R.id.layout_card_o;
      ConstraintLayout layoutCardO = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardO == null) {
        break missingId;
      }

      id = R.id.layout_card_p;
      ConstraintLayout layoutCardP = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardP == null) {
        break missingId;
      }

      id = R.id.frame_media;
      FrameLayout frameMedia = ViewBindings.findChildViewById(rootView, id);
      if (frameMedia == null) {
        break missingId;
      }

      id = R.id.layout_card_q;
      ConstraintLayout layoutCardQ = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardQ == null) {
        break missingId;
      }

      id = R.id.layout_card_r;
      ConstraintLayout layoutCardR = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardR == null) {
        break missingId;
      }

      id = R.id.layout_card_s;
      ConstraintLayout layoutCardS = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardS == null) {
        break missingId;
      }

      id = R.id.layout_card_t;
      ConstraintLayout layoutCardT = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardT == null) {
        break missingId;
      }

      id = R.id.layout_card_u;
      ConstraintLayout layoutCardU = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardU == null) {
        break missingId;
      }

      id = R.id.frame_overlay;
      FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlay == null) {
        break missingId;
      }

      // Guidelines carry ids like any other view and are required here as well. Deleting one from
      // the layout makes bind fail with its name.
      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.image_avatar_1;
      ImageView imageAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar1 == null) {
        break missingId;
      }

      id = R.id.image_avatar_2;
      ImageView imageAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar2 == null) {
        break missingId;
      }

      id = R.id.image_avatar_3;
      ImageView imageAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar3 == null) {
        break missingId;
      }

      id = R.id.image_avatar_4;
      ImageView imageAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar4 == null) {
        break missingId;
      }

      id = R.id.image_avatar_5;
      ImageView imageAvatar5 = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar5 == null) {
        break missingId;
      }

      id = R.id.image_avatar_6;
      ImageView imageAvatar6 = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar6 == null) {
        break missingId;
      }

      id = R.id.image_badge;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.image_icon_1;
      ImageView imageIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon1 == null) {
        break missingId;
      }

      id = R.id.image_icon_2;
      ImageView imageIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon2 == null) {
        break missingId;
      }

      id = R.id.image_icon_3;
      ImageView imageIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon3 == null) {
        break missingId;
      }

      id = R.id.image_thumb_1;
      ImageView imageThumb1 = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb1 == null) {
        break missingId;
      }

      id = R.id.image_thumb_2;
      ImageView imageThumb2 = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb2 == null) {
        break missingId;
      }

      id = R.id.image_thumb_3;
      ImageView imageThumb3 = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb3 == null) {
        break missingId;
      }

      id = R.id.image_thumb_4;
      ImageView imageThumb4 = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb4 == null) {
        break missingId;
      }

      id = R.id.image_thumb_5;
      ImageView imageThumb5 = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb5 == null) {
        break missingId;
      }

      id = R.id.image_thumb_6;
      ImageView imageThumb6 = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb6 == null) {
        break missingId;
      }

      // Only a missing id leads to the break. A view that is found but is not a RoundedImageView
      // fails earlier, at the assignment, with ClassCastException.
      id = R.id.photo_rounded;
      RoundedImageView photoRounded = ViewBindings.findChildViewById(rootView, id);
      if (photoRounded == null) {
        break missingId;
      }

      id = R.id.image_thumb_7;
      ImageView imageThumb7 = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb7 == null) {
        break missingId;
      }

      id = R.id.image_thumb_8;
      ImageView imageThumb8 = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb8 == null) {
        break missingId;
      }

      id = R.id.live_label_a;
      LiveLabeledImageView liveLabelA = ViewBindings.findChildViewById(rootView, id);
      if (liveLabelA == null) {
        break missingId;
      }

      id = R.id.image_live_1;
      ImageView imageLive1 = ViewBindings.findChildViewById(rootView, id);
      if (imageLive1 == null) {
        break missingId;
      }

      id = R.id.live_label_b;
      LiveLabeledImageView liveLabelB = ViewBindings.findChildViewById(rootView, id);
      if (liveLabelB == null) {
        break missingId;
      }

      id = R.id.image_live_2;
      ImageView imageLive2 = ViewBindings.findChildViewById(rootView, id);
      if (imageLive2 == null) {
        break missingId;
      }

      id = R.id.live_label_c;
      LiveLabeledImageView liveLabelC = ViewBindings.findChildViewById(rootView, id);
      if (liveLabelC == null) {
        break missingId;
      }

      id = R.id.image_live_3;
      ImageView imageLive3 = ViewBindings.findChildViewById(rootView, id);
      if (imageLive3 == null) {
        break missingId;
      }

      id = R.id.live_label_d;
      LiveLabeledImageView liveLabelD = ViewBindings.findChildViewById(rootView, id);
      if (liveLabelD == null) {
        break missingId;
      }

      id = R.id.image_live_4;
      ImageView imageLive4 = ViewBindings.findChildViewById(rootView, id);
      if (imageLive4 == null) {
        break missingId;
      }

      id = R.id.live_label_e;
      LiveLabeledImageView liveLabelE = ViewBindings.findChildViewById(rootView, id);
      if (liveLabelE == null) {
        break missingId;
      }

      id = R.id.image_live_5;
      ImageView imageLive5 = ViewBindings.findChildViewById(rootView, id);
      if (imageLive5 == null) {
        break missingId;
      }

      // These lookups accept a LinearLayout or any subclass of it under the two ids.
      id = R.id.layout_linear_a;
      LinearLayout layoutLinearA = ViewBindings.findChildViewById(rootView, id);
      if (layoutLinearA == null) {
        break missingId;
      }

      id = R.id.layout_linear_b;
      LinearLayout layoutLinearB = ViewBindings.findChildViewById(rootView, id);
      if (layoutLinearB == null) {
        break missingId;
      }

      id = R.id.compose_bottom;
      ComposeView composeBottom = ViewBindings.findChildViewById(rootView, id);
      if (composeBottom == null) {
        break missingId;
      }

      id = R.id.spacer_bottom;
      Space spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      // The root is taken by a direct cast because findChildViewById never matches rootView
      // itself. If rootView is not a NestedScrollView and every lookup above has succeeded, this
      // line throws ClassCastException instead of the NullPointerException at the end. The same
      // cast is repeated in the constructor call.
      NestedScrollView scrollContent = (NestedScrollView) rootView;

      // Text items are checked from 1 to 60 in order. Example: if text_item_5 and text_item_40 are
      // both missing, id is R.id.text_item_5 at the break, and text_item_40 is never looked up.
      id = R.id.text_item_1;
      TextView textItem1 = ViewBindings.findChildViewById(rootView, id);
      if (textItem1 == null) {
        break missingId;
      }

      id = R.id.text_item_2;
      TextView textItem2 = ViewBindings.findChildViewById(rootView, id);
      if (textItem2 == null) {
        break missingId;
      }

      // EmptyGoneTextView is narrower than TextView. The layout must use that class, or a subclass
      // of it, for text_item_3 and for every other item declared with this type.
      id = R.id.text_item_3;
      EmptyGoneTextView textItem3 = ViewBindings.findChildViewById(rootView, id);
      if (textItem3 == null) {
        break missingId;
      }

      id = R.id.text_item_4;
      TextView textItem4 = ViewBindings.findChildViewById(rootView, id);
      if (textItem4 == null) {
        break missingId;
      }

      // EmojiAppCompatTextView comes from the androidx emoji library. As with the other typed
      // lookups, a different TextView class under this id fails with ClassCastException.
      id = R.id.text_item_5;
      EmojiAppCompatTextView textItem5 = ViewBindings.findChildViewById(rootView, id);
      if (textItem5 == null) {
        break missingId;
      }

      id = R.id.text_item_6;
      EmojiAppCompatTextView textItem6 = ViewBindings.findChildViewById(rootView, id);
      if (textItem6 == null) {
        break missingId;
      }

      id = R.id.text_item_7;
      EmojiAppCompatTextView textItem7 = ViewBindings.findChildViewById(rootView, id);
      if (textItem7 == null) {
        break missingId;
      }

      id = R.id.text_item_8;
      EmptyGoneTextView textItem8 = ViewBindings.findChildViewById(rootView, id);
      if (textItem8 == null) {
        break missingId;
      }

      id = R.id.text_item_9;
      TextView textItem9 = ViewBindings.findChildViewById(rootView, id);
      if (textItem9 == null) {
        break missingId;
      }

      id = R.id.text_item_10;
      EmojiAppCompatTextView textItem10 = ViewBindings.findChildViewById(rootView, id);
      if (textItem10 == null) {
        break missingId;
      }

      id = R.id.text_item_11;
      TextView textItem11 = ViewBindings.findChildViewById(rootView, id);
      if (textItem11 == null) {
        break missingId;
      }

      id = R.id.text_item_12;
      TextView textItem12 = ViewBindings.findChildViewById(rootView, id);
      if (textItem12 == null) {
        break missingId;
      }

      id = R.id.text_item_13;
      TextView textItem13 = ViewBindings.findChildViewById(rootView, id);
      if (textItem13 == null) {
        break missingId;
      }

      // AppCompatTextView items accept that class or any subclass of it. This includes
      // EmojiAppCompatTextView, which extends AppCompatTextView.
      id = R.id.text_item_14;
      AppCompatTextView textItem14 = ViewBindings.findChildViewById(rootView, id);
      if (textItem14 == null) {
        break missingId;
      }

      id = R.id.text_item_15;
      EmojiAppCompatTextView textItem15 = ViewBindings.findChildViewById(rootView, id);
      if (textItem15 == null) {
        break missingId;
      }

      id = R.id.text_item_16;
      TextView textItem16 = ViewBindings.findChildViewById(rootView, id);
      if (textItem16 == null) {
        break missingId;
      }

      id = R.id.text_item_17;
      EmojiAppCompatTextView textItem17 = ViewBindings.findChildViewById(rootView, id);
      if (textItem17 == null) {
        break missingId;
      }

      id = R.id.text_item_18;
      EmojiAppCompatTextView textItem18 = ViewBindings.findChildViewById(rootView, id);
      if (textItem18 == null) {
        break missingId;
      }

      id = R.id.text_item_19;
      TextView textItem19 = ViewBindings.findChildViewById(rootView, id);
      if (textItem19 == null) {
        break missingId;
      }

      id = R.id.text_item_20;
      EmojiAppCompatTextView textItem20 = ViewBindings.findChildViewById(rootView, id);
      if (textItem20 == null) {
        break missingId;
      }

      id = R.id.text_item_21;
      EmojiAppCompatTextView textItem21 = ViewBindings.findChildViewById(rootView, id);
      if (textItem21 == null) {
        break missingId;
      }

      id = R.id.text_item_22;
      TextView textItem22 = ViewBindings.findChildViewById(rootView, id);
      if (textItem22 == null) {
        break missingId;
      }

      id = R.id.text_item_23;
      EmojiAppCompatTextView textItem23 = ViewBindings.findChildViewById(rootView, id);
      if (textItem23 == null) {
        break missingId;
      }

      id = R.id.text_item_24;
      TextView textItem24 = ViewBindings.findChildViewById(rootView, id);
      if (textItem24 == null) {
        break missingId;
      }

      id = R.id.text_item_25;
      TextView textItem25 = ViewBindings.findChildViewById(rootView, id);
      if (textItem25 == null) {
        break missingId;
      }

      id = R.id.text_item_26;
      TextView textItem26 = ViewBindings.findChildViewById(rootView, id);
      if (textItem26 == null) {
        break missingId;
      }

      id = R.id.text_item_27;
      TextView textItem27 = ViewBindings.findChildViewById(rootView, id);
      if (textItem27 == null) {
        break missingId;
      }

      id = R.id.text_item_28;
      TextView textItem28 = ViewBindings.findChildViewById(rootView, id);
      if (textItem28 == null) {
        break missingId;
      }

      id = R.id.text_item_29;
      TextView textItem29 = ViewBindings.findChildViewById(rootView, id);
      if (textItem29 == null) {
        break missingId;
      }

      id = R.id.text_item_30;
      AppCompatTextView textItem30 = ViewBindings.findChildViewById(rootView, id);
      if (textItem30 == null) {
        break missingId;
      }

      id = R.id.text_item_31;
      TextView textItem31 = ViewBindings.findChildViewById(rootView, id);
      if (textItem31 == null) {
        break missingId;
      }

      id = R.id.text_item_32;
      AppCompatTextView textItem32 = ViewBindings.findChildViewById(rootView, id);
      if (textItem32 == null) {
        break missingId;
      }

      id = R.id.text_item_33;
      AppCompatTextView textItem33 = ViewBindings.findChildViewById(rootView, id);
      if (textItem33 == null) {
        break missingId;
      }

      id = R.id.text_item_34;
      TextView textItem34 = ViewBindings.findChildViewById(rootView, id);
      if (textItem34 == null) {
        break missingId;
      }

      id = R.id.text_item_35;
      TextView textItem35 = ViewBindings.findChildViewById(rootView, id);
      if (textItem35 == null) {
        break missingId;
      }

      id = R.id.text_item_36;
      TextView textItem36 = ViewBindings.findChildViewById(rootView, id);
      if (textItem36 == null) {
        break missingId;
      }

      id = R.id.text_item_37;
      AppCompatTextView textItem37 = ViewBindings.findChildViewById(rootView, id);
      if (textItem37 == null) {
        break missingId;
      }

      id = R.id.text_item_38;
      TextView textItem38 = ViewBindings.findChildViewById(rootView, id);
      if (textItem38 == null) {
        break missingId;
      }

      id = R.id.text_item_39;
      TextView textItem39 = ViewBindings.findChildViewById(rootView, id);
      if (textItem39 == null) {
        break missingId;
      }

      id = R.id.text_item_40;
      AppCompatTextView textItem40 = ViewBindings.findChildViewById(rootView, id);
      if (textItem40 == null) {
        break missingId;
      }

      id = R.id.text_item_41;
      AppCompatTextView textItem41 = ViewBindings.findChildViewById(rootView, id);
      if (textItem41 == null) {
        break missingId;
      }

      id = R.id.text_item_42;
      AppCompatTextView textItem42 = ViewBindings.findChildViewById(rootView, id);
      if (textItem42 == null) {
        break missingId;
      }

      id = R.id.text_item_43;
      AppCompatTextView textItem43 = ViewBindings.findChildViewById(rootView, id);
      if (textItem43 == null) {
        break missingId;
      }

      id = R.id.text_item_44;
      AppCompatTextView textItem44 = ViewBindings.findChildViewById(rootView, id);
      if (textItem44 == null) {
        break missingId;
      }

      id = R.id.text_item_45;
      EmptyGoneTextView textItem45 = ViewBindings.findChildViewById(rootView, id);
      if (textItem45 == null) {
        break missingId;
      }

      id = R.id.text_item_46;
      TextView textItem46 = ViewBindings.findChildViewById(rootView, id);
      if (textItem46 == null) {
        break missingId;
      }

      id = R.id.text_item_47;
      EmptyGoneTextView textItem47 = ViewBindings.findChildViewById(rootView, id);
      if (textItem47 == null) {
        break missingId;
      }

      id = R.id.text_item_48;
      TextView textItem48 = ViewBindings.findChildViewById(rootView, id);
      if (textItem48 == null) {
        break missingId;
      }

      id = R.id.text_item_49;
      TextView textItem49 = ViewBindings.findChildViewById(rootView, id);
      if (textItem49 == null) {
        break missingId;
      }

      id = R.id.text_item_50;
      EmptyGoneTextView textItem50 = ViewBindings.findChildViewById(rootView, id);
      if (textItem50 == null) {
        break missingId;
      }

      id = R.id.text_item_51;
      TextView textItem51 = ViewBindings.findChildViewById(rootView, id);
      if (textItem51 == null) {
        break missingId;
      }

      id = R.id.text_item_52;
      TextView textItem52 = ViewBindings.findChildViewById(rootView, id);
      if (textItem52 == null) {
        break missingId;
      }

      id = R.id.text_item_53;
      TextView textItem53 = ViewBindings.findChildViewById(rootView, id);
      if (textItem53 == null) {
        break missingId;
      }

      id = R.id.text_item_54;
      EmptyGoneTextView textItem54 = ViewBindings.findChildViewById(rootView, id);
      if (textItem54 == null) {
        break missingId;
      }

      id = R.id.text_item_55;
      TextView textItem55 = ViewBindings.findChildViewById(rootView, id);
      if (textItem55 == null) {
        break missingId;
      }

      id = R.id.text_item_56;
      EmptyGoneTextView textItem56 = ViewBindings.findChildViewById(rootView, id);
      if (textItem56 == null) {
        break missingId;
      }

      id = R.id.text_item_57;
      TextView textItem57 = ViewBindings.findChildViewById(rootView, id);
      if (textItem57 == null) {
        break missingId;
      }

      id = R.id.text_item_58;
      TextView textItem58 = ViewBindings.findChildViewById(rootView, id);
      if (textItem58 == null) {
        break missingId;
      }

      id = R.id.text_item_59;
      EmptyGoneTextView textItem59 = ViewBindings.findChildViewById(rootView, id);
      if (textItem59 == null) {
        break missingId;
      }

      id = R.id.text_item_60;
      TextView textItem60 = ViewBindings.findChildViewById(rootView, id);
      if (textItem60 == null) {
        break missingId;
      }

      // Each comment item layout is found like any other view. Only the three container objects
      // are bound, not views inside them.
      id = R.id.user_comment_item_1;
      UserCommentItemLayout userCommentItem1 = ViewBindings.findChildViewById(rootView, id);
      if (userCommentItem1 == null) {
        break missingId;
      }

      id = R.id.user_comment_item_2;
      UserCommentItemLayout userCommentItem2 = ViewBindings.findChildViewById(rootView, id);
      if (userCommentItem2 == null) {
        break missingId;
      }

      id = R.id.user_comment_item_3;
      UserCommentItemLayout userCommentItem3 = ViewBindings.findChildViewById(rootView, id);
      if (userCommentItem3 == null) {
        break missingId;
      }

      // Shadow card lookups run in numeric order, so shadow_card_10 follows shadow_card_9 rather
      // than shadow_card_1.
      id = R.id.shadow_card_1;
      ShadowRoundRectView shadowCard1 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard1 == null) {
        break missingId;
      }

      id = R.id.shadow_card_2;
      ShadowRoundRectView shadowCard2 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard2 == null) {
        break missingId;
      }

      id = R.id.shadow_card_3;
      ShadowRoundRectView shadowCard3 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard3 == null) {
        break missingId;
      }

      id = R.id.shadow_card_4;
      ShadowRoundRectView shadowCard4 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard4 == null) {
        break missingId;
      }

      id = R.id.shadow_card_5;
      ShadowRoundRectView shadowCard5 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard5 == null) {
        break missingId;
      }

      id = R.id.shadow_card_6;
      ShadowRoundRectView shadowCard6 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard6 == null) {
        break missingId;
      }

      id = R.id.shadow_card_7;
      ShadowRoundRectView shadowCard7 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard7 == null) {
        break missingId;
      }

      id = R.id.shadow_card_8;
      ShadowRoundRectView shadowCard8 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard8 == null) {
        break missingId;
      }

      id = R.id.shadow_card_9;
      ShadowRoundRectView shadowCard9 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard9 == null) {
        break missingId;
      }

      id = R.id.shadow_card_10;
      ShadowRoundRectView shadowCard10 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard10 == null) {
        break missingId;
      }

      id = R.id.shadow_card_11;
      ShadowRoundRectView shadowCard11 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard11 == null) {
        break missingId;
      }

      id = R.id.shadow_card_12;
      ShadowRoundRectView shadowCard12 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard12 == null) {
        break missingId;
      }

      id = R.id.shadow_card_13;
      ShadowRoundRectView shadowCard13 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard13 == null) {
        break missingId;
      }

      id = R.id.shadow_card_14;
      ShadowRoundRectView shadowCard14 = ViewBindings.findChildViewById(rootView, id);
      if (shadowCard14 == null) {
        break missingId;
      }

      // LivePhotoView is a distinct type from LiveLabeledImageView. A layout that uses the other
      // class under these ids fails the cast.
      id = R.id.live_photo_1;
      LivePhotoView livePhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto1 == null) {
        break missingId;
      }

      id = R.id.live_photo_2;
      LivePhotoView livePhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto2 == null) {
        break missingId;
      }

      id = R.id.live_photo_3;
      LivePhotoView livePhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto3 == null) {
        break missingId;
      }

      id = R.id.live_photo_4;
      LivePhotoView livePhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto4 == null) {
        break missingId;
      }

      id = R.id.live_photo_5;
      LivePhotoView livePhoto5 = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto5 == null) {
        break missingId;
      }

      // If this view is absent, the exception names love_test_view, not pelreVoView, because the
      // message is built from the resource id.
      id = R.id.love_test_view;
      PelreVoPersentView pelreVoView = ViewBindings.findChildViewById(rootView, id);
      if (pelreVoView == null) {
        break missingId;
      }

      // dividerView accepts any View, so this lookup can fail only when the id is absent.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // A stub is found only while it is still in the tree. After a stub has been inflated it is
      // replaced in its parent, so binding the same tree again would stop at that stub's lookup.
      id = R.id.stub_first;
      ViewStub stubFirst = ViewBindings.findChildViewById(rootView, id);
      if (stubFirst == null) {
        break missingId;
      }

      id = R.id.stub_second;
      ViewStub stubSecond = ViewBindings.findChildViewById(rootView, id);
      if (stubSecond == null) {
        break missingId;
      }

      id = R.id.stub_third;
      ViewStub stubThird = ViewBindings.findChildViewById(rootView, id);
      if (stubThird == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast again for the root
      // argument, and scrollContent is the same object, so those two constructor arguments alias.
      // Several long runs of arguments share a type, so a swap inside a run compiles and wires
      // fields to the wrong views.
      return new ProfileDetailBinding2((NestedScrollView) rootView, primaryButton, secondaryButton,
          closeImage, infoBubbleListTop, composeTop, infoBubbleListBottom, layoutCardA,
          layoutCardB, layoutCardC, layoutCardD, layoutCardE, layoutCardF, layoutCardG, layoutCardH,
          layoutCardI, layoutCardJ, layoutCardK, layoutCardL, layoutCardM, layoutCardN, layoutCardO,
          layoutCardP, frameMedia, layoutCardQ, layoutCardR, layoutCardS, layoutCardT, layoutCardU,
          frameOverlay, guidelineStart, guidelineEnd, imageAvatar1, imageAvatar2, imageAvatar3,
          imageAvatar4, imageAvatar5, imageAvatar6, imageBadge, imageIcon1, imageIcon2, imageIcon3,
          imageThumb1, imageThumb2, imageThumb3, imageThumb4, imageThumb5, imageThumb6, photoRounded,
          imageThumb7, imageThumb8, liveLabelA, imageLive1, liveLabelB, imageLive2, liveLabelC,
          imageLive3, liveLabelD, imageLive4, liveLabelE, imageLive5, layoutLinearA, layoutLinearB,
          composeBottom, spacerBottom, scrollContent, textItem1, textItem2, textItem3, textItem4,
          textItem5, textItem6, textItem7, textItem8, textItem9, textItem10, textItem11, textItem12,
          textItem13, textItem14, textItem15, textItem16, textItem17, textItem18, textItem19,
          textItem20, textItem21, textItem22, textItem23, textItem24, textItem25, textItem26,
          textItem27, textItem28, textItem29, textItem30, textItem31, textItem32, textItem33,
          textItem34, textItem35, textItem36, textItem37, textItem38, textItem39, textItem40,
          textItem41, textItem42, textItem43, textItem44, textItem45, textItem46, textItem47,
          textItem48, textItem49, textItem50, textItem51, textItem52, textItem53, textItem54,
          textItem55, textItem56, textItem57, textItem58, textItem59, textItem60, userCommentItem1,
          userCommentItem2, userCommentItem3, shadowCard1, shadowCard2, shadowCard3, shadowCard4,
          shadowCard5, shadowCard6, shadowCard7, shadowCard8, shadowCard9, shadowCard10,
          shadowCard11, shadowCard12, shadowCard13, shadowCard14, livePhoto1, livePhoto2,
          livePhoto3, livePhoto4, livePhoto5, pelreVoView, dividerView, stubFirst, stubSecond,
          stubThird);
    }
    // Reached only through a break, with id holding the id that failed. getResourceName returns
    // the full name in package:type/entry form; for example, the message ends in
    // :id/button_secondary when that button is absent. NullPointerException is unchecked, so
    // inflate and bind declare nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
