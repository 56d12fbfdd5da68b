/*
 * Holds typed references to the root ConstraintLayout of one layout and ten of its descendant
 * views, so callers reach them through fields rather than repeated id lookups. inflate builds the
 * view tree and passes its root to bind. bind finds each required child by id in a fixed order and
 * either returns a fully populated instance or throws. The constructor is private and every field
 * is final, so an instance exists only after all ten views were found with the expected classes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.galnoto.views.LiveLabeledImageView;

public final class ChatItemBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Exposed only through getRoot; it is the view given to bind, cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LiveLabeledImageView labeledImage;

  @NonNull
  public final ChildEllipsisLinearLayout ellipsisLayout;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final NotFontScaleTextView nameText;

  @NonNull
  public final EmojiAppCompatTextView emojiText;

  @NonNull
  public final TextView timeText;

  /**
   * Only bind calls this, after it has checked every argument for null, so the constructor just
   * stores the references.
   */
  private ChatItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull LiveLabeledImageView labeledImage, @NonNull ChildEllipsisLinearLayout ellipsisLayout,
      @NonNull Space spaceTop, @NonNull Space spaceBottom, @NonNull NotFontScaleTextView nameText,
      @NonNull EmojiAppCompatTextView emojiText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.container = container;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.labeledImage = labeledImage;
    this.ellipsisLayout = ellipsisLayout;
    this.spaceTop = spaceTop;
    this.spaceBottom = spaceBottom;
    this.nameText = nameText;
    this.emojiText = emojiText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because addView is called on it; with
   * false, parent may be null.
   */
  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent, which is what bind needs. The parent still lets the inflater build layout
    // params that suit it.
    View root = inflater.inflate(2131559005, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block ends either at the return when every lookup succeeds, or at a break on the first
    // missing view, with id still holding that view's id. No later view is looked up after a miss,
    // so the message names exactly one id.
    missingId: {
      id = 2131362633;
      // findChildViewById returns null when no descendant has the id. A view that has the id but a
      // different class fails at this cast with a ClassCastException instead of the message below.
      FrameLayout container = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362899;
      ImageView imageLeft = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = 2131362919;
      ImageView imageRight = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = 2131363239;
      LiveLabeledImageView labeledImage = (LiveLabeledImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labeledImage == null) {
        break missingId;
      }

      id = 2131363541;
      ChildEllipsisLinearLayout ellipsisLayout = (ChildEllipsisLinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ellipsisLayout == null) {
        break missingId;
      }

      id = 2131363994;
      Space spaceTop = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = 2131363995;
      Space spaceBottom = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = 2131364889;
      NotFontScaleTextView nameText = (NotFontScaleTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364965;
      EmojiAppCompatTextView emojiText = (EmojiAppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = 2131365109;
      TextView timeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // This root cast throws ClassCastException if the given view is not a ConstraintLayout, even
      // when every child was found.
      return new ChatItemBinding((ConstraintLayout) rootView, container, imageLeft, imageRight,
          labeledImage, ellipsisLayout, spaceTop, spaceBottom, nameText, emojiText, timeText);
    }
    // Reached only through a break; getResourceName turns the first unfound id into its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
