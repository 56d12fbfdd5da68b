/*
 * Gives typed fields for the views of the screen_with_title_bindings layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind looks up each required id below that root and stops at the first id that is absent,
 * throwing with that id's resource name. Otherwise it passes every view to the private
 * constructor, which stores each in a final field. getRoot returns the FrameLayout at the top of
 * the tree, which callers attach or set as content.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for screen_with_title_bindings.xml, written from the views that its callers use. The
 * views that LocationSettingActivityTest only listens to (overlayView, topDivider, leftIcon) carry
 * the ids that its onClick handles (emptyView, rightIcon, actionIcon); the views that it only
 * colours or sets images on (emptyView, rightIcon, actionIcon) carry ids of their own.
 */
public final class ScreenWithTitleBinding implements ViewBinding {
  /**
   * This is the layout's top view. bind casts the root it is given to FrameLayout, so a root of
   * another type fails with a ClassCastException, and only after every lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TitleBarLayout vTitleBar;

  /**
   * This field is filled from the view with id status_bar_space. The view with id emptyView goes
   * into overlayView instead.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomPanel;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView labelText;

  /**
   * This field is filled from id check_icon, and rightIcon below is filled from id checkImage. A
   * rename of either id in the layout makes bind fail on that lookup.
   */
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final TextView dateText;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The parameter order must match the call at the end of bind. Many neighbours
   * share a type, so swapping two in that call still compiles but binds the wrong view to a field.
   */
  private ScreenWithTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull TitleBarLayout vTitleBar, @NonNull View emptyView, @NonNull RecyclerView recyclerView, @NonNull TextView nameText, @NonNull TextView countText, @NonNull View overlayView, @NonNull View topDivider, @NonNull View bottomPanel, @NonNull ImageView leftIcon, @NonNull NestedScrollView scrollView, @NonNull TextView infoText, @NonNull TextView labelText, @NonNull ImageView actionIcon, @NonNull ImageView rightIcon, @NonNull View contentLayout, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vTitleBar = vTitleBar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.nameText = nameText;
    this.countText = countText;
    this.overlayView = overlayView;
    this.topDivider = topDivider;
    this.bottomPanel = bottomPanel;
    this.leftIcon = leftIcon;
    this.scrollView = scrollView;
    this.infoText = infoText;
    this.labelText = labelText;
    this.actionIcon = actionIcon;
    this.rightIcon = rightIcon;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used by the inflater only to build the root's layout params, so it may be null when
   * attachToParent is false. It must be non-null when attachToParent is true, because addView is
   * then called on it.
   */
  @NonNull
  public static ScreenWithTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_with_title_bindings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Turns an already inflated root into a binding or throws. The labelled block lets any failed
   * lookup jump past the constructor call straight to the error path.
   */
  @NonNull
  public static ScreenWithTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was not
    // found. Lookups run in field order and stop at the first miss: if tvTitle and dateText were
    // both absent, only R.id.tvTitle is reported.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTitleBar;
      TitleBarLayout vTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBar == null) {
        break missingId;
      }

      id = R.id.status_bar_space;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.checkImage;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      return new ScreenWithTitleBinding((FrameLayout) rootView, tvTitle, vTitleBar, emptyView, recyclerView, nameText, countText, overlayView, topDivider, bottomPanel, leftIcon, scrollView, infoText, labelText, actionIcon, rightIcon, contentLayout, dateText);
    }
    // This is reached only through a break. getResourceName turns the int id into its
    // package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
