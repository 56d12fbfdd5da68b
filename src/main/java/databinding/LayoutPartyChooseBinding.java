/*
 * Binds a LinearLayout root holding a title, seven radio buttons and two TextViews with button
 * names, exposing each as a final field. inflate produces the tree and always ends in bind. bind
 * fetches all ten children by id in declaration order and constructs the binding only when none is
 * missing. A missing child aborts the lookup and surfaces as a NullPointerException carrying that
 * id's resource name, so callers either get every view or an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendator.galnoto.R;

/**
 * Binding for layout_party_choose.xml, written from the views that its callers use.
 */
public final class LayoutPartyChooseBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the received view to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * The seven radio buttons are separate fields with no grouping or selection logic here. Any
   * exclusivity between them comes from the layout or from callers.
   */
  @NonNull
  public final AppCompatRadioButton rbType1;

  @NonNull
  public final AppCompatRadioButton rbType2;

  @NonNull
  public final AppCompatRadioButton rbType3;

  @NonNull
  public final AppCompatRadioButton rbType4;

  @NonNull
  public final AppCompatRadioButton rbType5;

  @NonNull
  public final AppCompatRadioButton rbType6;

  @NonNull
  public final AppCompatRadioButton rbType7;

  /**
   * Both buttons are plain TextViews, so they respond to clicks only through listeners callers
   * set.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnClose;

  /**
   * Private, reached only from bind after each view has passed its null check.
   */
  private LayoutPartyChooseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull AppCompatRadioButton rbType1, @NonNull AppCompatRadioButton rbType2, @NonNull AppCompatRadioButton rbType3, @NonNull AppCompatRadioButton rbType4, @NonNull AppCompatRadioButton rbType5, @NonNull AppCompatRadioButton rbType6, @NonNull AppCompatRadioButton rbType7, @NonNull TextView btnConfirm, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rbType1 = rbType1;
    this.rbType2 = rbType2;
    this.rbType3 = rbType3;
    this.rbType4 = rbType4;
    this.rbType5 = rbType5;
    this.rbType6 = rbType6;
    this.rbType7 = rbType7;
    this.btnConfirm = btnConfirm;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout bind received.
    return rootView;
  }

  @NonNull
  public static LayoutPartyChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartyChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies the LayoutParams type while attach stays false, so root is the inflated view
    // and not the parent.
    View root = inflater.inflate(R.layout.layout_party_choose, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a lookup failure leaves the view added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPartyChooseBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still set to that lookup's id. Only a
    // full pass reaches the return.
    missingId: {
      // With tv_title and btn_close both absent, the message names tv_title alone, because the
      // search ends at the first miss.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Assigning to AppCompatRadioButton means a plain RadioButton under these ids would fail
      // with ClassCastException.
      id = R.id.rb_type1;
      AppCompatRadioButton rbType1 = ViewBindings.findChildViewById(rootView, id);
      if (rbType1 == null) {
        break missingId;
      }

      id = R.id.rb_type2;
      AppCompatRadioButton rbType2 = ViewBindings.findChildViewById(rootView, id);
      if (rbType2 == null) {
        break missingId;
      }

      id = R.id.rb_type3;
      AppCompatRadioButton rbType3 = ViewBindings.findChildViewById(rootView, id);
      if (rbType3 == null) {
        break missingId;
      }

      id = R.id.rb_type4;
      AppCompatRadioButton rbType4 = ViewBindings.findChildViewById(rootView, id);
      if (rbType4 == null) {
        break missingId;
      }

      id = R.id.rb_type5;
      AppCompatRadioButton rbType5 = ViewBindings.findChildViewById(rootView, id);
      if (rbType5 == null) {
        break missingId;
      }

      id = R.id.rb_type6;
      AppCompatRadioButton rbType6 = ViewBindings.findChildViewById(rootView, id);
      if (rbType6 == null) {
        break missingId;
      }

      id = R.id.rb_type7;
      AppCompatRadioButton rbType7 = ViewBindings.findChildViewById(rootView, id);
      if (rbType7 == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all ten lookups succeed.
      return new LayoutPartyChooseBinding((LinearLayout) rootView, tvTitle, rbType1, rbType2, rbType3, rbType4, rbType5, rbType6, rbType7, btnConfirm, btnClose);
    }
    // Reached only after a break. The id is turned into its readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
