/*
 * Binds a layout rooted at a ConstraintLayout: an icon, an info LinearLayout, name, second-text,
 * state and time text views, and two line views. Callers pass an already inflated root to bind,
 * which looks up eight children by ID in order and either builds the holder or throws on the first
 * one missing. The root is stored both as rootView and as contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView but exposed publicly, so getRoot and this field always return the
   * identical view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView statsItemIcon;

  @NonNull
  public final LinearLayout statsItemInfo;

  @NonNull
  public final TextView statsItemName;

  @NonNull
  public final TextView statsItemSecondText;

  @NonNull
  public final TextView statsItemState;

  @NonNull
  public final TextView statsItemTime;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private StatsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView statsItemIcon,
      @NonNull LinearLayout statsItemInfo, @NonNull TextView statsItemName,
      @NonNull TextView statsItemSecondText, @NonNull TextView statsItemState,
      @NonNull TextView statsItemTime, @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.statsItemIcon = statsItemIcon;
    this.statsItemInfo = statsItemInfo;
    this.statsItemName = statsItemName;
    this.statsItemSecondText = statsItemSecondText;
    this.statsItemState = statsItemState;
    this.statsItemTime = statsItemTime;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child is present, and no missing-view message is
      // produced.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Lookups go icon, info, name, second text, state, time, then the two lines. For example, if
      // only statsItemState and viewLine2 are absent, the state lookup breaks first and the
      // message names the state view's ID.
      id = 2131363228;
      ImageView statsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (statsItemIcon == null) {
        break missingId;
      }

      id = 2131363556;
      LinearLayout statsItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (statsItemInfo == null) {
        break missingId;
      }

      id = 2131365042;
      TextView statsItemName = ViewBindings.findChildViewById(rootView, id);
      if (statsItemName == null) {
        break missingId;
      }

      id = 2131365043;
      TextView statsItemSecondText = ViewBindings.findChildViewById(rootView, id);
      if (statsItemSecondText == null) {
        break missingId;
      }

      id = 2131365045;
      TextView statsItemState = ViewBindings.findChildViewById(rootView, id);
      if (statsItemState == null) {
        break missingId;
      }

      id = 2131365053;
      TextView statsItemTime = ViewBindings.findChildViewById(rootView, id);
      if (statsItemTime == null) {
        break missingId;
      }

      id = 2131365737;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = 2131365738;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The second cast repeats the first; it cannot fail here, since the same cast already
      // succeeded at the start of the block.
      return new StatsItemBinding((ConstraintLayout) rootView, contentLayout, statsItemIcon,
          statsItemInfo, statsItemName, statsItemSecondText, statsItemState, statsItemTime,
          viewLine1, viewLine2);
    }
    // The ID name is resolved through the root view's resources, and the message reports only the
    // single view whose lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
