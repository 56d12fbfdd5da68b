/*
 * Wraps a view tree the caller supplies, keeping its root as a plain View, together with three
 * descendants: an InfoBubbleListView2, a RelativeLayout and a TextView. bind looks them up in that
 * order and throws a NullPointerException naming the first id it cannot find. No inflate is
 * offered, so building the tree is left to the caller.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendator.galnoto.views.InfoBubbleListView2;

public final class InfoBubbleBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as View, so bind stores the given root without a cast and accepts any view class as
   * root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final InfoBubbleListView2 bubbleList;

  @NonNull
  public final RelativeLayout bubbleLayout;

  @NonNull
  public final TextView bubbleText;

  private InfoBubbleBinding(@NonNull View rootView, @NonNull InfoBubbleListView2 bubbleList,
      @NonNull RelativeLayout bubbleLayout, @NonNull TextView bubbleText) {
    this.rootView = rootView;
    this.bubbleList = bubbleList;
    this.bubbleLayout = bubbleLayout;
    this.bubbleText = bubbleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBubbleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362834;
      InfoBubbleListView2 bubbleList = (InfoBubbleListView2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bubbleList == null) {
        break missingId;
      }

      id = 2131363920;
      RelativeLayout bubbleLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = 2131364863;
      TextView bubbleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      // Here the root is passed on uncast, so only the three children can fail a type check.
      return new InfoBubbleBinding(rootView, bubbleList, bubbleLayout, bubbleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
