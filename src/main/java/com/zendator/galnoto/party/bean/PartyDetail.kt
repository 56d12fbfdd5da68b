/*
 * Describes one party and serialises it to and from an Android Parcel. The party fields are its
 * id, type, place, state, time, organizer, participants, limits, price, description, date and two
 * optional flags. The reads in CREATOR.createFromParcel mirror writeToParcel one for one. Nested
 * PoiBean, PartyDetailOrganizer and ParticipantDetail records are written inline by their own
 * writers and decoded by their own creators at the same point. state, genderLimit, ageLimit and
 * partyDescription are var and can change after construction.
 */
package com.zendator.galnoto.party.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.library.Utils.proguard.NotProguard
import com.zendator.framework.data.location.PoiBean
import androidx.annotation.Keep

data class PartyDetail(
    // party Id
    val partyId: String,
    // party 类型
    val partyType: Int,
    // 地点信息
    val pos: PoiBean,
    // 状态
    var state: Int,
    // 时间
    val timeStr: String,
    // 发起人信息
    val organizer: PartyDetailOrganizer,
    // 参与者信息
    val participant: ParticipantDetail,
    // 性别限制
    var genderLimit: Int,
    // 年龄限制
    var ageLimit: String,
    // 价格
    val price: String,
    // 是否加入了party
    val joined: Boolean?,
    // party 描述
    var partyDescription: String,
    // party 日期
    val partyDate: String,
    // 是否已完成
    val accomplished: Boolean?
):NotProguard,Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(partyId)
        parcel.writeInt(partyType)
        // Nested objects are written inline with no length prefix, so any change in a nested
        // writer shifts every field read after it.
        pos.writeToParcel(parcel, flags)
        parcel.writeInt(state)
        parcel.writeString(timeStr)
        organizer.writeToParcel(parcel, flags)
        participant.writeToParcel(parcel, flags)
        parcel.writeInt(genderLimit)
        parcel.writeString(ageLimit)
        parcel.writeString(price)
        // A nullable Boolean uses one or two ints: null writes only 0, false writes 1 then 0, and
        // true writes 1 then 1.
        if (joined == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (joined) 1 else 0)
        }
        parcel.writeString(partyDescription)
        parcel.writeString(partyDate)
        if (accomplished == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (accomplished) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    @Keep
    companion object CREATOR : Parcelable.Creator<PartyDetail> {
        override fun createFromParcel(parcel: Parcel): PartyDetail {
            // These String fields are non-null, so the writer never stores null here, and !!
            // throws if the parcel holds null at this position.
            val partyId = parcel.readString()!!
            val partyType = parcel.readInt()
            val pos = PoiBean.CREATOR.createFromParcel(parcel)
            val state = parcel.readInt()
            val timeStr = parcel.readString()!!
            val organizer = PartyDetailOrganizer.CREATOR.createFromParcel(parcel)
            val participant = ParticipantDetail.createFromParcel(parcel)
            val genderLimit = parcel.readInt()
            val ageLimit = parcel.readString()!!
            val price = parcel.readString()!!
            // The flag is read first, and if it is 0 no second int is consumed, so the next read
            // lands on partyDescription. With a flag of 1 followed by 0, joined becomes false.
            val joined = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val partyDescription = parcel.readString()!!
            val partyDate = parcel.readString()!!
            val accomplished = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return PartyDetail(
                partyId,
                partyType,
                pos,
                state,
                timeStr,
                organizer,
                participant,
                genderLimit,
                ageLimit,
                price,
                joined,
                partyDescription,
                partyDate,
                accomplished
            )
        }

        override fun newArray(size: Int): Array<PartyDetail?> = arrayOfNulls(size)
    }
}
