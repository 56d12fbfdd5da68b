/*
 * Gives typed access to the views of the message_list layout, either by inflating it or by
 * wrapping a tree the caller already holds. Both inflate overloads end in bind, which looks up
 * each required descendant by id in a fixed order, casts it, and hands the full set to the private
 * constructor. Two included sub-layouts are passed on to their own binding classes,
 * FrameRootBinding and RecyclerStubBinding, and only those bindings are kept. If any id is absent,
 * bind stops there and throws a NullPointerException carrying that id's resource name, so a
 * binding is never built from a partial tree; the root must be a ConstraintLayout.
 */
package app.binding;

import com.zendator.galnoto.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.message.widget.MessageRecyclerView;
import com.zendator.galnoto.views.AngelRoundRectView;
import com.zendator.galnoto.views.ListBottomAlwaysShowFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * view_binding：消息列表布局绑定类
 */
public final class MessageListBinding implements ViewBinding {
    /**
     * Top of the bound tree, returned by getRoot; it is the rootView given to bind, so after
     * inflate it is the same view that may have been added to a parent.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Barrier and Group are ConstraintLayout helper views that sit in the tree like any other
     * child, so they are found, cast and required the same way.
     */
    public final Barrier barrier;

    public final ConstraintLayout contentLayout;

    public final View dividerView;

    public final ImageView logoView;

    public final FrameLayout topFrame;

    /**
     * Built by FrameRootBinding.bind from the view at header_view; the raw header view is not
     * stored as a separate field of this class.
     */
    public final FrameRootBinding headerBinding;

    public final FrameLayout leftFrame;

    public final FrameLayout rightFrame;

    public final FrameLayout bottomFrame;

    /**
     * Required like the plain FrameLayouts around it, but cast to ListBottomAlwaysShowFrameLayout,
     * so a view of another class at bottom_sheet_frame fails with ClassCastException.
     */
    public final ListBottomAlwaysShowFrameLayout bottomSheetFrame;

    public final FrameLayout emptyFrame;

    public final FrameLayout loadingFrame;

    public final Group actionGroup;

    public final ImageButton backButton;

    public final ImageButton moreButton;

    public final RecyclerStubBinding footerBinding;

    public final ImageView avatarView;

    public final ImageView badgeView;

    public final ImageView iconView;

    public final LinearLayout messageContainer;

    public final RecyclerView messageList;

    public final MessageRecyclerView chatList;

    public final NotFontScaleTextView titleText;

    public final TextView subtitleText;

    public final NotFontScaleTextView nameText;

    public final NotFontScaleTextView timeText;

    public final AppCompatTextView unreadText;

    public final TextView countText;

    public final AngelRoundRectView bubbleView;

    public final View footerDivider;

    public final View overlayView;

    /**
     * The ViewStub fields hold stubs captured before inflation. Inflating a ViewStub replaces it
     * in its parent, and it cannot be inflated a second time, so each field serves a single
     * inflate. bind must also run while the stubs are still in place.
     */
    public final ViewStub stubTop;

    public final ViewStub stubBottom;

    public final ViewStub stubEmpty;

    public final ViewStub stubError;

    public final ViewStub stubLoading;

    public final ViewStub stubNetwork;

    public final ViewStub stubBanner;

    public final ViewStub stubMenu;

    public final ViewStub stubSheet;

    public final ViewStub stubHint;

    public final ViewStub stubExtraA;

    public final ViewStub stubExtraB;

    public final ViewStub stubExtraC;

