/*
 * Keeps typed references to the fragment_list layout, whose ConstraintLayout root must contain
 * eight required children, among them a RoundImageView, a FastRecyclerView and a TitleBarLayout.
 * inflate creates the tree and passes its root to bind. bind resolves the children in a fixed
 * order and then either constructs the holder or throws NullPointerException with the first id
 * that is missing. The references are taken once, at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.recyclerview.FastRecyclerView;
import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View headerBackground;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final RoundImageView avatarImage;

    /**
     * Held only as a reference; nothing here sets an adapter or layout manager, so the owner must
     * configure it before it can show items.
     */
    @NonNull
    public final FastRecyclerView pregnancyRecyclerView;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * Private, so every instance comes through bind, which supplies non-null references in the
     * same order as its lookups.
     */
    private FragmentListBinding(@NonNull ConstraintLayout rootView,
            @NonNull View headerBackground, @NonNull TextView headerText,
            @NonNull RoundImageView avatarImage, @NonNull FastRecyclerView pregnancyRecyclerView,
            @NonNull TextView countText, @NonNull TextView emptyText,
            @NonNull View dividerView, @NonNull TitleBarLayout titleBar) {
        this.rootView = rootView;
        this.headerBackground = headerBackground;
        this.headerText = headerText;
        this.avatarImage = avatarImage;
        this.pregnancyRecyclerView = pregnancyRecyclerView;
        this.countText = countText;
        this.emptyText = emptyText;
        this.dividerView = dividerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: with no parent, the inflater gives the root no layout params from a
        // container, and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root itself, which bind
        // casts to ConstraintLayout. Returning parent instead would make that cast and the child
        // lookups target the wrong view.
        View root = inflater.inflate(R.layout.fragment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // A break leaves this block with id set to the failed lookup. A full pass returns from
        // inside the block, so the code after it runs only on a missing child.
        missingId: {
            id = R.id.headerBackground;
            View headerBackground = ViewBindings.findChildViewById(rootView, id);
            if (headerBackground == null) {
                break missingId;
            }

            id = R.id.headerText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.pregnancyRecyclerView;
            // The recycler view is resolved fourth, so a layout missing both it and headerText
            // reports headerText.
            FastRecyclerView pregnancyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (pregnancyRecyclerView == null) {
                break missingId;
            }

            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, and this is checked
            // only after every child has been found.
            return new FragmentListBinding((ConstraintLayout) rootView, headerBackground,
                    headerText, avatarImage, pregnancyRecyclerView, countText, emptyText,
                    dividerView, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name in the package:type/entry form returned by
        // getResourceName, for example ending in id/titleBar.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
