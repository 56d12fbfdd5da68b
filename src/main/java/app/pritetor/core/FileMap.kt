/*
 * Opens this file as a MappedFile through FileOpener, using its absolute path.
 */
package app.pritetor.core

import app.pritetor.mmap.FileOpener
import java.io.File

public fun File.toMapFile(readOnly: Boolean = false): MappedFile {
  return FileOpener.open(absolutePath, readOnly)
}
