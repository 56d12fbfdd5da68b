/*
 * A BinaryBuffer over a slice of a heap byte array. The base class tracks positions relative to
 * the slice. Every index helper here adds origin to turn a position into an array index. Writes
 * store bytes low byte first through the write helpers. Reads go through CertifyFlowCallbacks, and
 * floats, doubles and booleans are built on the integer and byte accessors.
 */
package app.pritetor.nativeio

import app.pritetor.core.BinaryBuffer
import com.bilibili.lib.blkv.internal.CertifyFlowCallbacks

internal class ArrayByteBuffer(private var buffer: ByteArray, origin: Int, capacity: Int) :
  BinaryBuffer(origin, capacity) {
  init {
    // The slice must lie inside the array. For example, origin 4 with capacity 8 needs an array of
    // at least 12 bytes. The sum origin + capacity can overflow Int for huge values.
    if (origin < 0 || capacity < 0 || origin + capacity > buffer.size) {
      throw IndexOutOfBoundsException()
    }
  }

  public override fun putByte(b: Byte): BinaryBuffer {
    buffer[nextPosition()] = b
    return this
  }

  public override fun getByte(): Byte = buffer[nextPosition()]

  public override fun putBytes(
    bytes: ByteArray,
    offset: Int,
    length: Int,
  ): BinaryBuffer {
    // advance reserves length bytes at the current position and returns the array index where they
    // start, so the copy lands in the slice.
    System.arraycopy(bytes, offset, buffer, advance(length), length)
    return this
  }

  public fun getBytesAt(
    bytes: ByteArray,
    offset: Int,
    length: Int,
  ): BinaryBuffer {
    // Copies in the opposite direction from putBytes, moving length bytes out of the slice at the
    // current position into bytes starting at offset.
    System.arraycopy(buffer, advance(length), bytes, offset, length)
    return this
  }

  public override fun putLongAt(index: Int, l: Long): BinaryBuffer {
    writeLong(checkIndex(index, 8), l)
    return this
  }

  public override fun getLongAt(index: Int): Long = CertifyFlowCallbacks.readLong(buffer, checkIndex(index, 8))

  public override fun putLong(l: Long): BinaryBuffer {
    writeLong(advance(8), l)
    return this
  }

  /**
   * Low byte first. Writing 0x0102030405060708 at index i puts 0x08 at i and 0x01 at i + 7.
   */
  private fun writeLong(index: Int, l: Long) {
    buffer[index] = l.toByte()
    buffer[index + 1] = (l ushr 8).toByte()
    buffer[index + 2] = (l ushr 16).toByte()
    buffer[index + 3] = (l ushr 24).toByte()
    buffer[index + 4] = (l ushr 32).toByte()
    buffer[index + 5] = (l ushr 40).toByte()
    buffer[index + 6] = (l ushr 48).toByte()
    buffer[index + 7] = (l ushr 56).toByte()
  }

  public override fun getLong(): Long = CertifyFlowCallbacks.readLong(buffer, advance(8))

  public override fun putIntAt(index: Int, i: Int): BinaryBuffer {
    writeInt(checkIndex(index, 4), i)
    return this
  }

  public override fun getIntAt(index: Int): Int = CertifyFlowCallbacks.readInt(buffer, checkIndex(index, 4))

  public override fun putInt(i: Int): BinaryBuffer {
    writeInt(advance(4), i)
    return this
  }

  /**
   * Same low-byte-first layout for four bytes. For example, 0x11223344 stores 0x44, 0x33, 0x22,
   * 0x11.
   */
  private fun writeInt(index: Int, i: Int) {
    buffer[index] = i.toByte()
    buffer[index + 1] = (i ushr 8).toByte()
    buffer[index + 2] = (i ushr 16).toByte()
    buffer[index + 3] = (i ushr 24).toByte()
  }

  public override fun getInt(): Int = CertifyFlowCallbacks.readInt(buffer, advance(4))

  public override fun putShort(s: Short): BinaryBuffer {
    writeShort(advance(2), s)
    return this
  }

  /**
   * Two bytes, low byte first. The value is widened to Int before shifting, so the sign bits of a
   * negative short do not matter for the high byte.
   */
  private fun writeShort(index: Int, s: Short) {
    buffer[index] = s.toByte()
    buffer[index + 1] = (s.toInt() ushr 8).toByte()
  }

  public override fun getShort(): Short = CertifyFlowCallbacks.readShort(buffer, advance(2))

  /**
   * The base check validates the index against the slice. Adding origin then maps it to the
   * backing array. With origin 4, index 2 becomes array index 6.
   */
  public override fun checkIndex(index: Int, size: Int): Int = super.checkIndex(index, size) + origin

  /**
   * Returns the array index of the current position and advances it by one, used by single-byte
   * access.
   */
  public override fun nextPosition(): Int = super.nextPosition() + origin

  public override fun advance(n: Int): Int = super.advance(n) + origin

  /**
   * True is stored as 1 and false as 0.
   */
  public override fun putBoolean(b: Boolean): BinaryBuffer = putByte(if (b) 1.toByte() else 0.toByte())

  /**
   * Any nonzero byte reads as true, not only 1.
   */
  public override fun getBoolean(): Boolean = getByte() != 0.toByte()

  public override fun putBytes(bytes: ByteArray): BinaryBuffer = putBytes(bytes, 0, bytes.size)

  public override fun getBytes(bytes: ByteArray): BinaryBuffer = getBytesAt(bytes, 0, bytes.size)

  /**
   * Doubles and floats are stored as their raw IEEE bit patterns, so NaN payloads round-trip
   * unchanged.
   */
  public override fun putDouble(d: Double): BinaryBuffer = putLong(d.toRawBits())

  public override fun getDouble(): Double = Double.fromBits(getLong())

  public override fun putFloat(f: Float): BinaryBuffer = putInt(f.toRawBits())

  public override fun getFloat(): Float = Float.fromBits(getInt())
}
