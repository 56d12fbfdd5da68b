/*
 * Holds the profile of a user attached to a post and moves it between Android components as a
 * Parcelable. writeToParcel writes every field in constructor order, and CREATOR.createFromParcel
 * reads them back in that same order, so the two must always change together. Nullable non-string
 * fields travel as an Int presence flag (0 for null, 1 otherwise) followed by the value only when
 * present, and Booleans travel as Ints. hasStatus tells whether a status text exists and has not
 * yet expired.
 */
package com.zendator.framework.data.post

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class PostUserBean(
    var uid: String = "",
    var name: String = "",
    var avatar: String? = null,
    var gender: Int = 1,
    var position: String? = null,
    var employer: String? = null,
    var occupation: String? = null,
    var education: String? = null,
    var constell: String? = null,
    val isLike: Boolean? = null,
    var sendSuper: Boolean = false,
    var regard: Int = 1,
    var match: Boolean = false,
    val origin: Int? = null,
    var statusIcon: String? = null,
    var statusDesc: String? = null,
    var statusExpireAt: Long? = null,
    var uLike: Int? = null,
    var profileHide: Boolean? = null
) : NotProguard,Parcelable{
    override fun describeContents(): Int {
        return 0
    }
    //判断当前状态是否存在且没有过期
    fun hasStatus():Boolean{
        // A null or empty description means no status, whatever the expiry says.
        if(statusDesc.isNullOrEmpty()){
            return false
        }
        // A missing expiry becomes 0, which is never later than the current time, so a status
        // without an expiry counts as absent.
        val statusExpireAt = statusExpireAt ?: 0L
        // Both sides are epoch milliseconds; for example, an expiry of now plus 60000 gives true,
        // and an expiry one millisecond in the past gives false.
        return if(statusExpireAt > System.currentTimeMillis()){
            true
        }else{
            false
        }
    }

    companion object CREATOR : Parcelable.Creator<PostUserBean> {
        override fun createFromParcel(parcel: Parcel): PostUserBean {
            // Arguments are positional and follow the constructor order; uid and name are asserted
            // non-null, so a null string in either slot throws here.
            return PostUserBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                when(parcel.readInt()){
                    // A zero flag means the writer had null and wrote nothing more; any other flag
                    // means one more Int follows, which is then turned into a Boolean.
                    0-> null
                    else->{parcel.readInt()!=0}
                },
                parcel.readInt()!=0,
                parcel.readInt(),
                parcel.readInt()!=0,
                when(parcel.readInt()){
                    0-> null
                    else->{parcel.readInt()}
                },
                parcel.readString(),
                parcel.readString(),
                when(parcel.readInt()){
                    0-> null
                    else->{parcel.readLong()}
                },
                when(parcel.readInt()){
                    0-> null
                    else->{parcel.readInt()}
                },
                when(parcel.readInt()){
                    0-> null
                    else->{parcel.readInt()!=0}  //显式将Int转换为Boolean
                }
            )
        }

        override fun newArray(size: Int): Array<PostUserBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each write here pairs with one read in createFromParcel, so adding, removing or reordering a
     * field must be done on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeInt(gender)
        dest.writeString(position)
        dest.writeString(employer)
        dest.writeString(occupation)
        dest.writeString(education)
        dest.writeString(constell)
        when(isLike){
            null->dest.writeInt(0)
            else->{
                dest.writeInt(1)
                dest.writeInt(when(isLike){
                    true->1
                    else -> 0
                })
            }
        }
        // Non-null Booleans are written as a single 1 or 0 with no presence flag.
        dest.writeInt(when(sendSuper){
            true->1
            else->0
        })
        dest.writeInt(regard)
        dest.writeInt(when(match){
            true->1
            else->0
        })
        when(origin){
            null->dest.writeInt(0)
            else->{
                dest.writeInt(1)
                dest.writeInt(origin)
            }
        }
        dest.writeString(statusIcon)
        dest.writeString(statusDesc)
        when(statusExpireAt){
            null->dest.writeInt(0)
            else->{
                dest.writeInt(1)
                // The value follows its flag as a Long, matching the readLong call on the reading
                // side.
                dest.writeLong(statusExpireAt!!)
            }
        }
        when(uLike){
            null->dest.writeInt(0)
            else->{
                dest.writeInt(1)
                dest.writeInt(uLike!!)
            }
        }
        when(profileHide){
            null->dest.writeInt(0)
            else->{
                dest.writeInt(1)
                dest.writeInt(when(profileHide){
                    true->1
                    else -> 0 })
            }
        }
    }
}
