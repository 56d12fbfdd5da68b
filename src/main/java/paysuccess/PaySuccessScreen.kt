package paysuccess

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.R
import explore.today.purchase.ProductPaySuccessScreen

/**
 * Success window of a purchase of uses (pay scene 21): how many the user now holds, and a close
 * that confirms.
 */
@Composable
fun PaySuccessScreen(count: Int, onConfirm: () -> Unit) {
    ProductPaySuccessScreen(
        title = stringResource(R.string.pay_success),
        description = stringResource(R.string.pay_success_count, count),
        highlight = null,
        superLike = false,
        onClose = onConfirm,
    )
}
