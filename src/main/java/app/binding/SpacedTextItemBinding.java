/*
 * Gives typed access to the eight child views of the spaced_text_item layout, rooted in a
 * ConstraintLayout: an avatar image, two Space views, three text views and two plain divider
 * views. inflate builds the layout and hands its root to bind, which can also wrap a view inflated
 * elsewhere. bind requires every child, checking them in declaration order and throwing for the
 * first id with no match, so a returned instance never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class SpacedTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Space leftSpace;

  @NonNull
  public final Space rightSpace;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Private, so bind is the single path to an instance and its null checks always run first.
   */
  private SpacedTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull Space leftSpace, @NonNull Space rightSpace, @NonNull TextView nameText,
      @NonNull TextView dateText, @NonNull AppCompatTextView contentText,
      @NonNull View topDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.leftSpace = leftSpace;
    this.rightSpace = rightSpace;
    this.nameText = nameText;
    this.dateText = dateText;
    this.contentText = contentText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacedTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing and returns the new root, with parent only lending
    // LayoutParams; when attachToParent is true the root is added to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.spaced_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacedTextItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this block carries the id of the view
    // that could not be found.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.left_space;
      Space leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.right_space;
      Space rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.content_text;
      // contentText is typed AppCompatTextView, so the view carrying content_text must be of that
      // type or a subclass; a plain TextView there would fail with ClassCastException.
      AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, and the instance is built only after all eight
      // lookups have succeeded.
      return new SpacedTextItemBinding((ConstraintLayout) rootView, avatar, leftSpace, rightSpace,
          nameText, dateText, contentText, topDivider, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
