/*
 * Photo narrative page callbacks: finish with a result, update the confirm text when the narrative
 * is edited, and show the list.
 */
package com.zendator.galnoto.user.view

import com.zendator.galnoto.user.narrate.bean.NarrateResource

/**
 * 照片叙事（Title）
 *
 */
interface IPictureNarrateView {

    fun finishActivityWithResult(jump: Boolean)

    fun updateTitleBarConfirmText(narrateEdited: Boolean)

    fun showNarrateList(narrateResourceList: MutableList<NarrateResource>)
}
