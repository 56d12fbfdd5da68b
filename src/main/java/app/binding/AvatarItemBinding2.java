/*
 * Wraps an item view that already exists and exposes ten of its child views, plus the root, as
 * final fields. bind is the only way in: it looks up each child by id under the given root in a
 * fixed sequence and casts it to the expected widget type. It then either builds the binding from
 * all of them or throws a NullPointerException naming the first id it could not find. The root
 * itself must be a RelativeLayout and is stored twice, as the private root and as wrapperLayout,
 * so both refer to one object. Nothing here inflates a layout; the caller supplies the view.
 */
package app.binding;

import com.zendator.galnoto.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.NotFontScaleTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * view_binding：头像条目布局绑定类
 */
public final class AvatarItemBinding2 implements ViewBinding {
    /**
     * Private and read only through getRoot; bind fills it with the cast root view, the same
     * object it also passes for wrapperLayout.
     */
    private final RelativeLayout rootLayout;

    public final ConstraintLayout contentLayout;

    public final ImageView iconImage;

    public final ShapeableImageView avatarImage;

    /**
     * Not a child lookup: bind sets this to rootView itself cast to RelativeLayout, identical to
     * what getRoot returns.
     */
    public final RelativeLayout wrapperLayout;

    public final EmojiAppCompatTextView emojiText;

    public final AppCompatTextView nameText;

    public final NotFontScaleTextView levelText;

    public final NotFontScaleTextView ageText;

    public final NotFontScaleTextView cityText;

    public final NotFontScaleTextView tagText;

    public final View dividerView;

    /**
     * Private, and its only caller is bind, which reaches it only after every lookup has returned
     * non-null, so no field of a built binding is null.
     */
    private AvatarItemBinding2(
            RelativeLayout rootLayout, ConstraintLayout contentLayout, ImageView iconImage,
            ShapeableImageView avatarImage, RelativeLayout wrapperLayout,
            EmojiAppCompatTextView emojiText, AppCompatTextView nameText,
            NotFontScaleTextView levelText, NotFontScaleTextView ageText,
            NotFontScaleTextView cityText, NotFontScaleTextView tagText,
            View dividerView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.wrapperLayout = wrapperLayout;
        this.emojiText = emojiText;
        this.nameText = nameText;
        this.levelText = levelText;
        this.ageText = ageText;
        this.cityText = cityText;
        this.tagText = tagText;
        this.dividerView = dividerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Precondition: rootView must hold every listed id beneath it and must itself be a
     * RelativeLayout. For example, if item_icon_image is absent, content_layout was already found,
     * id now holds item_icon_image, and the thrown message names that resource.
     */
    public static AvatarItemBinding2 bind(View rootView) {
        int id;
        // Labeled block used as a jump target: any break skips the return and falls to the error
        // path below, with id still holding the id that failed.
        missingId:
        {
            // id is written before each lookup so that, after a break, it names exactly the view
            // that was missing rather than the last one found.
            id = R.id.item_content_layout;
            ConstraintLayout contentLayout =
                    (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.item_content_layout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.item_icon_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.item_icon_image);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.item_avatar_image;
            ShapeableImageView avatarImage =
                    (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.item_avatar_image);
            if (avatarImage == null) {
                break missingId;
            }

            // Cast with no null test: a root of any other type throws ClassCastException here, but
            // only after the first three lookups have succeeded.
            RelativeLayout wrapperLayout = (RelativeLayout) rootView;

            id = R.id.emoji_text;
            EmojiAppCompatTextView emojiText =
                    (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.emoji_text);
            if (emojiText == null) {
                break missingId;
            }

            id = R.id.item_name_text;
            AppCompatTextView nameText =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.item_name_text);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.level_text;
            NotFontScaleTextView levelText =
                    (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.level_text);
            if (levelText == null) {
                break missingId;
            }

            id = R.id.age_text;
            NotFontScaleTextView ageText =
                    (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.age_text);
            if (ageText == null) {
                break missingId;
            }

            id = R.id.city_text;
            NotFontScaleTextView cityText =
                    (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.city_text);
            if (cityText == null) {
                break missingId;
            }

            id = R.id.tag_text;
            NotFontScaleTextView tagText =
                    (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.tag_text);
            if (tagText == null) {
                break missingId;
            }

            id = R.id.item_divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, R.id.item_divider_view);
            if (dividerView == null) {
                break missingId;
            }

            // wrapperLayout is passed twice, filling both the private root and the public
            // wrapperLayout field.
            return new AvatarItemBinding2(wrapperLayout, contentLayout, iconImage,
                    avatarImage, wrapperLayout, emojiText, nameText, levelText, ageText, cityText,
                    tagText, dividerView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package-qualified resource name, so the message shows which layout entry is absent
        // instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
