/*
 * Holds per-level lookup tables for chat levels as parallel arrays. Position i in every table
 * describes the same level, pairing a score threshold with a displayed level number, an icon, two
 * detail-title drawables, a tip string and an achievement string.
 */
package com.zendator.galnoto.message.model

import com.zendator.galnoto.R

/**
 * Declares no members of its own, so the tables are reached through the companion, as in
 * MessageConstants.CHAT_LEVEL_THRESHOLD.
 */
interface MessageConstants {

    /**
     * All seven tables hold 13 entries and must keep the same length and order, because an index
     * only makes sense if it names the same level in every table. The thresholds rise strictly
     * from 50 to 2500. At index 7 a second tier begins: threshold 1000 pairs with level number 1
     * again, the blue level-1 icon, the blue red-title drawable, chat_level_detail_title_1 and the
     * chat_level_fuli tip. Index 6, with threshold 800, is level 7 with the red and plain
     * drawables. The arrays are vals, but IntArray elements stay writable, so any caller can
     * change a shared entry.
     */
    companion object {
        /**
         * 等级门槛线
         */
        val CHAT_LEVEL_THRESHOLD = intArrayOf(50, 100, 200, 300, 450, 600, 800, 1000, 1200, 1500, 1800, 2150, 2500)

        /**
         * 等级对应的聊天等级值
         */
        val CHAT_LEVEL_LV = intArrayOf(1, 2, 3, 4, 5, 6, 7, 1, 2, 3, 4, 5, 6)

        /**
         * 等级对应的聊天等级图标
         */
        val CHAT_LEVEL_ICONS = intArrayOf(R.drawable.chat_level1_icon, R.drawable.chat_level2_icon, R.drawable.chat_level3_icon,
            R.drawable.chat_level4_icon, R.drawable.chat_level5_icon, R.drawable.chat_level6_icon, R.drawable.chat_level7_icon,
            R.drawable.chat_level1_blue_icon, R.drawable.chat_level2_blue_icon, R.drawable.fragment_chat_sub_level_1, R.drawable.fragment_chat_sub_level_2,
            R.drawable.fragment_chat_sub_level_3, R.drawable.fragment_chat_sub_level_4)

        /**
         * 等级对应的聊天等级详情标题 红色底
         */
        val CHAT_LEVEL_DETAIL_RED_TITLE = intArrayOf(R.drawable.chat_level_detail_title_red, R.drawable.chat_level_detail_title_red, R.drawable.chat_level_detail_title_red,
            R.drawable.chat_level_detail_title_red, R.drawable.chat_level_detail_title_red, R.drawable.chat_level_detail_title_red, R.drawable.chat_level_detail_title_red,
            R.drawable.chat_level_detail_title_blue, R.drawable.chat_level_detail_title_blue, R.drawable.chat_level_detail_title_blue, R.drawable.chat_level_detail_title_blue,
            R.drawable.chat_level_detail_title_blue, R.drawable.chat_level_detail_title_blue)

        /**
         * 等级对应的聊天等级详情标题
         */
        val CHAT_LEVEL_DETAIL_TITLE = intArrayOf(R.drawable.chat_level_detail_title, R.drawable.chat_level_detail_title, R.drawable.chat_level_detail_title, R.drawable.chat_level_detail_title,
            R.drawable.chat_level_detail_title, R.drawable.chat_level_detail_title, R.drawable.chat_level_detail_title, R.drawable.chat_level_detail_title_1,
            R.drawable.chat_level_detail_title_1, R.drawable.chat_level_detail_title_1, R.drawable.chat_level_detail_title_1, R.drawable.chat_level_detail_title_1, R.drawable.chat_level_detail_title_1)

        /**
         * 等级对应的聊天等级tips
         */
        val CHAT_LEVEL_TIPS = intArrayOf(R.string.chat_level_yuanfen, R.string.chat_level_lianai, R.string.chat_level_lianai, R.string.chat_level_lianai,
            R.string.chat_level_lianai, R.string.chat_level_lianai, R.string.chat_level_lianai, R.string.chat_level_fuli,
            R.string.chat_level_jiezhi, R.string.chat_level_jiezhi, R.string.chat_level_jiezhi, R.string.chat_level_jiezhi, R.string.chat_level_chenjiu)

        /**
         * 等级对应的等级详情成就
         */
        val CHAT_LEVEL_DETAIL_ACHIEVEMENT = intArrayOf(R.string.chat_level_detail_achievement_1, R.string.chat_level_detail_achievement_2,
            R.string.chat_level_detail_achievement_3, R.string.chat_level_detail_achievement_4, R.string.chat_level_detail_achievement_5,
            R.string.chat_level_detail_achievement_5, R.string.chat_level_detail_achievement_5, R.string.chat_level_detail_achievement_6,
            R.string.chat_level_detail_achievement_7, R.string.chat_level_detail_achievement_7, R.string.chat_level_detail_achievement_7,
            R.string.chat_level_detail_achievement_7, R.string.chat_level_detail_achievement_8)
    }
}
