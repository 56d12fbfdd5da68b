/*
 * Gives typed access to the views of the page_detail layout, including three QAItemView rows,
 * three ShadowBlurView instances, constraint Groups and a ViewStub. Both inflate methods inflate
 * that layout and hand the result to bind, which can also be called on a tree already inflated.
 * bind resolves thirty-nine descendants by ID in the order the fields are declared and stops at
 * the first absent one. It reuses the root itself for clBottomContent, so that field and getRoot
 * return the same object. A finished binding holds no null fields, and its root must be a
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.SweepGradientRoundRectProgressBar;
import com.zendator.galnoto.R;
import com.zendator.galnoto.agree.widget.QAItemView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class PageDetailBinding implements ViewBinding {
    /**
     * Same object as clBottomContent; kept private and reached through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout clBottomPanel;

    /**
     * Not looked up by ID: bind assigns the root view itself here, since findChildViewById only
     * searches below the root and could not return it.
     */
    @NonNull
    public final ConstraintLayout clBottomContent;

    @NonNull
    public final FrameLayout flQaList;

    /**
     * A ConstraintLayout Group draws nothing itself and applies its visibility to the views it
     * references, so hiding it hides those views as well.
     */
    @NonNull
    public final Group groupLabelArea;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageFilterView ivFilter;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivReturn;

    /**
     * item0, item1 and item2 are separate lookups with their own IDs, and each must exist for bind
     * to succeed.
     */
    @NonNull
    public final QAItemView item0;

    @NonNull
    public final QAItemView item1;

    @NonNull
    public final QAItemView item2;

    @NonNull
    public final View lineTopStart;

    @NonNull
    public final View overlayView;

    @NonNull
    public final AppCompatImageView pageArrowImage;

    @NonNull
    public final AppCompatTextView pageBtnStart;

    @NonNull
    public final AppCompatTextView pageBtnSubtitleText;

    @NonNull
    public final AppCompatTextView pageBtnTitleText;

    /**
     * Another Group; changes to its visibility reach every view it references.
     */
    @NonNull
    public final Group pageGroup;

    @NonNull
    public final AppCompatTextView pageHintText;

    @NonNull
    public final Group pageHintTextMiddGroup;

    /**
     * The three ShadowBlurView fields differ only by suffix, and each is found under its own ID.
     */
    @NonNull
    public final ShadowBlurView pageSelectShadowView;

    @NonNull
    public final ShadowBlurView pageSelectShadowView1;

    @NonNull
    public final ShadowBlurView pageSelectShadowView2;

    @NonNull
    public final SweepGradientRoundRectProgressBar pgProgressBar;

    @NonNull
    public final Space space60;

    @NonNull
    public final View spreadLabelArea;

    @NonNull
    public final NestedScrollView spreadNestedScrollView;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final AppCompatTextView tvContentTitle;

    @NonNull
    public final TextView tvCurQuestionCount;

    @NonNull
    public final AppCompatTextView tvListEmpty;

    @NonNull
    public final AppCompatTextView tvNickname;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final TextView txtIncomeToast;

    /**
     * Filled from the view with ID view_loading.
     */
    @NonNull
    public final PageLoadingStatusView viewLoading;

    @NonNull
    public final View viewPageAdded;

    @NonNull
    public final View viewPageAddedAdvance;

    @NonNull
    public final TitleBarLayout viewTitleBar;

    /**
     * Refers to the stub itself. Once ViewStub.inflate runs, the stub is removed from the
     * hierarchy, so this field keeps pointing at the detached stub rather than at the layout it
     * produced.
     */
    @NonNull
    public final ViewStub vsEmptyState;

    /**
     * Receives the root plus forty views, all already checked by bind, and stores them unchanged;
     * rootLayout and clBottomContent arrive as the same object, so the two fields alias.
     */
    private PageDetailBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout clBottomPanel, @NonNull ConstraintLayout clBottomContent,
            @NonNull FrameLayout flQaList, @NonNull Group groupLabelArea, @NonNull ImageView ivAvatar,
            @NonNull ImageView ivClose, @NonNull ImageFilterView ivFilter, @NonNull ImageView ivMore,
            @NonNull ImageView ivReturn, @NonNull QAItemView item0, @NonNull QAItemView item1,
            @NonNull QAItemView item2, @NonNull View lineTopStart, @NonNull View overlayView,
            @NonNull AppCompatImageView pageArrowImage, @NonNull AppCompatTextView pageBtnStart,
            @NonNull AppCompatTextView pageBtnSubtitleText,
            @NonNull AppCompatTextView pageBtnTitleText, @NonNull Group pageGroup,
            @NonNull AppCompatTextView pageHintText, @NonNull Group pageHintTextMiddGroup,
            @NonNull ShadowBlurView pageSelectShadowView,
            @NonNull ShadowBlurView pageSelectShadowView1,
            @NonNull ShadowBlurView pageSelectShadowView2,
            @NonNull SweepGradientRoundRectProgressBar pgProgressBar, @NonNull Space space60,
            @NonNull View spreadLabelArea, @NonNull NestedScrollView spreadNestedScrollView,
            @NonNull TextView tipText, @NonNull AppCompatTextView tvContentTitle,
            @NonNull TextView tvCurQuestionCount, @NonNull AppCompatTextView tvListEmpty,
            @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvTime,
            @NonNull TextView txtIncomeToast,
            @NonNull PageLoadingStatusView viewLoading, @NonNull View viewPageAdded,
            @NonNull View viewPageAddedAdvance, @NonNull TitleBarLayout viewTitleBar,
            @NonNull ViewStub vsEmptyState) {
        // Every field is final and set exactly once here, so the binding cannot be rebound to
        // another tree.
        this.rootLayout = rootLayout;
        this.clBottomPanel = clBottomPanel;
        this.clBottomContent = clBottomContent;
        this.flQaList = flQaList;
        this.groupLabelArea = groupLabelArea;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.ivFilter = ivFilter;
        this.ivMore = ivMore;
        this.ivReturn = ivReturn;
        this.item0 = item0;
        this.item1 = item1;
        this.item2 = item2;
        this.lineTopStart = lineTopStart;
        this.overlayView = overlayView;
        this.pageArrowImage = pageArrowImage;
        this.pageBtnStart = pageBtnStart;
        this.pageBtnSubtitleText = pageBtnSubtitleText;
        this.pageBtnTitleText = pageBtnTitleText;
        this.pageGroup = pageGroup;
        this.pageHintText = pageHintText;
        this.pageHintTextMiddGroup = pageHintTextMiddGroup;
        this.pageSelectShadowView = pageSelectShadowView;
        this.pageSelectShadowView1 = pageSelectShadowView1;
        this.pageSelectShadowView2 = pageSelectShadowView2;
        this.pgProgressBar = pgProgressBar;
        this.space60 = space60;
        this.spreadLabelArea = spreadLabelArea;
        this.spreadNestedScrollView = spreadNestedScrollView;
        this.tipText = tipText;
        this.tvContentTitle = tvContentTitle;
        this.tvCurQuestionCount = tvCurQuestionCount;
        this.tvListEmpty = tvListEmpty;
        this.tvNickname = tvNickname;
        this.tvTime = tvTime;
        this.txtIncomeToast = txtIncomeToast;
        this.viewLoading = viewLoading;
        this.viewPageAdded = viewPageAdded;
        this.viewPageAddedAdvance = viewPageAddedAdvance;
        this.viewTitleBar = viewTitleBar;
        this.vsEmptyState = vsEmptyState;
    }

    /**
     * Returns the same instance as clBottomContent, typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Uses a null parent, so the root is left detached and gets no container layout parameters.
     */
    @NonNull
    public static PageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that attaching is decided by the check below rather than by the
        // inflater.
        View root = inflater.inflate(R.layout.page_detail, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        // The view is attached before bind runs, so it stays in the parent even if bind throws.
        return bind(root);
    }

    /**
     * Can be used on any tree whose root is the page_detail root; searching starts at the root's
     * children.
     */
    @NonNull
    public static PageDetailBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so that after a break the error names the view
        // that was missing.
        int id;
        // Any break jumps past the return to the throw at the end of the method.
        missingId: {
            // Only clBottomPanel is searched before the root is cast to ConstraintLayout for
            // clBottomContent. A root of another type therefore fails with ClassCastException
            // right after this first lookup, unless clBottomPanel is missing, in which case the
            // NullPointerException comes first.
            id = R.id.clBottomPanel;
            ConstraintLayout clBottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (clBottomPanel == null) {
                break missingId;
            }

            // The root view is exposed as a field of its own as well.
            ConstraintLayout clBottomContent = (ConstraintLayout) rootView;

            id = R.id.flQaList;
            FrameLayout flQaList = ViewBindings.findChildViewById(rootView, id);
            if (flQaList == null) {
                break missingId;
            }

            id = R.id.groupLabelArea;
            Group groupLabelArea = ViewBindings.findChildViewById(rootView, id);
            if (groupLabelArea == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_filter;
            ImageFilterView ivFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivFilter == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_return;
            ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
            if (ivReturn == null) {
                break missingId;
            }

            // The three rows are checked in index order; if item1 is absent, id holds R.id.item1
            // and item2 is never looked up.
            id = R.id.item0;
            QAItemView item0 = ViewBindings.findChildViewById(rootView, id);
            if (item0 == null) {
                break missingId;
            }

            id = R.id.item1;
            QAItemView item1 = ViewBindings.findChildViewById(rootView, id);
            if (item1 == null) {
                break missingId;
            }

            id = R.id.item2;
            QAItemView item2 = ViewBindings.findChildViewById(rootView, id);
            if (item2 == null) {
                break missingId;
            }

            id = R.id.line_top_start;
            View lineTopStart = ViewBindings.findChildViewById(rootView, id);
            if (lineTopStart == null) {
                break missingId;
            }

            id = R.id.overlayView;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.pageArrowImage;
            AppCompatImageView pageArrowImage = ViewBindings.findChildViewById(rootView, id);
            if (pageArrowImage == null) {
                break missingId;
            }

            id = R.id.pageBtnStart;
            AppCompatTextView pageBtnStart = ViewBindings.findChildViewById(rootView, id);
            if (pageBtnStart == null) {
                break missingId;
            }

            id = R.id.pageBtnSubtitleText;
            AppCompatTextView pageBtnSubtitleText = ViewBindings.findChildViewById(rootView, id);
            if (pageBtnSubtitleText == null) {
                break missingId;
            }

            id = R.id.pageBtnTitleText;
            AppCompatTextView pageBtnTitleText = ViewBindings.findChildViewById(rootView, id);
            if (pageBtnTitleText == null) {
                break missingId;
            }

            id = R.id.pageGroup;
            Group pageGroup = ViewBindings.findChildViewById(rootView, id);
            if (pageGroup == null) {
                break missingId;
            }

            id = R.id.pageHintText;
            AppCompatTextView pageHintText = ViewBindings.findChildViewById(rootView, id);
            if (pageHintText == null) {
                break missingId;
            }

            id = R.id.pageHintTextMiddGroup;
            Group pageHintTextMiddGroup = ViewBindings.findChildViewById(rootView, id);
            if (pageHintTextMiddGroup == null) {
                break missingId;
            }

            // The three shadow views are checked in order of suffix, so the first one missing is
            // the one reported.
            id = R.id.pageSelectShadowView;
            ShadowBlurView pageSelectShadowView = ViewBindings.findChildViewById(rootView, id);
            if (pageSelectShadowView == null) {
                break missingId;
            }

            id = R.id.pageSelectShadowView1;
            ShadowBlurView pageSelectShadowView1 = ViewBindings.findChildViewById(rootView, id);
            if (pageSelectShadowView1 == null) {
                break missingId;
            }

            id = R.id.pageSelectShadowView2;
            ShadowBlurView pageSelectShadowView2 = ViewBindings.findChildViewById(rootView, id);
            if (pageSelectShadowView2 == null) {
                break missingId;
            }

            id = R.id.pgProgressBar;
            SweepGradientRoundRectProgressBar pgProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (pgProgressBar == null) {
                break missingId;
            }

            id = R.id.space_60;
            Space space60 = ViewBindings.findChildViewById(rootView, id);
            if (space60 == null) {
                break missingId;
            }

            id = R.id.spreadLabelArea;
            View spreadLabelArea = ViewBindings.findChildViewById(rootView, id);
            if (spreadLabelArea == null) {
                break missingId;
            }

            id = R.id.spreadNestedScrollView;
            NestedScrollView spreadNestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (spreadNestedScrollView == null) {
                break missingId;
            }

            id = R.id.tip_text;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.tvContentTitle;
            AppCompatTextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvContentTitle == null) {
                break missingId;
            }

            id = R.id.tvCurQuestionCount;
            TextView tvCurQuestionCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCurQuestionCount == null) {
                break missingId;
            }

            id = R.id.tv_list_empty;
            AppCompatTextView tvListEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvListEmpty == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.txtIncomeToast;
            TextView txtIncomeToast = ViewBindings.findChildViewById(rootView, id);
            if (txtIncomeToast == null) {
                break missingId;
            }

            // Stored in the field viewLoading, whose name differs from this ID.
            id = R.id.view_loading;
            PageLoadingStatusView viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }

            id = R.id.viewPageAdded;
            View viewPageAdded = ViewBindings.findChildViewById(rootView, id);
            if (viewPageAdded == null) {
                break missingId;
            }

            id = R.id.view_line_top;
            View viewPageAddedAdvance = ViewBindings.findChildViewById(rootView, id);
            if (viewPageAddedAdvance == null) {
                break missingId;
            }

            id = R.id.viewTitleBar;
            TitleBarLayout viewTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (viewTitleBar == null) {
                break missingId;
            }

            // bind has to run while the stub is still in the tree; after ViewStub.inflate removes
            // it, this lookup no longer finds it unless another view carries the same ID, and bind
            // would throw.
            id = R.id.vsEmptyState;
            ViewStub vsEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (vsEmptyState == null) {
                break missingId;
            }

            // rootView is cast again here; the same object is passed as both rootLayout and
            // clBottomContent.
            return new PageDetailBinding((ConstraintLayout) rootView, clBottomPanel, clBottomContent,
                    flQaList, groupLabelArea, ivAvatar, ivClose, ivFilter, ivMore, ivReturn, item0,
                    item1, item2, lineTopStart, overlayView, pageArrowImage, pageBtnStart,
                    pageBtnSubtitleText, pageBtnTitleText, pageGroup, pageHintText,
                    pageHintTextMiddGroup, pageSelectShadowView, pageSelectShadowView1,
                    pageSelectShadowView2, pgProgressBar, space60, spreadLabelArea,
                    spreadNestedScrollView, tipText, tvContentTitle, tvCurQuestionCount, tvListEmpty,
                    tvNickname, tvTime, txtIncomeToast, viewLoading, viewPageAdded,
                    viewPageAddedAdvance, viewTitleBar, vsEmptyState);
        }
        // id holds the ID of the first failed lookup, so getResourceName turns it into a readable
        // name; for example, a missing tvNickname gives a message ending in id/tv_nickname.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is named, even if later ones are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
