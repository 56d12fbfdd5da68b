/*
 * Data model for one party entry, bundling organizer, participant, location, price and optional
 * state and limits, registered with the type tag "item".
 */
package com.zendator.galnoto.party.bean

import androidx.annotation.Keep

@Keep
data class PartyItem(
    var joined: Boolean,
    val organizer: PartyUser,
    val participant: Participant,
    var partyDescription: String,
    val partyId: String,
    val pos: PartyPos,
    val price: String,
    val timeStr: String,
    val partyType: Int,
    var state: Int? = null,
    var genderLimit: Int? = null,
    var ageLimit: String? = null,
    val partyDate: String? = null
) : PartyItemPlaceholder("item")
