/*
 * Inflates or wraps the gender sign-up layout and exposes its RadioGroup, two RadioButtons and a
 * tip TextView over a FrameLayout root. Both inflate overloads go through bind. bind looks the
 * four children up by ID in a fixed order and stops at the first one absent, throwing with its
 * resource name. The public fields are final, so a binding always refers to the views found at
 * bind time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for sign_up_gender.xml, written from the views that its callers use.
 */
public final class SignUpGenderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final RadioButton maleRadioButton;

  @NonNull
  public final RadioButton femaleRadioButton;

  @NonNull
  public final TextView genderTipText;

  private SignUpGenderBinding(@NonNull FrameLayout rootView, @NonNull RadioGroup genderRadioGroup, @NonNull RadioButton maleRadioButton, @NonNull RadioButton femaleRadioButton, @NonNull TextView genderTipText) {
    this.rootView = rootView;
    this.genderRadioGroup = genderRadioGroup;
    this.maleRadioButton = maleRadioButton;
    this.femaleRadioButton = femaleRadioButton;
    this.genderTipText = genderTipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the view is not added twice. The parent still provides layout
    // params, and addView attaches only on request.
    View root = inflater.inflate(R.layout.sign_up_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpGenderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The group is checked before its buttons. If the whole group is missing, the error names
      // gender_radio_group even though both buttons are missing too.
      id = R.id.gender_radio_group;
      RadioGroup genderRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderRadioGroup == null) {
        break missingId;
      }

      // The fields maleRadioButton and femaleRadioButton are filled from these two IDs as they
      // stand. A change to either ID in the layout must be matched here, or bind throws.
      id = R.id.sign_up_complete_info_gender_fragment_0380;
      RadioButton maleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (maleRadioButton == null) {
        break missingId;
      }

      id = R.id.sign_up_complete_info_gender_fragment_037f;
      RadioButton femaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (femaleRadioButton == null) {
        break missingId;
      }

      id = R.id.gender_tip_text;
      TextView genderTipText = ViewBindings.findChildViewById(rootView, id);
      if (genderTipText == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. After this point, all four fields hold the
      // views found in this pass.
      return new SignUpGenderBinding((FrameLayout) rootView, genderRadioGroup, maleRadioButton, femaleRadioButton, genderTipText);
    }
    // id still holds the ID whose lookup returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
