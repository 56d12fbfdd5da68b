/*
 * Inflates or wraps the search result header and exposes its FrameLayout root and four required
 * children: a result view with its text and an empty view with its text. Both inflate overloads
 * end in bind, which looks each child up by ID in a fixed order and throws on the first absent
 * one, so no field is null once a binding exists.
 */
package tc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for search_result_header.xml, written from the views that its callers use.
 */
public final class SearchResultHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View resultView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView emptyText;

  private SearchResultHeaderBinding(@NonNull FrameLayout rootView, @NonNull View resultView, @NonNull View emptyView, @NonNull TextView resultText, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.resultView = resultView;
    this.emptyView = emptyView;
    this.resultText = resultText;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params; the add happens below,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.search_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first absent view: if
    // emptyView is missing, neither text lookup runs and the message names emptyView.
    missingId: {
      id = R.id.result_view;
      View resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.result_text;
      // findChildViewById is generic, so a non-TextView under this ID fails with
      // ClassCastException on assignment instead of the missing-view message.
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new SearchResultHeaderBinding((FrameLayout) rootView, resultView, emptyView, resultText, emptyText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
