/*
 * Binds a content panel layout: inflate builds the view tree from one layout resource and hands
 * its root to bind, which resolves twenty-two required children by ID, one of them an included
 * sub-layout wrapped in a StatsTextBinding. The resulting object keeps the ConstraintLayout root
 * and exposes each child as a final field set once in the private constructor, so bind, directly
 * or through inflate, is the path to an instance. Lookups run in a fixed sequence, and the first
 * absent child aborts binding with a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.NotFontScaleTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentPanelBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is kept private while the children are public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  /**
   * Held as a nested StatsTextBinding built from the view found under its ID, not as a raw View.
   */
  @NonNull
  public final StatsTextBinding includedPanel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ShapeableImageView thumbnail;

  @NonNull
  public final ImageFilterView filterImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout leftBar;

  @NonNull
  public final LinearLayout rightBar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NotFontScaleTextView subtitleText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final EmojiAppCompatTextView emojiText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final NotFontScaleTextView nameText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final View separatorBottom;

  /**
   * Private, so instances come only from bind, which passes in arguments it has already
   * null-checked.
   */
  private ContentPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutSecond,
      @NonNull StatsTextBinding includedPanel, @NonNull ImageView image,
      @NonNull ShapeableImageView avatar, @NonNull ImageView badgeImage,
      @NonNull ShapeableImageView thumbnail, @NonNull ImageFilterView filterImage,
      @NonNull ImageView playIcon, @NonNull LinearLayout leftBar, @NonNull LinearLayout rightBar,
      @NonNull ProgressBar progress, @NonNull TextView titleText,
      @NonNull NotFontScaleTextView subtitleText, @NonNull TextView infoText,
      @NonNull EmojiAppCompatTextView emojiText, @NonNull TextView timeText,
      @NonNull NotFontScaleTextView nameText, @NonNull TextView countText,
      @NonNull TextView statusText, @NonNull View separatorTop, @NonNull View separatorBottom) {
    this.rootView = rootView;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.includedPanel = includedPanel;
    this.image = image;
    this.avatar = avatar;
    this.badgeImage = badgeImage;
    this.thumbnail = thumbnail;
    this.filterImage = filterImage;
    this.playIcon = playIcon;
    this.leftBar = leftBar;
    this.rightBar = rightBar;
    this.progress = progress;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.emojiText = emojiText;
    this.timeText = timeText;
    this.nameText = nameText;
    this.countText = countText;
    this.statusText = statusText;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so LayoutInflater returns the layout's own root rather than
   * parent, which is what bind needs; parent, when given, still supplies layout params for that
   * root. Attaching is then done by hand with addView, so parent has to be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ContentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558863, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static ContentPanelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed check breaks out of this block with id set to the ID just tried, so the code after
    // the block can name that ID; success returns from inside and never reaches it.
    missingId: {
      id = 2131362119;
      ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = 2131362170;
      ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = 2131362828;
      // Fetched as a plain View because it is the included layout's root; turning it into typed
      // fields is left to StatsTextBinding.bind.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The included view is wrapped in its own StatsTextBinding before the remaining lookups. A
      // failure inside StatsTextBinding.bind is thrown from here, ahead of any check on later views.
      StatsTextBinding binding_includedPanel = StatsTextBinding.bind(includedPanel);

      // From here on each lookup follows the same find, null-check, break pattern; none depends on
      // another, so reordering them changes only which ID is reported when several are missing.
      id = 2131363080;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131363086;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131363218;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131363223;
      ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131363239;
      ImageFilterView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = 2131363343;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = 2131363525;
      LinearLayout leftBar = ViewBindings.findChildViewById(rootView, id);
      if (leftBar == null) {
        break missingId;
      }

      id = 2131363552;
      LinearLayout rightBar = ViewBindings.findChildViewById(rootView, id);
      if (rightBar == null) {
        break missingId;
      }

      id = 2131363783;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131364763;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364776;
      // Typed as NotFontScaleTextView; a view under this ID of another class fails the generic
      // assignment with ClassCastException rather than reaching the null path.
      NotFontScaleTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364788;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131364793;
      EmojiAppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = 2131365010;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131365024;
      NotFontScaleTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131365035;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131365363;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131365647;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = 2131365734;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout, and the nested binding, not the
      // raw included view, is what gets stored. Example: with both progress (2131363783) and
      // statusText (2131365363) absent, progress is checked first, so its name appears in the
      // message.
      return new ContentPanelBinding((ConstraintLayout) rootView, layoutFirst, layoutSecond,
          binding_includedPanel, image, avatar, badgeImage, thumbnail, filterImage, playIcon,
          leftBar, rightBar, progress, titleText, subtitleText, infoText, emojiText, timeText,
          nameText, countText, statusText, separatorTop, separatorBottom);
    }
    // getResourceName turns the recorded numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
