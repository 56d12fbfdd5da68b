/*
 * Computes the exact number of bytes a value occupies in a tagged binary layout, and builds
 * actions that write it. Each encoded value is one tag byte followed by its body, which is either
 * a fixed-width scalar or a varint count or length followed by the elements or bytes. valueSize
 * and writeAsValue check the same runtime types in the same order and use the same size formulas.
 * writeAsValue returns the size together with the writer, so the byte count is known before
 * anything is written.
 */
package com.bilibili.lib.blkv.internal

import app.pritetor.core.BinaryBuffer
import com.bilibili.lib.blkv.internal.kv.LazyValue
import com.bilibili.lib.blkv.internal.kv.LazyValues
import com.bilibili.lib.blkv.internal.kv.ValueCodec
import com.bilibili.lib.foundation.log.LogManager

internal val log = LogManager.getLogger("BLKV")

/**
 * For each entry, adds the key's encoded length, the varint holding that length, and the value
 * size from LazyValues.sizeOf. An empty map gives 0. A 3-byte key adds 3 + 1 before its value.
 */
internal fun Map<String, LazyValue>.kvPairSize() = entries.fold(0) { acc, e ->
    val ks = e.key.encodedLength()
    acc + ks + varintSize(ks) + LazyValues.sizeOf(e.value)
}

// Number of bytes the value takes when written as a varint.
internal fun varintSize(value: Int) = when {
    // Each varint byte carries 7 payload bits, so each mask checks whether any bit above the
    // lowest 7, 14, 21 or 28 is set. For example, 127 needs 1 byte, 128 needs 2 and 16384 needs 3.
    // A negative Int always has its top bit set, so it falls through to 5.
    value and (-1 shl 7) == 0 -> 1
    value and (-1 shl 14) == 0 -> 2
    value and (-1 shl 21) == 0 -> 3
    value and (-1 shl 28) == 0 -> 4
    else -> 5
}

internal fun setValueSize(o: Set<*>): Int {
    // One tag byte and a varint element count come first. Each element is then sized through
    // valueSize, so every nested element carries its own tag.
    var sz = 1 + varintSize(o.size)
    for (x in o) sz += valueSize(x)
    return sz
}

internal fun arrayValueSize(o: Array<*>): Int {
    var sz = 1 + varintSize(o.size)
    for (x in o) sz += valueSize(x)
    return sz
}

internal fun stringArrayValueSize(o: Array<String>): Int {
    var sz = 1 + varintSize(o.size)
    for (x in o) {
        // String array elements have no per-element tag, only a varint length followed by the
        // encoded bytes.
        val xs = x.encodedLength()
        sz += xs + varintSize(xs)
    }
    return sz
}

internal fun mapValueSize(o: Map<*, *>): Int {
    var sz = 1 + varintSize(o.size)
    // Keys and values are each sized as full tagged values, so a map of one Int to one Int takes 1
    // + 1 + 5 + 5 = 12 bytes.
    for ((k, v) in o) sz += valueSize(k) + valueSize(v)
    return sz
}

internal fun valueSize(o: Any?): Int = when (o) {
    null -> 1 // Only tag.

    is String -> {
        // A string of 5 encoded bytes takes 1 tag + 1 varint + 5 = 7 bytes.
        val vs = o.encodedLength()
        1 + vs + varintSize(vs)
    }

    is Int -> 5 // tag(1) + int(4)
    is Long -> 9 // tag(1) + long(8)
    is Boolean -> 2 // tag(1) + byte(1)
    is Float -> 5 // tag(1) + float(4)
    is Double -> 9 // tag(1) + double(8)
    is Short -> 3 // tag(1) + short(2)
    is Byte -> 2 // tag(1) + byte(1)
    is Char -> 3 // tag(1) + char(2)

    is CharArray -> varintSize(o.size) + 1 + 2 * o.size
    is IntArray -> varintSize(o.size) + 1 + 4 * o.size
    is LongArray -> varintSize(o.size) + 1 + 8 * o.size
    is FloatArray -> varintSize(o.size) + 1 + 4 * o.size
    is DoubleArray -> varintSize(o.size) + 1 + 8 * o.size
    is ShortArray -> varintSize(o.size) + 1 + 2 * o.size
    is ByteArray -> varintSize(o.size) + 1 + o.size
    is BooleanArray -> varintSize(o.size) + 1 + o.size

    is Array<*> -> {
        // The check uses the array's runtime component class. Only an array created as
        // Array<String> takes the untagged string layout, while an Array<Any> holding strings is
        // sized element by element with tags.
        @Suppress("UNCHECKED_CAST")
        if (o.javaClass.componentType == String::class.java) stringArrayValueSize(
            o as Array<String>
        ) else arrayValueSize(o)
    }

    is Set<*> -> setValueSize(o)
    is Map<*, *> -> mapValueSize(o)

    else -> throw IllegalArgumentException("Unsupported type: " + o::class.java.name)
}

