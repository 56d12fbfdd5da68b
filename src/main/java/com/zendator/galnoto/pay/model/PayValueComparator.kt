package com.zendator.galnoto.pay.model

import com.zendator.galnoto.pay.beans.PayInfoBean
import pricing.PriceUtils

/**
 * Orders pay options by value through PriceUtils.compareValues; vipPayList uses it for sorting.
 */
class PayValueComparator : Comparator<PayInfoBean> {
    override fun compare(first: PayInfoBean, second: PayInfoBean): Int {
        return PriceUtils.compareValues(first.value, second.value)
    }
}
