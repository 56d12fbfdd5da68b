/*
 * Wraps an inflated pay_selection_item view tree with five final TextView references. inflate
 * builds the tree from R.layout.pay_selection_item and passes its root to bind. bind looks up all
 * five ids in order and returns a binding only when every one is present; otherwise it throws,
 * naming the first one missing.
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
 * Binding for pay_selection_item.xml, written from the views that its callers use.
 */
public final class PaySelectionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires a FrameLayout root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView totalFee;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView singleFee;

  /**
   * Only bind calls this, with five views already checked for null.
   */
  private PaySelectionItemBinding(@NonNull FrameLayout rootView, @NonNull TextView totalFee, @NonNull TextView discount, @NonNull TextView unit, @NonNull TextView value, @NonNull TextView singleFee) {
    this.rootView = rootView;
    this.totalFee = totalFee;
    this.discount = discount;
    this.unit = unit;
    this.value = value;
    this.singleFee = singleFee;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, no LayoutParams are built from the root's layout_ attributes.
   */
  @NonNull
  public static PaySelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySelectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets matching LayoutParams. The
    // explicit addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pay_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySelectionItemBinding bind(@NonNull View rootView) {
    // Tracks the id under test for the error message.
    int id;
    missingId: {
      id = R.id.total_fee;
      // Searches rootView's descendants; on a null result, the break skips the remaining lookups.
      TextView totalFee = ViewBindings.findChildViewById(rootView, id);
      if (totalFee == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.single_fee;
      TextView singleFee = ViewBindings.findChildViewById(rootView, id);
      if (singleFee == null) {
        break missingId;
      }

      // Every parameter is a TextView, so a reordered argument would compile; keep this order
      // matched to the constructor's.
      return new PaySelectionItemBinding((FrameLayout) rootView, totalFee, discount, unit, value, singleFee);
    }
    // For example, if only single_fee is missing, the message ends in "id/single_fee".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
