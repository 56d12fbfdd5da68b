/*
 * Binds a screen's root ConstraintLayout together with twenty-six further views, among them image
 * buttons, images, text views, spacers, a guideline, a loading status view, a preview layout and
 * six ViewStubs. inflate builds the tree and passes its root to bind. bind looks up twenty-five of
 * the fields by id in a fixed order and takes innerLayout from the root itself. The first missing
 * id makes the whole bind throw, so any returned instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.views.AnimationImageView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.UserPreviewLayout;

public final class LiveRoomBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the root's descendants, so unlike innerLayout it is a separate
   * ConstraintLayout below rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * ViewStub.inflate removes a stub from its parent, so once inflated this field and the other
   * stub fields no longer point into the view tree.
   */
  @NonNull
  public final ViewStub stubTop;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AnimationImageView animationOne;

  @NonNull
  public final AnimationImageView animationTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  /**
   * Always the same object as rootView: bind assigns it by casting the root, with no lookup, so it
   * can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final NotFontScaleTextView counterText;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final PageLoadingStatusView loadingStatus;

  @NonNull
  public final View dividerView;

  @NonNull
  public final UserPreviewLayout previewLayout;

  @NonNull
  public final ViewStub stubOne;

  @NonNull
  public final ViewStub stubTwo;

  @NonNull
  public final ViewStub stubThree;

  @NonNull
  public final ViewStub stubFour;

  @NonNull
  public final ViewStub stubFive;

  /**
   * Parameter order must match the argument order in bind's return. Neighbouring parameters often
   * share a type (three ImageButtons, two AnimationImageViews, five ViewStubs in a row), so a swap
   * would still compile and quietly mix up the fields.
   */
  private LiveRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ViewStub stubTop,
      @NonNull Guideline guideline, @NonNull Space spacer, @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton, @NonNull ImageButton moreButton,
      @NonNull AppCompatImageView avatarImage, @NonNull AnimationImageView animationOne,
      @NonNull AnimationImageView animationTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull ConstraintLayout innerLayout,
      @NonNull LinearLayout linearContainer, @NonNull AppCompatTextView titleText,
      @NonNull TextView subtitleText, @NonNull NotFontScaleTextView counterText,
      @NonNull Space bottomSpace, @NonNull PageLoadingStatusView loadingStatus,
      @NonNull View dividerView, @NonNull UserPreviewLayout previewLayout,
      @NonNull ViewStub stubOne, @NonNull ViewStub stubTwo, @NonNull ViewStub stubThree,
      @NonNull ViewStub stubFour, @NonNull ViewStub stubFive) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.stubTop = stubTop;
    this.guideline = guideline;
    this.spacer = spacer;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.moreButton = moreButton;
    this.avatarImage = avatarImage;
    this.animationOne = animationOne;
    this.animationTwo = animationTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.innerLayout = innerLayout;
    this.linearContainer = linearContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.counterText = counterText;
    this.bottomSpace = bottomSpace;
    this.loadingStatus = loadingStatus;
    this.dividerView = dividerView;
    this.previewLayout = previewLayout;
    this.stubOne = stubOne;
    this.stubTwo = stubTwo;
    this.stubThree = stubThree;
    this.stubFour = stubFour;
    this.stubFive = stubFive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing true for attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static LiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here returns the layout root rather than the parent; the root is added by hand
    // below when attaching was requested.
    View root = inflater.inflate(2131559038, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Control leaves the block only by the final return or by a break at the first missing view.
    // Views after that one are never looked up.
    missingId: {
      id = 2131362087;
      ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362350;
      ViewStub stubTop = (ViewStub) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stubTop == null) {
        break missingId;
      }

      id = 2131362699;
      Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362707;
      Space spacer = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // All three buttons are ImageButtons, so an id that points at the wrong button passes the
      // cast unnoticed.
      id = 2131362788;
      ImageButton backButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362789;
      ImageButton closeButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362790;
      ImageButton moreButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = 2131362969;
      AppCompatImageView avatarImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362978;
      AnimationImageView animationOne = (AnimationImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (animationOne == null) {
        break missingId;
      }

      id = 2131363124;
      AnimationImageView animationTwo = (AnimationImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (animationTwo == null) {
        break missingId;
      }

      id = 2131363190;
      ImageView imageThree = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131363416;
      ImageView imageFour = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      // No lookup and no change to id happen here, and no break follows before id is set again, so
      // the stale id is never reported. A root that is not a ConstraintLayout throws
      // ClassCastException at this line, before the remaining lookups run.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = 2131363539;
      LinearLayout linearContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131364580;
      AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364952;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131365329;
      NotFontScaleTextView counterText = (NotFontScaleTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = 2131365707;
      Space bottomSpace = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = 2131365743;
      PageLoadingStatusView loadingStatus = (PageLoadingStatusView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      id = 2131365851;
      // No cast is applied, so any view class under this id is accepted.
      View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131365894;
      UserPreviewLayout previewLayout = (UserPreviewLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      // bind must run before any stub is inflated: an inflated stub has left the tree, so its
      // lookup either returns null or finds a view that is not a ViewStub.
      id = 2131366025;
      ViewStub stubOne = (ViewStub) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stubOne == null) {
        break missingId;
      }

      id = 2131366047;
      ViewStub stubTwo = (ViewStub) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stubTwo == null) {
        break missingId;
      }

      id = 2131366048;
      ViewStub stubThree = (ViewStub) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stubThree == null) {
        break missingId;
      }

      id = 2131366049;
      ViewStub stubFour = (ViewStub) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stubFour == null) {
        break missingId;
      }

      id = 2131366053;
      ViewStub stubFive = (ViewStub) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stubFive == null) {
        break missingId;
      }

      // The root cast here repeats the one made for innerLayout, so by this point it cannot fail.
      return new LiveRoomBinding((ConstraintLayout) rootView, contentLayout, stubTop, guideline,
          spacer, backButton, closeButton, moreButton, avatarImage, animationOne, animationTwo,
          imageThree, imageFour, innerLayout, linearContainer, titleText, subtitleText, counterText,
          bottomSpace, loadingStatus, dividerView, previewLayout, stubOne, stubTwo, stubThree,
          stubFour, stubFive);
    }
    // The message carries the resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
