/*
 * Holds direct references to the root and eight views of an inflated activity_message_meet layout,
 * so callers need not look them up again. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds each view by ID in a fixed order and calls the private constructor only
 * when every one is present. The root must be a FrameLayout, since bind casts it and getRoot
 * returns it as one. All references are final, so one binding stays tied to the one view tree it
 * was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for activity_message_meet.xml, written from the views that its callers use.
 */
public final class ActivityMessageMeetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface expects.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleBarLayout k;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView d;

  @NonNull
  public final View f;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView h;

  private ActivityMessageMeetBinding(@NonNull FrameLayout rootView, @NonNull TitleBarLayout k, @NonNull TextView i, @NonNull TextView g, @NonNull TextView e, @NonNull TextView d, @NonNull View f, @NonNull ImageView b, @NonNull TextView h) {
    this.rootView = rootView;
    this.k = k;
    this.i = i;
    this.g = g;
    this.e = e;
    this.d = d;
    this.f = f;
    this.b = b;
    this.h = h;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageMeetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageMeetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so the parent only supplies layout parameters. Attaching
    // is done by hand below, and a true flag with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_message_meet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageMeetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup. After a null result breaks out of this labeled
    // block, id still holds the first missing view's ID for the message below.
    missingId: {
      id = R.id.k;
      TitleBarLayout k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.f;
      View f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      return new ActivityMessageMeetBinding((FrameLayout) rootView, k, i, g, e, d, f, b, h);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
