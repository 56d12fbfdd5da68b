/*
 * Wraps an inflated emoji_keypad layout so its eight EmojiAppCompatButton children can be used as
 * typed fields instead of repeated id lookups. inflate builds R.layout.emoji_keypad and hands the
 * root to bind, and bind can also be called on a root the caller already holds. bind finds every
 * button under the root before calling the private constructor, so a returned binding has all
 * eight fields set. If any button is absent, bind throws instead of returning a partly filled
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class EmojiKeypadBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to ConstraintLayout, and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiAppCompatButton keypadButton1;

  @NonNull
  public final EmojiAppCompatButton keypadButton2;

  @NonNull
  public final EmojiAppCompatButton keypadButton3;

  @NonNull
  public final EmojiAppCompatButton keypadButton4;

  @NonNull
  public final EmojiAppCompatButton keypadButton5;

  @NonNull
  public final EmojiAppCompatButton keypadButton6;

  @NonNull
  public final EmojiAppCompatButton keypadButton7;

  @NonNull
  public final EmojiAppCompatButton keypadButton8;

  private EmojiKeypadBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiAppCompatButton keypadButton1, @NonNull EmojiAppCompatButton keypadButton2,
      @NonNull EmojiAppCompatButton keypadButton3, @NonNull EmojiAppCompatButton keypadButton4,
      @NonNull EmojiAppCompatButton keypadButton5, @NonNull EmojiAppCompatButton keypadButton6,
      @NonNull EmojiAppCompatButton keypadButton7, @NonNull EmojiAppCompatButton keypadButton8) {
    this.rootView = rootView;
    this.keypadButton1 = keypadButton1;
    this.keypadButton2 = keypadButton2;
    this.keypadButton3 = keypadButton3;
    this.keypadButton4 = keypadButton4;
    this.keypadButton5 = keypadButton5;
    this.keypadButton6 = keypadButton6;
    this.keypadButton7 = keypadButton7;
    this.keypadButton8 = keypadButton8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false, so the inflater can use it for the root's
    // layout parameters without adding the root. The addView below is then the only place the root
    // gets attached, and the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.emoji_keypad, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiKeypadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, and the end of the block can only be left by a break because its
    // last statement returns. For example, if keypad_button1 and keypad_button2 are found but
    // keypad_button3 is not, id still holds R.id.keypad_button3 when control leaves, and buttons 4
    // to 8 are never searched.
    missingId: {
      id = R.id.keypad_button1;
      EmojiAppCompatButton keypadButton1 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton1 == null) {
        break missingId;
      }

      id = R.id.keypad_button2;
      EmojiAppCompatButton keypadButton2 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton2 == null) {
        break missingId;
      }

      id = R.id.keypad_button3;
      EmojiAppCompatButton keypadButton3 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton3 == null) {
        break missingId;
      }

      id = R.id.keypad_button4;
      EmojiAppCompatButton keypadButton4 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton4 == null) {
        break missingId;
      }

      id = R.id.keypad_button5;
      EmojiAppCompatButton keypadButton5 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton5 == null) {
        break missingId;
      }

      id = R.id.keypad_button6;
      EmojiAppCompatButton keypadButton6 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton6 == null) {
        break missingId;
      }

      id = R.id.keypad_button7;
      EmojiAppCompatButton keypadButton7 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton7 == null) {
        break missingId;
      }

      id = R.id.keypad_button8;
      EmojiAppCompatButton keypadButton8 = ViewBindings.findChildViewById(rootView, id);
      if (keypadButton8 == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root of another type passes all checks and then
      // throws ClassCastException here.
      return new EmojiKeypadBinding((ConstraintLayout) rootView, keypadButton1, keypadButton2,
          keypadButton3, keypadButton4, keypadButton5, keypadButton6, keypadButton7, keypadButton8);
    }
    // getResourceName gives the id's package:type/entry name for the message, or throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
