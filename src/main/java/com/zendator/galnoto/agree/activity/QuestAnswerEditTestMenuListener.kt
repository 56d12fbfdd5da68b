/*
 * Every item click, whatever its payload or position, calls
 * QuestAnswerEditActivityTest.showCancelMatch with true. A title click dismisses the bottom view.
 */
package com.zendator.galnoto.agree.activity

import bottomitem.Payload
import com.zendator.galnoto.views.bottommenu.BottomMenuView

internal class QuestAnswerEditTestMenuListener(private val test: QuestAnswerEditActivityTest) :
    BottomMenuView.OnClickBottomMenuItemListener {
    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        QuestAnswerEditActivityTest.showCancelMatch(test, true)
    }

    override fun onTitleClick() {
        test.dismissBottomView()
    }
}
