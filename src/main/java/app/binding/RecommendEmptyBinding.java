/*
 * Wraps one inflated recommend_empty layout and exposes nine of its child views as public fields,
 * with the FrameLayout root behind getRoot(). Both inflate overloads end in bind, which looks up
 * each child by id in a fixed order and calls the private constructor only when all are found. The
 * first missing id stops the lookups and is reported in a NullPointerException, so a returned
 * binding holds no null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.RecommendEmptyCountdownView;

/**
 * Binding for recommend_empty.xml, written from the views that its callers use.
 */
public final class RecommendEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecommendEmptyCountdownView countdownView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView ivSuper;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emojiText;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView icon;

  /**
   * Argument order must match bind's lookups. Several parameters share the TextView or ImageView
   * type, so a swap compiles but binds the wrong view.
   */
  private RecommendEmptyBinding(@NonNull FrameLayout rootView, @NonNull RecommendEmptyCountdownView countdownView, @NonNull TextView label, @NonNull ImageView ivSuper, @NonNull ImageView ivAvatar, @NonNull View divider, @NonNull TextView emojiText, @NonNull TextView name, @NonNull TextView subtitle, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.countdownView = countdownView;
    this.label = label;
    this.ivSuper = ivSuper;
    this.ivAvatar = ivAvatar;
    this.divider = divider;
    this.emojiText = emojiText;
    this.name = name;
    this.subtitle = subtitle;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes layout params. A null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.recommend_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendEmptyBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so after a break it holds the id that failed. If
    // countdownView and label exist but iv_super does not, the message names R.id.iv_super.
    int id;
    missingId: {
      id = R.id.countdownView;
      // The lookup is generic, so a child of another class fails the implied cast with
      // ClassCastException instead of the missing-view error.
      RecommendEmptyCountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.iv_super;
      ImageView ivSuper = ViewBindings.findChildViewById(rootView, id);
      if (ivSuper == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emojiText;
      TextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all nine lookups pass.
      return new RecommendEmptyBinding((FrameLayout) rootView, countdownView, label, ivSuper, ivAvatar, divider, emojiText, name, subtitle, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
