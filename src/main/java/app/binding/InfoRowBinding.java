/*
 * Gives typed access to the views of an already inflated row, which the caller passes to bind.
 * bind casts that root to ConstraintLayout before looking anything up, so a root of another type
 * fails with ClassCastException even if every child exists. bind then finds seven child views by
 * resource id and passes them to the private constructor. The first id that is not found ends
 * binding with a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;

public final class InfoRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final LinearLayout statsLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final NotFontScaleTextView valueOne;

    @NonNull
    public final NotFontScaleTextView valueTwo;

    /**
     * Arguments are positional and some share a type (labelOne and labelTwo are TextViews,
     * valueOne and valueTwo are NotFontScaleTextViews). Swapping either pair in the call from bind
     * still compiles but silently crosses the fields.
     */
    private InfoRowBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView iconView,
            @NonNull LinearLayout statsLayout,
            @NonNull TextView titleText,
            @NonNull NotFontScaleTextView valueOne,
            @NonNull TextView labelOne,
            @NonNull NotFontScaleTextView valueTwo,
            @NonNull TextView labelTwo) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.statsLayout = statsLayout;
        this.titleText = titleText;
        this.valueOne = valueOne;
        this.labelOne = labelOne;
        this.valueTwo = valueTwo;
        this.labelTwo = labelTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoRowBinding bind(@NonNull View rootView) {
        // The root view doubles as the content layout
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        // id always holds the id of the lookup in progress. When a break leaves the block, it
        // therefore names the first view that was not found, and no later view is searched.
        int id;
        missingId: {
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            // A null here means no view with this id exists under rootView. The break skips the
            // remaining lookups and the return, and goes straight to the error path.
            if (iconView == null) {
                break missingId;
            }

            id = R.id.stats_layout;
            LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
            if (statsLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.value_one;
            NotFontScaleTextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = R.id.label_one;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.value_two;
            NotFontScaleTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = R.id.label_two;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            // Reached only when all seven lookups have returned a view. The order of arguments
            // must match the constructor's parameters, not the order the fields are declared.
            return new InfoRowBinding(contentLayout, contentLayout, iconView,
                    statsLayout, titleText, valueOne, labelOne, valueTwo, labelTwo);
        }
        // getResourceName turns the stored id into its package:type/entry name for the message.
        // For example, if title_text is absent, binding stops at the third lookup, and the message
        // ends with that name rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
