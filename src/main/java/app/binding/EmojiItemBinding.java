/*
 * Holds typed references to the two required text views inside an already-inflated view; bind is
 * the only way to build one, and it either finds every child by id and returns the binding or
 * throws naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmojiItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EmojiAppCompatTextView emojiText;

  @NonNull
  public final TextView text;

  private EmojiItemBinding(@NonNull View rootView,
      @NonNull EmojiAppCompatTextView emojiText, @NonNull TextView text) {
    this.rootView = rootView;
    this.emojiText = emojiText;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131365137;
      EmojiAppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = 2131365138;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new EmojiItemBinding(rootView, emojiText, text);
    }
    // Reached only through a break, when id still holds the failed lookup; getResourceName turns
    // that number into the resource's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
