/*
 * Keeps two inherited text inputs in step with two ObservableField values in both directions, and
 * gives one click listener to two buttons. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose bits were set. Typing runs the other way: each
 * InverseBindingListener copies the input's text into the current field, and that marks the field
 * dirty again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EditFieldsBinding extends LoginPasswordBinding {

  /**
   * Maps four view IDs to slots 5 through 8 of the nine-slot array built by mapBindings. Slots 0
   * to 4 hold the tagged views whose tags the constructor clears.
   */
  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(2131365851, 5);
    VIEWS_WITH_IDS.put(2131362302, 6);
    VIEWS_WITH_IDS.put(2131362305, 7);
    VIEWS_WITH_IDS.put(2131362312, 8);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // writes text typed into nameInput back into name
  private InverseBindingListener nameTextWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of name.set((java.lang.String) callbackArg_0)
      java.lang.String nameSetCallbackArg0 = TextViewBindingAdapter.getTextString(nameInput);
      // name
      androidx.databinding.ObservableField name = mName;

      // With no field set, the typed text is dropped instead of stored.
      if (name != null) {
        // read name.set(x)
        name.set(nameSetCallbackArg0);
      }
    }
  };
  // writes text typed into bioInput back into bio
  private InverseBindingListener bioTextWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of bio.set((java.lang.String) callbackArg_0)
      java.lang.String bioSetCallbackArg0 = TextViewBindingAdapter.getTextString(bioInput);
      // bio
      androidx.databinding.ObservableField bio = mBio;

      // As for name, a null bio field discards what was typed.
      if (bio != null) {
        // read bio.set(x)
        bio.set(bioSetCallbackArg0);
      }
    }
  };

  public EditFieldsBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // The 9 is the slot count, so every index the private constructor reads from bindings must
    // stay below it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEWS_WITH_IDS));
  }
  private EditFieldsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[2]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.Button) bindings[4]
        , (android.view.View) bindings[5]
        );
    this.nameInput.setTag(null);
    this.bioInput.setTag(null);
    this.clearButton.setTag(null);
    this.actionButton.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding so the binding can be found again from its root view.
    setRootTag(root);
    // Runs after the field initializer has set mDirtyFlags to all ones. It replaces that with 0x8,
    // so the first pass installs the text watchers and, through the masks in executeBindings,
    // binds every view.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: 0x8 alone is enough, because every mask in executeBindings (0xb,
      // 0x9, 0xa, 0xc) includes it.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setName(@androidx.annotation.Nullable ObservableField name) {
    // Slot 0 ties this field to case 0 of onFieldChange; registering again moves change tracking
    // from any earlier field to this one.
    updateRegistration(0, name);
    this.mName = name;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setBio(@androidx.annotation.Nullable ObservableField bio) {
    updateRegistration(1, bio);
    this.mBio = bio;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  /**
   * localFieldId is the slot passed to updateRegistration (0 for name, 1 for bio). Returning true
   * tells the base class that a rebind is needed.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeName((ObservableField) object, fieldId);
      case 1 :
        return onChangeBio((ObservableField) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBio(ObservableField Bio, int fieldId) {
    // ObservableField.set reports fieldId 0, so a new value sets the bio bit; other ids are
    // ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeName(ObservableField Name, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags in one locked step. A change made while the views are being
    // updated then sets a fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField name = mName;
    androidx.databinding.ObservableField bio = mBio;
    android.view.View.OnClickListener clickListener = mClickListener;
    java.lang.String nameGet = null;
    java.lang.String bioGet = null;

    // 0xb covers name, bio and the full-rebind bit. Example: after setBio alone the flags are 0x2,
    // so 0x2 & 0x9 is 0 and name is not read, while 0x2 & 0xa passes and only bioInput is updated.
    if ((dirtyFlags & 0xbL) != 0) {
        if ((dirtyFlags & 0x9L) != 0) {
            if (name != null) {
                // read name.get()
                nameGet = (java.lang.String) name.get();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if (bio != null) {
                // read bio.get()
                bioGet = (java.lang.String) bio.get();
            }
        }
    }
    // A null field leaves nameGet null, which empties the input.
    if ((dirtyFlags & 0x9L) != 0) {

        TextViewBindingAdapter.setText(this.nameInput, nameGet);
    }
    // Only the full-rebind bit installs the watchers, which is why the constructor's first pass
    // must carry 0x8.
    if ((dirtyFlags & 0x8L) != 0) {

        TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null
            , null, nameTextWatcher);
        TextViewBindingAdapter.setTextWatcher(this.bioInput, null, null
            , null, bioTextWatcher);
    }
    if ((dirtyFlags & 0xaL) != 0) {

        TextViewBindingAdapter.setText(this.bioInput, bioGet);
    }
    // 0xc passes after setClickListener or a full rebind. Both buttons get the same listener, and
    // a null one leaves both without a handler.
    if ((dirtyFlags & 0xcL) != 0) {

        this.clearButton.setOnClickListener(clickListener);
        this.actionButton.setOnClickListener(clickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): name
      flag 1 (0x2L): bio
      flag 2 (0x4L): clickListener
      flag 3 (0x8L): null
  flag mapping end*/
}
