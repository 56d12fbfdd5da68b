/*
 * Pairs a UaidConfig with the enableFeatureV2 flag as one immutable value.
 */
package zaid

import uaid.UaidConfig

data class ZaidConfig(
    val uaidConfig: UaidConfig,
    val enableFeatureV2: Boolean
)
