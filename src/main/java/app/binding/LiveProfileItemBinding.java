/*
 * Binds one profile list item under a ConstraintLayout root: avatar and badge images, three
 * LiveLabeledImageView slots, a tag container, name, emoji and time text, and two Space views.
 * inflate creates the view tree and hands it to bind. bind resolves eleven children in a fixed
 * order and builds the instance only when every one is present. A missing child ends the search at
 * once and the exception names the first absent id in that order, so reordering the lookups
 * changes which id is reported when several are missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.LiveLabeledImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveProfileItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatarImage;

  public final ImageView badgeImage;

  public final LiveLabeledImageView liveImageOne;

  public final LiveLabeledImageView liveImageTwo;

  public final LiveLabeledImageView liveImageThree;

  public final ChildEllipsisLinearLayout tagLayout;

  public final EmojiAppCompatTextView emojiText;

  public final NotFontScaleTextView nameText;

  public final Space spacerStart;

  public final Space spacerEnd;

  public final TextView timeText;

  private LiveProfileItemBinding(ConstraintLayout rootView, ImageView avatarImage,
      ImageView badgeImage, LiveLabeledImageView liveImageOne, LiveLabeledImageView liveImageTwo,
      LiveLabeledImageView liveImageThree, ChildEllipsisLinearLayout tagLayout,
      Space spacerStart, Space spacerEnd, NotFontScaleTextView nameText,
      EmojiAppCompatTextView emojiText, TextView timeText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.liveImageOne = liveImageOne;
    this.liveImageTwo = liveImageTwo;
    this.liveImageThree = liveImageThree;
    this.tagLayout = tagLayout;
    this.emojiText = emojiText;
    this.nameText = nameText;
    this.spacerStart = spacerStart;
    this.spacerEnd = spacerEnd;
    this.timeText = timeText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LiveProfileItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params
    // without adding the view yet. Attaching is done separately below, so the caller controls it.
    View root = inflater.inflate(2131559006, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup casts to the expected widget type, so an id bound to a different class fails with
   * ClassCastException instead of the missing-view error.
   */
  public static LiveProfileItemBinding bind(View rootView) {
    // A view that is not found breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.profile_avatar_image;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profile_badge_image;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.live_image_one;
      LiveLabeledImageView liveImageOne = (LiveLabeledImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveImageOne == null) {
        break missingId;
      }

      id = R.id.live_image_two;
      LiveLabeledImageView liveImageTwo = (LiveLabeledImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveImageTwo == null) {
        break missingId;
      }

      id = R.id.live_image_three;
      LiveLabeledImageView liveImageThree = (LiveLabeledImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveImageThree == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      ChildEllipsisLinearLayout tagLayout = (ChildEllipsisLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.spacer_start;
      Space spacerStart = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacerStart == null) {
        break missingId;
      }

      id = R.id.spacer_end;
      Space spacerEnd = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacerEnd == null) {
        break missingId;
      }

      id = R.id.name_text;
      NotFontScaleTextView nameText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.emoji_text;
      EmojiAppCompatTextView emojiText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = R.id.profile_time_text;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with the spacers before name and emoji, which
      // differs from the field declaration order. The root cast to ConstraintLayout runs last.
      return new LiveProfileItemBinding((ConstraintLayout) rootView, avatarImage, badgeImage,
          liveImageOne, liveImageTwo, liveImageThree, tagLayout, spacerStart, spacerEnd, nameText, emojiText,
          timeText);
    }
    // For example, if live_image_two is absent, the search stops there and tag_layout and the
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
