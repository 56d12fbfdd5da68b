/*
 * Binds an already inflated item layout to seven named child views: an avatar image, a row layout,
 * a plain label, two emoji-capable text views and two plain divider views. Only bind creates
 * instances. It accepts the root as any View, keeps it uncast, and throws NullPointerException
 * naming the first child id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmojiItemBinding2 implements ViewBinding {
  /**
   * Kept as the plain View given to bind, so getRoot returns it without any cast and the root may
   * be of any view class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EmojiAppCompatTextView titleText;

  @NonNull
  public final EmojiAppCompatTextView subtitleText;

  /**
   * dividerOne and dividerTwo are typed as plain View, so a view of any class carrying those ids
   * satisfies bind.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  private EmojiItemBinding2(@NonNull View rootView, @NonNull ShapeableImageView avatarImage,
      @NonNull RelativeLayout rowLayout, @NonNull TextView labelText,
      @NonNull EmojiAppCompatTextView titleText, @NonNull EmojiAppCompatTextView subtitleText,
      @NonNull View dividerOne, @NonNull View dividerTwo) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.rowLayout = rowLayout;
    this.labelText = labelText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiItemBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from the avatar to the second divider. Each step sets id before searching, so a
    // break always leaves id on the view that failed.
    missingId: {
      id = R.id.itemAvatarImage;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.rowLayout;
      RelativeLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.itemTitleText;
      EmojiAppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      EmojiAppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.itemDividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.itemDividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // Every local is non-null here, which keeps the @NonNull contract of the fields.
      return new EmojiItemBinding2(rootView, avatarImage, rowLayout, labelText, titleText,
          subtitleText, dividerOne, dividerTwo);
    }
    // For example, if only itemDividerTwo is absent, six lookups pass and id equals
    // R.id.itemDividerTwo. The message then ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
