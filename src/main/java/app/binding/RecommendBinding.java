/*
 * Gives typed access to the views of the recommend layout, so callers can reach them without
 * looking up ids again. The inflate methods build the tree from R.layout.recommend, may add it to
 * a parent, and then pass the root to bind. bind finds each required descendant by id and stops
 * with an exception on the first one it can't find. Only when every lookup succeeds does bind call
 * the private constructor, which stores each view in a final field. getRoot returns the root
 * container that callers put on screen, and the fields keep pointing at that one tree for the life
 * of the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.roundimage.RoundedImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.recommend.featuredentry.FeaturedEntryCardView;
import com.zendator.galnoto.views.RecommendEmptyCountdownView;

/**
 * Implements ViewBinding so that code written against that interface can call getRoot. The
 * constructor is private, so instances come only from bind, either directly or through inflate;
 * every instance therefore has all of its view fields filled in.
 */
public final class RecommendBinding implements ViewBinding {
   /**
    * Kept private and exposed through getRoot. It is the same object that was passed to bind,
    * after a cast to ConstraintLayout, so it is the top of the inflated tree and not a child
    * looked up by id.
    */
   @NonNull
   private final ConstraintLayout rootLayout;

   /**
    * Each public field from here on is final and set once in the constructor. It is never null,
    * because bind returns before construction if any lookup comes back null; callers can use these
    * fields without null checks.
    */
   @NonNull
   public final ConstraintLayout contentLayout;

   @NonNull
   public final ConstraintLayout cardLayout;

   @NonNull
   public final ConstraintLayout detailLayout;

   @NonNull
   public final ConstraintLayout emptyLayout;

   @NonNull
   public final ConstraintLayout itemLayout;

   @NonNull
   public final ConstraintLayout infoLayout;

   @NonNull
   public final ConstraintLayout actionLayout;

   @NonNull
   public final ConstraintLayout badgeLayout;

   /**
    * Field types must match the widget classes in the layout. For example, if the view with id
    * titleText were not a TextView or a subclass, the assignment in bind would throw
    * ClassCastException instead of reporting a missing view.
    */
   @NonNull
   public final TextView titleText;

   @NonNull
   public final ImageView coverImage;

   @NonNull
   public final Space spacer;

   @NonNull
   public final View divider;

   @NonNull
   public final AppCompatTextView subtitleText;

   @NonNull
   public final AppCompatTextView timeText;

   @NonNull
   public final AppCompatTextView statusText;

   @NonNull
   public final ConstraintLayout footerLayout;

   @NonNull
   public final ConstraintLayout bannerLayout;

   /**
    * The declared type is a custom card view from the app's recommend package. The layout must
    * declare this id with that class or a subclass for the typed lookup in bind to succeed.
    */
   @NonNull
   public final FeaturedEntryCardView featuredCard;

   /**
    * Guideline is a ConstraintLayout helper that draws nothing. It is held here like any other
    * child so that code can reach it by field instead of by id.
    */
   @NonNull
   public final Guideline guideline;

   @NonNull
   public final AppCompatImageView iconImage;

   @NonNull
   public final AppCompatTextView labelText;

   @NonNull
   public final ImageView avatarImage;

   @NonNull
   public final ImageView thumbnailImage;

   @NonNull
   public final ImageView previewImage;

   /**
    * These two fields and the ImageView fields around them are separate lookups by separate ids.
    * Two fields of the same type never alias each other unless the layout repeats an id.
    */
   @NonNull
   public final RoundedImageView roundAvatar;

   @NonNull
   public final RoundedImageView roundCover;

   @NonNull
   public final ImageView badgeImage;

   @NonNull
   public final ImageView likeImage;

   @NonNull
   public final ImageView shareImage;

   @NonNull
   public final ConstraintLayout overlayLayout;

   @NonNull
   public final ImageView closeImage;

   @NonNull
   public final ImageView playImage;

   @NonNull
   public final ImageView moreImage;

   @NonNull
   public final ImageView sideImage;

