/*
 * Gives typed access to a list-item layout whose ConstraintLayout root holds fifteen required
 * children: nine AppCompatImageViews, two ShapeableImageViews, two TextViews and two Group
 * helpers. Either inflate overload builds the tree from one fixed layout resource and passes its
 * root to bind. bind resolves the children one by one in field order and throws on the first that
 * is missing or of the wrong type. The built object only stores those references, so it is
 * complete from construction on.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class ImageListItemBinding implements ViewBinding {

    /**
     * Held privately and exposed through getRoot, which returns it typed as ConstraintLayout so
     * callers need no cast.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final AppCompatImageView badgeIcon;
    @NonNull
    public final AppCompatImageView firstIcon;
    @NonNull
    public final AppCompatImageView secondIcon;
    @NonNull
    public final AppCompatImageView thirdIcon;
    /**
     * A ConstraintLayout Group draws nothing itself; visibility or elevation set on it is applied
     * to every view it references, so one call can show or hide several views at once.
     */
    @NonNull
    public final Group firstGroup;
    @NonNull
    public final ShapeableImageView photoImage;
    @NonNull
    public final AppCompatImageView fourthIcon;
    @NonNull
    public final AppCompatImageView fifthIcon;
    @NonNull
    public final AppCompatImageView sixthIcon;
    @NonNull
    public final AppCompatImageView seventhIcon;
    /**
     * Like firstGroup, a Group helper whose visibility changes carry over to the views it
     * references.
     */
    @NonNull
    public final Group secondGroup;
    @NonNull
    public final TextView footerText;

    private ImageListItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView iconView,
            @NonNull TextView labelText,
            @NonNull ShapeableImageView avatarImage,
            @NonNull AppCompatImageView badgeIcon,
            @NonNull AppCompatImageView firstIcon,
            @NonNull AppCompatImageView secondIcon,
            @NonNull AppCompatImageView thirdIcon,
            @NonNull Group firstGroup,
            @NonNull ShapeableImageView photoImage,
            @NonNull AppCompatImageView fourthIcon,
            @NonNull AppCompatImageView fifthIcon,
            @NonNull AppCompatImageView sixthIcon,
            @NonNull AppCompatImageView seventhIcon,
            @NonNull Group secondGroup,
            @NonNull TextView footerText) {
        this.root = root;
        this.iconView = iconView;
        this.labelText = labelText;
        this.avatarImage = avatarImage;
        this.badgeIcon = badgeIcon;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstGroup = firstGroup;
        this.photoImage = photoImage;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.seventhIcon = seventhIcon;
        this.secondGroup = secondGroup;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and attachToRoot false, so the view is never attached and the inflater
     * has no parent to build the root's layout params from; the caller must add the root to a
     * container itself.
     */
    @NonNull
    public static ImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageListItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToRoot) {
        // attachToRoot false keeps inflate returning the layout's root, which bind needs, while a
        // non-null parent still supplies layout params; attaching happens on the next lines
        // instead.
        View root = inflater.inflate(2131559082, parent, false);
        // With attachToRoot true a non-null parent is required, since addView is invoked on it.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageListItemBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the message built from it names the ID that
        // failed; when several views are missing, only the first in field order is reported.
        int id = 2131364183;
        // findChildViewById searches only below view, not view itself, and returns null when
        // nothing matches; a match of another type makes this cast throw ClassCastException
        // instead.
        AppCompatImageView iconView =
                (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (iconView == null) {
            // getResourceName converts the numeric ID to its resource name for the message, and
            // itself throws Resources.NotFoundException if these resources do not define the ID.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364184;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364185;
        ShapeableImageView avatarImage =
                (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364186;
        AppCompatImageView badgeIcon =
                (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (badgeIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364187;
        AppCompatImageView firstIcon =
                (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (firstIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364188;
        AppCompatImageView secondIcon =
                (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (secondIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364189;
        AppCompatImageView thirdIcon =
                (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (thirdIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364190;
        // A Group is looked up like any other child, so a layout without it fails binding just as
        // a missing image would.
        Group firstGroup = (Group) ViewBindings.findChildViewById(view, id);
        if (firstGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364191;
        ShapeableImageView photoImage =
                (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (photoImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364192;
        AppCompatImageView fourthIcon =
                (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (fourthIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364193;
        AppCompatImageView fifthIcon =
                (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (fifthIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364194;
        AppCompatImageView sixthIcon =
                (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (sixthIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364195;
        AppCompatImageView seventhIcon =
                (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (seventhIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364196;
        Group secondGroup = (Group) ViewBindings.findChildViewById(view, id);
        if (secondGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364199;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The cast of view itself rejects a root that is not a ConstraintLayout, and it happens
        // only after every child has been found.
        return new ImageListItemBinding(
                (ConstraintLayout) view,
                iconView,
                labelText,
                avatarImage,
                badgeIcon,
                firstIcon,
                secondIcon,
                thirdIcon,
                firstGroup,
                photoImage,
                fourthIcon,
                fifthIcon,
                sixthIcon,
                seventhIcon,
                secondGroup,
                footerText);
    }
}
