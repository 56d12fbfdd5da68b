/*
 * Binds the emoji_line layout, which exposes one TextView under a FrameLayout root. inflate builds
 * the tree, and bind fills the binding from a single lookup.
 */
package app.binding;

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
 * Binding for emoji_line.xml, written from the views that its callers use.
 */
public final class EmojiLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  private EmojiLineBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.text = text;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiLineBinding bind(@NonNull View rootView) {
    // This bind has no labeled block. It makes one View.findViewById call, which searches the root
    // as well as its descendants, and passes the result straight to the constructor.
    TextView text = rootView.findViewById(R.id.text);
    return new EmojiLineBinding((FrameLayout) rootView, text);
  }
}
