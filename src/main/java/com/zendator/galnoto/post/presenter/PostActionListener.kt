/*
 * Turns the post list adapter's user actions into view navigation, adapter redraws and server
 * requests for a PostListPresenter. Most handlers branch on two feed modes. When
 * presenter.isUserType is true, each post carries its own user and session; otherwise the
 * profile's uid and sid come from presenter.model. Likes keep one request per pid in flight
 * through the app-wide pendingPostLikes set, which is filled here and emptied by LikeCallback or
 * CancelLikeCallback.
 */
package com.zendator.galnoto.post.presenter

import android.view.View
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.data.post.PostUserBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import gd.ClickThrottle
import pj.PostShare
import me.ActivityView
import yj.PostView
import qj.PostAdapter

class PostActionListener(
    private val presenter: PostListPresenter, private val view: PostView,
    private val activity: ActivityView
) : PostAdapter.Listener {
    override fun onPositionAction(position: Int) {
        view.handlePosition(position)
    }

    /**
     * Adapter rows include header rows ahead of the posts, so the list index is shifted by
     * getHeaderOffset. With an offset of 1, post 2 redraws adapter row 3.
     */
    override fun onToggleAllWords(position: Int) {
        presenter.adapter.notifyItemChanged(
            position + PostListPresenter.getHeaderOffset(presenter),
            "toggle_all_words"
        )
    }

    override fun onPostClicked(post: PostInfoBean) {
        view.openPost(post)
    }

    /**
     * Acts only in the user-type feed and ignores the signed-in user's own avatar. A liked user
     * gets an options sheet, which is passed regard 0 and sendSuper true when the users match;
     * anyone else opens the profile.
     */
    override fun onUserAvatarClick(post: PostInfoBean) {
        if (presenter.isUserType && post.user != null) {
            val headerUser: PostUserBean = post.user!!
            if (headerUser.uid != GalnoToApplication.getGalnoToData().userId) {
                if (headerUser.isLike == true) {
                    view.showLikedUserOptions(
                        headerUser.uid, headerUser.gender,
                        if (headerUser.match) 0 else headerUser.regard,
                        if (headerUser.match) true else headerUser.sendSuper
                    )
                } else {
                    view.openUserProfile(headerUser.uid)
                }
            }
        }
    }

    override fun onPostShare(position: Int, post: PostInfoBean) {
        PostShare.share(presenter.context, post.post.pid)
    }

    override fun onTopicClick(topic: String?) {
        if (topic != null) {
            view.openTopic(topic)
        }
    }

    override fun onPostComment(post: PostInfoBean) {
        view.showPostActions(0, post)
    }

    /**
     * With no comments yet, the tap opens the input box anchored on the icon's parent, after the
     * block and ban checks. When comments exist, it shows the list and skips those checks.
     */
    override fun onCommentClick(position: Int, commentIcon: View, post: PostInfoBean) {
        if (presenter.model.needShowCommentTip) {
            presenter.hideCommentTip()
        }
        if (post.session.comment == null || post.session.comment!!.isEmpty()) {
            if (presenter.isUserType) {
                if (presenter.isBlockedPost(post.session.sid)) {
                    return
                }
            } else {
                // Outside the user-type feed, the block check uses the model's sid and is skipped
                // when that sid is null or empty.
                if (!presenter.model.sid.isNullOrEmpty()
                    && presenter.isBlockedPost(presenter.model.sid)
                ) {
                    return
                }
            }
            // A null ban text allows the action. Any non-null text stops here and is shown as a
            // toast only when it is not empty.
            val bannedSentence: String? = presenter.getBanControlPost2()
            if (bannedSentence != null) {
                if (bannedSentence.isNotEmpty()) {
                    activity.showToast(bannedSentence)
                }
                return
            }

            view.showCommentInput(position, commentIcon.parent as View, post)
        } else {
            view.showComments(commentIcon, post)
        }
    }

    /**
     * When the config flag isPostLikeEnabled is on, plain likes are sent to the server; otherwise
     * the tap opens an emoji popup whose choice EmojiLikeCallback handles.
     */
    override fun onLikeClick(like: View, position: Int, post: PostInfoBean) {
        if (presenter.model.needShowCommentTip) {
            presenter.hideCommentTip()
        }
        if (GalnoToApplication.getConfigHolder().config?.isPostLikeEnabled == true) {
            val pid = post.post.pid
            // A pid still in pendingPostLikes has a request in flight, so further taps are dropped
            // until its callback removes it.
            if (GalnoToApplication.getAppRunCache().pendingPostLikes.contains(pid)) {
                return
            }
            if (post.post.isPostLiked) { // cancel liked
                // Only postLike 1 sends a cancel request and marks the pid pending; any other
                // liked value is just reset locally below.
                if (post.post.postLike == 1) {
                    GalnoToApplication.getAppRunCache().pendingPostLikes.add(pid)
                    presenter.model.newLike(
                        pid, false, CancelLikeCallback(post, presenter, position)
                    )
                }

                // The row updates before the server replies, and CancelLikeCallback sets postLike
                // back to 1 if the request fails.
                post.post.postLike = 0
                presenter.adapter.notifyItemChanged(
                    position + PostListPresenter.getHeaderOffset(presenter),
                    "post_like"
                )
                EventTracker.getInstance().trackByOther(
                    EventNames.getLikeEvent(),
                    "type", if (presenter.isUserType) "朋友圈动态" else "个人资料页动态"
                )
            } else {
                // The like shows at once with an animation. LikeCallback later sets postLike to 0
                // on error, or to -1 if the reply flags spam.
                post.post.postLike = 1
                view.playLikeAnimation()
                presenter.adapter.notifyItemChanged(
                    PostListPresenter.getHeaderOffset(presenter) + position,
                    "post_new_like_animation"
                )
                GalnoToApplication.getAppRunCache().pendingPostLikes.add(pid)
                presenter.model.newLike(pid, true, LikeCallback(post, presenter, position))
            }
        } else {
            // A post that already has an emoji reaction (emoji above 0) opens the relevant profile
            // instead of the popup.
            if (post.session.emoji != null && post.session.emoji!! > 0) {
                if (presenter.isUserType && post.user != null) {
                    view.openUserProfile(post.user!!.uid)
                } else if (!presenter.model.uid.isNullOrEmpty()) {
                    view.openUserProfile(presenter.model.uid!!)
                }
                return
            }
            if (presenter.isUserType && post.user != null) {
                if (presenter.isBlockedPost(post.session.sid)) {
                    return
                }
            } else {
                if (!presenter.model.sid.isNullOrEmpty()
                    && presenter.isBlockedPost(presenter.model.sid)
                ) {
                    return
                }
            }
            val bannedSentence: String? = presenter.getBanControlPost2()
            if (bannedSentence != null) {
                if (bannedSentence.isNotEmpty()) {
                    activity.showToast(bannedSentence)
                }
                return
            }
            ClickThrottle.throttle(300L)
            view.showLikePopup(like, EmojiLikeCallback(post, presenter, position, view))
        }
    }

    /**
     * Returns early once a super-like was sent or the users match. A user without super privilege
     * sees an upgrade prompt; otherwise a SuperLikeAction is kept on the presenter and run with a
     * SuperLikeCallback.
     */
    override fun onSuperLikeClick(post: PostInfoBean) {
        if (post.user!!.sendSuper || post.user!!.match) {
            return
        }
        if (!GalnoToApplication.getMyProfile().inSuperPrivilege()) {
            val user = post.user
            if (user != null) {
                view.showSuperLikeUpgrade(
                    user.avatar ?: "",
                    user.gender
                )
            }
            return
        }
        presenter.superLikeAction = SuperLikeAction(
            post.user!!.uid, post.user!!.name, post.user!!.avatar,
            post.user!!.gender, "动态里点击超喜欢（VIP用户）", 8, activity, view
        )
        presenter.superLikeAction?.execute(
            SuperLikeCallback(
                activity,
                presenter,
                post
            )
        )
    }

    override fun onLocationClick(location: PoiBean?) {
        if (location != null && !location.name.isNullOrEmpty()) {
            view.showLocation(location)
        }
    }

    /**
     * The signed-in user's own avatar opens the own-avatar menu. Outside the user-type feed, the
     * menu targets model.uid and takes its gender from the view's preview user, defaulting to 0.
     */
    override fun onAvatarClick(position: Int, post: PostInfoBean) {
        if (presenter.isUserType && post.user != null) {
            val user: PostUserBean = post.user!!
            if (user.uid == GalnoToApplication.getGalnoToData().userId) {
                view.showOwnAvatarMenu(position, post)
            } else {
                view.showAvatarMenu(
                    position, user.gender,
                    user.uid, post.post.pid, user.isLike == true
                )
            }
        } else {
            if (GalnoToApplication.getGalnoToData().userId == presenter.model.uid) {
                view.showOwnAvatarMenu(position, post)
            } else {
                view.showAvatarMenu(
                    position,
                    view.userInfoSource?.previewUser?.previewGender ?: 0,
                    presenter.model.uid!!, post.post.pid,
                    post.user?.isLike == true
                )
            }
        }
    }

    override fun onPostDetailClick(position: Int, post: PostInfoBean) {
        view.showPostActions(position, post)
    }
}
