/*
 * Binds the title_bar_page2 layout: a FrameLayout root with a nested frame, a TitleBarLayout, a
 * TextView, two ImageViews and two plain views, all exposed as fields. The inflate overloads
 * inflate unattached, add the root to the parent only on request, and pass it to bind. bind
 * resolves every child by id and throws, naming the first one it cannot find.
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
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for title_bar_page2.xml, written from the views that its callers use. FakeLocationActivity
 * listens to text1 and topLayout and handles tv_done and image_set: those are their ids.
 */
public final class TitleBarPageBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView text2;

  /**
   * Typed as View rather than TextView, so bind needs no particular widget class under this id.
   */
  @NonNull
  public final View text1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final View topLayout;

  private TitleBarPageBinding2(@NonNull FrameLayout rootView, @NonNull FrameLayout frame, @NonNull TitleBarLayout titleBar, @NonNull TextView text2, @NonNull View text1, @NonNull ImageView image2, @NonNull ImageView image3, @NonNull View topLayout) {
    this.rootView = rootView;
    this.frame = frame;
    this.titleBar = titleBar;
    this.text2 = text2;
    this.text1 = text1;
    this.image2 = image2;
    this.image3 = image3;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarPageBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_bar_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarPageBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared error path. id holds the id of the
    // lookup that broke out: for example, tv_done when frame, titleBar and text2 are found but
    // tv_done is not.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The generic findChildViewById takes its type from the variable, so a view of another class
      // under this id fails with ClassCastException rather than the missing-view error.
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tv_done;
      View text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image_set;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every @NonNull field is set; the
      // root cast assumes a FrameLayout root.
      return new TitleBarPageBinding2((FrameLayout) rootView, frame, titleBar, text2, text1, image2, image3, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
