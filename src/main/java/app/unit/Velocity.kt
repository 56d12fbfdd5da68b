/*
 * Packs two Float velocity components into one Long and rebuilds that Long after each copy or
 * arithmetic step.
 */
package app.unit

@JvmInline
value class Velocity(val raw: Long) {

    // x is stored in the high 32 bits, y in the low 32 bits.
    val x: Float
        get() = Float.fromBits((raw shr 32).toInt())

    val y: Float
        get() = Float.fromBits((raw and 0xFFFFFFFFL).toInt())

    /**
     * y's bits are masked because a negative float sign-extends. For example, -1f is 0xBF800000,
     * which toLong turns into 0xFFFFFFFFBF800000, and without the mask that would overwrite x.
     */
    fun copy(x: Float = this.x, y: Float = this.y): Velocity =
        Velocity((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))

    operator fun minus(other: Velocity): Velocity {
        val newX = x - other.x
        val newY = y - other.y
        return Velocity((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun plus(other: Velocity): Velocity {
        val newX = x + other.x
        val newY = y + other.y
        return Velocity((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    override fun toString(): String = "($x, $y) px/sec"

    companion object {
        val Zero = Velocity(0L)
    }
}
