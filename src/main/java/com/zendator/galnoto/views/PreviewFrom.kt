/*
 * Integer codes held in a companion object for use with PreviewFromDef; the values are not
 * contiguous, for example 2 is followed by 6.
 */
package com.zendator.galnoto.views

interface PreviewFrom {
    companion object {
        const val FROM_RECOMMEND = 1
        const val FROM_EXPLORE = 2

        const val FROM_MESSAGE = 6

        /**
         * 我的页面
         */
        const val FROM_MINE = 7

        /**
         * 闪存离线消息
         */
        const val FROM_FLASH_OFFLINE = 8

        const val FROM_LIKED_ME = 10

        const val FROM_XIAOTA_1V1 = 12
        const val FROM_REGARD = 13

        const val FROM_REGARD_RECEIVED = 14

        const val FROM_DETAIL_MINE_PHOTO = 20

        const val FROM_DETAIL_MINE_EDIT = 21
    }
}
