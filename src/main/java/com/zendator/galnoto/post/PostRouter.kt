/*
 * Holds static navigation helpers for posts. Each jump method fills an Intent with extras under
 * fixed string keys and starts the target activity. When an ActivityResultLauncher is given, it
 * launches through that instead, so the caller can get a result back. The detail helpers that take
 * a PostInfoBean pass the whole bean, display flags and, for liked users, derived super and regard
 * types. The helpers that take a PostLikeBean build a minimal video PostInfoBean and route it
 * through jumpPostDetail. The factory methods return list fragments configured by a
 * "post_page_type" argument.
 */
package com.zendator.galnoto.post

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.data.post.PostUserBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.data.bean.post.PostLikeBean
import com.zendator.galnoto.post.activity.AddPostActivityTest
import com.zendator.galnoto.post.activity.PostCommentInputActivity
import com.zendator.galnoto.post.activity.PostImageDetailActivity
import com.zendator.galnoto.post.activity.PostVideoDetailActivity
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.post.fragment.PostListFragment
import com.zendator.galnoto.post.fragment.PostUserGlobalFragment
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager

/**
 * The private constructor leaves the companion object as the only way in.
 */
class PostRouter private constructor() {
    companion object {
        /**
         * When launcher is non-null, the comment input screen's result goes back to the caller.
         * Otherwise the activity starts with no result. postCommentSource falls back to the
         * default source label when the caller gives none.
         */
        fun jumpPostCommentInput(
            context: Context, isFromMessage: Boolean,
            postInfo: PostInfoBean?, launcher: ActivityResultLauncher<Intent>?, postCommentSource: String = "动态页"
        ) {
            val intent = Intent(context, PostCommentInputActivity::class.java)
            intent.putExtra("post_detail_from_message", isFromMessage)
            intent.putExtra("post_info", postInfo)
            intent.putExtra("post_comment_source", postCommentSource)
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * Always starts with startActivity, so no result comes back. matchTimeoutInfo defaults to
         * a freshly built MatchTimeoutInfo, and canChat defaults to true.
         */
        fun jumpImageDetail(
            context: Context,
            postInfoBean: PostInfoBean,
            position: Int,
            isForeverFriend: Boolean,
            source: String,
            showMoreButton: Boolean,
            matchTimeoutInfo: MatchTimeoutInfo = MatchTimeoutInfo(),
            canChat: Boolean = true
        ) {
            val intent = Intent(context, PostImageDetailActivity::class.java)
            intent.putExtra("post_info", postInfoBean)
            intent.putExtra("view_pager_index", position)
            intent.putExtra("post_comment_source", source)
            intent.putExtra("show_more", showMoreButton)
            intent.putExtra("is_forever_friend", isForeverFriend)
            intent.putExtra("post_detail_match_timeout_info", matchTimeoutInfo)
            intent.putExtra("can_chat", canChat)
            // The super and regard extras are added only when the post's user has isLike true.
            // Otherwise the detail screen receives neither key.
            if (postInfoBean.user?.isLike == true) {
                // match takes priority over sendSuper. match gives 2, otherwise sendSuper gives 1,
                // otherwise 0. For example, match=false with sendSuper=true yields 1.
                val superType = if (postInfoBean.user?.match == true) {
                    2
                } else {
                    if (postInfoBean.user?.sendSuper == true) {
                        1
                    } else {
                        0
                    }
                }
                intent.putExtra("show_super_type", superType)

                // A matched user always gets regard type 0. Otherwise the user's own regard value
                // is passed through unchanged.
                val regardType = if (postInfoBean.user?.match == true) {
                    0
                } else {
                    postInfoBean.user?.regard
                }
                intent.putExtra("show_regard_type", regardType)
            }
            context.startActivity(intent)
        }

        /**
         * Builds a new PostInfoBean holding only the liked post's pid (empty string when null),
         * type "video", the given user and loadStatus 1. It opens that in PostVideoDetailActivity
         * through jumpPostDetail, the same steps as the PostLikeBean overload of jumpVideoDetail.
         */
        fun jumpImageDetail(
            context: Context,
            postLikeBean: PostLikeBean,
            postUserBean: PostUserBean,
            launcher: ActivityResultLauncher<Intent>?
        ) {
            val intent = Intent(context, PostVideoDetailActivity::class.java)
            // Both detail-screen flags are set to false for this entry path.
            intent.putExtra("post_detail_drag_colorful", false)
            intent.putExtra("post_detail_from_cycle", false)
            val item = PostInfoBean()
            item.post.pid = postLikeBean.pid ?: ""
            item.post.type = "video"
            item.user = postUserBean
            item.loadStatus = 1
            intent.putExtra("post_info", item)
            jumpPostDetail(context, intent, launcher)
        }

        /**
         * Puts the same extras and runs the same super and regard derivation as the PostInfoBean
         * jumpImageDetail, but opens PostVideoDetailActivity. It is started without a launcher, so
         * no result comes back.
         */
        fun jumpVideoDetail(
            context: Context,
            postInfoBean: PostInfoBean,
            position: Int,
            isForeverFriend: Boolean,
            source: String,
            showMoreButton: Boolean,
            matchTimeoutInfo: MatchTimeoutInfo = MatchTimeoutInfo(),
            canChat: Boolean = true
        ) {
            val intent = Intent(context, PostVideoDetailActivity::class.java)
            intent.putExtra("post_info", postInfoBean)
            intent.putExtra("view_pager_index", position)
            intent.putExtra("post_comment_source", source)
            intent.putExtra("show_more", showMoreButton)
            intent.putExtra("is_forever_friend", isForeverFriend)
            intent.putExtra("post_detail_match_timeout_info", matchTimeoutInfo)
            intent.putExtra("can_chat", canChat)
            if (postInfoBean.user?.isLike == true) {
                val superType = if (postInfoBean.user?.match == true) {
                    2
                } else {
                    if (postInfoBean.user?.sendSuper == true) {
                        1
                    } else {
                        0
                    }
                }
                intent.putExtra("show_super_type", superType)

                val regardType = if (postInfoBean.user?.match  == true) {
                    0
                } else {
                    postInfoBean.user?.regard
                }
                intent.putExtra("show_regard_type", regardType)
            }
            context.startActivity(intent)
        }

        /**
         * Uses only the pid from postLikeBean. The rest of the post is left at PostInfoBean
         * defaults, with loadStatus 1.
         */
        fun jumpVideoDetail(
            context: Context,
            postLikeBean: PostLikeBean,
            postUserBean: PostUserBean,
            launcher: ActivityResultLauncher<Intent>?
        ) {
            val intent = Intent(context, PostVideoDetailActivity::class.java)
            intent.putExtra("post_detail_drag_colorful", false)
            intent.putExtra("post_detail_from_cycle", false)
            val item = PostInfoBean()
            item.post.pid = postLikeBean.pid ?: ""
            item.post.type = "video"
            item.user = postUserBean
            item.loadStatus = 1
            intent.putExtra("post_info", item)
            jumpPostDetail(context, intent, launcher)
        }

        /**
         * 启动动态详情页
         * 优先使用launcher启动
         */
        fun jumpPostDetail(
            context: Context,
            intent: Intent,
            activityResultLauncher: ActivityResultLauncher<Intent>?
        ) {
            if (activityResultLauncher != null) {
                activityResultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * All parameters but context are optional. A null or empty from or theme is left out of
         * the intent, and fromText only decides whether a click statistic is posted.
         */
        fun startAddPost(
            context: Context,
            from: String? = null,
            theme: String? = null,
            fromText: String? = null
        ) {
            // Frozen or blacklisted accounts get a toast and no screen. This branch casts context
            // to IBaseView to show the toast.
            if (GalnoToApplication.getAppRunCache().isFrozen || GalnoToApplication.getAppRunCache().inBlack) {
                (context as IBaseView).showToast(2131824041)
                return
            }
            val intent = Intent(context, AddPostActivityTest::class.java)
            if (!TextUtils.isEmpty(from)) {
                intent.putExtra("key_from", from)
            }
            if (!TextUtils.isEmpty(theme)) {
                intent.putExtra("post_user_theme", theme)
            }
            context.startActivity(intent)
            // The statistic is posted after startActivity, and only when fromText is non-empty. It
            // carries fromText as the source together with a fixed group label.
            if (!TextUtils.isEmpty(fromText)) {
                StatisticsManager.getInstance().postEvent(
                    PointConstants.moment_button_click,
                    "source" to "$fromText",
                    "group" to "实验组1（69）"
                )
            }
        }

        /**
         * Page type 2 with no theme gives the feed list. getUserListFragment instead sets page
         * type 1 along with a theme and an is_all flag.
         */
        fun getFeedFragment(): PostListFragment {
            val fragment = PostListFragment()
            val arg = Bundle()
            arg.putInt("post_page_type", 2)
            fragment.arguments = arg
            return fragment
        }

        fun getUserListFragment(themeName: String, isAll: Boolean): PostListFragment {
            val fragment = PostListFragment()
            val arg = Bundle()
            arg.putString("post_user_theme", themeName)
            arg.putInt("post_page_type", 1)
            arg.putBoolean("is_all", isAll)
            fragment.arguments = arg
            return fragment
        }

        fun getUserGlobalFragment(): PostUserGlobalFragment {
            return PostUserGlobalFragment()
        }

    }
}
