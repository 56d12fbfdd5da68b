/*
 * Binds a profile header whose RelativeLayout root holds a ConstraintLayout, two avatar image
 * views, name and subtitle texts, four stat text views and a divider. bind is the only entry
 * point, so callers supply an already inflated view. bind looks up each child by id in a fixed
 * order, takes the root itself as container by casting, and passes that one object as both the
 * root and container. A missing child produces a NullPointerException naming the first id not
 * found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.NotFontScaleTextView;

public final class ProfileHeaderBinding4 implements ViewBinding {
  /**
   * Set to the same object as container, so getRoot and container are interchangeable.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ShapeableImageView shapedAvatar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final EmojiAppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final NotFontScaleTextView stat1;

  @NonNull
  public final NotFontScaleTextView stat2;

  @NonNull
  public final NotFontScaleTextView stat3;

  @NonNull
  public final NotFontScaleTextView stat4;

  @NonNull
  public final View divider;

  private ProfileHeaderBinding4(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView avatar,
      @NonNull ShapeableImageView shapedAvatar, @NonNull RelativeLayout container,
      @NonNull EmojiAppCompatTextView nameText, @NonNull AppCompatTextView subtitleText,
      @NonNull NotFontScaleTextView stat1, @NonNull NotFontScaleTextView stat2,
      @NonNull NotFontScaleTextView stat3, @NonNull NotFontScaleTextView stat4,
      @NonNull View divider) {
    this.rootView = rootView;
    this.content = content;
    this.avatar = avatar;
    this.shapedAvatar = shapedAvatar;
    this.container = container;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.stat1 = stat1;
    this.stat2 = stat2;
    this.stat3 = stat3;
    this.stat4 = stat4;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no inflate method, rootView must come from elsewhere and must be a RelativeLayout holding
   * every child below.
   */
  @NonNull
  public static ProfileHeaderBinding4 bind(@NonNull View rootView) {
    // When the block is left early, id holds the id of the view that was not found.
    int id;
    missingId: {
      // Lookups run in this order, and the first null ends the block; content is checked before
      // anything else.
      id = 2131362180;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131363232;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131363233;
      ShapeableImageView shapedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (shapedAvatar == null) {
        break missingId;
      }

      // The cast happens after the first three lookups, so a missing content or avatar view is
      // reported before a root of the wrong type is detected.
      RelativeLayout container = (RelativeLayout) rootView;

      id = 2131365014;
      EmojiAppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131365032;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131365055;
      // The four stat views are looked up one after another; if more than one is missing, the
      // message names only the first, stat1 before stat2 and so on.
      NotFontScaleTextView stat1 = ViewBindings.findChildViewById(rootView, id);
      if (stat1 == null) {
        break missingId;
      }

      id = 2131365056;
      NotFontScaleTextView stat2 = ViewBindings.findChildViewById(rootView, id);
      if (stat2 == null) {
        break missingId;
      }

      id = 2131365057;
      NotFontScaleTextView stat3 = ViewBindings.findChildViewById(rootView, id);
      if (stat3 == null) {
        break missingId;
      }

      id = 2131365058;
      NotFontScaleTextView stat4 = ViewBindings.findChildViewById(rootView, id);
      if (stat4 == null) {
        break missingId;
      }

      id = 2131365736;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // container is passed as both rootView and container, which is why both fields hold the
      // root.
      return new ProfileHeaderBinding4(container, content, avatar, shapedAvatar, container,
          nameText, subtitleText, stat1, stat2, stat3, stat4, divider);
    }
    // id holds the id set just before the failed lookup; for example, a missing divider leaves it
    // at 2131365736.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
