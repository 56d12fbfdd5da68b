package com.zendator.galnoto.pay.model

import com.zendator.galnoto.pay.beans.PayInfoBean

/**
 * Orders pay options by value through compareValues; vipPayList uses it for sorting.
 */
class PayValueComparator : Comparator<PayInfoBean> {
    override fun compare(first: PayInfoBean, second: PayInfoBean): Int {
        return compareValues(first.value, second.value)
    }
}
