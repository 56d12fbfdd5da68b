/*
 * Binds the slide_right_down layout, whose root is the app's own SlideRightDownConstraintLayout,
 * to typed fields for the root and ten of its children. inflate builds the tree and passes its
 * root to bind. bind casts the root first, then finds each child by id in order. It returns the
 * binding, or throws an exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.SlideRightDownConstraintLayout;
import com.zendator.galnoto.views.TitleBarLayout;

public final class SlideRightDownBinding implements ViewBinding {
    @NonNull
    private final SlideRightDownConstraintLayout rootView;

    /**
     * Not looked up by id: bind passes the root object here too, so contentLayout and getRoot()
     * return the same view.
     */
    @NonNull
    public final SlideRightDownConstraintLayout contentLayout;

    /**
     * A ConstraintLayout Group, found by id like any visible child, so it must be present in the
     * layout.
     */
    @NonNull
    public final Group infoGroup;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final EmojiAppCompatTextView nameText;

    @NonNull
    public final EmojiAppCompatTextView bioText;

    @NonNull
    public final TextView ageText;

    /**
     * Bound to the id info_text, not to an id that matches the field name.
     */
    @NonNull
    public final EmojiAppCompatTextView locationText;

    @NonNull
    public final View topDivider;

    /**
     * Bound to the id bottom_line.
     */
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TitleBarLayout titleBar;

    private SlideRightDownBinding(@NonNull SlideRightDownConstraintLayout rootView,
                                  @NonNull SlideRightDownConstraintLayout contentLayout,
                                  @NonNull Group infoGroup,
                                  @NonNull ShapeableImageView avatar,
                                  @NonNull NestedScrollView scrollView,
                                  @NonNull EmojiAppCompatTextView nameText,
                                  @NonNull EmojiAppCompatTextView bioText,
                                  @NonNull TextView ageText,
                                  @NonNull EmojiAppCompatTextView locationText,
                                  @NonNull View topDivider,
                                  @NonNull View bottomDivider,
                                  @NonNull TitleBarLayout titleBar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.infoGroup = infoGroup;
        this.avatar = avatar;
        this.scrollView = scrollView;
        this.nameText = nameText;
        this.bioText = bioText;
        this.ageText = ageText;
        this.locationText = locationText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public SlideRightDownConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so layout_ attributes on the root produce no
     * LayoutParams until the caller adds the root somewhere.
     */
    @NonNull
    public static SlideRightDownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it; either
     * way, bind works on the inflated root.
     */
    @NonNull
    public static SlideRightDownBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.slide_right_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideRightDownBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root of another class fails with
        // ClassCastException at once. The other bindings here cast only after they find every
        // child.
        SlideRightDownConstraintLayout rootLayout = (SlideRightDownConstraintLayout) rootView;
        int id;
        // Each failed lookup breaks here to the error path with id set to the missing view, so the
        // first missing id in order is the one reported.
        missingId: {
            id = R.id.info_group;
            Group infoGroup = ViewBindings.findChildViewById(rootView, id);
            if (infoGroup == null) {
                break missingId;
            }

            id = R.id.avatar;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.name_text;
            EmojiAppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.bio_text;
            EmojiAppCompatTextView bioText = ViewBindings.findChildViewById(rootView, id);
            if (bioText == null) {
                break missingId;
            }

            id = R.id.age_text;
            TextView ageText = ViewBindings.findChildViewById(rootView, id);
            if (ageText == null) {
                break missingId;
            }

            id = R.id.info_text;
            EmojiAppCompatTextView locationText = ViewBindings.findChildViewById(rootView, id);
            if (locationText == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.bottom_line;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // rootLayout fills both the rootView and the contentLayout arguments.
            return new SlideRightDownBinding(rootLayout, rootLayout, infoGroup, avatar, scrollView,
                nameText, bioText, ageText, locationText, topDivider, bottomDivider, titleBar);
        }
        // Builds the message from the id's resource name; for example, if only the title bar is
        // absent, the name ends in title_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
