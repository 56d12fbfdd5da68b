/*
 * Binds the title_list layout: a ConstraintLayout root holding a title text, a list, a divider and
 * a title bar. Both inflate overloads build the layout and pass the root to bind. bind looks up
 * those four views in order and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.recyclerview.FastRecyclerView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * The app's FastRecyclerView type; the cast in bind requires list_recycler_view to be of this
   * class.
   */
  @NonNull
  public final FastRecyclerView recyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * Private, so bind is the sole source of instances and has checked all four views first.
   */
  private TitleListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView titleText, @NonNull final FastRecyclerView recyclerView,
      @NonNull final View divider, @NonNull final TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A non-ViewGroup root fails at the first lookup; a ViewGroup root of the wrong class fails only
   * at the cast after all four lookups.
   */
  @NonNull
  public static TitleListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.list_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.list_recycler_view;
      FastRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // divider and title_bar share ids with page_loading2; a lookup here searches only this
      // root's descendants, so the two layouts do not collide.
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

      // The cast to ConstraintLayout happens only once all four views are found.
      return new TitleListBinding((ConstraintLayout) rootView, titleText, recyclerView, divider,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent the root is detached and its layout attributes produce no LayoutParams.
   */
  @NonNull
  public static TitleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added after inflation, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.title_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
