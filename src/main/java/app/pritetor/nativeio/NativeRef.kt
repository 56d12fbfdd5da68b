/*
 * Owns one native memory block: either a region mapped from a file descriptor or, when fd is null,
 * memory freed through NativeBridge.free. An address of zero marks the ref as closed, and the
 * address getter throws in that state. resize can hand the memory on to a new NativeRef, and the
 * old one is then left closed or emptied.
 */
package app.pritetor.nativeio

import app.pritetor.util.closeQuietly
import com.bilibili.lib.blkv.internal.NativeBridge
import com.bilibili.lib.blkv.internal.TeamProfileRepository
import java.io.Closeable
import java.io.FileDescriptor
import java.io.IOException

internal class NativeRef(
  private var _address: Long,
  val size: Int,
  private val fd: FileDescriptor?,
  val offset: Int,
  val readOnly: Boolean,
  val shared: Boolean
) : Closeable {
  /**
   * Zero doubles as the closed marker, so every access through this getter fails fast after close.
   */
  val address: Long
    get() = if (_address == 0L) throw IOException("Closed") else _address

  @Throws(IOException::class)
  fun resize(newSize: Int): NativeRef {
    // Only file mappings can be resized. Memory without a descriptor cannot be remapped.
    if (fd == null) throw UnsupportedOperationException("Can't resize on non-map memory.")
    val oldRef = this
    val curSize = size
    return when {
      // To shrink, only the tail is unmapped: going from 8192 to 4096 releases 4096 bytes at
      // address + 4096. The old ref's address is then zeroed, so closing it cannot unmap the part
      // the new ref keeps.
      newSize < curSize -> {
        val address = address
        TeamProfileRepository.munmap(address + newSize, curSize - newSize)
        _address = 0L
        NativeRef(address, newSize, fd, offset, readOnly, shared)
      }
      // To grow, a fresh mapping of the full new size is made at the same offset, and the old
      // mapping is then released. Errors from that release are suppressed.
      newSize > curSize -> create(fd, offset, newSize, readOnly, shared).also {
        closeQuietly(
          oldRef
        )
      }
      else -> oldRef
    }
  }

  @Throws(IOException::class)
  override fun close() {
    // Idempotent: the release runs once, and zeroing the address turns later calls into no-ops.
    val addr = _address
    if (addr != 0L) {
      if (fd == null) {
        NativeBridge.free(addr)
      } else {
        TeamProfileRepository.munmap(addr, size)
      }
      _address = 0L
    }
  }

  override fun toString(): String {
    return "NativeRef(" +
    "_address=$_address" +
    ", size=$size" +
    ", fd=$fd" +
    ", offset=$offset" +
    ", readOnly=$readOnly" +
    ", shared=$shared" +
    ")"
  }

  companion object {
    @Throws(IOException::class)
    fun create(
      fd: FileDescriptor,
      offset: Int,
      size: Int,
      readOnly: Boolean,
      shared: Boolean
    ): NativeRef {
      // Returns the mapped address, which becomes owned by the new ref.
      val address = TeamProfileRepository.mmap(
        fd,
        offset,
        size,
        readOnly,
        shared
      )
      return NativeRef(address, size, fd, offset, readOnly, shared)
    }
  }
}
