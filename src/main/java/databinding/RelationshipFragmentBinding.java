/*
 * Collects five children of the relationship_fragment layout under its FrameLayout root: two
 * UserInputRelationshipSelectView instances, an ImageView and two TextViews. inflate creates the
 * tree and hands it to bind. bind resolves each id in a fixed order and either returns a fully
 * populated binding or throws, naming the first id it could not find. Because the constructor runs
 * only after every check passes, no field of a returned binding is null.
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
import com.zendator.galnoto.user.widget.UserInputRelationshipSelectView;

/**
 * Binding for relationship_fragment.xml, written from the views that its callers use.
 */
public final class RelationshipFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under relationship_select_view; relationshipView is a separate field of the same
   * type, found under relationship_view.
   */
  @NonNull
  public final UserInputRelationshipSelectView relationshipSelectView;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UserInputRelationshipSelectView relationshipView;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all lookups already checked; the argument
   * order here must match the call in bind.
   */
  private RelationshipFragmentBinding(@NonNull FrameLayout rootView, @NonNull UserInputRelationshipSelectView relationshipSelectView, @NonNull ImageView helpIcon, @NonNull TextView titleText, @NonNull UserInputRelationshipSelectView relationshipView, @NonNull TextView title) {
    this.rootView = rootView;
    this.relationshipSelectView = relationshipSelectView;
    this.helpIcon = helpIcon;
    this.titleText = titleText;
    this.relationshipView = relationshipView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationshipFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a tree with no parent: no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelationshipFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.relationship_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationshipFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.relationship_select_view;
      // The result is assigned to the declared type, so a view of another class under this id
      // fails with ClassCastException rather than with the missing-view error.
      UserInputRelationshipSelectView relationshipSelectView = ViewBindings.findChildViewById(rootView, id);
      if (relationshipSelectView == null) {
        break missingId;
      }

      id = R.id.help_icon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.relationship_view;
      UserInputRelationshipSelectView relationshipView = ViewBindings.findChildViewById(rootView, id);
      if (relationshipView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RelationshipFragmentBinding((FrameLayout) rootView, relationshipSelectView, helpIcon, titleText, relationshipView, title);
    }
    // id holds the last id tried, so the exception names the first missing view in lookup order,
    // with the id turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
