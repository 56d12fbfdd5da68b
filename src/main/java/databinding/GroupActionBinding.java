/*
 * Binds the group_action layout, exposing two text views and a view found under R.id.pointer, all
 * below a FrameLayout root. bind resolves the three ids in order and throws NullPointerException
 * with the first missing id's resource name. inflate only creates the tree and delegates to bind.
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
 * Binding for group_action.xml, written from the views that its callers use.
 */
public final class GroupActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvSameCity;

  /**
   * Typed as plain View, so any view class under R.id.pointer is accepted without a cast failure.
   */
  @NonNull
  public final View pointer;

  private GroupActionBinding(@NonNull FrameLayout rootView, @NonNull TextView tvRecommend, @NonNull TextView tvSameCity, @NonNull View pointer) {
    this.rootView = rootView;
    this.tvRecommend = tvRecommend;
    this.tvSameCity = tvSameCity;
    this.pointer = pointer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_action, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a lookup then fails, the view stays in parent while
      // the exception propagates.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_same_city;
      TextView tvSameCity = ViewBindings.findChildViewById(rootView, id);
      if (tvSameCity == null) {
        break missingId;
      }

      id = R.id.pointer;
      View pointer = ViewBindings.findChildViewById(rootView, id);
      if (pointer == null) {
        break missingId;
      }

      // Only reached when tv_recommend, tv_same_city and pointer were all found.
      return new GroupActionBinding((FrameLayout) rootView, tvRecommend, tvSameCity, pointer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
