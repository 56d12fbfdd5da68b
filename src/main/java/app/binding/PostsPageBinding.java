/*
 * Binds the posts page layout: a ConstraintLayout root holding a loading status view, a title, a
 * nested-scroll host, a pager strip, a ViewPager2 and three ViewStub placeholders. The single
 * inflate overload inflates page_posts, optionally attaches it and calls bind, which fails with
 * the resource name of the first view it cannot find. A ViewStub removes itself from the hierarchy
 * when inflated, so these three fields point at the placeholders, not at the views that replace
 * them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.library.views.NestedScrollableHost;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.PostsTablePagerStrip;

/**
 * 帖子页面布局的视图集合，包含加载状态、分页条、ViewPager 以及多个 ViewStub 占位。
 */
public final class PostsPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 加载状态指示器。
     */
    @NonNull
    public final PageLoadingStatusView pageLoadingStatus;

    /**
     * 标题文本。
     */
    @NonNull
    public final TextView titleView;

    /**
     * 内容嵌套滚动容器。
     */
    @NonNull
    public final NestedScrollableHost scrollHost;

    /**
     * 分页标签栏。
     */
    @NonNull
    public final PostsTablePagerStrip pagerStrip;

    /**
     * 分页内容容器。
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * 空态占位 ViewStub。
     */
    @NonNull
    public final ViewStub emptyStub;

    /**
     * 错误态占位 ViewStub。
     */
    @NonNull
    public final ViewStub errorStub;

    /**
     * 加载占位 ViewStub。
     */
    @NonNull
    public final ViewStub loadingStub;

    /**
     * Takes nine views in the same order bind passes them. The three ViewStub parameters share a
     * type, so swapping them would compile but bind the wrong placeholders.
     */
    private PostsPageBinding(@NonNull ConstraintLayout rootView,
                             @NonNull PageLoadingStatusView pageLoadingStatus,
                             @NonNull TextView titleView,
                             @NonNull NestedScrollableHost scrollHost,
                             @NonNull PostsTablePagerStrip pagerStrip,
                             @NonNull ViewPager2 viewPager,
                             @NonNull ViewStub emptyStub,
                             @NonNull ViewStub errorStub,
                             @NonNull ViewStub loadingStub) {
        this.rootView = rootView;
        this.pageLoadingStatus = pageLoadingStatus;
        this.titleView = titleView;
        this.scrollHost = scrollHost;
        this.pagerStrip = pagerStrip;
        this.viewPager = viewPager;
        this.emptyStub = emptyStub;
        this.errorStub = errorStub;
        this.loadingStub = loadingStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 将布局绑定到视图集合。
     */
    @NonNull
    public static PostsPageBinding bind(@NonNull View rootView) {
        int id;
        // All eight children are required. The lookups stop at the first null and break to the
        // error path with id naming that view.
        missingId: {
            id = R.id.pageLoadingStatus;
            PageLoadingStatusView pageLoadingStatus = ViewBindings.findChildViewById(rootView, id);
            if (pageLoadingStatus == null) {
                break missingId;
            }
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.scrollHost;
            NestedScrollableHost scrollHost = ViewBindings.findChildViewById(rootView, id);
            if (scrollHost == null) {
                break missingId;
            }
            id = R.id.pagerStrip;
            PostsTablePagerStrip pagerStrip = ViewBindings.findChildViewById(rootView, id);
            if (pagerStrip == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Binding expects the stubs to still be in place. Since a ViewStub leaves the
            // hierarchy once inflated, bind should run before any stub is inflated.
            id = R.id.emptyStub;
            ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
            if (emptyStub == null) {
                break missingId;
            }
            id = R.id.errorStub;
            ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
            if (errorStub == null) {
                break missingId;
            }
            id = R.id.loadingStub;
            ViewStub loadingStub = ViewBindings.findChildViewById(rootView, id);
            if (loadingStub == null) {
                break missingId;
            }
            // The cast to ConstraintLayout runs last, so a root of the wrong type is reported only
            // when every id is present.
            return new PostsPageBinding((ConstraintLayout) rootView,
                    pageLoadingStatus, titleView, scrollHost, pagerStrip, viewPager, emptyStub,
                    errorStub, loadingStub);
        }
        // Reached only through a break, so id holds the failed lookup. For example, a missing
        // pager strip reports the pagerStrip resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 使用布局构造视图集合。
     */
    @NonNull
    public static PostsPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand. With attachToParent true, the parent must be
        // non-null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.page_posts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
