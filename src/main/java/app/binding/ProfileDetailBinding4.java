/*
 * Gives typed access to the twenty-eight named views of a profile detail screen under a
 * ConstraintLayout root, three of which are wrapped in nested binding objects rather than exposed
 * as raw views. inflate inflates the profile_detail layout and hands its root to bind. bind looks
 * up each id in turn, passes the three included sections to IconLabelBinding.bind or
 * StatsTextBinding.bind, and builds the holder only when all twenty-eight lookups succeed. A
 * missing id stops the lookup at once with a NullPointerException naming it, so later ids go
 * unchecked.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.FixLayoutImageView;

public final class ProfileDetailBinding4 implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper view; it is found by id like any ordinary child and must be present
   * for bind to succeed.
   */
  public final Barrier barrier;

  /**
   * contentGroup and footerGroup are ConstraintLayout Group helpers, required by bind just like
   * drawn views.
   */
  public final Group contentGroup;

  public final Group footerGroup;

  /**
   * Holds a nested binding, not a view: bind finds the included root by R.id.action_bar and wraps
   * it with IconLabelBinding.bind.
   */
  public final IconLabelBinding actionBar;

  public final ImageView userAvatar;

  public final ImageView ownerBadge;

  public final RoundImageView roundPhoto;

  public final ImageView closeIcon;

  public final ImageView coverImage;

  public final ImageView liveBadge;

  public final RoundImageView roundIcon;

  public final ImageView playIcon;

  public final FixLayoutImageView thumbnail;

  public final ImageView shareIcon;

  public final ProgressBar progressBar;

  public final TextView commentText;

  public final TextView likeText;

  /**
   * Wraps the view with id R.id.second_action_bar in the same nested binding type as actionBar.
   */
  public final IconLabelBinding secondActionBar;

  public final AppCompatTextView ownerLevel;

  public final AppCompatTextView unlockedText;

  public final TextView ownerId;

  public final TextView ownerName;

  /**
   * Wraps the view with id R.id.third_action_bar through StatsTextBinding.bind, a different nested
   * binding type from the other two action bars.
   */
  public final StatsTextBinding thirdActionBar;

  public final AppCompatTextView detailText;

  public final AppCompatTextView unlockText;

  public final TextView footerText;

  public final View roundDivider;

  public final View bottomDivider;

  /**
   * Takes the root plus twenty-eight views or nested bindings in field declaration order; many
   * neighbours share a type, such as ownerLevel and unlockedText or the TextView runs, so a
   * swapped argument would still compile.
   */
  private ProfileDetailBinding4(@NonNull ConstraintLayout rootView,
                                @NonNull Barrier barrier, @NonNull Group contentGroup,
                                @NonNull Group footerGroup, @NonNull IconLabelBinding actionBar,
                                @NonNull ImageView userAvatar, @NonNull ImageView ownerBadge,
                                @NonNull RoundImageView roundPhoto, @NonNull ImageView closeIcon,
                                @NonNull ImageView coverImage, @NonNull ImageView liveBadge,
                                @NonNull RoundImageView roundIcon, @NonNull ImageView playIcon,
                                @NonNull FixLayoutImageView thumbnail,
                                @NonNull ImageView shareIcon, @NonNull ProgressBar progressBar,
                                @NonNull TextView commentText, @NonNull TextView likeText,
                                @NonNull IconLabelBinding secondActionBar,
                                @NonNull AppCompatTextView ownerLevel,
                                @NonNull AppCompatTextView unlockedText,
                                @NonNull TextView ownerId, @NonNull TextView ownerName,
                                @NonNull StatsTextBinding thirdActionBar,
                                @NonNull AppCompatTextView detailText,
                                @NonNull AppCompatTextView unlockText,
                                @NonNull TextView footerText, @NonNull View roundDivider,
                                @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentGroup = contentGroup;
    this.footerGroup = footerGroup;
    this.actionBar = actionBar;
    this.userAvatar = userAvatar;
    this.ownerBadge = ownerBadge;
    this.roundPhoto = roundPhoto;
    this.closeIcon = closeIcon;
    this.coverImage = coverImage;
    this.liveBadge = liveBadge;
    this.roundIcon = roundIcon;
    this.playIcon = playIcon;
    this.thumbnail = thumbnail;
    this.shareIcon = shareIcon;
    this.progressBar = progressBar;
    this.commentText = commentText;
    this.likeText = likeText;
    this.secondActionBar = secondActionBar;
    this.ownerLevel = ownerLevel;
    this.unlockedText = unlockedText;
    this.ownerId = ownerId;
    this.ownerName = ownerName;
    this.thirdActionBar = thirdActionBar;
    this.detailText = detailText;
    this.unlockText = unlockText;
    this.footerText = footerText;
    this.roundDivider = roundDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding4 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the profile_detail root itself, which bind
    // needs; parent, when given, only contributes layout params here.
    View root = inflater.inflate(R.layout.profile_detail, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws, the view stays in parent even
      // though no binding is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout whose descendants carry all twenty-eight ids
   * with the declared types; the root cast runs only at construction, after all lookups pass.
   */
  @NonNull
  public static ProfileDetailBinding4 bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The label and the String missingId below live in different Java namespaces, so the shared
    // name does not clash.
    missingId:
    {
      id = R.id.barrier;
      // Each lookup casts the match to the declared type, so a view with the right id but the
      // wrong class throws ClassCastException instead of taking the missing-id path.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.footer_group;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = R.id.action_bar;
      // Only the include's root is checked here, typed as View because its inner views are
      // resolved by the nested binding.
      View actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }
      // An exception from this nested bind is not caught here, so it leaves this bind directly and
      // id, still R.id.action_bar, is never used for a message.
      IconLabelBinding actionBar = IconLabelBinding.bind(actionBarView);

      id = R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.ownerBadge;
      ImageView ownerBadge = ViewBindings.findChildViewById(rootView, id);
      if (ownerBadge == null) {
        break missingId;
      }

      id = R.id.roundPhoto;
      RoundImageView roundPhoto = ViewBindings.findChildViewById(rootView, id);
      if (roundPhoto == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.live_badge;
      ImageView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = R.id.round_icon;
      RoundImageView roundIcon = ViewBindings.findChildViewById(rootView, id);
      if (roundIcon == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // Typed as FixLayoutImageView, unlike the plain ImageView lookups nearby, so the view with
      // this id must be that class or a subclass.
      FixLayoutImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      // As with actionBar, IconLabelBinding.bind does the inner checks for both action bars.
      id = R.id.second_action_bar;
      View secondActionBarView = ViewBindings.findChildViewById(rootView, id);
      if (secondActionBarView == null) {
        break missingId;
      }
      IconLabelBinding secondActionBar = IconLabelBinding.bind(secondActionBarView);

      id = R.id.ownerLevel;
      AppCompatTextView ownerLevel = ViewBindings.findChildViewById(rootView, id);
      if (ownerLevel == null) {
        break missingId;
      }

      id = R.id.unlockedText;
      AppCompatTextView unlockedText = ViewBindings.findChildViewById(rootView, id);
      if (unlockedText == null) {
        break missingId;
      }

      id = R.id.ownerId;
      TextView ownerId = ViewBindings.findChildViewById(rootView, id);
      if (ownerId == null) {
        break missingId;
      }

      id = R.id.ownerName;
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.third_action_bar;
      View thirdActionBarView = ViewBindings.findChildViewById(rootView, id);
      if (thirdActionBarView == null) {
        break missingId;
      }
      // Bound through StatsTextBinding.bind rather than IconLabelBinding.bind; as with the other
      // two, a failure inside it propagates out of this bind unchanged.
      StatsTextBinding thirdActionBar = StatsTextBinding.bind(thirdActionBarView);

      id = R.id.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.unlock_text;
      AppCompatTextView unlockText = ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.roundDivider;
      // Looked up as a plain View, so any widget with this id satisfies the check.
      View roundDivider = ViewBindings.findChildViewById(rootView, id);
      if (roundDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed; the ConstraintLayout cast of the root
      // is the last check and throws ClassCastException for any other root type.
      return new ProfileDetailBinding4((ConstraintLayout) rootView, barrier, contentGroup,
              footerGroup, actionBar, userAvatar, ownerBadge, roundPhoto, closeIcon, coverImage,
              liveBadge, roundIcon, playIcon, thumbnail, shareIcon, progressBar, commentText,
              likeText, secondActionBar, ownerLevel, unlockedText, ownerId, ownerName,
              thirdActionBar, detailText, unlockText, footerText, roundDivider, bottomDivider);
    }
    // id holds the last id tried, the one whose lookup returned null; getResourceName turns it
    // into its package:type/entry name, or throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
