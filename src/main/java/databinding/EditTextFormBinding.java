/*
 * Wraps the edit_text_form_databinding layout in typed view references. inflate creates the layout
 * and hands its root to bind, which finds nine views beneath the root by ID, in the order of the
 * fields, and stores them in public final fields next to the FrameLayout root returned by getRoot.
 * Several fields are bound to IDs whose names do not match the field names, so the lookups in
 * bind, not the field names, say which view each field holds.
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
 * Binding for edit_text_form_databinding.xml, written from the views that its callers use.
 */
public final class EditTextFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final View labelOne;

  @NonNull
  public final View labelTwo;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  private EditTextFormBinding(@NonNull FrameLayout rootView, @NonNull EditText editText, @NonNull TextView labelThree, @NonNull View labelOne, @NonNull View labelTwo, @NonNull View contentLayout, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView labelFive, @NonNull TextView labelFour) {
    this.rootView = rootView;
    this.editText = editText;
    this.labelThree = labelThree;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so bind receives its own root; the view is added to parent
    // afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_text_form_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // labelOne is bound to the view with ID tv_back, and labelTwo below to tv_save; a change to
      // those IDs in the layout must be made here.
      id = R.id.tv_back;
      View labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.tv_save;
      View labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // subtitleText takes the view with ID tv_complete and titleText below takes tv_cancel,
      // whatever the field names suggest.
      id = R.id.tv_complete;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast still throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new EditTextFormBinding((FrameLayout) rootView, editText, labelThree, labelOne, labelTwo, contentLayout, subtitleText, titleText, labelFive, labelFour);
    }
    // Here id is the first ID not found; if, say, both tv_save and labelFive are absent, only
    // tv_save is named, as a string of the form package:id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
