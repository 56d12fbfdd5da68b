/*
 * Inflates or binds the sticker_panel layout, whose root is a NestedStickerInputFrameLayout
 * holding a RecyclerView list and an empty-state text view. Both inflate overloads end in bind;
 * the one-argument form inflates without a parent. bind reuses the root as editorPanel instead of
 * looking it up, so getRoot() and editorPanel return the same object, then finds the two children
 * and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.NestedStickerInputFrameLayout;

public final class StickerPanelBinding implements ViewBinding {
  @NonNull
  private final NestedStickerInputFrameLayout rootView;

  @NonNull
  public final NestedStickerInputFrameLayout editorPanel;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView stickerList;

  private StickerPanelBinding(@NonNull NestedStickerInputFrameLayout rootView,
      @NonNull NestedStickerInputFrameLayout editorPanel, @NonNull RecyclerView stickerList,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.editorPanel = editorPanel;
    this.stickerList = stickerList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public NestedStickerInputFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticker_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerPanelBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // before the children are checked; editorPanel has no id to check.
      NestedStickerInputFrameLayout editorPanel = (NestedStickerInputFrameLayout) rootView;

      id = R.id.sticker_list;
      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.emptyHint;
      // emptyText comes from the emptyHint id.
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Constructor order is editorPanel, stickerList, emptyText. This differs from lookup order.
      return new StickerPanelBinding((NestedStickerInputFrameLayout) rootView, editorPanel,
          stickerList, emptyText);
    }
    // Only the two child lookups can break here, so id is either sticker_list or emptyHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
