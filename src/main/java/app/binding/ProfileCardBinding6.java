/*
 * Binds the profile_card layout, a ConstraintLayout root whose image, tag, info and text views are
 * found by id. inflate builds the layout and passes it to bind. bind resolves each child in a
 * fixed order and throws, naming the first absent id, before any object is made. The private
 * constructor then stores the views in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.RoundImageView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.FixLayoutImageView;

public final class ProfileCardBinding6 implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Unlike the root, container is looked up among the root's children by R.id.container, so it is
   * a separate view from getRoot().
   */
  public final ConstraintLayout container;

  public final RoundImageView cover;

  /**
   * photo is read from R.id.avatar and summaryText from R.id.value_text, so search the layout by
   * those ids, not by the field names.
   */
  public final FixLayoutImageView photo;

  public final ChildEllipsisLinearLayout tagsLayout;

  public final LinearLayout infoLayout;

  public final TextView nameText;

  public final TextView dateText;

  public final TextView authorText;

  public final TextView summaryText;

  public final TextView likeText;

  public final TextView commentText;

  private ProfileCardBinding6(ConstraintLayout rootView,
      ConstraintLayout container, RoundImageView cover,
      FixLayoutImageView photo, ChildEllipsisLinearLayout tagsLayout,
      LinearLayout infoLayout, TextView nameText, TextView dateText,
      TextView authorText, TextView summaryText, TextView likeText,
      TextView commentText) {
    this.rootView = rootView;
    this.container = container;
    this.cover = cover;
    this.photo = photo;
    this.tagsLayout = tagsLayout;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.dateText = dateText;
    this.authorText = authorText;
    this.summaryText = summaryText;
    this.likeText = likeText;
    this.commentText = commentText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProfileCardBinding6 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the return value is the layout root, not parent, and
    // addView attaches it afterwards. A true flag with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileCardBinding6 bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundImageView cover = (RoundImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The view under avatar must be a FixLayoutImageView; any other class fails the cast with
      // ClassCastException instead of producing the missing-id message.
      FixLayoutImageView photo = (FixLayoutImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      // The same cast rule holds for ChildEllipsisLinearLayout: presence is checked by the null
      // test, and type is checked only by the cast.
      ChildEllipsisLinearLayout tagsLayout = (ChildEllipsisLinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.author_text;
      TextView authorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView summaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // Built only after all eleven lookups pass; the root is cast last, so a non-ConstraintLayout
      // root fails only here.
      return new ProfileCardBinding6((ConstraintLayout) rootView, container, cover, photo,
          tagsLayout, infoLayout, nameText, dateText, authorText, summaryText, likeText,
          commentText);
    }
    // id holds the first absent id. For example, if date_text and comment_text are both missing,
    // the message names date_text in package:id/date_text form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
