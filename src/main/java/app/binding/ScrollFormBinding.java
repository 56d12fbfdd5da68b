/*
 * Binds a layout rooted at a NestedScrollView that holds an emoji-capable edit text, a send
 * button, a caption and a text view. Only bind is provided, so the caller inflates the view and
 * passes its root. bind finds the four children by id in order and throws a NullPointerException
 * naming the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EmojiAppCompatTextView captionText;

  @NonNull
  public final TextView containerView;

  /**
   * Filled from the view with id inputEditText.
   */
  @NonNull
  public final EmojiAppCompatEditText editText;

  @NonNull
  public final ImageButton sendButton;

  /**
   * Parameter order follows bind's lookup order, not the field order.
   */
  private ScrollFormBinding(@NonNull NestedScrollView rootView,
      @NonNull EmojiAppCompatEditText editText, @NonNull ImageButton sendButton,
      @NonNull EmojiAppCompatTextView captionText, @NonNull TextView containerView) {
    this.rootView = rootView;
    this.editText = editText;
    this.sendButton = sendButton;
    this.captionText = captionText;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // The edit text is checked first. A layout lacking both sendButton and containerView reports
      // sendButton.
      id = R.id.inputEditText;
      EmojiAppCompatEditText editText = (EmojiAppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.captionText;
      EmojiAppCompatTextView captionText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.containerView;
      TextView containerView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // Cast to NestedScrollView only after all four children are found, so another root type
      // throws ClassCastException.
      return new ScrollFormBinding((NestedScrollView) rootView, editText, sendButton, captionText, containerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
