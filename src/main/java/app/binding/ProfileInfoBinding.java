/*
 * Holds typed references to the eight looked-up views of a profile info block plus the root, which
 * is exposed twice. bind casts the root first, then checks eight child ids in an order unlike the
 * field order, and either builds the holder or throws naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class ProfileInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageFilterView avatarImage;

  /**
   * Not a separate child: bind assigns the root itself here, so this field and getRoot() return
   * the same ConstraintLayout.
   */
  public final ConstraintLayout contentLayout;

  public final TextView descText;

  public final View divider;

  public final TextView fansText;

  public final TextView followText;

  public final TextView idText;

  public final TextView nameText;

  public final AppCompatTextView tagText;

  /**
   * avatarImage comes before contentLayout here though bind finds it fourth; arguments are matched
   * by position, and many neighbours are TextView, so an order slip would compile silently.
   */
  private ProfileInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView avatarImage, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView descText, @NonNull View divider, @NonNull TextView fansText,
                             @NonNull TextView followText,
                             @NonNull TextView idText,
                             @NonNull TextView nameText,
                             @NonNull AppCompatTextView tagText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.descText = descText;
    this.divider = divider;
    this.fansText = fansText;
    this.followText = followText;
    this.idText = idText;
    this.nameText = nameText;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child id is checked and the missing-id message never appears.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // With several ids absent, the message names the first in this order: desc_text, fans_text,
      // divider, avatar_image, follow_text, id_text, tag_text, name_text.
      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.fans_text;
      TextView fansText = ViewBindings.findChildViewById(rootView, id);
      if (fansText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      // The found view must be an ImageFilterView or a subclass; another class under this id
      // raises ClassCastException instead of taking the missing-id path.
      ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.tag_text;
      AppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ProfileInfoBinding((ConstraintLayout) rootView, avatarImage, contentLayout,
              descText, divider, fansText, followText, idText, nameText, tagText);
    }
    // Only reached through break, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
