/*
 * Binds a ConstraintLayout screen holding a search input, three text views and a RecyclerView. The
 * one-argument inflate delegates to the three-argument form with no parent. That form inflates the
 * layout, optionally attaches it, and ends in bind, which checks the five children in order and
 * throws, naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding implements ViewBinding {
    public final AppCompatTextView countText;
    public final RecyclerView itemList;
    private final ConstraintLayout rootView;
    public final AppCompatEditText searchInput;
    public final AppCompatTextView summaryText;
    public final AppCompatTextView titleText;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private SearchListBinding(ConstraintLayout rootView, AppCompatEditText searchInput, AppCompatTextView titleText, AppCompatTextView summaryText, AppCompatTextView countText, RecyclerView itemList) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.countText = countText;
        this.itemList = itemList;
    }

    /**
     * With a null parent the root is inflated without parent-derived layout parameters and is
     * never attached; the caller must place getRoot() in a hierarchy itself.
     */
    public static SearchListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root that bind needs;
        // attachToParent then decides whether addView runs, and it requires a non-null parent when
        // true.
        View root = inflater.inflate(2131558659, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchListBinding bind(View rootView) {
        // i tracks the current lookup: if searchInput is found but titleText is not, i has already
        // moved to 2131362332, and that is the ID named in the exception.
        int i = 2131362331;
        AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, 2131362331);
        if (searchInput != null) {
            i = 2131362332;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362332);
            if (titleText != null) {
                i = 2131364070;
                AppCompatTextView summaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364070);
                if (summaryText != null) {
                    i = 2131364071;
                    AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364071);
                    if (countText != null) {
                        i = 2131364179;
                        // bind only stores the RecyclerView; giving it an adapter and a layout
                        // manager is left to the caller.
                        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131364179);
                        if (itemList != null) {
                            // The root is cast to ConstraintLayout here, so a root of another type
                            // fails with ClassCastException even when all five children exist.
                            return new SearchListBinding((ConstraintLayout) rootView, searchInput, titleText, summaryText, countText, itemList);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
