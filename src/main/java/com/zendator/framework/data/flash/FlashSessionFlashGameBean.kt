/*
 * Carries an optional inviter, two optional timestamps and an optional array of game results
 * across Android parcels. writeToParcel and CREATOR must agree on the layout. The inviter string
 * comes first. Each other nullable value is preceded by an int flag, 1 when present and 0 when
 * absent. The result array is written as its size followed by each FlashGameResultBean in that
 * bean's own layout.
 */
package com.zendator.framework.data.flash

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class FlashSessionFlashGameBean(
        val inviter:String?,
        val inviteAt:Long?,
        val retAt:Long?,
        val retArr:Array<FlashGameResultBean>?
):NotProguard,
        Parcelable {
    companion object {
        @JvmField val CREATOR:Parcelable.Creator<FlashSessionFlashGameBean> = FlashSessionFlashGameBeanCreator()
    }

    class FlashSessionFlashGameBeanCreator:Parcelable.Creator<FlashSessionFlashGameBean>{
        override fun createFromParcel(parcel: Parcel): FlashSessionFlashGameBean {
            val inviter = parcel.readString()
            // A 0 flag means the writer saw null and wrote no long, so the long is read only after
            // a nonzero flag. Reading it unconditionally would shift every later read.
            val invitedAt = if (parcel.readInt() ==0) null else parcel.readLong()
            val retAt = if (parcel.readInt() == 0 ) null else parcel.readLong()
            val retArr = if (parcel.readInt() == 0) null else {
                // The size int is read first, and then each element is read inline by
                // FlashGameResultBean's creator. For example, a size of 2 consumes two uid/array
                // pairs in order.
                Array(parcel.readInt()) {
                    FlashGameResultBean.CREATOR.createFromParcel(parcel)
                }
            }
            return FlashSessionFlashGameBean(inviter, invitedAt, retAt, retArr)
        }

        override fun newArray(size: Int): Array<FlashSessionFlashGameBean?>  =
                arrayOfNulls(size)

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(inviter)
            // The ?: branch writes 0 only when inviteAt is null. The run block ends with
            // writeLong, which returns Unit, never null, so the elvis branch does not fire after a
            // write.
            inviteAt?.run {
                it.writeInt(1)
                it.writeLong(this)
            } ?: run {
                it.writeInt(0)
            }
            retAt?.run {
                it.writeInt(1)
                it.writeLong(this)
            } ?: run {
                it.writeInt(0)
            }
            retArr?.run {
                it.writeInt(1)
                it.writeInt(this.size)
                // Elements have no per-element null markers, matching the reader, which builds the
                // array from the size alone.
                this.forEach {flashResult ->
                    flashResult.writeToParcel(it,flags)
                }
            } ?: run {
                it.writeInt(0)
            }
        }
    }

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlashSessionFlashGameBean) return false
        if (inviter != other.inviter) return false
        if (inviteAt != other.inviteAt) return false
        if (retAt != other.retAt) return false
        if (retArr != null) {
            if (other.retArr == null) return false
            if (!retArr.contentEquals(other.retArr)) return false
        } else if (other.retArr != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = inviter?.hashCode() ?: 0
        result = 31 * result + (inviteAt?.hashCode() ?: 0)
        result = 31 * result + (retAt?.hashCode() ?: 0)
        result = 31 * result + (retArr?.contentHashCode() ?: 0)
        return result
    }

}
