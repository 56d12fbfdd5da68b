/*
 * Extends BinaryBuffer with memory mapping: a read-only flag, a shared flag, resizing through
 * remap, and Closeable release of the mapping. toString reports the inherited origin as the offset
 * and the capacity as the size.
 */
package app.pritetor.core

import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.Closeable
import java.io.IOException

public abstract class MapByteBuffer(origin: Int, capacity: Int) : BinaryBuffer(origin, capacity),
  Closeable {
  public companion object {
    /**
     * Read once from the native bridge when the companion loads; File.toKvs uses it as its default
     * page size.
     */
    public val pageSize: Int = NativeBridge.pageSize()
  }

  @Throws(IOException::class)
  public abstract fun remap(newSize: Int): MapByteBuffer

  public abstract val isReadOnly: Boolean

  public abstract val isShared: Boolean

  public override fun toString(): String {
    return "MapByteBuffer(" +
    "offset=$origin, " +
    "size=$capacity, " +
    "readOnly=$isReadOnly, " +
    "shared=$isShared, " +
    "mark=$mark, " +
    "position=$currentPosition, " +
    "limit=${readLimit()}" +
    ")"
  }
}
