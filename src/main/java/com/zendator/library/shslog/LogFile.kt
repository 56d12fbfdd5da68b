/*
 * Wraps a native logging library through a handle. Construction loads "logfile-lib", makes sure
 * the log path is a regular file, and then stores the handle returned by initLog. flush, write and
 * writeTimestamped pass that handle to the matching native calls.
 */
package com.zendator.library.shslog

import android.annotation.SuppressLint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 日志文件类
 * @param logFileName 日志文件名
 * @param isAsync 是否异步开始
 */
class LogFile(
    bufferFileName: String,
    bufferSize: Int,
    logFileName: String,
    isAsync: Boolean
) {

    /**
     * 获取本地句柄内存地址的函数
     */
    private external fun initLog(related_buffer_file_path: String, buffer_size: Int, log_file_path: String , isAsync: Boolean): Long

    /**
     * 更改日志文件
     */
    private external fun changeLogFile(handle_addr: Long, log_file_path: String)

    /**
     * 写入日志
     */
    private external fun writeLog(handle_addr: Long, message: String)

    /**
     * 释放句柄
     */
    private external fun releaseLog(handle_addr: Long)

    /**
     * 刷新异步句柄
     */
    private external fun flushAsyncLog(handle_addr: Long)


    //本地句柄内存
    private var handle: Long = 0

    /**
     * The library has to be loaded before any external function is called, including initLog at
     * the end of this block.
     */
    init {
        System.loadLibrary("logfile-lib")
        //这里必须要判断文件填写是否有错误
        val file = File(logFileName)
        if (!file.exists()){
            // Missing parent directories are created first so that createNewFile has a directory
            // to create the file in.
            if (!(file.parentFile.exists() && file.parentFile.isDirectory))
                file.parentFile.mkdirs()
            file.createNewFile()
        }else{
            // A directory sitting at the log path is deleted and replaced by an empty file of the
            // same name.
            if(file.isDirectory){
                file.delete()
                file.createNewFile()
            }
        }

        // handle stays 0 until this call returns.
        handle = initLog(bufferFileName,bufferSize,logFileName,isAsync)
    }

    /**
     * 刷新日志
     */
    fun flush(){ flushAsyncLog(handle) }

    /**
     * 写入日志
     */
    fun write(text: String){
        //换行
        writeLog(handle,"\r\n${text}")
    }

    /**
     * 写入时间标记
     */
    @SuppressLint("SimpleDateFormat")
    fun writeTimestamped(text: String) {
        // The pattern gives year, month and day with Chinese unit characters, then
        // hours:minutes:seconds:milliseconds; a full-width colon joins it to the text.
        val time = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSS").format(Date(System.currentTimeMillis()))
        write("${time}：${text}")
    }
}
