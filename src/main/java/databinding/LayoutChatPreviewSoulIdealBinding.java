/*
 * Binds three TextViews of one FrameLayout layout to final fields: tvIdealFirst, tvIdealSecond and
 * tvIdealThird. inflate creates the tree, attaches it only when asked, and hands the root to bind.
 * bind looks up the three ids in order and builds the binding only when all exist. Otherwise it
 * throws NullPointerException naming the first id it could not find.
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
 * Binding for layout_chat_preview_soul_ideal.xml, written from the views that its callers use.
 */
public final class LayoutChatPreviewSoulIdealBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvIdealFirst;

  @NonNull
  public final TextView tvIdealSecond;

  @NonNull
  public final TextView tvIdealThird;

  /**
   * Called only by bind, with each view already checked for null.
   */
  private LayoutChatPreviewSoulIdealBinding(@NonNull FrameLayout rootView, @NonNull TextView tvIdealFirst, @NonNull TextView tvIdealSecond, @NonNull TextView tvIdealThird) {
    this.rootView = rootView;
    this.tvIdealFirst = tvIdealFirst;
    this.tvIdealSecond = tvIdealSecond;
    this.tvIdealThird = tvIdealThird;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root instance bind received.
    return rootView;
  }

  @NonNull
  public static LayoutChatPreviewSoulIdealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatPreviewSoulIdealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated view while still letting a given
    // parent define its LayoutParams.
    View root = inflater.inflate(R.layout.layout_chat_preview_soul_ideal, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatPreviewSoulIdealBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failed id survives the break.
    int id;
    missingId: {
      // If tv_ideal_first and tv_ideal_third are both missing, only tv_ideal_first is reported,
      // since the lookups stop at the first miss.
      id = R.id.tv_ideal_first;
      TextView tvIdealFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvIdealFirst == null) {
        break missingId;
      }

      id = R.id.tv_ideal_second;
      TextView tvIdealSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvIdealSecond == null) {
        break missingId;
      }

      id = R.id.tv_ideal_third;
      TextView tvIdealThird = ViewBindings.findChildViewById(rootView, id);
      if (tvIdealThird == null) {
        break missingId;
      }

      // The root cast comes last, so lookup failures are reported before the root's type is
      // checked.
      return new LayoutChatPreviewSoulIdealBinding((FrameLayout) rootView, tvIdealFirst, tvIdealSecond, tvIdealThird);
    }
    // getResourceName gives the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
