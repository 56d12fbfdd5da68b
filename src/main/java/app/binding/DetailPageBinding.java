/*
 * Wraps one inflated screen layout, holding typed references to its root ConstraintLayout and to
 * the descendant views the screen code reads: text views, rows, dividers, a guideline, images, a
 * scroll container and a title bar. Both inflate overloads build the view tree and hand it to
 * bind. bind looks up every child by id in a fixed order and either returns a fully populated
 * instance or throws naming the first absent view. The private constructor only stores references,
 * so after bind the fields never change and no later lookup happens; callers reach the root
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.FixEmojiEllipsizeEndTextView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class DetailPageBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotFontScaleTextView firstText;

  @NonNull
  public final NotFontScaleTextView secondText;

  @NonNull
  public final NotFontScaleTextView thirdText;

  @NonNull
  public final NotFontScaleTextView fourthText;

  @NonNull
  public final NotFontScaleTextView fifthText;

  @NonNull
  public final NotFontScaleTextView sixthText;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final NotFontScaleTextView seventhText;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final NotFontScaleTextView eighthText;

  /**
   * Declared as plain View, so the lookup accepts whatever view class carries this id; only View
   * methods are available on it without a cast.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final NotFontScaleTextView ninthText;

  @NonNull
  public final NotFontScaleTextView tenthText;

  @NonNull
  public final NotFontScaleTextView eleventhText;

  @NonNull
  public final NotFontScaleTextView twelfthText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NotFontScaleTextView thirteenthText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LinearLayout bodyRow;

  /**
   * A ConstraintLayout positioning helper rather than a drawn view, yet it is still looked up and
   * required like the visible views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ConstraintLayout dataLayout;

  /**
   * Views placed inside this scroll container are still found by bind, since each lookup searches
   * the whole subtree beneath rootView, not just its direct children.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final NotFontScaleTextView captionText;

  @NonNull
  public final NotFontScaleTextView subtitleText;

  @NonNull
  public final NotFontScaleTextView valueText;

  @NonNull
  public final NotFontScaleTextView hintText;

  @NonNull
  public final NotFontScaleTextView extraText;

  @NonNull
  public final FixEmojiEllipsizeEndTextView emojiText;

  @NonNull
  public final NotFontScaleTextView noteText;

  @NonNull
  public final NotFontScaleTextView detailText;

  @NonNull
  public final NotFontScaleTextView summaryText;

  @NonNull
  public final View lowerDivider;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final View footerDivider;

  /**
   * Private so that bind is the only factory, and every instance it produces has passed all
   * lookups. Many parameters share the NotFontScaleTextView type, so the compiler would accept two
   * swapped arguments; bind's argument list must follow this parameter order exactly.
   */
  private DetailPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull NotFontScaleTextView firstText, @NonNull NotFontScaleTextView secondText,
      @NonNull NotFontScaleTextView thirdText, @NonNull NotFontScaleTextView fourthText,
      @NonNull NotFontScaleTextView fifthText, @NonNull NotFontScaleTextView sixthText,
      @NonNull LinearLayout firstRow, @NonNull NotFontScaleTextView seventhText,
      @NonNull LinearLayout secondRow, @NonNull NotFontScaleTextView eighthText,
      @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull NotFontScaleTextView ninthText, @NonNull NotFontScaleTextView tenthText,
      @NonNull NotFontScaleTextView eleventhText, @NonNull NotFontScaleTextView twelfthText,
      @NonNull ConstraintLayout contentLayout, @NonNull NotFontScaleTextView thirteenthText,
      @NonNull ConstraintLayout footerLayout, @NonNull LinearLayout bodyRow,
      @NonNull Guideline guideline, @NonNull RoundImageView avatarImage,
      @NonNull ImageView iconImage, @NonNull LinearLayout actionRow,
      @NonNull ConstraintLayout dataLayout, @NonNull NestedScrollView scrollView,
      @NonNull NotFontScaleTextView captionText, @NonNull NotFontScaleTextView subtitleText,
      @NonNull NotFontScaleTextView valueText, @NonNull NotFontScaleTextView hintText,
      @NonNull NotFontScaleTextView extraText, @NonNull FixEmojiEllipsizeEndTextView emojiText,
      @NonNull NotFontScaleTextView noteText, @NonNull NotFontScaleTextView detailText,
      @NonNull NotFontScaleTextView summaryText, @NonNull View lowerDivider,
      @NonNull ConstraintLayout bottomLayout, @NonNull View middleDivider,
      @NonNull TitleBarLayout titleBar, @NonNull View footerDivider) {
    // Plain reference copies with no checks; non-nullness is guaranteed by bind before this runs,
    // not by the constructor.
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.firstRow = firstRow;
    this.seventhText = seventhText;
    this.secondRow = secondRow;
    this.eighthText = eighthText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
    this.twelfthText = twelfthText;
    this.contentLayout = contentLayout;
    this.thirteenthText = thirteenthText;
    this.footerLayout = footerLayout;
    this.bodyRow = bodyRow;
    this.guideline = guideline;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.actionRow = actionRow;
    this.dataLayout = dataLayout;
    this.scrollView = scrollView;
    this.captionText = captionText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.extraText = extraText;
    this.emojiText = emojiText;
    this.noteText = noteText;
    this.detailText = detailText;
    this.summaryText = summaryText;
    this.lowerDivider = lowerDivider;
    this.bottomLayout = bottomLayout;
    this.middleDivider = middleDivider;
    this.titleBar = titleBar;
    this.footerDivider = footerDivider;
  }

  /**
   * Returns the same object passed to bind, already narrowed from View to ConstraintLayout by the
   * cast there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a tree with no parent, leaving the caller to attach the returned root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters for that
    // container. Attachment is always left off here and done by hand below, so the returned View
    // is the layout root rather than the parent.
    View root = inflater.inflate(2131558470, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly; the
    // one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child surfaces here as the NullPointerException thrown by bind, which runs after
    // the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Validates and wraps an already-inflated tree. Each id is searched among rootView's
   * descendants. The first lookup that returns null ends the search, so later ids are not examined
   * and only that one is reported.
   */
  @NonNull
  public static DetailPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block stands in for nested ifs. id is assigned before each lookup, so at any
    // break it still holds the id that failed. Code after the block runs only on failure, because
    // the success path returns inside.
    missingId: {
      id = 2131362280;
      NotFontScaleTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // For example, if the lookup for firstText succeeds but this one returns null, id is left at
      // 2131362281 when the break runs, and that id's resource name goes into the exception
      // message.
      id = 2131362281;
      NotFontScaleTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131362282;
      NotFontScaleTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131362283;
      NotFontScaleTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131362284;
      NotFontScaleTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131362285;
      NotFontScaleTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131362286;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = 2131362287;
      NotFontScaleTextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = 2131362288;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = 2131362289;
      NotFontScaleTextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = 2131362290;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = 2131362291;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = 2131362292;
      NotFontScaleTextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      id = 2131362293;
      NotFontScaleTextView tenthText = ViewBindings.findChildViewById(rootView, id);
      if (tenthText == null) {
        break missingId;
      }

      id = 2131362294;
      NotFontScaleTextView eleventhText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhText == null) {
        break missingId;
      }

      id = 2131362295;
      NotFontScaleTextView twelfthText = ViewBindings.findChildViewById(rootView, id);
      if (twelfthText == null) {
        break missingId;
      }

      id = 2131362296;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362297;
      NotFontScaleTextView thirteenthText = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthText == null) {
        break missingId;
      }

      id = 2131362298;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // When several views are absent, the order of these lookups, not the id values, decides
      // which one is reported.
      id = 2131362645;
      LinearLayout bodyRow = ViewBindings.findChildViewById(rootView, id);
      if (bodyRow == null) {
        break missingId;
      }

      id = 2131362690;
      // findChildViewById returns a generic type inferred from the assignment, so a view of an
      // incompatible class under this id throws ClassCastException here instead of taking the
      // missing-view path.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362899;
      RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363441;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363540;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = 2131363573;
      ConstraintLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = 2131364228;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364685;
      NotFontScaleTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131364686;
      NotFontScaleTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364724;
      NotFontScaleTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131365118;
      NotFontScaleTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131365219;
      NotFontScaleTextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = 2131365220;
      FixEmojiEllipsizeEndTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = 2131365221;
      NotFontScaleTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131365244;
      NotFontScaleTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131365429;
      NotFontScaleTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131365501;
      View lowerDivider = ViewBindings.findChildViewById(rootView, id);
      if (lowerDivider == null) {
        break missingId;
      }

      id = 2131365531;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131365851;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131365876;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root to be a
      // ConstraintLayout; any other root class throws ClassCastException instead of the
      // missing-view error.
      return new DetailPageBinding((ConstraintLayout) rootView, firstText, secondText, thirdText,
          fourthText, fifthText, sixthText, firstRow, seventhText, secondRow, eighthText,
          firstDivider, secondDivider, ninthText, tenthText, eleventhText, twelfthText,
          contentLayout, thirteenthText, footerLayout, bodyRow, guideline, avatarImage, iconImage,
          actionRow, dataLayout, scrollView, captionText, subtitleText, valueText, hintText,
          extraText, emojiText, noteText, detailText, summaryText, lowerDivider, bottomLayout,
          middleDivider, titleBar, footerDivider);
    }
    // Converts the numeric id into its full resource name so the message is readable. This reads
    // the root's Resources, so an id they do not know makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an exception rather than returning null, which keeps the non-null contract of
    // bind and of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
