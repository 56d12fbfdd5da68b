/*
 * Binds the profile_card layout, which includes a nested layout under the id header: inflate
 * builds the tree from the resource and hands its root to bind. bind checks each child in a fixed
 * order. As soon as the header view is found, bind binds its contents through
 * StatsTextBinding.bind before going on, so the binding keeps a nested binding for header rather
 * than the bare view. All twenty-one lookups, header included, must succeed before the constructor
 * runs.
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
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;

/**
 * Binding for profile_card; the root must be a ConstraintLayout, and header wraps an included
 * layout through its own StatsTextBinding.
 */
public final class ProfileCardBinding7 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Space spacer;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final View divider;

  /**
   * Holds the object returned by StatsTextBinding.bind for the header view; the header view itself
   * is not stored in any field of this class.
   */
  @NonNull
  public final StatsTextBinding header;

  @NonNull
  public final ShapeableImageView image1;

  @NonNull
  public final EmojiAppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final EmojiAppCompatTextView text3;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EmojiAppCompatTextView text4;

  @NonNull
  public final RelativeLayout row1;

  @NonNull
  public final EmojiAppCompatTextView text5;

  @NonNull
  public final RelativeLayout row2;

  @NonNull
  public final AppCompatTextView text6;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView text7;

  @NonNull
  public final ImageFilterView filteredImage;

  @NonNull
  public final ShapeableImageView image2;

  /**
   * Parameter order differs from the field order and is what the positional call in bind must
   * follow; the two ShapeableImageViews, two RelativeLayouts, four EmojiAppCompatTextViews and two
   * AppCompatTextViews each share a type, so swapped arguments still compile.
   */
  private ProfileCardBinding7(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout container, @NonNull FrameLayout frame, @NonNull StatsTextBinding header,
      @NonNull ShapeableImageView image1, @NonNull ShapeableImageView image2,
      @NonNull ImageFilterView filteredImage, @NonNull ImageView icon,
      @NonNull LinearLayout actions, @NonNull ProgressBar progress, @NonNull RelativeLayout row1,
      @NonNull RelativeLayout row2, @NonNull Space spacer, @NonNull EmojiAppCompatTextView text1,
      @NonNull AppCompatTextView text2, @NonNull EmojiAppCompatTextView text3,
      @NonNull EmojiAppCompatTextView text4, @NonNull EmojiAppCompatTextView text5,
      @NonNull AppCompatTextView text6, @NonNull TextView text7, @NonNull View divider) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.container = container;
    this.frame = frame;
    this.header = header;
    this.image1 = image1;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.icon = icon;
    this.text4 = text4;
    this.row1 = row1;
    this.text5 = text5;
    this.row2 = row2;
    this.text6 = text6;
    this.actions = actions;
    this.text7 = text7;
    this.filteredImage = filteredImage;
    this.image2 = image2;
    this.progress = progress;
    this.spacer = spacer;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment happens through addView and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding7 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run from barrier to cardDivider in this order, so with cardFrame and cardText1
      // both missing, the message names cardFrame.
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
      if (barrier == null) {
        id = R.id.barrier;
        break missingId;
      }
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.cardContainer);
      if (container == null) {
        id = R.id.cardContainer;
        break missingId;
      }
      FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.cardFrame);
      if (frame == null) {
        id = R.id.cardFrame;
        break missingId;
      }
      // Found as a plain View because only its id is checked here; its own children are bound by
      // StatsTextBinding.bind.
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws for the included layout surfaces
      // ahead of a missing cardImage1 or later view; its result replaces the bare view in the
      // binding.
      StatsTextBinding headerBinding = StatsTextBinding.bind(header);
      ShapeableImageView image1 = ViewBindings.findChildViewById(rootView, R.id.cardImage1);
      if (image1 == null) {
        id = R.id.cardImage1;
        break missingId;
      }
      ShapeableImageView image2 = ViewBindings.findChildViewById(rootView, R.id.cardImage2);
      if (image2 == null) {
        id = R.id.cardImage2;
        break missingId;
      }
      // The generic lookup casts at each assignment, so a view that exists under an id but has
      // another class (here anything but ImageFilterView) raises ClassCastException instead of the
      // missing-view error.
      ImageFilterView filteredImage = ViewBindings.findChildViewById(rootView, R.id.filteredImage);
      if (filteredImage == null) {
        id = R.id.filteredImage;
        break missingId;
      }
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      LinearLayout actions = ViewBindings.findChildViewById(rootView, R.id.actions);
      if (actions == null) {
        id = R.id.actions;
        break missingId;
      }
      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }
      RelativeLayout row1 = ViewBindings.findChildViewById(rootView, R.id.row1);
      if (row1 == null) {
        id = R.id.row1;
        break missingId;
      }
      RelativeLayout row2 = ViewBindings.findChildViewById(rootView, R.id.row2);
      if (row2 == null) {
        id = R.id.row2;
        break missingId;
      }
      Space spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
      if (spacer == null) {
        id = R.id.spacer;
        break missingId;
      }
      // Texts 1, 3, 4 and 5 must be EmojiAppCompatTextView, while 2 and 6 are AppCompatTextView
      // and 7 a plain TextView, each enforced by the cast at its assignment.
      EmojiAppCompatTextView text1 = ViewBindings.findChildViewById(rootView, R.id.cardText1);
      if (text1 == null) {
        id = R.id.cardText1;
        break missingId;
      }
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, R.id.cardText2);
      if (text2 == null) {
        id = R.id.cardText2;
        break missingId;
      }
      EmojiAppCompatTextView text3 = ViewBindings.findChildViewById(rootView, R.id.cardText3);
      if (text3 == null) {
        id = R.id.cardText3;
        break missingId;
      }
      EmojiAppCompatTextView text4 = ViewBindings.findChildViewById(rootView, R.id.cardText4);
      if (text4 == null) {
        id = R.id.cardText4;
        break missingId;
      }
      EmojiAppCompatTextView text5 = ViewBindings.findChildViewById(rootView, R.id.cardText5);
      if (text5 == null) {
        id = R.id.cardText5;
        break missingId;
      }
      AppCompatTextView text6 = ViewBindings.findChildViewById(rootView, R.id.cardText6);
      if (text6 == null) {
        id = R.id.cardText6;
        break missingId;
      }
      TextView text7 = ViewBindings.findChildViewById(rootView, R.id.cardText7);
      if (text7 == null) {
        id = R.id.cardText7;
        break missingId;
      }
      // cardDivider is the last required view; only after it is found is the root cast and the
      // binding built.
      View divider = ViewBindings.findChildViewById(rootView, R.id.cardDivider);
      if (divider == null) {
        id = R.id.cardDivider;
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported even if the
      // root is not a ConstraintLayout; headerBinding, not the header view, fills the header
      // parameter.
      return new ProfileCardBinding7((ConstraintLayout) rootView, barrier, container, frame,
          headerBinding, image1, image2, filteredImage, icon, actions, progress, row1, row2, spacer,
          text1, text2, text3, text4, text5, text6, text7, divider);
    }
    // Reached only by break, with id set to the first missing view's id; getResourceName turns it
    // into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
