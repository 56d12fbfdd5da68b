/*
 * Mutable holder for two optional device identifiers, both null until set.
 */
package com.zendator.galnoto.base.beans

class MarketingInfo {
    var oaid: String? = null
    var androidID: String? = null
}
