/*
 * Maps the version number stored with the data to a reader that takes one key and value from a
 * buffer; fromVer selects the version and returns null for numbers it does not know.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.internal.EntryReader
import com.bilibili.lib.blkv.internal.toValue
import app.pritetor.core.BinaryBuffer

enum class ProtocolVersion(val ver: Int, val reader: (BinaryBuffer) -> Pair<String, LazyValue>) {

    V1_0(1, {
        val key = EntryReader.codec.read(it).getValue()
        // Version 1 keys must decode to a String; anything else, null included, is rejected with
        // an exception.
        if (key !is String) throw IllegalArgumentException("Expected String , but is ${key?.javaClass}")
        key to LazyValue.wrap(EntryReader.codec.read(it).toValue())
    }),

    V1_1(2, {
        it.readKey() to it.readLazyValue()
    });

    companion object {
        fun fromVer(ver: Int): ProtocolVersion? {
            return when (ver) {
                V1_0.ver -> V1_0
                V1_1.ver -> V1_1
                else -> null
            }
        }
    }


}
