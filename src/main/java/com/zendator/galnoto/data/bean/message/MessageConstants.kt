/*
 * Holds two constant arrays for chat levels: thirteen ascending thresholds and thirteen drawable
 * resource IDs. Both arrays have the same length, so a given index refers to the same level in
 * each.
 */
package com.zendator.galnoto.data.bean.message

import com.zendator.galnoto.composeui.R

interface MessageConstants {
    companion object {
        /**
         * Strictly ascending from 50 to 2500. Adding or removing a level means changing this array
         * and CHAT_LEVEL_ICONS together so their lengths stay equal.
         */
        val CHAT_LEVEL_THRESHOLD: IntArray =
            intArrayOf(50, 100, 200, 300, 450, 600, 800, 1000, 1200, 1500, 1800, 2150, 2500)

        val CHAT_LEVEL_ICONS: IntArray = intArrayOf(
            R.drawable.chat_level_1,
            R.drawable.chat_level_2,
            R.drawable.chat_level_3,
            R.drawable.chat_level_4,
            R.drawable.chat_level_5,
            R.drawable.chat_level_6,
            R.drawable.chat_level_7,
            R.drawable.chat_level_8,
            R.drawable.chat_level_9,
            R.drawable.chat_level_10,
            R.drawable.chat_level_11,
            R.drawable.chat_level_12,
            R.drawable.chat_level_13
        )
    }
}
