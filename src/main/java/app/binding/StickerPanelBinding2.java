/*
 * Binds a panel whose root is a NestedStickerInputFrameLayout holding a container, an image and a
 * RecyclerView. The two inflate overloads build the layout from a fixed resource and pass it to
 * bind. bind casts the root, finds the three children by id and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.views.NestedStickerInputFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 表情面板
 */
public final class StickerPanelBinding2 implements ViewBinding {
  @NonNull
  private final NestedStickerInputFrameLayout rootView;

  /**
   * Same object as rootView, assigned from the cast root in bind rather than looked up by id.
   */
  @NonNull
  public final NestedStickerInputFrameLayout stickerInput;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView stickerList;

  private StickerPanelBinding2(@NonNull NestedStickerInputFrameLayout rootView,
      @NonNull NestedStickerInputFrameLayout stickerInput, @NonNull FrameLayout container,
      @NonNull ImageView emptyImage, @NonNull RecyclerView stickerList) {
    this.rootView = rootView;
    this.stickerInput = stickerInput;
    this.container = container;
    this.emptyImage = emptyImage;
    this.stickerList = stickerList;
  }

  @Override
  @NonNull
  public NestedStickerInputFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from one and is left detached.
   */
  @NonNull
  public static StickerPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so that the layout root, not parent, reaches bind. parent must be non-null
   * whenever attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static StickerPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558712, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerPanelBinding2 bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Cast before any lookup and outside the null checks, so a root of another type throws
      // ClassCastException before any child is searched.
      NestedStickerInputFrameLayout stickerInput = (NestedStickerInputFrameLayout) rootView;

      id = 2131362588;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363002;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = 2131363967;
      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      return new StickerPanelBinding2((NestedStickerInputFrameLayout) rootView, stickerInput,
          container, emptyImage, stickerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
