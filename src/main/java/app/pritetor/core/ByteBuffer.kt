/*
 * Wraps a slice of a byte array as a BinaryBuffer; length defaults to the rest of the array.
 */
package app.pritetor.core

import app.pritetor.nativeio.ArrayByteBuffer

public fun ByteArray.wrap(offset: Int = 0, length: Int = size - offset): BinaryBuffer {
  return ArrayByteBuffer(this, offset, length)
}
