/*
 * Holds typed references to the views of profile_card2, the front and back cards among them,
 * including a nested binding for an included stats row. inflate creates the layout under an
 * optional parent and passes the root to bind. bind walks 28 child IDs in a fixed order and wraps
 * the included row with StatsTextBinding.bind as soon as it is found. Only after all lookups
 * succeed does it cast the root and build the immutable holder. The first ID that resolves to no
 * view is named in the NullPointerException it throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;

public final class ProfileCardBinding2 implements ViewBinding {
  /**
   * The private root is exposed through getRoot as a ConstraintLayout; bind casts the passed view
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * frontCard and backCard share one custom layout type and are told apart only by their IDs.
   */
  @NonNull
  public final ShadowBlurConstraintLayout frontCard;

  @NonNull
  public final ShadowBlurConstraintLayout backCard;

  /**
   * Group views are ConstraintLayout helpers that set visibility and elevation for the views they
   * reference. Which views those are is defined in the layout, not in this class.
   */
  @NonNull
  public final Group frontGroup;

  @NonNull
  public final Group backGroup;

  /**
   * A nested binding rather than a view. The included row's root is found by R.id.includedRow, and
   * its own children are bound by StatsTextBinding, so callers reach them through this field.
   */
  @NonNull
  public final StatsTextBinding includedRow;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView avatarBadge;

  @NonNull
  public final RoundImageView coverImage;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final View coverDivider;

  @NonNull
  public final ShapeableImageView avatarFrame;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final RoundImageView roundAvatar;

  @NonNull
  public final ImageView roundIcon;

  @NonNull
  public final View roundDivider;

  @NonNull
  public final ImageFilterView filterImage;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView nameText;

  /**
   * Filled from R.id.cardSubtitleText.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final NotFontScaleTextView displayNameText;

  @NonNull
  public final NotFontScaleTextView nicknameText;

  @NonNull
  public final EmojiAppCompatTextView emojiText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final NotFontScaleTextView cityText;

  @NonNull
  public final NotFontScaleTextView jobText;

  @NonNull
  public final TextView bioText;

  /**
   * The constructor is private and only bind calls it, after every lookup has returned a view, so
   * every view argument is non-null.
   */
  private ProfileCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ShadowBlurConstraintLayout frontCard,
      @NonNull ShadowBlurConstraintLayout backCard, @NonNull Group frontGroup,
      @NonNull Group backGroup, @NonNull StatsTextBinding includedRow,
      @NonNull ShapeableImageView avatar, @NonNull ImageView avatarBadge,
      @NonNull RoundImageView coverImage, @NonNull ImageView coverBadge,
      @NonNull View coverDivider, @NonNull ShapeableImageView avatarFrame,
      @NonNull ImageView avatarIcon, @NonNull RoundImageView roundAvatar,
      @NonNull ImageView roundIcon, @NonNull View roundDivider,
      @NonNull ImageFilterView filterImage, @NonNull ImageView filterIcon,
      @NonNull ProgressBar progressBar, @NonNull TextView nameText, @NonNull TextView subtitleText,
      @NonNull NotFontScaleTextView displayNameText, @NonNull NotFontScaleTextView nicknameText,
      @NonNull EmojiAppCompatTextView emojiText, @NonNull TextView ageText,
      @NonNull TextView heightText, @NonNull NotFontScaleTextView cityText,
      @NonNull NotFontScaleTextView jobText, @NonNull TextView bioText) {
    this.rootView = rootView;
    this.frontCard = frontCard;
    this.backCard = backCard;
    this.frontGroup = frontGroup;
    this.backGroup = backGroup;
    this.includedRow = includedRow;
    this.avatar = avatar;
    this.avatarBadge = avatarBadge;
    this.coverImage = coverImage;
    this.coverBadge = coverBadge;
    this.coverDivider = coverDivider;
    this.avatarFrame = avatarFrame;
    this.avatarIcon = avatarIcon;
    this.roundAvatar = roundAvatar;
    this.roundIcon = roundIcon;
    this.roundDivider = roundDivider;
    this.filterImage = filterImage;
    this.filterIcon = filterIcon;
    this.progressBar = progressBar;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.displayNameText = displayNameText;
    this.nicknameText = nicknameText;
    this.emojiText = emojiText;
    this.ageText = ageText;
    this.heightText = heightText;
    this.cityText = cityText;
    this.jobText = jobText;
    this.bioText = bioText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back instead of the parent, while a given
    // parent still supplies LayoutParams. There is no one-argument overload here, so callers
    // always pass a parent and an attach flag.
    View root = inflater.inflate(R.layout.profile_card2, parent, false);
    // Requesting attachment with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding2 bind(@NonNull View rootView) {
    // id tracks the ID being looked up, and a break out of the labelled block leaves it naming the
    // failure. For example, if the first four views exist but R.id.includedRow does not, the
    // message names includedRow and the remaining 23 IDs are never looked up.
    int id;
    missingId: {
      id = R.id.frontCard;
      // findChildViewById searches only below the root: each child and its subtree in order,
      // returning the first match. The root's own ID therefore never matches.
      ShadowBlurConstraintLayout frontCard = ViewBindings.findChildViewById(rootView, id);
      if (frontCard == null) {
        break missingId;
      }

      id = R.id.backCard;
      ShadowBlurConstraintLayout backCard = ViewBindings.findChildViewById(rootView, id);
      if (backCard == null) {
        break missingId;
      }

      id = R.id.frontGroup;
      Group frontGroup = ViewBindings.findChildViewById(rootView, id);
      if (frontGroup == null) {
        break missingId;
      }

      id = R.id.backGroup;
      Group backGroup = ViewBindings.findChildViewById(rootView, id);
      if (backGroup == null) {
        break missingId;
      }

      id = R.id.includedRow;
      // The included layout's root is found as a plain View because only its ID is known here; its
      // typed children are resolved by the nested binding.
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so if StatsTextBinding.bind throws, this method
      // exits at once and none of the views after it are checked.
      StatsTextBinding binding_includedRow = StatsTextBinding.bind(includedRow);

      // Each lookup's generic result is cast to the local's declared type on assignment. An ID
      // that resolves to a view of another class therefore throws ClassCastException instead of
      // reaching the missing-ID message.
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarBadge;
      ImageView avatarBadge = ViewBindings.findChildViewById(rootView, id);
      if (avatarBadge == null) {
        break missingId;
      }

      id = R.id.coverImage;
      RoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.coverBadge;
      ImageView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.coverDivider;
      View coverDivider = ViewBindings.findChildViewById(rootView, id);
      if (coverDivider == null) {
        break missingId;
      }

      id = R.id.avatarFrame;
      ShapeableImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatarIcon;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.roundAvatar;
      RoundImageView roundAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roundAvatar == null) {
        break missingId;
      }

      id = R.id.roundIcon;
      ImageView roundIcon = ViewBindings.findChildViewById(rootView, id);
      if (roundIcon == null) {
        break missingId;
      }

      id = R.id.roundDivider;
      View roundDivider = ViewBindings.findChildViewById(rootView, id);
      if (roundDivider == null) {
        break missingId;
      }

      id = R.id.filterImage;
      ImageFilterView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      // The lookup order decides which ID is reported when several are missing. If both
      // progressBar and bioText are absent, only progressBar is named, because the search stops at
      // the first null.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The text lookups use three view types: TextView, NotFontScaleTextView and
      // EmojiAppCompatTextView. Each local's declared type must match the class used in the layout
      // for that ID.
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The subtitle is looked up under R.id.cardSubtitleText, so the field name and the ID
      // differ.
      id = R.id.cardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.displayNameText;
      NotFontScaleTextView displayNameText = ViewBindings.findChildViewById(rootView, id);
      if (displayNameText == null) {
        break missingId;
      }

      id = R.id.nicknameText;
      NotFontScaleTextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.emojiText;
      EmojiAppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = R.id.ageText;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.heightText;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.cityText;
      NotFontScaleTextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.jobText;
      NotFontScaleTextView jobText = ViewBindings.findChildViewById(rootView, id);
      if (jobText == null) {
        break missingId;
      }

      id = R.id.bioText;
      TextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      // All 28 lookups have succeeded at this point. The root cast comes last, so a root that is
      // not a ConstraintLayout fails with ClassCastException only after every child was found.
      return new ProfileCardBinding2((ConstraintLayout) rootView, frontCard, backCard, frontGroup,
          backGroup, binding_includedRow, avatar, avatarBadge, coverImage, coverBadge, coverDivider,
          avatarFrame, avatarIcon, roundAvatar, roundIcon, roundDivider, filterImage, filterIcon,
          progressBar, nameText, subtitleText, displayNameText, nicknameText, emojiText, ageText,
          heightText, cityText, jobText, bioText);
    }
    // getResourceName returns the full name, for instance package:id/bioText when the last lookup
    // is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
