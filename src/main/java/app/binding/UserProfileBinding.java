/*
 * Binds an inflated profile layout, whose root is a ConstraintLayout, to fifteen public
 * references. These are the root again as rootContainer, a content layout, three image buttons,
 * avatar, badge and animation images, name and status text, three dividers, a title bar and a user
 * preview layout. inflate builds the tree without attaching it and delegates to bind. bind casts
 * the root first, then resolves the fourteen children by id in order and throws
 * NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.AnimationImageView;
import com.zendator.galnoto.views.TitleBarLayout;
import com.zendator.galnoto.views.UserPreviewLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserProfileBinding implements ViewBinding {
  /**
   * Refers to the same object as rootContainer, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id; it is the root view itself, so it always exists once bind gets past the
   * cast.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  /**
   * AnimationImageView is bound like any other view; bind only finds and stores it.
   */
  @NonNull
  public final AnimationImageView animationImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final UserPreviewLayout userPreview;

  private UserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageButton backButton, @NonNull ImageButton shareButton,
      @NonNull ImageButton moreButton, @NonNull AppCompatImageView avatarImage,
      @NonNull ImageView badgeImage, @NonNull AnimationImageView animationImage,
      @NonNull AppCompatTextView nameText, @NonNull TextView statusText, @NonNull View dividerOne,
      @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull TitleBarLayout titleBar,
      @NonNull UserPreviewLayout userPreview) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.contentLayout = contentLayout;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.moreButton = moreButton;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.animationImage = animationImage;
    this.nameText = nameText;
    this.statusText = statusText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.titleBar = titleBar;
    this.userPreview = userPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true, parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any id lookup. A root of another class throws ClassCastException
      // ahead of any missing-view check, and the same cast at the constructor call then cannot
      // fail.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The avatar, the badge and the first two dividers use profile-prefixed ids, while
      // dividerThree and titleBar use unprefixed ones. The id constants, not the field names,
      // decide which views are found.
      id = R.id.profileAvatarImage;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profileBadgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.animationImage;
      AnimationImageView animationImage = ViewBindings.findChildViewById(rootView, id);
      if (animationImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // statusText is a plain TextView while nameText is an AppCompatTextView. A view whose class
      // does not match its variable raises ClassCastException at assignment, not the missing-view
      // error.
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.profileDividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.profileDividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.dividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // userPreview is the last lookup, so its absence means all thirteen earlier children were
      // found.
      id = R.id.userPreview;
      UserPreviewLayout userPreview = ViewBindings.findChildViewById(rootView, id);
      if (userPreview == null) {
        break missingId;
      }

      // After the cast, rootView is passed twice: once as the private root and once as
      // rootContainer.
      return new UserProfileBinding((ConstraintLayout) rootView, rootContainer, contentLayout,
          backButton, shareButton, moreButton, avatarImage, badgeImage, animationImage, nameText,
          statusText, dividerOne, dividerTwo, dividerThree, titleBar, userPreview);
    }
    // Example: a layout lacking moreButton passes contentLayout, backButton and shareButton, then
    // leaves with id set to R.id.moreButton. The message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
