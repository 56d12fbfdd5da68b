/*
 * Binds an image_text2 tree rooted at a FrameLayout and exposes thirty-six child views as final
 * fields of four types: TextView, EditText, ImageView and plain View. The inflate overloads pass
 * the new root to bind. bind checks each id in declaration order, stops at the first absent one
 * and throws with its resource name; only a full set of matches reaches the private constructor.
 * Several fields map to snake_case ids, so a field name and its id in the layout can be spelled
 * differently.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for image_text2.xml, written from the views that its callers use.
 */
public final class ImageTextBinding2 implements ViewBinding {
  /**
   * Kept as FrameLayout. bind casts to it only after every child lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * fifthLabel comes from id fifth_label. Field names are camelCase forms of the ids, so search
   * the layout by the underscored id.
   */
  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView subtitleText;

  /**
   * iconRight is plain View, while leftIcon, rightIcon and secondIcon are ImageView. Icon-specific
   * calls on iconRight need a cast.
   */
  @NonNull
  public final View iconRight;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView1;

  /**
   * textView1 and textView5 are TextView, but textView2, textView3, textView4 and textView6 are
   * plain View, so text calls on those need a cast.
   */
  @NonNull
  public final View textView3;

  @NonNull
  public final View textView4;

  @NonNull
  public final View textView6;

  @NonNull
  public final View textView2;

  /**
   * Among the image fields only image1 is ImageView; image2, image3 and image4 are plain View.
   */
  @NonNull
  public final View image2;

  @NonNull
  public final View image4;

  @NonNull
  public final ImageView image1;

  /**
   * text1, label, value and title are plain View, so reading or setting their text needs a cast.
   */
  @NonNull
  public final View text1;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView footer;

  @NonNull
  public final View label;

  @NonNull
  public final View value;

  /**
   * inputField and inputText are the two EditText fields. EditText extends TextView, so both text
   * and editable-text methods work on them directly.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView caption;

  @NonNull
  public final View title;

  @NonNull
  public final View button;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View image3;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView trailingText;

  @NonNull
  public final EditText inputText;

  /**
   * firstButton and secondButton come from first_button and second_button and are plain View. View
   * click listeners work on them without a cast.
   */
  @NonNull
  public final View firstButton;

  @NonNull
  public final View secondButton;

  /**
   * Thirty-six positional parameters, many of one type. The call at the end of bind must pass them
   * in exactly this order, or fields silently swap.
   */
  private ImageTextBinding2(@NonNull FrameLayout rootView, @NonNull TextView fifthLabel, @NonNull TextView subtitleText, @NonNull View iconRight, @NonNull TextView textView5, @NonNull TextView textView1, @NonNull View textView3, @NonNull View textView4, @NonNull View textView6, @NonNull View textView2, @NonNull View image2, @NonNull View image4, @NonNull ImageView image1, @NonNull View text1, @NonNull TextView titleText, @NonNull TextView firstText, @NonNull TextView footer, @NonNull View label, @NonNull View value, @NonNull EditText inputField, @NonNull ImageView leftIcon, @NonNull TextView actionText, @NonNull ImageView rightIcon, @NonNull TextView secondaryText, @NonNull TextView primaryText, @NonNull TextView caption, @NonNull View title, @NonNull View button, @NonNull TextView subtitle, @NonNull View image3, @NonNull TextView badgeText, @NonNull ImageView secondIcon, @NonNull View spacer, @NonNull TextView trailingText, @NonNull EditText inputText, @NonNull View firstButton, @NonNull View secondButton) {
    this.rootView = rootView;
    this.fifthLabel = fifthLabel;
    this.subtitleText = subtitleText;
    this.iconRight = iconRight;
    this.textView5 = textView5;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView2 = textView2;
    this.image2 = image2;
    this.image4 = image4;
    this.image1 = image1;
    this.text1 = text1;
    this.titleText = titleText;
    this.firstText = firstText;
    this.footer = footer;
    this.label = label;
    this.value = value;
    this.inputField = inputField;
    this.leftIcon = leftIcon;
    this.actionText = actionText;
    this.rightIcon = rightIcon;
    this.secondaryText = secondaryText;
    this.primaryText = primaryText;
    this.caption = caption;
    this.title = title;
    this.button = button;
    this.subtitle = subtitle;
    this.image3 = image3;
    this.badgeText = badgeText;
    this.secondIcon = secondIcon;
    this.spacer = spacer;
    this.trailingText = trailingText;
    this.inputText = inputText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Parent is null, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the root rather than the parent. parent may be
    // null only when attachToParent is false, since addView runs on it.
    View root = inflater.inflate(R.layout.image_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding2 bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the child that failed.
    int id;
    // Runs thirty-six checks in field order; the first null ends the block and no later id is
    // looked up. Example: with textView1 present and textView3 absent, id is R.id.textView3 at the
    // break. A missing secondButton further down goes unreported until textView3 exists.
    missingId: {
      id = R.id.fifth_label;
      // findChildViewById is generic and takes its result type from the variable. The declared
      // type here must match the view in the layout, or a ClassCastException is thrown at the
      // assignment.
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.iconRight;
      View iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      View textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      View textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      View textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView2;
      View textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.image2;
      View image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image4;
      View image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.text1;
      View text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.label;
      View label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      View value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Underscored ids such as input_field map to camelCase locals. The R.id constant keeps the
      // layout's spelling.
      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.image3;
      View image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.trailing_text;
      TextView trailingText = ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      id = R.id.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.first_button;
      View firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      View secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one. The FrameLayout cast runs
      // only here, after all children are found.
      return new ImageTextBinding2((FrameLayout) rootView, fifthLabel, subtitleText, iconRight, textView5, textView1, textView3, textView4, textView6, textView2, image2, image4, image1, text1, titleText, firstText, footer, label, value, inputField, leftIcon, actionText, rightIcon, secondaryText, primaryText, caption, title, button, subtitle, image3, badgeText, secondIcon, spacer, trailingText, inputText, firstButton, secondButton);
    }
    // Resolved only on failure, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
