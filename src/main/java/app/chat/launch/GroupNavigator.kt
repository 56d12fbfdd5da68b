/*
 * Creates group feed fragments with preset argument bundles and opens group screens by putting
 * method parameters into Intent extras. The fragment factories only build and configure instances,
 * and the caller attaches them. The openers that accept an optional ActivityResultLauncher let the
 * caller get a result back, and fall back to a plain startActivity on the given context when the
 * launcher is null. Extra keys are string literals repeated across methods, so each receiving
 * activity has to read the exact same key strings.
 */
package app.chat.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.group.feed.GroupFeedFragment
import com.zendator.galnoto.group.feed.MainGroupFragment
import com.zendator.galnoto.group.mine.GroupMineActivity
import com.zendator.galnoto.group.post.create.GroupCreateActivity
import com.zendator.galnoto.group.post.detail.GroupDetailActivity
import com.zendator.galnoto.group.post.detail.GroupImageDetailActivity
import com.zendator.galnoto.group.session.GroupLikeUserListActivity
import com.zendator.galnoto.group.session.GroupSessionActivity

/**
 * 群组相关页面的跳转与 Fragment 创建入口，参数以方法参数显式传入。
 */
object GroupNavigator {

    /**Fragment 工厂*/
    fun newGroupInfoFragment(): GroupFeedFragment {
        // Info type 1 with control, main page and add-if-empty all false. The control fragment
        // below differs only by type 3 and show-control true.
        return GroupFeedFragment().apply {
            arguments = Bundle().apply {
                putInt("group_info_type", 1)
                putBoolean("group_show_control", false)
                putBoolean("group_main_page", false)
                putBoolean("group_show_add_if_empty", false)
            }
        }
    }

    /**
     * Only the main type goes into the bundle. The other three flags and the info type are left
     * out entirely, unlike the two factories around it.
     */
    fun newGroupMainFragment(mainType: Int): GroupFeedFragment {
        return GroupFeedFragment().apply {
            arguments = Bundle().apply {
                putInt("group_main_type", mainType)
            }
        }
    }

    fun newGroupControlFragment(): GroupFeedFragment {
        return GroupFeedFragment().apply {
            arguments = Bundle().apply {
                putInt("group_info_type", 3)
                putBoolean("group_show_control", true)
                putBoolean("group_main_page", false)
                putBoolean("group_show_add_if_empty", false)
            }
        }
    }

    /**
     * Unlike the other factories, MainGroupFragment gets no arguments bundle at all.
     */
    fun newGroupFeedFragment(): MainGroupFragment = MainGroupFragment()

    /** 跳群创建页（无入参）。 */
    fun openGroupCreate(context: Context) {
        context.startActivity(Intent(context, GroupCreateActivity::class.java))
    }

    /** 跳群详情，showMore 控制「更多」，launcher 非空时经 launcher 启动。 */
    fun openGroupDetail(
        context: Context,
        gid: String,
        showMore: Boolean,
        launcher: ActivityResultLauncher<Intent>?,
    ) {
        val intent = Intent(context, GroupDetailActivity::class.java)
        // The same group_id and show_more keys are written by openGroupImageDetailById, so both
        // screens share these key strings.
        intent.putExtra("group_id", gid)
        intent.putExtra("show_more", showMore)
        // On the launcher path the result goes to whatever callback the launcher was registered
        // with. On the context path no result is delivered.
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /** 跳大图查看，从 [position] 页开始。 */
    fun openGroupImageDetail(context: Context, groupInfoBean: GroupInfoBean, position: Int, showMore: Boolean) {
        val intent = Intent(context, GroupImageDetailActivity::class.java).apply {
            // This putExtra overload compiles only because GroupInfoBean is Parcelable or
            // Serializable, so the whole bean travels in the Intent instead of just its id.
            putExtra("group_info", groupInfoBean)
            // The start page is passed through unchecked, so keeping it within the bean's image
            // count is up to the caller.
            putExtra("page_position", position)
            putExtra("show_more", showMore)
        }
        context.startActivity(intent)
    }

    /** 跳大图查看（按 gid），launcher 非空时经 launcher 启动。 */
    fun openGroupImageDetailById(context: Context, gid: String, showMore: Boolean, launcher: ActivityResultLauncher<Intent>?) {
        // Opens the same image activity as the method above but with group_id instead of
        // group_info, so that activity may receive either key.
        val intent = Intent(context, GroupImageDetailActivity::class.java)
        intent.putExtra("group_id", gid)
        intent.putExtra("show_more", showMore)
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /** 跳点赞用户列表。 */
    fun openGroupLikeUsers(context: Context, gid: String) {
        context.startActivity(Intent(context, GroupLikeUserListActivity::class.java).apply {
            putExtra("group_id", gid)
        })
    }

    /** 跳 GroupSessionActivity，[mode] 以方法参数显式给出。 */
    fun openGroupSession(context: Context, mode: Int) {
        context.startActivity(Intent(context, GroupSessionActivity::class.java).apply {
            // The mode is stored under group_session_mode as an Int; nothing here limits its
            // value.
            putExtra("group_session_mode", mode)
        })
    }

    /** 跳 GroupMineActivity（无入参）。 */
    fun openGroupMine(context: Context) {
        context.startActivity(Intent(context, GroupMineActivity::class.java))
    }
}
