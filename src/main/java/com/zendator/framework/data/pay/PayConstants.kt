/*
 * Defines distinct integer codes for retry, Alipay and silent-retry pay handling.
 */
package com.zendator.framework.data.pay

object PayConstants {
    const val WHAT_RETRY: Int = 2

    const val WHAT_ALIPAY: Int = 3

    const val RETRY_SILENT: Int = 4
}
