/*
 * Inflates or binds a screen whose ConstraintLayout root holds twenty-three typed views, among
 * them a RecyclerView, a NestedScrollView and a TitleBarLayout. Two inflate overloads build the
 * tree from a fixed layout resource, the one-argument form with no parent, and both end in bind.
 * bind looks up every child in a fixed order, casts it and throws with the resource name of the
 * first id that finds nothing. As a result, every public field of a returned binding is non-null.
 * No child here is wrapped in a nested binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ScreenWithTitleBinding implements ViewBinding {
  /**
   * Narrowed to ConstraintLayout by the cast in bind's last step, which lets getRoot return that
   * type.
   */
  private final ConstraintLayout rootView;

  /**
   * Plain View fields such as this one are stored without a cast, so any widget type under their
   * ids is accepted.
   */
  public final View topDivider;

  public final View bottomDivider;

  public final TextView titleText;

  public final View separatorView;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView labelText;

  public final ImageView actionIcon;

  public final LinearLayout contentLayout;

  public final RecyclerView recyclerView;

  public final NestedScrollView scrollView;

  public final TextView nameText;

  public final TextView dateText;

  public final TextView timeText;

  public final TextView countText;

  public final NotFontScaleTextView infoText;

  public final TextView footerText;

  public final View bottomPanel;

  public final View overlayView;

  public final View emptyView;

  public final TitleBarLayout titleBar;

  /**
   * Private; only bind calls it, after all twenty-three lookups have succeeded, and it stores each
   * argument unchanged.
   */
  private ScreenWithTitleBinding(ConstraintLayout rootView, View topDivider, View bottomDivider,
      TextView titleText, View separatorView, Guideline startGuideline, Guideline endGuideline,
      ImageView leftIcon, ImageView rightIcon, TextView labelText, ImageView actionIcon,
      LinearLayout contentLayout, RecyclerView recyclerView, NestedScrollView scrollView,
      TextView nameText, TextView dateText, TextView timeText, TextView countText,
      NotFontScaleTextView infoText, TextView footerText, View bottomPanel, View overlayView,
      View emptyView, TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
    this.separatorView = separatorView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.labelText = labelText;
    this.actionIcon = actionIcon;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.nameText = nameText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.countText = countText;
    this.infoText = infoText;
    this.footerText = footerText;
    this.bottomPanel = bottomPanel;
    this.overlayView = overlayView;
    this.emptyView = emptyView;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root gets no layout parameters from a parent. Passing false
   * keeps the addView branch from running, so the null parent is never dereferenced.
   */
  public static ScreenWithTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenWithTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a parent, when given, only supplies layout parameters
    // for the new root.
    View root = inflater.inflate(2131558805, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById returns null for a root that is not a ViewGroup, so such a root fails at the
   * first lookup and that id is the one reported.
   */
  public static ScreenWithTitleBinding bind(View rootView) {
    // Any missing child breaks out to the error below, with its id.
    int id;
    missingId: {
      // The lookups run in ascending id order, so when several children are missing, the message
      // names the smallest of their ids.
      id = 2131362245;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131362302;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131362303;
      // Each cast comes before its null check. Casting null passes, but a view of the wrong type
      // under an id throws ClassCastException rather than the missing-view error.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362308;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131362703;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = 2131362704;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = 2131363018;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131363019;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131363331;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131363332;
      ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = 2131363928;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363960;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364228;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364444;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364445;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131364607;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364677;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131365163;
      NotFontScaleTextView infoText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131365374;
      // The field is typed TextView, so any TextView subclass under this id satisfies the cast.
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131365611;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = 2131365796;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131365851;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after the last lookup succeeds; this cast of rootView is the first place a
      // root that is not a ConstraintLayout fails, with ClassCastException.
      return new ScreenWithTitleBinding((ConstraintLayout) rootView, topDivider, bottomDivider,
          titleText, separatorView, startGuideline, endGuideline, leftIcon, rightIcon, labelText,
          actionIcon, contentLayout, recyclerView, scrollView, nameText, dateText, timeText,
          countText, infoText, footerText, bottomPanel, overlayView, emptyView, titleBar);
    }
    // getResourceName gives the package:type/entry form of the failing id and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a partly bound screen never reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
