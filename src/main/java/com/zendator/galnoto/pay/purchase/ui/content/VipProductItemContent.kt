/*
 * Renders one product card per lazy-list index, choosing its badge text and wiring a click that
 * reports the index back. A card counts as selected when its index equals selectIndex. Only a
 * product whose content equals the black-discount marker gets the remaining value; every other
 * card gets null.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.composeui.R

class VipProductItemContent(
    private val items: List<PayInfoBean>,
    private val blackDiscountName: String?,
    private val minimum: PayInfoBean,
    private val selectIndex: Int,
    private val remaining: Long,
    private val itemWidth: Dp,
    private val onSelectClick: (Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val productRaw = items[index]
        val isBlackDiscount = productRaw.content == "blackvipdiscount-91"
        // Badge priority: a black-discount product first, then a product equal to minimum, and
        // otherwise a savings label filled with that product's discount.
        val discountLabel = if (isBlackDiscount) {
            stringResource(
                id = R.string.vip_purchase_discount_name,
                if (blackDiscountName.isNullOrBlank().not()) {
                    // A name ending in a digit, such as "Gold7", is replaced with an empty string,
                    // and a null or blank name falls back to the annual label.
                    if (blackDiscountName!!.last().isDigit()) "" else blackDiscountName
                } else {
                    stringResource(R.string.vip_purchase_annual)
                },
            )
        } else if (productRaw == minimum) {
            stringResource(R.string.vip_purchase_popular)
        } else {
            stringResource(id = R.string.vip_purchase_save, productRaw.discount)
        }
        // The click lambda is remembered per callback and index, so recomposition reuses it
        // instead of building a new one.
        VipProductCard(
            productRaw,
            isSelect = selectIndex == index,
            discountLabel,
            remaining = if (isBlackDiscount) remaining else null,
            modifier = Modifier
                .width(itemWidth)
                .height(151.dp)
                .onClick(onClick = remember(onSelectClick, index) { { onSelectClick(index) } })
        )
    }
}
