/*
 * Wraps a party-option layout whose root is a LinearLayout and exposes its two TextViews as final
 * fields. Callers either call inflate, which inflates R.layout.layout_party_option and hands the
 * root to bind, or call bind directly on a view they already hold. bind resolves each child id in
 * turn and builds the object only once every view is found, so a returned binding never holds a
 * null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendator.galnoto.R;

/**
 * Binding for layout_party_option.xml, written from the views that its callers use.
 */
public final class LayoutPartyOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionFirst;

  @NonNull
  public final TextView optionSecond;

  /**
   * Private so that bind is the only way in; it receives views that have already been checked for
   * null.
   */
  private LayoutPartyOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView optionFirst, @NonNull TextView optionSecond) {
    this.rootView = rootView;
    this.optionFirst = optionFirst;
    this.optionSecond = optionSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand only when
   * attachToParent is true; parent still supplies layout params, and attaching needs a non-null
   * parent.
   */
  @NonNull
  public static LayoutPartyOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_party_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartyOptionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found; e.g. if
    // option_second is absent, id is R.id.option_second when the throw runs.
    int id;
    missingId: {
      id = R.id.option_first;
      TextView optionFirst = ViewBindings.findChildViewById(rootView, id);
      if (optionFirst == null) {
        break missingId;
      }

      id = R.id.option_second;
      TextView optionSecond = ViewBindings.findChildViewById(rootView, id);
      if (optionSecond == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new LayoutPartyOptionBinding((LinearLayout) rootView, optionFirst, optionSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
