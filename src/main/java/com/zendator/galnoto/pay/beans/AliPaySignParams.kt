/*
 * Pairs an agreement id with its agreement info, both as non-null strings.
 */
package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard

data class AliPaySignParams(val agreementId: String, val agreementInfo: String): NotProguard {
}
