/*
 * Holds one point of interest (address, distance text, coordinates, name, region, id, score and
 * type fields) and copies it through an Android Parcel. writeToParcel and PoiBeanCreator share one
 * fixed field order: strings are written directly, nullable coordinates sit behind an int presence
 * flag, and score goes through Java serialization. equals and hashCode both cover all twelve
 * fields, so instances work as set members or map keys. getDistanceAndAddress builds a display
 * line from the distance and address.
 */
package com.zendator.framework.data.location

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

class PoiBean (
    val address: String? = null,
    val distance: String? = null,
    val info: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val name: String? = null,
    val region: String? = null,
    /** poi id*/
    val poiId: String? = null,
    val score: Number? = null,
    val type: String? = null,
    val typeString: String? = null,
    val time:String? = null
):NotProguard, Parcelable {

    /**
     * Builds a bean from the seven location fields only. poiId, score, type, typeString and time
     * are set to null.
     */
    constructor(
        address: String?,
        distance: String?,
        info: String?,
        lat: Double?,
        lng: Double?,
        name: String?,
        region: String?
    ) : this(address, distance, info, lat, lng, name, region, null, null, null, null, null)

    /**
     * Compares every field. score is a Number, so Int 5 and Long 5 count as different, because the
     * boxed types' equals checks the runtime type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiBean) return false

        if (address != other.address) return false
        if (distance != other.distance) return false
        if (info != other.info) return false
        if (lat != other.lat) return false
        if (lng != other.lng) return false
        if (name != other.name) return false
        if (region != other.region) return false
        if (poiId != other.poiId) return false
        if (score != other.score) return false
        if (type != other.type) return false
        if (typeString != other.typeString) return false
        if (time != other.time) return false
        return true
    }

    /**
     * Joins the two parts with " | " only when both are present. "1.2km" and "Main St" give "1.2km
     * | Main St", a lone distance gives "1.2km", and two null or empty values give "".
     */
    fun getDistanceAndAddress():String{
        val result =  StringBuilder()
        if(!distance.isNullOrEmpty()){
            result.append(distance)
        }
        // The result is non-empty only if the distance was appended, so the separator needs both
        // parts.
        if(result.isNotEmpty() && !address.isNullOrEmpty()){
            result.append(" | ")
        }
        if(!address.isNullOrEmpty()){
            result.append(address)
        }
        return result.toString()
    }

    /**
     * Covers the same fields as equals, with null counted as 0 and a multiplier of 31. Equal beans
     * therefore get equal hashes.
     */
    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lng?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (poiId?.hashCode() ?: 0)
        result = 31 * result + (score?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (typeString?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(distance)
        dest.writeString(info)
        // The flag tells the reader whether a double follows: 0 for null, 1 for a value. lng uses
        // the same scheme.
        if (lat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lat)
        }
        if (lng == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lng)
        }
        dest.writeString(name)
        dest.writeString(region)
        dest.writeString(poiId)
        // Number has no typed Parcel write, so score is serialized, and null is allowed.
        dest.writeSerializable(score)
        dest.writeString(type)
        dest.writeString(typeString)
        dest.writeString(time)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiBean> = PoiBeanCreator()
    }

    class PoiBeanCreator : Parcelable.Creator<PoiBean> {
        /**
         * Reads fields in the same order they were written. The strings stay nullable, and the
         * serialized score is cast back to Number?.
         */
        override fun createFromParcel(parcel: Parcel) = PoiBean(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            when(parcel.readInt()) {
                // Flag 0 maps to null, and any other flag reads the double that follows.
                0 -> null
                else -> parcel.readDouble()
            },
            when(parcel.readInt()) {
                0 -> null
                else -> parcel.readDouble()
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as Number?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<PoiBean>(size)
    }
}
