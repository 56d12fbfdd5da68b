/*
 * Binds one search result item under a ShadowBlurConstraintLayout root. Its views are an image
 * area with avatar, badge, verified icon and filtered thumbnail, plus a tags row, name, date,
 * title, summary, count, status, profile content, like and comment counts, a label view and a
 * divider. It has bind but no inflate method, so callers inflate the item layout themselves and
 * pass the resulting root to bind. All seventeen children are required. bind checks them one at a
 * time and throws with the first missing id, so a layout variant that hides a view must still keep
 * it in the tree.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.FixEmojiEllipsizeEndTextView;
import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.search.views.SearchResultLabelView;
import com.zendator.galnoto.search.views.SearchResultProfileContentView;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;

/**
 * 搜索结果列表项布局的视图集合。
 */
public final class SearchResultItemBinding implements ViewBinding {
    /**
     * The root has the custom shadow layout type, so getRoot gives callers that type without a
     * cast.
     */
    @NonNull
    private final ShadowBlurConstraintLayout rootView;

    /**
     * 图片容器。
     */
    @NonNull
    public final FrameLayout imageContainer;

    /**
     * 头像视图。
     */
    @NonNull
    public final RoundImageView avatarView;

    /**
     * 徽章图标。
     */
    @NonNull
    public final ImageView badgeIcon;

    /**
     * 认证标识图片。
     */
    @NonNull
    public final ImageView verifiedIcon;

    /**
     * 缩略图。
     */
    @NonNull
    public final ImageFilterView thumbnailFilter;

    /**
     * 标签容器。
     */
    @NonNull
    public final LinearLayout tagsLayout;

    /**
     * 昵称文本。
     */
    @NonNull
    public final TextView nameText;

    /**
     * 日期文本。
     */
    @NonNull
    public final TextView dateText;

    /**
     * 标题文本。
     */
    @NonNull
    public final FixEmojiEllipsizeEndTextView titleText;

    /**
     * 摘要文本。
     */
    @NonNull
    public final FixEmojiEllipsizeEndTextView summaryText;

    /**
     * 数量文本。
     */
    @NonNull
    public final TextView countText;

    /**
     * 状态文本。
     */
    @NonNull
    public final TextView statusText;

    /**
     * 资料内容视图。
     */
    @NonNull
    public final SearchResultProfileContentView profileContent;

    /**
     * 点赞数量文本。
     */
    @NonNull
    public final TextView likeText;

    /**
     * 评论数量文本。
     */
    @NonNull
    public final TextView commentText;

    /**
     * 标签视图。
     */
    @NonNull
    public final SearchResultLabelView labelView;

    /**
     * 分割线。
     */
    @NonNull
    public final View dividerView;

    /**
     * Eighteen parameters, many sharing a type: six TextViews, two emoji ellipsis text views and
     * two ImageViews. bind passes them in field order, and a swap among same-typed ones would
     * compile without warning.
     */
    private SearchResultItemBinding(@NonNull ShadowBlurConstraintLayout rootView,
                                    @NonNull FrameLayout imageContainer,
                                    @NonNull RoundImageView avatarView,
                                    @NonNull ImageView badgeIcon,
                                    @NonNull ImageView verifiedIcon,
                                    @NonNull ImageFilterView thumbnailFilter,
                                    @NonNull LinearLayout tagsLayout,
                                    @NonNull TextView nameText,
                                    @NonNull TextView dateText,
                                    @NonNull FixEmojiEllipsizeEndTextView titleText,
                                    @NonNull FixEmojiEllipsizeEndTextView summaryText,
                                    @NonNull TextView countText,
                                    @NonNull TextView statusText,
                                    @NonNull SearchResultProfileContentView profileContent,
                                    @NonNull TextView likeText,
                                    @NonNull TextView commentText,
                                    @NonNull SearchResultLabelView labelView,
                                    @NonNull View dividerView) {
        // Only assignments here; the constructor does no checks because bind has already rejected
        // every null.
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.avatarView = avatarView;
        this.badgeIcon = badgeIcon;
        this.verifiedIcon = verifiedIcon;
        this.thumbnailFilter = thumbnailFilter;
        this.tagsLayout = tagsLayout;
        this.nameText = nameText;
        this.dateText = dateText;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.countText = countText;
        this.statusText = statusText;
        this.profileContent = profileContent;
        this.likeText = likeText;
        this.commentText = commentText;
        this.labelView = labelView;
        this.dividerView = dividerView;
    }

    /**
     * Returns the root cast in bind; no other field holds it.
     */
    @Override
    @NonNull
    public ShadowBlurConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定运行时视图为布局视图集合。
     */
    @NonNull
    public static SearchResultItemBinding bind(@NonNull View rootView) {
        int id;
        // Seventeen lookups run top to bottom. The first null breaks out with id set to that
        // lookup's id, and the remaining lookups are skipped.
        missingId: {
            // imageContainer is checked first, so a tree missing several views reports this one
            // before any other.
            id = R.id.imageContainer;
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }
            id = R.id.avatarView;
            // The assignment is typed as RoundImageView, so if the view under this id has another
            // class, it throws ClassCastException instead of taking the missing-id path.
            RoundImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }
            id = R.id.badgeIcon;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }
            id = R.id.verifiedIcon;
            ImageView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
            if (verifiedIcon == null) {
                break missingId;
            }
            id = R.id.thumbnailFilter;
            ImageFilterView thumbnailFilter = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailFilter == null) {
                break missingId;
            }
            // tagsLayout is bound as a LinearLayout container only; any tag views inside it are
            // not held by this binding.
            id = R.id.tagsLayout;
            LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.titleText;
            // Title and summary are assigned to the emoji ellipsis text view type, so their layout
            // entries must be that class for the typed assignments to succeed.
            FixEmojiEllipsizeEndTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.summaryText;
            FixEmojiEllipsizeEndTextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }
            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.profileContent;
            // profileContent and labelView are search-specific custom views; bind only finds them
            // and does no setup.
            SearchResultProfileContentView profileContent = ViewBindings.findChildViewById(rootView, id);
            if (profileContent == null) {
                break missingId;
            }
            id = R.id.likeText;
            TextView likeText = ViewBindings.findChildViewById(rootView, id);
            if (likeText == null) {
                break missingId;
            }
            id = R.id.commentText;
            TextView commentText = ViewBindings.findChildViewById(rootView, id);
            if (commentText == null) {
                break missingId;
            }
            id = R.id.labelView;
            SearchResultLabelView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            // The divider field is filled from the itemDivider id, not from dividerView as in the
            // other bindings.
            id = R.id.itemDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            // Reached only when all seventeen views were found; the root cast happens here, last
            // of all.
            return new SearchResultItemBinding((ShadowBlurConstraintLayout) rootView, imageContainer, avatarView,
                    badgeIcon, verifiedIcon, thumbnailFilter, tagsLayout, nameText, dateText, titleText, summaryText,
                    countText, statusText, profileContent, likeText, commentText, labelView, dividerView);
        }
        // Builds the message from the failed id. For example, a missing commentText view yields
        // the fixed prefix followed by the commentText resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
