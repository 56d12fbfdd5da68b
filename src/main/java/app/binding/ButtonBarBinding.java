/*
 * Binds the button_bar layout: a LinearLayout root holding one Button, five TextViews and two
 * plain View dividers, each fetched by id once and kept in public final fields. inflate builds the
 * view tree and hands its root to bind. bind may also be called on a tree inflated elsewhere,
 * provided the tree contains all eight ids with the expected view classes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only this entry is typed as Button; button2 to button6 are held as TextView, so code using
     * them sees only TextView members.
     */
    @NonNull
    public final Button button1;

    @NonNull
    public final View buttonDivider;

    @NonNull
    public final TextView button2;

    @NonNull
    public final TextView button3;

    @NonNull
    public final TextView button4;

    @NonNull
    public final TextView button5;

    @NonNull
    public final TextView button6;

    @NonNull
    public final View dividerView;

    /**
     * Parameter order is the lookup order in bind, and several arguments share the TextView type,
     * so swapping two of them in the final call would still compile.
     */
    private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
            @NonNull View buttonDivider, @NonNull TextView button2, @NonNull TextView button3,
            @NonNull TextView button4, @NonNull TextView button5, @NonNull TextView button6,
            @NonNull View dividerView) {
        this.rootView = rootView;
        this.button1 = button1;
        this.buttonDivider = buttonDivider;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate with no parent and no attaching; the result is not in any
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here because attachToRoot is false, so the returned
        // view is the layout root that bind will cast. The manual attach below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.button_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // Example: if button4 is absent, the first four lookups succeed and id is left at
        // R.id.button4. The break skips the constructor, and the message names button4 even if
        // button5 or dividerView are also missing.
        missingId: {
            id = R.id.button1;
            // findChildViewById infers its return type from the assignment, so a view with this id
            // but of another class throws ClassCastException here instead of taking the missing-id
            // path.
            Button button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.buttonDivider;
            View buttonDivider = ViewBindings.findChildViewById(rootView, id);
            if (buttonDivider == null) {
                break missingId;
            }

            id = R.id.button2;
            TextView button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.button3;
            TextView button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }

            id = R.id.button4;
            TextView button4 = ViewBindings.findChildViewById(rootView, id);
            if (button4 == null) {
                break missingId;
            }

            id = R.id.button5;
            TextView button5 = ViewBindings.findChildViewById(rootView, id);
            if (button5 == null) {
                break missingId;
            }

            id = R.id.button6;
            TextView button6 = ViewBindings.findChildViewById(rootView, id);
            if (button6 == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a non-LinearLayout root with every child
            // present fails only at this point.
            return new ButtonBarBinding((LinearLayout) rootView, button1, buttonDivider, button2,
                    button3, button4, button5, button6, dividerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name from getResourceName has the package:type/entry form, so the message
        // ends in something like id/button4.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
