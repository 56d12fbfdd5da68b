/*
 * Binds the eight children of a layout whose root is a CompleteInfoHomeConstraintLayout, including
 * two LoopView wheels and two labels, into final fields. inflate builds the tree, attaching it to
 * a parent only when asked, and delegates to bind; bind can also wrap a tree inflated elsewhere.
 * bind requires all eight children and throws an exception naming the first one it cannot find.
 * For example, if the first two lookups succeed and the third fails, id still holds the third
 * lookup's value when the break fires, and that id's resource name goes into the message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.wheel.LoopView;
import com.zendator.galnoto.user.signupinfo.view.CompleteInfoHomeConstraintLayout;

public final class CompleteInfoBinding implements ViewBinding {

    /**
     * Kept as the custom layout type so getRoot hands it back without the caller casting.
     */
    @NonNull
    private final CompleteInfoHomeConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final LoopView hourWheel;

    @NonNull
    public final LoopView minuteWheel;

    @NonNull
    public final AppCompatTextView leftLabel;

    @NonNull
    public final AppCompatTextView rightLabel;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final View footerDivider;

    private CompleteInfoBinding(@NonNull CompleteInfoHomeConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull View divider, @NonNull LoopView hourWheel,
            @NonNull LoopView minuteWheel, @NonNull AppCompatTextView leftLabel,
            @NonNull AppCompatTextView rightLabel, @NonNull View bottomLine,
            @NonNull View footerDivider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.divider = divider;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.bottomLine = bottomLine;
        this.footerDivider = footerDivider;
    }

    @Override
    @NonNull
    public CompleteInfoHomeConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the root's layout attributes are not
     * converted to params; the caller adds the root to a container.
     */
    @NonNull
    public static CompleteInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens below, so bind always
        // receives the freshly inflated root.
        View root = inflater.inflate(2131558653, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompleteInfoBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it identifies the missing view.
        int id;
        // Any null lookup breaks to the throw; only a complete set of children reaches the
        // constructor.
        missingId: {
            id = 2131362321;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Lookups run in ascending id order, so with several views missing the message reports
            // the lowest id.
            id = 2131362323;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131363603;
            LoopView hourWheel = ViewBindings.findChildViewById(rootView, id);
            if (hourWheel == null) {
                break missingId;
            }

            id = 2131363605;
            LoopView minuteWheel = ViewBindings.findChildViewById(rootView, id);
            if (minuteWheel == null) {
                break missingId;
            }

            id = 2131364070;
            AppCompatTextView leftLabel = ViewBindings.findChildViewById(rootView, id);
            if (leftLabel == null) {
                break missingId;
            }

            id = 2131364071;
            AppCompatTextView rightLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) {
                break missingId;
            }

            id = 2131365541;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = 2131365791;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a
            // CompleteInfoHomeConstraintLayout, after all children were already found.
            return new CompleteInfoBinding((CompleteInfoHomeConstraintLayout) rootView, titleText,
                    divider, hourWheel, minuteWheel, leftLabel, rightLabel, bottomLine,
                    footerDivider);
        }
        // The numeric id is resolved to its resource name so the message shows the view's name
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
