/*
 * Implements PreviewUser with every property fixed at null, zero or false, so a user value exists
 * without any real profile data behind it. Nullable properties are null, and non-null Int and
 * Boolean properties are 0 or false. The Parcelable part is only partly honoured: describeContents
 * answers, but writing the object to a Parcel throws.
 */
package com.zendator.galnoto.userpreviewdetail.ui

import android.os.Parcel
import com.zendator.shared.data.user.IMeiliNotePost
import com.zendator.shared.data.user.MarriageAns
import com.zendator.shared.data.user.PreviewComment
import com.zendator.shared.data.user.PreviewUser
import com.zendator.shared.data.user.PrivaTraBean

/**
 * IDE / @Preview 专用假数据，不支持 Parcel 序列化。
 */
private class PreviewUserForPreview : PreviewUser {
    /**
     * A null uid here means UserPreviewDetailContent builds its VisibleBlockTracker with its
     * fallback user key instead of a real id.
     */
    override val previewUid: String? = null
    /**
     * Non-null Int properties cannot be null, so they carry 0, while the nullable Int properties
     * below, such as meetPrefer or income, use null.
     */
    override val previewGender: Int = 0
    override val previewAvatar: String? = null
    override val previewRelationship: Int = 0
    override val previewAlcohol: Int = 0
    override val previewCigarette: Int = 0
    override val previewFitness: Int = 0
    override val previewAge: Int = 0
    /**
     * Array and list properties are null rather than empty, so any code reading them must take the
     * null path.
     */
    override val previewRegion: Array<String>? = null
    override val previewHeight: Int = 0
    override val previewAim: Int = 0
    override val previewSchool: String? = null
    override val meetPrefer: Int? = null
    override val previewOccupation: String? = null
    override val previewPhotoList: List<String>? = null
    override val previewSocialInfos: Array<String>? = null
    override val previewName: String? = null
    override val previewConstellation: String? = null
    override val updateDay: Int? = null
    override val distance: String? = null
    override val realNameVerified: Boolean? = null
    override val eduVeriType: Int = 0
    override val jobVeriType: Int = 0
    override val eduFormat: Int? = null
    override val eduDegree: Int? = null
    override val previewEmployer: String? = null
    override val previewPosition: String? = null
    override val income: Int? = null
    override val house: String? = null
    override val ownCar: Boolean? = null
    override val child: Int? = null
    override val marriageAns: MarriageAns? = null
    override val previewPrivaTra: PrivaTraBean? = null
    override val previewQuestList: List<String>? = null
    override val previewAnswer: Array<String>? = null
    override val previewPhotoPromptList: List<String>? = null
    override val previewLivePhotoList: List<String>? = null
    override val previewLatestPost: List<IMeiliNotePost>? = null
    override val previewPostCovers: List<String>? = null
    override val previewCommentList: List<PreviewComment>? = null
    override val previewPelreVoBanner: String? = null
    override val pelreVoType: Int? = null
    override val pelreVoPersent: List<Int>? = null
    override val previewFaceState: Int = 0
    override val previewSuperLikeMessage: String? = null
    override val previewSuperSticker: Int = 0
    override val previewSuperReasonMatch: String? = null
    /**
     * isSuperMatch and isAdmireMatch are non-null, so they are false here rather than null like
     * isNewSuperComment and fromFriend.
     */
    override val isSuperMatch: Boolean = false
    override val isAdmireMatch: Boolean = false
    override val isNewSuperComment: Boolean? = null
    override val fromFriend: Boolean? = null

    /**
     * Returning 0 declares that the object holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Any path that parcels this object, such as putting it into a Bundle or saved state, fails
     * with UnsupportedOperationException instead of writing partial data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        throw UnsupportedOperationException()
    }
}
