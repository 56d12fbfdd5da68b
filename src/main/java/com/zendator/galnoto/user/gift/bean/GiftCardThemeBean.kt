/*
 * A card theme record that can travel through an Android Parcel; writeToParcel and CREATOR must
 * keep the same field order.
 */
package com.zendator.galnoto.user.gift.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class GiftCardThemeBean(
        val cardType : Int,
        val image : String,
        val title: String,
        val blessing: String,
        val colorText: String,
        val shareImg : String,
        val shareTitle: String
):Parcelable,NotProguard{
        /**
         * 0 means no contents need special handling, such as file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Writes cardType, then the six strings in constructor order. createFromParcel reads them
         * back in exactly this order, so reordering either side puts values into the wrong fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(cardType)
                dest.writeString(image)
                dest.writeString(title)
                dest.writeString(blessing)
                dest.writeString(colorText)
                dest.writeString(shareImg)
                dest.writeString(shareTitle)
        }
        companion object CREATOR : Parcelable.Creator<GiftCardThemeBean> {
                override fun createFromParcel(parcel: Parcel): GiftCardThemeBean {
                        // Each readString is asserted non-null, so a parcel holding a null string
                        // here throws instead of building a theme.
                        return GiftCardThemeBean(
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!
                        )
                }

                override fun newArray(size: Int): Array<GiftCardThemeBean?> {
                        return arrayOfNulls(size)
                }
        }
}
