/*
 * Binds the text_rows layout: a FrameLayout root holding three TextViews and a divider view,
 * exposed as public fields. inflate builds the view tree unattached, adds it to the parent only
 * when asked, and hands it to bind. bind looks up each child by id and throws as soon as one is
 * absent.
 */
package app.binding;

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
 * Binding for text_rows.xml, written from the views that its callers use.
 */
public final class TextRowsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSameCity;

  @NonNull
  public final TextView tvLong;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final View divider;

  private TextRowsBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSameCity, @NonNull TextView tvLong, @NonNull TextView tvRecommend, @NonNull View divider) {
    this.rootView = rootView;
    this.tvSameCity = tvSameCity;
    this.tvLong = tvLong;
    this.tvRecommend = tvRecommend;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets it supply layout params for the root without attaching
    // it; attaching happens in addView just below, so both overloads share one path.
    View root = inflater.inflate(R.layout.text_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the missing view's
    // id. The lookups run in field order, so with both tv_long and divider absent the error names
    // tv_long.
    missingId: {
      id = R.id.tv_same_city;
      TextView tvSameCity = ViewBindings.findChildViewById(rootView, id);
      if (tvSameCity == null) {
        break missingId;
      }

      id = R.id.tv_long;
      TextView tvLong = ViewBindings.findChildViewById(rootView, id);
      if (tvLong == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new TextRowsBinding((FrameLayout) rootView, tvSameCity, tvLong, tvRecommend, divider);
    }
    // getResourceName turns the int id into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
