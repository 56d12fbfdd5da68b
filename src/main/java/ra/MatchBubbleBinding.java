/*
 * Binds the match_bubble layout to two TextView fields under a FrameLayout root. The inflate
 * overloads produce the root and pass it to bind, which checks tvTime first and tvContent second.
 * It throws a NullPointerException naming the first of them that is absent.
 */
package ra;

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
 * Binding for match_bubble.xml, written from the views that its callers use.
 */
public final class MatchBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvContent;

  private MatchBubbleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTime, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, is used only for layout params; the root is added to it afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.match_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchBubbleBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id set to its ID, so the error names exactly
    // that view.
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new MatchBubbleBinding((FrameLayout) rootView, tvTime, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
