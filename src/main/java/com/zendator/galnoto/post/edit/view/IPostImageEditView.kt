/*
 * Declares the callbacks a post image editing screen implements: receiving the bitmap, starting,
 * editing or cancelling word input, opening or dismissing emoji input, and reporting build success
 * or bitmap failure.
 */
package com.zendator.galnoto.post.edit.view

import android.graphics.Bitmap

import com.zendator.galnoto.post.edit.bean.PostImageWordsBean

interface IPostImageEditView {

    /**
     * 跳转键盘输入项
     */
    fun inputWords(bitmap: Bitmap?, postImageWordsBean: PostImageWordsBean?)

    fun editWords(bitmap: Bitmap?, postImageWordsBean: PostImageWordsBean?, edit: Int)
    fun setBitmap(bitmap: Bitmap?)
    fun cancelInputWords()
    fun bitmapFailFinish()
    fun buildSuccess()
    fun inputEmoji(bitmap: Bitmap?)
    fun dismissEmoji()
}
