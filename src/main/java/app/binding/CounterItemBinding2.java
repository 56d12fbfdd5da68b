/*
 * Holds typed references to the four text views of an inflated layout whose root is a
 * RelativeLayout. Callers either call inflate, which inflates the layout and hands its root to
 * bind, or call bind directly on a root they already have. bind looks up each child by ID and
 * builds the holder only when all four exist; otherwise it throws, naming the first view it could
 * not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CounterItemBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countNumber;

  @NonNull
  public final TextView countUnit;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView unlockTip;

  private CounterItemBinding2(@NonNull RelativeLayout rootView, @NonNull TextView countNumber,
      @NonNull TextView countUnit, @NonNull TextView moduleName, @NonNull TextView unlockTip) {
    this.rootView = rootView;
    this.countNumber = countNumber;
    this.countUnit = countUnit;
    this.moduleName = moduleName;
    this.unlockTip = unlockTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CounterItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is done separately below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(2131558563, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterItemBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw
    // below, so lookups after the first missing view never run.
    missingId: {
      id = 2131364934;
      TextView countNumber = ViewBindings.findChildViewById(rootView, id);
      if (countNumber == null) {
        break missingId;
      }

      id = 2131364969;
      TextView countUnit = ViewBindings.findChildViewById(rootView, id);
      if (countUnit == null) {
        break missingId;
      }

      id = 2131365103;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = 2131365374;
      TextView unlockTip = ViewBindings.findChildViewById(rootView, id);
      if (unlockTip == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new CounterItemBinding2((RelativeLayout) rootView, countNumber, countUnit, moduleName,
          unlockTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
