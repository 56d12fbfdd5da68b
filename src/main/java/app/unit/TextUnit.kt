package app.unit

@JvmInline
value class TextUnit(val raw: Long) {

    override fun toString(): String = when {
        // Any other raw value, including one with low bits set, prints Invalid.
        this == Unspecified -> "Unspecified"
        this == Sp -> "Sp"
        this == Em -> "Em"
        else -> "Invalid"
    }

    companion object {
        // The unit kind is kept in the high 32 bits.
        val Unspecified = TextUnit(0L)
        /**
         * Sp and Em differ only in the high 32 bits; the low word stays zero.
         */
        val Sp = TextUnit(0x100000000L)
        val Em = TextUnit(0x200000000L)
    }
}
