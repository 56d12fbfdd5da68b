/*
 * Callbacks for an empty recommendation state: gender preference, counts, navigation to
 * verification screens, and hiding missions.
 */
package com.zendator.galnoto.recommend.views

interface IRecommendEmptyView {

    fun onPreferGenderChanged()

    fun updateSuperLikedCount()

    fun onLikeCountChange(count: Int)

    fun hideSearchNew()

    fun jumpCompanyVerifyActivity()

    fun jumpEducationVerifyActivity()

    fun hideEduMission()

    fun hideInfoMission()
}
