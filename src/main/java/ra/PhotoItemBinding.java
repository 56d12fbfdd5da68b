/*
 * Binds the photo_item layout: a FrameLayout root, two ImageViews, two plain Views and a library
 * SweepGradientRoundRectProgressBar. The inflate overloads create the root and pass it to bind.
 * bind looks up all five children and passes each result straight to the constructor, in parameter
 * order, with no missing-ID error path of its own.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.library.views.SweepGradientRoundRectProgressBar;

/**
 * Binding for photo_item.xml, written from the views that its callers use.
 */
public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final View unreadDot;

  /**
   * The one field with a library type; the lookup result is cast to it when passed to the
   * constructor.
   */
  @NonNull
  public final SweepGradientRoundRectProgressBar spProgress;

  @NonNull
  public final View expiredView;

  /**
   * Argument order in bind must match these parameters; ivAvatar and ivStatus share a type, as do
   * unreadDot and expiredView, so a swapped pair would still compile.
   */
  private PhotoItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivStatus, @NonNull View unreadDot,
      @NonNull SweepGradientRoundRectProgressBar spProgress, @NonNull View expiredView) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivStatus = ivStatus;
    this.unreadDot = unreadDot;
    this.spProgress = spProgress;
    this.expiredView = expiredView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout params; attachToParent true adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    // Each lookup's generic result is cast to the matching parameter type, so a view of the wrong
    // class under one of these IDs throws ClassCastException during this call.
    return new PhotoItemBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.ivAvatar),
        ViewBindings.findChildViewById(rootView, R.id.ivStatus),
        ViewBindings.findChildViewById(rootView, R.id.unreadDot),
        ViewBindings.findChildViewById(rootView, R.id.spProgress),
        ViewBindings.findChildViewById(rootView, R.id.expiredView));
  }
}
