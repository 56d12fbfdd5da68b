/*
 * Inflates or wraps the peer-gender sign-up layout and exposes its three RadioButtons and their
 * RadioGroup alongside the root FrameLayout. The inflate overloads delegate to bind, which checks
 * zero_button, one_button, two_button and group in that order. It throws on the first one absent,
 * so a layout lacking several of them reports only the earliest in that order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for sign_up_complete_info_peer_gender.xml, written from the views that its callers use.
 */
public final class SignUpCompleteInfoPeerGenderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton zeroButton;

  @NonNull
  public final RadioButton oneButton;

  @NonNull
  public final RadioButton twoButton;

  @NonNull
  public final RadioGroup group;

  private SignUpCompleteInfoPeerGenderBinding(@NonNull FrameLayout rootView, @NonNull RadioButton zeroButton, @NonNull RadioButton oneButton, @NonNull RadioButton twoButton, @NonNull RadioGroup group) {
    this.rootView = rootView;
    this.zeroButton = zeroButton;
    this.oneButton = oneButton;
    this.twoButton = twoButton;
    this.group = group;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpCompleteInfoPeerGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpCompleteInfoPeerGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params here, because attachToRoot is false. Attaching happens
    // separately, so the returned root is the inflated FrameLayout either way.
    View root = inflater.inflate(R.layout.sign_up_complete_info_peer_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpCompleteInfoPeerGenderBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup. If, say, one_button and group are both missing,
    // the break happens at one_button and the exception names only that ID.
    missingId: {
      id = R.id.zero_button;
      RadioButton zeroButton = ViewBindings.findChildViewById(rootView, id);
      if (zeroButton == null) {
        break missingId;
      }

      id = R.id.one_button;
      RadioButton oneButton = ViewBindings.findChildViewById(rootView, id);
      if (oneButton == null) {
        break missingId;
      }

      id = R.id.two_button;
      RadioButton twoButton = ViewBindings.findChildViewById(rootView, id);
      if (twoButton == null) {
        break missingId;
      }

      id = R.id.group;
      RadioGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root type fails here with
      // ClassCastException rather than with the missing-view exception.
      return new SignUpCompleteInfoPeerGenderBinding((FrameLayout) rootView, zeroButton, oneButton, twoButton, group);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
