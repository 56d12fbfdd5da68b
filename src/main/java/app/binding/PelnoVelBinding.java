/*
 * Inflates or wraps the pelno_vel layout, whose root is a FrameLayout, and resolves three
 * children: one text view and two included layouts. Each included layout is handed to its own
 * binding class. Both inflate overloads end in bind, which looks the children up in a fixed order
 * and throws NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for pelno_vel.xml, written from the views that its callers use.
 */
public final class PelnoVelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView checkInText;

  @NonNull
  public final StatsTextBinding includedHeader;

  @NonNull
  public final IconLabelBinding2 layoutPelnoVelCheckIn;

  private PelnoVelBinding(@NonNull FrameLayout rootView, @NonNull TextView checkInText,
      @NonNull StatsTextBinding includedHeader, @NonNull IconLabelBinding2 layoutPelnoVelCheckIn) {
    this.rootView = rootView;
    this.checkInText = checkInText;
    this.includedHeader = includedHeader;
    this.layoutPelnoVelCheckIn = layoutPelnoVelCheckIn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelnoVelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelnoVelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets it shape the root's layout params without attaching it;
    // attaching happens only below, when asked.
    View root = inflater.inflate(R.layout.pelno_vel, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelnoVelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_in_text;
      TextView checkInText = ViewBindings.findChildViewById(rootView, id);
      if (checkInText == null) {
        break missingId;
      }

      id = R.id.included_header;
      View includedHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (includedHeaderView == null) {
        break missingId;
      }
      // The included layout's root view is passed whole to StatsTextBinding.bind, and the same is
      // done below with IconLabelBinding2.
      StatsTextBinding includedHeader = StatsTextBinding.bind(includedHeaderView);

      id = R.id.layout_pelno_vel_check_in;
      View layoutPelnoVelCheckInView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPelnoVelCheckInView == null) {
        break missingId;
      }
      IconLabelBinding2 layoutPelnoVelCheckIn = IconLabelBinding2.bind(layoutPelnoVelCheckInView);

      // The root is cast only after all three lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException rather than the missing-view error.
      return new PelnoVelBinding((FrameLayout) rootView, checkInText, includedHeader, layoutPelnoVelCheckIn);
    }
    // id still holds the value set just before the failed lookup; for example, if included_header
    // is absent, the message ends with that id's full name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
