package scrollheader

/**
 * The regard type that the chat preview shows for a row of the like-today list (feature 362): a
 * matched row (status 1) offers its regard, unless the preview offers a remind or a renew instead.
 */
object LikeStatusCalculator {
    fun calculateStatus(status: Int?, regard: Int?, canRemind: Boolean?, canRenew: Boolean?): Int =
        if (status == 1 && canRemind != true && canRenew != true) regard ?: 0 else 0
}