   @NonNull
   public final ImageView starImage;

   @NonNull
   public final ImageView heartImage;

   @NonNull
   public final ImageView flagImage;

   @NonNull
   public final ImageView arrowImage;

   @NonNull
   public final ImageView checkImage;

   @NonNull
   public final FrameLayout previewFrame;

   @NonNull
   public final LinearLayout listContainer;

   @NonNull
   public final AppCompatTextView emptyText;

   @NonNull
   public final Space topSpacer;

   @NonNull
   public final Space middleSpacer;

   @NonNull
   public final Space bottomSpacer;

   @NonNull
   public final Space endSpacer;

   @NonNull
   public final ScrollView scrollView;

   @NonNull
   public final TextView headlineText;

   @NonNull
   public final TextView bodyText;

   @NonNull
   public final AppCompatTextView captionText;

   @NonNull
   public final TextView nameText;

   @NonNull
   public final TextView dateText;

   @NonNull
   public final TextView countText;

   @NonNull
   public final TextView tagText;

   @NonNull
   public final TextView priceText;

   @NonNull
   public final TextView ratingText;

   @NonNull
   public final TextView summaryText;

   @NonNull
   public final TextView authorText;

   @NonNull
   public final TextView locationText;

   @NonNull
   public final TextView durationText;

   @NonNull
   public final TextView viewsText;

   @NonNull
   public final TextView likesText;

   @NonNull
   public final TextView commentText;

   @NonNull
   public final TextView shareText;

   @NonNull
   public final TextView followText;

   @NonNull
   public final TextView hintText;

   @NonNull
   public final TextView footnoteText;

   /**
    * This field and retryCountdownView share the same custom type but are resolved from different
    * ids, so they are two distinct view instances in the tree.
    */
   @NonNull
   public final RecommendEmptyCountdownView countdownView;

   @NonNull
   public final FrameLayout emptyFrame;

   @NonNull
   public final View topDivider;

   @NonNull
   public final View bottomDivider;

   @NonNull
   public final AppCompatImageView emptyIcon;

   @NonNull
   public final RecommendEmptyCountdownView retryCountdownView;

   @NonNull
   public final View leftDivider;

   @NonNull
   public final View rightDivider;

   @NonNull
   public final Space gapSpacer;

   @NonNull
   public final ConstraintLayout bottomLayout;

   /**
    * ShapeableImageView comes from the Material Components library. As with every field, the
    * view's class in the layout must be this type or a subclass of it.
    */
   @NonNull
   public final ShapeableImageView primaryAvatar;

   @NonNull
   public final ShapeableImageView secondaryAvatar;

   @NonNull
   public final ImageView badgeIcon;

   @NonNull
   public final AppCompatImageView closeIcon;

   @NonNull
   public final ConstraintLayout countdownLayout;

   @NonNull
   public final ConstraintLayout footprintsLayout;

   @NonNull
   public final ConstraintLayout fillInfoLayout;

   /**
    * The name is kept exactly as the layout id, because the field name and the R.id constant used
    * in bind must stay aligned.
    */
   @NonNull
   public final LinearLayout llSearch;

   @NonNull
   public final ImageView labelArrow;

   @NonNull
   public final TextView noTaskHint;

   @NonNull
   public final FrameLayout searchGuideContainer;

   @NonNull
   public final TextView historyEntry;

   @NonNull
   public final TextView footprintsText;

