/*
 * Binds a media grid item layout. inflate builds its view tree, and bind resolves fifteen required
 * children by id into public final fields, producing a MediaGridItemBinding whose getRoot returns
 * the inflated ConstraintLayout. The one-argument inflate delegates to the three-argument form
 * with no parent, so no parent layout params are applied and the root is left detached. bind can
 * also be called on its own for a tree inflated elsewhere. Any missing child stops the process
 * with a NullPointerException naming that child's resource, so no field of a returned binding is
 * null.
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

public final class MediaGridItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView badge;

    @NonNull
    public final TextView title;

    @NonNull
    public final ShapeableImageView cover;

    @NonNull
    public final AppCompatImageView icon1;

    @NonNull
    public final AppCompatImageView icon2;

    @NonNull
    public final AppCompatImageView icon3;

    @NonNull
    public final AppCompatImageView icon4;

    /**
     * A ConstraintLayout Group draws nothing itself. It is held here so callers can change the
     * visibility of all the views it references in one call.
     */
    @NonNull
    public final Group groupOne;

    @NonNull
    public final ShapeableImageView thumbnail;

    @NonNull
    public final AppCompatImageView overlayOne;

    @NonNull
    public final AppCompatImageView overlayTwo;

    @NonNull
    public final AppCompatImageView overlayThree;

    @NonNull
    public final AppCompatImageView overlayFour;

    /**
     * Like groupOne, this Group is found by its own id and is required.
     */
    @NonNull
    public final Group groupTwo;

    @NonNull
    public final TextView subtitle;

    /**
     * Private and reachable only through getRoot. bind casts the root it was given to
     * ConstraintLayout before storing it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private MediaGridItemBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatImageView badge, @NonNull final TextView title,
            @NonNull final ShapeableImageView cover, @NonNull final AppCompatImageView icon1,
            @NonNull final AppCompatImageView icon2, @NonNull final AppCompatImageView icon3,
            @NonNull final AppCompatImageView icon4, @NonNull final Group groupOne,
            @NonNull final ShapeableImageView thumbnail, @NonNull final AppCompatImageView overlayOne,
            @NonNull final AppCompatImageView overlayTwo,
            @NonNull final AppCompatImageView overlayThree,
            @NonNull final AppCompatImageView overlayFour, @NonNull final Group groupTwo,
            @NonNull final TextView subtitle) {
        this.rootView = rootView;
        this.badge = badge;
        this.title = title;
        this.cover = cover;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.groupOne = groupOne;
        this.thumbnail = thumbnail;
        this.overlayOne = overlayOne;
        this.overlayTwo = overlayTwo;
        this.overlayThree = overlayThree;
        this.overlayFour = overlayFour;
        this.groupTwo = groupTwo;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaGridItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent leaves the inflater no parent to read layout params from. Passing
        // attachToParent false keeps the three-argument form from calling addView on that null
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaGridItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false here, so the returned View is the layout's root rather than
        // parent. Attaching, when asked for, happens on the next line instead.
        final View root = inflater.inflate(2131559086, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaGridItemBinding bind(@NonNull final View rootView) {
        // Track the id being looked up so a missing view can be reported by name.
        int id;
        // Lookups run in a fixed order and stop at the first miss, and because id is set before
        // each search, it names the failing view. For example, if overlayTwo is absent, id holds
        // its value at the break, overlayThree through subtitle are never searched, and the
        // message shows overlayTwo's resource name.
        missingId: {
            id = 2131364183;
            final AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = 2131364184;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131364185;
            final ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = 2131364186;
            final AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = 2131364187;
            final AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = 2131364188;
            final AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = 2131364189;
            final AppCompatImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = 2131364190;
            // The Group is looked up like any other child, so a layout that drops it fails binding
            // even if the views it referenced are present.
            final Group groupOne = ViewBindings.findChildViewById(rootView, id);
            if (groupOne == null) {
                break missingId;
            }

            id = 2131364191;
            final ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = 2131364192;
            final AppCompatImageView overlayOne = ViewBindings.findChildViewById(rootView, id);
            if (overlayOne == null) {
                break missingId;
            }

            id = 2131364193;
            final AppCompatImageView overlayTwo = ViewBindings.findChildViewById(rootView, id);
            if (overlayTwo == null) {
                break missingId;
            }

            id = 2131364194;
            final AppCompatImageView overlayThree = ViewBindings.findChildViewById(rootView, id);
            if (overlayThree == null) {
                break missingId;
            }

            id = 2131364195;
            final AppCompatImageView overlayFour = ViewBindings.findChildViewById(rootView, id);
            if (overlayFour == null) {
                break missingId;
            }

            id = 2131364196;
            final Group groupTwo = ViewBindings.findChildViewById(rootView, id);
            if (groupTwo == null) {
                break missingId;
            }

            id = 2131364199;
            final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeeded. The cast throws ClassCastException
            // if rootView is some other kind of View.
            return new MediaGridItemBinding((ConstraintLayout) rootView, badge, title, cover, icon1,
                    icon2, icon3, icon4, groupOne, thumbnail, overlayOne, overlayTwo, overlayThree,
                    overlayFour, groupTwo, subtitle);
        }
        // getResourceName throws Resources.NotFoundException instead if rootView's resources do
        // not define the failed id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
