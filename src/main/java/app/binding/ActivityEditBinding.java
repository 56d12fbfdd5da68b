/*
 * Holds direct, typed references to the views of the activity_edit layout so callers can reach
 * them without repeated lookups. Both inflate overloads pass the new root to bind. bind resolves
 * every required child by id and builds the holder, or throws with the first id it could not find.
 * The root must be a ConstraintLayout, and that same object is exposed both through getRoot and as
 * contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText inputText;

    /**
     * Not looked up by id: bind fills it with the root view itself, so contentLayout and getRoot
     * always return the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivityEditBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText inputText, @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout actionLayout, @NonNull TextView hintText,
            @NonNull TextView labelText, @NonNull View dividerView,
            @NonNull TitleBarLayout titleBar) {
        this.rootView = rootView;
        this.inputText = inputText;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.hintText = hintText;
        this.labelText = labelText;
        this.dividerView = dividerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent, so the caller must add getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false gives the root layout params generated from
        // parent, yet inflate returns the layout's own root rather than parent. Attaching is then
        // done by hand below, so parent must be non-null whenever attachToParent is true, or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this block with id still holding the id just tried, and
        // the code after the block turns that id into the error message. Only a complete pass
        // reaches the return inside the block.
        missingId: {
            id = R.id.inputText;
            AppCompatEditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            // The cast runs after the inputText check, so a missing inputText is reported before a
            // wrong root type, which fails here with ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.actionLayout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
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

            // contentLayout appears twice because it fills both the private rootView and the
            // public contentLayout parameters.
            return new ActivityEditBinding(contentLayout, inputText, contentLayout, actionLayout,
                    hintText, labelText, dividerView, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
