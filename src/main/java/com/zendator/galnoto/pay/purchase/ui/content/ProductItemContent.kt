/*
 * Renders one card of the horizontal product row. VipProductSelectionContent creates it with the
 * shared list, best-value bean, selection and width, and calls renderItem for each index.
 * renderItem picks the header text, selected state and countdown from the item at that index. It
 * hands them to showVipProductCard along with a fixed-size, clickable modifier.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource

import com.zendator.core.ext.onClick
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.composeui.R

class ProductItemContent(
    private val list: List<PayInfoBean>,
    private val title: String?,
    private val bean: PayInfoBean?,
    private val selectedIndex: Int,
    private val countdownSeconds: Long,
    private val itemWidth: Dp,
    private val onSelectClick: (Int) -> Unit
) {

    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        with(scope) {
            val payInfoBean = list[index]
            // Only an item whose content equals this exact string counts as the discount offer. It
            // alone gets the discount header and the countdown.
            val isDiscount = payInfoBean.content == "blackvipdiscount-91"
            val startText = isDiscount.let { isDiscount ->
                if (isDiscount) {
                    stringResource(
                        R.string.vip_purchase_discount_name,
                        title?.takeIf { it.isNotBlank() }
                            ?.let {
                                // The elvis fallback only catches a null or blank title, so a
                                // non-blank title that starts with a digit becomes an empty
                                // argument. Example: "12 months" gives "", "Annual" is kept, and
                                // null gives the vip_purchase_annual string.
                                if (!it.first().isDigit()) {
                                    it
                                } else {
                                    ""
                                }
                            } ?: stringResource(R.string.vip_purchase_annual),
                    )
                } else if (payInfoBean == bean) {
                    // Reached only for non-discount items that are == to the bean the caller chose
                    // as best value, the lowest-value entry.
                    stringResource(R.string.vip_purchase_popular)
                } else {
                    stringResource(
                        R.string.vip_purchase_save,
                        payInfoBean.discount,
                    )
                }
            }
            val isSelected = selectedIndex == index
            // Non-discount cards get null, which makes the card skip its background image and
            // timer badge.
            val countdownSeconds = if (isDiscount) this@ProductItemContent.countdownSeconds else null
            // remember is keyed on the callback and index, so the same ItemClickAction is reused
            // across recompositions until either of them changes.
            showVipProductCard(
                payInfoBean,
                isSelected,
                startText,
                countdownSeconds,
                Modifier
                    .width(itemWidth)
                    .height(151.dp)
                    .onClick(remember(onSelectClick, index) { ItemClickAction(onSelectClick, index) })
            )
        }
    }
}