    /**
     * Private and called only from bind after every argument has passed its null check, so no
     * field of a constructed binding is null.
     */
    private MessageListBinding(
            ConstraintLayout rootLayout, Barrier barrier, ConstraintLayout contentLayout,
            View dividerView, ImageView logoView, FrameLayout topFrame,
            FrameRootBinding headerBinding, FrameLayout leftFrame,
            FrameLayout rightFrame, FrameLayout bottomFrame,
            ListBottomAlwaysShowFrameLayout bottomSheetFrame, FrameLayout emptyFrame,
            FrameLayout loadingFrame, Group actionGroup, ImageButton backButton,
            ImageButton moreButton, RecyclerStubBinding footerBinding,
            ImageView avatarView, ImageView badgeView, ImageView iconView,
            LinearLayout messageContainer, RecyclerView messageList,
            MessageRecyclerView chatList, NotFontScaleTextView titleText,
            TextView subtitleText, NotFontScaleTextView nameText,
            NotFontScaleTextView timeText, AppCompatTextView unreadText,
            TextView countText, AngelRoundRectView bubbleView, View footerDivider,
            View overlayView, ViewStub stubTop, ViewStub stubBottom,
            ViewStub stubEmpty, ViewStub stubError, ViewStub stubLoading,
            ViewStub stubNetwork, ViewStub stubBanner, ViewStub stubMenu,
            ViewStub stubSheet, ViewStub stubHint, ViewStub stubExtraA,
            ViewStub stubExtraB, ViewStub stubExtraC) {
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.logoView = logoView;
        this.topFrame = topFrame;
        this.headerBinding = headerBinding;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.bottomFrame = bottomFrame;
        this.bottomSheetFrame = bottomSheetFrame;
        this.emptyFrame = emptyFrame;
        this.loadingFrame = loadingFrame;
        this.actionGroup = actionGroup;
        this.backButton = backButton;
        this.moreButton = moreButton;
        this.footerBinding = footerBinding;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.messageContainer = messageContainer;
        this.messageList = messageList;
        this.chatList = chatList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
        this.timeText = timeText;
        this.unreadText = unreadText;
        this.countText = countText;
        this.bubbleView = bubbleView;
        this.footerDivider = footerDivider;
        this.overlayView = overlayView;
        this.stubTop = stubTop;
        this.stubBottom = stubBottom;
        this.stubEmpty = stubEmpty;
        this.stubError = stubError;
        this.stubLoading = stubLoading;
        this.stubNetwork = stubNetwork;
        this.stubBanner = stubBanner;
        this.stubMenu = stubMenu;
        this.stubSheet = stubSheet;
        this.stubHint = stubHint;
        this.stubExtraA = stubExtraA;
        this.stubExtraB = stubExtraB;
        this.stubExtraC = stubExtraC;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Form without a parent: null means the inflated root gets no layout params from a parent, and
     * false means nothing is attached.
     */
    public static MessageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because parent.addView is called on it
     * directly; a null parent with true throws NullPointerException.
     */
    public static MessageListBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when the caller asked to attach, because
        // LayoutInflater returns the parent rather than the new root when attaching, and bind
        // needs the new root. Passing parent still lets the root's layout params be generated for
        // that parent's type.
        View root = inflater.inflate(R.layout.message_list, parent, false);
        // Attaching is done by hand after inflation, so the same inflated root is both added to
        // parent and bound.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a layout lacking a required id throws here with its
        // root already added to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds every required id; rootView must be a ConstraintLayout.
     * Each id is looked up once with ViewBindings.findChildViewById under rootView, in the order
     * below.
     */
    public static MessageListBinding bind(View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and falls through to the error path,
        // with id left at the value whose lookup failed.
        missingId:
        {
            // Each step writes id before its lookup; that order is what lets the error message
            // name the missing view rather than the previous one that was found.
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout =
                    (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.logo_view;
            ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo_view);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.top_frame;
            FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.top_frame);
            if (topFrame == null) {
                break missingId;
            }

            // Only the presence of header_view is checked here; the found view is then handed to
            // FrameRootBinding.bind, which never runs when it is absent.
            id = R.id.header_view;
            View headerView = ViewBindings.findChildViewById(rootView, R.id.header_view);
            if (headerView == null) {
                break missingId;
            }
            // Any exception from FrameRootBinding.bind propagates from here, before left_frame and
            // the later views are looked up.
            FrameRootBinding headerBinding = FrameRootBinding.bind(headerView);

            id = R.id.left_frame;
            FrameLayout leftFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.left_frame);
            if (leftFrame == null) {
                break missingId;
            }

            id = R.id.right_frame;
            FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.right_frame);
            if (rightFrame == null) {
                break missingId;
            }

