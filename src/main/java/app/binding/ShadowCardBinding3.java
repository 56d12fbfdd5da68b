/*
 * Wraps a card with a ConstraintLayout root that contains an inner ConstraintLayout, a badge
 * frame, a label, two ShadowBlurView instances, three emoji-capable text views and a divider view.
 * It can be inflated with or without a parent, and both inflate variants end in bind. bind checks
 * the nine children in order and throws on the first one missing, naming it by resource name. The
 * finished binding only stores references and adds no behaviour beyond getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zendator.galnoto.views.ShadowBlurView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShadowCardBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the field of the same name in other bindings here, this is a separate child found by
   * id, not the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout badgeLayout;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final ShadowBlurView shadowOne;

  @NonNull
  public final EmojiAppCompatTextView emojiTextOne;

  @NonNull
  public final EmojiAppCompatTextView emojiTextTwo;

  @NonNull
  public final EmojiAppCompatTextView emojiTextThree;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ShadowBlurView shadowTwo;

  private ShadowCardBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout badgeLayout,
      @NonNull AppCompatTextView labelText, @NonNull ShadowBlurView shadowOne,
      @NonNull EmojiAppCompatTextView emojiTextOne, @NonNull EmojiAppCompatTextView emojiTextTwo,
      @NonNull EmojiAppCompatTextView emojiTextThree, @NonNull View dividerView,
      @NonNull ShadowBlurView shadowTwo) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.badgeLayout = badgeLayout;
    this.labelText = labelText;
    this.shadowOne = shadowOne;
    this.emojiTextOne = emojiTextOne;
    this.emojiTextTwo = emojiTextTwo;
    this.emojiTextThree = emojiTextThree;
    this.dividerView = dividerView;
    this.shadowTwo = shadowTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root gets no layout params taken from a parent, and
   * nothing is attached.
   */
  @NonNull
  public static ShadowCardBinding3 inflate(@NonNull LayoutInflater inflater) {
    // false is required with a null parent, since true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The explicit addView below attaches instead,
    // and it needs a non-null parent when it runs.
    View root = inflater.inflate(2131558802, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowCardBinding3 bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    missingId: {
      // The id variable is overwritten before each lookup so that a break leaves it pointing at
      // the absent child.
      id = 2131362066;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362617;
      FrameLayout badgeLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = 2131363199;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364021;
      ShadowBlurView shadowOne = (ShadowBlurView) ViewBindings.findChildViewById(rootView, id);
      if (shadowOne == null) {
        break missingId;
      }

      // The same id number is used for titleText in ImageTextBinding4. Because lookups are scoped
      // to this rootView, here it must resolve to an EmojiAppCompatTextView instead.
      id = 2131364570;
      EmojiAppCompatTextView emojiTextOne = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emojiTextOne == null) {
        break missingId;
      }

      id = 2131364810;
      EmojiAppCompatTextView emojiTextTwo = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emojiTextTwo == null) {
        break missingId;
      }

      id = 2131364965;
      EmojiAppCompatTextView emojiTextThree = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emojiTextThree == null) {
        break missingId;
      }

      id = 2131365851;
      // Taken as a plain View, so the divider may be of any View type.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131365979;
      ShadowBlurView shadowTwo = (ShadowBlurView) ViewBindings.findChildViewById(rootView, id);
      if (shadowTwo == null) {
        break missingId;
      }

      // Returned only when all nine lookups succeeded. The root cast still throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ShadowCardBinding3((ConstraintLayout) rootView, contentLayout, badgeLayout,
          labelText, shadowOne, emojiTextOne, emojiTextTwo, emojiTextThree, dividerView, shadowTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
