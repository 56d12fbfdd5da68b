/*
 * Holds typed references to the views of the avatar_card layout, so callers can reach them without
 * repeated lookups. inflate and inflateAttached build the view tree and hand it to bind. bind
 * looks up each required child by id, casts the root to ConstraintLayout and stores every
 * reference in final fields. A missing child stops construction with a NullPointerException naming
 * the absent id, so a binding never exists with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarCardBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; it is the same object that bind cast from its
     * argument.
     */
    private final ConstraintLayout root;

    public final ImageView imageView;

    public final ImageView badgeImage;

    public final ConstraintLayout container;

    public final RoundImageView avatar;

    public final RoundImageView secondaryAvatar;

    public final RoundImageView tertiaryAvatar;

    public final ImageView icon;

    public final NotFontScaleTextView nameText;

    public final NotFontScaleTextView subtitleText;

    public final NotFontScaleTextView detailText;

    /**
     * Private, so bind is the only way to build a binding, and every argument has passed its null
     * check before it arrives here.
     */
    private AvatarCardBinding(
            ConstraintLayout root,
            ImageView imageView,
            ImageView badgeImage,
            ConstraintLayout container,
            RoundImageView avatar,
            RoundImageView secondaryAvatar,
            RoundImageView tertiaryAvatar,
            ImageView icon,
            NotFontScaleTextView nameText,
            NotFontScaleTextView subtitleText,
            NotFontScaleTextView detailText
    ) {
        this.root = root;
        this.imageView = imageView;
        this.badgeImage = badgeImage;
        this.container = container;
        this.avatar = avatar;
        this.secondaryAvatar = secondaryAvatar;
        this.tertiaryAvatar = tertiaryAvatar;
        this.icon = icon;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    /**
     * Checks children in a fixed order: cardImage, badgeImage, cardContainer, primaryAvatar,
     * secondaryAvatar, tertiaryAvatar, icon, nameText, subtitleText, summary. Each nested if runs
     * only when every earlier lookup returned a view, and findChildViewById searches the root's
     * descendants, returning null when none has the id.
     */
    public static AvatarCardBinding bind(View view) {
        // id always holds the id of the lookup just tried, so the throw at the end reports exactly
        // that view; if both badgeImage and icon are missing, only badgeImage is named because the
        // chain stops there.
        int id;
        id = R.id.cardImage;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.badgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(view, id);
            if (badgeImage != null) {
                id = R.id.cardContainer;
                ConstraintLayout container = ViewBindings.findChildViewById(view, id);
                if (container != null) {
                    id = R.id.primaryAvatar;
                    RoundImageView avatar = ViewBindings.findChildViewById(view, id);
                    if (avatar != null) {
                        id = R.id.secondaryAvatar;
                        RoundImageView secondaryAvatar = ViewBindings.findChildViewById(view, id);
                        if (secondaryAvatar != null) {
                            id = R.id.tertiaryAvatar;
                            RoundImageView tertiaryAvatar = ViewBindings.findChildViewById(view, id);
                            if (tertiaryAvatar != null) {
                                id = R.id.icon;
                                ImageView icon = ViewBindings.findChildViewById(view, id);
                                if (icon != null) {
                                    id = R.id.nameText;
                                    NotFontScaleTextView nameText = ViewBindings.findChildViewById(view, id);
                                    if (nameText != null) {
                                        id = R.id.subtitleText;
                                        NotFontScaleTextView subtitleText = ViewBindings.findChildViewById(view, id);
                                        if (subtitleText != null) {
                                            // The detailText field is filled from the summary id,
                                            // not from an id matching its name, so renaming either
                                            // side must keep this pairing.
                                            id = R.id.summary;
                                            NotFontScaleTextView detailText = ViewBindings.findChildViewById(view, id);
                                            if (detailText != null) {
                                                // The root is cast without a check; a view whose
                                                // class is not ConstraintLayout raises
                                                // ClassCastException here, after every child lookup
                                                // has passed.
                                                return new AvatarCardBinding(
                                                        (ConstraintLayout) view,
                                                        imageView,
                                                        badgeImage,
                                                        container,
                                                        avatar,
                                                        secondaryAvatar,
                                                        tertiaryAvatar,
                                                        icon,
                                                        nameText,
                                                        subtitleText,
                                                        detailText
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; getResourceName turns the integer id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * Passes a null parent, so the inflated root gets no layout params from a parent and is never
     * attached.
     */
    public static AvatarCardBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static AvatarCardBinding inflateAttached(
            LayoutInflater inflater,
            ViewGroup group,
            boolean attachToParent
    ) {
        // Inflates with attachToRoot false even when attaching is requested, so the returned view
        // is the layout root itself, which is what bind expects; a non-null group still supplies
        // layout params.
        View view = inflater.inflate(
                R.layout.avatar_card,
                group,
                false
        );

        // Attaching is done by hand after inflation; group must be non-null whenever
        // attachToParent is true, or addView fails with a NullPointerException.
        if (attachToParent) {
            group.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
