/*
 * Binds the switch_setting layout, which is inflated straight into a parent that the caller
 * supplies rather than under a root of its own. inflate requires that parent and then binds
 * against the parent itself, so getRoot returns the parent. bind finds nine children by id in
 * order. It returns the binding, or throws an exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class SwitchSettingBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is whatever view bind receives (for inflate, the parent),
     * and no cast is made.
     */
    @NonNull
    private final View rootView;

    /**
     * Bound to the id header_view, not to an id that matches the field name.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final SwitchCompat toggle;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Bound to the id info_text.
     */
    @NonNull
    public final TextView valueText;

    @NonNull
    public final View bottomDivider;

    private SwitchSettingBinding(@NonNull View rootView,
                                 @NonNull View separator,
                                 @NonNull ImageView iconOne,
                                 @NonNull ImageView iconTwo,
                                 @NonNull ImageView iconThree,
                                 @NonNull SwitchCompat toggle,
                                 @NonNull TextView titleText,
                                 @NonNull TextView subtitleText,
                                 @NonNull TextView valueText,
                                 @NonNull View bottomDivider) {
        this.rootView = rootView;
        this.separator = separator;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.toggle = toggle;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent throws NullPointerException with the message parent. There is no attach flag
     * because the two-argument inflate always attaches the views when it is given a root.
     */
    @NonNull
    public static SwitchSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The layout is inflated straight into the parent, which then serves as the binding root.
        inflater.inflate(R.layout.switch_setting, parent);
        // bind searches the whole parent, so every lookup sees all of the parent's descendants,
        // including any that were there before this layout was added.
        return bind(parent);
    }

    /**
     * Accepts any View; if the root is not a ViewGroup, findChildViewById finds nothing and
     * header_view, the first id, is reported missing.
     */
    @NonNull
    public static SwitchSettingBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here with id naming the missing view; ids are checked in the
        // order written.
        missingId: {
            id = R.id.header_view;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.icon_three;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.toggle;
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // rootView is passed through unchanged, so getRoot returns exactly the view that was
            // given to bind.
            return new SwitchSettingBinding(rootView, separator, iconOne, iconTwo, iconThree, toggle,
                titleText, subtitleText, valueText, bottomDivider);
        }
        // Resolved to its resource name so the exception message names the missing entry instead
        // of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
