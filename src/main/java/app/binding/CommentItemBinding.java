/*
 * Binds a comment row's layout to typed fields. inflate builds the view tree from a layout
 * resource and can attach it, then bind finds the text view and the comment item view under the
 * root and stops with an error if either is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.views.UserCommentItemLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentItemBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final UserCommentItemLayout commentItem;

    public final TextView contentText;

    private CommentItemBinding(ConstraintLayout layout, TextView textView,
            UserCommentItemLayout userCommentItemLayout) {
        rootLayout = layout;
        contentText = textView;
        commentItem = userCommentItemLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static CommentItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, while
        // attaching is left to the check below. viewGroup must be non-null when attachToParent is
        // true, or addView throws.
        View view = layoutInflater.inflate(2131558718, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    // Looks up every required child view; the last id tried names the missing one.
    public static CommentItemBinding bind(View rootView) {
        int id;
        id = 2131364920;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = 2131365483;
            UserCommentItemLayout userCommentItemLayout = (UserCommentItemLayout) ViewBindings.findChildViewById(rootView, id);
            if (userCommentItemLayout != null) {
                // The root is cast to ConstraintLayout, so a layout whose root has another type
                // throws ClassCastException here.
                return new CommentItemBinding((ConstraintLayout) rootView, textView, userCommentItemLayout);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
