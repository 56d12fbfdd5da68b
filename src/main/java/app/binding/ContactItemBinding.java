/*
 * Gives typed access to the five child views of a layout whose root is a ConstraintLayout, so
 * callers need no lookups of their own. Either inflate method builds the view tree and passes its
 * root to bind. bind finds each child by ID in a fixed order and builds an instance only when all
 * five are present; otherwise it throws. Every field is final and set once, and getRoot returns
 * exactly the view that was handed to bind.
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

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactItemBinding implements ViewBinding {
    /**
     * Root of the bound tree, private and reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView contactSquare;
    @NonNull
    public final TextView contactTv;
    @NonNull
    public final AppCompatImageView displayImg;
    @NonNull
    public final ShapeableImageView headImg;
    @NonNull
    public final TextView nameTv;

    private ContactItemBinding(@NonNull ConstraintLayout constraintLayout,
                               @NonNull AppCompatImageView appCompatImageView,
                               @NonNull TextView textView,
                               @NonNull AppCompatImageView appCompatImageView2,
                               @NonNull ShapeableImageView shapeableImageView,
                               @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.contactSquare = appCompatImageView;
        this.contactTv = textView;
        this.displayImg = appCompatImageView2;
        this.headImg = shapeableImageView;
        this.nameTv = textView2;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContactItemBinding bind(@NonNull View view) {
        // i is reassigned before every lookup, so when any lookup returns null, control leaves the
        // nest with i still holding the ID that failed, ready for the exception message.
        int i = 2131364183;
        // findChildViewById searches below the given view, not the view itself. If a view with
        // this ID exists but has a different class, this cast throws ClassCastException instead of
        // the missing-view error.
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (appCompatImageView != null) {
            i = 2131364184;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = 2131364197;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (appCompatImageView2 != null) {
                    i = 2131364198;
                    ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, i);
                    if (shapeableImageView != null) {
                        i = 2131364199;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            // The root cast means bind accepts only a ConstraintLayout as its
                            // argument; any other root fails here with ClassCastException.
                            return new ContactItemBinding((ConstraintLayout) view, appCompatImageView, textView, appCompatImageView2, shapeableImageView, textView2);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the third lookup fails, i is
        // 2131364197 and that ID's resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the inflater has no parent to build the root's layout parameters
        // against.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, because passing true would make inflate return the
        // parent rather than the new root that bind needs. Attaching, when asked, is done by hand
        // just below.
        View inflate = layoutInflater.inflate(2131559085, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
