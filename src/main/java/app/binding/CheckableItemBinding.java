/*
 * Binds the eleven required descendants of the checkable_item layout into final fields. inflate
 * and inflateAttached create the view and delegate to bind. bind checks each child in a fixed
 * order and constructs the binding only when all eleven are present. Otherwise it throws a
 * NullPointerException naming the first missing id, so callers can read any field without a null
 * check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.FirstLineDrawableLeftTextView;
import com.zendator.galnoto.R;

public final class CheckableItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final CheckBox checkBox;

    public final ImageView icon;

    public final ImageView avatar;

    /**
     * Found like the other views by searching the root's descendants, so views nested inside this
     * scroll view are still reached directly through their own fields.
     */
    public final NestedScrollView scrollView;

    public final TextView title;

    public final FirstLineDrawableLeftTextView firstItem;

    public final FirstLineDrawableLeftTextView secondItem;

    public final FirstLineDrawableLeftTextView thirdItem;

    public final TextView subtitle;

    public final AppCompatTextView summary;

    public final View divider;

    /**
     * Private so that only bind, after checking each view, can create an instance.
     */
    private CheckableItemBinding(
            ConstraintLayout root,
            CheckBox checkBox,
            ImageView icon,
            ImageView avatar,
            NestedScrollView scrollView,
            TextView title,
            FirstLineDrawableLeftTextView firstItem,
            FirstLineDrawableLeftTextView secondItem,
            FirstLineDrawableLeftTextView thirdItem,
            TextView subtitle,
            AppCompatTextView summary,
            View divider
    ) {
        this.root = root;
        this.checkBox = checkBox;
        this.icon = icon;
        this.avatar = avatar;
        this.scrollView = scrollView;
        this.title = title;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.subtitle = subtitle;
        this.summary = summary;
        this.divider = divider;
    }

    /**
     * Lookup order is checkBox, icon, avatar, scrollView, title, firstItem, secondItem, thirdItem,
     * subtitle, summary, divider; that order decides which id the exception reports when several
     * are absent.
     */
    public static CheckableItemBinding bind(View view) {
        // Reassigned before every lookup, so at the throw it holds the id of the lookup that
        // returned null; if avatar and summary are both missing, the message names avatar.
        int id;
        id = R.id.checkBox;
        CheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = R.id.avatar;
                ImageView avatar = ViewBindings.findChildViewById(view, id);
                if (avatar != null) {
                    id = R.id.scrollView;
                    NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
                    if (scrollView != null) {
                        id = R.id.title;
                        TextView title = ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                            id = R.id.firstItem;
                            FirstLineDrawableLeftTextView firstItem = ViewBindings.findChildViewById(view, id);
                            if (firstItem != null) {
                                id = R.id.secondItem;
                                FirstLineDrawableLeftTextView secondItem = ViewBindings.findChildViewById(view, id);
                                if (secondItem != null) {
                                    id = R.id.thirdItem;
                                    FirstLineDrawableLeftTextView thirdItem = ViewBindings.findChildViewById(view, id);
                                    if (thirdItem != null) {
                                        id = R.id.subtitle;
                                        TextView subtitle = ViewBindings.findChildViewById(view, id);
                                        if (subtitle != null) {
                                            id = R.id.summary;
                                            // The generic lookup returns whatever view has this
                                            // id, and assigning it to AppCompatTextView inserts a
                                            // cast, so a view of another class under this id
                                            // throws ClassCastException here.
                                            AppCompatTextView summary = ViewBindings.findChildViewById(view, id);
                                            if (summary != null) {
                                                id = R.id.divider;
                                                View divider = ViewBindings.findChildViewById(view, id);
                                                if (divider != null) {
                                                    // The root must itself be a ConstraintLayout; the
                                                    // unchecked cast throws ClassCastException
                                                    // otherwise.
                                                    return new CheckableItemBinding(
                                                            (ConstraintLayout) view,
                                                            checkBox,
                                                            icon,
                                                            avatar,
                                                            scrollView,
                                                            title,
                                                            firstItem,
                                                            secondItem,
                                                            thirdItem,
                                                            subtitle,
                                                            summary,
                                                            divider
                                                    );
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

        // getResourceName converts the int id into its name for a readable message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * Inflates with no parent and no attachment, leaving the caller to add getRoot() to a
     * hierarchy.
     */
    public static CheckableItemBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static CheckableItemBinding inflateAttached(
            LayoutInflater inflater,
            ViewGroup group,
            boolean attachToParent
    ) {
        // attachToRoot is false so the inflated root, not group, is returned and passed to bind.
        View view = inflater.inflate(
                R.layout.checkable_item,
                group,
                false
        );

        // A null group with attachToParent true fails here with a NullPointerException.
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
