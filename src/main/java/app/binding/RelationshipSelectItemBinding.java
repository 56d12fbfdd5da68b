/*
 * Inflates or binds the relationship_select_item layout, a ConstraintLayout root with an icon,
 * title and subtitle text views and a UserInputRelationshipSelectView. inflate hands the new root
 * to bind, which finds the four children in order and throws a NullPointerException naming the
 * first missing id, so every field of a returned instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.user.widget.UserInputRelationshipSelectView;

public final class RelationshipSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final UserInputRelationshipSelectView relationshipSelect;

  private RelationshipSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull UserInputRelationshipSelectView relationshipSelect) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.relationshipSelect = relationshipSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationshipSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the parent only supplies layout params, and the explicit addView
    // attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.relationship_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationshipSelectItemBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.relationshipSelect;
      // The lookup's generic type is inferred from this declaration, so a view with this id of
      // another class throws ClassCastException instead of the missing-view exception.
      UserInputRelationshipSelectView relationshipSelect = ViewBindings.findChildViewById(rootView, id);
      if (relationshipSelect == null) {
        break missingId;
      }

      return new RelationshipSelectItemBinding((ConstraintLayout) rootView, icon, titleText,
          subtitleText, relationshipSelect);
    }
    // id holds the id of the lookup that failed, for example relationshipSelect when the first
    // three views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
