/*
 * Holds typed references to the views of the liked_me_some layout, so callers reach them without
 * lookups of their own. inflate builds the view tree from R.layout.liked_me_some and hands its
 * root to bind. bind looks up each of the seventeen required ids under that root in a fixed order,
 * and constructs the binding only when all of them are found. The first id that is absent ends the
 * search with a NullPointerException naming that id's resource. getRoot returns the root that bind
 * received, cast to FrameLayout.
 */
package z9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.google.android.material.appbar.AppBarLayout;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for liked_me_some.xml, written from the views that its callers use.
 */
public final class LikedMeSomeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout. It is not looked up by id, and getRoot returns
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is set once by the private constructor from bind's lookup. None is null
   * in a built binding, because bind throws instead of constructing with a missing view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topBackgroundView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final View bottomButton;

  @NonNull
  public final View privateModeView;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final PageLoadingStatusView loadingStatusView;

  @NonNull
  public final View emptyLayout;

  @NonNull
  public final View emptyBackground;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView plusText;

  @NonNull
  public final TextView countHintText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View dradeVexLayout;

  @NonNull
  public final View bottomShadow;

  /**
   * Private, so a binding can only come from bind, which has already found every view. The
   * parameters follow the field order one for one.
   */
  private LikedMeSomeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull View topBackgroundView, @NonNull AppBarLayout appBarLayout, @NonNull ImageView helpImage, @NonNull View bottomButton, @NonNull View privateModeView, @NonNull View contentLayout, @NonNull PageLoadingStatusView loadingStatusView, @NonNull View emptyLayout, @NonNull View emptyBackground, @NonNull TitleBarLayout titleBar, @NonNull TextView countText, @NonNull TextView plusText, @NonNull TextView countHintText, @NonNull TextView descriptionText, @NonNull View dradeVexLayout, @NonNull View bottomShadow) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.topBackgroundView = topBackgroundView;
    this.appBarLayout = appBarLayout;
    this.helpImage = helpImage;
    this.bottomButton = bottomButton;
    this.privateModeView = privateModeView;
    this.contentLayout = contentLayout;
    this.loadingStatusView = loadingStatusView;
    this.emptyLayout = emptyLayout;
    this.emptyBackground = emptyBackground;
    this.titleBar = titleBar;
    this.countText = countText;
    this.plusText = plusText;
    this.countHintText = countHintText;
    this.descriptionText = descriptionText;
    this.dradeVexLayout = dradeVexLayout;
    this.bottomShadow = bottomShadow;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout's root gets no LayoutParams from a parent when it is inflated,
   * and the binding is left unattached.
   */
  @NonNull
  public static LikedMeSomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView on a null parent
   * throws a NullPointerException.
   */
  @NonNull
  public static LikedMeSomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent. The
    // parent, when given, still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.liked_me_some, parent, false);
    if (attachToParent) {
      // The root is attached only after inflation, so bind below still receives the layout's root
      // and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikedMeSomeBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block, so after a break it still holds the id whose lookup
    // just failed.
    int id;
    // Any break leaves this block and skips the return, landing on the error path after it.
    missingId: {
      // The lookup order decides which id is reported. If both recyclerView and bottom_shadow are
      // absent, the message names recyclerView, because it is checked first.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_background_view;
      View topBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (topBackgroundView == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.help_image;
      ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      View bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.private_mode_view;
      View privateModeView = ViewBindings.findChildViewById(rootView, id);
      if (privateModeView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_status_view;
      PageLoadingStatusView loadingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatusView == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_background;
      View emptyBackground = ViewBindings.findChildViewById(rootView, id);
      if (emptyBackground == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.plus_text;
      TextView plusText = ViewBindings.findChildViewById(rootView, id);
      if (plusText == null) {
        break missingId;
      }

      id = R.id.count_hint_text;
      TextView countHintText = ViewBindings.findChildViewById(rootView, id);
      if (countHintText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.drade_vex_layout;
      View dradeVexLayout = ViewBindings.findChildViewById(rootView, id);
      if (dradeVexLayout == null) {
        break missingId;
      }

      id = R.id.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new LikedMeSomeBinding((FrameLayout) rootView, recyclerView, topBackgroundView, appBarLayout, helpImage, bottomButton, privateModeView, contentLayout, loadingStatusView, emptyLayout, emptyBackground, titleBar, countText, plusText, countHintText, descriptionText, dradeVexLayout, bottomShadow);
    }
    // getResourceName gives the full package:type/entry name of the failed id, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
