/*
 * Wraps the dialog_buttons layout. The inflate overloads build the view tree and then call bind,
 * which finds the two buttons and two text views by id and returns them with the ConstraintLayout
 * root. Binding fails with a NullPointerException that names the first missing id, so a layout
 * edit that drops or renames one of these ids breaks every caller at runtime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * 对话框布局的视图集合，包含标题、文案与两个按钮。
 */
public final class DialogButtonsBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 正向按钮。
     */
    @NonNull
    public final Button positiveButton;

    /**
     * 负向按钮。
     */
    @NonNull
    public final Button negativeButton;

    /**
     * 对话框标题。
     */
    @NonNull
    public final TextView titleView;

    /**
     * 对话框详细文案。
     */
    @NonNull
    public final TextView messageView;

    private DialogButtonsBinding2(@NonNull ConstraintLayout rootView,
                                  @NonNull Button positiveButton,
                                  @NonNull Button negativeButton,
                                  @NonNull TextView titleView,
                                  @NonNull TextView messageView) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 将给定视图绑定为对话框视图集合。
     */
    @NonNull
    public static DialogButtonsBinding2 bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: positive, negative, title, message. If the negative and
        // message views are both absent, the error names negativeButton, because the search stops
        // at the first null.
        missingId: {
            id = R.id.positiveButton;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }
            id = R.id.negativeButton;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }
            id = R.id.mainText;
            // The title view is read from the mainText id, not from an id named after the field.
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.messageView;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }
            return new DialogButtonsBinding2((ConstraintLayout) rootView,
                    positiveButton, negativeButton, titleView, messageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 使用默认布局构造视图集合。
     */
    @NonNull
    public static DialogButtonsBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root's own layout_ attributes get no parent to build
        // layout params from, and the tree stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * 指定父容器与是否挂载，实例化对话框布局。
     */
    @NonNull
    public static DialogButtonsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and uses the parent only to build layout params. Attaching is
        // done by addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
