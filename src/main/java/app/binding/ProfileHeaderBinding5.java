/*
 * Binds a profile header layout: a ConstraintLayout root with a badge image, five shapeable
 * images, a tag row, a spacer, eight text views and a divider. inflate creates the tree without
 * attaching it through the inflater and then calls bind. bind looks up the seventeen children in a
 * fixed order and builds the holder only when every lookup succeeds. The root is stored twice, as
 * rootLayout and as contentLayout, so both fields and getRoot refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileHeaderBinding5 implements ViewBinding {

    /**
     * Root view; getRoot returns it.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Same object as rootLayout, because bind passes the cast root for both arguments.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView badgeImage;
    public final ShapeableImageView avatarImage;
    public final ShapeableImageView frameImage;
    public final ShapeableImageView thumbnail1;
    public final ShapeableImageView thumbnail2;
    public final ShapeableImageView thumbnail3;
    public final ChildEllipsisLinearLayout tagLayout;
    public final Space spacer;
    public final TextView nameText;
    public final TextView ageText;
    public final TextView cityText;
    public final TextView bioText;
    public final TextView followText;
    public final TextView fansText;
    public final AppCompatTextView verifiedText;
    public final TextView statusText;
    public final View divider;

    public static ProfileHeaderBinding5 bind(View view) {
        final ImageView badgeImage;
        // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when all children exist.
        var layout = (ConstraintLayout) view;
        // id is reassigned in each condition right before its lookup, so after a failed lookup it
        // still holds that lookup's id. For example, if the fifth lookup (thumbnail2) returns
        // null, id keeps the fifth value and the exception names it.
        var id = 2131362941;
        // Each nested test runs only after the one before it found its view; a null anywhere skips
        // every later lookup and falls through to the throw.
        if ((badgeImage = ((ImageView) ViewBindings.findChildViewById(view, id))) != null) {
            final ShapeableImageView avatarImage;
            if ((avatarImage = ((ShapeableImageView) ViewBindings.findChildViewById(view, id = 2131363267))) != null) {
                final ShapeableImageView frameImage;
                if ((frameImage = ((ShapeableImageView) ViewBindings.findChildViewById(view, id = 2131363268))) != null) {
                    final ShapeableImageView thumbnail1;
                    if ((thumbnail1 = ((ShapeableImageView) ViewBindings.findChildViewById(view, id = 2131363269))) != null) {
                        final ShapeableImageView thumbnail2;
                        if ((thumbnail2 = ((ShapeableImageView) ViewBindings.findChildViewById(view, id = 2131363271))) != null) {
                            final ShapeableImageView thumbnail3;
                            if ((thumbnail3 = ((ShapeableImageView) ViewBindings.findChildViewById(view, id = 2131363272))) != null) {
                                final ChildEllipsisLinearLayout tagLayout;
                                if ((tagLayout = ((ChildEllipsisLinearLayout) ViewBindings.findChildViewById(view, id = 2131363504))) != null) {
                                    final Space spacer;
                                    if ((spacer = ((Space) ViewBindings.findChildViewById(view, id = 2131364113))) != null) {
                                        final TextView nameText;
                                        if ((nameText = ((TextView) ViewBindings.findChildViewById(view, id = 2131364451))) != null) {
                                            final TextView ageText;
                                            if ((ageText = ((TextView) ViewBindings.findChildViewById(view, id = 2131364599))) != null) {
                                                final TextView cityText;
                                                if ((cityText = ((TextView) ViewBindings.findChildViewById(view, id = 2131364607))) != null) {
                                                    final TextView bioText;
                                                    if ((bioText = ((TextView) ViewBindings.findChildViewById(view, id = 2131364643))) != null) {
                                                        final TextView followText;
                                                        if ((followText = ((TextView) ViewBindings.findChildViewById(view, id = 2131364810))) != null) {
                                                            final TextView fansText;
                                                            if ((fansText = ((TextView) ViewBindings.findChildViewById(view, id = 2131364965))) != null) {
                                                                final AppCompatTextView verifiedText;
                                                                // Cast to AppCompatTextView rather than TextView, so
                                                                // the view at this id must be that class or a
                                                                // subclass. Otherwise ClassCastException is thrown
                                                                // instead of the missing-view exception.
                                                                if ((verifiedText = ((AppCompatTextView) ViewBindings.findChildViewById(view, id = 2131365374))) != null) {
                                                                    final TextView statusText;
                                                                    if ((statusText = ((TextView) ViewBindings.findChildViewById(view, id = 2131365430))) != null) {
                                                                        final View divider;
                                                                        // Last required child. Only here, with all seventeen
                                                                        // lookups non-null, is the holder built, with the
                                                                        // root passed as both rootLayout and contentLayout.
                                                                        if ((divider = ViewBindings.findChildViewById(view, id = 2131365654)) != null)
                                                                            return new ProfileHeaderBinding5(
                                                                                    layout, layout, badgeImage, avatarImage, frameImage,
                                                                                    thumbnail1, thumbnail2, thumbnail3, tagLayout, spacer, nameText, ageText, cityText, bioText, followText, fansText,
                                                                                    verifiedText, statusText, divider);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on any null lookup; getResourceName converts the id held at that point into a
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Without a parent, the inflater cannot generate layout params from one, and nothing is
     * attached.
     */
    public static ProfileHeaderBinding5 inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is given to inflate only for layout params. attachToRoot is false, so bind
     * receives the inflated root, not the parent. When attachToParent is true, viewGroup must be
     * non-null for addView.
     */
    public static ProfileHeaderBinding5 inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(2131558623, viewGroup, false);
        if (attachToParent)
            viewGroup.addView(inflate);
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Parameter order here must match the call in bind. The assignments run in a different order,
     * which has no effect because each field is set once from its own parameter.
     */
    private ProfileHeaderBinding5(ConstraintLayout rootLayout, ConstraintLayout contentLayout, ImageView badgeImage, ShapeableImageView avatarImage, ShapeableImageView frameImage, ShapeableImageView thumbnail1, ShapeableImageView thumbnail2, ShapeableImageView thumbnail3, ChildEllipsisLinearLayout tagLayout, Space spacer, TextView nameText, TextView ageText, TextView cityText, TextView bioText, TextView followText, TextView fansText, AppCompatTextView verifiedText, TextView statusText, View divider) {
        this.rootLayout = rootLayout;
        this.badgeImage = badgeImage;
        this.avatarImage = avatarImage;
        this.frameImage = frameImage;
        this.thumbnail1 = thumbnail1;
        this.thumbnail2 = thumbnail2;
        this.thumbnail3 = thumbnail3;
        this.tagLayout = tagLayout;
        this.spacer = spacer;
        this.nameText = nameText;
        this.ageText = ageText;
        this.cityText = cityText;
        this.bioText = bioText;
        this.followText = followText;
        this.fansText = fansText;
        this.verifiedText = verifiedText;
        this.statusText = statusText;
        this.divider = divider;
        this.contentLayout = contentLayout;
    }
}
