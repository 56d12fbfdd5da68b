/*
 * Binds the sign_up_complete_info layout: a FrameLayout root holding an EditText, a RecyclerView
 * and a TextView. inflate creates the tree and passes it to bind, which looks up the three ids in
 * order and either returns a binding with all three set or throws naming the first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for sign_up_complete_info.xml, written from the views that its callers use.
 */
public final class SignUpCompleteInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText schoolInput;

  /**
   * Typed as androidx RecyclerView; the layout view under suggest_list must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView suggestList;

  @NonNull
  public final TextView countText;

  private SignUpCompleteInfoBinding(@NonNull FrameLayout rootView, @NonNull EditText schoolInput, @NonNull RecyclerView suggestList, @NonNull TextView countText) {
    this.rootView = rootView;
    this.schoolInput = schoolInput;
    this.suggestList = suggestList;
    this.countText = countText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpCompleteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpCompleteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens through addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.sign_up_complete_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpCompleteInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.school_input;
      EditText schoolInput = ViewBindings.findChildViewById(rootView, id);
      if (schoolInput == null) {
        break missingId;
      }

      id = R.id.suggest_list;
      RecyclerView suggestList = ViewBindings.findChildViewById(rootView, id);
      if (suggestList == null) {
        break missingId;
      }

      // This resource id is camelCase while the other two use underscores, so it must match the
      // layout's spelling exactly.
      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new SignUpCompleteInfoBinding((FrameLayout) rootView, schoolInput, suggestList, countText);
    }
    // Example: if school_input is absent, id stays R.id.school_input and the lookups for
    // suggest_list and countText never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
