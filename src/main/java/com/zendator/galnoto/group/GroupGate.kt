/*
 * Opens group screens and builds group fragments. Each jump method builds an explicit Intent with
 * string-keyed extras that the target activity reads. The fragment factories fill the argument
 * Bundle that a GroupListFragment reads. Callers pass their own Context. Methods that take an
 * ActivityResultLauncher use it when one is given, so the caller gets the result back; otherwise
 * they start the activity plainly.
 */
package com.zendator.galnoto.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.group.feed.GroupListFragment
import com.zendator.galnoto.group.feed.MainGroupFragment
import com.zendator.galnoto.group.mine.GroupMineActivity
import com.zendator.galnoto.group.post.create.GroupCreateActivity
import com.zendator.galnoto.group.post.detail.GroupDetailActivity
import com.zendator.galnoto.group.post.detail.GroupImageDetailActivity
import com.zendator.galnoto.group.session.GroupLikeUserListActivity
import com.zendator.galnoto.group.session.GroupSessionActivity

object GroupGate {
    const val GROUP_CREATE_ADD_IMAGE = "group_create_add_image"

    /**
     * mode travels as the group_session_mode extra; its meaning is decided by
     * GroupSessionActivity.
     */
    fun jumpGroupSessionList(context: Context, mode: Int) {
        context.startActivity(Intent(context, GroupSessionActivity::class.java).apply {
            putExtra("group_session_mode", mode)
        })
    }

    fun jumpCreate(context: Context) {
        context.startActivity(Intent(context, GroupCreateActivity::class.java))
    }

    fun jumpMineGroupActivity(context: Context) {
        context.startActivity(Intent(context, GroupMineActivity::class.java))
    }

    /**
     * With a null launcher no result reaches the caller. group_id and show_more are the extras the
     * detail screen receives; jumpGroupImageDetail below follows the same pattern.
     */
    fun jumpGroupDetail(context: Context, gid: String, showMore: Boolean, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, GroupDetailActivity::class.java).apply {
            putExtra("group_id", gid)
            putExtra("show_more", showMore)
        }
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    fun jumpGroupImageDetail(
        context: Context,
        gid: String,
        showMore: Boolean,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, GroupImageDetailActivity::class.java).apply {
            putExtra("group_id", gid)
            putExtra("show_more", showMore)
        }
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Unlike the id-based overload, this one passes the whole GroupInfoBean plus a starting
     * page_position. It always starts without a launcher, so no result comes back.
     */
    fun jumpGroupImageDetail(
        context: Context,
        groupInfoBean: GroupInfoBean,
        defaultPosition: Int,
        showMore: Boolean
    ) {
        context.startActivity(Intent(context, GroupImageDetailActivity::class.java).apply {
            putExtra("group_info", groupInfoBean)
            putExtra("page_position", defaultPosition)
            putExtra("show_more", showMore)
        })
    }

    fun jumpGroupLikeUserList(context: Context, gid: String) {
        context.startActivity(Intent(context, GroupLikeUserListActivity::class.java).apply {
            putExtra("group_id", gid)
        })
    }

    /**
     * Liked-groups list: type 3 with controls shown. It differs from getCreateGroupFragment only
     * in group_info_type and group_show_control.
     */
    fun getLikeGroupFragment(): GroupListFragment {
        return GroupListFragment().apply {
            this.arguments = Bundle().apply {
                putInt("group_info_type", 3)
                putBoolean("group_show_control", true)
                putBoolean("group_main_page", false)
                putBoolean("group_show_add_if_empty", false)
            }
        }
    }

    fun getCreateGroupFragment(): GroupListFragment {
        return GroupListFragment().apply {
            this.arguments = Bundle().apply {
                putInt("group_info_type", 1)
                putBoolean("group_show_control", false)
                putBoolean("group_main_page", false)
                putBoolean("group_show_add_if_empty", false)
            }
        }
    }

    fun getMainGroupFragment(): MainGroupFragment {
        return MainGroupFragment()
    }

    /**
     * Sets only group_main_type. The other keys used by the factories above are absent, so the
     * fragment sees whatever defaults it applies for missing arguments.
     */
    fun getGroupListFragment(type: Int): GroupListFragment {
        return GroupListFragment().apply {
            arguments = Bundle().apply {
                putInt("group_main_type", type)
            }
        }
    }
}
