/*
 * Gives typed access to a large ConstraintLayout-rooted layout: group helpers, images with badges,
 * a progress bar, several text views, dividers, and one included sub-layout that is bound through
 * its own binding class. inflate creates the root and calls bind. bind walks the child ids in a
 * fixed order and throws on the first one absent, naming its resource. If every child is found,
 * the root is cast and handed with all of them to the private constructor.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.RoundImageView;

/**
 * Every field is required and non-null once constructed, since bind never builds an instance with
 * a child missing.
 */
public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group is a ConstraintLayout helper that sets the visibility and elevation of the views it
   * references, so changing these groups can affect views also exposed as fields below.
   */
  @NonNull
  public final Group groupOne;

  @NonNull
  public final Group groupTwo;

  @NonNull
  public final Group groupThree;

  @NonNull
  public final Group groupFour;

  /**
   * Not a View: holds the StatsTextBinding built from the included layout's root, so its children
   * are reached through that object.
   */
  @NonNull
  public final StatsTextBinding includedLayout;

  @NonNull
  public final RoundImageView photo;

  @NonNull
  public final ImageView photoBadge;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView avatarBadge;

  @NonNull
  public final ImageFilterView imageFilter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final EmojiAppCompatTextView emojiText;

  @NonNull
  public final TextView caption;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView detail;

  @NonNull
  public final TextView count;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind; the arguments in
   * bind's return must be kept in that order, and several neighbours share a type, so a swap still
   * compiles.
   */
  private ProfileItemBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupOne,
      @NonNull Group groupTwo, @NonNull Group groupThree, @NonNull Group groupFour,
      @NonNull StatsTextBinding includedLayout, @NonNull RoundImageView photo,
      @NonNull ImageView photoBadge, @NonNull RoundImageView avatar,
      @NonNull ImageView avatarBadge, @NonNull ImageFilterView imageFilter, @NonNull ImageView icon,
      @NonNull ProgressBar progress, @NonNull TextView title, @NonNull AppCompatTextView subtitle,
      @NonNull EmojiAppCompatTextView emojiText, @NonNull TextView caption,
      @NonNull AppCompatTextView label, @NonNull AppCompatTextView detail, @NonNull TextView count,
      @NonNull View divider, @NonNull View dividerTop, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.groupThree = groupThree;
    this.groupFour = groupFour;
    this.includedLayout = includedLayout;
    this.photo = photo;
    this.photoBadge = photoBadge;
    this.avatar = avatar;
    this.avatarBadge = avatarBadge;
    this.imageFilter = imageFilter;
    this.icon = icon;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
    this.emojiText = emojiText;
    this.caption = caption;
    this.label = label;
    this.detail = detail;
    this.count = count;
    this.divider = divider;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root is returned and parent only shapes its layout
    // parameters; with attachToParent true the root is added to parent here, which needs parent to
    // be non-null.
    View root = inflater.inflate(2131558905, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The four group ids are looked up first; the order only decides which missing id gets
      // reported when several are absent.
      id = 2131362723;
      Group groupOne = ViewBindings.findChildViewById(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = 2131362724;
      Group groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      id = 2131362736;
      Group groupThree = ViewBindings.findChildViewById(rootView, id);
      if (groupThree == null) {
        break missingId;
      }

      id = 2131362737;
      Group groupFour = ViewBindings.findChildViewById(rootView, id);
      if (groupFour == null) {
        break missingId;
      }

      id = 2131362828;
      // The include is found as a plain View by its id and then handed to StatsTextBinding.bind;
      // if that call throws, the lookups after it are skipped and its exception leaves this method
      // instead of the one built below.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so StatsTextBinding.bind never receives null from here.
      StatsTextBinding binding_includedLayout = StatsTextBinding.bind(includedLayout);

      id = 2131363075;
      RoundImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = 2131363076;
      ImageView photoBadge = ViewBindings.findChildViewById(rootView, id);
      if (photoBadge == null) {
        break missingId;
      }

      id = 2131363213;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131363214;
      ImageView avatarBadge = ViewBindings.findChildViewById(rootView, id);
      if (avatarBadge == null) {
        break missingId;
      }

      id = 2131363239;
      ImageFilterView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      id = 2131363343;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363783;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131364769;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131364770;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131364788;
      EmojiAppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = 2131365016;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = 2131365017;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131365018;
      AppCompatTextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = 2131365363;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = 2131365646;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365732;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = 2131365733;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // The ConstraintLayout cast is done only here, after every lookup has succeeded, so a root
      // of another type throws ClassCastException rather than the missing-view exception.
      return new ProfileItemBinding((ConstraintLayout) rootView, groupOne, groupTwo, groupThree,
          groupFour, binding_includedLayout, photo, photoBadge, avatar, avatarBadge, imageFilter,
          icon, progress, title, subtitle, emojiText, caption, label, detail, count, divider,
          dividerTop, dividerBottom);
    }
    // Reached via break with id holding the failed lookup; the included layout's id can be
    // reported here too, since it is checked like the rest before being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
