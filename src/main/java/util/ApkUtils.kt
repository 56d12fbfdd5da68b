package util

import okio.Buffer
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads what a packaging step writes into an APK outside its signed entries: the zip comment, and
 * the ID-value pairs of the APK signing block that sits before the central directory.
 */
object ApkUtils {
    private const val EOCD_SIZE = 22
    private const val EOCD_MAGIC = 0x06054b50
    // "APK Sig Block 42", read as two little-endian longs
    private const val BLOCK_MAGIC_LO = 0x20676953204b5041L
    private const val BLOCK_MAGIC_HI = 0x3234206b636f6c42L

    /** The zip comment as UTF-8; null when there is none. */
    @JvmStatic
    @Throws(IOException::class)
    fun readChannel(path: String): String? = RandomAccessFile(path, "r").use { file ->
        val eocd = readEocd(file)
        val length = eocd.getShort(20).toInt() and 0xffff
        if (length == 0) null else String(eocd.array(), eocd.arrayOffset() + EOCD_SIZE, length, Charsets.UTF_8)
    }

    /** The signing block's pairs by ID; an APK without the block throws. */
    @JvmStatic
    @Throws(IOException::class)
    fun readExtraFields(path: String): Map<Int, Buffer> = RandomAccessFile(path, "r").use { file ->
        val centralDirectory = readEocd(file).getInt(16).toLong() and 0xffffffffL
        if (centralDirectory < 32) throw IOException("no APK signing block")
        val footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
        file.seek(centralDirectory - 24)
        file.readFully(footer.array())
        val size = footer.getLong(0)
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI ||
            size < 24 || size > centralDirectory) throw IOException("no APK signing block")
        // The block is its size, the pairs, its size again and the magic; the sizes leave out the first.
        val pairs = ByteArray((size - 24).toInt())
        file.seek(centralDirectory - size)
        file.readFully(pairs)
        val buffer = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN)
        val fields = HashMap<Int, Buffer>()
        while (buffer.remaining() >= 12) {
            val length = buffer.long
            if (length < 4 || length > buffer.remaining()) throw IOException("bad APK signing block pair")
            val id = buffer.int
            fields[id] = Buffer().write(pairs, buffer.position(), length.toInt() - 4)
            buffer.position(buffer.position() + length.toInt() - 4)
        }
        fields
    }

    // The end-of-central-directory record with its comment, found from the end of the file.
    private fun readEocd(file: RandomAccessFile): ByteBuffer {
        val tailSize = minOf(file.length(), (EOCD_SIZE + 0xffff).toLong()).toInt()
        val tail = ByteArray(tailSize)
        file.seek(file.length() - tailSize)
        file.readFully(tail)
        val buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN)
        for (i in tailSize - EOCD_SIZE downTo 0) {
            if (buffer.getInt(i) == EOCD_MAGIC && (buffer.getShort(i + 20).toInt() and 0xffff) == tailSize - EOCD_SIZE - i) {
                return ByteBuffer.wrap(tail, i, tailSize - i).slice().order(ByteOrder.LITTLE_ENDIAN)
            }
        }
        throw IOException("not a zip file")
    }
}
