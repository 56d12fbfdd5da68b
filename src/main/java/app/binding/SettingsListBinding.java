/*
 * Binds a ConstraintLayout root holding an edit text, a RecyclerView, a SwitchCompat, a text view,
 * a divider view and a TitleBarLayout. inflate builds and optionally attaches the tree, then bind
 * looks up the six children in ascending id order and throws naming the first missing one.
 * contentLayout is not looked up: it is the root itself, so getRoot and contentLayout return the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.TitleBarLayout;

public final class SettingsListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText editText;

    /**
     * Filled by bind with the root view, not with a child found by id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwitchCompat toggle;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final View divider;

    @NonNull
    public final TitleBarLayout titleBar;

    private SettingsListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText editText, @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView recyclerView, @NonNull SwitchCompat toggle,
            @NonNull AppCompatTextView valueText, @NonNull View divider,
            @NonNull TitleBarLayout titleBar) {
        this.rootView = rootView;
        this.editText = editText;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.toggle = toggle;
        this.valueText = valueText;
        this.divider = divider;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root's layout attributes are not converted to params; the caller attaches
     * the root.
     */
    @NonNull
    public static SettingsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here; attaching is handled below so bind sees the
        // same root either way.
        View root = inflater.inflate(2131558489, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsListBinding bind(@NonNull View rootView) {
        // Keeps the id under lookup so the message after a break can name it.
        int id;
        // A null lookup breaks to the throw; the constructor runs only when all six children are
        // found.
        missingId: {
            // With ids in ascending order, several missing views produce a message for the lowest
            // id.
            id = 2131362472;
            AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = 2131363986;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131364239;
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = 2131365215;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131365851;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131365869;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root is cast twice, once as root and once as contentLayout, so both fields hold
            // the same instance; a root of another type throws ClassCastException after the
            // lookups already succeeded.
            return new SettingsListBinding((ConstraintLayout) rootView, editText,
                    (ConstraintLayout) rootView, recyclerView, toggle, valueText, divider, titleBar);
        }
        // The missing id is resolved to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
