/*
 * Records mono 16-bit PCM from the microphone at 16000 Hz and encodes it into an MP3 file under
 * the cache folder's "audio" directory. It reports each step to an observer on the main thread.
 * start() posts a prepare message to the record thread, which opens the file, sets up AudioRecord
 * and Mp3Encoder, and then runs a blocking read loop that queues copied chunks. The first chunk
 * moves the state from READY to RECORDING and starts the encode thread, which drains the queue
 * into the output stream. The two threads coordinate through the atomic flags isRecording,
 * isCancel and isFail and through wait/notify on lock. Once reading stops and the queue is empty,
 * the encoder closes the stream and chooses cancel, fail or success from those flags.
 */
package com.zendator.library.audio.record

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.zendator.library.shslog.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * maxDuration is in seconds; init multiplies it by 1000 into MAX_TIME, so the default 58 caps a
 * take at 58000 ms of elapsed time measured by the read loop.
 */
class Mp3Recorder(
    context: Context,
    maxDuration: Int = 58,
    recordObserver: IAudioRecordObserver
) {


    companion object {

        const val AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO // 单频道
        const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT// buffer写入是short类型，所以这里选择16bit
        const val SAMPLE_RATE_MESSAGE = 16000 // 信息录制设置采样率
        const val SAMPLE_RATE_USER_INFO = 44100 // 用户信息录制设置采样率


        /****************音频状态改变*********************************************/
        const val STATE_UNINIT = 0x00 //未初始化或初始化失败
        /**
         * A take moves from UNINIT to READY after the recorder starts, to RECORDING on the first
         * chunk read, and to COMPLETE when the encoder finishes; prepareRecord resets it to UNINIT
         * for the next take.
         */
        const val STATE_READY = 0x01 //准备就绪
        const val STATE_RECORDING = 0x02 //正在录音
        const val STATE_COMPLETE = 0x03 //完成录制

        /*********************回调observer*********************************/
        const val NOTIFY_READY = 0x1F //已准备好
        /**
         * These are message what codes handled by mainHandler, which maps each one to one observer
         * callback.
         */
        const val NOTIFY_START = 0x20 //开始录音
        const val NOTIFY_SUCCESS = 0x21 //录音成功
        const val NOTIFY_FAIL = 0x22 //录音失败
        const val NOTIFY_CANCEL = 0x23 //录音取消
        const val NOTIFY_MAX = 0x24 //录音达到最大长度

        /*****************message msg_what*************************************/
        const val MSG_PREPARE = 0x01
        /**
         * The same code is handled by recordHandler, where it starts reading, and by
         * encodeHandler, where it starts encoding.
         */
        const val MSG_START = 0x02
    }



    /**
     * Opened on the record thread, written and closed on the encode thread, and set to null after
     * closing, so later writes through ?. are skipped.
     */
    private var outputStream: OutputStream? = null
    private var isRecording = AtomicBoolean(false) //指示是否正在录制
    private var isCancel = AtomicBoolean(false)//是否已取消
    /**
     * Reset at each prepare; markFail uses getAndSet on it, so NOTIFY_FAIL is posted at most once
     * per take.
     */
    private var isFail = AtomicBoolean(false)//是否已经失败
    private val recordState = AtomicInteger(STATE_UNINIT) //录音状态

    /**
     * Both threads are started in init and quit only in destroy, so one instance can record
     * several takes in sequence.
     */
    private var recordThread = HandlerThread("record") //录音线程

    private var encodeThread = HandlerThread("encode") //编码线程

    /**
     * prepareRecord and the blocking read loop both run on this thread, so a new MSG_PREPARE waits
     * in its queue until the current read loop ends.
     */
    private var recordHandler: Handler //录音用handler

    private var encodeHandler: Handler //编码用handler

    private var mainHandler: Handler //主线程handler

    /** 录音文件.   */
    var file: File? = null

    private var startTime: Long = 0 //开始录音时间
    private var endTime: Long = 0 //结束录音时间


    private lateinit var audioRecorder: AudioRecord //录音器
    private lateinit var mp3Buffer: ByteArray //mp3输出buffer
    /**
     * Used only for wait/notify between the encode thread, the record thread and callers of
     * cancel, complete and destroy.
     */
    private val lock = Object() //线程锁
    /**
     * The minimum size in bytes for the AudioRecord; it is also reused as the ShortArray length
     * for each read and when sizing mp3Buffer.
     */
    private val bufferSize =
        AudioRecord.getMinBufferSize(SAMPLE_RATE_MESSAGE, AUDIO_CHANNEL, AUDIO_FORMAT)

    /**
     * Hand-off queue where the record thread appends at the tail and the encode thread removes
     * from the head; the synchronized wrapper makes each add or remove safe across the two
     * threads.
     */
    private val cacheBufferList: MutableList<EncodeBuffer> =
        Collections.synchronizedList(LinkedList())//采样buffer列表

    //音频管理器
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /** 录音回调.  */
    private var observer: IAudioRecordObserver? = recordObserver


    var outFileDir: String = ""

    /**
     * Duration cap in milliseconds.
     */
    private val MAX_TIME: Int


    init {
        //配置存储路径
        var path = context.externalCacheDir?.absolutePath
        // externalCacheDir is null when external storage is unavailable, so the internal cache dir
        // is used instead.
        if (path.isNullOrEmpty()) {//存储卡无法使用时放入 internal 存储区
            path = context.cacheDir.absolutePath
        }
        outFileDir = "$path/audio"

        //设置超时时长
        MAX_TIME = maxDuration * 1000

        //启动录音线程
        recordThread.start()

        recordHandler = Handler(recordThread.looper) { msg ->
            Logger.d("mp3_recorder", "handle msg = ${msg.what}")
            when (msg.what) {
                MSG_PREPARE -> {
                    prepareRecord()
                }

                MSG_START -> {
                    startReading()
                }

            }
            true
        }


        //启动编码线程
        encodeThread.start()
        encodeHandler = Handler(encodeThread.looper) { msg ->
            Logger.d("mp3_recorder", "handle msg = ${msg.what}")
            when (msg.what) {
                MSG_START -> {
                    startEncoding()
                }
            }
            true
        }

        //主线程handler
        mainHandler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                // These callbacks run on the main looper; once destroy has nulled the observer,
                // any message still delivered does nothing.
                NOTIFY_READY -> observer?.onRecordReady()

                //录制开始
                NOTIFY_START -> observer?.onRecordStart(file)

                //录音成功
                NOTIFY_SUCCESS -> observer?.onRecordSuccess(file, (endTime - startTime).toInt())

                //录音失败
                NOTIFY_FAIL -> observer?.onRecordFail()

                //录制取消
                NOTIFY_CANCEL -> observer?.onRecordCancel()

                //录制到指定的最长时间并结束录制
                NOTIFY_MAX -> observer?.onRecordReachedMaxTime((SystemClock.elapsedRealtime() - startTime).toInt())
            }
            true
        }
    }

    /** 是否正在录音.  */
    val isRecoding: Boolean
        get() = isRecording.get()


    /**
     * 向录音线程发送准备消息，prepareRecord会初始化录音器和编码器，
     * 进而开启读写和编码，如果成功会回调NOTIFY_READY、NOTIFY_START
     */
    fun start() {
        Logger.d("mp3_recorder", "===========")
        // This only posts a message; setup errors come back later through onRecordFail, not as
        // exceptions from this call.
        recordHandler.obtainMessage(MSG_PREPARE).sendToTarget()
    }

    /**
     * 取消录音，不保存录音文件
     */
    fun cancel() {
        Logger.d("mp3_recorder", "===========")
        // isCancel is set before isRecording is cleared, so an encoder that sees recording stopped
        // takes the cancel branch; notifyAll wakes it if it is waiting on an empty queue.
        isCancel.set(true)
        isRecording.set(false)
        synchronized(lock) { lock.notifyAll() }
    }


    /**
     * 销毁录音job,并释放所有资源
     */
    fun destroy() {
        Logger.d("mp3_recorder", "===========")
        //释放录音器资源
        try {
            // The lateinit check is needed because audioRecorder is created only during the first
            // prepareRecord.
            if (::audioRecorder.isInitialized) {
                audioRecorder.stop()
                audioRecorder.release()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }


        //清空buffer列表
        cacheBufferList.clear()

        //结束录制并唤醒编码线程，使其关闭数据流
        isCancel.set(true)
        isRecording.set(false)
        synchronized(lock) { lock.notifyAll() }

        //删除录音线程消息
        recordHandler.removeCallbacksAndMessages(null)

        //停止录音线程
        recordThread.quit()

        //停止编码线程
        encodeHandler.removeCallbacksAndMessages(null)
        encodeThread.quit()


        //删除主线程消息
        mainHandler.removeCallbacksAndMessages(null)
        observer = null
    }


    /**
     * 关闭数据流
     */
    private fun close() {

        //编码剩下的最后一部分
        val flushResult = Mp3Encoder.flush(mp3Buffer) //输出编码器中最后的数据
        if (flushResult > 0) {
            try {
                outputStream?.write(mp3Buffer, 0, flushResult)
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed final write turns the take into a failure, and markFail deletes the
                // file.
                markFail()
            }

        }

        //关闭流
        try {
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Nulling the stream makes any later close or write call skip.
        outputStream = null
    }

    /**
     * 编码一段buffer
     *
     * @param buffer 待编码buffer
     */
    private fun doEncode(buffer: EncodeBuffer) {
        // The same sample array is passed in both input positions, and readSize limits how many
        // samples are encoded.
        val bytesWrite =
            Mp3Encoder.encode(buffer.data, buffer.data, buffer.readSize, mp3Buffer)
        if (bytesWrite > 0) {
            try {
                //写buffer到文件
                outputStream?.write(mp3Buffer, 0, bytesWrite)
            } catch (e: Exception) {
                e.printStackTrace()
                //关闭并标记失败
                close()
                markFail()
            }

        }
    }


    /**
     * 进行录制取消编码，并在最后回调取消监听
     */
    private fun doEncodeCancel() {
        // The stream is closed before NOTIFY_CANCEL is posted; startEncoding deletes the file
        // afterwards.
        close()
        mainHandler.obtainMessage(NOTIFY_CANCEL).sendToTarget()
    }

    /**
     * 进行录制完成编码，并回调完成监听
     */
    private fun doEncodeComplete() {
        // The stream is flushed and closed before success is posted, so the observer receives the
        // finished file.
        close()
        mainHandler.obtainMessage(NOTIFY_SUCCESS).sendToTarget()
    }


    /**
     * 初始化录音器和编码器
     */
    @SuppressLint("MissingPermission")
    private fun initAudioRecorder() {

        //配置录音器
        audioRecorder = AudioRecord(MediaRecorder.AudioSource.MIC, //从麦克风采集声音数据
            SAMPLE_RATE_MESSAGE, //16000
            AUDIO_CHANNEL, //单声道
            AUDIO_FORMAT, //量化位数
            bufferSize) //最小缓冲区大小

        //配置编码器
        Mp3Encoder.init(
            SAMPLE_RATE_MESSAGE,
            1,
            SAMPLE_RATE_MESSAGE,
            64)
    }


    /**
     * 标记录制失败
     */
    private fun markFail() {
        Logger.d("mp3_recorder", "")
        // Set before isRecording is cleared, so the encoder sees the failure, not a completion.
        val firstFail = !isFail.getAndSet(true)
        isRecording.set(false)
        try {
            if (::audioRecorder.isInitialized) {
                audioRecorder.stop()
                audioRecorder.release()
            }

        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // Releases the focus that prepareRecord requested.
        audioManager.abandonAudioFocus(null)//释放音频焦点
        //编码尚未开始时由这里关闭数据流
        if (recordState.get() != STATE_RECORDING) {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            outputStream = null
        }
        file?.delete()//删除录音文件
        if (firstFail) {
            mainHandler.obtainMessage(NOTIFY_FAIL).sendToTarget()//通知失败
        }
    }

    /**
     * 准备录音器
     */
    private fun prepareRecord() {
        //请求音频焦点
        audioManager.requestAudioFocus(null,
                                       AudioManager.STREAM_VOICE_CALL,
                                       AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)

        // If a previous take is still recording, complete() stops it, and the wait below blocks
        // until the encode thread sets COMPLETE and calls notifyAll.
        if (recordState.get() == STATE_RECORDING) {
            complete()
        }
        synchronized(lock) {
            while (recordState.get() == STATE_RECORDING) lock.wait()
        }

        //准备工作，状态恢复成未初始化
        recordState.set(STATE_UNINIT)
        // Clearing the previous take's failure lets this take's markFail post NOTIFY_FAIL again.
        isFail.set(false)
        //创建录音文件
        file = File(outFileDir, "${System.currentTimeMillis()}.mp3")
        file?.let {
            Logger.d("mp3_recorder", "file = ${it.absolutePath}")
            try {
                // The file is built with outFileDir as its parent, so parentFile is never null
                // here.
                it.parentFile!!.mkdirs()//创建文件夹
                it.createNewFile()//新建文件
                //打开文件输出流
                outputStream = FileOutputStream(it)
            } catch (e: IOException) {
                markFail()
                return
            }
        }

        //初始化录音器和编码器
        if (!::audioRecorder.isInitialized || audioRecorder.state != AudioRecord.STATE_INITIALIZED) {
            // A complete() from another thread during setup calls markFail, which sets isFail;
            // these checks abandon setup in that case.
            if (isFail.get()) {
                return
            }
            initAudioRecorder()
        }

        //启动录音
        isCancel.set(false)
        startTime = 0
        endTime = 0

        // Allocated once and reused across takes; for example, a bufferSize of 1280 gives 7200 +
        // 3200 = 10400 bytes.
        if (!::mp3Buffer.isInitialized) {
            val encodeBufferSize = (7200 + bufferSize * 2.5).toInt()
            mp3Buffer = ByteArray(encodeBufferSize)
        }

        try {
            // 开始录音
            Logger.d("mp3_recorder", "record state = ${audioRecorder.state}")
            if (AudioRecord.STATE_INITIALIZED == audioRecorder.state) {
                if (isFail.get()) {
                    return
                }
                // READY is set before startRecording; the read loop promotes it to RECORDING on
                // the first chunk.
                recordState.set(STATE_READY) //准备完毕
                mainHandler.obtainMessage(NOTIFY_READY).sendToTarget() //通知准备完毕

                // Clears any chunks left over from an earlier take.
                cacheBufferList.clear()
                audioRecorder.startRecording()
                // startRecording can return without the recorder actually running, so the
                // recording state is checked explicitly.
                if (audioRecorder.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                    //判断开始录音是否执行成功
                    markFail()
                    return
                }

                startTime = SystemClock.elapsedRealtime()//记录开始录音时间
                if (isFail.get()) {
                    return
                }
                // isRecording is set only after the last isFail check, so the read loop never
                // starts for a take that has already failed.
                isRecording.set(true)//设置为录制中
                // MSG_START goes to this thread's own queue, so reading begins only after
                // prepareRecord returns.
                recordHandler.obtainMessage(MSG_START).sendToTarget()//开始读录音buffer
                mainHandler.obtainMessage(NOTIFY_START).sendToTarget()//通知开始录音
            }
        } catch (e: Exception) {
            markFail()
        }

    }


    /**
     * 启动编码
     */
    private fun startEncoding() {
        Logger.d("mp3_recorder", "========= startEncoding =======")
        // The loop ends only when one of the stop branches sets COMPLETE.
        while (recordState.get() == STATE_RECORDING) {
            // The queue is drained before any stop is checked, so after complete() every buffered
            // chunk is still encoded before success is posted.
            if (cacheBufferList.isNotEmpty()) {
                //从录音缓冲列表取第一个进行编码
                val buffer = cacheBufferList.removeAt(0)
                doEncode(buffer)
            } else if (!isRecording.get()) {
                //已停止录制
                if (isCancel.get()) {
                    //录制取消，编码取消并发送通知
                    doEncodeCancel()

                    //删除录音文件
                    file?.delete()
                    recordState.set(STATE_COMPLETE)//标记完成
                } else if (isFail.get()) {
                    //录制失败，只关闭数据流
                    close()
                    recordState.set(STATE_COMPLETE)//标记完成
                } else {
                    //录制完成，编码完成并发送通知
                    doEncodeComplete()
                    Logger.d("mp3_recorder", "state = STATE_COMPLETE" )
                    recordState.set(STATE_COMPLETE)//标记完成
                }
            } else {
                //编码等待
                synchronized(lock) {
                    // No timeout; the reader's notify after each read, or a stop, wakes this thread.
                    if (cacheBufferList.isEmpty() && isRecording.get()) lock.wait()
                }
            }
        }
        // Wakes a prepareRecord that is waiting for the state to leave RECORDING.
        synchronized(lock) { lock.notifyAll() }
        Logger.d("mp3_recorder", "encoding end")
    }

    /**
     * 启动录制读
     */
    private fun startReading() {
        Logger.d("mp3_recorder", "========== startReading")
        val audioData = ShortArray(bufferSize)
        while (isRecording.get()) {

            // read blocks until samples arrive and returns the number of shorts read, or a
            // negative error code.
            val bufferReadResult = audioRecorder.read(audioData, 0, audioData.size)
            // A zero count is still queued as an empty chunk; a negative count goes to markFail,
            // which clears isRecording and ends the loop.
            if (bufferReadResult >= 0) {

                //将读出来的录音缓冲复制一份放进缓冲列表，避免下次读取覆盖未编码的数据
                cacheBufferList.add(EncodeBuffer(audioData.copyOf(), bufferReadResult))

                synchronized(lock) {
                    lock.notify() //唤醒编码线程
                }
                //准备状态，转变为录制状态,并开始编码
                if (recordState.get() == STATE_READY) {
                    recordState.set(STATE_RECORDING) //变为录制状态
                    encodeHandler.obtainMessage(MSG_START).sendToTarget() //开始编码
                }

                //检查录制时间是否超时
                if (SystemClock.elapsedRealtime() - startTime >= MAX_TIME) {
                    Logger.d("mp3_recorder", "time max :${SystemClock.elapsedRealtime() - startTime}")
                    //结束录制并发送超时通知
                    complete()
                    mainHandler.obtainMessage(NOTIFY_MAX).sendToTarget()
                }
            } else {
                Logger.d("mp3_recorder", "read = $bufferReadResult")
                markFail() //标记失败
            }
        }
        // Wakes an encoder waiting on the lock so it sees that isRecording is false.
        synchronized(lock) { lock.notifyAll() }

        Logger.d("mp3_recorder", "audioRecorder STOP")

        // After markFail has already released the recorder, its state is uninitialized, so stop
        // and release are skipped.
        if (audioRecorder.state == AudioRecord.STATE_INITIALIZED) {
            try {
                audioRecorder.stop()
                audioRecorder.release()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 完成录制
     */
    fun complete() {
        Logger.d("mp3_recorder", "complete ===========state = ${recordState.get()}")
        // A complete() that arrives before any chunk has been read, with the state still UNINIT or
        // READY, is treated as a failure.
        if (recordState.get() == STATE_UNINIT || recordState.get() == STATE_READY) {
            markFail()
        } else {
            audioManager.abandonAudioFocus(null) //释放音频焦点

            isRecording.set(false) //标记录制结束
            synchronized(lock) { lock.notifyAll() }
            endTime = SystemClock.elapsedRealtime() //记录结束时间
        }
    }

    /**
     * 编码单元
     */
    class EncodeBuffer(private val rawData: ShortArray,
                       /** 读取大小。  */
                       val readSize: Int) {

        /**
         * Returns the stored array itself, without copying it.
         */
        val data: ShortArray
            get() = rawData
    }


}
