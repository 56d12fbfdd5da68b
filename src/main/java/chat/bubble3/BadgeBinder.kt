/*
 * Shows one badge icon on either the role-1 side or the other side, choosing the drawable by badge
 * type and, for type 6, by gender; type 0 hides every passed view instead.
 */
package chat.bubble3

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendator.core.runtime.RuntimeRegistry

object BadgeBinder {

    // 根据徽章类型选择图标资源
    private fun getIconRes(role: Int, type: Int, myGender: Int): Int {
        return when (type) {
            2 -> 2131232391
            3 -> 2131232392
            4 -> 2131232393
            5 -> 2131232394
            6 -> {
                // role 为 1 时按 myGender 判断；否则按当前用户性别判断
                val isFemale = if (role == 1) {
                    myGender == 1
                } else {
                    RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()
                }
                if (isFemale) 2131232395 else 2131232396
            }
            7 -> 2131232397
            8 -> 2131232398
            9 -> 2131232399
            10 -> 2131232390
            else -> 2131232389
        }
    }

    /**
     * 绑定单面徽章。
     *
     * 所有 View 参数均可空。
     */
    fun bindBadge(
        context: Context,
        role: Int,
        type: Int,
        tag: String?,
        myGender: Int,
        iconA: ImageView?, iconB: ImageView?,
        boxA: View?, textA: TextView?,
        boxB: View?, textB: TextView?
    ) {
        if (type == 0) {
            iconA?.visibility = View.GONE; iconB?.visibility = View.GONE
            boxA?.visibility = View.GONE; boxB?.visibility = View.GONE
            return
        }

        // Both boxes are hidden for every nonzero type as well, so only an icon can be shown.
        boxA?.visibility = View.GONE; boxB?.visibility = View.GONE

        // Role 1 draws into iconA and hides iconB; any other role draws into iconB and hides
        // iconA, e.g. role 2 with type 4 shows iconB with the type-4 resource.
        val targetIcon = if (role == 1) iconA else iconB
        targetIcon?.visibility = View.VISIBLE
        targetIcon?.setImageResource(getIconRes(role, type, myGender))

        if (role == 1) { iconB?.visibility = View.GONE } else { iconA?.visibility = View.GONE }
    }
}
