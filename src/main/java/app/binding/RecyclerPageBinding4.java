/*
 * Gives typed access to a list page layout: a RecyclerView, a hint TextView, a
 * PageLoadingStatusView, a plain divider View and a TitleBarLayout, all under a ConstraintLayout
 * root. inflate builds the tree and hands it to bind. bind resolves each child by ID in order and
 * throws, naming the resource, at the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPageBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final PageLoadingStatusView statusView;
    /**
     * Typed as plain View, so bind accepts any class for it and can fail on it only if it is
     * absent.
     */
    @NonNull
    public final View divide;
    @NonNull
    public final TitleBarLayout titleView;

    private RecyclerPageBinding4(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull PageLoadingStatusView pageLoadingStatusView, @NonNull View view, @NonNull TitleBarLayout titleBarLayout) {
        this.rootView = constraintLayout;
        this.listView = recyclerView;
        this.hintText = textView;
        this.statusView = pageLoadingStatusView;
        this.divide = view;
        this.titleView = titleBarLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecyclerPageBinding4 bind(@NonNull View view) {
        // i is updated before every lookup so the exception can report the ID that failed.
        int i = 2131363875;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            i = 2131364639;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = 2131365743;
                // This ID and the next two are the same values DetailPageBinding2 looks up for its
                // status view, divider and title bar.
                PageLoadingStatusView pageLoadingStatusView = (PageLoadingStatusView) ViewBindings.findChildViewById(view, i);
                if (pageLoadingStatusView != null) {
                    i = 2131365851;
                    // No cast, so only a missing view stops binding here.
                    View divide = ViewBindings.findChildViewById(view, i);
                    if (divide != null) {
                        i = 2131365869;
                        TitleBarLayout titleBarLayout = (TitleBarLayout) ViewBindings.findChildViewById(view, i);
                        if (titleBarLayout != null) {
                            // The root cast limits bind to ConstraintLayout roots.
                            return new RecyclerPageBinding4((ConstraintLayout) view, recyclerView, textView, pageLoadingStatusView, divide, titleBarLayout);
                        }
                    }
                }
            }
        }
        // For example, if the hint text is missing, i is 2131364639 when this line is reached.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RecyclerPageBinding4 inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root's layout parameters are not built for any particular
        // parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RecyclerPageBinding4 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot false makes inflate return the new root for bind. With z true, the parent
        // is dereferenced below, so it must not be null.
        View inflate = layoutInflater.inflate(2131558472, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
