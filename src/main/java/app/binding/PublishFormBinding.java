/*
 * Inflates or wraps the publish_form layout, whose root is a FrameLayout, and resolves thirteen
 * children. These are two image upload previews, a radio group with radio-button texts, two edit
 * fields, a contact row and several labels. Both inflate overloads end in bind, which looks the
 * children up in a fixed order and either builds the binding or throws NullPointerException naming
 * the first absent id. Several fields are declared only as View or TextView, so callers see just
 * those types' methods without a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.EditTextWithClearView;
import com.zendator.galnoto.views.ImageUploadPreviewLayout;

/**
 * Binding for publish_form.xml, written from the views that its callers use.
 */
public final class PublishFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as View, so whatever class sits at wechat_contact binds, and callers see only View
   * methods.
   */
  @NonNull
  public final View wechatContact;

  /**
   * Declared before uploadPreview1 and looked up in that same order, so if both are absent the
   * message names upload_preview2.
   */
  @NonNull
  public final ImageUploadPreviewLayout uploadPreview2;

  @NonNull
  public final ImageUploadPreviewLayout uploadPreview1;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final EditTextWithClearView editText2;

  @NonNull
  public final View textView10;

  @NonNull
  public final View textView2;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView textView6;

  /**
   * Typed as TextView; EditText is a TextView subclass, so it binds here, but methods only
   * EditText has need a cast.
   */
  @NonNull
  public final TextView editText1;

  @NonNull
  public final TextView textView5;

  /**
   * radioButton3 and radioButton1 are TextViews here; RadioButton extends TextView, so checked
   * state is reached through radioGroup or a cast.
   */
  @NonNull
  public final TextView radioButton3;

  @NonNull
  public final TextView radioButton1;

  /**
   * Arguments are positional, with six TextView and three View parameters; bind passes them in
   * field order, and a swapped pair of the same type compiles and binds the wrong view.
   */
  private PublishFormBinding(@NonNull FrameLayout rootView, @NonNull View wechatContact, @NonNull ImageUploadPreviewLayout uploadPreview2, @NonNull ImageUploadPreviewLayout uploadPreview1, @NonNull RadioGroup radioGroup, @NonNull EditTextWithClearView editText2, @NonNull View textView10, @NonNull View textView2, @NonNull TextView hintText, @NonNull TextView textView6, @NonNull TextView editText1, @NonNull TextView textView5, @NonNull TextView radioButton3, @NonNull TextView radioButton1) {
    this.rootView = rootView;
    this.wechatContact = wechatContact;
    this.uploadPreview2 = uploadPreview2;
    this.uploadPreview1 = uploadPreview1;
    this.radioGroup = radioGroup;
    this.editText2 = editText2;
    this.textView10 = textView10;
    this.textView2 = textView2;
    this.hintText = hintText;
    this.textView6 = textView6;
    this.editText1 = editText1;
    this.textView5 = textView5;
    this.radioButton3 = radioButton3;
    this.radioButton1 = radioButton1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params; adding happens below when attachToParent is true, and
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.publish_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishFormBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and reaches the throw, with id still
    // holding the id whose lookup came back null.
    missingId: {
      id = R.id.wechat_contact;
      View wechatContact = ViewBindings.findChildViewById(rootView, id);
      if (wechatContact == null) {
        break missingId;
      }

      id = R.id.upload_preview2;
      ImageUploadPreviewLayout uploadPreview2 = ViewBindings.findChildViewById(rootView, id);
      if (uploadPreview2 == null) {
        break missingId;
      }

      id = R.id.upload_preview1;
      ImageUploadPreviewLayout uploadPreview1 = ViewBindings.findChildViewById(rootView, id);
      if (uploadPreview1 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.edit_text2;
      // EditTextWithClearView is the app's own view class; a view of another class at edit_text2
      // throws ClassCastException here rather than the missing-view error.
      EditTextWithClearView editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.textView10;
      View textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView2;
      View textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.edit_text1;
      TextView editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      // The insurance choice, which the page bolds as textView5 and reads back as radioButton4.
      id = R.id.radioButton4;
      // The local keeps the textView5 name while id is radioButton4, so a missing view here is
      // reported as radioButton4.
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      TextView radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.radioButton1;
      TextView radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new PublishFormBinding((FrameLayout) rootView, wechatContact, uploadPreview2, uploadPreview1, radioGroup, editText2, textView10, textView2, hintText, textView6, editText1, textView5, radioButton3, radioButton1);
    }
    // Example: if every view exists except radio_group, the first three lookups pass and id is
    // R.id.radio_group. The message is then the fixed prefix plus that id's name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
