/*
 * Holds typed references to the views of the dirty_word_warning layout. inflate creates the layout
 * and passes its root to bind, which looks up five views beneath that root by ID and stores them,
 * with the root, in public final fields. Lookups run in a fixed order and stop at the first ID
 * that is not found, which is reported by resource name in a NullPointerException, so an instance
 * exists only when every field is set.
 */
package databinding;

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
 * Binding for dirty_word_warning.xml, written from the views that its callers use.
 */
public final class DirtyWordWarningBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView b0;

  @NonNull
  public final TextView warningTitle;

  @NonNull
  public final TextView warningBody;

  @NonNull
  public final TextView reportButton;

  @NonNull
  public final View j;

  private DirtyWordWarningBinding(@NonNull FrameLayout rootView, @NonNull TextView b0, @NonNull TextView warningTitle, @NonNull TextView warningBody, @NonNull TextView reportButton, @NonNull View j) {
    this.rootView = rootView;
    this.b0 = b0;
    this.warningTitle = warningTitle;
    this.warningBody = warningBody;
    this.reportButton = reportButton;
    this.j = j;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirtyWordWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirtyWordWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching, so root stays the layout's
    // own root, which bind needs; the view is added on the next line instead. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dirty_word_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirtyWordWarningBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out of this block leaves id holding the
    // first ID that was not found.
    missingId: {
      id = R.id.b0;
      TextView b0 = ViewBindings.findChildViewById(rootView, id);
      if (b0 == null) {
        break missingId;
      }

      id = R.id.warning_title;
      TextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      id = R.id.warning_body;
      TextView warningBody = ViewBindings.findChildViewById(rootView, id);
      if (warningBody == null) {
        break missingId;
      }

      id = R.id.report_button;
      TextView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.j;
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      return new DirtyWordWarningBinding((FrameLayout) rootView, b0, warningTitle, warningBody, reportButton, j);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
