/*
 * Binds three children of a ConstraintLayout root: two TextViews and a UserInputUseSelectView.
 * inflate builds the layout and passes it to bind, which finds the children in order and throws,
 * naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.user.widget.UserInputUseSelectView;

public final class UserInputSelectBinding2 implements ViewBinding {
    public final TextView first;

    public final TextView fourth;

    /**
     * Despite its name, this field holds the UserInputUseSelectView child found under 2131365816,
     * not the layout root.
     */
    public final UserInputUseSelectView rootView;

    /**
     * The root ConstraintLayout passed to bind; getRoot returns this field.
     */
    private final ConstraintLayout second;

    private UserInputSelectBinding2(ConstraintLayout constraintLayout, TextView textView, TextView textView2, UserInputUseSelectView userInputUseSelectView) {
        this.second = constraintLayout;
        this.first = textView;
        this.fourth = textView2;
        this.rootView = userInputUseSelectView;
    }

    public static UserInputSelectBinding2 bind(View view) {
        // i carries the ID being looked up. For example, if the second TextView is missing, i is
        // 2131365395 when the throw runs.
        int i = 2131365374;
        TextView findViewById = (TextView) ViewBindings.findChildViewById(view, 2131365374);
        if (findViewById != null) {
            i = 2131365395;
            TextView findViewById2 = (TextView) ViewBindings.findChildViewById(view, 2131365395);
            if (findViewById2 != null) {
                i = 2131365816;
                UserInputUseSelectView userInputUseSelectView = (UserInputUseSelectView) ViewBindings.findChildViewById(view, 2131365816);
                if (userInputUseSelectView != null) {
                    return new UserInputSelectBinding2((ConstraintLayout) view, findViewById, findViewById2, userInputUseSelectView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static UserInputSelectBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached and added to viewGroup only when z is true, so bind receives the
        // layout root.
        View inflate = layoutInflater.inflate(2131558634, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.second;
    }
}
