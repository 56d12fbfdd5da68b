/*
 * Not a fun interface, as it declares three abstract methods; implementers override each.
 */
package window.tags

/**
 * 三个操作的弹窗回调：第一个按钮（确认）、第二个按钮（取消）、第三个操作（如联系客服）
 */
interface QuestConfirmListener {
    fun onFirstClick()
    fun onSecondClick()
    fun onThirdClick()
}
