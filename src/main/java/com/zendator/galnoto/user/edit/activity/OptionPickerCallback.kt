/*
 * Handles a bottom-menu choice for one of three partner texts, picked by index: 0 for family, 1
 * for ideal, 2 for expected life. An item whose text equals the write_by_hand string opens
 * InputForPartnersActivity with the current text. Any other item clears the value and refreshes
 * that text and the section title. The sheet is dismissed in every case, including an index
 * outside 0 to 2, which changes nothing else.
 */
package com.zendator.galnoto.user.edit.activity

import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.util2.ResourceUtils

class OptionPickerCallback(
    private val index: Int,
    private val activity: EditInfoActivity
) : BottomMenuView.OnClickBottomMenuItemListener {
    override fun onTitleClick() {
        activity.dismissBottomView()
    }

    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
        // The match is made on the displayed text, so it depends on the menu item using exactly
        // this string resource.
        val isWrite = bottomMenuItem.text == ResourceUtils.getStringRes(R.string.write_by_hand)
        when (index) {
            0 -> {
                if (isWrite) {
                    InputForPartnersActivity.startFamilyInfo(
                        activity,
                        activity.presenter?.familyText
                    )
                } else {
                    // Clears the value by passing null, then refreshes the texts.
                    activity.presenter?.setFamily(null)
                    activity.refreshFamily()
                    activity.refreshForPartnersTitle()
                }
            }
            1 -> {
                if (isWrite) {
                    InputForPartnersActivity.startIdealPartner(
                        activity,
                        activity.presenter?.idealText
                    )
                } else {
                    activity.presenter?.setIdeal(null)
                    activity.refreshIdeal()
                    activity.refreshForPartnersTitle()
                }
            }
            2 -> {
                if (isWrite) {
                    InputForPartnersActivity.startExpectedLife(
                        activity,
                        activity.presenter?.expectedLifeText
                    )
                } else {
                    activity.presenter?.setExpectedLife(null)
                    activity.refreshExpectedLife()
                    activity.refreshForPartnersTitle()
                }
            }
        }
        // Dismissal comes after starting the input screen or clearing the value.
        activity.dismissBottomView()
    }
}
