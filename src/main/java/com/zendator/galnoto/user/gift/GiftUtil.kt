/*
 * Maps gift product IDs to a gift duration in months and to its localized description; both
 * lookups recognise the same three IDs and return an empty string for any other.
 */
package com.zendator.galnoto.user.gift

import android.content.Context
import com.zendator.galnoto.R

class GiftUtil private constructor() {
	companion object {
		/**
		 * 订阅中赠送时长，单位：月
		 */
		fun getGiftContentMonth(context: Context, product: String): String {
			// For example, "gift-183" gives "6".
			return when (product) {
				"gift-30" -> "1"
				"gift-183" -> "6"
				"gift-365" -> "12"
				else -> ""
			}
		}

		/**
		 * 返回赠送时长对应的文案
		 */
		fun getGiftContentName(context: Context, product: String): String {
			return when(product) {
				"gift-30" -> context.getString(R.string.vip_gift_30day_extend)
				"gift-183" -> context.getString(R.string.vip_gift_183day_extend)
				"gift-365" -> context.getString(R.string.vip_gift_365day_extend)
				else -> ""
			}
		}
	}
}
