/*
 * Holds the root and two plain views, contentView and maskView, of an inflated
 * activity_purchase_vip layout. Either inflate overload passes the inflated root to bind. bind
 * looks up content_view and then maskView, and builds the binding only if both exist; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for activity_purchase_vip.xml, written from the views that its callers use.
 */
public final class ActivityPurchaseVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View contentView;

  @NonNull
  public final View maskView;

  private ActivityPurchaseVipBinding(@NonNull FrameLayout rootView, @NonNull View contentView, @NonNull View maskView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_purchase_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // Both children are typed only as View, so any subclass call needs a cast by the caller. The
      // root itself must be a FrameLayout or this cast throws ClassCastException.
      return new ActivityPurchaseVipBinding((FrameLayout) rootView, contentView, maskView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
