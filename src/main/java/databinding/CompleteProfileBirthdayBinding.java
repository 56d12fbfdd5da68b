/*
 * Holds typed references to the year, month and day inputs and the error text inside a layout
 * whose root is a FrameLayout. Callers either call inflate, which builds the view tree and hands
 * its root to bind, or call bind directly on a tree they already have. bind looks up every view by
 * id and builds the binding only when all four are found; otherwise it throws, naming the first
 * missing id.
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
 * Binding for complete_profile_birthday.xml, written from the views that its callers use.
 */
public final class CompleteProfileBirthdayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText yearInput;

  @NonNull
  public final EditText monthInput;

  @NonNull
  public final EditText dayInput;

  @NonNull
  public final TextView errorText;

  private CompleteProfileBirthdayBinding(@NonNull FrameLayout rootView, @NonNull EditText yearInput, @NonNull EditText monthInput, @NonNull EditText dayInput, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.yearInput = yearInput;
    this.monthInput = monthInput;
    this.dayInput = dayInput;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteProfileBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteProfileBirthdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can resolve the root's layout attributes against
    // it. Attaching happens separately just below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.complete_profile_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteProfileBirthdayBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block with id still set to the failing view,
    // so the error names the first missing view in check order. For example, if only month_input
    // is absent, the message ends with id/month_input.
    missingId: {
      id = R.id.year_input;
      EditText yearInput = ViewBindings.findChildViewById(rootView, id);
      if (yearInput == null) {
        break missingId;
      }

      id = R.id.month_input;
      EditText monthInput = ViewBindings.findChildViewById(rootView, id);
      if (monthInput == null) {
        break missingId;
      }

      id = R.id.day_input;
      EditText dayInput = ViewBindings.findChildViewById(rootView, id);
      if (dayInput == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new CompleteProfileBirthdayBinding((FrameLayout) rootView, yearInput, monthInput, dayInput, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
