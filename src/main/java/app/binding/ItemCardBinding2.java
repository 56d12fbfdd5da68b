/*
 * Holds typed references to the nineteen required children of the item_card2 layout. These are
 * four stat containers, four stat icons and four stat texts, plus header, cover, date, view-count,
 * description and topic views. inflate builds the tree and hands its root to bind. bind looks up
 * each child by id, stops at the first absent one and reports it, and otherwise constructs the
 * holder in one call. This class only locates views; callers set content through the public final
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.roundimage.RoundedImageView;
import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The stat views come in Comment, Like, Read and Share groups of container, icon and text. The
     * groups share only a name suffix, and nothing here links a container to its icon or text.
     */
    @NonNull
    public final ConstraintLayout statContainerCommentCount;

    @NonNull
    public final ConstraintLayout statContainerLikeCount;

    @NonNull
    public final ConstraintLayout statContainerReadCount;

    @NonNull
    public final ConstraintLayout statContainerShareCount;

    /**
     * Typed as ImageView here. R.id.headerBackground is also used by other layouts, where the view
     * may be another class, so each binding checks the id against its own type.
     */
    @NonNull
    public final ImageView headerBackground;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final ImageView statIconCommentCount;

    @NonNull
    public final TextView statTextCommentCount;

    @NonNull
    public final ImageView statIconLikeCount;

    @NonNull
    public final TextView statTextLikeCount;

    /**
     * Typed as RoundedImageView; any other image class carrying the coverImage id makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final RoundedImageView coverImage;

    @NonNull
    public final ImageView statIconReadCount;

    @NonNull
    public final ImageView statIconShareCount;

    /**
     * The only NotFontScaleTextView in the card; the other texts are plain TextView.
     */
    @NonNull
    public final NotFontScaleTextView dateTimeText;

    @NonNull
    public final TextView statTextReadCount;

    @NonNull
    public final TextView statTextShareCount;

    @NonNull
    public final TextView viewCountText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView topicText;

    /**
     * Parameter order is the same as the field order and the lookup order in bind. Many arguments
     * share the TextView or ImageView type, so swapping two of them in the call at the end of bind
     * would still compile and silently cross the fields.
     */
    private ItemCardBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout statContainerCommentCount,
            @NonNull ConstraintLayout statContainerLikeCount,
            @NonNull ConstraintLayout statContainerReadCount,
            @NonNull ConstraintLayout statContainerShareCount,
            @NonNull ImageView headerBackground, @NonNull TextView headerText,
            @NonNull ImageView statIconCommentCount, @NonNull TextView statTextCommentCount,
            @NonNull ImageView statIconLikeCount, @NonNull TextView statTextLikeCount,
            @NonNull RoundedImageView coverImage, @NonNull ImageView statIconReadCount,
            @NonNull ImageView statIconShareCount, @NonNull NotFontScaleTextView dateTimeText,
            @NonNull TextView statTextReadCount, @NonNull TextView statTextShareCount,
            @NonNull TextView viewCountText, @NonNull TextView descriptionText,
            @NonNull TextView topicText) {
        this.rootView = rootView;
        this.statContainerCommentCount = statContainerCommentCount;
        this.statContainerLikeCount = statContainerLikeCount;
        this.statContainerReadCount = statContainerReadCount;
        this.statContainerShareCount = statContainerShareCount;
        this.headerBackground = headerBackground;
        this.headerText = headerText;
        this.statIconCommentCount = statIconCommentCount;
        this.statTextCommentCount = statTextCommentCount;
        this.statIconLikeCount = statIconLikeCount;
        this.statTextLikeCount = statTextLikeCount;
        this.coverImage = coverImage;
        this.statIconReadCount = statIconReadCount;
        this.statIconShareCount = statIconShareCount;
        this.dateTimeText = dateTimeText;
        this.statTextReadCount = statTextReadCount;
        this.statTextShareCount = statTextShareCount;
        this.viewCountText = viewCountText;
        this.descriptionText = descriptionText;
        this.topicText = topicText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate; suitable when the caller attaches the root later, for
        // example as a list item.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind casts to
        // ConstraintLayout. parent only provides layout params and must be non-null if
        // attachToParent is true, because of the manual addView.
        View root = inflater.inflate(R.layout.item_card2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding2 bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // Example: if only statIconShareCount is missing, twelve lookups succeed and the
        // thirteenth breaks with id at R.id.statIconShareCount. The remaining six lookups never
        // run, and the message names statIconShareCount.
        missingId: {
            id = R.id.statContainerCommentCount;
            // The generic return type is inferred from the variable, so a view with this id that
            // is not a ConstraintLayout throws ClassCastException here instead of taking the
            // missing-id path.
            ConstraintLayout statContainerCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (statContainerCommentCount == null) {
                break missingId;
            }

            id = R.id.statContainerLikeCount;
            ConstraintLayout statContainerLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (statContainerLikeCount == null) {
                break missingId;
            }

            id = R.id.statContainerReadCount;
            ConstraintLayout statContainerReadCount = ViewBindings.findChildViewById(rootView, id);
            if (statContainerReadCount == null) {
                break missingId;
            }

            id = R.id.statContainerShareCount;
            ConstraintLayout statContainerShareCount = ViewBindings.findChildViewById(rootView, id);
            if (statContainerShareCount == null) {
                break missingId;
            }

            id = R.id.headerBackground;
            ImageView headerBackground = ViewBindings.findChildViewById(rootView, id);
            if (headerBackground == null) {
                break missingId;
            }

            id = R.id.headerText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.statIconCommentCount;
            ImageView statIconCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (statIconCommentCount == null) {
                break missingId;
            }

            id = R.id.statTextCommentCount;
            // Each stat text is looked up right after its icon for Comment and Like, but the Read
            // and Share icons both come before their texts, which changes which id is reported
            // when several are missing.
            TextView statTextCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (statTextCommentCount == null) {
                break missingId;
            }

            id = R.id.statIconLikeCount;
            ImageView statIconLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (statIconLikeCount == null) {
                break missingId;
            }

            id = R.id.statTextLikeCount;
            TextView statTextLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (statTextLikeCount == null) {
                break missingId;
            }

            id = R.id.coverImage;
            // A plain ImageView carrying the coverImage id fails with ClassCastException at this
            // assignment, not with the missing-id message.
            RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.statIconReadCount;
            ImageView statIconReadCount = ViewBindings.findChildViewById(rootView, id);
            if (statIconReadCount == null) {
                break missingId;
            }

            id = R.id.statIconShareCount;
            ImageView statIconShareCount = ViewBindings.findChildViewById(rootView, id);
            if (statIconShareCount == null) {
                break missingId;
            }

            id = R.id.dateTimeText;
            NotFontScaleTextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
            if (dateTimeText == null) {
                break missingId;
            }

            id = R.id.statTextReadCount;
            TextView statTextReadCount = ViewBindings.findChildViewById(rootView, id);
            if (statTextReadCount == null) {
                break missingId;
            }

            id = R.id.statTextShareCount;
            TextView statTextShareCount = ViewBindings.findChildViewById(rootView, id);
            if (statTextShareCount == null) {
                break missingId;
            }

            id = R.id.viewCountText;
            TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
            if (viewCountText == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.topicText;
            TextView topicText = ViewBindings.findChildViewById(rootView, id);
            if (topicText == null) {
                break missingId;
            }

            // All nineteen references are non-null at this point. The root cast to
            // ConstraintLayout is the last check and throws ClassCastException for any other root
            // type.
            return new ItemCardBinding2((ConstraintLayout) rootView, statContainerCommentCount, statContainerLikeCount, statContainerReadCount, statContainerShareCount, headerBackground, headerText, statIconCommentCount, statTextCommentCount, statIconLikeCount, statTextLikeCount, coverImage, statIconReadCount, statIconShareCount, dateTimeText, statTextReadCount, statTextShareCount, viewCountText, descriptionText, topicText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message uses the package:type/entry name of the failed id, for example ending in
        // id/topicText when only the last lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
