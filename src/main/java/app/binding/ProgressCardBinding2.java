/*
 * Binds a card whose ConstraintLayout root contains a content frame, three included sub-layouts,
 * images, a progress bar, two relative panels and several text views. inflate creates the tree and
 * calls bind, which walks the children in a fixed order. bind wraps each included sub-layout by
 * passing its root to that sub-layout's own bind method, and stores the resulting binding objects
 * alongside the plain views. The first missing child stops the walk and raises an exception naming
 * its id. Otherwise one binding holds references to the whole tree, nested parts included.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Holds a binding for the included sub-layout rather than a view; reach the included views
   * through that binding.
   */
  @NonNull
  public final AvatarItemBinding2 headerPart;

  @NonNull
  public final ProfileHeaderBinding4 bodyPart;

  @NonNull
  public final StatsTextBinding footerPart;

  @NonNull
  public final ImageFilterView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout topPanel;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final EmojiAppCompatTextView emojiTitle;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  /**
   * Private. Only bind calls it, after every argument has been resolved and checked.
   */
  private ProgressCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull AvatarItemBinding2 headerPart,
      @NonNull ProfileHeaderBinding4 bodyPart, @NonNull StatsTextBinding footerPart,
      @NonNull ImageFilterView avatarImage, @NonNull ImageView badgeImage,
      @NonNull LinearLayout actionRow, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout topPanel, @NonNull RelativeLayout bottomPanel,
      @NonNull EmojiAppCompatTextView emojiTitle, @NonNull AppCompatTextView captionText,
      @NonNull TextView timeText, @NonNull AppCompatTextView nameText, @NonNull TextView countText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.headerPart = headerPart;
    this.bodyPart = bodyPart;
    this.footerPart = footerPart;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.actionRow = actionRow;
    this.progressBar = progressBar;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.emojiTitle = emojiTitle;
    this.captionText = captionText;
    this.timeText = timeText;
    this.nameText = nameText;
    this.countText = countText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the new root, but attaching is left to the addView
    // below. That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558879, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding2 bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    missingId: {
      // id tracks the lookup in progress so that, after a break, it names the child that was not
      // found.
      id = 2131362599;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131362826;
      // Looked up as a plain View and handed whole to the sub-layout's bind below, which builds
      // that sub-layout's binding from it.
      View headerPart = ViewBindings.findChildViewById(rootView, id);
      if (headerPart == null) {
        break missingId;
      }
      // Any exception thrown by this nested call propagates out unchanged. It stops this method
      // before the remaining ids here are checked.
      AvatarItemBinding2 binding_headerPart = AvatarItemBinding2.bind(headerPart);

      id = 2131362827;
      View bodyPart = ViewBindings.findChildViewById(rootView, id);
      if (bodyPart == null) {
        break missingId;
      }
      ProfileHeaderBinding4 binding_bodyPart = ProfileHeaderBinding4.bind(bodyPart);

      id = 2131362828;
      View footerPart = ViewBindings.findChildViewById(rootView, id);
      if (footerPart == null) {
        break missingId;
      }
      StatsTextBinding binding_footerPart = StatsTextBinding.bind(footerPart);

      // This id number is also looked up in ImageTextBinding4. Lookups are confined to this
      // rootView's tree, so the shared id does not clash, but here the view must be an
      // ImageFilterView.
      id = 2131363239;
      ImageFilterView avatarImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363343;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131363550;
      LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = 2131363783;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363915;
      RelativeLayout topPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = 2131363926;
      RelativeLayout bottomPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = 2131364788;
      // Each cast requires the declared class or a subclass of it. For example, an ordinary
      // TextView under this id would throw ClassCastException.
      EmojiAppCompatTextView emojiTitle = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emojiTitle == null) {
        break missingId;
      }

      id = 2131364791;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131364792;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131365036;
      AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131365037;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor below means all sixteen children,
      // including the three nested parts, were found.
      id = 2131365363;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root itself is cast only here, after all lookups. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view exception.
      return new ProgressCardBinding2((ConstraintLayout) rootView, contentFrame,
          binding_headerPart, binding_bodyPart, binding_footerPart, avatarImage, badgeImage,
          actionRow, progressBar, topPanel, bottomPanel, emojiTitle, captionText, timeText,
          nameText, countText, statusText);
    }
    // Only reachable through a break. Resolving the name fails with Resources.NotFoundException if
    // the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
