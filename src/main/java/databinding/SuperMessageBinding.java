/*
 * Binds the super_message layout, a FrameLayout-rooted tree, to eighteen required child views held
 * in final public fields. It keeps the field names of SuperLikeQuietBinding, but some of its views
 * have different IDs and types, so the two classes are not interchangeable over the same layout.
 * Both inflate overloads lead into bind, which checks each ID in order and creates the instance
 * through the private constructor only when all are present; otherwise it throws, naming the first
 * missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for super_message.xml, written from the views that its callers use.
 */
public final class SuperMessageBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast from the view given to bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final View sureButton;

  @NonNull
  public final View cancelButton;

  /**
   * Typed as CheckBox here, while SuperLikeQuietBinding uses RadioButton for the same field name;
   * CheckBoxes toggle on their own, so nothing in this binding keeps quietRadio and normalRadio
   * mutually exclusive.
   */
  @NonNull
  public final CheckBox quietRadio;

  @NonNull
  public final CheckBox normalRadio;

  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final View touchView;

  @NonNull
  public final View hintLayout;

  @NonNull
  public final TextView quietButton;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final View extraLayout;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final View videoButton;

  @NonNull
  public final View sendButton;

  /**
   * Called only from bind after all lookups succeed, which guarantees every field is non-null.
   */
  private SuperMessageBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull TextView descText, @NonNull ImageView avatarImage, @NonNull View sureButton, @NonNull View cancelButton, @NonNull CheckBox quietRadio, @NonNull CheckBox normalRadio, @NonNull CheckBox rememberCheckBox, @NonNull ImageView headerImage, @NonNull View touchView, @NonNull View hintLayout, @NonNull TextView quietButton, @NonNull ImageView chevronImage, @NonNull View extraLayout, @NonNull View contentLayout, @NonNull TextView inputText, @NonNull View videoButton, @NonNull View sendButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descText = descText;
    this.avatarImage = avatarImage;
    this.sureButton = sureButton;
    this.cancelButton = cancelButton;
    this.quietRadio = quietRadio;
    this.normalRadio = normalRadio;
    this.rememberCheckBox = rememberCheckBox;
    this.headerImage = headerImage;
    this.touchView = touchView;
    this.hintLayout = hintLayout;
    this.quietButton = quietButton;
    this.chevronImage = chevronImage;
    this.extraLayout = extraLayout;
    this.contentLayout = contentLayout;
    this.inputText = inputText;
    this.videoButton = videoButton;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root, which bind expects;
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.super_message, parent, false);
    // addView is called on parent without a check, so attachToParent true with a null parent fails
    // with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperMessageBinding bind(@NonNull View rootView) {
    int id;
    // Storing each ID before its lookup means a break leaves id set to the first missing view; if
    // input is absent, id ends as R.id.input and the video and send lookups never run.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.sure_button;
      View sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      // The field is cancelButton but the ID looked up is cancel, not the cancelButton ID that
      // SuperLikeQuietBinding uses.
      id = R.id.cancel;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.quiet_radio;
      // The generic lookup is cast at this assignment, so a view with this ID that is not a
      // CheckBox throws ClassCastException.
      CheckBox quietRadio = ViewBindings.findChildViewById(rootView, id);
      if (quietRadio == null) {
        break missingId;
      }

      id = R.id.normal_radio;
      CheckBox normalRadio = ViewBindings.findChildViewById(rootView, id);
      if (normalRadio == null) {
        break missingId;
      }

      id = R.id.remember_check_box;
      CheckBox rememberCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.touchView;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      View hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.quiet_button;
      TextView quietButton = ViewBindings.findChildViewById(rootView, id);
      if (quietButton == null) {
        break missingId;
      }

      id = R.id.chevron_image;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.extra_layout;
      View extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // inputText, videoButton and sendButton are found through the IDs input, video and send,
      // which differ from the IDs of their namesakes in SuperLikeQuietBinding.
      id = R.id.input;
      TextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.video;
      View videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.send;
      View sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Runs only when all eighteen views were found; the root must be a FrameLayout or this cast
      // throws ClassCastException.
      return new SuperMessageBinding((FrameLayout) rootView, titleText, descText, avatarImage, sureButton, cancelButton, quietRadio, normalRadio, rememberCheckBox, headerImage, touchView, hintLayout, quietButton, chevronImage, extraLayout, contentLayout, inputText, videoButton, sendButton);
    }
    // Converts the stored numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
