/*
 * Renders the face-detect emotion message in one of three layouts, optionally with its timestamp.
 * createHolder binds the lateinit views, the photo and content listeners and one throttled click
 * shared by both emotion texts, so it must run before refreshHolder. refreshHolder picks the
 * layout from the message direction and the own profile's isShe(), fills the emotion summary from
 * the own user's faceState, and shows the time only for messages whose uuid the provider lists.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.tools.ext.getString
import app.util.CollectionUtils
import java.text.ParseException
import listener.SlowClickListener

class FaceDetectBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider,
) :
    MessageBubble(context, messageBubbleProvider) {

    companion object {
        /**
         * Action key sent to customClick when either emotion summary text is tapped.
         */
        const val FACE_DETECT = "face_detect"
    }

    private lateinit var tvTime: TextView
    private lateinit var llIn: LinearLayout
    private lateinit var groupIn: Group
    private lateinit var tvFaceControl: TextView
    private lateinit var llInShe: LinearLayout
    private lateinit var tvInSheContent: TextView
    private lateinit var tvSheFaceControl: TextView
    private lateinit var _ivPhoto: ImageView
    private lateinit var tvFaceOut: TextView


    override fun getLayoutId(): Int = R.layout.item_face_detect

    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {

    }


    override fun refreshHolder(position: Int, message: ShsMessage) {
        // A direct value of 1 shows one of the two emotion layouts and hides the plain text; any
        // other value shows only the text naming the sender.
        if (message.direct == 1) {
            tvFaceOut.visibility = View.GONE
            // The own profile's isShe() picks the llInShe layout over groupIn and llIn; both
            // branches build the summary text the same way.
            if (AccountRuntimeServices.myProfileStore.get().isShe()) {
                groupIn.visibility = View.GONE
                llInShe.visibility = View.VISIBLE
                // Default text kept for faceState values other than 1, 2 and 3, such as 0.
                var string = GalnoToApplication.instance.getString(R.string.self_emotions_happy_summary)
                when (AccountRuntimeServices.myProfileStore.get().user.faceState) {
                    1 -> {
                        string = GalnoToApplication.instance.getString(R.string.other_emotions_happy_summary)
                        // The format argument is a pronoun picked by this bubble's isShe(), not by
                        // the own profile.
                        string = String.format(string, if (isShe()) "她" else "他")
                    }

                    2 -> {
                        string = GalnoToApplication.instance.getString(R.string.self_emotions_angry_summary)
                    }

                    3 -> {
                        string = GalnoToApplication.instance.getString(R.string.other_emotions_angry_summary)
                        string = String.format(string, if (isShe()) "她" else "他")
                    }
                }
                tvSheFaceControl.text = string
                // Registers the container that is shown for the left scale animation.
                addLeftScaleAnimatorView(llInShe)
            } else {
                groupIn.visibility = View.VISIBLE
                llInShe.visibility = View.GONE
                var string = GalnoToApplication.instance.getString(R.string.self_emotions_happy_summary)
                when (AccountRuntimeServices.myProfileStore.get().user.faceState) {
                    1 -> {
                        string = GalnoToApplication.instance.getString(R.string.other_emotions_happy_summary)
                        string = String.format(string, if (isShe()) "她" else "他")
                    }

                    2 -> {
                        string = GalnoToApplication.instance.getString(R.string.self_emotions_angry_summary)
                    }

                    3 -> {
                        string = GalnoToApplication.instance.getString(R.string.other_emotions_angry_summary)
                        string = String.format(string, if (isShe()) "她" else "他")
                    }
                }
                tvFaceControl.text = string
                addLeftScaleAnimatorView(llIn)
            }
        } else {
            groupIn.visibility = View.GONE
            llInShe.visibility = View.GONE
            tvFaceOut.visibility = View.VISIBLE
            tvFaceOut.text = getString(R.string.open_emotion_customer, getName(message.fromId))
        }

        // The timestamp appears only when the message uuid is in the provider's list; an empty
        // list hides it.
        if (!CollectionUtils.isEmpty(messageBubbleProvider.showTimeMsgIdList())
            && messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)
        ) {
            tvTime.visibility = View.VISIBLE
            try {
                tvTime.text = DateUtils.getMessageTime(message.createTime)
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        } else {
            tvTime.visibility = View.GONE
        }
    }

    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.tv_time)
        _ivPhoto = root.findViewById(R.id.iv_photo)
        tvFaceControl = root.findViewById(R.id.tv_face_control)
        groupIn = root.findViewById(R.id.group_in)
        tvFaceOut = root.findViewById(R.id.tv_face_out)
        llIn = root.findViewById(R.id.ll_in)
        llInShe = root.findViewById(R.id.ll_in_she)
        tvInSheContent = root.findViewById(R.id.tv_in_she_content)
        tvSheFaceControl = root.findViewById(R.id.tv_she_face_control)

        setPhotoClickListener(_ivPhoto)
        setContentLongClickListener(tvFaceOut)
        setPhotoLongClickListener(_ivPhoto)


        // One listener instance serves both emotion texts; it sends nothing once the weak holder
        // reference is cleared, and passes the holder's adapter position with no extra data.
        val slowClickListener = SlowClickListener {
            if (bubbleViewHolderWeakReference?.get() != null) {
                onMessageCustomClickListener?.customClick(FACE_DETECT, it!!, bubbleViewHolderWeakReference!!.get()!!.adapterPosition, null)
            }
        }

        tvFaceControl.setOnClickListener(slowClickListener)
        tvSheFaceControl.setOnClickListener(slowClickListener)


        // Only these views get the alpha animation; the emotion containers are animated by scale
        // in refreshHolder.
        addAlphaAnimatorView(tvTime, _ivPhoto, tvFaceOut)
    }

    override val ivPhoto: ImageView?
        get() {
        // Returns null until createHolder has assigned the photo view.
        return if (::_ivPhoto.isInitialized) _ivPhoto else null
    }
}
