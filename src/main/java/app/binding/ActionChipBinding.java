/*
 * Looks up the action button, icon and text views under a given LinearLayout root and keeps them
 * as final fields, so callers reach each child without searching by id again. The only way to get
 * an instance is bind, because the constructor is private. getRoot hands back the same root that
 * bind received.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowRoundRectTextView;

/**
 * 按钮条目布局的视图集合，包含按钮、图标与文本。
 */
public final class ActionChipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * 主按钮。
     */
    @NonNull
    public final ShadowRoundRectTextView actionButton;

    /**
     * 图标视图。
     */
    @NonNull
    public final ImageView iconView;

    /**
     * 根布局的引用。
     */
    @NonNull
    public final LinearLayout bodyLayout;

    /**
     * 文本视图。
     */
    @NonNull
    public final TextView labelView;

    /**
     * Receives the root twice, once as rootView and once as bodyLayout, so both fields point to
     * the same layout object.
     */
    private ActionChipBinding(@NonNull LinearLayout rootView,
                              @NonNull ShadowRoundRectTextView actionButton,
                              @NonNull ImageView iconView,
                              @NonNull LinearLayout bodyLayout,
                              @NonNull TextView labelView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.bodyLayout = bodyLayout;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定布局为视图集合。
     */
    @NonNull
    public static ActionChipBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so a break leaves id naming the first view that
        // was not found, and the code after the block can report it.
        missingId: {
            id = R.id.action_button;
            ShadowRoundRectTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            // The cast runs before the text lookup, so a root that is not a LinearLayout throws
            // ClassCastException here even if the text view is also missing.
            LinearLayout rootViewResult = (LinearLayout) rootView;
            id = R.id.messageView;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            return new ActionChipBinding(rootViewResult, actionButton, iconView, rootViewResult, labelView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
