/*
 * Annual income range labels: index 0 is the not-filled entry, and the ranges follow in ascending
 * order.
 */
package app.content.texts

abstract class IncomeOptions {
    companion object {
        val ranges = arrayOf(
            "暂不填写", "5万以下", "5-10万", "10-15万", "15-20万",
            "20-30万", "30-50万", "50-80万", "80-120万", "120-200万", "200万以上"
        )
    }
}
