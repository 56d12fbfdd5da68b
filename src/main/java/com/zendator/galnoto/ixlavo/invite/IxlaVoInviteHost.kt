/*
 * Callbacks an MVI host provides to share or copy an invite and report a saved or changed team.
 */
package com.zendator.galnoto.ixlavo.invite

import com.zendator.galnoto.base.mvi.MviHost

interface IxlaVoInviteHost : MviHost {
    fun shareInviteToWechat()
    fun copyInviteLink()
    fun finishEditSaveSuccess(teamId: String, activityTag: String)
    fun notifyEditTeamChanged(teamId: String, activityTag: String)
}
