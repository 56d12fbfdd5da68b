/*
 * Inflates or binds a layout whose root is a FrameLayout and exposes its two TextViews as final
 * fields. inflate builds the view tree and hands it to bind. bind resolves each child by id and
 * throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CounterBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  private CounterBinding(FrameLayout rootView, TextView firstText,
      TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CounterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards lets the parent supply layout params
    // during inflation while keeping attachment optional. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(2131558993, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CounterBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131364570;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131365374;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new CounterBinding((FrameLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
