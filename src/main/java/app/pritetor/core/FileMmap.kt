/*
 * Maps a region of an open file descriptor into a NativeByteBuffer with the requested access and
 * sharing. Mapping failures are declared as IOException.
 */
package app.pritetor.core

import app.pritetor.nativeio.NativeByteBuffer
import java.io.FileDescriptor
import java.io.IOException

@Throws(IOException::class)
public fun FileDescriptor.mmap(
  offset: Int,
  size: Int,
  readOnly: Boolean,
  shared: Boolean
): MapByteBuffer {
  return NativeByteBuffer(this, offset, size, readOnly, shared)
}
