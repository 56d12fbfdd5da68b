/*
 * Binds the edit_form layout, a form with three editable text fields and several text views, into
 * one object with a typed field per view. inflate creates the layout and, if asked, adds it to the
 * given parent, then calls bind. bind looks up nine children in a fixed order and returns a
 * binding only when all of them are found. At the first absent id it throws with that id's
 * resource name.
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

import com.zendator.galnoto.R;

/**
 * A returned instance always holds all nine views plus the root, because the private constructor
 * is reached only after every lookup succeeds.
 */
public final class EditFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatEditText etWx;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvWx;

  private EditFormBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText etName,
      @NonNull AppCompatEditText etPhone, @NonNull AppCompatEditText etWx,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView phone, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvText, @NonNull TextView tvWx) {
    this.rootView = rootView;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etWx = etWx;
    this.name = name;
    this.phone = phone;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvText = tvText;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The attach flag is not passed to the inflater; attachment, if any, happens through addView
    // on the next lines.
    View root = inflater.inflate(R.layout.edit_form, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_wx;
      AppCompatEditText etWx = ViewBindings.findChildViewById(rootView, id);
      if (etWx == null) {
        break missingId;
      }

      // The field name is filled from the view with id tv1, and phone below from tv2. The ids are
      // searched within this root only, so other layouts that use the same ids do not interfere.
      id = R.id.tv1;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The tv_ ids here are distinct from tv1 and tv2, so tvName and name refer to different
      // views.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below means all nine ids were found.
      id = R.id.tv_wx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after the lookups, so a root of another type fails here
      // and not with the missing-view message.
      return new EditFormBinding((ConstraintLayout) rootView, etName, etPhone, etWx, name, phone,
          tvName, tvPhone, tvText, tvWx);
    }
    // For example, if et_name and et_phone exist but et_wx does not, id holds et_wx and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
