/*
 * Gives typed access to eleven child views of a ConstraintLayout root: two buttons, two images,
 * four text views, a constraint group, a divider and a TitleBarLayout. Callers create it through
 * either inflate overload, which inflates the layout and delegates to bind, or they call bind
 * directly on a root they already hold. bind resolves the children in field order and throws
 * naming the first one absent, so a returned binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBarScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView titleText;

  /**
   * A Group only refers to other views by id. Binding it does not bind or check the views it
   * references, which are bound, if at all, through their own fields.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View divider;

  @NonNull
  public final TitleBarLayout titleBar;

  private TitleBarScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull ImageView leftImage, @NonNull ImageView rightImage,
      @NonNull TextView titleText, @NonNull Group contentGroup,
      @NonNull TextView descriptionText, @NonNull TextView valueText, @NonNull TextView hintText,
      @NonNull View divider, @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.titleText = titleText;
    this.contentGroup = contentGroup;
    this.descriptionText = descriptionText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.divider = divider;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets it supply layout parameters. Attaching is
    // done separately so the same root is bound either way.
    View root = inflater.inflate(2131558492, parent, false);
    if (attachToParent) {
      // Runs before bind, so the returned root is already in the hierarchy. A null parent with
      // attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The ids for primaryButton, divider and titleBar are the same values that
      // UserInputSelectBinding uses for its confirm button, divider and title bar.
      id = 2131361963;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131361979;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131362303;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = 2131362305;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = 2131362312;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362744;
      // A view with this id that is not a Group fails here with ClassCastException, not with the
      // missing-view message.
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = 2131364607;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131365374;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131365392;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131365851;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed; a root of another type throws
      // ClassCastException here.
      return new TitleBarScreenBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          leftImage, rightImage, titleText, contentGroup, descriptionText, valueText, hintText,
          divider, titleBar);
    }
    // For example, if leftImage is missing, id still holds its value, so the message names it and
    // rightImage onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
