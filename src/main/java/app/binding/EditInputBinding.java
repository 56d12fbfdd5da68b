/*
 * Binds a RelativeLayout-rooted layout to typed references for two buttons, a divider, a title,
 * header and footer layouts, an input field and three icons. inflate creates the view tree and
 * passes it to bind. bind resolves each child by resource id in a fixed order and stops at the
 * first one that is absent. A successful bind yields a holder whose fields and getRoot all point
 * into that one tree. A failed bind throws instead of returning a partial holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditInputBinding implements ViewBinding {

    /**
     * Root view passed to bind; getRoot returns it, and the children were searched for under it.
     */
    private final RelativeLayout rootLayout;

    public final Button firstButton;
    public final Button secondButton;
    public final View divider;
    public final EditText inputText;
    public final ImageView leftIcon;
    public final ImageView middleIcon;
    public final ImageView rightIcon;
    public final TextView titleText;
    public final RelativeLayout footerLayout;
    public final RelativeLayout headerLayout;

    /**
     * Every child is required: each nested check runs only if the previous lookup was non-null, so
     * the constructor is reached only when all ten are found. The root cast throws
     * ClassCastException if view is not a RelativeLayout, and each child cast does the same for a
     * view of another class.
     */
    public static EditInputBinding bind(View view) {
        // partId is reassigned inside each condition just before its lookup, so after a failure it
        // holds the id of the lookup that returned null. For example, if the third lookup fails,
        // the message names the divider's id, not the first one.
        int partId = 2131362008;
        final Button firstButton;
        if ((firstButton = ((Button) ViewBindings.findChildViewById(view, partId))) != null) {
            final Button secondButton;
            if ((secondButton = ((Button) ViewBindings.findChildViewById(view, partId = 2131362009))) != null) {
                final View divider;
                if ((divider = ViewBindings.findChildViewById(view, partId = 2131362303)) != null) {
                    final TextView titleText;
                    if ((titleText = ((TextView) ViewBindings.findChildViewById(view, partId = 2131362305))) != null) {
                        final RelativeLayout headerLayout;
                        if ((headerLayout = ((RelativeLayout) ViewBindings.findChildViewById(view, partId = 2131362312))) != null) {
                            final EditText inputText;
                            if ((inputText = ((EditText) ViewBindings.findChildViewById(view, partId = 2131362457))) != null) {
                                final ImageView leftIcon;
                                if ((leftIcon = ((ImageView) ViewBindings.findChildViewById(view, partId = 2131363069))) != null) {
                                    final ImageView middleIcon;
                                    if ((middleIcon = ((ImageView) ViewBindings.findChildViewById(view, partId = 2131363070))) != null) {
                                        final ImageView rightIcon;
                                        if ((rightIcon = ((ImageView) ViewBindings.findChildViewById(view, partId = 2131363071))) != null) {
                                            final RelativeLayout footerLayout;
                                            if ((footerLayout = ((RelativeLayout) ViewBindings.findChildViewById(view, partId = 2131363909))) != null) {
                                                // Arguments follow the constructor's parameter order
                                                // (title and header before input), which differs
                                                // from the field declaration order.
                                                return new EditInputBinding((RelativeLayout) view, firstButton, secondButton, divider, titleText, headerLayout, inputText, leftIcon, middleIcon, rightIcon, footerLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; getResourceName turns the saved id into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(partId)));
    }

    /**
     * Inflating with attachToRoot false while still supplying the parent lets the parent generate
     * layout params, and keeps the inflated view, not the parent, as the root handed to bind.
     * addView then attaches it when requested, which needs a non-null viewGroup.
     */
    public static EditInputBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(2131559237, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Only bind calls this, after every view has been checked non-null.
     */
    private EditInputBinding(RelativeLayout rootLayout, Button firstButton, Button secondButton, View divider, TextView titleText, RelativeLayout headerLayout, EditText inputText, ImageView leftIcon, ImageView middleIcon, ImageView rightIcon, RelativeLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.divider = divider;
        this.inputText = inputText;
        this.leftIcon = leftIcon;
        this.middleIcon = middleIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
    }
}
