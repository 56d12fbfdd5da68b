/*
 * Holds typed references to the eleven named views of a live room list item under a
 * ConstraintLayout root. A caller gets one either from inflate, which inflates the live_room_item
 * layout and optionally adds it to a parent, or from bind on a view already inflated. Both routes
 * end in bind, which checks eleven ids in order and constructs the holder only when every one is
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.LiveLabeledImageView;

public final class LiveRoomItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final ImageView rightIcon;

  /**
   * Looked up by R.id.avatar_image, not by an id matching this field's name.
   */
  public final ImageView leftIcon;

  public final ImageView badgeImage;

  /**
   * Bound to the view with id R.id.thumbnail, cast to LiveLabeledImageView.
   */
  public final LiveLabeledImageView liveImage;

  public final Space spaceEnd;

  public final Space spaceStart;

  public final NotFontScaleTextView nicknameText;

  public final ChildEllipsisLinearLayout tagLayout;

  public final EmojiAppCompatTextView emojiText;

  public final TextView timeText;

  /**
   * Parameters come in a different order from the field declarations (leftIcon before rightIcon,
   * spaceStart before spaceEnd); bind passes them by position, so a reorder here must be matched
   * there, and swapping same-typed neighbours would still compile.
   */
  private LiveRoomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull LiveLabeledImageView liveImage,
      @NonNull ImageView badgeImage, @NonNull ChildEllipsisLinearLayout tagLayout,
                             @NonNull Space spaceStart,
                             @NonNull Space spaceEnd,
                             @NonNull NotFontScaleTextView nicknameText,
                             @NonNull EmojiAppCompatTextView emojiText,
                             @NonNull TextView timeText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.liveImage = liveImage;
    this.badgeImage = badgeImage;
    this.tagLayout = tagLayout;
    this.spaceStart = spaceStart;
    this.spaceEnd = spaceEnd;
    this.nicknameText = nicknameText;
    this.emojiText = emojiText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item's own root rather than parent, which is
    // what bind needs, while parent still supplies layout params; the root is then added by hand
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.live_room_item, parent, false);
    if (attachToParent) {
      // Added before bind runs, so if bind throws the view is left attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order below, so with several ids absent the message names content_layout
   * first, then avatar_image, and so on.
   */
  @NonNull
  public static LiveRoomItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      LiveLabeledImageView liveImage = ViewBindings.findChildViewById(rootView, id);
      if (liveImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      ChildEllipsisLinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.space_start;
      Space spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      id = R.id.space_end;
      Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      NotFontScaleTextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.emoji_text;
      EmojiAppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout only here, after all eleven lookups, so a
      // wrongly typed root is reported only when every child exists.
      return new LiveRoomItemBinding((ConstraintLayout) rootView, contentLayout, leftIcon,
              rightIcon, liveImage, badgeImage, tagLayout, spaceStart, spaceEnd, nicknameText, emojiText, timeText);
    }
    // Reached only through a break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
