/*
 * Gives callers direct access to the pager, the title and subtitle text views, two dividers and
 * two panels of the title_bar_pager_databinding layout. inflate creates the layout, attaches it to
 * a parent only on request, and passes the root to bind. bind finds the seven views in a fixed
 * order and fails on the first missing id with a NullPointerException naming it. The returned
 * binding keeps only final references and never changes them.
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
import androidx.viewpager.widget.ViewPager;

import com.zendator.galnoto.R;

/**
 * Binding for title_bar_pager_databinding.xml, written from the views that its callers use.
 */
public final class TitleBarPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view under the pager id must be an androidx ViewPager or a subclass, since bind's
   * assignment casts to that type.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * divider2 is found before divider1 in bind and is listed before it in the constructor. Argument
   * position, not name, decides which field gets which view, and both are plain View, so a swap
   * would still compile.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final View divider1;

  @NonNull
  public final View secondPanel;

  @NonNull
  public final View firstPanel;

  private TitleBarPagerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager pager, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull View divider2, @NonNull View divider1, @NonNull View secondPanel, @NonNull View firstPanel) {
    this.rootView = rootView;
    this.pager = pager;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.divider2 = divider2;
    this.divider1 = divider1;
    this.secondPanel = secondPanel;
    this.firstPanel = firstPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is already a child of parent before bind runs, so a
   * missing id throws with the view still attached.
   */
  @NonNull
  public static TitleBarPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_bar_pager_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.secondPanel;
      View secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.firstPanel;
      View firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      // rootView is cast here, after all seven lookups; a root that is not a FrameLayout fails
      // with ClassCastException.
      return new TitleBarPagerBinding((FrameLayout) rootView, pager, subtitleText, titleText, divider2, divider1, secondPanel, firstPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
