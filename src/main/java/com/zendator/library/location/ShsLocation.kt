/*
 * Holds a location from one provider Way: coordinates, with -1.0 marking unset, plus
 * country-to-district address parts and an optional position override. address() condenses these
 * parts into a short display string, which addressArray() and isComplete() build on. Parcelling
 * writes and reads the fields in one fixed order through the companion helpers.
 */
package com.zendator.library.location

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

class ShsLocation(way: Way) : Parcelable, NotProguard {
    /**
     * Parcels carry the ordinal, and readFromParcel maps 0, 1 and 2 explicitly and everything else
     * to FAKE, so reordering or inserting constants changes how existing parcels decode.
     */
    enum class Way {
        NATIVE,
        // 百度定位
        BAIDU,
        // 高德定位
        AMAP,
        FAKE
    }


    val way: Way = way

    /**
     * hasGps and isComplete compare exactly against -1.0, so a real coordinate of -1.0 on either
     * axis counts as missing.
     */
    var longitude: Double = -1.0
    var latitude: Double = -1.0

    var country: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null


    // province city district position most exactly
    var position: String? = null

    /**
     * Arguments come latitude first, the opposite of the field order above.
     */
    constructor(way: Way, latitude: Double, longitude: Double) : this(way) {
        this.longitude = longitude
        this.latitude = latitude
    }

    constructor(way: Way, latitude: Double, longitude: Double, country: String?, province: String?, city: String?, district: String?) : this(way) {
        this.latitude = latitude
        this.longitude = longitude
        this.country = country
        this.province = province
        this.city = city
        this.district = district
    }

    // Short display address; an explicit position wins, municipalities and special regions keep their city/province name
    fun address(): String {
        if (!position.isNullOrEmpty()) return position!!
        var res = ""
        if (!country.isNullOrEmpty() && "中国" == country) {
            // Province equal to city is the municipality shape: the listed cities keep their name
            // before the district, e.g. province and city 北京市 with district 朝阳区 gives "北京市 朝阳区";
            // any other such place shows only its district, or nothing.
            if (!province.isNullOrEmpty() && province == city) {
                if (city!!.contains("北京") || city!!.contains("上海") || city!!.contains("重庆") || city!!.contains("天津") || city!!.contains("香港") || city!!.contains("澳门")) {
                    if (!city.isNullOrEmpty() || !district.isNullOrEmpty()) res = if (!district.isNullOrEmpty()) city + " " + district else city!!
                } else {
                    if (!district.isNullOrEmpty()) res = district!!
                }
            } else {
                if (!city.isNullOrEmpty()) {
                    res = if (!district.isNullOrEmpty()) {
                        city + " " + district
                    } else city!!
                } else if (!province.isNullOrEmpty()) {
                    // Without a city, the three listed regions keep the province name, followed by
                    // the district if there is one; other provinces fall back to the district,
                    // then the country.
                    if (province!!.contains("台湾") || province!!.contains("香港") || province!!.contains("澳门")) {
                        if (!district.isNullOrEmpty()) {
                            res = "$province $district"
                        } else {
                            res = province!!
                        }
                    } else {
                        res = if (!district.isNullOrEmpty()) district!! else country!!
                    }
                } else res = if (!district.isNullOrEmpty()) district!! else country!!
            }
        } else {
            // With any other country, or none, only country and province are joined by a space,
            // e.g. France and Bretagne give "France Bretagne"; city and district are ignored, and
            // if both are empty the result stays empty.
            if (!(country.isNullOrEmpty() && province.isNullOrEmpty())) {
                res = listOf(country, province).filter { !it.isNullOrEmpty() }.joinToString(" ")
            }
        }
        return res
    }

    /**
     * An empty address gives null. The address is split only at the first space, and only if that
     * space is neither the first nor the last character, so "杭州市 西湖区" becomes two parts, and any
     * later spaces stay in the second part.
     */
    fun addressArray(): Array<String>? {
        var res: Array<String>? = null
        val address = address()
        if (address.isEmpty()) {
            res = null
        } else if (address.indexOf(" ") > 0 && address.indexOf(" ") < address.length - 1) {
            res = arrayOf(
                    address.substring(0, address.indexOf(" ")),
                    address.substring(1 + address.indexOf(" ")))
        } else {
            res = arrayOf(address)
        }
        return res
    }

    override fun describeContents(): Int {
        return 0
    }

    val hasGps: Boolean
        get() = longitude != -1.0 && latitude != -1.0

    /**
     * Needs both coordinates set and a non-empty address(), so a position without coordinates is
     * not complete.
     */
    fun isComplete(): Boolean {
        return longitude != -1.0 && latitude != -1.0 && address().isNotEmpty()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeLocation(this, dest, flags)
    }

    class ParcelCreator : Parcelable.Creator<ShsLocation> {
        override fun createFromParcel(parcel: Parcel): ShsLocation {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<ShsLocation?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShsLocation> = ParcelCreator()

        /**
         * Reads in exactly the order writeLocation writes; adding or moving a field means changing
         * both.
         */
        fun readFromParcel(parcel: Parcel): ShsLocation {
            val wayIndex = parcel.readInt()
            val way = when (wayIndex) {
                0 -> Way.NATIVE
                1 -> Way.BAIDU
                2 -> Way.AMAP
                else -> Way.FAKE
            }
            val location = ShsLocation(way)
            location.longitude = parcel.readDouble()
            location.latitude = parcel.readDouble()
            location.country = parcel.readString()
            location.province = parcel.readString()
            location.city = parcel.readString()
            location.district = parcel.readString()
            location.position = parcel.readString()
            return location
        }

        fun writeLocation(location: ShsLocation, parcel: Parcel, flags: Int) {
            parcel.writeInt(location.way.ordinal)
            parcel.writeDouble(location.longitude)
            parcel.writeDouble(location.latitude)
            parcel.writeString(location.country)
            parcel.writeString(location.province)
            parcel.writeString(location.city)
            parcel.writeString(location.district)
            parcel.writeString(location.position)
        }
    }
}
