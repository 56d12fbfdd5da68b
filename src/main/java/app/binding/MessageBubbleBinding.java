/*
 * Gives typed access to the views of the message_bubble layout. inflate builds the layout,
 * optionally adds it to a parent, and hands the root to bind. bind finds fifteen child views by id
 * in a fixed order, wraps the user_info view in a StatsTextBinding, and builds the instance
 * through the private constructor. Every field is final and assigned once. The first missing id
 * ends binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.MessageBubbleUserInfoShowCardView;

public final class MessageBubbleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final ConstraintLayout bubbleLayout;

    @NonNull
    public final ImageFilterView avatarImage;

    @NonNull
    public final Group avatarGroup;

    @NonNull
    public final ImageView cornerImage;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final MessageBubbleUserInfoShowCardView leftCard;

    @NonNull
    public final StatsTextBinding userInfo;

    @NonNull
    public final Group userInfoGroup;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final MessageBubbleUserInfoShowCardView rightCard;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters come in a different order from the field declarations, and bind must pass views
     * in this parameter order. leftCard and rightCard share a type, as do the two Groups and the
     * five TextViews. A misordered call therefore still compiles but crosses fields.
     */
    private MessageBubbleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cardLayout,
            @NonNull ConstraintLayout bubbleLayout,
            @NonNull Group userInfoGroup,
            @NonNull Group avatarGroup,
            @NonNull StatsTextBinding userInfoContent,
            @NonNull ImageFilterView avatarImage,
            @NonNull ImageView cornerImage,
            @NonNull ProgressBar loadingProgress,
            @NonNull TextView nameText,
            @NonNull MessageBubbleUserInfoShowCardView leftCard,
            @NonNull TextView timeText,
            @NonNull TextView contentText,
            @NonNull MessageBubbleUserInfoShowCardView rightCard,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.bubbleLayout = bubbleLayout;
        this.userInfoGroup = userInfoGroup;
        this.avatarGroup = avatarGroup;
        // The userInfoContent parameter is stored in the userInfo field.
        this.userInfo = userInfoContent;
        this.avatarImage = avatarImage;
        this.cornerImage = cornerImage;
        this.loadingProgress = loadingProgress;
        this.nameText = nameText;
        this.leftCard = leftCard;
        this.timeText = timeText;
        this.contentText = contentText;
        this.rightCard = rightCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is passed to LayoutInflater, but attachToRoot is always false. The parent only
     * supplies layout parameters for the root, and the returned view is the layout's own root.
     * Attaching, when asked for, is done by addView, so attachToParent true needs a non-null
     * parent.
     */
    @NonNull
    public static MessageBubbleBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. A layout missing a required child therefore throws after the
        // root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static MessageBubbleBinding bind(@NonNull View rootView) {
        // Records which id is being searched so the error path after the block can report it.
        int id;
        missingId: {
            id = R.id.card_layout;
            ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.bubble_layout;
            ConstraintLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
            if (bubbleLayout == null) {
                break missingId;
            }

            id = R.id.user_info_group;
            Group userInfoContentGroup = ViewBindings.findChildViewById(rootView, id);
            if (userInfoContentGroup == null) {
                break missingId;
            }

            id = R.id.avatar_group;
            Group avatarGroup = ViewBindings.findChildViewById(rootView, id);
            if (avatarGroup == null) {
                break missingId;
            }

            // The included header is found as a plain View and wrapped in StatsTextBinding, so the
            // field exposes that binding rather than the view.
            id = R.id.user_info;
            // Typed as plain View, so this lookup accepts whatever view class carries the
            // user_info id.
            View userInfoView = ViewBindings.findChildViewById(rootView, id);
            if (userInfoView == null) {
                break missingId;
            }
            // This call runs before the remaining ten lookups. Anything it throws surfaces before
            // a later missing view could be reported.
            StatsTextBinding userInfo = StatsTextBinding.bind(userInfoView);

            id = R.id.avatar_image;
            ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.corner_image;
            ImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
            if (cornerImage == null) {
                break missingId;
            }

            id = R.id.loading_progress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.left_card;
            MessageBubbleUserInfoShowCardView leftCard = ViewBindings.findChildViewById(rootView, id);
            if (leftCard == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.right_card;
            MessageBubbleUserInfoShowCardView rightCard = ViewBindings.findChildViewById(rootView, id);
            if (rightCard == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast only here, after all fifteen lookups. A root that is not a
            // ConstraintLayout fails with ClassCastException only once every child has been found.
            return new MessageBubbleBinding((ConstraintLayout) rootView, cardLayout, bubbleLayout,
                    userInfoContentGroup, avatarGroup, userInfo, avatarImage, cornerImage,
                    loadingProgress, nameText, leftCard, timeText, contentText, rightCard,
                    titleText, subtitleText);
        }
        // Reached by any break. For example, if time_text is absent, the lookups stop at the
        // eleventh id, so content_text and the later views are never searched, and the message
        // names time_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
