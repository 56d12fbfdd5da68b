/*
 * Binds the fragment_fill_info_daily layout: three TextView inputs, each with a clear view, plus
 * two separate help views under ids help and help_view. inflate builds the tree and defers to
 * bind. bind resolves the eight ids in order, then either returns a binding that holds them with
 * the FrameLayout root or throws for the first absent id.
 */
package databinding;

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
 * Binding for fragment_fill_info_daily.xml, written from the views that its callers use.
 */
public final class FragmentFillInfoDailyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Inputs are typed TextView, so the layout may use TextView or any subclass under input1 to
   * input3. Callers get only TextView methods without a cast.
   */
  @NonNull
  public final TextView input1;

  @NonNull
  public final TextView input2;

  @NonNull
  public final TextView input3;

  @NonNull
  public final View help;

  /**
   * Clear views are typed View and are looked up right after help, in the order clear1, clear2,
   * clear3.
   */
  @NonNull
  public final View clear1;

  @NonNull
  public final View clear2;

  @NonNull
  public final View clear3;

  /**
   * Distinct from help, and both ids must be present. help is the fourth lookup and help_view the
   * last.
   */
  @NonNull
  public final View helpView;

  private FragmentFillInfoDailyBinding(@NonNull FrameLayout rootView, @NonNull TextView input1, @NonNull TextView input2, @NonNull TextView input3, @NonNull View help, @NonNull View clear1, @NonNull View clear2, @NonNull View clear3, @NonNull View helpView) {
    this.rootView = rootView;
    this.input1 = input1;
    this.input2 = input2;
    this.input3 = input3;
    this.help = help;
    this.clear1 = clear1;
    this.clear2 = clear2;
    this.clear3 = clear3;
    this.helpView = helpView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFillInfoDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFillInfoDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching; the flag below decides attachment. With a null parent, a true
    // flag throws at addView.
    View root = inflater.inflate(R.layout.fragment_fill_info_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFillInfoDailyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // input1 is tried first, so a layout lacking every id reports input1.
      id = R.id.input1;
      TextView input1 = ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = R.id.input2;
      TextView input2 = ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = R.id.input3;
      TextView input3 = ViewBindings.findChildViewById(rootView, id);
      if (input3 == null) {
        break missingId;
      }

      id = R.id.help;
      View help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.clear1;
      View clear1 = ViewBindings.findChildViewById(rootView, id);
      if (clear1 == null) {
        break missingId;
      }

      id = R.id.clear2;
      View clear2 = ViewBindings.findChildViewById(rootView, id);
      if (clear2 == null) {
        break missingId;
      }

      id = R.id.clear3;
      View clear3 = ViewBindings.findChildViewById(rootView, id);
      if (clear3 == null) {
        break missingId;
      }

      id = R.id.help_view;
      View helpView = ViewBindings.findChildViewById(rootView, id);
      if (helpView == null) {
        break missingId;
      }

      // All eight views were found. The cast requires the layout root to be a FrameLayout.
      return new FragmentFillInfoDailyBinding((FrameLayout) rootView, input1, input2, input3, help, clear1, clear2, clear3, helpView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
