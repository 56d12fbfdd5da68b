/*
 * Binds the title_edit layout, a ConstraintLayout root with an input field, three text views, a
 * divider and a title bar, to typed final fields. Both inflate overloads build the tree from the
 * layout and pass its root to bind. bind finds six children by id in order, throws with the
 * resource name of the first missing one, and otherwise builds the immutable binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleEditBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText input;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final View divider;

    @NonNull
    public final TitleBarLayout titleBar;

    private TitleEditBinding2(@NonNull ConstraintLayout rootView, @NonNull EditText input,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView actionText, @NonNull View divider, @NonNull TitleBarLayout titleBar) {
        this.rootView = rootView;
        this.input = input;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.divider = divider;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleEditBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller adds getRoot to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleEditBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.title_edit, parent, false);
        // Attaching by hand keeps root as the inflated view that bind must receive; true with a
        // null parent fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleEditBinding2 bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup leaves the labelled block with id naming that view, so only the first
        // missing id is reported.
        missingId: {
            id = R.id.input;
            EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed, so a non-ConstraintLayout root
            // throws ClassCastException rather than the missing-view error.
            return new TitleEditBinding2((ConstraintLayout) rootView, input, titleText, subtitleText, actionText, divider, titleBar);
        }
        // getResourceName yields a qualified name for the message, for example one ending in
        // id/title_bar when the title bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
