/*
 * Declares the typed views of a data-bound login password layout and the three variables the
 * layout binds. The constructor receives views already found by a concrete subclass and passes the
 * root and the count of observed variables to ViewDataBinding. The variable fields are written
 * only through the abstract setters, whose implementations decide how each value reaches the
 * views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_login_password: the views of the layout and the variables that it binds (the
 * phone number as name, the password as bio, and the listener of its buttons). EditFieldsBinding
 * does the binding.
 */
public abstract class LoginPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView edNickname;
  @NonNull
  public final ImageView detailPanelTitleText;
  @NonNull
  public final ImageView buttonPanelTitleText;
  /**
   * Two EditText fields, nameInput and bioInput, back the name and bio variables respectively.
   */
  @NonNull
  public final EditText nameInput;
  @NonNull
  public final EditText bioInput;
  @NonNull
  public final ImageButton clearButton;
  @NonNull
  public final Button actionButton;
  @NonNull
  public final View pillView;

  /**
   * Protected so the subclass implementing setName can store and read it; the raw ObservableField
   * type leaves the value's type unchecked at compile time.
   */
  @Bindable
  protected ObservableField mName;
  @Bindable
  protected ObservableField mBio;
  /**
   * Held so the implementing subclass can attach the same listener to the layout's views.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected LoginPasswordBinding(Object bindingComponent, View root, int localFieldCount,
      TextView edNickname, ImageView detailPanelTitleText, ImageView buttonPanelTitleText,
      EditText nameInput, EditText bioInput, ImageButton clearButton, Button actionButton,
      View pillView) {
    // localFieldCount tells ViewDataBinding how many observable variables it must track for
    // changes.
    super(bindingComponent, root, localFieldCount);
    this.edNickname = edNickname;
    this.detailPanelTitleText = detailPanelTitleText;
    this.buttonPanelTitleText = buttonPanelTitleText;
    this.nameInput = nameInput;
    this.bioInput = bioInput;
    this.clearButton = clearButton;
    this.actionButton = actionButton;
    this.pillView = pillView;
  }

  /**
   * Nullable per the annotation, so implementations must handle a null field.
   */
  public abstract void setName(@Nullable ObservableField name);

  public abstract void setBio(@Nullable ObservableField bio);

  /**
   * A null listener is allowed by the annotation.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
