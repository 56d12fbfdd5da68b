/*
 * Inflates the guide overlay layout and collects seven views under a FrameLayout root: the
 * hollow-out view, close icon, hint text, mask, highlight container and two guide views. inflate
 * builds the tree detached, optionally adds it to the parent and passes it to bind. bind can also
 * be used alone on a tree inflated elsewhere. Every view is required, and bind returns only after
 * all seven lookups succeed; otherwise it throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.HollowOutView;
import com.zendator.galnoto.R;

/**
 * 引导遮罩布局的视图集合，包含镂空视图、蒙版与提示文字。
 */
public final class GuideOverlayBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as FrameLayout so callers can add
     * children to it without a cast.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * 镂空视图。
     */
    @NonNull
    public final HollowOutView hollowOutView;

    /**
     * 关闭图标。
     */
    @NonNull
    public final AppCompatImageView closeIcon;

    /**
     * 提示文本。
     */
    @NonNull
    public final AppCompatTextView hintText;

    /**
     * 遮罩视图。
     */
    @NonNull
    public final View maskView;

    /**
     * 高亮区域容器。
     */
    @NonNull
    public final FrameLayout highlightContainer;

    /**
     * 定位辅助线（上）。
     */
    @NonNull
    public final View topGuide;

    /**
     * 定位辅助线（下）。
     */
    @NonNull
    public final View bottomGuide;

    private GuideOverlayBinding(@NonNull FrameLayout rootView,
                                @NonNull HollowOutView hollowOutView,
                                @NonNull AppCompatImageView closeIcon,
                                @NonNull AppCompatTextView hintText,
                                @NonNull View maskView,
                                @NonNull FrameLayout highlightContainer,
                                @NonNull View topGuide,
                                @NonNull View bottomGuide) {
        this.rootView = rootView;
        this.hollowOutView = hollowOutView;
        this.closeIcon = closeIcon;
        this.hintText = hintText;
        this.maskView = maskView;
        this.highlightContainer = highlightContainer;
        this.topGuide = topGuide;
        this.bottomGuide = bottomGuide;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定已有视图树，生成引导遮罩视图集合。
     */
    @NonNull
    public static GuideOverlayBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is a single exit for every missing view. Each break skips the
        // constructor and falls through to the error path with id still holding the failing
        // lookup.
        missingId: {
            id = R.id.hollowOutView;
            HollowOutView hollowOutView = ViewBindings.findChildViewById(rootView, id);
            if (hollowOutView == null) {
                break missingId;
            }
            id = R.id.closeIcon;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }
            id = R.id.hintText;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.maskView;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }
            id = R.id.highlightContainer;
            FrameLayout highlightContainer = ViewBindings.findChildViewById(rootView, id);
            if (highlightContainer == null) {
                break missingId;
            }
            id = R.id.topGuide;
            View topGuide = ViewBindings.findChildViewById(rootView, id);
            if (topGuide == null) {
                break missingId;
            }
            id = R.id.bottomGuide;
            View bottomGuide = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide == null) {
                break missingId;
            }
            // The root cast happens only after all lookups succeed, so a root that is not a
            // FrameLayout shows up as ClassCastException rather than as a missing-id error.
            return new GuideOverlayBinding((FrameLayout) rootView, hollowOutView, closeIcon, hintText,
                    maskView, highlightContainer, topGuide, bottomGuide);
        }
        // getResourceName turns the int id into its full package:type/entry name. For example, a
        // missing close icon yields a message ending in id/closeIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 指定父容器与是否挂载，加载遮罩布局并返回视图集合。
     */
    @NonNull
    public static GuideOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater so the layout params match it, but attaching is
        // deferred. If attachToParent is true and the parent is null, addView throws.
        View root = inflater.inflate(R.layout.layout_guide_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
