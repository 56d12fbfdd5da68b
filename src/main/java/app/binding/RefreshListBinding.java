/*
 * Binds the refresh_list layout to typed final fields. Its root is a ConstraintLayout, and the
 * fields cover a RecyclerView, a NestedScrollView, a SwipeRefreshLayout, a page loading status
 * view, two view stubs and plain views. inflate builds the tree from the layout and hands its root
 * to bind, which looks up eight children by id in order and throws with the resource name of the
 * first missing one. Only the three-argument inflate exists, so callers always pass a parent,
 * which may be null, and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once, so a binding stays tied to the tree it was built from.
 */
public final class RefreshListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final PageLoadingStatusView pageLoadingStatus;

    @NonNull
    public final View overlay;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final View divider;

    /**
     * A ViewStub removes itself from the hierarchy once inflated, so stubOne and stubTwo keep
     * pointing at the detached stubs afterwards, not at the inflated content.
     */
    @NonNull
    public final ViewStub stubOne;

    @NonNull
    public final ViewStub stubTwo;

    private RefreshListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
            @NonNull PageLoadingStatusView pageLoadingStatus, @NonNull View overlay,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull View divider,
            @NonNull ViewStub stubOne, @NonNull ViewStub stubTwo) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.pageLoadingStatus = pageLoadingStatus;
        this.overlay = overlay;
        this.refreshLayout = refreshLayout;
        this.divider = divider;
        this.stubOne = stubOne;
        this.stubTwo = stubTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; a non-null parent supplies layout params for the root, and
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup leaves this labelled block with id still naming that view, so only the
        // first missing id is reported and later lookups are skipped.
        missingId: {
            id = R.id.recycler_view;
            // findChildViewById searches only below rootView, so none of these ids can be matched
            // by the root itself.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.page_loading_status;
            PageLoadingStatusView pageLoadingStatus = (PageLoadingStatusView) ViewBindings.findChildViewById(rootView, id);
            if (pageLoadingStatus == null) {
                break missingId;
            }

            id = R.id.divider;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.list_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.list_stub_one;
            ViewStub stubOne = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (stubOne == null) {
                break missingId;
            }

            id = R.id.list_stub_two;
            ViewStub stubTwo = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (stubTwo == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every lookup; a root of
            // another type passes all eight lookups and then throws ClassCastException.
            return new RefreshListBinding((ConstraintLayout) rootView, recyclerView, scrollView, pageLoadingStatus, overlay, refreshLayout, divider, stubOne, stubTwo);
        }
        // getResourceName gives the package-qualified name of the failed id, for example one
        // ending in id/refresh_layout, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
