/*
 * Inflates or wraps the one-tab layout and exposes its FrameLayout root plus three required child
 * views as fields. Both inflate overloads end in bind, which looks each child up by ID in a fixed
 * order and throws on the first absent one, so no field is null once a binding exists.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.CountdownTimeView;

/**
 * Binding for the_one_tab.xml, written from the views that its callers use.
 */
public final class TheOneTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CountdownTimeView theOneTargetTime;

  @NonNull
  public final View theOneTabRoot;

  @NonNull
  public final ImageView theOneTabImg1;

  private TheOneTabBinding(@NonNull FrameLayout rootView, @NonNull CountdownTimeView theOneTargetTime, @NonNull View theOneTabRoot, @NonNull ImageView theOneTabImg1) {
    this.rootView = rootView;
    this.theOneTargetTime = theOneTargetTime;
    this.theOneTabRoot = theOneTabRoot;
    this.theOneTabImg1 = theOneTabImg1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheOneTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TheOneTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, so parent only lends layout params; the add is done below,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.the_one_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheOneTabBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the lookup, so a break leaves id at the first absent view:
    // with the_one_tab_root missing, the image lookup never runs and the message names
    // the_one_tab_root.
    missingId: {
      id = R.id.the_one_target_time;
      CountdownTimeView theOneTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (theOneTargetTime == null) {
        break missingId;
      }

      id = R.id.the_one_tab_root;
      View theOneTabRoot = ViewBindings.findChildViewById(rootView, id);
      if (theOneTabRoot == null) {
        break missingId;
      }

      id = R.id.the_one_tab_img1;
      ImageView theOneTabImg1 = ViewBindings.findChildViewById(rootView, id);
      if (theOneTabImg1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new TheOneTabBinding((FrameLayout) rootView, theOneTargetTime, theOneTabRoot, theOneTabImg1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
