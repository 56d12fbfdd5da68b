/*
 * Binds a layout rooted at a ConstraintLayout, which also serves as contentLayout, to four
 * TextViews, three divider views, a VerifyCodeLayout and a TitleBarLayout. Both inflate overloads
 * end in bind, which looks the children up by ID in a fixed order and throws naming the first one
 * missing. The text fields are found under IDs that do not all match their names, so the mapping
 * in bind shows which view each field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;
import com.zendator.galnoto.views.VerifyCodeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView fourthCodeText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final VerifyCodeLayout codeInputLayout;

  @NonNull
  public final TextView secondCodeText;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView firstCodeText;

  @NonNull
  public final TextView thirdCodeText;

  /**
   * rootView and contentLayout receive the same object from bind; the four TextView parameters
   * share a type, so their order must match bind's arguments exactly.
   */
  private VerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View topDivider, @NonNull TextView firstCodeText,
      @NonNull TextView secondCodeText, @NonNull TextView thirdCodeText, @NonNull TextView fourthCodeText,
      @NonNull View bottomDivider, @NonNull VerifyCodeLayout codeInputLayout,
      @NonNull View footerDivider, @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bottomDivider = bottomDivider;
    this.fourthCodeText = fourthCodeText;
    this.topDivider = topDivider;
    this.codeInputLayout = codeInputLayout;
    this.secondCodeText = secondCodeText;
    this.footerDivider = footerDivider;
    this.titleBar = titleBar;
    this.firstCodeText = firstCodeText;
    this.thirdCodeText = thirdCodeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root is neither attached nor given layout
   * params from a parent.
   */
  @NonNull
  public static VerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root here and needs a non-null parent.
    View root = inflater.inflate(R.layout.verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyCodeBinding bind(@NonNull View rootView) {
    // Looks up every required child in order and reports the first missing one by its ID.
    int id;
    missingId: {
      // The root view itself also serves as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root cast above runs before any ID is assigned; each break follows an assignment to
      // id, so id is set whenever the throw path runs. A root of another type fails with
      // ClassCastException before any lookup.
      id = R.id.code_top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.content_text;
      // firstCodeText is found under content_text.
      TextView firstCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstCodeText == null) {
        break missingId;
      }

      id = R.id.second_code_text;
      TextView secondCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondCodeText == null) {
        break missingId;
      }

      id = R.id.third_code_text;
      TextView thirdCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdCodeText == null) {
        break missingId;
      }

      id = R.id.status_text;
      // fourthCodeText is found under status_text, while the second and third use their own code
      // IDs.
      TextView fourthCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthCodeText == null) {
        break missingId;
      }

      id = R.id.code_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.code_input_layout;
      VerifyCodeLayout codeInputLayout = (VerifyCodeLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeInputLayout == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Title bar last; if only it is missing, the eight earlier lookups run first.
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // contentLayout is passed as both rootView and contentLayout, so getRoot() and the
      // contentLayout field return the same view.
      return new VerifyCodeBinding(contentLayout, contentLayout, topDivider, firstCodeText,
          secondCodeText, thirdCodeText, fourthCodeText, bottomDivider, codeInputLayout,
          footerDivider, titleBar);
    }
    // For example, with everything present except code_input_layout, id equals
    // R.id.code_input_layout and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
