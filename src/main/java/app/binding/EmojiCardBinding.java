/*
 * Binds the emoji_card layout to one ImageView and two TextViews. inflate builds the tree, and
 * bind looks up photo, emoji_text1 and emoji_text2 in that order, breaking out at the first one
 * not found so the error can name it. With all three found, the root is cast to FrameLayout and
 * the fields are filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for emoji_card.xml, written from the views that its callers use.
 */
public final class EmojiCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView emojiText1;

  @NonNull
  public final TextView emojiText2;

  private EmojiCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView photo,
      @NonNull TextView emojiText1, @NonNull TextView emojiText2) {
    this.rootView = rootView;
    this.photo = photo;
    this.emojiText1 = emojiText1;
    this.emojiText2 = emojiText2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A binding made this way has no parent, so its root carries no layout params from a container
    // until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.emoji_text1;
      TextView emojiText1 = ViewBindings.findChildViewById(rootView, id);
      if (emojiText1 == null) {
        break missingId;
      }

      id = R.id.emoji_text2;
      TextView emojiText2 = ViewBindings.findChildViewById(rootView, id);
      if (emojiText2 == null) {
        break missingId;
      }

      return new EmojiCardBinding((FrameLayout) rootView, photo, emojiText1, emojiText2);
    }
    // Reached only after a break, so id is the first of the three ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
