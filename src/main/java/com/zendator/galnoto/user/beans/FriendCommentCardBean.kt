/*
 * Carries an avatar id and comment text for one friend comment card.
 */
package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

class FriendCommentCardBean(
    val avatarId: Int,
    val content:String
): NotProguard
