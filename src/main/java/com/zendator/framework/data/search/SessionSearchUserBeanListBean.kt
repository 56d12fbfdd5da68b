/*
 * Wraps a list of session search users together with searchId, uid and an isEnd flag; only data
 * and isEnd are non-nullable.
 */
package com.zendator.framework.data.search

import com.zendator.shared.data.proguard.NotProguard

data class SessionSearchUserBeanListBean(val data: List<SessionSearchUserBean>,
                                         val searchId: String?,
                                         val uid: String?,
                                         val isEnd: Boolean): NotProguard
