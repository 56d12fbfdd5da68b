/*
 * Holds the purchase dialog's display strings; the subtitle highlight defaults to null and the
 * trailing subtitle to empty.
 */
package explore.today.purchase

data class ExploreTodayPurchaseTexts(
    val titleText: String,
    val subtitleBefore: String,
    val subtitleHighlight: String? = null,
    val subtitleAfter: String = "",
    val priceText: String,
    val priceDescText: String,
    val primaryButtonText: String,
    val vipTitleText: String,
    val vipDescText: String,
    val vipTipText: String,
)
