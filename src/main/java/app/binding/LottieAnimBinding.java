/*
 * Gives typed access to seven child views: a guideline, a constraint group, four text views and a
 * LottieAnimationView. inflate requires a parent, attaches the layout's views straight into it and
 * binds that parent, so getRoot returns the caller's parent rather than a new view. bind resolves
 * the children in declaration order and stops at the first one missing. Because the root stays
 * typed as View, no cast can fail once the lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieAnimBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * A constraint helper that draws nothing itself, but it is still looked up like any child, so
   * the layout must give it this id or binding fails.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LottieAnimationView animationView;

  private LottieAnimBinding(@NonNull View rootView, @NonNull Guideline guideline,
      @NonNull Group group, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull TextView hintText,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.group = group;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieAnimBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime; this explicit check gives a named failure before
    // the inflater or bind ever touch a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching inflate returns the parent, not the inflated content, so the parent is what bind
    // searches and what getRoot later returns.
    inflater.inflate(2131558765, parent);
    return bind(parent);
  }

  @NonNull
  public static LottieAnimBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = 2131361933;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362742;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131364673;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364895;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131365191;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131365192;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131365692;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // No cast is applied, matching inflate, which passes a plain ViewGroup parent of any type.
      return new LottieAnimBinding(rootView, guideline, group, titleText, subtitleText, valueText,
          hintText, animationView);
    }
    // For example, if the group lookup returns null, id still holds the group's value. The message
    // then names the group, and the four text views and the animation view are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
