/*
 * Binds the recycler page layout: a ConstraintLayout root holding a title bar, an icon, a
 * RecyclerView, an empty-state text, a loading status view, a divider and an inner container
 * layout. The inflate overloads inflate recycler_page and pass the result to bind. bind reports
 * the first absent id through a NullPointerException carrying its resource name. getRoot and
 * listLayout return the same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * 列表页布局的视图集合，包含标题栏、空态文本与 RecyclerView。
 */
public final class RecyclerPageBinding7 implements ViewBinding {
    /**
     * Shared with listLayout; both fields hold the root that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 内容容器。
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    /**
     * 图标视图。
     */
    @NonNull
    public final ImageView iconView;

    /**
     * 根布局的引用。
     */
    @NonNull
    public final ConstraintLayout listLayout;

    /**
     * 列表视图。
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * 空态提示文本。
     */
    @NonNull
    public final TextView emptyText;

    /**
     * 加载状态指示器。
     */
    @NonNull
    public final PageLoadingStatusView loadingStatus;

    /**
     * 分割线。
     */
    @NonNull
    public final View dividerView;

    /**
     * 标题栏。
     */
    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * Three parameters are ConstraintLayouts. bind passes the root first and third and the found
     * container second, so the order matters here.
     */
    private RecyclerPageBinding7(@NonNull ConstraintLayout rootView,
                                 @NonNull ConstraintLayout containerLayout,
                                 @NonNull ImageView iconView,
                                 @NonNull ConstraintLayout listLayout,
                                 @NonNull RecyclerView recyclerView,
                                 @NonNull TextView emptyText,
                                 @NonNull PageLoadingStatusView loadingStatus,
                                 @NonNull View dividerView,
                                 @NonNull TitleBarLayout titleBar) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.loadingStatus = loadingStatus;
        this.dividerView = dividerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定现有视图。
     */
    @NonNull
    public static RecyclerPageBinding7 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // containerLayout is a child found by id, unlike listLayout, which is the root itself.
            id = R.id.containerLayout;
            ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }
            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            // The cast comes before the RecyclerView lookup, so a root of another type throws
            // ClassCastException even when later ids are missing.
            ConstraintLayout listLayout = (ConstraintLayout) rootView;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The empty-state text is read from the same mainText id that the dialog buttons
            // binding uses for its title view.
            id = R.id.mainText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.loadingStatus;
            PageLoadingStatusView loadingStatus = ViewBindings.findChildViewById(rootView, id);
            if (loadingStatus == null) {
                break missingId;
            }
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = R.id.titleBar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The root is cast again and passed next to the earlier listLayout cast, so two fields
            // hold one object.
            return new RecyclerPageBinding7((ConstraintLayout) rootView, containerLayout, iconView, listLayout,
                    recyclerView, emptyText, loadingStatus, dividerView, titleBar);
        }
        // For example, a layout without a title bar passes every other lookup, breaks at titleBar,
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 载入默认布局并返回视图集合。
     */
    @NonNull
    public static RecyclerPageBinding7 inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached tree with no parent.
        return inflate(inflater, null, false);
    }

    /**
     * 指定父容器与是否挂载，构建列表页视图集合。
     */
    @NonNull
    public static RecyclerPageBinding7 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. Attaching happens through addView only when asked, and then
        // the parent must not be null.
        View root = inflater.inflate(R.layout.recycler_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
