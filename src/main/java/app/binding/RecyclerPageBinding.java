/*
 * Binds the recycler_page layout's action button, icon, label, constraint Group, RecyclerView,
 * divider and title bar into final fields. Construction goes through bind, reached directly or
 * after inflate and inflateAttached. bind stops at the first missing id and throws, so a returned
 * binding always has all seven children set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPageBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Button actionButton;

    public final ImageView icon;

    public final TextView label;

    /**
     * A ConstraintLayout helper, found by id like an ordinary child; it is required, so bind fails
     * if the layout lacks it.
     */
    public final Group group;

    public final RecyclerView recyclerView;

    public final View divider;

    public final TitleBarLayout titleBar;

    private RecyclerPageBinding(
            ConstraintLayout root,
            Button actionButton,
            ImageView icon,
            TextView label,
            Group group,
            RecyclerView recyclerView,
            View divider,
            TitleBarLayout titleBar
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.icon = icon;
        this.label = label;
        this.group = group;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.titleBar = titleBar;
    }

    /**
     * Lookup order is actionButton, pageIcon, pageLabel, group, recyclerView, titleDivider,
     * titleBar; the icon and label fields are filled from the pageIcon and pageLabel ids.
     */
    public static RecyclerPageBinding bind(View view) {
        // Updated before each lookup so the exception names the id that came back null.
        int id;
        id = R.id.actionButton;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = R.id.pageIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = R.id.pageLabel;
                TextView label = ViewBindings.findChildViewById(view, id);
                if (label != null) {
                    id = R.id.group;
                    Group group = ViewBindings.findChildViewById(view, id);
                    if (group != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = R.id.titleDivider;
                            View divider = ViewBindings.findChildViewById(view, id);
                            if (divider != null) {
                                id = R.id.titleBar;
                                TitleBarLayout titleBar = ViewBindings.findChildViewById(view, id);
                                if (titleBar != null) {
                                    // The root is cast unchecked to ConstraintLayout after every
                                    // child is confirmed.
                                    return new RecyclerPageBinding(
                                            (ConstraintLayout) view,
                                            actionButton,
                                            icon,
                                            label,
                                            group,
                                            recyclerView,
                                            divider,
                                            titleBar
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static RecyclerPageBinding inflate(LayoutInflater inflater) {
        // No parent and no attachment; the caller places getRoot() itself.
        return inflateAttached(inflater, null, false);
    }

    public static RecyclerPageBinding inflateAttached(
            LayoutInflater inflater,
            ViewGroup group,
            boolean attachToParent
    ) {
        // attachToRoot false keeps the return value as the layout root so bind can search it.
        View view = inflater.inflate(
                R.layout.recycler_page,
                group,
                false
        );

        // The parameter group here is the parent ViewGroup, not the Group field; it must be
        // non-null when attaching.
        if (attachToParent) {
            group.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
