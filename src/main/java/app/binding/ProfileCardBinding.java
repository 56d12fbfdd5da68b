/*
 * Binds a layout whose ConstraintLayout root holds five ImageViews, two ShapeableImageViews, a
 * ChildEllipsisLinearLayout, a Space, seven text views and an overlay view, exposing them as final
 * fields. inflate builds the tree, attaching it only when asked, and delegates to bind; bind can
 * also wrap an existing tree. Seventeen children are looked up by id in ascending id order, and
 * the first one absent aborts with an exception naming it. The root is exposed twice, through
 * getRoot and as contentLayout.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;

public final class ProfileCardBinding implements ViewBinding {

    /**
     * Returned by getRoot; the same object as contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a child view: bind fills it with the root itself, so changes to contentLayout apply to
     * the whole card.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final ShapeableImageView photo;

    @NonNull
    public final ImageView imageTop;

    @NonNull
    public final ImageView imageBottom;

    @NonNull
    public final ImageView imageExtra;

    @NonNull
    public final ChildEllipsisLinearLayout tagLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final View overlay;

    /**
     * Private, so instances come only from bind after all seventeen lookups returned non-null.
     */
    private ProfileCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageLeft,
            @NonNull ShapeableImageView avatar, @NonNull ImageView imageRight,
            @NonNull ShapeableImageView photo, @NonNull ImageView imageTop,
            @NonNull ImageView imageBottom, @NonNull ImageView imageExtra,
            @NonNull ChildEllipsisLinearLayout tagLayout, @NonNull Space spacer,
            @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
            @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
            @NonNull AppCompatTextView label, @NonNull View overlay) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageLeft = imageLeft;
        this.avatar = avatar;
        this.imageRight = imageRight;
        this.photo = photo;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.imageExtra = imageExtra;
        this.tagLayout = tagLayout;
        this.spacer = spacer;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.label = label;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout attributes are not turned into params; the
     * caller attaches the root itself.
     */
    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params match its type; attaching is done separately
        // so bind receives the new root in both cases.
        View root = inflater.inflate(2131558624, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so the binding is built on the same tree the parent now
        // holds.
        return bind(root);
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the break and names the
        // missing view.
        int id;
        // Any null lookup breaks out to the throw; reaching the return requires all seventeen
        // children.
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails at
            // once with ClassCastException and no child is searched.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The id is assigned before the lookup so a failure leaves it pointing at this view.
            id = 2131362941;
            // findChildViewById searches each direct child of rootView and its descendants, never
            // rootView itself, and returns null when the id is not found.
            ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
            if (imageLeft == null) {
                break missingId;
            }

            id = 2131363269;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131363271;
            ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
            if (imageRight == null) {
                break missingId;
            }

            id = 2131363272;
            ShapeableImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = 2131363287;
            ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
            if (imageTop == null) {
                break missingId;
            }

            id = 2131363289;
            ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
            if (imageBottom == null) {
                break missingId;
            }

            id = 2131363290;
            ImageView imageExtra = ViewBindings.findChildViewById(rootView, id);
            if (imageExtra == null) {
                break missingId;
            }

            id = 2131363504;
            // The lookup is generic, so it returns the view already typed as
            // ChildEllipsisLinearLayout without an explicit cast.
            ChildEllipsisLinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missingId;
            }

            id = 2131364113;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = 2131364451;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = 2131364599;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = 2131364607;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = 2131364643;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = 2131364810;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = 2131364965;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = 2131365374;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = 2131365654;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            // rootView and contentLayout refer to the same instance, so both the root field and
            // contentLayout get that view.
            return new ProfileCardBinding((ConstraintLayout) rootView, contentLayout, imageLeft,
                    avatar, imageRight, photo, imageTop, imageBottom, imageExtra, tagLayout, spacer,
                    textOne, textTwo, textThree, textFour, textFive, textSix, label, overlay);
        }
        // getResourceName gives the readable name of the missing id for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a layout that lacks one of these views fails at
        // bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
