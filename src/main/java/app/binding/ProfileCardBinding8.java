/*
 * Binds fourteen required descendant views as public final fields: nested layouts, four
 * ShapeableImageView photos, several text views and a ChildEllipsisLinearLayout, all under a
 * ConstraintLayout root. The only way to create the tree is the three-argument inflate, which
 * inflates a fixed layout resource and delegates to bind; bind can also wrap a tree inflated
 * elsewhere. bind looks each child up by id in a fixed order and stops at the first missing one
 * with an exception naming it. It casts the root only after every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are fixed holders: every field is final and set once in the constructor.
 */
public final class ProfileCardBinding8 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final EmojiAppCompatTextView bioView;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final AppCompatTextView countView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final ShapeableImageView photoFour;

    @NonNull
    public final ShapeableImageView photoOne;

    @NonNull
    public final ShapeableImageView photoThree;

    @NonNull
    public final ShapeableImageView photoTwo;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final ChildEllipsisLinearLayout tagsLayout;

    /**
     * Several parameters share a type (the four ShapeableImageView photos, the three ImageView
     * icons, the two nested ConstraintLayouts), so the compiler cannot catch swapped arguments;
     * bind must pass them in exactly this order.
     */
    private ProfileCardBinding8(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView avatarView, @NonNull final ConstraintLayout bodyLayout,
            @NonNull final EmojiAppCompatTextView bioView, @NonNull final ImageView badgeIcon,
            @NonNull final AppCompatTextView countView, @NonNull final LinearLayout infoLayout,
            @NonNull final ConstraintLayout headerLayout, @NonNull final TextView nameView,
            @NonNull final ShapeableImageView photoFour,
            @NonNull final ShapeableImageView photoOne,
            @NonNull final ShapeableImageView photoThree,
            @NonNull final ShapeableImageView photoTwo, @NonNull final ImageView statusIcon,
            @NonNull final ChildEllipsisLinearLayout tagsLayout) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.bodyLayout = bodyLayout;
        this.bioView = bioView;
        this.badgeIcon = badgeIcon;
        this.countView = countView;
        this.infoLayout = infoLayout;
        this.headerLayout = headerLayout;
        this.nameView = nameView;
        this.photoFour = photoFour;
        this.photoOne = photoOne;
        this.photoThree = photoThree;
        this.photoTwo = photoTwo;
        this.statusIcon = statusIcon;
        this.tagsLayout = tagsLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind, typed as ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static ProfileCardBinding8 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // for that parent while leaving attachment to the next step.
        View root = inflater.inflate(2131559069, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileCardBinding8 bind(@NonNull View rootView) {
        // Reassigned before each lookup so that, when a lookup fails and the block is left, it
        // names the missing child.
        int id;
        // Leaves the block with the id of the first required child that is missing.
        missingId: {
            // Lookups run in this order down to countView; if both nameView and bioView are
            // missing, nameView is the one reported because it is checked first.
            id = R.id.bodyLayout;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.avatarView;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.photoFour;
            ShapeableImageView photoFour = ViewBindings.findChildViewById(rootView, id);
            if (photoFour == null) {
                break missingId;
            }

            id = R.id.photoOne;
            ShapeableImageView photoOne = ViewBindings.findChildViewById(rootView, id);
            if (photoOne == null) {
                break missingId;
            }

            id = R.id.photoThree;
            ShapeableImageView photoThree = ViewBindings.findChildViewById(rootView, id);
            if (photoThree == null) {
                break missingId;
            }

            id = R.id.photoTwo;
            ShapeableImageView photoTwo = ViewBindings.findChildViewById(rootView, id);
            if (photoTwo == null) {
                break missingId;
            }

            id = R.id.badgeIcon;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.tagsLayout;
            ChildEllipsisLinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.nameView;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.bioView;
            EmojiAppCompatTextView bioView = ViewBindings.findChildViewById(rootView, id);
            if (bioView == null) {
                break missingId;
            }

            id = R.id.countView;
            AppCompatTextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout happens only here, after all fourteen lookups
            // succeed, so a wrong root type surfaces as ClassCastException only when every child
            // is present.
            return new ProfileCardBinding8((ConstraintLayout) rootView, avatarView, bodyLayout,
                    bioView, badgeIcon, countView, infoLayout, headerLayout, nameView, photoFour,
                    photoOne, photoThree, photoTwo, statusIcon, tagsLayout);
        }
        // Converts the failing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
