/*
 * Gives typed access to thirteen views of page_loading2 beneath a ConstraintLayout root. Both
 * inflate overloads build the layout from R.layout.page_loading2 and funnel into bind. bind looks
 * up, in order, two frames, an image, a content column, the loading status view, a list, a shadow
 * view, four texts, a divider and the title bar. The first absent id is reported by name in a
 * NullPointerException. The root is cast to ConstraintLayout only after all lookups pass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the page_loading2 layout. The root must be a ConstraintLayout.
 */
public final class PageLoadingBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as the app's PageLoadingStatusView; the cast in bind requires the layout's loading_view
   * to be of this class.
   */
  @NonNull
  public final PageLoadingStatusView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShadowBlurView shadowView;

  /**
   * titleText, actionText and secondaryActionText are AppCompatTextView while bodyText is a plain
   * TextView; the casts in bind follow these types, so each must match the layout's view class.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView secondaryActionText;

  @NonNull
  public final View divider;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * Called only from bind, after all thirteen lookups have returned non-null views.
   */
  private PageLoadingBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout topFrame, @NonNull final FrameLayout bottomFrame,
      @NonNull final ImageView imageView, @NonNull final LinearLayout contentLayout,
      @NonNull final PageLoadingStatusView loadingView, @NonNull final RecyclerView recyclerView,
      @NonNull final ShadowBlurView shadowView, @NonNull final AppCompatTextView titleText,
      @NonNull final TextView bodyText, @NonNull final AppCompatTextView actionText,
      @NonNull final AppCompatTextView secondaryActionText, @NonNull final View divider,
      @NonNull final TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.shadowView = shadowView;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.actionText = actionText;
    this.secondaryActionText = secondaryActionText;
    this.divider = divider;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a ViewGroup makes the first lookup (top_frame) fail and be reported. A
   * ViewGroup of another class passes the lookups and fails only at the final cast.
   */
  @NonNull
  public static PageLoadingBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any break leaves id set to the lookup that failed. For example, with every view present
    // except secondary_action_text, the message names that id and the divider and title_bar
    // lookups never run.
    missingId: {
      id = R.id.top_frame;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.bottom_frame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // A view of another class under loading_view throws ClassCastException from this assignment
      // rather than taking the missing-id path.
      id = R.id.loading_view;
      PageLoadingStatusView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      ShadowBlurView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // title_text, divider and title_bar are also used by other layouts; ids in R.id are shared
      // across layouts, so the same name can be looked up in both.
      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.action_text;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.secondary_action_text;
      AppCompatTextView secondaryActionText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast happens last; reaching it means every field is already known to be non-null.
      return new PageLoadingBinding2((ConstraintLayout) rootView, topFrame, bottomFrame, imageView,
          contentLayout, loadingView, recyclerView, shadowView, titleText, bodyText, actionText,
          secondaryActionText, divider, titleBar);
    }
    // Reached only through a break; getResourceName gives the package:type/name form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, nothing is attached and the root's layout attributes are not turned into
   * LayoutParams; the caller places getRoot() wherever it needs.
   */
  @NonNull
  public static PageLoadingBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLoadingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned rather than parent, and parent, when non-null,
    // only supplies LayoutParams at this point.
    View root = inflater.inflate(R.layout.page_loading2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after any addView, so a layout lacking a required id throws even though the root
    // may already be inside parent.
    return bind(root);
  }
}
