/*
 * Holds the views of the party-tip layout: a LinearLayout root, a content TextView and two
 * TextViews used as buttons. inflate inflates R.layout.layout_party_tip and passes the root to
 * bind, and bind can also be called on an existing view. Lookups run in the order tv_content,
 * btn_first, btn_second, and the first one that comes back null ends the search with an exception,
 * so a constructed binding has all three views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendator.galnoto.R;

/**
 * Binding for layout_party_tip.xml, written from the views that its callers use.
 */
public final class LayoutPartyTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btnFirst;

  @NonNull
  public final TextView btnSecond;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private LayoutPartyTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView btnFirst, @NonNull TextView btnSecond) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own; parent is passed only for layout params, and the manual
   * addView runs when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static LayoutPartyTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_party_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartyTipBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; if btn_first is the first absent view, the block breaks with id
    // equal to R.id.btn_first and the message reports that entry's resource name.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.btn_first;
      TextView btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btn_second;
      TextView btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      // Casting requires the supplied root to be a LinearLayout.
      return new LayoutPartyTipBinding((LinearLayout) rootView, tvContent, btnFirst, btnSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
