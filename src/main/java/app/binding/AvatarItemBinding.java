/*
 * A view binding for avatar_item_app: the inflate overloads inflate that layout and pass its root
 * to bind, which looks up ten child views by id and hands them with the FrameLayout root to the
 * private constructor. All lookups sit in one labeled block, so a missing view breaks out to a
 * single throw instead of a throw for each lookup.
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
 * Binding for avatar_item_app.xml, written from the views that its callers use.
 */
public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View secondGroup;

  @NonNull
  public final View firstGroup;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView closeIcon;

  private AvatarItemBinding(@NonNull FrameLayout rootView, @NonNull View secondGroup, @NonNull View firstGroup, @NonNull ImageView photoImage, @NonNull ImageView avatarImage, @NonNull TextView footerText, @NonNull TextView labelText, @NonNull ImageView avatar, @NonNull TextView subText, @NonNull TextView nameText, @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.secondGroup = secondGroup;
    this.firstGroup = firstGroup;
    this.photoImage = photoImage;
    this.avatarImage = avatarImage;
    this.footerText = footerText;
    this.labelText = labelText;
    this.avatar = avatar;
    this.subText = subText;
    this.nameText = nameText;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the layout's root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added afterwards, so the returned view is the layout's root, which
    // bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.avatar_item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull View rootView) {
    // Declared outside the block so the throw after it can read the id of the lookup that failed.
    int id;
    // Each break leaves this block with id set to the view that was just not found; the return at
    // its end is reached only when all ten were found, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.second_group;
      View secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.first_group;
      View firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      // The ids mix camelCase, as here, with snake_case, as in second_group and sub_text; the
      // field names are camelCase either way.
      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups, so a root of another class throws
      // ClassCastException only once every child exists.
      return new AvatarItemBinding((FrameLayout) rootView, secondGroup, firstGroup, photoImage, avatarImage, footerText, labelText, avatar, subText, nameText, closeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
