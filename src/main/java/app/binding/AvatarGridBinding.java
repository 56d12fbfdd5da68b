/*
 * Holds typed references to the fifteen child views of one inflated layout whose root is a
 * ConstraintLayout, so callers can reach them without repeated lookups. Callers get an instance
 * from inflate, which inflates the layout and hands the new root to bind, or they call bind
 * directly on a view tree built elsewhere. bind looks up each required child by id in a fixed
 * order and throws on the first one that is absent, so a returned binding has no null field. The
 * fields are final and set once in the private constructor, and getRoot returns the same root that
 * bind was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarGridBinding implements ViewBinding {

    /**
     * Exposed only through getRoot; typed as ConstraintLayout because bind casts the root to that
     * type before constructing.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final AppCompatImageView icon1;

    @NonNull
    public final AppCompatImageView icon2;

    @NonNull
    public final AppCompatImageView icon3;

    @NonNull
    public final AppCompatTextView title;

    /**
     * A ConstraintLayout Group changes the visibility of the views it references when its own
     * visibility is set, so toggling group1 or group2 can show or hide several of the views below
     * at once.
     */
    @NonNull
    public final Group group1;

    @NonNull
    public final Group group2;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView infoText;

    @NonNull
    public final ShapeableImageView cover;

    @NonNull
    public final AppCompatImageView icon4;

    @NonNull
    public final AppCompatImageView icon5;

    @NonNull
    public final AppCompatImageView icon6;

    @NonNull
    public final AppCompatImageView icon7;

    @NonNull
    public final AppCompatImageView icon8;

    /**
     * Private, so instances come only from bind, which passes a constructor argument only after
     * its lookup returned non-null.
     */
    private AvatarGridBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatar,
            @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
            @NonNull AppCompatImageView icon3, @NonNull AppCompatTextView title,
            @NonNull Group group1, @NonNull Group group2, @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView infoText, @NonNull ShapeableImageView cover,
            @NonNull AppCompatImageView icon4, @NonNull AppCompatImageView icon5,
            @NonNull AppCompatImageView icon6, @NonNull AppCompatImageView icon7,
            @NonNull AppCompatImageView icon8) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.title = title;
        this.group1 = group1;
        this.group2 = group2;
        this.nameText = nameText;
        this.infoText = infoText;
        this.cover = cover;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the inflater has nothing to build layout params against, so the root's own
     * layout attributes are not turned into params; this suits callers that add the root to a
     * container themselves.
     */
    @NonNull
    public static AvatarGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params of the parent's type;
        // attaching is done on the next lines instead, so the same root reaches bind either way.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(2131558529, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarGridBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its value survives the break and can name the view
        // that was not found.
        int id;
        // A null lookup breaks out of this block to the throw below; control reaches the return
        // only when all fifteen lookups succeed.
        missingId: {
            // The id is stored before each lookup so that after a break it still holds the id that
            // failed. Lookups run in ascending id order, so when several views are missing the
            // message names the one with the lowest id.
            id = 2131364201;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null when rootView is not a ViewGroup or no child
            // carries the id.
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131364202;
            AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = 2131364203;
            AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = 2131364204;
            AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = 2131364205;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131364206;
            Group group1 = ViewBindings.findChildViewById(rootView, id);
            if (group1 == null) {
                break missingId;
            }

            id = 2131364207;
            Group group2 = ViewBindings.findChildViewById(rootView, id);
            if (group2 == null) {
                break missingId;
            }

            id = 2131364208;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = 2131364209;
            AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = 2131364210;
            ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = 2131364211;
            AppCompatImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = 2131364212;
            AppCompatImageView icon5 = ViewBindings.findChildViewById(rootView, id);
            if (icon5 == null) {
                break missingId;
            }

            id = 2131364213;
            AppCompatImageView icon6 = ViewBindings.findChildViewById(rootView, id);
            if (icon6 == null) {
                break missingId;
            }

            id = 2131364214;
            AppCompatImageView icon7 = ViewBindings.findChildViewById(rootView, id);
            if (icon7 == null) {
                break missingId;
            }

            id = 2131364215;
            AppCompatImageView icon8 = ViewBindings.findChildViewById(rootView, id);
            if (icon8 == null) {
                break missingId;
            }

            // The cast runs only after all lookups passed; a root that is not a ConstraintLayout
            // throws ClassCastException here instead of the missing-view error.
            return new AvatarGridBinding((ConstraintLayout) rootView, avatar, icon1, icon2, icon3,
                    title, group1, group2, nameText, infoText, cover, icon4, icon5, icon6, icon7,
                    icon8);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException if those resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here instead of returning null means a mismatch between layout and binding
        // surfaces at bind time, not later as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
