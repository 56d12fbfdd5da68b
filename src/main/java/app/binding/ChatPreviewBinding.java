/*
 * Gives typed, non-null references to the views of the comment_preview_layout layout, looked up
 * once by resource id so callers read fields instead of searching the tree again. Either inflate
 * overload builds the view tree, optionally adds it to a parent, and passes its top view to bind.
 * bind looks up each required id in a fixed order and stops at the first one it cannot find,
 * throwing an exception that names that id. Otherwise it hands every found view to the private
 * constructor, and the object then holds only those references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.library.views.EmptyGoneTextView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.screen.superlike.SuperLikeMessageDisplayView;
import com.zendator.galnoto.views.ChatPreviewInfoScrollView;
import com.zendator.galnoto.views.LiveLabeledImageView;
import com.zendator.galnoto.views.LivePhotoView;

public final class ChatPreviewBinding implements ViewBinding {
    /**
     * Top of the tree and the value getRoot returns; bind obtains it by casting rootView, so it is
     * the same object bodyLayout refers to.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Bound from R.id.content_layout, the first id bind checks, so a tree without it fails at once
     * with that id in the message.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Bound from R.id.header_layout, checked second.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * Bound from R.id.footer_layout, checked third and the last lookup before the root is cast to
     * fill bodyLayout.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Not looked up by id: bind stores the root view here, so bodyLayout == getRoot(), and a
     * change made through either one, such as adding children or padding, is a change to the
     * other.
     */
    @NonNull
    public final RelativeLayout bodyLayout;

    /**
     * Bound from R.id.frame_top, the first lookup after the root cast, so it is reached only when
     * the root is a RelativeLayout.
     */
    @NonNull
    public final FrameLayout frameTop;

    @NonNull
    public final FrameLayout frameBottom;

    /**
     * Bound from R.id.back_button; the binding attaches no click listener, so the button does
     * nothing until a caller sets one.
     */
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final ImageView coverImage;

    /**
     * Declared as LiveLabeledImageView, so the view with R.id.live_image must be that class or a
     * subclass; a plain ImageView under that id makes bind throw ClassCastException. The same
     * holds for every field with a custom view type.
     */
    @NonNull
    public final LiveLabeledImageView liveImage;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final ImageView overlayIcon;

    /**
     * Space draws nothing and only takes up room in the layout.
     */
    @NonNull
    public final Space spacer;

    @NonNull
    public final SuperLikeMessageDisplayView superLikeView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final EmptyGoneTextView bioText;

    @NonNull
    public final EmptyGoneTextView tagText;

    @NonNull
    public final EmojiAppCompatTextView emojiText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final NotFontScaleTextView verifiedText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView likeCountText;

    @NonNull
    public final TextView commentText;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    /**
     * Bound from R.id.livePhotoView, an id spelled in camelCase unlike most other ids in this
     * class, so a rename in the layout must keep that exact spelling.
     */
    @NonNull
    public final LivePhotoView livePhotoView;

    /**
     * Bound from R.id.view1; the field name does not repeat the id, so searching the layout for
     * touchArea finds nothing, and the view has to be found as view1.
     */
    @NonNull
    public final View touchArea;

    /**
     * Bound from R.id.view_line; the profile header and settings bindings use the same id constant
     * for their own views, which causes no clash because each lookup searches only its own tree.
     */
    @NonNull
    public final View pressArea;

    @NonNull
    public final View clickArea;

    @NonNull
    public final View shadowView;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final View gradientView;

    @NonNull
    public final View maskView;

    @NonNull
    public final TextView promptText;

    /**
     * Bound from R.id.pager; the binding sets no adapter, so the pager shows no pages until a
     * caller supplies one.
     */
    @NonNull
    public final ViewPager2 pager;

    /**
     * A ViewStub stays invisible and zero-sized until inflated. After ViewStub.inflate() it is
     * removed from the tree and replaced by the inflated layout, so this field then refers to a
     * detached stub and a second inflate() call throws IllegalStateException; keep the view that
     * inflate() returns instead of re-reading this field.
     */
    @NonNull
    public final ViewStub stubTop;

    /**
     * Same inflate-once rule as stubTop; views created by inflating it are not fields of this
     * binding and have to be looked up from the view inflate() returns.
     */
    @NonNull
    public final ViewStub stubMiddle;

    /**
     * Bound from R.id.infoScrollView and looked up between stubMiddle and stubInfo, matching its
     * position in the constructor; its custom type means the layout must declare that class under
     * this id.
     */
    @NonNull
    public final ChatPreviewInfoScrollView infoScrollView;

    @NonNull
    public final ViewStub stubInfo;

    /**
     * stubExtra1 to stubExtra4 are four separate stubs, each bound from its own id and each
     * inflatable only once.
     */
    @NonNull
    public final ViewStub stubExtra1;

    @NonNull
    public final ViewStub stubExtra2;

    @NonNull
    public final ViewStub stubExtra3;

    /**
     * Bound from R.id.stub_extra4, the last lookup; only when it is found does bind construct the
     * binding.
     */
    @NonNull
    public final ViewStub stubExtra4;

    /**
     * Only stores references and checks nothing, because bind has already rejected every null.
     * Arguments are matched by position, and many share a type, with ten TextView, eight View and
     * seven ViewStub parameters, so swapping two of the same type compiles and silently binds the
     * wrong views. Add or move a field in the field list, this parameter list and bind's lookup
     * chain together.
     */
    private ChatPreviewBinding(
            @NonNull final RelativeLayout root, @NonNull final ConstraintLayout contentLayout,
            @NonNull final ConstraintLayout headerLayout,
            @NonNull final ConstraintLayout footerLayout, @NonNull final RelativeLayout bodyLayout,
            @NonNull final FrameLayout frameTop, @NonNull final FrameLayout frameBottom,
            @NonNull final ImageButton backButton, @NonNull final ImageView avatarView,
            @NonNull final ImageView badgeIcon, @NonNull final ImageView coverImage,
            @NonNull final LiveLabeledImageView liveImage, @NonNull final ImageView playIcon,
            @NonNull final ImageView overlayIcon, @NonNull final Space spacer,
            @NonNull final SuperLikeMessageDisplayView superLikeView,
            @NonNull final TextView nameText, @NonNull final TextView ageText,
            @NonNull final EmptyGoneTextView bioText, @NonNull final EmptyGoneTextView tagText,
            @NonNull final EmojiAppCompatTextView emojiText, @NonNull final TextView timeText,
            @NonNull final TextView distanceText,
            @NonNull final NotFontScaleTextView verifiedText,
            @NonNull final TextView statusText, @NonNull final TextView countText,
            @NonNull final TextView likeCountText, @NonNull final TextView commentText,
            @NonNull final View dividerTop, @NonNull final View dividerBottom,
            @NonNull final LivePhotoView livePhotoView, @NonNull final View touchArea,
            @NonNull final View pressArea, @NonNull final View clickArea,
            @NonNull final View shadowView, @NonNull final TextView hintText,
            @NonNull final View gradientView, @NonNull final View maskView,
            @NonNull final TextView promptText, @NonNull final ViewPager2 pager,
            @NonNull final ViewStub stubTop, @NonNull final ViewStub stubMiddle,
            @NonNull final ChatPreviewInfoScrollView infoScrollView,
            @NonNull final ViewStub stubInfo, @NonNull final ViewStub stubExtra1,
            @NonNull final ViewStub stubExtra2, @NonNull final ViewStub stubExtra3,
            @NonNull final ViewStub stubExtra4) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        // Receives the same RelativeLayout as root, since bind passes rootView for both.
        this.bodyLayout = bodyLayout;
        this.frameTop = frameTop;
        this.frameBottom = frameBottom;
        this.backButton = backButton;
        this.avatarView = avatarView;
        this.badgeIcon = badgeIcon;
        this.coverImage = coverImage;
        this.liveImage = liveImage;
        this.playIcon = playIcon;
        this.overlayIcon = overlayIcon;
        this.spacer = spacer;
        this.superLikeView = superLikeView;
        this.nameText = nameText;
        this.ageText = ageText;
        this.bioText = bioText;
        this.tagText = tagText;
        this.emojiText = emojiText;
        this.timeText = timeText;
        this.distanceText = distanceText;
        this.verifiedText = verifiedText;
        this.statusText = statusText;
        this.countText = countText;
        this.likeCountText = likeCountText;
        this.commentText = commentText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.livePhotoView = livePhotoView;
        this.touchArea = touchArea;
        this.pressArea = pressArea;
        this.clickArea = clickArea;
        this.shadowView = shadowView;
        this.hintText = hintText;
        this.gradientView = gradientView;
        this.maskView = maskView;
        this.promptText = promptText;
        this.pager = pager;
        this.stubTop = stubTop;
        this.stubMiddle = stubMiddle;
        this.infoScrollView = infoScrollView;
        this.stubInfo = stubInfo;
        this.stubExtra1 = stubExtra1;
        this.stubExtra2 = stubExtra2;
        this.stubExtra3 = stubExtra3;
        this.stubExtra4 = stubExtra4;
    }

    /**
     * Returns the RelativeLayout that was passed to bind, the same object as bodyLayout, narrowing
     * ViewBinding's View return type so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Creates a tree with no parent and does not attach it. With no parent the inflater builds no
     * layout params for the top view, so its layout_width and layout_height attributes are not
     * applied, and a container that adds it later falls back to its own default params.
     */
    @NonNull
    public static ChatPreviewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; passing true with a null parent throws
     * NullPointerException at addView before any lookup runs.
     */
    @NonNull
    public static ChatPreviewBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passes false even when attaching, so the inflater returns the layout's own top view,
        // which bind needs, rather than parent; a non-null parent still lets it build layout
        // params of the parent's type from the root element's layout_ attributes.
        final View root = inflater.inflate(R.layout.comment_preview_layout, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if a required view is missing, the exception is
            // thrown while the tree is already a child of parent.
            parent.addView(root);
        }
        // Every path out of inflate goes through bind, so an inflated tree is always checked for
        // all required ids.
        return bind(root);
    }

    /**
     * Accepts a tree inflated elsewhere, but rootView must be the top view of
     * comment_preview_layout. Views are looked up one nesting level per view; a null result skips
     * all deeper levels and falls through to the throw, so the only normal exit is the return at
     * the deepest level. Example: if R.id.avatar_view is absent, the lookups from content_layout
     * to back_button succeed, avatarView is null, everything deeper is skipped, and id still holds
     * R.id.avatar_view when the message is built.
     */
    @NonNull
    public static ChatPreviewBinding bind(@NonNull final View rootView) {
        // Records the id being looked up; it is reassigned right before each lookup so that after
        // a failed check it names exactly the missing view.
        int id;
        id = R.id.content_layout;
        // findChildViewById is generic, so assigning its result inserts a cast; a view that has
        // this id but another class throws ClassCastException here instead of reaching the
        // missing-view exception.
        final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.header_layout;
            final ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = R.id.footer_layout;
                final ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                    // The root itself becomes bodyLayout without a lookup. The cast runs after the
                    // first three lookups, so a tree that has those three ids but whose top view
                    // is not a RelativeLayout fails here with ClassCastException, not with the
                    // missing-view message.
                    final RelativeLayout bodyLayout = (RelativeLayout) rootView;
                    id = R.id.frame_top;
                    final FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
                    if (frameTop != null) {
                        id = R.id.frame_bottom;
                        final FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
                        if (frameBottom != null) {
                            id = R.id.back_button;
                            final ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
                            if (backButton != null) {
                                id = R.id.avatar_view;
                                final ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
                                if (avatarView != null) {
                                    id = R.id.badge_icon;
                                    final ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (badgeIcon != null) {
                                        id = R.id.cover_image;
                                        final ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
                                        if (coverImage != null) {
                                            id = R.id.live_image;
                                            final LiveLabeledImageView liveImage = ViewBindings.findChildViewById(rootView, id);
                                            if (liveImage != null) {
                                                id = R.id.play_icon;
                                                final ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
                                                if (playIcon != null) {
                                                    id = R.id.overlay_icon;
                                                    final ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
                                                    if (overlayIcon != null) {
                                                        id = R.id.spacer;
                                                        final Space spacer = ViewBindings.findChildViewById(rootView, id);
                                                        if (spacer != null) {
                                                            id = R.id.super_like_view;
                                                            final SuperLikeMessageDisplayView superLikeView = ViewBindings.findChildViewById(rootView, id);
                                                            if (superLikeView != null) {
                                                                id = R.id.name_text;
                                                                final TextView nameText = ViewBindings.findChildViewById(rootView, id);
                                                                if (nameText != null) {
                                                                    id = R.id.age_text;
                                                                    final TextView ageText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (ageText != null) {
                                                                        id = R.id.bio_text;
                                                                        final EmptyGoneTextView bioText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (bioText != null) {
                                                                            id = R.id.tag_text;
                                                                            final EmptyGoneTextView tagText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tagText != null) {
                                                                                id = R.id.emoji_text;
                                                                                final EmojiAppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
                                                                                if (emojiText != null) {
                                                                                    id = R.id.time_text;
                                                                                    final TextView timeText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (timeText != null) {
                                                                                        id = R.id.distance_text;
                                                                                        final TextView distanceText = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (distanceText != null) {
                                                                                            id = R.id.verified_text;
                                                                                            final NotFontScaleTextView verifiedText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (verifiedText != null) {
                                                                                                id = R.id.status_text;
                                                                                                final TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (statusText != null) {
                                                                                                    id = R.id.count_text;
                                                                                                    final TextView countText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (countText != null) {
                                                                                                        id = R.id.like_count_text;
                                                                                                        final TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (likeCountText != null) {
                                                                                                            id = R.id.comment_text;
                                                                                                            final TextView commentText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (commentText != null) {
                                                                                                                id = R.id.divider_top;
                                                                                                                final View dividerTop = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (dividerTop != null) {
                                                                                                                    id = R.id.divider_bottom;
                                                                                                                    final View dividerBottom = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (dividerBottom != null) {
                                                                                                                        id = R.id.livePhotoView;
                                                                                                                        final LivePhotoView livePhotoView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (livePhotoView != null) {
                                                                                                                            // The id view1 fills touchArea and view_line fills
                                                                                                                            // pressArea; the names on the two sides differ, so
                                                                                                                            // keep this mapping when renaming either one.
                                                                                                                            id = R.id.view1;
                                                                                                                            final View touchArea = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (touchArea != null) {
                                                                                                                                id = R.id.view_line;
                                                                                                                                final View pressArea = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (pressArea != null) {
                                                                                                                                    id = R.id.click_area;
                                                                                                                                    final View clickArea = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (clickArea != null) {
                                                                                                                                        id = R.id.shadow_view;
                                                                                                                                        final View shadowView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (shadowView != null) {
                                                                                                                                            id = R.id.hint_text;
                                                                                                                                            final TextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (hintText != null) {
                                                                                                                                                id = R.id.gradient_view;
                                                                                                                                                final View gradientView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (gradientView != null) {
                                                                                                                                                    id = R.id.mask_view;
                                                                                                                                                    final View maskView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (maskView != null) {
                                                                                                                                                        id = R.id.prompt_text;
                                                                                                                                                        final TextView promptText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (promptText != null) {
                                                                                                                                                            id = R.id.pager;
                                                                                                                                                            final ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (pager != null) {
                                                                                                                                                                id = R.id.stub_top;
                                                                                                                                                                // A stub can be found here only before it is
                                                                                                                                                                // inflated, since inflating removes it from the
                                                                                                                                                                // tree; rebinding a tree after one of its stubs was
                                                                                                                                                                // inflated does not yield that stub.
                                                                                                                                                                final ViewStub stubTop = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (stubTop != null) {
                                                                                                                                                                    id = R.id.stub_middle;
                                                                                                                                                                    final ViewStub stubMiddle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (stubMiddle != null) {
                                                                                                                                                                        id = R.id.infoScrollView;
                                                                                                                                                                        final ChatPreviewInfoScrollView infoScrollView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (infoScrollView != null) {
                                                                                                                                                                            id = R.id.stub_info;
                                                                                                                                                                            final ViewStub stubInfo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (stubInfo != null) {
                                                                                                                                                                                id = R.id.stub_extra1;
                                                                                                                                                                                final ViewStub stubExtra1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (stubExtra1 != null) {
                                                                                                                                                                                    id = R.id.stub_extra2;
                                                                                                                                                                                    final ViewStub stubExtra2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (stubExtra2 != null) {
                                                                                                                                                                                        id = R.id.stub_extra3;
                                                                                                                                                                                        final ViewStub stubExtra3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (stubExtra3 != null) {
                                                                                                                                                                                            id = R.id.stub_extra4;
                                                                                                                                                                                            final ViewStub stubExtra4 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (stubExtra4 != null) {
                                                                                                                                                                                                // Casting rootView again cannot fail at this point,
                                                                                                                                                                                                // because the same cast already succeeded for
                                                                                                                                                                                                // bodyLayout; the arguments follow the constructor's
                                                                                                                                                                                                // parameter order exactly.
                                                                                                                                                                                                return new ChatPreviewBinding((RelativeLayout) rootView, contentLayout, headerLayout, footerLayout, bodyLayout, frameTop, frameBottom, backButton, avatarView, badgeIcon, coverImage, liveImage, playIcon, overlayIcon, spacer, superLikeView, nameText, ageText, bioText, tagText, emojiText, timeText, distanceText, verifiedText, statusText, countText, likeCountText, commentText, dividerTop, dividerBottom, livePhotoView, touchArea, pressArea, clickArea, shadowView, hintText, gradientView, maskView, promptText, pager, stubTop, stubMiddle, infoScrollView, stubInfo, stubExtra1, stubExtra2, stubExtra3, stubExtra4);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the int id into its
        // full package:type/entry resource name, so the message shows the id's readable name
        // rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
