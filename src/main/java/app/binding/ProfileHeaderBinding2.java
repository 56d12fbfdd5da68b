/*
 * Gives typed references to the views of the profile_layout_header layout. inflate builds the tree
 * and optionally adds it to a parent, then bind looks up six required ids in order and either
 * constructs the binding or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

public final class ProfileHeaderBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final AppCompatTextView badgeText;

    /**
     * Bound from R.id.view_line, an id the chat preview and settings bindings also use; lookups
     * search only this tree, so the shared constant causes no clash.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * Arguments are matched by position, and three share the AppCompatTextView type, so field,
     * parameter and lookup order must stay aligned.
     */
    private ProfileHeaderBinding2(@NonNull final ConstraintLayout root,
            @NonNull final AppCompatTextView titleText,
            @NonNull final AppCompatTextView subtitleText,
            @NonNull final AppCompatImageView avatarImage,
            @NonNull final AppCompatTextView badgeText, @NonNull final View separator,
            @NonNull final TitleBarLayout titleBar) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.badgeText = badgeText;
        this.separator = separator;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileHeaderBinding2 inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileHeaderBinding2 inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // false makes the inflater return this layout's top view rather than parent, while still
        // using parent, when present, to build layout params; attachToParent true needs a non-null
        // parent for the addView below.
        final View root = inflater.inflate(R.layout.profile_layout_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileHeaderBinding2 bind(@NonNull final View rootView) {
        // id always holds the latest lookup's id, so the exception names the missing one; a tree
        // lacking R.id.profile_avatar, for instance, fails after titleText and subtitleText were
        // found, with that id in the message.
        int id;
        id = R.id.profile_talks;
        final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.profile_lets_talks;
            final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = R.id.profile_avatar;
                final AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                if (avatarImage != null) {
                    id = R.id.profile_badge;
                    final AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
                    if (badgeText != null) {
                        id = R.id.view_line;
                        final View separator = ViewBindings.findChildViewById(rootView, id);
                        if (separator != null) {
                            id = R.id.title_bar;
                            final TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
                            if (titleBar != null) {
                                // The root is cast to ConstraintLayout only here, after all six
                                // lookups succeed, so a tree with every id but another top type
                                // throws ClassCastException rather than the missing-view
                                // exception.
                                return new ProfileHeaderBinding2((ConstraintLayout) rootView, titleText, subtitleText, avatarImage, badgeText, separator, titleBar);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
