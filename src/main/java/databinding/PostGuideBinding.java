/*
 * Binds the post_guide layout to a holder for its root FrameLayout and three children: guideButton
 * and guideLayout as plain View, and guideContent as a TextView. The inflate overloads create the
 * tree and hand it to bind, which checks the three ids in the order guideButton, guide_content,
 * guide_layout and stops at the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for post_guide.xml, written from the views that its callers use.
 */
public final class PostGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as plain View, so click listeners and visibility can be set without a cast, but
   * button-specific methods need one.
   */
  @NonNull
  public final View guideButton;

  @NonNull
  public final TextView guideContent;

  @NonNull
  public final View guideLayout;

  private PostGuideBinding(@NonNull FrameLayout rootView, @NonNull View guideButton, @NonNull TextView guideContent, @NonNull View guideLayout) {
    this.rootView = rootView;
    this.guideButton = guideButton;
    this.guideContent = guideContent;
    this.guideLayout = guideLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand after inflation so that the inflater returns the layout root for
    // bind. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.post_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostGuideBinding bind(@NonNull View rootView) {
    // After a break, id is the first id in lookup order that was missing. For example, if both
    // guide_content and guide_layout are absent, only guide_content is reported.
    int id;
    missingId: {
      id = R.id.guideButton;
      View guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.guide_content;
      TextView guideContent = ViewBindings.findChildViewById(rootView, id);
      if (guideContent == null) {
        break missingId;
      }

      id = R.id.guide_layout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new PostGuideBinding((FrameLayout) rootView, guideButton, guideContent, guideLayout);
    }
    // getResourceName turns the failing id into a readable package:id/name string for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
