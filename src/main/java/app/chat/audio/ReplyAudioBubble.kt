/*
 * Binds a reply bubble for an audio message. It shows the sender prefix, the clip length in
 * seconds, a play animation and an optional timestamp, in one of two view sets chosen by
 * message.direct. bindMessage fills the whole bubble from a ShsMessageReplyAudio. onStatusChanged
 * patches only the part a status string names. The audioPlaying flag, set through setPlaying, is
 * read by both methods to decide whether the animation should run. inflateViews wires the click
 * handling once per inflated binding, and the three sub-binding getters hand included layouts to
 * the base class.
 */
package app.chat.audio

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.binding.AvatarItemBinding2
import app.binding.MainContentBinding
import app.binding.ProfileHeaderBinding4
import app.binding.StatsTextBinding

import app.format.TimeFormatter

import app.gesture.fling.DebouncedClickListener

import app.view3.gone
import app.view3.visibleAll
import app.view3.goneAll
import app.view3.visible

import chat.bubble.MessageBubble

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyAudio
import com.zendator.galnoto.tools.ChatHelper

import java.text.ParseException

/**
 * Every view access goes through the nullable binding, so each call does nothing for the views it
 * cannot reach when binding is null.
 */
class ReplyAudioBubble(
   context: Context,
   messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : ReplyUrlBubble<MainContentBinding>(context, messageBubbleProvider) {
   /**
    * Only changes through setPlaying. Setting it does not touch any view, so it takes effect on
    * the next bindMessage or "refresh_audio_anim" status.
    */
   private var audioPlaying = false

   override fun bindMessage(position: Int, message: ShsMessage) {
      // An unchecked cast: any other ShsMessage type throws ClassCastException here.
      val audio = message as ShsMessageReplyAudio
      var duration: Int
      if (audio.dur - audio.dur > 0) {
         duration = audio.dur + 1
      } else {
         duration = audio.dur
      }
      // The displayed length is capped at 58 seconds
      if (duration > 58) {
         duration = 58
      }
      val direct = message.direct
      var prefix = ""
      // direct == 1 uses the frame, panelOne, titleText, textOne and imageOne set. Any other value
      // uses rowOne, panelTwo, subtitleText, textTwo and imageTwo, plus send status and resend
      // views.
      if (direct == 1) {
         binding?.frame?.visibility = View.VISIBLE
         binding?.rowOne?.visibility = View.GONE
         // The flag counts only when the extension value is an actual Boolean true. A missing key
         // or a value of another type falls through to normal display.
         if (message.localExtension["message_local_revoke"] is Boolean &&
            message.localExtension["message_local_revoke"] as Boolean
         ) {
            goneAll(binding?.textOne)
            goneAll(binding?.imageOne)
            binding?.titleText?.text = "该消息已被撤回"
         } else {
            visibleAll(binding?.textOne)
            visibleAll(binding?.imageOne)
            val titleText = binding?.titleText
            if (titleText != null) {
               val uid = audio.uid
               // A team member's display name is used only when it is non-empty; otherwise prefix
               // stays "" and the title is cleared. Without a uid or member, the label comes from
               // ChatHelper, with a null from treated as 1.
               if (uid != null && bubbleProvider.getTeamMember(uid) != null) {
                  val name = getDisplayName(uid)
                  if (name.length > 0) {
                     prefix = name + "："
                  }
               } else {
                  val from = audio.from
                  prefix = ChatHelper.getCombinedLabel(1, from ?: 1, getGender())
               }
               titleText.text = prefix
            }
            binding?.textOne?.text = String.format("%d\"", duration)
            // When playing, an AnimationDrawable already on the image is resumed rather than
            // replaced. Otherwise a fresh one is loaded and started.
            if (audioPlaying) {
               val drawable = binding?.imageOne?.drawable
               if (drawable is AnimationDrawable) {
                  if (!drawable.isRunning) {
                     drawable.start()
                  }
               } else {
                  val animation = ContextCompat.getDrawable(context, 2131230837) as AnimationDrawable?
                  binding?.imageOne?.setImageDrawable(animation)
                  animation!!.start()
               }
            } else {
               // When stopped, the static image is restored only if the current drawable is an
               // AnimationDrawable. Any other drawable is left as it is.
               val drawable = binding?.imageOne?.drawable
               if (drawable is AnimationDrawable) {
                  if (drawable.isRunning) {
                     drawable.stop()
                  }
                  binding?.imageOne?.setImageResource(2131232304)
               }
            }
         }
         trackLongClickViews(binding?.panelOne)
      } else {
         binding?.frame?.visibility = View.GONE
         binding?.rowOne?.visibility = View.VISIBLE
         // Send status and bubble state are refreshed only for this direction, matching the
         // "refresh_status" branch below.
         updateSendStatus(message.status, binding?.progress, binding?.imageThree)
         updateBubbleState(position, message)
         if (message.localExtension["message_local_revoke"] is Boolean &&
            message.localExtension["message_local_revoke"] as Boolean
         ) {
            goneAll(binding?.textTwo)
            goneAll(binding?.imageTwo)
            binding?.subtitleText?.text = "该消息已被撤回"
         } else {
            visibleAll(binding?.textTwo)
            visibleAll(binding?.imageTwo)
            val subtitleText = binding?.subtitleText
            if (subtitleText != null) {
               val uid = audio.uid
               if (uid != null && bubbleProvider.getTeamMember(uid) != null) {
                  val name = getDisplayName(uid)
                  if (name.length > 0) {
                     prefix = name + "："
                  }
               } else {
                  val from = audio.from
                  prefix = ChatHelper.getCombinedLabel(0, from ?: 1, getGender())
               }
               subtitleText.text = prefix
            }
            binding?.textTwo?.text = String.format("%d\"", duration)
            if (audioPlaying) {
               val drawable = binding?.imageTwo?.drawable
               if (drawable is AnimationDrawable) {
                  if (!drawable.isRunning) {
                     drawable.start()
                  }
               } else {
                  val animation = ContextCompat.getDrawable(context, 2131230837) as AnimationDrawable?
                  binding?.imageTwo?.setImageDrawable(animation)
                  animation!!.start()
               }
            } else {
               val drawable = binding?.imageTwo?.drawable
               if (drawable is AnimationDrawable) {
                  if (drawable.isRunning) {
                     drawable.stop()
                  }
                  binding?.imageTwo?.setImageResource(2131232304)
               }
            }
         }
         trackResendViews(binding?.panelTwo)
      }
      // The relative timestamp appears only for messages whose uuid is in the provider's
      // visibleUids. If formatting throws ParseException, the view is hidden instead of showing
      // stale text.
      if (!bubbleProvider.visibleUids.isEmpty() && bubbleProvider.visibleUids.contains(message.uuid)) {
         binding?.textThree?.visibility = View.VISIBLE
         try {
            binding?.textThree?.text = TimeFormatter.formatRelativeDate(message.createTime)
         } catch (e: ParseException) {
            binding?.textThree?.visibility = View.GONE
         }
      } else {
         binding?.textThree?.visibility = View.GONE
      }
      // Runs after all of this class's view updates, so the base binding sees the views already
      // filled.
      super.bindMessage(position, message)
   }

   /**
    * Patches the current views for one status string without a full rebind; unknown strings go to
    * the base class.
    */
   override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
      when (status) {
         "refresh_audio_anim" -> {
            if (message.direct == 1) {
               if (audioPlaying) {
                  val drawable = binding?.imageOne?.drawable
                  if (drawable is AnimationDrawable) {
                     if (!drawable.isRunning) {
                        drawable.start()
                     }
                     return
                  }
                  val animation = ContextCompat.getDrawable(context, 2131230837) as AnimationDrawable?
                  binding?.imageOne?.setImageDrawable(animation)
                  animation?.start()
                  return
               }
               val drawable = binding?.imageOne?.drawable
               if (drawable is AnimationDrawable) {
                  if (drawable.isRunning) {
                     drawable.stop()
                  }
                  binding?.imageOne?.setImageResource(2131232304)
               }
               return
            }
            if (audioPlaying) {
               val drawable = binding?.imageTwo?.drawable
               if (drawable is AnimationDrawable) {
                  if (!drawable.isRunning) {
                     drawable.start()
                  }
                  return
               }
               val animation = ContextCompat.getDrawable(context, 2131230837) as AnimationDrawable?
               binding?.imageTwo?.setImageDrawable(animation)
               animation?.start()
               return
            }
            val drawable = binding?.imageTwo?.drawable
            if (drawable is AnimationDrawable) {
               if (drawable.isRunning) {
                  drawable.stop()
               }
               binding?.imageTwo?.setImageResource(2131232304)
            }
         }
         "replied_message_revoke_payload" -> {
            if (message.direct == 1) {
               if (message.localExtension["message_local_revoke"] is Boolean &&
                  message.localExtension["message_local_revoke"] as Boolean
               ) {
                  goneAll(binding?.textOne)
                  goneAll(binding?.imageOne)
                  binding?.titleText?.text = "该消息已被撤回"
               }
               return
            }
            if (message.localExtension["message_local_revoke"] is Boolean &&
               message.localExtension["message_local_revoke"] as Boolean
            ) {
               goneAll(binding?.textTwo)
               goneAll(binding?.imageTwo)
               binding?.subtitleText?.text = "该消息已被撤回"
            }
         }
         "refresh_status" -> {
            // Applies only when direct is 0, the side that has the progress and resend views.
            if (message.direct == 0) {
               updateSendStatus(message.status, binding?.progress, binding?.imageThree)
               updateBubbleState(position, message)
            }
         }
         else -> super.onStatusChanged(position, message, status)
      }
   }

   /**
    * Each of the three getters returns an included layout of the main binding, or null while
    * binding is null.
    */
   override fun createBinding(): StatsTextBinding? {
      return binding?.bottomInclude
   }

   override fun createSelfBinding(): AvatarItemBinding2? {
      return binding?.topInclude
   }

   override fun createOtherBinding(): ProfileHeaderBinding4? {
      return binding?.middleInclude
   }

   /**
    * A single debounced listener is shared by the six reply views. Each click reports
    * "reply_click" with the holder's adapterPosition. Both viewHolder and the value its get()
    * returns must be non-null at click time, or the !! throws.
    */
   override fun inflateViews(root: View) {
      setClickView(binding?.avatar)
      setClickListeners(binding?.panelOne, binding?.panelTwo)
      setLongClickView(binding?.avatar)
      setLongClickListeners(binding?.panelOne, binding?.panelTwo)
      setResendClickView(binding?.imageThree)
      val listener = DebouncedClickListener { view ->
         if (view != null) {
            eventListener?.onItemAction("reply_click", view, viewHolder!!.get()!!.adapterPosition, null)
         }
      }
      binding?.titleText?.setOnClickListener(listener)
      binding?.subtitleText?.setOnClickListener(listener)
      binding?.textOne?.setOnClickListener(listener)
      binding?.textTwo?.setOnClickListener(listener)
      binding?.imageOne?.setOnClickListener(listener)
      binding?.imageTwo?.setOnClickListener(listener)
      // Registers the timestamp, avatar, progress and resend views with the base class's click
      // tracking.
      trackClickViews(binding?.textThree, binding?.avatar, binding?.progress, binding?.imageThree)
   }

   override fun createBinding(parent: ViewGroup): MainContentBinding {
      // Passing parent with attachToRoot false gives the inflated root its layout params without
      // adding it to parent.
      return MainContentBinding.inflate(LayoutInflater.from(context), parent, false)
   }

   fun setPlaying(playing: Boolean) {
      this.audioPlaying = playing
   }

   override fun getPhotoView(): ImageView? {
      return binding?.avatar
   }

   override fun getNameView(): TextView? {
      // The base class receives emojiText as this bubble's name view.
      return binding?.emojiText
   }
}
