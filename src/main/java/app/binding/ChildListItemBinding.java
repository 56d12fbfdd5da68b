/*
 * Binds the child_list_item layout: inflate creates the view tree, and bind collects eight
 * required views under the ConstraintLayout root. These are two images, a
 * ChildEllipsisLinearLayout, two Space views and three text views. Instances come only from bind,
 * through the private constructor, so every public field is set. There is no single-argument
 * inflate here, so callers always pass a parent and choose whether to attach.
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

public final class ChildListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ChildEllipsisLinearLayout listLayout;

  /**
   * The Space views are required like the others, so a layout lacking space_first or space_second
   * fails in bind.
   */
  @NonNull
  public final Space spaceFirst;

  @NonNull
  public final Space spaceSecond;

  @NonNull
  public final NotFontScaleTextView titleText;

  @NonNull
  public final EmojiAppCompatTextView emojiText;

  @NonNull
  public final TextView subtitleText;

  private ChildListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ChildEllipsisLinearLayout listLayout,
      @NonNull Space spaceFirst, @NonNull Space spaceSecond,
      @NonNull NotFontScaleTextView titleText, @NonNull EmojiAppCompatTextView emojiText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.listLayout = listLayout;
    this.spaceFirst = spaceFirst;
    this.spaceSecond = spaceSecond;
    this.titleText = titleText;
    this.emojiText = emojiText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root LayoutParams of the
    // parent's type while still returning the root itself for bind; attaching is then done by
    // addView. parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.child_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and then breaks out of this block on null, so the code after the
    // block can turn the last id set into an error message.
    missingId: {
      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.list_layout;
      ChildEllipsisLinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.space_first;
      Space spaceFirst = ViewBindings.findChildViewById(rootView, id);
      if (spaceFirst == null) {
        break missingId;
      }

      id = R.id.space_second;
      Space spaceSecond = ViewBindings.findChildViewById(rootView, id);
      if (spaceSecond == null) {
        break missingId;
      }

      id = R.id.title_text;
      NotFontScaleTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.emoji_text;
      EmojiAppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example a
      // view from another layout that happens to hold all eight ids.
      return new ChildListItemBinding((ConstraintLayout) rootView, imageFirst, imageSecond,
          listLayout, spaceFirst, spaceSecond, titleText, emojiText, subtitleText);
    }
    // Example: if image_second is missing, lookup stops there, the message ends in image_second's
    // resource name, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