   /**
    * Only bind calls this. Many parameters share a type, for example dozens of TextView and
    * ImageView parameters, so a reordering of arguments in bind would still compile but would put
    * views into the wrong fields. The parameter order and the argument order must be changed
    * together.
    */
   private RecommendBinding(@NonNull ConstraintLayout rootLayout,
       @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout cardLayout,
       @NonNull ConstraintLayout detailLayout, @NonNull ConstraintLayout emptyLayout,
       @NonNull ConstraintLayout itemLayout, @NonNull ConstraintLayout infoLayout,
       @NonNull ConstraintLayout actionLayout, @NonNull ConstraintLayout badgeLayout,
       @NonNull TextView titleText, @NonNull ImageView coverImage, @NonNull Space spacer,
       @NonNull View divider, @NonNull AppCompatTextView subtitleText,
       @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView statusText,
       @NonNull ConstraintLayout footerLayout, @NonNull ConstraintLayout bannerLayout,
       @NonNull FeaturedEntryCardView featuredCard, @NonNull Guideline guideline,
       @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView labelText,
       @NonNull ImageView avatarImage, @NonNull ImageView thumbnailImage,
       @NonNull ImageView previewImage, @NonNull RoundedImageView roundAvatar,
       @NonNull RoundedImageView roundCover, @NonNull ImageView badgeImage,
       @NonNull ImageView likeImage, @NonNull ImageView shareImage,
       @NonNull ConstraintLayout overlayLayout, @NonNull ImageView closeImage,
       @NonNull ImageView playImage, @NonNull ImageView moreImage, @NonNull ImageView sideImage,
       @NonNull ImageView starImage, @NonNull ImageView heartImage, @NonNull ImageView flagImage,
       @NonNull ImageView arrowImage, @NonNull ImageView checkImage,
       @NonNull FrameLayout previewFrame, @NonNull LinearLayout listContainer,
       @NonNull AppCompatTextView emptyText, @NonNull Space topSpacer, @NonNull Space middleSpacer,
       @NonNull Space bottomSpacer, @NonNull Space endSpacer, @NonNull ScrollView scrollView,
       @NonNull TextView headlineText, @NonNull TextView bodyText,
       @NonNull AppCompatTextView captionText, @NonNull TextView nameText,
       @NonNull TextView dateText, @NonNull TextView countText, @NonNull TextView tagText,
       @NonNull TextView priceText, @NonNull TextView ratingText, @NonNull TextView summaryText,
       @NonNull TextView authorText, @NonNull TextView locationText, @NonNull TextView durationText,
       @NonNull TextView viewsText, @NonNull TextView likesText, @NonNull TextView commentText,
       @NonNull TextView shareText, @NonNull TextView followText, @NonNull TextView hintText,
       @NonNull TextView footnoteText, @NonNull RecommendEmptyCountdownView countdownView,
       @NonNull FrameLayout emptyFrame, @NonNull View topDivider, @NonNull View bottomDivider,
       @NonNull AppCompatImageView emptyIcon,
       @NonNull RecommendEmptyCountdownView retryCountdownView, @NonNull View leftDivider,
       @NonNull View rightDivider, @NonNull Space gapSpacer, @NonNull ConstraintLayout bottomLayout,
       @NonNull ShapeableImageView primaryAvatar, @NonNull ShapeableImageView secondaryAvatar,
       @NonNull ImageView badgeIcon, @NonNull AppCompatImageView closeIcon,
       @NonNull ConstraintLayout countdownLayout,
       @NonNull ConstraintLayout footprintsLayout,
       @NonNull ConstraintLayout fillInfoLayout,
       @NonNull LinearLayout llSearch,
       @NonNull ImageView labelArrow,
       @NonNull TextView noTaskHint,
       @NonNull FrameLayout searchGuideContainer,
       @NonNull TextView historyEntry,
       @NonNull TextView footprintsText) {
     // The root goes into the private field that getRoot reads; the other assignments fill the
     // public fields one to one from the parameters of the same name.
     this.rootLayout = rootLayout;
     this.contentLayout = contentLayout;
     this.cardLayout = cardLayout;
     this.detailLayout = detailLayout;
     this.emptyLayout = emptyLayout;
     this.itemLayout = itemLayout;
     this.infoLayout = infoLayout;
     this.actionLayout = actionLayout;
     this.badgeLayout = badgeLayout;
     this.titleText = titleText;
     this.coverImage = coverImage;
     this.spacer = spacer;
     this.divider = divider;
     this.subtitleText = subtitleText;
     this.timeText = timeText;
     this.statusText = statusText;
     this.footerLayout = footerLayout;
     this.bannerLayout = bannerLayout;
     this.featuredCard = featuredCard;
     this.guideline = guideline;
     this.iconImage = iconImage;
     this.labelText = labelText;
     this.avatarImage = avatarImage;
     this.thumbnailImage = thumbnailImage;
     this.previewImage = previewImage;
     this.roundAvatar = roundAvatar;
     this.roundCover = roundCover;
     this.badgeImage = badgeImage;
     this.likeImage = likeImage;
     this.shareImage = shareImage;
     this.overlayLayout = overlayLayout;
     this.closeImage = closeImage;
     this.playImage = playImage;
     this.moreImage = moreImage;
     this.sideImage = sideImage;
     this.starImage = starImage;
     this.heartImage = heartImage;
     this.flagImage = flagImage;
     this.arrowImage = arrowImage;
     this.checkImage = checkImage;
     this.previewFrame = previewFrame;
     this.listContainer = listContainer;
     this.emptyText = emptyText;
     this.topSpacer = topSpacer;
     this.middleSpacer = middleSpacer;
     this.bottomSpacer = bottomSpacer;
     this.endSpacer = endSpacer;
     this.scrollView = scrollView;
     this.headlineText = headlineText;
     this.bodyText = bodyText;
     this.captionText = captionText;
     this.nameText = nameText;
     this.dateText = dateText;
     this.countText = countText;
     this.tagText = tagText;
     this.priceText = priceText;
     this.ratingText = ratingText;
     this.summaryText = summaryText;
     this.authorText = authorText;
     this.locationText = locationText;
     this.durationText = durationText;
     this.viewsText = viewsText;
     this.likesText = likesText;
     this.commentText = commentText;
     this.shareText = shareText;
     this.followText = followText;
     this.hintText = hintText;
     this.footnoteText = footnoteText;
     this.countdownView = countdownView;
     this.emptyFrame = emptyFrame;
     this.topDivider = topDivider;
     this.bottomDivider = bottomDivider;
     this.emptyIcon = emptyIcon;
     this.retryCountdownView = retryCountdownView;
     this.leftDivider = leftDivider;
     this.rightDivider = rightDivider;
     this.gapSpacer = gapSpacer;
     this.bottomLayout = bottomLayout;
     this.primaryAvatar = primaryAvatar;
     this.secondaryAvatar = secondaryAvatar;
     this.badgeIcon = badgeIcon;
     this.closeIcon = closeIcon;
     this.countdownLayout = countdownLayout;
     this.footprintsLayout = footprintsLayout;
     this.fillInfoLayout = fillInfoLayout;
     this.llSearch = llSearch;
     this.labelArrow = labelArrow;
     this.noTaskHint = noTaskHint;
     this.searchGuideContainer = searchGuideContainer;
     this.historyEntry = historyEntry;
     // To add a view, four places must change together: a field, a constructor parameter and its
     // assignment, and a lookup plus an argument in bind. Leaving out the lookup would not
     // compile, because bind passes local variables by name.
     this.footprintsText = footprintsText;
   }

