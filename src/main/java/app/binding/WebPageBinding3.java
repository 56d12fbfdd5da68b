/*
 * Creates and binds the web_page layout, whose ConstraintLayout root holds a frame container, a
 * WebView, a title, a divider and a title bar; inflate builds the tree, and bind checks for those
 * five children before building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

public final class WebPageBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final WebView webView;

  /**
   * Arguments arrive by position from bind in container, webView, title, divider, titleBar order,
   * which differs from the field order.
   */
  private WebPageBinding3(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull WebView webView, @NonNull TextView title, @NonNull View divider,
      @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.webView = webView;
    this.title = title;
    this.divider = divider;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_page, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding3 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run container, webView, title, divider, titleBar, so with both webView and
      // titleBar missing, the message names webView.
      FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        id = R.id.webView;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // divider uses the generic R.id.divider id, the same id PlayerScreenBinding uses for its
      // divider4.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
      if (titleBar == null) {
        id = R.id.titleBar;
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // root of the wrong type.
      return new WebPageBinding3((ConstraintLayout) rootView, container, webView, title, divider, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
