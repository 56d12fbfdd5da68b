/*
 * Both checks report whether the session sort setting equals "order_time"; they behave
 * identically.
 */
package app.chat.helper

object SessionOrderChecker {
    fun isTimeOrder(sessionsOrder: String): Boolean =
        sessionsOrder == "order_time"

    fun isTimeSortOrder(sessionsOrder: String): Boolean =
        sessionsOrder == "order_time"

}
