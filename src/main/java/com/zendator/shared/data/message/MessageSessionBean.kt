package com.zendator.shared.data.message

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.shared.data.proguard.NotProguard

class MessageSessionBean(
    var sid: String = "",
    var uLike: Int = 0,
    var tLike: Int = 0,
    var status: Int = 4,
    var star: Int = 0,
    var unread: Boolean = false,
    var tagUnread: Boolean = false,
    var remind: Int? = null,
    var updateAt: Long = 0,
    var progress: Int = -1,//后台下发的审核结果
    var down: Int = 0,// -1:被标记为取消关注，0:正常，1：已取消关注，2：已屏蔽
    var messageNum: Int = 0,//会话总消息数
    val answer: Array<String>? = null,// 答案字段
    var lastPostAt: Long = 0, //最近发消息的时间
    var unreplyType: Int? = null, // 未回复、12小时未回复；有问无答；0：不回复不展示；1：未回复；12：12小时未回复
    var pinAt: Long? = null, // 置顶时间
    var setAt: Long? = null,  // 置前时间
    var draft: DraftMessageInput? = null, // 会话草稿
    var qabranch: Int? = null, // 当前为哪个快速问答的文案
    var recoverMethod: Int? = null, //后台下发的保护措施
    var cancelled: Boolean? = null,//被对方取消勾选
    var regard: Boolean? = null,//被对方关注
    ) : ShsSlimMessage("unkown", null, 0L, 0, null, "", "", false, null), NotProguard, Parcelable {
    /**
     * Uses setAt only when it is later than the last message time; a null setAt counts as 0, so
     * the result is just time.
     */
    val sortTime: Long
        get() = Math.max(this.setAt ?: 0, this.time)

    //是否还在服务保护时间内
    val isProbationTime: Boolean
        get() = progress in 0..2

    /**
     * 服务保护期结束
     */
    fun outTime(remind: Boolean, updateAt: Long) = isProbationTime && !remind && !timeInsideNow(updateAt, 172800000L)

    /**
     * True if timestamp is still in the future, or less than duration has passed since it.
     * Example: updateAt 3 days ago gives false for the 2-day window and true for the 9-day window.
     */
    private fun timeInsideNow(timestamp: Long, duration: Long): Boolean {
        val now = System.currentTimeMillis()
        return now < timestamp || duration > now - timestamp
    }

    /**
     * 会话是否应该移除
     */
    fun removeSession(): Boolean {
        // Sessions whose progress is outside 0..2 are never removed here.
        if (!isProbationTime) return false
        // 172800000 毫秒为 2 天，777600000 毫秒为 9 天
        remind?.let {
            // When remind is 1, the shorter 2-day window applies before the 9-day check below.
            if (it == 1 && !timeInsideNow(updateAt, 172800000L)) return true
        }
        if (!timeInsideNow(updateAt, 777600000L)) return true
        return false
    }

    /**
     * 设置最后一条信息，不替换更新时间
     */
    fun setSlimMessage(slimMessage: ShsSlimMessage) {
        from = slimMessage.from
        uid = slimMessage.uid
        text = slimMessage.text
        time = slimMessage.time
        type = slimMessage.type
        mid = slimMessage.mid
        uuid = slimMessage.uuid
        recalled = slimMessage.recalled
        // The draft is cleared only when from is 0 and type is "txt". Any other message keeps it.
        // updateAt is never touched.
        if (from == 0 && type == "txt") {
            draft = null
        }
    }

    /**
     * 会话列表未读点
     */
    fun unReadDot(): Boolean {
        // A remind of 1 or 2 counts as reminded, which keeps outTime false. A null remind counts
        // as not reminded.
        val remind = (remind == 1 || remind == 2)
        return !outTime(remind, updateAt) && unread && down != 1
    }

    // <editor-fold defaultstate="collapsed" desc="Parcelable 样版代码">
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, FLAG: Int) {
        dest.writeString(sid)
        dest.writeInt(uLike)
        dest.writeInt(tLike)
        dest.writeInt(status)
        dest.writeInt(star)
        dest.writeInt(if (unread) 1 else 0)
        dest.writeInt(if (tagUnread) 1 else 0)
        // Each nullable field is written as a flag, 0 for null or 1 for present, with the value
        // following only when the flag is 1.
        if (remind == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(remind!!)
        }
        dest.writeLong(updateAt)
        dest.writeInt(progress)
        dest.writeInt(down)
        dest.writeInt(messageNum)
        // writeStringArray accepts a null answer, and createStringArray gives it back as null.
        dest.writeStringArray(answer)
        dest.writeLong(lastPostAt)
        if (unreplyType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(unreplyType!!)
        }
        if (pinAt == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(pinAt!!)
        }
        if (setAt == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(setAt!!)
        }
        if (draft == null) dest.writeInt(0) else {
            dest.writeInt(1)
            draft!!.writeToParcel(dest, FLAG)
        }
        if (qabranch == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(qabranch!!)
        }
        if (recoverMethod == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(recoverMethod!!)
        }
        if (cancelled == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (cancelled!!) 1 else 0)
        }
        if (regard == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (regard!!) 1 else 0)
        }
        // The last message's fields follow, as ShsSlimMessage writes them.
        super.writeToParcel(dest, FLAG)
    }

    class Creator : Parcelable.Creator<MessageSessionBean> {
        override fun createFromParcel(source: Parcel): MessageSessionBean {
            // The reads must follow the exact order and types of writeToParcel. One field out of
            // step shifts every later read.
            return MessageSessionBean(
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt(),
                source.readLong(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.createStringArray(),
                source.readLong(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readLong(),
                if (source.readInt() == 0) null else source.readLong(),
                if (source.readInt() == 0) null else DraftMessageInput.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0
            ).apply {
                type = source.readString()!!
                text = source.readString()
                time = source.readLong()
                from = source.readInt()
                uid = source.readString()
                mid = source.readString()!!
                uuid = source.readString()!!
                recalled = source.readInt() != 0
                reply = source.readParcelable(ShsSlimMessage::class.java.classLoader)
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<MessageSessionBean>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageSessionBean> = Creator()
    }
    // </editor-fold>
}
