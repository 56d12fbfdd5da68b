/*
 * Wraps the root and two child views of fragment_fill_info_height, a LoopView and a TextView, in
 * final fields. Both inflate overloads end in bind. bind looks up each id in turn and returns a
 * binding only when both views are found; otherwise it throws a NullPointerException naming the
 * missing id.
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
import com.zendator.library.views.wheel.LoopView;

/**
 * Binding for fragment_fill_info_height.xml, written from the views that its callers use.
 */
public final class FragmentFillInfoHeightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoopView loopView;

  @NonNull
  public final TextView heightText;

  /**
   * Private and called only from bind after every lookup has succeeded, so no instance ever holds
   * a null view.
   */
  private FragmentFillInfoHeightBinding(@NonNull FrameLayout rootView, @NonNull LoopView loopView, @NonNull TextView heightText) {
    this.rootView = rootView;
    this.loopView = loopView;
    this.heightText = heightText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFillInfoHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFillInfoHeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters from it, while false
    // keeps the root detached. Attaching happens separately below, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fill_info_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFillInfoHeightBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so after a break it still holds the id that was not
    // found. For example, it holds R.id.heightText when only loop_view exists.
    missingId: {
      id = R.id.loop_view;
      LoopView loopView = ViewBindings.findChildViewById(rootView, id);
      if (loopView == null) {
        break missingId;
      }

      id = R.id.heightText;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      return new FragmentFillInfoHeightBinding((FrameLayout) rootView, loopView, heightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
