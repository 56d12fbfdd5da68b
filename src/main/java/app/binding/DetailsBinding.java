/*
 * Wraps an existing view tree in one object that holds the root and twenty-one typed child views,
 * so callers can reach each child through a field. The static bind method is the only way to build
 * one. It looks up each child under the given root in a fixed order, casts it to its widget type
 * and passes the full set to the private constructor. If a lookup finds nothing, bind stops there
 * and throws with that id's resource name, so every field of a returned instance is non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zendator.library.views.EmptyGoneTextView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DetailsBinding implements ViewBinding {
  /**
   * Kept as a plain View and never cast, so bind sets no type on the root itself; getRoot returns
   * exactly this reference.
   */
  private final View rootView;

  /**
   * Like every public field here, this is set once from a lookup that bind has checked for null,
   * so it is never null on an instance.
   */
  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  public final ImageView avatarView;

  public final ImageView badgeView;

  public final ImageView iconView;

  public final ImageView thumbView;

  public final ImageView arrowView;

  public final ChildEllipsisLinearLayout contentLayout;

  public final Space spaceTop;

  public final Space spaceMiddle;

  public final Space spaceBottom;

  public final TextView titleText;

  public final NotFontScaleTextView subtitleText;

  public final NotFontScaleTextView captionText;

  public final TextView labelText;

  public final EmojiAppCompatTextView emojiNameText;

  public final TextView statusText;

  public final EmptyGoneTextView emptyGoneText;

  public final EmojiAppCompatTextView emojiBodyText;

  public final View dividerTop;

  public final View dividerBottom;

  /**
   * Private and reached only from bind once all lookups have passed; it stores each argument as
   * given, with no checks of its own.
   */
  private DetailsBinding(View rootView, Guideline guidelineStart, Guideline guidelineEnd,
      ImageView avatarView, ImageView badgeView, ImageView iconView, ImageView thumbView,
      ImageView arrowView, ChildEllipsisLinearLayout contentLayout, Space spaceTop,
      Space spaceMiddle, Space spaceBottom, TextView titleText, NotFontScaleTextView subtitleText,
      NotFontScaleTextView captionText, TextView labelText, EmojiAppCompatTextView emojiNameText,
      TextView statusText, EmptyGoneTextView emptyGoneText, EmojiAppCompatTextView emojiBodyText,
      View dividerTop, View dividerBottom) {
    this.rootView = rootView;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.iconView = iconView;
    this.thumbView = thumbView;
    this.arrowView = arrowView;
    this.contentLayout = contentLayout;
    this.spaceTop = spaceTop;
    this.spaceMiddle = spaceMiddle;
    this.spaceBottom = spaceBottom;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.labelText = labelText;
    this.emojiNameText = emojiNameText;
    this.statusText = statusText;
    this.emptyGoneText = emptyGoneText;
    this.emojiBodyText = emojiBodyText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById returns null when nothing under rootView has the id, and also
   * when rootView is not a ViewGroup, so such a root fails at the first lookup. A null rootView
   * also fails there, and then getResources throws a NullPointerException without the message.
   */
  public static DetailsBinding bind(View rootView) {
    // Any missing child breaks out to the error below, with its id.
    int id;
    missingId: {
      id = 2131362701;
      // The cast runs before the null check, which is fine because casting null succeeds; a view
      // of another type under this id throws ClassCastException here instead of the missing-view
      // error.
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = 2131362702;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // Each id is assigned just before its lookup. For example, if both guideline lookups succeed
      // and this one returns null, id still holds 2131362887 when the block is left, so that name
      // goes in the message and no later child is looked up.
      id = 2131362887;
      ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131362899;
      ImageView badgeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = 2131363132;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131363177;
      ImageView thumbView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      id = 2131363191;
      ImageView arrowView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = 2131363541;
      ChildEllipsisLinearLayout contentLayout = (ChildEllipsisLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363989;
      Space spaceTop = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = 2131364005;
      Space spaceMiddle = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceMiddle == null) {
        break missingId;
      }

      id = 2131364006;
      Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = 2131364468;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364721;
      NotFontScaleTextView subtitleText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364865;
      NotFontScaleTextView captionText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131364897;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364965;
      EmojiAppCompatTextView emojiNameText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emojiNameText == null) {
        break missingId;
      }

      id = 2131365363;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131365374;
      EmptyGoneTextView emptyGoneText = (EmptyGoneTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyGoneText == null) {
        break missingId;
      }

      id = 2131365442;
      EmojiAppCompatTextView emojiBodyText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emojiBodyText == null) {
        break missingId;
      }

      id = 2131365730;
      // No cast is needed because the field is a plain View, so any widget type under this id is
      // accepted.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = 2131365980;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views. The arguments must follow the
      // constructor's parameter order, and since several share a type, swapping two of them would
      // still compile.
      return new DetailsBinding(rootView, guidelineStart, guidelineEnd, avatarView, badgeView,
          iconView, thumbView, arrowView, contentLayout, spaceTop, spaceMiddle, spaceBottom,
          titleText, subtitleText, captionText, labelText, emojiNameText, statusText, emptyGoneText,
          emojiBodyText, dividerTop, dividerBottom);
    }
    // getResourceName gives the package:type/entry name of the failing id and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means no caller ever receives a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
