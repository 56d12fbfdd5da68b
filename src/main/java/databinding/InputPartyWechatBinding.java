/*
 * Inflates or wraps a FrameLayout-rooted input layout and exposes nine required child views as
 * final fields. Both inflate overloads hand the new root to bind. bind looks each id up in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. The fields
 * are set once in the private constructor, so a binding stays tied to the view tree it was built
 * from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for input_party_wechat.xml, written from the views that its callers use.
 */
public final class InputPartyWechatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound to the view with id view_input_content_btn_emptify; the field and id names differ, so
   * search by id when tracing it in the layout.
   */
  @NonNull
  public final View placeholderView;

  @NonNull
  public final View revertView;

  /**
   * Bound to the view with id view_input_content_btn_confirm.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final View closeView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final View container;

  private InputPartyWechatBinding(@NonNull FrameLayout rootView, @NonNull View placeholderView, @NonNull View revertView, @NonNull View bottomView, @NonNull View closeView, @NonNull EditText editText, @NonNull TextView countView, @NonNull TextView titleView, @NonNull TextView tipView, @NonNull View container) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.revertView = revertView;
    this.bottomView = bottomView;
    this.closeView = closeView;
    this.editText = editText;
    this.countView = countView;
    this.titleView = titleView;
    this.tipView = tipView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPartyWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPartyWechatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so a non-null parent only supplies layout params; attaching is done
    // by addView below, so passing true with a null parent throws.
    View root = inflater.inflate(R.layout.input_party_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPartyWechatBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labelled block, skipping the return and reaching the throw
    // with id still set to the failed lookup; for example, if close_view is the first view not
    // found, the message names that id and the later lookups never run.
    missingId: {
      id = R.id.view_input_content_btn_emptify;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.view_input_content_btn_revert;
      View revertView = ViewBindings.findChildViewById(rootView, id);
      if (revertView == null) {
        break missingId;
      }

      id = R.id.view_input_content_btn_confirm;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.editText;
      // findChildViewById is generic, so a view of another class under this id throws
      // ClassCastException at this assignment instead of yielding null.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      TextView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root throws
      // ClassCastException.
      return new InputPartyWechatBinding((FrameLayout) rootView, placeholderView, revertView, bottomView, closeView, editText, countView, titleView, tipView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
