/*
 * Binds the include_text_group views into a parent supplied by the caller. inflate always attaches
 * the inflated views to that parent and then binds the parent itself, so getRoot returns the
 * parent. The five NotFontScaleTextView fields and bottomDivider are then found among the parent's
 * descendants. There is no detached inflate form, so the parent must exist first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeTextGroupBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever view bind received, and in the inflate path that
     * is the caller's parent, not a view created from this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final NotFontScaleTextView menuText1;

    @NonNull
    public final NotFontScaleTextView menuText2;

    @NonNull
    public final NotFontScaleTextView menuText3;

    @NonNull
    public final NotFontScaleTextView menuText4;

    @NonNull
    public final NotFontScaleTextView menuText5;

    @NonNull
    public final View bottomDivider;

    /**
     * Private; bind is the only caller and passes the root unchanged alongside the six resolved
     * children.
     */
    private IncludeTextGroupBinding(@NonNull View rootView,
            @NonNull NotFontScaleTextView menuText1, @NonNull NotFontScaleTextView menuText2,
            @NonNull NotFontScaleTextView menuText3, @NonNull NotFontScaleTextView menuText4,
            @NonNull NotFontScaleTextView menuText5, @NonNull View bottomDivider) {
        this.rootView = rootView;
        this.menuText1 = menuText1;
        this.menuText2 = menuText2;
        this.menuText3 = menuText3;
        this.menuText4 = menuText4;
        this.menuText5 = menuText5;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeTextGroupBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is needed despite the NonNull annotation because inflated views go straight
        // into it; a null parent fails here with the message parent before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the non-null parent, so the new views are already
        // in the hierarchy when bind runs.
        inflater.inflate(R.layout.include_text_group, parent);
        // Lookups run on the whole parent, so the parent must not already hold other views with
        // these ids, or those views may be matched instead.
        return bind(parent);
    }

    @NonNull
    public static IncludeTextGroupBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Lookups follow numeric order; a group missing menuText3 and bottomDivider reports
            // menuText3.
            id = R.id.menuText1;
            NotFontScaleTextView menuText1 = ViewBindings.findChildViewById(rootView, id);
            if (menuText1 == null) {
                break missingId;
            }

            id = R.id.menuText2;
            NotFontScaleTextView menuText2 = ViewBindings.findChildViewById(rootView, id);
            if (menuText2 == null) {
                break missingId;
            }

            id = R.id.menuText3;
            NotFontScaleTextView menuText3 = ViewBindings.findChildViewById(rootView, id);
            if (menuText3 == null) {
                break missingId;
            }

            id = R.id.menuText4;
            NotFontScaleTextView menuText4 = ViewBindings.findChildViewById(rootView, id);
            if (menuText4 == null) {
                break missingId;
            }

            id = R.id.menuText5;
            NotFontScaleTextView menuText5 = ViewBindings.findChildViewById(rootView, id);
            if (menuText5 == null) {
                break missingId;
            }

            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // rootView is passed on unchanged and never cast, so any View works as the root as
            // long as the six ids are found beneath it.
            return new IncludeTextGroupBinding(rootView, menuText1, menuText2, menuText3, menuText4, menuText5, bottomDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is built from getResourceName of the last id tried, in package:type/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
