/*
 * Pairs a uid and type with a creation timestamp.
 */
package com.zendator.galnoto.data.bean.recommend

import com.zendator.shared.data.proguard.NotProguard

class RecommendControlBean(
    val uid: String,
    val type: Int,
) : NotProguard {

    /**
     * Read once at construction; later reads return that same instant.
     */
    val currentTimeMillis = System.currentTimeMillis()

}
