/*
 * Holds typed references to twelve views of a form rooted in a ConstraintLayout, among them two
 * EditTextWithClearView inputs, several text views, two guidelines and a TitleBarLayout. Callers
 * come in through one of the two inflate overloads, which both end in bind, or call bind directly
 * when they already have the tree. bind is all-or-nothing: it checks every ID in sequence and
 * constructs the object only once all twelve child lookups have returned non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.EditTextWithClearView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class EditTextFormBinding implements ViewBinding {
    public final AppCompatTextView actionText;

    public final LinearLayout buttonBar;

    public final AppCompatTextView counterText;

    public final TextView divider;

    public final EditTextWithClearView firstInput;

    public final AppCompatTextView footerText;

    public final Guideline guideline12;

    public final Guideline guideline13;

    public final View hintText;

    public final AppCompatTextView label;

    /**
     * The root given to bind, exposed only through getRoot. Unlike the public fields, it is not
     * found by ID.
     */
    private final ConstraintLayout rootView;

    public final EditTextWithClearView secondInput;

    public final TitleBarLayout titleBar;

    /**
     * Parameters arrive in bind's lookup order, not the field declaration order, so each one is
     * assigned by name. Reordering arguments at the call site would silently swap fields of the
     * same type, such as the two inputs or the two guidelines.
     */
    private EditTextFormBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, EditTextWithClearView editTextWithClearView, EditTextWithClearView editTextWithClearView2, Guideline guideline, Guideline guideline2, LinearLayout linearLayout, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, TextView textView, AppCompatTextView appCompatTextView4, View view, TitleBarLayout titleBarLayout) {
        this.rootView = constraintLayout;
        this.actionText = appCompatTextView;
        this.firstInput = editTextWithClearView;
        this.secondInput = editTextWithClearView2;
        this.guideline12 = guideline;
        this.guideline13 = guideline2;
        this.buttonBar = linearLayout;
        this.label = appCompatTextView2;
        this.footerText = appCompatTextView3;
        this.divider = textView;
        this.counterText = appCompatTextView4;
        this.hintText = view;
        this.titleBar = titleBarLayout;
    }

    public static EditTextFormBinding bind(View view) {
        // Each step overwrites this with the ID it is about to look up, so the final throw can
        // report which required view was absent.
        int i = 2131362312;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362312);
        if (appCompatTextView != null) {
            i = 2131362455;
            EditTextWithClearView editTextWithClearView = (EditTextWithClearView) ViewBindings.findChildViewById(view, 2131362455);
            if (editTextWithClearView != null) {
                i = 2131362471;
                EditTextWithClearView editTextWithClearView2 = (EditTextWithClearView) ViewBindings.findChildViewById(view, 2131362471);
                if (editTextWithClearView2 != null) {
                    i = 2131362703;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, 2131362703);
                    if (guideline != null) {
                        i = 2131362704;
                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, 2131362704);
                        if (guideline2 != null) {
                            i = 2131363557;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363557);
                            if (linearLayout != null) {
                                i = 2131364632;
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364632);
                                if (appCompatTextView2 != null) {
                                    i = 2131364633;
                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364633);
                                    if (appCompatTextView3 != null) {
                                        i = 2131365064;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131365064);
                                        if (textView != null) {
                                            i = 2131365208;
                                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131365208);
                                            if (appCompatTextView4 != null) {
                                                i = 2131365851;
                                                View findViewById = ViewBindings.findChildViewById(view, 2131365851);
                                                if (findViewById != null) {
                                                    i = 2131365869;
                                                    TitleBarLayout titleBarLayout = (TitleBarLayout) ViewBindings.findChildViewById(view, 2131365869);
                                                    if (titleBarLayout != null) {
                                                        // All twelve nested non-null checks passed. The root
                                                        // argument is a cast of the incoming view, so a tree
                                                        // whose root is not a ConstraintLayout fails here
                                                        // with ClassCastException.
                                                        return new EditTextFormBinding((ConstraintLayout) view, appCompatTextView, editTextWithClearView, editTextWithClearView2, guideline, guideline2, linearLayout, appCompatTextView2, appCompatTextView3, textView, appCompatTextView4, findViewById, titleBarLayout);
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
            }
        }
        // Reached on the first null lookup; getResourceName turns the stored ID into its resource
        // name for the message. A partly bound object is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static EditTextFormBinding inflate(LayoutInflater layoutInflater) {
        // Convenience form with no parent: the view gets no layout parameters from a parent and is
        // never attached.
        return inflate(layoutInflater, null, false);
    }

    public static EditTextFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false and attached separately when z is true. That way bind
        // always receives the layout's own root and not the parent, which inflate would return if
        // attaching.
        View inflate = layoutInflater.inflate(2131559131, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout passed to bind; the narrower return type spares callers a
        // cast.
        return this.rootView;
    }
}
