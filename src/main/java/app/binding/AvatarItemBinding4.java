/*
 * Binds a ConstraintLayout-rooted row layout to typed fields, so callers reach its badge, avatar,
 * icon, texts and divider without doing their own lookups. Callers either inflate the layout,
 * which then passes the new root to bind, or pass an existing root to bind directly. bind looks up
 * the eight children in a fixed order. It either returns a fully populated instance or throws,
 * naming the first child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zendator.library.views.EmptyGoneTextView;
import com.zendator.library.views.roundimage.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarItemBinding4 implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to satisfy ViewBinding. It is the same view that was
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EmptyGoneTextView name;

  @NonNull
  public final EmojiAppCompatTextView emojiText;

  @NonNull
  public final TextView label;

  @NonNull
  public final EmptyGoneTextView subtitle;

  @NonNull
  public final View divider;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private AvatarItemBinding4(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
      @NonNull RoundedImageView avatar, @NonNull ImageView icon, @NonNull EmptyGoneTextView name,
      @NonNull EmojiAppCompatTextView emojiText, @NonNull TextView label,
      @NonNull EmptyGoneTextView subtitle, @NonNull View divider) {
    this.rootView = rootView;
    this.badge = badge;
    this.avatar = avatar;
    this.icon = icon;
    this.name = name;
    this.emojiText = emojiText;
    this.label = label;
    this.subtitle = subtitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is wanted, so parent only supplies
    // layout parameters and the root is added by hand below. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(2131558620, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding4 bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching. Breaking out of this labeled block therefore
    // leaves id holding the first view that was not found, and the views after it are not
    // searched.
    missingId: {
      id = 2131362877;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131362899;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131363388;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364560;
      EmptyGoneTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = 2131364965;
      EmojiAppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = 2131365087;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131365207;
      EmptyGoneTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131365533;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new AvatarItemBinding4((ConstraintLayout) rootView, badge, avatar, icon, name,
          emojiText, label, subtitle, divider);
    }
    // Reached only through a break. It turns the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