   /**
    * Returns the root container from construction, unchanged. Callers typically hand it to an
    * activity's setContentView or return it from a fragment's onCreateView.
    */
   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootLayout;
   }

   /**
    * Calls the three-argument overload with no parent and no attach. With a null parent, the
    * inflater does not create layout params for the root from its XML attributes, so the root has
    * none until some container adds it.
    */
   @NonNull
   public static RecommendBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null, because parent.addView is called on it
    * directly. When it is false, parent may be null and is only used to shape the root's layout
    * params.
    */
   @NonNull
   public static RecommendBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing the parent with false as the attach flag lets the inflater create layout params
     // suited to the parent's type without adding the view yet. Attaching is then done separately,
     // only when the caller asks for it.
     View root = inflater.inflate(R.layout.recommend, parent, false);
     if (attachToParent) {
       // Adding happens before bind runs. If bind then throws because a view is missing, the root
       // stays added to the parent even though no binding is returned.
       parent.addView(root);
     }
     // All id lookups and their checks happen in bind, so the inflate paths and direct bind calls
     // follow the same rules for missing views.
     return bind(root);
   }

   /**
    * Accepts any view, not only one built by inflate, such as a view a fragment already holds. The
    * root must be a ConstraintLayout for the final cast to succeed, and every required id must
    * belong to a descendant: findChildViewById searches the subtrees of the root's children and
    * never matches the root itself.
    */
   @NonNull
   public static RecommendBinding bind(@NonNull View rootView) {
     // Each required child is looked up in turn; the first missing one aborts with its id.
     int id;
     // The labeled block lets any failed check jump past the success return to the error code
     // after the block. Because id is assigned before each lookup, it still holds the id that
     // failed when control arrives there.
     missingId: {
       // Worked case: if contentLayout is found but no descendant has id cardLayout, the second
       // check breaks out with id equal to R.id.cardLayout. The exception message then names
       // cardLayout's resource name, and no later lookups run.
       id = R.id.contentLayout;
       // findChildViewById returns null when rootView is not a ViewGroup, so a non-container root
       // fails here, on the first id. If the layout repeated an id, the match would come from the
       // earliest child subtree in order.
       ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = R.id.cardLayout;
       ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
       if (cardLayout == null) {
         break missingId;
       }

       id = R.id.detailLayout;
       ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
       if (detailLayout == null) {
         break missingId;
       }

       id = R.id.emptyLayout;
       ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
       if (emptyLayout == null) {
         break missingId;
       }

       id = R.id.itemLayout;
       ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
       if (itemLayout == null) {
         break missingId;
       }

       id = R.id.infoLayout;
       ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
       if (infoLayout == null) {
         break missingId;
       }

       id = R.id.actionLayout;
       ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
       if (actionLayout == null) {
         break missingId;
       }

       id = R.id.badgeLayout;
       ConstraintLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
       if (badgeLayout == null) {
         break missingId;
       }

       // The lookup is generic, and the result is cast to the local's declared type on assignment.
       // A view that exists under this id but has a different class throws ClassCastException
       // here, not the missing-view exception.
       id = R.id.titleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.coverImage;
       ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
       if (coverImage == null) {
         break missingId;
       }

       id = R.id.spacer;
       Space spacer = ViewBindings.findChildViewById(rootView, id);
       if (spacer == null) {
         break missingId;
       }

       id = R.id.divider;
       View divider = ViewBindings.findChildViewById(rootView, id);
       if (divider == null) {
         break missingId;
       }

       id = R.id.subtitleText;
       AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.timeText;
       AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
       if (timeText == null) {
         break missingId;
       }

       id = R.id.statusText;
       AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
       if (statusText == null) {
         break missingId;
       }

       id = R.id.footerLayout;
       ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
       if (footerLayout == null) {
         break missingId;
       }

       id = R.id.bannerLayout;
       ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
       if (bannerLayout == null) {
         break missingId;
       }

       // A custom view type is looked up the same way as platform widgets. Only the id and the
       // class of the inflated view decide whether this step succeeds.
       id = R.id.featuredCard;
       FeaturedEntryCardView featuredCard = ViewBindings.findChildViewById(rootView, id);
       if (featuredCard == null) {
         break missingId;
       }

       id = R.id.guideline;
       Guideline guideline = ViewBindings.findChildViewById(rootView, id);
       if (guideline == null) {
         break missingId;
       }

       id = R.id.iconImage;
       AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
       if (iconImage == null) {
         break missingId;
       }

       id = R.id.labelText;
       AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
       if (labelText == null) {
         break missingId;
       }

       id = R.id.avatarImage;
       ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
       if (avatarImage == null) {
         break missingId;
       }

       id = R.id.thumbnailImage;
       ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
       if (thumbnailImage == null) {
         break missingId;
       }

       id = R.id.previewImage;
       ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
       if (previewImage == null) {
         break missingId;
       }

       // RoundedImageView is a third-party image view type. If the layout declared this id with a
       // plain ImageView, the cast on assignment would fail.
       id = R.id.roundAvatar;
       RoundedImageView roundAvatar = ViewBindings.findChildViewById(rootView, id);
       if (roundAvatar == null) {
         break missingId;
       }

       id = R.id.roundCover;
       RoundedImageView roundCover = ViewBindings.findChildViewById(rootView, id);
       if (roundCover == null) {
         break missingId;
       }

       id = R.id.badgeImage;
       ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
       if (badgeImage == null) {
         break missingId;
       }

       id = R.id.likeImage;
       ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
       if (likeImage == null) {
         break missingId;
       }

       id = R.id.shareImage;
       ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
       if (shareImage == null) {
         break missingId;
       }

       id = R.id.overlayLayout;
       ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
       if (overlayLayout == null) {
         break missingId;
       }

       id = R.id.closeImage;
       ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
       if (closeImage == null) {
         break missingId;
       }

       id = R.id.playImage;
       ImageView playImage = ViewBindings.findChildViewById(rootView, id);
       if (playImage == null) {
         break missingId;
       }

       id = R.id.moreImage;
       ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
       if (moreImage == null) {
         break missingId;
       }

       id = R.id.sideImage;
       ImageView sideImage = ViewBindings.findChildViewById(rootView, id);
       if (sideImage == null) {
         break missingId;
       }

       id = R.id.starImage;
       ImageView starImage = ViewBindings.findChildViewById(rootView, id);
       if (starImage == null) {
         break missingId;
       }

       id = R.id.heartImage;
       ImageView heartImage = ViewBindings.findChildViewById(rootView, id);
       if (heartImage == null) {
         break missingId;
       }

       id = R.id.flagImage;
       ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
       if (flagImage == null) {
         break missingId;
       }

       id = R.id.arrowImage;
       ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
       if (arrowImage == null) {
         break missingId;
       }

       id = R.id.checkImage;
       ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
       if (checkImage == null) {
         break missingId;
       }

       id = R.id.previewFrame;
       FrameLayout previewFrame = ViewBindings.findChildViewById(rootView, id);
       if (previewFrame == null) {
         break missingId;
       }

       id = R.id.listContainer;
       LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
       if (listContainer == null) {
         break missingId;
       }

       id = R.id.emptyText;
       AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
       if (emptyText == null) {
         break missingId;
       }

       id = R.id.topSpacer;
       Space topSpacer = ViewBindings.findChildViewById(rootView, id);
       if (topSpacer == null) {
         break missingId;
       }

       id = R.id.middleSpacer;
       Space middleSpacer = ViewBindings.findChildViewById(rootView, id);
       if (middleSpacer == null) {
         break missingId;
       }

       id = R.id.bottomSpacer;
       Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
       if (bottomSpacer == null) {
         break missingId;
       }

       id = R.id.endSpacer;
       Space endSpacer = ViewBindings.findChildViewById(rootView, id);
       if (endSpacer == null) {
         break missingId;
       }

       // A ScrollView may hold only one direct child. The views inside it are still found here,
       // because the search covers whole subtrees and not just direct children of the root.
       id = R.id.scrollView;
       ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       id = R.id.headlineText;
       TextView headlineText = ViewBindings.findChildViewById(rootView, id);
       if (headlineText == null) {
         break missingId;
       }

       id = R.id.bodyText;
       TextView bodyText = ViewBindings.findChildViewById(rootView, id);
       if (bodyText == null) {
         break missingId;
       }

       id = R.id.captionText;
       AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
       if (captionText == null) {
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

       id = R.id.countText;
       TextView countText = ViewBindings.findChildViewById(rootView, id);
       if (countText == null) {
         break missingId;
       }

       id = R.id.tagText;
       TextView tagText = ViewBindings.findChildViewById(rootView, id);
       if (tagText == null) {
         break missingId;
       }

       id = R.id.priceText;
       TextView priceText = ViewBindings.findChildViewById(rootView, id);
       if (priceText == null) {
         break missingId;
       }

       id = R.id.ratingText;
       TextView ratingText = ViewBindings.findChildViewById(rootView, id);
       if (ratingText == null) {
         break missingId;
       }

       id = R.id.summaryText;
       TextView summaryText = ViewBindings.findChildViewById(rootView, id);
       if (summaryText == null) {
         break missingId;
       }

       id = R.id.authorText;
       TextView authorText = ViewBindings.findChildViewById(rootView, id);
       if (authorText == null) {
         break missingId;
       }

       id = R.id.locationText;
       TextView locationText = ViewBindings.findChildViewById(rootView, id);
       if (locationText == null) {
         break missingId;
       }

       id = R.id.durationText;
       TextView durationText = ViewBindings.findChildViewById(rootView, id);
       if (durationText == null) {
         break missingId;
       }

       id = R.id.viewsText;
       TextView viewsText = ViewBindings.findChildViewById(rootView, id);
       if (viewsText == null) {
         break missingId;
       }

       id = R.id.likesText;
       TextView likesText = ViewBindings.findChildViewById(rootView, id);
       if (likesText == null) {
         break missingId;
       }

       id = R.id.commentText;
       TextView commentText = ViewBindings.findChildViewById(rootView, id);
       if (commentText == null) {
         break missingId;
       }

       id = R.id.shareText;
       TextView shareText = ViewBindings.findChildViewById(rootView, id);
       if (shareText == null) {
         break missingId;
       }

       id = R.id.followText;
       TextView followText = ViewBindings.findChildViewById(rootView, id);
       if (followText == null) {
         break missingId;
       }

       id = R.id.hintText;
       TextView hintText = ViewBindings.findChildViewById(rootView, id);
       if (hintText == null) {
         break missingId;
       }

       id = R.id.footnoteText;
       TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
       if (footnoteText == null) {
         break missingId;
       }

       // This lookup and the one for retryCountdownView below are independent, so a layout that
       // drops either id makes bind fail on that id alone.
       id = R.id.countdownView;
       RecommendEmptyCountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
       if (countdownView == null) {
         break missingId;
       }

       id = R.id.emptyFrame;
       FrameLayout emptyFrame = ViewBindings.findChildViewById(rootView, id);
       if (emptyFrame == null) {
         break missingId;
       }

       id = R.id.topDivider;
       View topDivider = ViewBindings.findChildViewById(rootView, id);
       if (topDivider == null) {
         break missingId;
       }

       id = R.id.bottomDivider;
       View bottomDivider = ViewBindings.findChildViewById(rootView, id);
       if (bottomDivider == null) {
         break missingId;
       }

       id = R.id.emptyIcon;
       AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
       if (emptyIcon == null) {
         break missingId;
       }

       id = R.id.retryCountdownView;
       RecommendEmptyCountdownView retryCountdownView = ViewBindings.findChildViewById(rootView, id);
       if (retryCountdownView == null) {
         break missingId;
       }

       id = R.id.leftDivider;
       View leftDivider = ViewBindings.findChildViewById(rootView, id);
       if (leftDivider == null) {
         break missingId;
       }

       id = R.id.rightDivider;
       View rightDivider = ViewBindings.findChildViewById(rootView, id);
       if (rightDivider == null) {
         break missingId;
       }

       id = R.id.gapSpacer;
       Space gapSpacer = ViewBindings.findChildViewById(rootView, id);
       if (gapSpacer == null) {
         break missingId;
       }

       id = R.id.bottomLayout;
       ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
       if (bottomLayout == null) {
         break missingId;
       }

       // The order of lookups sets which id gets reported when several are missing. Only the first
       // missing id in this sequence appears in the exception.
       id = R.id.primaryAvatar;
       ShapeableImageView primaryAvatar = ViewBindings.findChildViewById(rootView, id);
       if (primaryAvatar == null) {
         break missingId;
       }

       id = R.id.secondaryAvatar;
       ShapeableImageView secondaryAvatar = ViewBindings.findChildViewById(rootView, id);
       if (secondaryAvatar == null) {
         break missingId;
       }

       id = R.id.badgeIcon;
       ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
       if (badgeIcon == null) {
         break missingId;
       }

       id = R.id.closeIcon;
       AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
       if (closeIcon == null) {
         break missingId;
       }

       id = R.id.countdownLayout;
       ConstraintLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
       if (countdownLayout == null) {
         break missingId;
       }

       id = R.id.footprintsLayout;
       ConstraintLayout footprintsLayout = ViewBindings.findChildViewById(rootView, id);
       if (footprintsLayout == null) {
         break missingId;
       }

       id = R.id.fillInfoLayout;
       ConstraintLayout fillInfoLayout = ViewBindings.findChildViewById(rootView, id);
       if (fillInfoLayout == null) {
         break missingId;
       }

       // The lookup keys on R.id.llSearch, so renaming the id in the layout would break this line
       // at compile time until the field and the lookup are renamed too.
       id = R.id.llSearch;
       LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
       if (llSearch == null) {
         break missingId;
       }

       id = R.id.labelArrow;
       ImageView labelArrow = ViewBindings.findChildViewById(rootView, id);
       if (labelArrow == null) {
         break missingId;
       }

       id = R.id.noTaskHint;
       TextView noTaskHint = ViewBindings.findChildViewById(rootView, id);
       if (noTaskHint == null) {
         break missingId;
       }

       id = R.id.searchGuideContainer;
       FrameLayout searchGuideContainer = ViewBindings.findChildViewById(rootView, id);
       if (searchGuideContainer == null) {
         break missingId;
       }

       id = R.id.historyEntry;
       TextView historyEntry = ViewBindings.findChildViewById(rootView, id);
       if (historyEntry == null) {
         break missingId;
       }

       // This is the last required view. Once it passes, every local below holds a non-null view
       // of the declared type.
       id = R.id.footprintsText;
       TextView footprintsText = ViewBindings.findChildViewById(rootView, id);
       if (footprintsText == null) {
         break missingId;
       }

       // The cast of rootView relies on the layout's root element being a ConstraintLayout. The
       // arguments follow the constructor's parameter order exactly, with the root first.
       return new RecommendBinding((ConstraintLayout) rootView, contentLayout, cardLayout,
           detailLayout, emptyLayout, itemLayout, infoLayout, actionLayout, badgeLayout, titleText,
           coverImage, spacer, divider, subtitleText, timeText, statusText, footerLayout,
           bannerLayout, featuredCard, guideline, iconImage, labelText, avatarImage, thumbnailImage,
           previewImage, roundAvatar, roundCover, badgeImage, likeImage, shareImage, overlayLayout,
           closeImage, playImage, moreImage, sideImage, starImage, heartImage, flagImage,
           arrowImage, checkImage, previewFrame, listContainer, emptyText, topSpacer, middleSpacer,
           bottomSpacer, endSpacer, scrollView, headlineText, bodyText, captionText, nameText,
           dateText, countText, tagText, priceText, ratingText, summaryText, authorText,
           locationText, durationText, viewsText, likesText, commentText, shareText, followText,
           hintText, footnoteText, countdownView, emptyFrame, topDivider, bottomDivider, emptyIcon,
           retryCountdownView, leftDivider, rightDivider, gapSpacer, bottomLayout, primaryAvatar,
           secondaryAvatar, badgeIcon, closeIcon, countdownLayout, footprintsLayout, fillInfoLayout,
           llSearch, labelArrow, noTaskHint, searchGuideContainer, historyEntry, footprintsText);
     }
     // Reached only by a break from the block above, with id holding the failing lookup's id.
     // getResourceName gives the full package:type/entry form, so a missing cardLayout yields a
     // name ending in id/cardLayout, which locates the view in the layout file.
     String missingId = rootView.getResources().getResourceName(id);
     // The failure is reported as a NullPointerException with the resource name appended, so
     // callers see which view was missing rather than a later null dereference on a field.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
