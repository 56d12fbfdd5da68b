/*
 * Holds one member's profile data and copies it through an Android Parcel by hand. writeToParcel
 * writes every field in one fixed order, and ParcelCreator.createFromParcel reads them back in
 * that same order, so any field added, removed or moved must change both methods the same way.
 * Nullable Ints and nullable lists of parcelables or ints are each preceded by an int flag, 0 for
 * null and 1 for present, and lists then carry their size. CREATOR in the companion hands
 * ParcelCreator to the Android framework.
 */
package com.zendator.galnoto.ixlavo.common.model.response

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.PhotoPromptInfoBean
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.shared.data.user.UserQuestBean

/**
 * uid, name and avatar are the only non-null strings and default to empty. Every other field
 * either has a numeric default or is nullable, so the class can be built with no arguments.
 */
data class TeamRecommendationMember(
  val uid: String = "",
  val name: String = "",
  val avatar: String = "",
  val age: Int = 0,
  val gender: Int = 0,
  val role: Int = 0,
  val side: Int? = null,
  val faceState: Int = 0,
  val education: String? = null,
  val occupation: String? = null,
  val employer: String? = null,
  val eduVeriType: Int = 0,
  val jobVeriType: Int = 0,
  val height: Int = 0,
  val position: String? = null,
  val region: List<String>? = null,
  val constell: Int = 0,
  val photo: List<String>? = null,
  val photoInfo: List<PhotoPromptInfoBean>? = null,
  val answer: List<String>? = null,
  val aim: Int = 0,
  val quest: List<UserQuestBean>? = null,
  val comment: List<UserCommentBean>? = null,
  val postCovers: List<String>? = null,
  val socialInfos: List<String>? = null,
  val alcohol: Int? = null,
  val cigarette: Int? = null,
  val fitness: Int? = null,
  val meetPrefer: Int? = null,
  val privaTra: PrivaTraBean? = null,
  val pelreVoType: Int? = null,
  val pelreVoPersent: List<Int>? = null,
  val eduDegree: Int? = null,
  val eduFormat: Int? = null,
  val relationship: Int? = null
) : NotProguard, Parcelable {
  /**
   * Fields are written in declaration order, and each nullable value takes a variable number of
   * ints. For example, side = 3 writes 1 then 3, while a null side writes only 0. The reader
   * relies on these exact counts.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(uid)
    dest.writeString(name)
    dest.writeString(avatar)
    dest.writeInt(age)
    dest.writeInt(gender)
    dest.writeInt(role)
    // The flag lets a null Int be told apart from any real value, including 0.
    if (side == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(side)
    }
    dest.writeInt(faceState)
    dest.writeString(education)
    dest.writeString(occupation)
    dest.writeString(employer)
    dest.writeInt(eduVeriType)
    dest.writeInt(jobVeriType)
    dest.writeInt(height)
    dest.writeString(position)
    // writeStringList encodes a null list itself, and createStringArrayList returns null for it,
    // so the string lists need no separate flag.
    dest.writeStringList(region)
    dest.writeInt(constell)
    dest.writeStringList(photo)
    // A present list is written as the flag 1, then its size, then each element through
    // writeParcelable. writeParcelable also records each element's class so readParcelable can
    // rebuild it. For example, two photo entries produce 1, 2 and then two parcelables.
    if (photoInfo == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(photoInfo.size)
      photoInfo.forEach { dest.writeParcelable(it, flags) }
    }
    dest.writeStringList(answer)
    dest.writeInt(aim)
    if (quest == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(quest.size)
      quest.forEach { dest.writeParcelable(it, flags) }
    }
    if (comment == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(comment.size)
      comment.forEach { dest.writeParcelable(it, flags) }
    }
    dest.writeStringList(postCovers)
    dest.writeStringList(socialInfos)
    if (alcohol == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(alcohol)
    }
    if (cigarette == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(cigarette)
    }
    if (fitness == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(fitness)
    }
    if (meetPrefer == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(meetPrefer)
    }
    // writeParcelable records null itself, so privaTra needs no separate flag. readParcelable
    // gives null back for it.
    dest.writeParcelable(privaTra, flags)
    if (pelreVoType == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(pelreVoType)
    }
    // The flag 1 and the size are followed by each percentage as a bare int. For example, [40, 60]
    // becomes 1, 2, 40, 60.
    if (pelreVoPersent == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(pelreVoPersent.size)
      pelreVoPersent.forEach { dest.writeInt(it) }
    }
    if (eduDegree == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(eduDegree)
    }
    if (eduFormat == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(eduFormat)
    }
    if (relationship == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(relationship)
    }
  }

  /**
   * Returning 0 marks no special objects, such as file descriptors, in the written contents.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TeamRecommendationMember> = ParcelCreator()
  }

  class ParcelCreator : Parcelable.Creator<TeamRecommendationMember> {
    override fun createFromParcel(source: Parcel): TeamRecommendationMember {
      val uid = source.readString()
      val name = source.readString()
      val avatar = source.readString()
      val age = source.readInt()
      val gender = source.readInt()
      val role = source.readInt()
      // Kotlin evaluates the flag read first, and the second readInt runs only when the flag is
      // nonzero. This matches the one-int or two-int layout that writeToParcel produced.
      val side = if (source.readInt() == 0) null else source.readInt()
      val faceState = source.readInt()
      val education = source.readString()
      val occupation = source.readString()
      val employer = source.readString()
      val eduVeriType = source.readInt()
      val jobVeriType = source.readInt()
      val height = source.readInt()
      val position = source.readString()
      val region = source.createStringArrayList()
      val constell = source.readInt()
      val photo = source.createStringArrayList()
      // This is the reverse of the writer's flag, size and elements layout. A present but empty
      // list comes back as an empty list, not null.
      val photoInfo = if (source.readInt() == 0) {
        null
      } else {
        val photoInfoLength = source.readInt()
        // The size is used as the initial capacity. A negative size read from the parcel would
        // make the ArrayList constructor throw.
        val photoInfo = ArrayList<PhotoPromptInfoBean>(photoInfoLength)
        for (index in 0 until photoInfoLength) {
          // Element classes are resolved through this class's class loader, which must be able to
          // see the bean types.
          photoInfo.add(source.readParcelable(TeamRecommendationMember::class.java.classLoader))
        }
        photoInfo
      }
      val answer = source.createStringArrayList()
      val aim = source.readInt()
      val quest = if (source.readInt() == 0) {
        null
      } else {
        val questLength = source.readInt()
        val quest = ArrayList<UserQuestBean>(questLength)
        for (index in 0 until questLength) {
          quest.add(source.readParcelable(TeamRecommendationMember::class.java.classLoader))
        }
        quest
      }
      val comment = if (source.readInt() == 0) {
        null
      } else {
        val commentLength = source.readInt()
        val comment = ArrayList<UserCommentBean>(commentLength)
        for (index in 0 until commentLength) {
          comment.add(source.readParcelable(TeamRecommendationMember::class.java.classLoader))
        }
        comment
      }
      val postCovers = source.createStringArrayList()
      val socialInfos = source.createStringArrayList()
      val alcohol = if (source.readInt() == 0) null else source.readInt()
      val cigarette = if (source.readInt() == 0) null else source.readInt()
      val fitness = if (source.readInt() == 0) null else source.readInt()
      val meetPrefer = if (source.readInt() == 0) null else source.readInt()
      // readParcelable returns null when the writer recorded a null privaTra, so this read has no
      // flag to match.
      val privaTra = source.readParcelable<PrivaTraBean>(TeamRecommendationMember::class.java.classLoader)
      val pelreVoType = if (source.readInt() == 0) null else source.readInt()
      val pelreVoPersent = if (source.readInt() == 0) {
        null
      } else {
        val pelreVoPersentLength = source.readInt()
        val pelreVoPersent = ArrayList<Int>(pelreVoPersentLength)
        for (index in 0 until pelreVoPersentLength) {
          pelreVoPersent.add(source.readInt())
        }
        pelreVoPersent
      }
      val eduDegree = if (source.readInt() == 0) null else source.readInt()
      val eduFormat = if (source.readInt() == 0) null else source.readInt()
      val relationship = if (source.readInt() == 0) null else source.readInt()
      // The !! asserts that uid, name and avatar came back non-null. writeToParcel always writes
      // them as non-null strings, so a parcel built by it passes this check.
      return TeamRecommendationMember(
        uid!!, name!!, avatar!!, age, gender, role, side,
        faceState, education, occupation, employer, eduVeriType, jobVeriType,
        height, position, region, constell, photo, photoInfo, answer, aim, quest,
        comment, postCovers, socialInfos, alcohol, cigarette, fitness, meetPrefer,
        privaTra, pelreVoType, pelreVoPersent, eduDegree, eduFormat, relationship
      )
    }

    /**
     * The framework fills the returned array itself, so each slot starts as null.
     */
    override fun newArray(size: Int): Array<TeamRecommendationMember?> {
      return arrayOfNulls(size)
    }
  }
}
