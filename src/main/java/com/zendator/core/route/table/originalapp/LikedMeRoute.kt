/*
 * Lists the navigation requests a liked-me screen can emit, as a sealed FeatureRoute so a when
 * over them can be exhaustive.
 */
package com.zendator.core.route.table.originalapp

import com.zendator.shared.data.liked.ExposeBean
import com.zendator.shared.data.proguard.NotProguard
import routing.FeatureRoute

sealed interface LikedMeRoute : FeatureRoute {
    data object HelpRule : LikedMeRoute
    data object FillProfile : LikedMeRoute

    data object CompleteProfile : LikedMeRoute

    data object AccountSettings : LikedMeRoute
    /**
     * Only the cases that carry arguments are data classes implementing NotProguard; the
     * argument-free cases are plain objects.
     */
    data class PurchaseBlackVip(val from: Int) : LikedMeRoute, NotProguard

    data class Comment(val content: String, val name: String) : LikedMeRoute, NotProguard
    data class Exposure(val data: ExposeBean) : LikedMeRoute, NotProguard
    data object ExposureHelp : LikedMeRoute
}