// Encoded size of the value and an action that writes its type tag followed by the value.
internal fun writeAsValue(t: Any?): Pair<Int, (BinaryBuffer) -> Unit> = when (t) {
    // Each returned writer reads t when it is invoked, so t must not change between taking the
    // size and writing. Otherwise the written bytes can differ from the reported size.
    null -> 1 to { out: BinaryBuffer -> ValueCodec.writeTag(out, 1) }

    is String -> t.encodedLength().let { len ->
        (len + varintSize(len) + 1) to { out: BinaryBuffer ->
            ValueCodec.writeTag(out, 32)
            ValueCodec.writeString(out, t)
        }
    }

    is Int -> 5 to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 16)
        out.putInt(t)
    }

    is Long -> 9 to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 20)
        out.putLong(t)
    }

    is Boolean -> 2 to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 18)
        out.putBoolean(t)
    }

    is Float -> 5 to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 22)
        out.putFloat(t)
    }

    is Double -> 9 to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 28)
        out.putDouble(t)
    }

    is Short -> 3 to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 26)
        out.putShort(t)
    }

    is Byte -> 2 to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 24)
        out.putByte(t)
    }

    is Char -> 3 to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 30)
        ValueCodec.writeChar(out, t)
    }

    is CharArray -> (varintSize(t.size) + 1 + 2 * t.size) to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 31)
        ValueCodec.writeChars(out, t)
    }

    is IntArray -> (varintSize(t.size) + 1 + 4 * t.size) to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 17)
        ValueCodec.writeInts(out, t)
    }

    is LongArray -> (varintSize(t.size) + 1 + 8 * t.size) to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 21)
        ValueCodec.writeLongs(out, t)
    }

    is FloatArray -> (varintSize(t.size) + 1 + 4 * t.size) to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 23)
        ValueCodec.writeFloats(out, t)
    }

    is DoubleArray -> (varintSize(t.size) + 1 + 8 * t.size) to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 29)
        ValueCodec.writeDoubles(out, t)
    }

    is ShortArray -> (varintSize(t.size) + 1 + 2 * t.size) to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 27)
        ValueCodec.writeShorts(out, t)
    }

    is ByteArray -> (varintSize(t.size) + 1 + t.size) to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 25)
        ValueCodec.writeBytes(out, t)
    }

    is BooleanArray -> (varintSize(t.size) + 1 + t.size) to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 19)
        ValueCodec.writeBooleans(out, t)
    }

    is Array<*> -> if (t.javaClass.componentType == String::class.java) {
        @Suppress("UNCHECKED_CAST")
        val ts = t as Array<String>
        // The component-type test matches valueSize, so string arrays get tag 33 and the untagged
        // element layout that stringArrayValueSize counts.
        stringArrayValueSize(ts) to { out: BinaryBuffer ->
            ValueCodec.writeTag(out, 33)
            ValueCodec.writeStringArray(out, ts)
        }
    } else {
        // Other object arrays get tag 64, and every element is sized as a tagged value by
        // arrayValueSize.
        arrayValueSize(t) to { out: BinaryBuffer ->
            ValueCodec.writeTag(out, 64)
            ValueCodec.writeArray(out, t)
        }
    }

    is Set<*> -> setValueSize(t) to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 65)
        // The reported size comes from setValueSize, which counts the tag, the varint element
        // count and each tagged element.
        ValueCodec.writeSet(out, t)
    }

    is Map<*, *> -> mapValueSize(t) to { out: BinaryBuffer ->
        ValueCodec.writeTag(out, 66)
        // The reported size comes from mapValueSize, which counts every key and every value as a
        // tagged value after the tag and the varint entry count.
        ValueCodec.writeMap(out, t)
    }

    else -> throw IllegalArgumentException("Unsupported type: " + t::class.java.name)
}