            id = R.id.bottom_frame;
            FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_frame);
            if (bottomFrame == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_frame;
            ListBottomAlwaysShowFrameLayout bottomSheetFrame =
                    (ListBottomAlwaysShowFrameLayout) ViewBindings.findChildViewById(rootView,
                            R.id.bottom_sheet_frame);
            if (bottomSheetFrame == null) {
                break missingId;
            }

            id = R.id.empty_frame;
            FrameLayout emptyFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.empty_frame);
            if (emptyFrame == null) {
                break missingId;
            }

            id = R.id.loading_frame;
            FrameLayout loadingFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.loading_frame);
            if (loadingFrame == null) {
                break missingId;
            }

            id = R.id.action_group;
            Group actionGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.action_group);
            if (actionGroup == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.back_button);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.more_button;
            ImageButton moreButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.more_button);
            if (moreButton == null) {
                break missingId;
            }

            // Second included layout, handled like header_view: its presence is checked first,
            // then the view goes to RecyclerStubBinding.bind and only the resulting binding is
            // kept.
            id = R.id.footer_view;
            View footerView = ViewBindings.findChildViewById(rootView, R.id.footer_view);
            if (footerView == null) {
                break missingId;
            }
            RecyclerStubBinding footerBinding = RecyclerStubBinding.bind(footerView);

            id = R.id.avatar_view;
            ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.avatar_view);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.badge_view;
            ImageView badgeView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.badge_view);
            if (badgeView == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_view);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.message_container;
            LinearLayout messageContainer =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.message_container);
            if (messageContainer == null) {
                break missingId;
            }

            id = R.id.message_list;
            RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.message_list);
            if (messageList == null) {
                break missingId;
            }

            // Two separate list views are required: message_list cast to a plain RecyclerView and
            // chatList cast to MessageRecyclerView. A view of the wrong class under either id
            // fails the cast with ClassCastException instead of taking the missing-view path.
            id = R.id.chatList;
            MessageRecyclerView chatList =
                    (MessageRecyclerView) ViewBindings.findChildViewById(rootView, R.id.chatList);
            if (chatList == null) {
                break missingId;
            }

            id = R.id.title_text;
            NotFontScaleTextView titleText =
                    (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.name_text;
            NotFontScaleTextView nameText =
                    (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.name_text);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.time_text;
            NotFontScaleTextView timeText =
                    (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, R.id.time_text);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.unread_text;
            AppCompatTextView unreadText =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.unread_text);
            if (unreadText == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = (TextView) ViewBindings.findChildViewById(rootView, R.id.count_text);
            if (countText == null) {
                break missingId;
            }

            id = R.id.bubble_view;
            AngelRoundRectView bubbleView =
                    (AngelRoundRectView) ViewBindings.findChildViewById(rootView, R.id.bubble_view);
            if (bubbleView == null) {
                break missingId;
            }

            id = R.id.footer_divider;
            View footerDivider = ViewBindings.findChildViewById(rootView, R.id.footer_divider);
            if (footerDivider == null) {
                break missingId;
            }

            id = R.id.overlay_view;
            View overlayView = ViewBindings.findChildViewById(rootView, R.id.overlay_view);
            if (overlayView == null) {
                break missingId;
            }

            // The remaining lookups are all ViewStubs, found while still uninflated; their order
            // only decides which missing id is reported first when several are absent.
            id = R.id.stub_top;
            ViewStub stubTop = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_top);
            if (stubTop == null) {
                break missingId;
            }

            id = R.id.stub_bottom;
            ViewStub stubBottom = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_bottom);
            if (stubBottom == null) {
                break missingId;
            }

            id = R.id.stub_empty;
            ViewStub stubEmpty = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_empty);
            if (stubEmpty == null) {
                break missingId;
            }

            id = R.id.stub_error;
            ViewStub stubError = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_error);
            if (stubError == null) {
                break missingId;
            }

            id = R.id.stub_loading;
            ViewStub stubLoading = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_loading);
            if (stubLoading == null) {
                break missingId;
            }

            id = R.id.stub_network;
            ViewStub stubNetwork = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_network);
            if (stubNetwork == null) {
                break missingId;
            }

            id = R.id.stub_banner;
            ViewStub stubBanner = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_banner);
            if (stubBanner == null) {
                break missingId;
            }

            id = R.id.stub_menu;
            ViewStub stubMenu = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_menu);
            if (stubMenu == null) {
                break missingId;
            }

            id = R.id.stub_sheet;
            ViewStub stubSheet = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_sheet);
            if (stubSheet == null) {
                break missingId;
            }

            id = R.id.stub_hint;
            ViewStub stubHint = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_hint);
            if (stubHint == null) {
                break missingId;
            }

            id = R.id.stub_extra_a;
            ViewStub stubExtraA = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_extra_a);
            if (stubExtraA == null) {
                break missingId;
            }

            id = R.id.stub_extra_b;
            ViewStub stubExtraB = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_extra_b);
            if (stubExtraB == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means every required id resolved to a
            // non-null view.
            id = R.id.stub_extra_c;
            ViewStub stubExtraC = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.stub_extra_c);
            if (stubExtraC == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every lookup. A root of the
            // wrong type whose children are all present throws ClassCastException, while a root
            // missing a child reports that id first.
            return new MessageListBinding((ConstraintLayout) rootView, barrier, contentLayout, dividerView,
                    logoView, topFrame, headerBinding, leftFrame, rightFrame, bottomFrame,
                    bottomSheetFrame, emptyFrame, loadingFrame, actionGroup, backButton,
                    moreButton, footerBinding, avatarView, badgeView, iconView, messageContainer,
                    messageList, chatList, titleText, subtitleText, nameText, timeText,
                    unreadText, countText, bubbleView, footerDivider, overlayView, stubTop,
                    stubBottom, stubEmpty, stubError, stubLoading, stubNetwork, stubBanner,
                    stubMenu, stubSheet, stubHint, stubExtraA, stubExtraB, stubExtraC);
        }
        // Reached only through a break. getResourceName maps the failing numeric id to its
        // package-qualified name, so a missing time_text, for example, appears in the message by
        // that name rather than as an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
