/*
 * Builds the row models for a search result list: each card carries a type string, and the factory
 * functions set only the field that type uses, leaving the others null.
 */
package com.zendator.galnoto.search.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * @packageName：com.zendator.galnoto.search.bean
 */
data class SearchCardBean constructor(
    val type: String,//footer,header,item,loadMoreState
    var user: SearchUserBean? = null,
    var searchCardNum: Int? = null,//查询卡片次数
    var isEnd: Boolean? = null //loadMoreState 专用，是否到底部
) : NotProguard {
    companion object {
        fun newItemCard(user: SearchUserBean): SearchCardBean {
            val card = SearchCardBean("item")
            card.user = user
            return card
        }

        fun newFooterCard(): SearchCardBean {
            return SearchCardBean("footer")
        }

        /**
         * isEnd defaults to null, so a load-more card can be made before it is known whether the
         * list has ended.
         */
        fun newLoadMoreCard(isEnd: Boolean? = null): SearchCardBean {
            return SearchCardBean("loadMoreState").also { it.isEnd = isEnd }
        }

        fun newHeaderCard(searchCardNum: Int): SearchCardBean {
            return SearchCardBean(
                "header",
                searchCardNum = searchCardNum
            )
        }
    }
}
