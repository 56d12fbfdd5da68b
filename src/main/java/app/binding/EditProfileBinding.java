/*
 * Gives typed access to the fourteen child views of a ConstraintLayout-rooted layout, plus the
 * root itself, so callers avoid repeated lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind casts the root, looks up each child in a fixed order, and constructs the
 * binding only when every lookup succeeds. The first absent child stops binding with a
 * NullPointerException that carries that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditProfileBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. It comes from a cast rather than a lookup because the child search
   * never examines the root view itself.
   */
  public final ConstraintLayout contentLayout;

  public final EditText nameInput;

  public final EditText bioInput;

  public final RoundImageView avatarImage;

  public final ShadowBlurView backgroundShadow;

  public final ShadowBlurView cardShadow;

  public final View separatorView;

  public final NestedScrollView scrollContainer;

  public final TextView subtitleText;

  public final NotFontScaleTextView fontScaleTextOne;

  public final NotFontScaleTextView fontScaleTextTwo;

  public final TextView labelOneText;

  public final TextView labelTwoText;

  public final View dividerView;

  public final TitleBarLayout titleBar;

  private EditProfileBinding(ConstraintLayout rootView,
      ConstraintLayout contentLayout, EditText nameInput,
      EditText bioInput, RoundImageView avatarImage,
      ShadowBlurView backgroundShadow, ShadowBlurView cardShadow,
      View separatorView, NestedScrollView scrollContainer,
      TextView subtitleText, NotFontScaleTextView fontScaleTextOne,
      NotFontScaleTextView fontScaleTextTwo, TextView labelOneText,
      TextView labelTwoText, View dividerView, TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nameInput = nameInput;
    this.bioInput = bioInput;
    this.avatarImage = avatarImage;
    this.backgroundShadow = backgroundShadow;
    this.cardShadow = cardShadow;
    this.separatorView = separatorView;
    this.scrollContainer = scrollContainer;
    this.subtitleText = subtitleText;
    this.fontScaleTextOne = fontScaleTextOne;
    this.fontScaleTextTwo = fontScaleTextTwo;
    this.labelOneText = labelOneText;
    this.labelTwoText = labelTwoText;
    this.dividerView = dividerView;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EditProfileBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to resolve the root's layout_ attributes
    // against. The returned root therefore carries no parent-derived layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static EditProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView separately means bind always
    // receives the inflated root, not the parent. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(2131558450, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditProfileBinding bind(View rootView) {
    // id is declared outside the labeled block so that its last assigned value survives the break
    // and tells the error path which lookup failed.
    int id;
    missingId: {
      // This cast runs before any lookup. A root of another type therefore fails here with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Each step assigns id before searching. ViewBindings.findChildViewById walks the root's
      // children in order and returns the first match among their subtrees; a root that is not a
      // ViewGroup yields null.
      id = 2131362457;
      EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131362466;
      EditText bioInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (bioInput == null) {
        break missingId;
      }

      id = 2131362975;
      RoundImageView avatarImage = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131364047;
      ShadowBlurView backgroundShadow = (ShadowBlurView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundShadow == null) {
        break missingId;
      }

      id = 2131364053;
      ShadowBlurView cardShadow = (ShadowBlurView) ViewBindings.findChildViewById(rootView, id);
      if (cardShadow == null) {
        break missingId;
      }

      id = 2131364125;
      // No cast is applied, so a view of any type carrying this id is accepted; dividerView below
      // works the same way.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131364228;
      NestedScrollView scrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = 2131364548;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364575;
      // The two NotFontScaleTextView lookups are independent. If the first is absent, the break
      // skips the second and every later lookup.
      NotFontScaleTextView fontScaleTextOne = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (fontScaleTextOne == null) {
        break missingId;
      }

      id = 2131364576;
      NotFontScaleTextView fontScaleTextTwo = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (fontScaleTextTwo == null) {
        break missingId;
      }

      id = 2131364622;
      TextView labelOneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOneText == null) {
        break missingId;
      }

      id = 2131365238;
      TextView labelTwoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwoText == null) {
        break missingId;
      }

      id = 2131365851;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. rootView is passed twice: once
      // as the root and once as contentLayout.
      return new EditProfileBinding((ConstraintLayout) rootView, contentLayout, nameInput,
          bioInput, avatarImage, backgroundShadow, cardShadow, separatorView, scrollContainer,
          subtitleText, fontScaleTextOne, fontScaleTextTwo, labelOneText, labelTwoText, dividerView,
          titleBar);
    }
    // Example: if bioInput is missing, id still holds the value assigned just before its lookup.
    // getResourceName turns that value into the view's resource name, and the message ends with
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
