/*
 * Wraps the views of the edit_text_form layout in final fields so callers reach them without
 * repeated lookups. Both inflate overloads create the layout detached, add it to the parent only
 * on request, and hand it to bind. bind finds each required child by id in a fixed order and
 * throws on the first one absent. The root ConstraintLayout also serves as contentView, so that
 * field and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatEditText;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditTextFormBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same view as rootView, because bind casts the root itself rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final EmojiAppCompatEditText editText;

  @NonNull
  public final TextView inputBodyLengthText;

  @NonNull
  public final TextView inputBrokenLineText;

  @NonNull
  public final TextView inputDiscoverVideoText;

  @NonNull
  public final TextView inputLocationText;

  @NonNull
  public final TextView inputReleaseArticleText;

  /**
   * Filled from the view with id contentText, not from an id matching this field's name.
   */
  @NonNull
  public final TextView inputTopicsText;

  /**
   * Filled from the view with id detailText.
   */
  @NonNull
  public final TextView inputUsersText;

  @NonNull
  public final ShadowBlurView shadowView;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it
   * passes. The parameter order differs from the field order, with dividerView last.
   */
  private EditTextFormBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull EmojiAppCompatEditText editText,
      @NonNull TextView inputBodyLengthText, @NonNull TextView inputBrokenLineText,
      @NonNull TextView inputDiscoverVideoText, @NonNull TextView inputLocationText,
      @NonNull TextView inputReleaseArticleText, @NonNull TextView inputTopicsText,
      @NonNull TextView inputUsersText, @NonNull ShadowBlurView shadowView,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.editText = editText;
    this.inputBodyLengthText = inputBodyLengthText;
    this.inputBrokenLineText = inputBrokenLineText;
    this.inputDiscoverVideoText = inputDiscoverVideoText;
    this.inputLocationText = inputLocationText;
    this.inputReleaseArticleText = inputReleaseArticleText;
    this.inputTopicsText = inputTopicsText;
    this.inputUsersText = inputUsersText;
    this.shadowView = shadowView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-generated layout params and stays unattached.
   */
  @NonNull
  public static EditTextFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent generate layout params for the root without
    // adding it, and the inflater returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.edit_text_form, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextFormBinding2 bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.editText;
      // ViewBindings.findChildViewById searches the views below the root, not the root itself. A
      // found view of another class makes this cast throw ClassCastException.
      EmojiAppCompatEditText editText = (EmojiAppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.inputBodyLengthText;
      TextView inputBodyLengthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputBodyLengthText == null) {
        break missingId;
      }

      id = R.id.inputBrokenLineText;
      TextView inputBrokenLineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputBrokenLineText == null) {
        break missingId;
      }

      id = R.id.inputDiscoverVideoText;
      TextView inputDiscoverVideoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputDiscoverVideoText == null) {
        break missingId;
      }

      id = R.id.inputLocationText;
      TextView inputLocationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputLocationText == null) {
        break missingId;
      }

      id = R.id.inputReleaseArticleText;
      TextView inputReleaseArticleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputReleaseArticleText == null) {
        break missingId;
      }

      // Looked up by contentText and stored as inputTopicsText, so renaming that id in the layout
      // means changing this line.
      id = R.id.contentText;
      TextView inputTopicsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputTopicsText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView inputUsersText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputUsersText == null) {
        break missingId;
      }

      id = R.id.shadowView;
      ShadowBlurView shadowView = (ShadowBlurView) ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every field of the result is non-null.
      return new EditTextFormBinding2((ConstraintLayout) rootView, contentView, editText, inputBodyLengthText, inputBrokenLineText, inputDiscoverVideoText, inputLocationText, inputReleaseArticleText, inputTopicsText, inputUsersText, shadowView, dividerView);
    }
    // id holds the last lookup tried, which is the one that failed. For example, a layout lacking
    // inputLocationText throws with that id's resource name, and the five later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
