/*
 * Binds the result screen layout, whose root is a ConstraintLayout, to thirty-five typed
 * references. They include nested ConstraintLayout sections, image and text views, four
 * SoulTextAnalysisLayout views plus distribution and ideal analysis layouts, six ShadowBlurView
 * views, dividers, a scroll view, a title bar, a ViewStub and a nested TextGridBinding. inflate
 * creates the tree without attaching it and passes it to bind. bind resolves every child by id in
 * field order and throws NullPointerException naming the first absent id. The constructor only
 * stores what bind found, so every field is non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zendator.galnoto.R;
import com.zendator.galnoto.user.privatra.widget.analysis.SoulDistributionAnalysisLayout;
import com.zendator.galnoto.user.privatra.widget.analysis.SoulIdealAnalysisLayout;
import com.zendator.galnoto.user.privatra.widget.analysis.SoulTextAnalysisLayout;
import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrivaTraResultBinding implements ViewBinding {
  /**
   * Named root rather than rootView. It holds the cast view passed to bind and is what getRoot
   * returns.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout upperLayout;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final ConstraintLayout lowerLayout;

  @NonNull
  public final ConstraintLayout cardLayout;

  /**
   * Not a view but a nested binding, built by TextGridBinding.bind from the view with id
   * summaryView. Children of that part of the tree are reached through it.
   */
  @NonNull
  public final TextGridBinding summaryBinding;

  @NonNull
  public final ConstraintLayout sectionLayout;

  @NonNull
  public final ConstraintLayout chartLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatImageView badgeImage;

  /**
   * There are four SoulTextAnalysisLayout fields, textAnalysisOne through textAnalysisFour, each
   * bound to its own id. The distribution and ideal layouts sit between the first and second in
   * both the field order and the lookup order.
   */
  @NonNull
  public final SoulTextAnalysisLayout textAnalysisOne;

  @NonNull
  public final SoulDistributionAnalysisLayout distributionAnalysis;

  @NonNull
  public final SoulIdealAnalysisLayout idealAnalysis;

  @NonNull
  public final SoulTextAnalysisLayout textAnalysisTwo;

  @NonNull
  public final SoulTextAnalysisLayout textAnalysisThree;

  @NonNull
  public final SoulTextAnalysisLayout textAnalysisFour;

  @NonNull
  public final AppCompatTextView scoreText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final Space spacer;

  @NonNull
  public final View dividerOne;

  /**
   * All lookups start from rootView, so a view's depth in the tree, for example inside this scroll
   * view, does not change how bind finds it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final View dividerTwo;

  /**
   * The six ShadowBlurView fields are looked up one after another in bind, from shadowOne to
   * shadowSix, each under its own id.
   */
  @NonNull
  public final ShadowBlurView shadowOne;

  @NonNull
  public final ShadowBlurView shadowTwo;

  @NonNull
  public final ShadowBlurView shadowThree;

  @NonNull
  public final ShadowBlurView shadowFour;

  @NonNull
  public final ShadowBlurView shadowFive;

  @NonNull
  public final ShadowBlurView shadowSix;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * A ViewStub removes itself from its parent when inflated. bind must therefore run before the
   * stub is inflated, or the stubView lookup fails.
   */
  @NonNull
  public final ViewStub stubView;

  /**
   * Parameters arrive in exactly the order bind collects them. Adding a view means changing the
   * field, this parameter list, the assignments and the call in bind together.
   */
  private PrivaTraResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout upperLayout,
      @NonNull ConstraintLayout middleLayout, @NonNull ConstraintLayout lowerLayout,
      @NonNull ConstraintLayout cardLayout, @NonNull TextGridBinding summaryBinding,
      @NonNull ConstraintLayout sectionLayout, @NonNull ConstraintLayout chartLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageView avatarImage,
      @NonNull AppCompatTextView titleText, @NonNull ImageView iconImage,
      @NonNull AppCompatImageView badgeImage, @NonNull SoulTextAnalysisLayout textAnalysisOne,
      @NonNull SoulDistributionAnalysisLayout distributionAnalysis,
      @NonNull SoulIdealAnalysisLayout idealAnalysis,
      @NonNull SoulTextAnalysisLayout textAnalysisTwo,
      @NonNull SoulTextAnalysisLayout textAnalysisThree,
      @NonNull SoulTextAnalysisLayout textAnalysisFour, @NonNull AppCompatTextView scoreText,
      @NonNull AppCompatTextView descriptionText, @NonNull Space spacer,
      @NonNull View dividerOne, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView captionText, @NonNull View dividerTwo,
      @NonNull ShadowBlurView shadowOne, @NonNull ShadowBlurView shadowTwo,
      @NonNull ShadowBlurView shadowThree, @NonNull ShadowBlurView shadowFour,
      @NonNull ShadowBlurView shadowFive, @NonNull ShadowBlurView shadowSix,
      @NonNull View dividerThree, @NonNull TitleBarLayout titleBar, @NonNull ViewStub stubView) {
    this.root = rootView;
    this.topLayout = topLayout;
    this.upperLayout = upperLayout;
    this.middleLayout = middleLayout;
    this.lowerLayout = lowerLayout;
    this.cardLayout = cardLayout;
    this.summaryBinding = summaryBinding;
    this.sectionLayout = sectionLayout;
    this.chartLayout = chartLayout;
    this.footerLayout = footerLayout;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.textAnalysisOne = textAnalysisOne;
    this.distributionAnalysis = distributionAnalysis;
    this.idealAnalysis = idealAnalysis;
    this.textAnalysisTwo = textAnalysisTwo;
    this.textAnalysisThree = textAnalysisThree;
    this.textAnalysisFour = textAnalysisFour;
    this.scoreText = scoreText;
    this.descriptionText = descriptionText;
    this.spacer = spacer;
    this.dividerOne = dividerOne;
    this.scrollView = scrollView;
    this.captionText = captionText;
    this.dividerTwo = dividerTwo;
    this.shadowOne = shadowOne;
    this.shadowTwo = shadowTwo;
    this.shadowThree = shadowThree;
    this.shadowFour = shadowFour;
    this.shadowFive = shadowFive;
    this.shadowSix = shadowSix;
    this.dividerThree = dividerThree;
    this.titleBar = titleBar;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast; under the ViewBinding contract this is the
    // view a caller attaches or sets as content.
    return root;
  }

  @NonNull
  public static PrivaTraResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are left for whoever
    // adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivaTraResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a non-null parent only supplies layout params. The explicit
    // addView below attaches, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.soul_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as the NullPointerException from bind, after inflation has
    // already happened.
    return bind(root);
  }

  @NonNull
  public static PrivaTraResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Thirty-five lookups run in field order, with id set before each one. The block exits with
    // the id of the first failure, and the views after it are never searched.
    missingId: {
      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.upperLayout;
      ConstraintLayout upperLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperLayout == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.lowerLayout;
      ConstraintLayout lowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (lowerLayout == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // summaryView is first found as a plain View, so a missing summary reports summaryView by
      // name before TextGridBinding.bind receives anything.
      id = R.id.summaryView;
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      // TextGridBinding.bind runs before the remaining lookups, so it is called on summaryView
      // even when a later id turns out to be missing.
      TextGridBinding summaryBinding = TextGridBinding.bind(summaryView);

      id = R.id.sectionLayout;
      ConstraintLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      ConstraintLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // badgeImage is fetched as AppCompatImageView, while avatarImage and iconImage are plain
      // ImageView. The generic result is cast to the variable's type, so a view of another class
      // raises ClassCastException, not the missing-view message.
      id = R.id.badgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.textAnalysisOne;
      SoulTextAnalysisLayout textAnalysisOne = ViewBindings.findChildViewById(rootView, id);
      if (textAnalysisOne == null) {
        break missingId;
      }

      id = R.id.distributionAnalysis;
      SoulDistributionAnalysisLayout distributionAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (distributionAnalysis == null) {
        break missingId;
      }

      id = R.id.idealAnalysis;
      SoulIdealAnalysisLayout idealAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (idealAnalysis == null) {
        break missingId;
      }

      id = R.id.textAnalysisTwo;
      SoulTextAnalysisLayout textAnalysisTwo = ViewBindings.findChildViewById(rootView, id);
      if (textAnalysisTwo == null) {
        break missingId;
      }

      id = R.id.textAnalysisThree;
      SoulTextAnalysisLayout textAnalysisThree = ViewBindings.findChildViewById(rootView, id);
      if (textAnalysisThree == null) {
        break missingId;
      }

      id = R.id.textAnalysisFour;
      SoulTextAnalysisLayout textAnalysisFour = ViewBindings.findChildViewById(rootView, id);
      if (textAnalysisFour == null) {
        break missingId;
      }

      id = R.id.scoreText;
      AppCompatTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The spacer, the dividers and the scroll view are required like every other entry; bind
      // treats none of them as optional.
      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.shadowOne;
      ShadowBlurView shadowOne = ViewBindings.findChildViewById(rootView, id);
      if (shadowOne == null) {
        break missingId;
      }

      id = R.id.shadowTwo;
      ShadowBlurView shadowTwo = ViewBindings.findChildViewById(rootView, id);
      if (shadowTwo == null) {
        break missingId;
      }

      id = R.id.shadowThree;
      ShadowBlurView shadowThree = ViewBindings.findChildViewById(rootView, id);
      if (shadowThree == null) {
        break missingId;
      }

      id = R.id.shadowFour;
      ShadowBlurView shadowFour = ViewBindings.findChildViewById(rootView, id);
      if (shadowFour == null) {
        break missingId;
      }

      id = R.id.shadowFive;
      ShadowBlurView shadowFive = ViewBindings.findChildViewById(rootView, id);
      if (shadowFive == null) {
        break missingId;
      }

      id = R.id.shadowSix;
      ShadowBlurView shadowSix = ViewBindings.findChildViewById(rootView, id);
      if (shadowSix == null) {
        break missingId;
      }

      id = R.id.dividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Last lookup: if only stubView is missing, every earlier view was found and the message
      // names stubView.
      id = R.id.stubView;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup. A root that is not a ConstraintLayout
      // therefore passes all searches before raising ClassCastException.
      return new PrivaTraResultBinding((ConstraintLayout) rootView, topLayout, upperLayout,
          middleLayout, lowerLayout, cardLayout, summaryBinding, sectionLayout, chartLayout,
          footerLayout, avatarImage, titleText, iconImage, badgeImage, textAnalysisOne,
          distributionAnalysis, idealAnalysis, textAnalysisTwo, textAnalysisThree, textAnalysisFour,
          scoreText, descriptionText, spacer, dividerOne, scrollView, captionText, dividerTwo,
          shadowOne, shadowTwo, shadowThree, shadowFour, shadowFive, shadowSix, dividerThree,
          titleBar, stubView);
    }
    // Example: with shadowFour missing, the lookups up to shadowThree succeed and id equals
    // R.id.shadowFour. getResourceName then gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
