/*
 * Ranks a bubble with a non-empty value as 0 and an unfilled one as 1, so filled bubbles sort
 * first and two bubbles in the same state compare equal.
 */
package com.zendator.galnoto.views

//条目有值的排在内容未填写的前面
class FilledFirstComparator : Comparator<EditInfoBubbleListView.InfoBubble> {
    override fun compare(o1: EditInfoBubbleListView.InfoBubble, o2: EditInfoBubbleListView.InfoBubble): Int {
        val modifiedOrder1Flag = 0.takeIf { o1.getValue() != null && o1.getValue()!!.isNotEmpty() } ?: 1
        val modifiedOrder2Flag = 0.takeIf { o2.getValue() != null && o2.getValue()!!.isNotEmpty() } ?: 1
        return compareValues(modifiedOrder1Flag, modifiedOrder2Flag)
    }
}
