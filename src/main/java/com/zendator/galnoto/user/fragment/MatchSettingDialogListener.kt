/*
 * Handles the answer of a confirm dialog that removes one constellation or hometown entry from a
 * MatchSettingFragment. Cancel only dismisses the dialog. Confirm dismisses it, removes the entry
 * at position through the fragment's presenter, then repaints the three slot views from the
 * presenter's shortened list. A type of 0 targets constellations and any other value targets
 * hometowns.
 */
package com.zendator.galnoto.user.fragment

import com.zendator.galnoto.R
import com.zendator.galnoto.views.ConfirmDialog

class MatchSettingDialogListener(private val dialog: ConfirmDialog,
                                 private val type: Int,
                                 private val fragment: MatchSettingFragment,
                                 private val position: Int) : ConfirmDialog.ConfirmDialogListener {
    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onConfirm() {
        dialog.dismiss()
        if (type == 0) {
            MatchSettingFragment.getFragmentPresenter(fragment)!!.removeConstellation(position)
            // Slots below the list size show an entry as white text on a filled dark background,
            // and the rest show "+" in gray on a bordered background. Example: if two
            // constellations remain after removal, slots 0 and 1 show them and slot 2 becomes "+".
            for (i in 0..2) {
                if (i < MatchSettingFragment.getFragmentPresenter(fragment)!!.getConstellations().size) {
                    MatchSettingFragment.getConstellationViews(fragment)[i].text = MatchSettingFragment.getFragmentPresenter(fragment)!!.getConstellations()[i]
                    MatchSettingFragment.getConstellationViews(fragment)[i].setTextColor(fragment.getResColor(R.color.white))
                    MatchSettingFragment.getConstellationViews(fragment)[i].setBackgroundResource(R.drawable.bg_color_dark_with_round)
                } else {
                    MatchSettingFragment.getConstellationViews(fragment)[i].text = "+"
                    MatchSettingFragment.getConstellationViews(fragment)[i].setTextColor(fragment.getResColor(R.color.gray_54575d_2))
                    MatchSettingFragment.getConstellationViews(fragment)[i].setBackgroundResource(R.drawable.bg_border_dark_ds_with_round)
                }
            }
        } else {
            MatchSettingFragment.getFragmentPresenter(fragment)!!.removeHometown(position)
            // A null hometown list leaves all three hometown views as they were.
            if (MatchSettingFragment.getFragmentPresenter(fragment)!!.getHometowns() != null) {
                for (i in 0..2) {
                    // Same slot rule as for constellations: with one hometown left, slot 0 shows
                    // it and slots 1 and 2 show "+".
                    if (i < MatchSettingFragment.getFragmentPresenter(fragment)!!.getHometowns()!!.size) {
                        MatchSettingFragment.getHometownViews(fragment)[i].text = MatchSettingFragment.getFragmentPresenter(fragment)!!.getHometowns()!![i]
                        MatchSettingFragment.getHometownViews(fragment)[i].setTextColor(fragment.getResColor(R.color.white))
                        MatchSettingFragment.getHometownViews(fragment)[i].setBackgroundResource(R.drawable.bg_color_dark_with_round)
                    } else {
                        MatchSettingFragment.getHometownViews(fragment)[i].text = "+"
                        MatchSettingFragment.getHometownViews(fragment)[i].setTextColor(fragment.getResColor(R.color.gray_54575d_2))
                        MatchSettingFragment.getHometownViews(fragment)[i].setBackgroundResource(R.drawable.bg_border_dark_ds_with_round)
                    }
                }
            }
        }
    }

}
