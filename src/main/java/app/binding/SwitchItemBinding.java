/*
 * Binds the switch and label of the switch_item layout. It has only the three-argument inflate,
 * which inflates without attaching, adds the view to group when asked, then calls bind. bind looks
 * up switchView and label and casts the root to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class SwitchItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final SwitchCompat switchView;

    public final AppCompatTextView label;

    private SwitchItemBinding(
            ConstraintLayout root,
            SwitchCompat switchView,
            AppCompatTextView label
    ) {
        this.root = root;
        this.switchView = switchView;
        this.label = label;
    }

    /**
     * Checks switchView, then label; a missing one ends in the throw below with id set to that
     * view's id.
     */
    public static SwitchItemBinding bind(View view) {
        int id;
        id = R.id.switchView;
        SwitchCompat switchView = ViewBindings.findChildViewById(view, id);
        if (switchView != null) {
            id = R.id.label;
            AppCompatTextView label = ViewBindings.findChildViewById(view, id);
            if (label != null) {
                return new SwitchItemBinding((ConstraintLayout) view, switchView, label);
            }
        }

        // If both are missing, only switchView is named, because the chain stops at the first
        // null.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static SwitchItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup group,
            boolean attachToParent
    ) {
        View view = inflater.inflate(
                R.layout.switch_item,
                group,
                false
        );

        // group must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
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
