/*
 * Gives typed access to the eleven child views of the filter_view_item layout, whose root is a
 * ConstraintLayout: image views, two Space views, a tag container and several text views. inflate
 * builds the layout and passes the result to bind, and bind can equally wrap a view that was
 * inflated elsewhere. Each child is required: bind looks them up one by one and throws for the
 * first id it cannot find, so no field is null on a returned instance.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.galnoto.R;

public final class FilterViewItemBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, while each child is public and final and
   * is set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final ImageFilterView filterImage;

  @NonNull
  public final ChildEllipsisLinearLayout tagLayout;

  @NonNull
  public final Space leftSpace;

  @NonNull
  public final Space rightSpace;

  @NonNull
  public final NotFontScaleTextView label;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final EmojiAppCompatTextView emojiText;

  @NonNull
  public final TextView countText;

  /**
   * Parameters come in the same order as the lookups in bind, and the constructor only stores
   * them.
   */
  private FilterViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView topImage,
      @NonNull ImageView bottomImage, @NonNull ImageFilterView filterImage,
      @NonNull ChildEllipsisLinearLayout tagLayout, @NonNull Space leftSpace,
      @NonNull Space rightSpace, @NonNull NotFontScaleTextView label,
      @NonNull TextView nameText, @NonNull EmojiAppCompatTextView emojiText,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.filterImage = filterImage;
    this.tagLayout = tagLayout;
    this.leftSpace = leftSpace;
    this.rightSpace = rightSpace;
    this.label = label;
    this.nameText = nameText;
    this.emojiText = emojiText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the LayoutParams for the root but the inflater does not attach to it, so it
    // returns the inflated view; addView attaches it afterwards when asked. attachToParent set to
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.filter_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterViewItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a lookup returns null and the block is left, id still
    // holds the failing view's id for the message below.
    missingId: {
      id = R.id.filter_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.bottom_image;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.filter_image;
      ImageFilterView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      ChildEllipsisLinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // The two Space views are looked up like any other child, so a layout that omits either one
      // fails to bind.
      id = R.id.filter_left_space;
      Space leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.filter_right_space;
      Space rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.label;
      NotFontScaleTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.filter_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.emoji_view;
      EmojiAppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = R.id.filter_count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the cast needs the layout root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FilterViewItemBinding((ConstraintLayout) rootView, contentLayout, topImage,
          bottomImage, filterImage, tagLayout, leftSpace, rightSpace, label, nameText, emojiText,
          countText);
    }
    // Resolves the id to its resource name; the NullPointerException then reports that single
    // missing view, not every one that might be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
