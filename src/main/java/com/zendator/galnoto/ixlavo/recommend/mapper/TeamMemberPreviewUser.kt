/*
 * Adapts a TeamRecommendationMember to the PreviewUser interface so that code written against
 * PreviewUser can display it. Most getters forward a field of the wrapped member; some turn lists
 * into arrays or split photoInfo into parallel lists, and values the member does not carry come
 * back as null, false or 0. Parceling writes only the wrapped member, and the CREATOR rebuilds
 * that member through TeamRecommendationMember.CREATOR and wraps it again, so both sides rely on
 * the member's own parcel layout.
 */
package com.zendator.galnoto.ixlavo.recommend.mapper

import android.os.Parcel
import android.os.Parcelable
import app.format.GenderFormatter
import com.zendator.shared.data.user.MarriageAns
import com.zendator.shared.data.user.PreviewUser
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.ixlavo.common.model.response.TeamRecommendationMember

class TeamMemberPreviewUser(private val member: TeamRecommendationMember) : PreviewUser {
    /**
     * These vars are copied from member once, at construction. Reassigning one does not change
     * member, and because writeToParcel writes only member, any reassigned value is lost after a
     * parcel round trip.
     */
    override var eduVeriType: Int = member.eduVeriType
    override var meetPrefer: Int? = member.meetPrefer
    override var pelreVoType: Int? = member.pelreVoType
    override var pelreVoPersent: List<*>? = member.pelreVoPersent
    override var eduDegree: Int? = member.eduDegree
    override var eduFormat: Int? = member.eduFormat

    override fun getPreviewSuperLikeMessage(): String? = null

    override fun getPreviewSuperReasonMatch(): String? = null

    override fun getPreviewSuperSticker(): Int = 0

    override fun getPreviewUid(): String? = member.uid

    override fun getPreviewFaceState(): Int = member.faceState

    override fun getPreviewName(): String? = member.name

    override fun getPreviewAvatar(): String? = member.avatar

    override fun getPreviewGender(): Int = member.gender

    override fun getPreviewAge(): Int = member.age

    override fun getPreviewHeight(): Int = member.height

    override fun getPreviewOccupation(): String? = member.occupation

    override fun getPreviewSchool(): String? = member.education

    override fun getPreviewEmployer(): String? = member.employer

    /**
     * The stored constell value is passed through GenderFormatter.constellationName, so the
     * preview gets a formatted name rather than the raw value.
     */
    override fun getPreviewConstellation(): String? = GenderFormatter.constellationName(member.constell)

    override fun getPreviewRegion(): Array<String?>? = member.region?.toTypedArray()

    override fun getPreviewRelationship(): Int? = member.relationship

    override fun getPreviewAim(): Int = member.aim

    override fun getPreviewSocialInfos(): Array<String?>? = member.socialInfos?.toTypedArray()

    override fun getPreviewPhotoList(): List<*>? = member.photo

    override fun getPreviewQuestList(): List<*>? = member.quest

    /**
     * Built from the same photoInfo list as getPreviewLivePhotoList, so index n in both lists
     * refers to the same photo entry. Both are null when photoInfo is null.
     */
    override fun getPreviewPhotoPromptList(): List<*>? = member.photoInfo?.map { it.prompt }

    override fun getPreviewLivePhotoList(): List<*>? = member.photoInfo?.map { it.live }

    /**
     * Never returns null. With no answer list it gives six null slots; with a list, the array
     * length follows that list, so it is not forced to six.
     */
    override fun getPreviewAnswer(): Array<String?> = member.answer?.toTypedArray() ?: arrayOfNulls(6)

    override fun getPreviewCommentList(): List<*>? = member.comment

    override fun getPreviewLatestPost(): List<*>? = null

    override fun getPreviewPostCovers(): List<*>? = member.postCovers

    override fun getPreviewPrivaTra(): PrivaTraBean? = member.privaTra



    override fun getPreviewPelreVoBanner(): String? = null

    override fun isAdmireMatch(): Boolean = false

    override fun isSuperMatch(): Boolean = false

    override val child: Int? = null

    override fun getFromFriend(): Boolean? = null

    override val ownCar: Boolean? = null

    override val house: String? = null

    override val income: Int? = null

    override fun getUpdateDay(): Int? = null


    override fun getPreviewAlcohol(): Int? = member.alcohol

    override fun getPreviewCigarette(): Int? = member.cigarette

    override fun getPreviewFitness(): Int? = member.fitness

    override val isNewSuperComment: Boolean? = null

    override val distance: String? = null




    /**
     * Unlike the vars above, this getter reads member on every access and so always reflects the
     * wrapped object.
     */
    override val jobVeriType: Int get() = member.jobVeriType

    override val realNameVerified: Boolean? = null

    override val marriageAns: MarriageAns? = null

    override fun getPreviewPosition(): String? = member.position

    override fun describeContents(): Int = 0

    /**
     * Only member is written. Its layout must match what TeamRecommendationMember.CREATOR reads
     * back in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = member.writeToParcel(dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamMemberPreviewUser> = TeamMemberPreviewUserCreator()
    }

    class TeamMemberPreviewUserCreator : Parcelable.Creator<TeamMemberPreviewUser> {
        override fun createFromParcel(parcel: Parcel): TeamMemberPreviewUser =
            TeamMemberPreviewUser(TeamRecommendationMember.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<TeamMemberPreviewUser?> = arrayOfNulls(size)
    }
}
