/*
 * Binds the sign_up_complete_info_company layout: a FrameLayout root with two EditText fields and
 * a title TextView. inflate creates the tree and passes it to bind, which resolves the three ids
 * in order and throws naming the first that is absent, so no partial binding is ever returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for sign_up_complete_info_company.xml, written from the views that its callers use.
 */
public final class SignUpCompleteInfoCompanyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etEmployer;

  @NonNull
  public final EditText etOccupation;

  /**
   * R.id.tvTitle is one id shared by every layout that uses the name. bind searches only beneath
   * this binding's root, so the same id in other layouts does not interfere.
   */
  @NonNull
  public final TextView tvTitle;

  private SignUpCompleteInfoCompanyBinding(@NonNull FrameLayout rootView, @NonNull EditText etEmployer, @NonNull EditText etOccupation, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etEmployer = etEmployer;
    this.etOccupation = etOccupation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpCompleteInfoCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpCompleteInfoCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the parent only shapes layout params; addView below attaches and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sign_up_complete_info_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpCompleteInfoCompanyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_employer;
      EditText etEmployer = ViewBindings.findChildViewById(rootView, id);
      if (etEmployer == null) {
        break missingId;
      }

      id = R.id.et_occupation;
      EditText etOccupation = ViewBindings.findChildViewById(rootView, id);
      if (etOccupation == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; reached only after all three views are found.
      return new SignUpCompleteInfoCompanyBinding((FrameLayout) rootView, etEmployer, etOccupation, tvTitle);
    }
    // Example: if et_occupation is missing, id holds R.id.et_occupation and tvTitle is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
