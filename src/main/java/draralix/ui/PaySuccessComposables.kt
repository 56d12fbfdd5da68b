/*
 * Holds two reusable composable lambdas for a payment-success screen: a fixed-size success image
 * and an action area built by PaySuccessAction. They are stored as values, so callers can pass
 * them around or invoke them directly.
 */
package draralix.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.composeui.R

/**
 * 支付成功页复用的 Composable 片段。
 */
object PaySuccessComposables {

    /**
     * A null contentDescription makes accessibility services treat the image as decorative.
     */
    val iconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.pay_success_icon),
            contentDescription = null,
            modifier = Modifier.size(
                width = 177.dp,
                height = 117.dp,
            ),
        )
    }

    /**
     * The caller's modifier is passed straight through to PaySuccessAction.
     */
    val actionContent: @Composable (Modifier) -> Unit = { modifier ->
        // 空操作回调
        PaySuccessAction(3, {}, modifier)
    }
}
