/*
 * Maps a form layout with three editable inputs, two labels and four hint texts onto final fields.
 * inflate builds the view tree and delegates to bind. bind resolves every child by id, in the
 * order the fields are declared, before constructing the binding. If any child is absent, bind
 * throws a NullPointerException naming that id, so a caller gets either all nine views or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditFormBinding3 implements ViewBinding {
  /**
   * The root is private; callers reach it through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText input1;

  @NonNull
  public final AppCompatEditText input2;

  @NonNull
  public final AppCompatEditText input3;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final TextView hint1;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final TextView hint3;

  @NonNull
  public final TextView hint4;

  /**
   * Private; the only caller is bind, after all nine lookups have returned non-null views.
   */
  private EditFormBinding3(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText input1,
      @NonNull AppCompatEditText input2, @NonNull AppCompatEditText input3,
      @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2,
      @NonNull TextView hint1, @NonNull TextView hint2, @NonNull TextView hint3,
      @NonNull TextView hint4) {
    this.rootView = rootView;
    this.input1 = input1;
    this.input2 = input2;
    this.input3 = input3;
    this.label1 = label1;
    this.label2 = label2;
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.hint3 = hint3;
    this.hint4 = hint4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate form here, so a caller with no container passes null and false.
   */
  @NonNull
  public static EditFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching. A non-null parent still supplies the
    // root's layout parameters.
    View root = inflater.inflate(2131558649, parent, false);
    if (attachToParent) {
      // Runs only when requested, and requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding3 bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first failure. id always holds the id currently
    // being searched.
    missingId: {
      id = 2131362458;
      // findChildViewById is generic, so the view it finds is cast to the variable's type. A view
      // with this id but of another class fails here with ClassCastException.
      AppCompatEditText input1 = ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = 2131362465;
      AppCompatEditText input2 = ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = 2131362476;
      AppCompatEditText input3 = ViewBindings.findChildViewById(rootView, id);
      if (input3 == null) {
        break missingId;
      }

      id = 2131364070;
      AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131364071;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131364453;
      TextView hint1 = ViewBindings.findChildViewById(rootView, id);
      if (hint1 == null) {
        break missingId;
      }

      id = 2131364605;
      TextView hint2 = ViewBindings.findChildViewById(rootView, id);
      if (hint2 == null) {
        break missingId;
      }

      id = 2131364959;
      TextView hint3 = ViewBindings.findChildViewById(rootView, id);
      if (hint3 == null) {
        break missingId;
      }

      id = 2131365445;
      TextView hint4 = ViewBindings.findChildViewById(rootView, id);
      if (hint4 == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new EditFormBinding3((ConstraintLayout) rootView, input1, input2, input3, label1,
          label2, hint1, hint2, hint3, hint4);
    }
    // Builds the error from the resource name of the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
