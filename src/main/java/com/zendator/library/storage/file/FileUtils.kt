/*
 * Gathers static file helpers. readText and writeText take a read or write lock from
 * FileThreadLockManager, run the private unlocked routine, and release the lock in finally. The
 * other helpers (recursive delete, copy, size, prefix search, bitmap save and content URI sharing)
 * take no locks.
 */
package com.zendator.library.storage.file

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Locale

/**
 * 文件操作的工具类
 */
object FileUtils {
    /**
     * Lets Java callers reach the object as FileUtils.instance.
     */
    @JvmField
    val instance: FileUtils = this


    /**
     * 内部真实的文件读写操作
     */
    private fun readTextUnlocked(fileName: String): String{
        val file = File(fileName)
        if (!file.isDirectory && file.exists()){
            val inputStream = FileInputStream(file)
            // The buffer is sized from available() and decoded as UTF-8, the Kotlin default that
            // toByteArray in writeTextUnlocked also uses.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()//关闭资源
            return String(buffer)
        }
        // A missing path or a directory yields an empty string, the same as an empty file.
        return ""
    }

    private fun writeTextUnlocked(fileName: String, content: String){
        var file = File(fileName)
        // A directory at the target is removed so a file can take its place. FileOutputStream then
        // truncates any existing content.
        if (file.isDirectory){
            file.delete()
        }
        if (!file.exists()){
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
        val outputStream = FileOutputStream(file)
        outputStream.use { it.write(content.toByteArray()) }
    }


    /**
     * 删除目录及其子目录下的所有文件
     */
    fun deleteDirectory(dirOrFile: File?) {
        // Null or missing input is a no-op. Only files are deleted and the directory tree itself
        // stays. For a plain file, listFiles returns null, so nothing happens.
        if (dirOrFile==null || !dirOrFile.exists())
            return
        try {
            val childFiles = dirOrFile.listFiles()
            childFiles?.forEach {
                if (it.isDirectory) deleteDirectory(it)
                else if (it.isFile) it.delete()
            }
        } catch (_: Exception) {}
    }

    /**
     * 拷贝文件
     */
    fun copyFile(src: File?, target: File?) : Boolean{
        if (src==null || target==null)
            return false
        // Equal paths, compared ignoring case, return false so a file is never copied onto itself.
        if (!src.exists() || (src.absolutePath.equals(target.absolutePath,true)))
            return false
        if (target.parentFile != null && !target.parentFile.exists())
            target.parentFile.mkdirs()
        var srcFileChannel : FileChannel? = null
        var targetFileChannel: FileChannel? = null
        try {
            srcFileChannel = FileInputStream(src).channel
            targetFileChannel = FileOutputStream(target).channel
            // Copies every byte from position 0 to size. Both channels are closed again in
            // finally.
            srcFileChannel.transferTo(0,srcFileChannel.size(),targetFileChannel)
            srcFileChannel.close()
            return true
        }catch (e: IOException){
            e.printStackTrace()
        }finally {
            try {
                srcFileChannel?.close()
            }catch (e: IOException){
                e.printStackTrace()
            }
            try {
                targetFileChannel?.close()
            }catch (e: IOException){
                e.printStackTrace()
            }
        }
        // Reached only after an IOException.
        return false
    }

    fun deleteFile(path: String?){
        if (path.isNullOrEmpty())
            return
        val file = File(path)
        if (file.exists() && file.isFile)
            file.delete()
    }

    /**
     * 得到文件大小
     */
    fun getFileSize(file: File) = file.length()

    /**
     * 获取可以分享uri
     *
     */
    fun getShareUri(context: Context, file: File?, packageName: String?): String? {
        // A null or missing file gives null. FileProvider.getUriForFile throws
        // IllegalArgumentException for files outside the provider's configured paths.
        if (file == null || !file.exists())
            return null
        //1、获取文件的 content uri
        val contentUri = FileProvider.getUriForFile(
            context,
            "com.zendator.galnoto.fileprovider",
            file
        )
        //2、授权,不授权导致分享的文件读取不到
        context.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)


        return contentUri.toString()
    }

    /**
     * 找到文件，找到以 prefix 名开头的文件
     */
    fun findFileContaining(path: String?, prefix: String?): String {
        // Null or empty arguments, a missing directory, no match or any exception all return an
        // empty string.
        if (path.isNullOrEmpty() || prefix.isNullOrEmpty()){
            return ""
        }else{
            try {
                val file = File(path)
                if (!file.exists() || !file.isDirectory)
                    return ""
                else{
                    file.listFiles()?.forEach {
                        // indexOf == 0 means the name starts with prefix. The first match in
                        // listFiles order is returned.
                        if (it.isFile && it.name.indexOf(prefix) == 0)
                            return it.name
                    }
                    return ""
                }
            }catch (e: Exception){
                return ""
            }
        }
    }

    /**
     * 获取文件夹大小
     */
    fun getDirSize(dir: File?): Long {
        // Sums file lengths recursively. A null dir gives 0, and an exception returns the total
        // gathered so far.
        var dirSize = 0L
        try {
            dir?.listFiles()?.forEach {
                if (it.isDirectory) dirSize += getDirSize(it)
                else dirSize += it.length()
            }
        }catch (e: Exception){
        }
        return dirSize
    }

    fun readText(fileName: String): String {
        // A read lock, so concurrent readers of the same name proceed together but wait for any
        // writer.
        FileThreadLockManager.getInstance().lock2(fileName, FileThreadLockManager.LockType.READ)
        try {
            return readTextUnlocked(fileName)
        }finally {
            FileThreadLockManager.getInstance().unlock2(fileName, FileThreadLockManager.LockType.READ)
        }
    }

    fun saveBitmap(bm: Bitmap, path: String, quality: Int) {
        val file = File(path)
        if (file.parentFile != null && !file.parentFile.exists()){
            file.parentFile.mkdirs()
        }
        // The stream is opened before compression. A quality above 100 skips compress, so an empty
        // file is flushed and kept.
        val bos = BufferedOutputStream(FileOutputStream(file))
        var written = false
        try {
            if(quality <= 100){
                // ".jpg" or ".jpeg" anywhere in the path selects JPEG. PNG is lossless and ignores quality.
                val lowerPath = path.lowercase(Locale.getDefault())
                // For example, "Photo.JPG" lowercases to contain ".jpg" and is saved as JPEG,
                // while "a.png" falls to PNG.
                if(lowerPath.indexOf(".jpg") >= 0 || lowerPath.indexOf(".jpeg") >= 0){
                    bm.compress(Bitmap.CompressFormat.JPEG, quality,bos)
                }else{
                    bm.compress(Bitmap.CompressFormat.PNG, quality, bos)
                }
            }
            bos.flush()
            written = true
        } finally {
            bos.close()
            // If compress or flush threw, the partly written file is removed.
            if (!written) file.delete()
        }
    }

    fun writeText(fileName: String ,  content: String){
        // An empty name returns before any lock is taken.
        if (fileName.isEmpty()) return
        // The write lock waits for all readers and any other writer of this name to release it.
        FileThreadLockManager.getInstance().lock2(fileName, FileThreadLockManager.LockType.WRITE)
        try {
            writeTextUnlocked(fileName,content)
        }finally {
            FileThreadLockManager.getInstance().unlock2(fileName, FileThreadLockManager.LockType.WRITE)
        }
    }

    // Callers read and write under the file locks through these names as well.
    fun readLockShare(fileName: String): String = readText(fileName)
    fun writeLock(fileName: String, content: String) = writeText(fileName, content)
}
