/*
 * Binds an existing summary item view. bind requires the root to be a ConstraintLayout and looks
 * up an icon image, a LinearLayout footer, five TextViews and a line view beneath it. The root is
 * stored twice, as the private root returned by getRoot and as the public iconContainer, so both
 * names refer to one object. No inflate method is provided, so bind is the only way to get an
 * instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSummaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a separate child: bind sets it to the root, so changes made through it, such as padding
     * or background, apply to the whole item.
     */
    @NonNull
    public final ConstraintLayout iconContainer;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout infoFooter;

    @NonNull
    public final TextView tooltipMessage;

    @NonNull
    public final TextView headlineText;

    @NonNull
    public final TextView infoValue1;

    @NonNull
    public final TextView infoValue2;

    @NonNull
    public final TextView infoValue3;

    @NonNull
    public final View lineView;

    private ItemSummaryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout iconContainer, @NonNull ImageView iconImage,
            @NonNull LinearLayout infoFooter, @NonNull TextView tooltipMessage,
            @NonNull TextView headlineText, @NonNull TextView infoValue1,
            @NonNull TextView infoValue2, @NonNull TextView infoValue3,
            @NonNull View lineView) {
        this.rootView = rootView;
        this.iconContainer = iconContainer;
        this.iconImage = iconImage;
        this.infoFooter = infoFooter;
        this.tooltipMessage = tooltipMessage;
        this.headlineText = headlineText;
        this.infoValue1 = infoValue1;
        this.infoValue2 = infoValue2;
        this.infoValue3 = infoValue3;
        this.lineView = lineView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSummaryBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when every child id is missing. The cast sits inside the
            // block but never leads to the missing-id path.
            ConstraintLayout iconContainer = (ConstraintLayout) rootView;

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // Typed as LinearLayout, so a footer of another layout class fails with
            // ClassCastException rather than with a missing-id message.
            id = R.id.infoFooter;
            LinearLayout infoFooter = ViewBindings.findChildViewById(rootView, id);
            if (infoFooter == null) {
                break missingId;
            }

            id = R.id.tooltipMessage;
            TextView tooltipMessage = ViewBindings.findChildViewById(rootView, id);
            if (tooltipMessage == null) {
                break missingId;
            }

            id = R.id.headlineText;
            TextView headlineText = ViewBindings.findChildViewById(rootView, id);
            if (headlineText == null) {
                break missingId;
            }

            // The three info values are found in numeric order; a layout without infoValue2 and
            // infoValue3 reports infoValue2.
            id = R.id.infoValue1;
            TextView infoValue1 = ViewBindings.findChildViewById(rootView, id);
            if (infoValue1 == null) {
                break missingId;
            }

            id = R.id.infoValue2;
            TextView infoValue2 = ViewBindings.findChildViewById(rootView, id);
            if (infoValue2 == null) {
                break missingId;
            }

            id = R.id.infoValue3;
            TextView infoValue3 = ViewBindings.findChildViewById(rootView, id);
            if (infoValue3 == null) {
                break missingId;
            }

            id = R.id.lineView;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            // iconContainer fills both the rootView and the iconContainer parameters, which keeps
            // getRoot and the public field identical.
            return new ItemSummaryBinding(iconContainer, iconContainer, iconImage, infoFooter, tooltipMessage, headlineText, infoValue1, infoValue2, infoValue3, lineView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The id left by the failed lookup is turned into its package:type/entry resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
