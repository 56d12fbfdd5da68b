/*
 * Binds a web page layout: a LinearLayout container, a label, a divider, a TitleBarLayout and a
 * WebView, all under a ConstraintLayout root. inflate builds the tree and passes its root to bind.
 * bind looks up each child by ID and casts it to its field type. If every child is found, it
 * builds the binding; otherwise it throws an error with the name of the first missing ID. Unlike
 * the other children, content is not looked up at all: it is the root itself, so getRoot and
 * content return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * The same object as rootView, so any change made through content also affects the view that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView label;

  @NonNull
  public final View divider;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final WebView webView;

  private WebPageBinding2(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container,
      @NonNull ConstraintLayout content, @NonNull TextView label, @NonNull View divider,
      @NonNull TitleBarLayout titleBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.label = label;
    this.divider = divider;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller places the returned root itself.
   */
  @NonNull
  public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the page root and leaves attaching to the
    // next step.
    View root = inflater.inflate(2131558480, parent, false);
    // attachToParent true requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // id keeps the ID of the lookup in progress, so a break leaves it naming the first child not
    // found.
    missingId: {
      id = 2131362583;
      // container is checked before the root cast below, so a missing container throws the
      // missing-view error even when the root is not a ConstraintLayout.
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root view itself is exposed as the content layout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // This lookup runs after the root cast, so a root of another type fails with
      // ClassCastException before label, divider, titleBar and webView are tried.
      id = 2131364568;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Uses the same ID as DetailPageBinding3's divider2; IDs are app-wide, so only the tree
      // being bound decides which view this is.
      id = 2131365851;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131366115;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // content is passed twice, once as the root and once for the content field, so both fields
      // hold one reference.
      return new WebPageBinding2(content, container, content, label, divider,
          titleBar, webView);
    }
    // getResourceName gives the readable name of the missing ID for the NullPointerException
    // message; no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
