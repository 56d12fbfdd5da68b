/*
 * Gives typed access to the ten child views of the title_bar_info layout, whose root must be a
 * ConstraintLayout. Both inflate overloads build the tree from R.layout.title_bar_info and pass
 * the new root to bind. bind looks up each child by id in order and returns the binding, or throws
 * NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

public final class TitleBarInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound to header_title, just as subtitleText is bound to header_subtitle.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView captionText;

    /**
     * Bound to the id header_value.
     */
    @NonNull
    public final TextView valueText;

    /**
     * Guidelines are found by id like visible children, so both must exist in the layout or bind
     * fails.
     */
    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView actionText;

    /**
     * Bound to the id bottom_line.
     */
    @NonNull
    public final View separator;

    /**
     * The view with id title_bar must be the app's TitleBarLayout, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final TitleBarLayout titleBar;

    private TitleBarInfoBinding(@NonNull ConstraintLayout rootView,
                                @NonNull TextView titleText,
                                @NonNull TextView subtitleText,
                                @NonNull TextView detailText,
                                @NonNull TextView captionText,
                                @NonNull TextView valueText,
                                @NonNull Guideline startGuideline,
                                @NonNull Guideline endGuideline,
                                @NonNull TextView actionText,
                                @NonNull View separator,
                                @NonNull TitleBarLayout titleBar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.captionText = captionText;
        this.valueText = valueText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.actionText = actionText;
        this.separator = separator;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach: the root's layout_ attributes yield no LayoutParams until the
     * caller supplies them when adding the root.
     */
    @NonNull
    public static TitleBarInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it;
     * otherwise the parent only supplies the root's layout params.
     */
    @NonNull
    public static TitleBarInfoBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.title_bar_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast to ConstraintLayout runs only after all ten lookups, so a missing id is reported
     * before a wrong root type.
     */
    @NonNull
    public static TitleBarInfoBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the error path with id still holding the missing view's id, so
        // the first missing id in the order below is the one reported.
        missingId: {
            id = R.id.header_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.header_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.header_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.bottom_line;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Every argument is non-null here, because each null lookup already left the block.
            return new TitleBarInfoBinding((ConstraintLayout) rootView, titleText, subtitleText,
                detailText, captionText, valueText, startGuideline, endGuideline, actionText,
                separator, titleBar);
        }
        // Resolves id to its resource name, so the message names an entry such as header_title
        // instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
