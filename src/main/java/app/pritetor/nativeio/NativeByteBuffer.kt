/*
 * A MapByteBuffer whose bytes live in native memory owned by a NativeRef. Every accessor computes
 * a position through the BinaryBuffer helpers and passes it, along with ref.address, to the
 * matching NativeBridge peek or poke call. Unlike ArrayByteBuffer, positions are not shifted by
 * origin here. The origin holds the mapping's file offset, and positions are passed unchanged as
 * offsets from ref.address. After the ref is closed or resized away, reading ref.address throws
 * IOException("Closed").
 */
package app.pritetor.nativeio

import app.pritetor.core.BinaryBuffer
import app.pritetor.core.MapByteBuffer
import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.FileDescriptor
import java.io.IOException

internal class NativeByteBuffer(
  private val ref: NativeRef,
) : MapByteBuffer(ref.offset, ref.size) {
  /**
   * Maps the file region through NativeRef.create, and the new buffer takes ownership of the
   * resulting ref.
   */
  @Throws(IOException::class)
  public constructor(
    fd: FileDescriptor,
    offset: Int,
    size: Int,
    readOnly: Boolean,
    shared: Boolean
  ) : this(NativeRef.create(fd, offset, size, readOnly, shared))

  public override fun putByte(b: Byte): BinaryBuffer {
    NativeBridge.pokeByte(ref.address, nextPosition(), b)
    return this
  }

  /**
   * Reads the byte at the current position and advances by one. Reading ref.address first throws
   * if the mapping has been released.
   */
  public override fun getByte(): Byte = NativeBridge.peekByte(ref.address, nextPosition())

  public override fun putBytes(
    bytes: ByteArray,
    offset: Int,
    length: Int,
  ): BinaryBuffer {
    // Relative bulk write: advance reserves length bytes and returns their start.
    NativeBridge.pokeBytes(ref.address, advance(length), bytes, offset, length)
    return this
  }

  public fun getBytesAt(
    bytes: ByteArray,
    offset: Int,
    length: Int,
  ): BinaryBuffer {
    NativeBridge.peekBytes(ref.address, advance(length), bytes, offset, length)
    return this
  }

  /**
   * Absolute bulk read at index. checkIndex validates index through index + length and leaves the
   * current position unchanged.
   */
  public fun getBytesAt(
    index: Int,
    bytes: ByteArray,
    offset: Int,
    length: Int,
  ): BinaryBuffer {
    NativeBridge.peekBytes(ref.address, checkIndex(index, length), bytes, offset, length)
    return this
  }

  /**
   * Reads exactly bytes.size bytes starting at index.
   */
  public override fun getBytesAt(index: Int, bytes: ByteArray): BinaryBuffer = getBytesAt(index, bytes, 0, bytes.size)

  public override fun putBytesAt(
    index: Int,
    bytes: ByteArray,
    offset: Int,
    length: Int,
  ): BinaryBuffer {
    // Absolute bulk write. Like the other At methods, it does not move the position.
    NativeBridge.pokeBytes(ref.address, checkIndex(index, length), bytes, offset, length)
    return this
  }

  public override fun putBytes(bytes: ByteArray): BinaryBuffer = putBytes(bytes, 0, bytes.size)

  public override fun getBytes(bytes: ByteArray): BinaryBuffer = getBytesAt(bytes, 0, bytes.size)

  public override fun putLongAt(index: Int, l: Long): BinaryBuffer {
    NativeBridge.pokeLong(ref.address, checkIndex(index, 8), l)
    return this
  }

  public override fun getLongAt(index: Int): Long = NativeBridge.peekLong(ref.address, checkIndex(index, 8))

  public override fun putLong(l: Long): BinaryBuffer {
    NativeBridge.pokeLong(ref.address, advance(8), l)
    return this
  }

  public override fun getLong(): Long = NativeBridge.peekLong(ref.address, advance(8))

  public override fun putIntAt(index: Int, i: Int): BinaryBuffer {
    NativeBridge.pokeInt(ref.address, checkIndex(index, 4), i)
    return this
  }

  public override fun getIntAt(index: Int): Int = NativeBridge.peekInt(ref.address, checkIndex(index, 4))

  public override fun putInt(i: Int): BinaryBuffer {
    NativeBridge.pokeInt(ref.address, advance(4), i)
    return this
  }

  public override fun getInt(): Int = NativeBridge.peekInt(ref.address, advance(4))

  public override fun putShort(s: Short): BinaryBuffer {
    NativeBridge.pokeShort(ref.address, advance(2), s)
    return this
  }

  public override fun getShort(): Short = NativeBridge.peekShort(ref.address, advance(2))

  /**
   * True is stored as 1 and false as 0. Any nonzero byte reads back as true.
   */
  public override fun putBoolean(b: Boolean): BinaryBuffer = putByte(if (b) 1.toByte() else 0.toByte())

  public override fun getBoolean(): Boolean = getByte() != 0.toByte()

  /**
   * Doubles and floats travel as their raw bit patterns through the long and int accessors.
   */
  public override fun putDouble(d: Double): BinaryBuffer = putLong(d.toRawBits())

  public override fun getDouble(): Double = Double.fromBits(getLong())

  public override fun putFloat(f: Float): BinaryBuffer = putInt(f.toRawBits())

  public override fun getFloat(): Float = Float.fromBits(getInt())

  public override val isReadOnly: Boolean
    get() = ref.readOnly

  public override val isShared: Boolean
    get() = ref.shared

  /**
   * Returns this when the size is unchanged. Otherwise the ref is resized, which releases or
   * invalidates the old ref. Remapping 4096 to 8192 bytes creates a new mapping and closes the old
   * one, so the previous buffer must not be used afterwards.
   */
  @Throws(IOException::class)
  public override fun remap(newSize: Int): MapByteBuffer = if (newSize == capacity) this else NativeByteBuffer(ref.resize(newSize))

  @Throws(IOException::class)
  protected fun finalize() {
    close()
  }

  /**
   * Synchronized so that concurrent close calls do not both release the same address.
   */
  @Synchronized
  @Throws(IOException::class)
  public override fun close() {
    ref.close()
  }

  public override fun toString(): String = "NativeByteBuffer(ref=$ref) ${super.toString()}"
}
