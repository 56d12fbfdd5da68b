/*
 * Gives typed access to the nine named views of a search page under a ConstraintLayout root.
 * Callers may inflate the search_page layout with or without a parent, both ways going through
 * inflateInto, or bind a root they already hold. bind checks nine ids in turn and builds the
 * holder only when every one is found, otherwise it throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

public final class SearchPageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView clearIcon;

  public final AppCompatTextView cancelText;

  public final View divider;

  public final AppCompatEditText searchInput;

  public final TitleBarLayout titleBar;

  public final AppCompatTextView titleText;

  public final AppCompatTextView emptyText;

  public final NestedScrollView scrollView;

  public final RecyclerView recyclerView;

  /**
   * Argument order differs from both the field order and bind's lookup order, with recyclerView
   * passed last; the same-typed titleText, emptyText and cancelText could be swapped without a
   * compile error.
   */
  private SearchPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clearIcon, @NonNull AppCompatTextView cancelText,
      @NonNull View divider, @NonNull AppCompatEditText searchInput,
      @NonNull TitleBarLayout titleBar, @NonNull AppCompatTextView titleText,
                             @NonNull AppCompatTextView emptyText,
                             @NonNull NestedScrollView scrollView,
                             @NonNull RecyclerView recyclerView
     ) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.cancelText = cancelText;
    this.divider = divider;
    this.searchInput = searchInput;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the inflated root gets no layout params from a parent and
    // stays detached until the caller adds it.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static SearchPageBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the search_page root and not parent, which bind
    // needs; the root is added by hand below when asked.
    View root = inflater.inflate(R.layout.search_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With several ids absent, recycler_view is reported first because it is checked first, and
   * title_bar last.
   */
  @NonNull
  public static SearchPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // findChildViewById searches rootView's descendants and returns null when nothing matches; a
      // match of another class raises ClassCastException at this assignment.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.search_input;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.emptyText;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.title_divider;
      // The view with id R.id.title_divider is stored in the field named divider and is accepted
      // as any View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups, so a wrongly typed root fails with
      // ClassCastException rather than the missing-id message.
      return new SearchPageBinding((ConstraintLayout) rootView, clearIcon, cancelText, divider,
              searchInput, titleBar, titleText, emptyText, scrollView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
