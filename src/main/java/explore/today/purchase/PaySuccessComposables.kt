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
     * The caller's Modifier goes straight to ProductPaySuccessScreen. This slot highlights "10个"
     * in the description and shows the super-like icon.
     */
    val payTitleSlot: @Composable (Modifier) -> Unit = { modifier ->
        val title = stringResource(R.string.pay_success_title)
        ProductPaySuccessScreen(
            title = title,
            description = "已获得10个",
            highlight = "10个",
            superLike = true,
            onClose = {},
            modifier = modifier,
        )
    }

    /**
     * A null highlight and superLike false leave the description unstyled and without the icon.
     * The location text is formatted into pay_success_exposure_location.
     */
    val payExposureSlot: @Composable (Modifier) -> Unit = { modifier ->
        val title = stringResource(R.string.pay_success_exposure_title)
        ProductPaySuccessScreen(
            title = title,
            description = stringResource(
                R.string.pay_success_exposure_location,
                "内蒙古自治区呼和浩特市",
            ),
            highlight = null,
            superLike = false,
            onClose = {},
            modifier = modifier,
        )
    }
}
