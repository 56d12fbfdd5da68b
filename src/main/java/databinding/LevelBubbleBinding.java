/*
 * Binds the level-bubble layout, a FrameLayout root holding a TextView and an ImageView, to typed
 * fields. inflate creates the view tree from R.layout.level_bubble and calls bind, which looks up
 * level_text and then level_icon and throws if either is absent. As a result, every field of a
 * returned binding is non-null.
 */
package databinding;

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
 * Binding for level_bubble.xml, written from the views that its callers use.
 */
public final class LevelBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final ImageView levelIcon;

  /**
   * Reached only from bind, once both child views are known to exist.
   */
  private LevelBubbleBinding(@NonNull FrameLayout rootView, @NonNull TextView levelText, @NonNull ImageView levelIcon) {
    this.rootView = rootView;
    this.levelText = levelText;
    this.levelIcon = levelIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and then added to parent only on request, so attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static LevelBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.level_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelBubbleBinding bind(@NonNull View rootView) {
    // Set before each lookup; when level_text is found but level_icon is not, id holds
    // R.id.level_icon and its resource name goes into the exception message.
    int id;
    missingId: {
      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LevelBubbleBinding((FrameLayout) rootView, levelText, levelIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
