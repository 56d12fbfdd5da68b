/*
 * Binds the post editor layout under a ConstraintLayout root: an emoji-capable edit text, left and
 * right containers, a spacer, action and hint texts, a shadow view and a divider. Both inflate
 * overloads lead to the one that inflates dialog_post_editor and then calls bind, so bind is where
 * every id is checked. Callers keep the returned instance and read its public final fields, none
 * of which is reassigned after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurView;

/**
 * 帖子编辑布局的视图集合，包含输入框、提示文本与操作文本。
 */
public final class PostEditorBinding implements ViewBinding {
    /**
     * Same object as contentLayout; both are filled from the root that bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 文本输入编辑框。
     */
    @NonNull
    public final EmojiAppCompatEditText editText;

    /**
     * 左侧视图容器。
     */
    @NonNull
    public final FrameLayout leftContainer;

    /**
     * 右侧视图容器。
     */
    @NonNull
    public final FrameLayout rightContainer;

    /**
     * 根布局的引用。
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * 间隔占位。
     */
    @NonNull
    public final Space spaceView;

    /**
     * 操作文本。
     */
    @NonNull
    public final AppCompatTextView actionText;

    /**
     * 提示文本。
     */
    @NonNull
    public final TextView hintText;

    /**
     * 阴影视图。
     */
    @NonNull
    public final ShadowBlurView shadowView;

    /**
     * 分割线。
     */
    @NonNull
    public final View dividerView;

    /**
     * The parameter order must match the argument list in bind. Several parameters share a type
     * (two FrameLayouts, two ConstraintLayouts), so a swap would still compile without warning.
     */
    private PostEditorBinding(@NonNull ConstraintLayout rootView,
                              @NonNull EmojiAppCompatEditText editText,
                              @NonNull FrameLayout leftContainer,
                              @NonNull FrameLayout rightContainer,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull Space spaceView,
                              @NonNull AppCompatTextView actionText,
                              @NonNull TextView hintText,
                              @NonNull ShadowBlurView shadowView,
                              @NonNull View dividerView) {
        this.rootView = rootView;
        this.editText = editText;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.contentLayout = contentLayout;
        this.spaceView = spaceView;
        this.actionText = actionText;
        this.hintText = hintText;
        this.shadowView = shadowView;
        this.dividerView = dividerView;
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
    public static PostEditorBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order: edit text, left, right, space, action, hint, shadow, divider.
        // The first one that returns null decides which id appears in the error message.
        missingId: {
            id = R.id.edit_text;
            EmojiAppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.left_container;
            FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }
            id = R.id.right_container;
            FrameLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }
            // contentLayout is the root itself, not a child found by id, so it needs no null
            // check. This cast already fails for a root that is not a ConstraintLayout, before the
            // remaining lookups run.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = R.id.space_view;
            Space spaceView = ViewBindings.findChildViewById(rootView, id);
            if (spaceView == null) {
                break missingId;
            }
            id = R.id.action_text;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }
            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.shadow_view;
            ShadowBlurView shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }
            // The divider uses the camelCase dividerView id, while the other lookups here use
            // snake_case ids.
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            // The root is cast a second time and passed twice, as rootView and as contentLayout.
            return new PostEditorBinding((ConstraintLayout) rootView, editText, leftContainer, rightContainer,
                    contentLayout, spaceView, actionText, hintText, shadowView, dividerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 载入默认布局并返回绑定实例。
     */
    @NonNull
    public static PostEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller gets a standalone tree to
        // place itself.
        return inflate(inflater, null, false);
    }

    /**
     * 指定父容器与是否挂载，构造视图集合。
     */
    @NonNull
    public static PostEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on to the inflater. The root is added explicitly
        // afterwards, and bind then runs on the attached tree.
        View root = inflater.inflate(R.layout.dialog_post_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
