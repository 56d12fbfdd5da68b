/*
 * Builds the post-feed fragments and starts the post screens: image detail, video detail, comment
 * input and add-post. The fragment factories pass their page mode through a Bundle. The detail
 * openers put the same set of extras, and add super-like and regard values only for liked users.
 * Comment input can go through an ActivityResultLauncher via launchIntent. Add-post checks the
 * account state first and reports a click event when a source is given.
 */
package app.post.nav

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.player.PlayerView
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.post.activity.AddPostActivityTest
import com.zendator.galnoto.post.activity.PostCommentInputActivity
import com.zendator.galnoto.post.activity.PostImageDetailActivity
import com.zendator.galnoto.post.activity.PostVideoDetailActivity
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import jallenix.FriendPostFragment
import jallenix.PostsPreviewFragment

abstract class PostNavigator {

    companion object {
        /**
         * The arguments carry only post_page_type 2, with no theme or is_all value.
         */
        fun newPostPageFragment(): FriendPostFragment {
            val friendPostFragment = FriendPostFragment()
            val bundle = Bundle()
            bundle.putInt("post_page_type", 2)
            friendPostFragment.arguments = bundle
            return friendPostFragment
        }

        fun newDefaultPostFragment(): PostsPreviewFragment {
            return PostsPreviewFragment()
        }

        /**
         * isMine is stored under the key is_all, and post_page_type 1 marks this theme variant,
         * distinct from the 2 used by newPostPageFragment.
         */
        fun newThemePostFragment(themeName: String, isMine: Boolean): FriendPostFragment {
            val fragment = FriendPostFragment()
            val bundle = Bundle()
            bundle.putString("post_user_theme", themeName)
            bundle.putInt("post_page_type", 1)
            bundle.putBoolean("is_all", isMine)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * With a launcher, the caller receives the started activity's result. With null, the
         * activity is started plainly and no result comes back.
         */
        fun launchIntent(context: Context, intent: Intent, launcher: ActivityResultLauncher<Intent>?) {
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }

        fun openImageDetail(
            context: Context,
            postInfoBean: PostInfoBean,
            index: Int,
            isForeverFriend: Boolean,
            source: String,
            showMore: Boolean,
            matchTimeoutInfo: MatchTimeoutInfo,
            canChat: Boolean,
        ) {
            val intent = Intent(context, PostImageDetailActivity::class.java)
            intent.putExtra("post_info", postInfoBean)
            intent.putExtra("view_pager_index", index)
            intent.putExtra("post_comment_source", source)
            intent.putExtra("show_more", showMore)
            intent.putExtra("is_forever_friend", isForeverFriend)
            intent.putExtra("post_detail_match_timeout_info", matchTimeoutInfo)
            intent.putExtra("can_chat", canChat)
            // The super-like and regard extras are added only when the user is liked; otherwise
            // the detail screen gets neither key.
            if (postInfoBean.user?.isLike == true) {
                // Match takes precedence over sendSuper: a matched user gives 2 even if sendSuper
                // is also true, sendSuper alone gives 1, and neither gives 0.
                val showSuperLikeType = when {
                    postInfoBean.user?.match == true -> 2
                    postInfoBean.user?.sendSuper == true -> 1
                    else -> 0
                }
                intent.putExtra("show_super_type", showSuperLikeType)
                // For a match the regard type is forced to 0; otherwise the user's own regard
                // value is passed through.
                intent.putExtra(
                    "show_regard_type",
                    if (postInfoBean.user?.match == true) 0 else postInfoBean.user?.regard,
                )
            }
            context.startActivity(intent)
        }

        /**
         * Puts exactly the same extras, with the same super-like and regard derivation, as
         * openImageDetail; only the target activity differs.
         */
        fun openVideoDetail(
            context: Context,
            postInfoBean: PostInfoBean,
            index: Int,
            isForeverFriend: Boolean,
            source: String,
            showMore: Boolean,
            matchTimeoutInfo: MatchTimeoutInfo,
            canChat: Boolean,
        ) {
            val intent = Intent(context, PostVideoDetailActivity::class.java)
            intent.putExtra("post_info", postInfoBean)
            intent.putExtra("view_pager_index", index)
            intent.putExtra("post_comment_source", source)
            intent.putExtra("show_more", showMore)
            intent.putExtra("is_forever_friend", isForeverFriend)
            intent.putExtra("post_detail_match_timeout_info", matchTimeoutInfo)
            intent.putExtra("can_chat", canChat)
            if (postInfoBean.user?.isLike == true) {
                val showSuperLikeType = when {
                    postInfoBean.user?.match == true -> 2
                    postInfoBean.user?.sendSuper == true -> 1
                    else -> 0
                }
                intent.putExtra("show_super_type", showSuperLikeType)
                intent.putExtra(
                    "show_regard_type",
                    if (postInfoBean.user?.match == true) 0 else postInfoBean.user?.regard,
                )
            }
            context.startActivity(intent)
        }

        /**
         * postInfoBean may be null and is put as it is under post_info, while fromChat goes under
         * post_detail_from_message.
         */
        fun openCommentInput(
            context: Context,
            fromChat: Boolean,
            postInfoBean: PostInfoBean?,
            launcher: ActivityResultLauncher<Intent>?,
            postCommentSource: String,
        ) {
            val intent = Intent(context, PostCommentInputActivity::class.java)
            intent.putExtra("post_detail_from_message", fromChat)
            intent.putExtra("post_info", postInfoBean)
            intent.putExtra("post_comment_source", postCommentSource)
            launchIntent(context, intent, launcher)
        }

        /**
         * All three optional strings default to null, and a null or empty fromKey or postUserTheme
         * is left out of the intent instead of being stored as an empty extra.
         */
        fun openAddPost(
            context: Context,
            fromKey: String? = null,
            postUserTheme: String? = null,
            source: String? = null,
        ) {
            // Frozen or blacklisted accounts get a message instead of the add-post screen. The cast
            // needs the context to be a PlayerView.
            if (GalnoToApplication.getAppRunCache().isFrozen || GalnoToApplication.getAppRunCache().inBlack) {
                (context as PlayerView).setProgress4(R.string.guide_270_sure)
                return
            }
            val intent = Intent(context, AddPostActivityTest::class.java)
            if (!TextUtils.isEmpty(fromKey)) {
                intent.putExtra("key_from", fromKey)
            }
            if (!TextUtils.isEmpty(postUserTheme)) {
                intent.putExtra("post_user_theme", postUserTheme)
            }
            // The activity is started before the event is reported.
            context.startActivity(intent)
            // The event is sent only when source is non-empty, so calls without a source are not
            // tracked.
            if (!TextUtils.isEmpty(source)) {
                // Reports the moment-button click with the given source and a fixed group value.
                StatisticsReporter.getInstance().trackEvent(
                    AnalyticsEvents.instance.getMomentButtonClick(),
                    Pair("source", source),
                    Pair("group", "\u5b9e\u9a8c\u7ec41\uff0869\uff09"),
                )
            }
        }
    }
}
