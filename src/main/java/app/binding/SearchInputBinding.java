/*
 * Wraps the inflated search_input layout, exposing its single-line input field and an image view
 * beside the FrameLayout root. The inflate overloads hand the new root to bind, which finds the
 * input first and then the image by id. It throws NullPointerException naming the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.SingleLineInputEditText;

/**
 * Binding for search_input.xml, written from the views that its callers use.
 */
public final class SearchInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SingleLineInputEditText inputText;

  /**
   * Typed as plain View, so any view class with this id binds without a cast failure.
   */
  @NonNull
  public final View imageView;

  private SearchInputBinding(@NonNull FrameLayout rootView, @NonNull SingleLineInputEditText inputText, @NonNull View imageView) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A null parent with attachToParent true reaches addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inputText;
      SingleLineInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.imageView;
      View imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups, so a wrong root type fails only here.
      return new SearchInputBinding((FrameLayout) rootView, inputText, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
