/*
 * Groups string tags for search list row kinds and two negative empty-header status codes in the
 * companion of a class that cannot be instantiated.
 */
package com.zendator.galnoto.search.bean

class SearchConstant private constructor() {
    companion object{
        const val TYPE_FOOTER = "footer"
        const val TYPE_HEADER = "header"
        const val TYPE_ITEM = "item"
        const val TYPE_LOAD_MORE_STATE = "loadMoreState"
        //有推荐
        const val EMPTY_HEADER_STATUS_HAS_LIST = -1
        //无推荐
        const val EMPTY_HEADER_STATUS_NO_LIST = -2
    }
}
