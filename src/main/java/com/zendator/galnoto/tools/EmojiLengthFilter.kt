/*
 * Limits an EditText's length by counting emoji-aware characters rather than UTF-16 chars, and
 * trims pasted text to fit where it can.
 */
package com.zendator.galnoto.tools

import android.text.InputFilter
import android.text.Spanned
import com.zendator.library.tools.extension.countCharactersWithEmoji
import com.zendator.library.tools.extension.lengthCharactersWithEmoji

/**
 * The EmojiLengthFilter limits the input length of an EditText, counting characters with emoji awareness
 */
class EmojiLengthFilter(private val maxLength: Int) : InputFilter {
    companion object{
        /**
         * Preset limit offered for comment inputs.
         */
        const val POST_COMMENT_MAX_LENGTH = 60
    }

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Empty source means a deletion, which is always allowed.
        if(source.isNullOrEmpty()){
            return null
        }
        val destStr = dest?.toString() ?: ""
        // Builds the text the edit would produce, with the replaced range dstart..dend taken out
        // and the source put in its place.
        val preStr = destStr.substring(0, dstart)
        val postStr = destStr.substring(dend)
        val sourceResult = source.subSequence(start, end).toString()
        if((preStr + sourceResult + postStr).countCharactersWithEmoji() <= maxLength){
            // there is enough length for the source string
            return null
        }else{
            val preCount = preStr.countCharactersWithEmoji()
            val postCount = postStr.countCharactersWithEmoji()
            // Room left for the source once the text kept on both sides is counted. With maxLength
            // 60, 50 counted before and 5 after, this is 5.
            val availableLength = maxLength - preCount - postCount
            if(availableLength <= 0){
                // No room at all, so the insertion is rejected completely.
                return ""
            }else{
                val sourceCount = sourceResult.countCharactersWithEmoji()
                if(sourceCount <= availableLength){
                    return null
                }else{
                    // Keeps the leading part of the source that fits, cut at the char index that
                    // lengthCharactersWithEmoji gives for availableLength. Pasting 8 counted
                    // characters into 5 free slots keeps the first 5.
                    val sourceReadableResult = sourceResult.substring(0, sourceResult.lengthCharactersWithEmoji(availableLength))
                    return sourceReadableResult
                }
            }
        }
    }
}
