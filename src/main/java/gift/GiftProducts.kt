/*
 * Maps gift product identifiers to a numeric code string and a localized name; unrecognized
 * products yield an empty string from both.
 */
package gift

import android.content.Context
import com.zendator.galnoto.R

/**
 * 赠送商品信息
 */
abstract class GiftProducts {

    companion object {

        /**
         * "gift-30" gives "1", "gift-183" gives "6" and "gift-365" gives "12".
         */
        fun getProductCode(context: Context, product: String): String {
            return when (product) {
                "gift-30" -> "1"
                "gift-183" -> "6"
                "gift-365" -> "12"
                else -> ""
            }
        }

        fun getProductName(context: Context, product: String): String {
            return when (product) {
                "gift-30" -> context.getString(R.string.gift_product_major)
                "gift-183" -> context.getString(R.string.gift_product_advanced)
                "gift-365" -> context.getString(R.string.gift_product_super)
                else -> ""
            }
        }
    }
}
