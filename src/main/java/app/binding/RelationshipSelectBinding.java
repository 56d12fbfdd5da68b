/*
 * Holds typed references to the views of the relationship_select layout. inflate creates
 * R.layout.relationship_select, optionally adds it to a parent, and calls bind. bind looks up
 * seven required children in order, then casts the root to ConstraintLayout. It throws with the
 * first id that is missing, so a returned instance always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.user.widget.UserInputRelationshipSelectView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class RelationshipSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.relationshipTitle. In the same way, nameText is filled from
     * R.id.relationshipName, so errors for these two use the id names.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final UserInputRelationshipSelectView relationshipSelect;

    @NonNull
    public final View divider;

    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * Only bind calls this. Arguments must stay in the same order as that call, since three
     * neighbouring parameters are AppCompatTextView.
     */
    private RelationshipSelectBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
            @NonNull ImageView iconImage, @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView descriptionText, @NonNull UserInputRelationshipSelectView relationshipSelect,
            @NonNull View divider, @NonNull TitleBarLayout titleBar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.relationshipSelect = relationshipSelect;
        this.divider = divider;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelationshipSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the tree with no parent and leaves it unattached; the caller must add getRoot to
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelationshipSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies LayoutParams only. Attaching is done separately so the inflater
        // returns the layout root, which bind needs.
        View root = inflater.inflate(R.layout.relationship_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelationshipSelectBinding bind(@NonNull View rootView) {
        int id;
        // A miss breaks out of this block, and success returns inside it, so control reaches the
        // code after the block only when a view is missing.
        missingId: {
            // The first lookup; lookups stop at the first missing id. For example, if
            // relationshipTitle is absent, no later view is checked.
            id = R.id.relationshipTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.relationshipName;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.relationshipSelect;
            UserInputRelationshipSelectView relationshipSelect = ViewBindings.findChildViewById(rootView, id);
            if (relationshipSelect == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast happens only after all seven lookups succeed.
            return new RelationshipSelectBinding((ConstraintLayout) rootView, titleText, iconImage, nameText,
                    descriptionText, relationshipSelect, divider, titleBar);
        }
        // Resolves the failing id to its package:id/entry name for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
