/*
 * Callback contract that receives a NetEase IM Team through alvaVoNotification.
 */
package com.zendator.galnoto.im

import com.netease.nimlib.sdk.team.model.Team

interface IMsgAlvaVoNotification {
    fun alvaVoNotification(team: Team)
}
