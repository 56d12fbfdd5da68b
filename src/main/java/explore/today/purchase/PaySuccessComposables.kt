package explore.today.purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.composeui.R

internal object PaySuccessComposables {
    @JvmField
    val instance: PaySuccessComposables = this

    /**
     * Decorative image: a null contentDescription makes accessibility services skip it. The size
     * is fixed at 177 by 117 dp.
     */
    val successIconSlot: @Composable () -> Unit = {
        val successIcon = painterResource(R.drawable.pay_success_icon)
        Image(
            painter = successIcon,
            contentDescription = null,
            modifier = Modifier.size(177.dp, 117.dp),
        )
    }

    /**
     * The caller's Modifier goes straight to ProductPaySuccessScreen. This slot shows the VIP
     * section and a primary button.
     */
    val payTitleSlot: @Composable (Modifier) -> Unit = { modifier ->
        val title = stringResource(R.string.pay_success_title)
        ProductPaySuccessScreen(
            purchaseTitle = title,
            purchaseDesc = "已获得10个",
            primaryButtonText = "10个",
            showVipSection = true,
            onPrimaryClick = {},
            modifier = modifier,
        )
    }

    /**
     * A null primaryButtonText and showVipSection false leave out the button and the VIP section.
     * The location text is formatted into pay_success_exposure_location.
     */
    val payExposureSlot: @Composable (Modifier) -> Unit = { modifier ->
        val title = stringResource(R.string.pay_success_exposure_title)
        ProductPaySuccessScreen(
            purchaseTitle = title,
            purchaseDesc = stringResource(
                R.string.pay_success_exposure_location,
                "内蒙古自治区呼和浩特市",
            ),
            primaryButtonText = null,
            showVipSection = false,
            onPrimaryClick = {},
            modifier = modifier,
        )
    }
}
