/*
 * Binds the sign_up_complete_info_birthday layout: a FrameLayout root with three EditText fields
 * for year, month and day, and an error TextView. inflate builds the tree and delegates to bind,
 * which finds the four views in a fixed order. bind throws on the first one it cannot find, so a
 * returned binding always has all four set.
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
 * Binding for sign_up_complete_info_birthday.xml, written from the views that its callers use.
 */
public final class SignUpCompleteInfoBirthdayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * etYear, etMonth and etDay are three separate fields. Nothing in this class links or checks
   * their contents; any validation is left to callers.
   */
  @NonNull
  public final EditText etYear;

  @NonNull
  public final EditText etMonth;

  @NonNull
  public final EditText etDay;

  @NonNull
  public final TextView tvError;

  private SignUpCompleteInfoBirthdayBinding(@NonNull FrameLayout rootView, @NonNull EditText etYear, @NonNull EditText etMonth, @NonNull EditText etDay, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.etYear = etYear;
    this.etMonth = etMonth;
    this.etDay = etDay;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpCompleteInfoBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpCompleteInfoBirthdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the parent only provides layout params; addView below attaches and
    // requires parent to be non-null when asked.
    View root = inflater.inflate(R.layout.sign_up_complete_info_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpCompleteInfoBirthdayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_year;
      EditText etYear = ViewBindings.findChildViewById(rootView, id);
      if (etYear == null) {
        break missingId;
      }

      id = R.id.et_month;
      EditText etMonth = ViewBindings.findChildViewById(rootView, id);
      if (etMonth == null) {
        break missingId;
      }

      id = R.id.et_day;
      EditText etDay = ViewBindings.findChildViewById(rootView, id);
      if (etDay == null) {
        break missingId;
      }

      // tvError uses a camelCase resource id, unlike the underscored date fields, and must match
      // the layout's spelling.
      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; another root class throws ClassCastException.
      return new SignUpCompleteInfoBirthdayBinding((FrameLayout) rootView, etYear, etMonth, etDay, tvError);
    }
    // Example: with et_year and et_month present but et_day missing, id equals R.id.et_day and the
    // message names it; tvError is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
