/*
 * Binds the single_line_input layout: an input field, an image and two AppCompatTextView labels
 * under a ConstraintLayout root. The one-argument inflate delegates to the detached three-argument
 * form. That form inflates, adds the root to parent if asked, and passes it to bind. bind finds
 * the four children in order and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.SingleLineInputEditText;

public final class SingleLineInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleLineInputEditText inputText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  private SingleLineInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleLineInputEditText inputText, @NonNull ImageView imageView,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLineInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleLineInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, which lets bind
    // search the new input row.
    View root = inflater.inflate(R.layout.single_line_input, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleLineInputBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // A failed lookup exits with id at the ID just searched. For example, if inputImage is
    // missing, the thrown message names that resource.
    missingId: {
      id = R.id.inputText;
      SingleLineInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.inputImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.inputFirstText;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.inputSecondText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Because the root is cast last, a root of the wrong type surfaces as ClassCastException
      // only after all four children were found.
      return new SingleLineInputBinding((ConstraintLayout) rootView, inputText, imageView,
          firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
