/*
 * Abstract handle on a file opened for mapping. It exposes the file size, maps regions into
 * MapByteBuffer, allocates ranges and takes FileLock ranges. By default map covers the whole file
 * and inherits the handle's read-only mode.
 */
package app.pritetor.core

import java.io.Closeable
import java.nio.channels.FileLock

public abstract class MappedFile(path: String, public val isReadOnly: Boolean) : Closeable {
  public abstract fun allocate(offset: Int = 0, size: Int, readOnly: Boolean = true)

  public abstract val size: Int

  public abstract fun map(
    offset: Int = 0,
    size: Int = this.size,
    readOnly: Boolean = isReadOnly
  ): MapByteBuffer

  public abstract fun lock(position: Long, size: Long, shared: Boolean): FileLock
}
