/*
 * Maps values through two parallel float tables, in either direction. It finds where the absolute
 * input falls in the source table and passes the bracketing entries to LinearMapper.map. spToDp
 * searches the first table and reads the second, and dpToSp does the reverse. equals, hashCode and
 * toString use the table contents.
 */
package font.scale

// Piecewise-linear lookup table between font sizes in sp and their scaled sizes in dp
class FontScaleConverter(fromDpList: FloatArray, toDpList: FloatArray) : ScaleConverter {

    // Source value list
    private val fromSpValues: FloatArray

    // Target value list
    private val toDpValues: FloatArray

    // Both tables must be non-empty and of equal length
    init {
        if (fromDpList.size != toDpList.size || fromDpList.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
        fromSpValues = fromDpList
        toDpValues = toDpList
    }

    /**
     * binarySearch needs the searched table in ascending order, so fromSpValues must be sorted for
     * this direction and toDpValues for dpToSp.
     */
    override fun spToDp(sp: Float): Float = interpolate(sp, fromSpValues, toDpValues)

    override fun dpToSp(dp: Float): Float = interpolate(dp, toDpValues, fromSpValues)

    // compare converters
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) &&
                toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        return 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        val fromStr = fromSpValues.contentToString()
        val toStr = toDpValues.contentToString()
        return "FontScaleConverter{fromSpValues=$fromStr, toDpValues=$toStr}"
    }

    // Conversion method companion object
    companion object {

        const val SIZE = 8

        @JvmStatic
        fun interpolate(v: Float, from: FloatArray, to: FloatArray): Float =
            interpolateValue(v, from, to)

        @JvmStatic
        private fun interpolateValue(v: Float, from: FloatArray, to: FloatArray): Float {
            // The sign is split off so negative inputs use the same table. With from=[8,10] and
            // to=[8,20], v=-10 finds index 1 and gives 20 * -1 = -20.
            val absV = Math.abs(v)
            val signV = Math.signum(v)

            val index: Int = from.binarySearch(absV)
            val r = if (index >= 0) {
                to[index]
            } else {
                // A miss returns -(insertionPoint) - 1; this recovers the insertion point, the
                // index of the first entry greater than absV.
                val searchIndex = -index - 1
                val fromIndexBefore = searchIndex - 1
                val maxFromIndex = from.size - 1
                // For v=12 the insertion point is 2, so before is 1, the last index. The result is
                // 12 * (20/10) = 24, computed from v, so the sign is already kept.
                if (fromIndexBefore >= maxFromIndex) {
                    // Beyond the table: scale linearly by the ratio of the last entries
                    val lastFrom: Float = from[from.size - 1]
                    val lastTo: Float = to[from.size - 1]
                    if (lastFrom == 0F) {
                        return 0F
                    } else {
                        return v * (lastTo / lastFrom)
                    }
                }

                val vBefore: Float
                val vAfter: Float
                val r2BeforeF: Float
                val r2AfterF: Float

                // Below the first entry the lower bracket is (0, 0), so v=4 is placed between
                // (0,0) and (8,8).
                if (fromIndexBefore == -1) {
                    vBefore = 0F
                    vAfter = from[0]
                    r2BeforeF = 0F
                    r2AfterF = to[0]
                } else {
                    // For v=9 the bracket is from 8 and 10, paired with to 8 and 20.
                    vBefore = from[fromIndexBefore]
                    vAfter = from[searchIndex]

                    r2BeforeF = to[fromIndexBefore]
                    r2AfterF = to[searchIndex]
                }

                LinearMapper.map(r2BeforeF, r2AfterF, vBefore, vAfter, absV)
            }
            return r * signV
        }
    }
}
