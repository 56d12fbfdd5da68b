/*
 * Binds the three child views of fragment_narrate_default_list, a View, an EditText and a
 * RecyclerView, to final fields. Inflating through either overload ends in bind. bind must find
 * all three ids or throw a NullPointerException naming the first one missing. Only then does it
 * cast the root to FrameLayout and build the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for fragment_narrate_default_list.xml, written from the views that its callers use.
 */
public final class FragmentNarrateDefaultListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class with id submit_button satisfies bind. Callers get click
   * and visibility handling but no button-specific methods.
   */
  @NonNull
  public final View submitButton;

  /**
   * A view with id narrate_input that is not an EditText fails with ClassCastException at the
   * lookup's assignment, not with the missing-view exception.
   */
  @NonNull
  public final EditText narrateInput;

  @NonNull
  public final RecyclerView narrateRecyclerView;

  private FragmentNarrateDefaultListBinding(@NonNull FrameLayout rootView, @NonNull View submitButton, @NonNull EditText narrateInput, @NonNull RecyclerView narrateRecyclerView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.narrateInput = narrateInput;
    this.narrateRecyclerView = narrateRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNarrateDefaultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNarrateDefaultListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_narrate_default_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNarrateDefaultListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is submit_button, narrate_input, narrate_recycler_view. With none present,
      // the first lookup breaks and only submit_button appears in the message.
      id = R.id.submit_button;
      View submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.narrate_input;
      EditText narrateInput = ViewBindings.findChildViewById(rootView, id);
      if (narrateInput == null) {
        break missingId;
      }

      id = R.id.narrate_recycler_view;
      RecyclerView narrateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (narrateRecyclerView == null) {
        break missingId;
      }

      return new FragmentNarrateDefaultListBinding((FrameLayout) rootView, submitButton, narrateInput, narrateRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
