/*
 * Binds a profile screen layout whose eight required children, including a title bar and a user
 * preview layout, are resolved by id into public final fields of a ProfileBinding. Callers get a
 * binding either from inflate, which inflates without attaching and then calls bind, or by calling
 * bind directly on an existing tree. bind checks the children one at a time and throws a
 * NullPointerException naming the first missing one, so a binding is only built when every view is
 * present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.TitleBarLayout;
import com.zendator.galnoto.views.UserPreviewLayout;

public final class ProfileBinding implements ViewBinding {
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View divider;

    @NonNull
    public final View separator;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final UserPreviewLayout userPreview;

    /**
     * Holds the root passed to bind after the ConstraintLayout cast. getRoot returns it so callers
     * can attach or display the whole tree.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ProfileBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageButton backButton, @NonNull final ImageButton nextButton,
            @NonNull final ImageView avatarView, @NonNull final TextView titleView,
            @NonNull final View divider, @NonNull final View separator,
            @NonNull final TitleBarLayout titleBar,
            @NonNull final UserPreviewLayout userPreview) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.avatarView = avatarView;
        this.titleView = titleView;
        this.divider = divider;
        this.separator = separator;
        this.titleBar = titleBar;
        this.userPreview = userPreview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so no parent layout params are
        // applied and the caller must add the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false here keeps the returned View as the layout's own root, which is the view
        // bind casts to ConstraintLayout. A non-null parent still supplies layout params.
        final View root = inflater.inflate(2131558445, parent, false);
        // parent must be non-null when this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBinding bind(@NonNull final View rootView) {
        // Track the id being looked up so a missing view can be reported by name.
        int id;
        // Stops at the first missing child with id still set to that child's id. For example, if
        // titleBar is missing, id holds its value, userPreview is never searched, and the
        // exception names titleBar's resource.
        missingId: {
            id = 2131362788;
            final ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = 2131362789;
            final ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = 2131362977;
            final ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = 2131364853;
            final TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131365707;
            final View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131365851;
            final View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = 2131365869;
            final TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = 2131365894;
            final UserPreviewLayout userPreview = ViewBindings.findChildViewById(rootView, id);
            if (userPreview == null) {
                break missingId;
            }

            return new ProfileBinding((ConstraintLayout) rootView, backButton, nextButton, avatarView,
                    titleView, divider, separator, titleBar, userPreview);
        }
        // Reached only through a break. getResourceName throws Resources.NotFoundException instead
        // if rootView's resources do not define the id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
