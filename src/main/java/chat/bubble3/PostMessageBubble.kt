/*
 * Binds a post message into a chat bubble whose layout holds two view sets, chosen by the
 * message's direct value. A direct of 1 uses the thumbnail/userAvatar/ownerName set, and any other
 * value uses the roundPhoto/likeText/shareIcon set. bindMessage switches the sets and loads the
 * preview through ImageLoaderFactory with a Glide listener. It then fills in the count, duration,
 * comment and date, and finally hands off to the base class. Missing image files are remembered by
 * post id in the app-wide postDeletedIdList, which later binds read so they can show the
 * placeholder without loading.
 */
package chat.bubble3

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePost
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostImage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostVideo

import com.bumptech.glide.request.target.Target as GlideTarget

import app.binding.ProfileDetailBinding4
import app.binding.StatsTextBinding

import app.chat2.MessageAdapter

import app.format.TimeFormatter

import app.image4.ImageLoaderFactory

import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll

import chat.bubble.MessageBubble
import chat.bubble.ReceiptBubble

import java.io.FileNotFoundException
import java.text.ParseException

class PostMessageBubble(
  context: Context,
  messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : ReceiptBubble<ProfileDetailBinding4>(context, messageBubbleProvider) {
  /**
   * Installs one shared long-click listener on eight views. A long press on any view in a group
   * reports all four views of that group to adapterListener, together with the holder's adapter
   * position. Example: pressing likeText sends roundPhoto, likeText, shareIcon and the
   * secondActionBar root.
   */
  private fun setLongClickListeners() {
    val onLongClickListener = View.OnLongClickListener { v: View? ->
      if (v == null || viewHolder == null) return@OnLongClickListener false
      if (viewHolder!!.get() == null) return@OnLongClickListener false
      if (adapterListener == null || binding == null) return@OnLongClickListener false
      if (v == (binding as ProfileDetailBinding4?)?.userAvatar || v == (binding as ProfileDetailBinding4?)?.ownerName || v == (binding as ProfileDetailBinding4?)?.coverImage || v == (binding as ProfileDetailBinding4?)?.actionBar?.root) {
        adapterListener!!.onItemSelected(
          this@PostMessageBubble, listOf(
            (binding as ProfileDetailBinding4?)!!.userAvatar,
            (binding as ProfileDetailBinding4?)!!.ownerName,
            (binding as ProfileDetailBinding4?)!!.coverImage,
            (binding as ProfileDetailBinding4?)!!.actionBar.root
          ),
          (viewHolder!!.get()!! as MessageAdapter.MessageViewHolder).adapterPosition
        )
      } else if (v == (binding as ProfileDetailBinding4?)?.roundPhoto || v == (binding as ProfileDetailBinding4?)?.likeText || v == (binding as ProfileDetailBinding4?)?.shareIcon || v == (binding as ProfileDetailBinding4?)?.secondActionBar?.root) {
        adapterListener!!.onItemSelected(
          this@PostMessageBubble, listOf(
            (binding as ProfileDetailBinding4?)!!.roundPhoto,
            (binding as ProfileDetailBinding4?)!!.likeText,
            (binding as ProfileDetailBinding4?)!!.shareIcon,
            (binding as ProfileDetailBinding4?)!!.secondActionBar.root
          ),
          (viewHolder!!.get()!! as MessageAdapter.MessageViewHolder).adapterPosition
        )
      }
      // The press is consumed even when v matches neither group, so no other long-click handling
      // runs for it.
      true
    }
    (binding as ProfileDetailBinding4?)?.userAvatar?.setOnLongClickListener(onLongClickListener)
    (binding as ProfileDetailBinding4?)?.ownerName?.setOnLongClickListener(onLongClickListener)
    (binding as ProfileDetailBinding4?)?.coverImage?.setOnLongClickListener(onLongClickListener)
    (binding as ProfileDetailBinding4?)?.actionBar?.root?.setOnLongClickListener(onLongClickListener)
    (binding as ProfileDetailBinding4?)?.roundPhoto?.setOnLongClickListener(onLongClickListener)
    (binding as ProfileDetailBinding4?)?.likeText?.setOnLongClickListener(onLongClickListener)
    (binding as ProfileDetailBinding4?)?.shareIcon?.setOnLongClickListener(onLongClickListener)
    (binding as ProfileDetailBinding4?)?.secondActionBar?.root?.setOnLongClickListener(
      onLongClickListener
    )
  }

  /**
   * A direct value of 1 selects one layout and any other value selects the second. Each branch
   * must show its own views and hide the other layout's, so a reused bubble never keeps the
   * previous message's views.
   */
  // Incremented on every bind so that image callbacks from an earlier bind are ignored.
  private var bindGeneration = 0

  override fun bindMessage(position: Int, msg: ShsMessage) {
    // The listeners below capture this value. A later bind raises bindGeneration, so a stale
    // callback sees a mismatch and returns true. In Glide, returning true marks the event as
    // handled and keeps it from reaching a target that now shows another message.
    val generation = ++bindGeneration
    val binding = binding as ProfileDetailBinding4?
    if (msg.direct != 1) {
      // On the non-1 side, this shows the roundPhoto group and hides every direct-1 view,
      // including thumbnail.
      visibleAll(
        binding?.roundPhoto,
        binding?.likeText,
        binding?.shareIcon,
        binding?.secondActionBar?.root
      )
      goneAll(
        binding?.thumbnail, binding?.userAvatar,
        binding?.contentGroup, binding?.ownerLevel, binding?.ownerName, binding?.coverImage,
        binding?.actionBar?.root, binding?.roundIcon, binding?.ownerId
      )
      // Send progress and the close icon are refreshed only on this side; the direct-1 branch
      // hides both outright.
      updateSendStatus(msg.status, binding?.progressBar, binding?.closeIcon)
      updateBubbleState(position, msg)
      trackResendViews(
        binding?.roundPhoto, binding?.detailText, binding?.liveBadge,
        binding?.unlockText, binding?.bottomDivider, binding?.playIcon, binding?.commentText,
        binding?.shareIcon, binding?.secondActionBar?.root, binding?.likeText
      )
    } else {
      visibleAll(
        binding?.thumbnail, binding?.userAvatar, binding?.ownerName, binding?.coverImage,
        binding?.actionBar?.root
      )
      goneAll(
        binding?.roundPhoto, binding?.detailText, binding?.footerGroup, binding?.likeText,
        binding?.shareIcon, binding?.secondActionBar?.root, binding?.playIcon, binding?.commentText
      )
      binding?.progressBar?.visibility = View.GONE
      binding?.closeIcon?.visibility = View.GONE
      trackLongClickViews(
        binding?.userAvatar,
        binding?.ownerLevel,
        binding?.ownerBadge,
        binding?.unlockedText,
        binding?.roundDivider,
        binding?.roundIcon,
        binding?.ownerId,
        binding?.coverImage,
        binding?.actionBar?.root,
        binding?.ownerName
      )
    }

    // Only image and video posts carry a preview URL. Any other message type gets null and falls
    // through to the placeholder below.
    val sharePicUrl: String? = if (msg is ShsMessagePostImage) {
      msg.image
    } else if (msg is ShsMessagePostVideo) {
      msg.image
    } else {
      null
    }
    val pid: String? = if (msg is ShsMessagePost) msg.pid else null

    // 检查图片是否已因文件不存在而被永久标记为失败，如果是则直接显示占位图
    val imageDeleted = pid != null && !pid.isEmpty()
            && GalnoToApplication.getAppRunCache().postDeletedIdList.contains(pid)

    // A pid already in postDeletedIdList skips loading entirely, so a file known to be missing is not
    // requested on every rebind.
    if (imageDeleted) {
      // In the known-missing case, the placeholder is set, the count and duration views are
      // hidden, and the playIcon/commentText pair is shown. onStatusChanged repeats these same
      // steps for refresh_post_deleted, so the two must change together.
      if (msg.direct != 1) {
        binding?.roundPhoto?.setImageResource(R.drawable.img_default_photo)
        binding?.detailText?.let { goneAll(it) }
        binding?.footerGroup?.let { goneAll(it) }
        visibleAll(binding?.playIcon, binding?.commentText)
      } else {
        binding?.userAvatar?.setImageResource(R.drawable.img_default_photo)
        binding?.ownerLevel?.let { goneAll(it) }
        binding?.contentGroup?.let { goneAll(it) }
        visibleAll(binding?.roundIcon, binding?.ownerId)
      }
    } else if (msg.direct != 1) {
      // Hides the missing-file views that a previous bind may have left visible on a reused
      // bubble.
      goneAll(binding?.playIcon, binding?.commentText)
      if ((msg is ShsMessagePostImage)) {
        // A null count is treated as one. Example: imgCount 3 shows "3张" in detailText, while
        // imgCount 1 or null hides it.
        if ((msg.imgCount ?: 1) > 1) {
          binding?.detailText?.let { visibleAll(it) }
          binding?.detailText?.text = (msg.imgCount ?: 1).toString() + "张"
        } else {
          binding?.detailText?.let { goneAll(it) }
        }
        binding?.footerGroup?.let { goneAll(it) }
      } else if ((msg is ShsMessagePostVideo)) {
        binding?.footerGroup?.let { visibleAll(it) }
        binding?.unlockText?.text = TimeFormatter.formatElapsedClock(msg.dur)
        binding?.detailText?.let { goneAll(it) }
      }
      binding?.roundPhoto?.visibility = View.VISIBLE
      if (sharePicUrl != null && !sharePicUrl.isEmpty()) {
        val finalPid = pid
        val listener: RequestListener<Drawable> = object : RequestListener<Drawable> {
          override fun onLoadFailed(
            e: GlideException?, model: Any?,
            target: GlideTarget<Drawable>,
            isFirstResource: Boolean
          ): Boolean {
            // A callback from an earlier bind is swallowed, so it cannot draw over the current
            // message.
            if (generation != bindGeneration) return true
            if (e != null) {
              val rootCauses = e.rootCauses
              // Only the first root cause is checked. Any other failure leaves the pid unrecorded,
              // so the next bind tries the load again.
              if (rootCauses != null && !rootCauses.isEmpty()
                  && e.rootCauses[0] is FileNotFoundException)
              {
                // 文件不存在，永久标记为失败
                if (finalPid != null && !finalPid.isEmpty()) {
                  // Recording the pid makes every later bind of this post, in any bubble, take the
                  // imageDeleted path.
                  GalnoToApplication.getAppRunCache().postDeletedIdList.add(finalPid)
                }
                // Reads binding at callback time instead of using the local captured at bind time.
                val currentBinding = this@PostMessageBubble.binding as ProfileDetailBinding4?
                currentBinding?.roundPhoto?.setImageResource(R.drawable.img_default_photo)
                visibleAll(currentBinding?.playIcon, currentBinding?.commentText)
              }
            }
            // Returning false lets Glide continue its normal failure handling on the target.
            return false
          }

          override fun onResourceReady(resource: Drawable, model: Any, target: GlideTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            if (generation != bindGeneration) return true
            (this@PostMessageBubble.binding as ProfileDetailBinding4?)?.roundPhoto?.setImageResource(R.drawable.img_default_photo)
            return false
          }
        }
        // The request size comes from two dimension resources converted to whole pixels by
        // toInt(), which truncates.
        val loader = ImageLoaderFactory.forUrl(sharePicUrl, context, binding?.roundPhoto)
        if (loader != null) {
          loader.loadCommentWithListener(
            R.drawable.img_default_photo,
            context.resources.getDimension(R.dimen.theme_common_size_50sp).toInt(),
            context.resources.getDimension(R.dimen.theme_common_size_40sp).toInt(),
            listener
          )
        }
      } else {
        binding?.roundPhoto?.setImageResource(R.drawable.img_default_photo)
      }
    } else {
      // Mirrors the non-1 branch on the direct-1 views: ownerLevel holds the count, contentGroup
      // holds the duration, and roundIcon/ownerId mark a missing file.
      goneAll(binding?.roundIcon, binding?.ownerId)
      if ((msg is ShsMessagePostImage)) {
        if ((msg.imgCount ?: 1) > 1) {
          binding?.ownerLevel?.let { visibleAll(it) }
          binding?.ownerLevel?.text = (msg.imgCount ?: 1).toString() + "张"
        } else {
          binding?.ownerLevel?.let { goneAll(it) }
        }
        binding?.contentGroup?.let { goneAll(it) }
      } else if ((msg is ShsMessagePostVideo)) {
        binding?.contentGroup?.let { visibleAll(it) }
        binding?.unlockedText?.text = TimeFormatter.formatElapsedClock(msg.dur)
        binding?.ownerLevel?.let { goneAll(it) }
      }
      binding?.userAvatar?.visibility = View.VISIBLE
      if (sharePicUrl != null && !sharePicUrl.isEmpty()) {
        val finalPid = pid
        val listener: RequestListener<Drawable> = object : RequestListener<Drawable> {
          override fun onLoadFailed(
            e: GlideException?, model: Any?,
            target: GlideTarget<Drawable>,
            isFirstResource: Boolean
          ): Boolean {
            // Same stale-bind guard and missing-file handling as the non-1 listener, applied to
            // userAvatar and the roundIcon/ownerId pair.
            if (generation != bindGeneration) return true
            if (e != null) {
              val rootCauses = e.rootCauses
              if (rootCauses != null && !rootCauses.isEmpty()
                  && e.rootCauses[0] is FileNotFoundException)
              {
                // 文件不存在，永久标记为失败
                if (finalPid != null && !finalPid.isEmpty()) {
                  GalnoToApplication.getAppRunCache().postDeletedIdList.add(finalPid)
                }
                val currentBinding = this@PostMessageBubble.binding as ProfileDetailBinding4?
                currentBinding?.userAvatar?.setImageResource(R.drawable.img_default_photo)
                visibleAll(currentBinding?.roundIcon, currentBinding?.ownerId)
              }
            }
            return false
          }

          override fun onResourceReady(resource: Drawable, model: Any, target: GlideTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            if (generation != bindGeneration) return true
            (this@PostMessageBubble.binding as ProfileDetailBinding4?)?.userAvatar?.setImageResource(R.drawable.img_default_photo)
            return false
          }
        }
        val loader = ImageLoaderFactory
          .forUrl(sharePicUrl, context, binding?.userAvatar)
        if (loader != null) {
          loader.loadCommentWithListener(
            R.drawable.img_default_photo,
            context.resources.getDimension(R.dimen.theme_common_size_50sp).toInt(),
            context.resources.getDimension(R.dimen.theme_common_size_40sp).toInt(),
            listener
          )
        }
      } else {
        binding?.userAvatar?.setImageResource(R.drawable.img_default_photo)
      }
    }
    if ((msg is ShsMessagePost)) {
      // Both sides' badge and action-bar views are passed along with direct. Which of them are
      // used is decided inside BadgeBinder.
      BadgeBinder.bindBadge(
        context,
        msg.direct,
        msg.emoji,
        msg.comment,
        getGender(msg.fromId),
        binding?.coverImage,
        binding?.shareIcon,
        binding?.actionBar?.root,
        binding?.actionBar?.labelText,
        binding?.secondActionBar?.root,
        binding?.secondActionBar?.labelText
      )
      // The comment goes to ownerName on the direct-1 side and to likeText otherwise. An empty or
      // null comment hides that view, so a reused bubble never shows the previous text.
      if (!msg.comment.isNullOrEmpty()) {
        val commentText =
          if (msg.direct == 1) binding?.ownerName else binding?.likeText
        commentText?.visibility = View.VISIBLE
        commentText?.text = (msg as ShsMessagePost).comment
      } else {
        val commentText =
          if (msg.direct == 1) binding?.ownerName else binding?.likeText
        commentText?.visibility = View.GONE
      }
      // An empty visibleUids shows the date on every bubble, while a non-empty one shows it only
      // for the uuids it lists. Example: with visibleUids {a}, footerText is hidden for uuid b.
      if (!bubbleProvider.visibleUids.isEmpty()
          && !bubbleProvider.visibleUids.contains(msg.uuid)
      ) {
        binding?.footerText?.visibility = View.GONE
      } else {
        binding?.footerText?.visibility = View.VISIBLE
        try {
          binding?.footerText?.text = TimeFormatter.formatRelativeDate(msg.createTime)
        } catch (e: ParseException) {
          binding?.footerText?.visibility = View.GONE
        }
      }
    }

    // Runs last, after every view of this bubble has been set for the new message.
    super.bindMessage(position, msg)
  }

  override fun onStatusChanged(position: Int, msg: ShsMessage, type: String) {
    val binding = binding as ProfileDetailBinding4?
    if ("refresh_status" == type) {
      // This checks direct == 0 rather than != 1. A message whose direct is neither 0 nor 1 uses
      // the non-1 layout but gets no send-status refresh here.
      if (msg.direct == 0) {
        updateSendStatus(msg.status, binding?.progressBar, binding?.closeIcon)
        updateBubbleState(position, msg)
      }
    } else if ("refresh_post_deleted" == type) {
      // 图片/原始消息已删除，直接显示占位图
      if ((msg is ShsMessagePostImage) || (msg is ShsMessagePostVideo)) {
        // Same placeholder steps as bindMessage's imageDeleted branch. This path does not add the
        // pid to postDeletedIdList, so a later rebind loads the image again unless the id is
        // already listed.
        if (msg.direct != 1) {
          binding?.roundPhoto?.setImageResource(R.drawable.img_default_photo)
          binding?.detailText?.let { goneAll(it) }
          binding?.footerGroup?.let { goneAll(it) }
          visibleAll(binding?.playIcon, binding?.commentText)
        } else {
          binding?.userAvatar?.setImageResource(R.drawable.img_default_photo)
          binding?.ownerLevel?.let { goneAll(it) }
          binding?.contentGroup?.let { goneAll(it) }
          visibleAll(binding?.roundIcon, binding?.ownerId)
        }
      }
    } else {
      // Every other status type goes to the base class.
      super.onStatusChanged(position, msg, type)
    }
  }

  override fun createBinding(): StatsTextBinding? {
    // Returns a binding nested inside the main layout's binding, so the result is null until
    // binding has been set.
    return (binding as ProfileDetailBinding4?)?.thirdActionBar
  }

  override fun createBinding(parent: ViewGroup): ProfileDetailBinding4 {
    // Passing false means parent only supplies layout parameters; the view is not added to it
    // here.
    return ProfileDetailBinding4.inflate(LayoutInflater.from(context), parent, false)
  }

  override fun getPhotoView(): ImageView? = (binding as ProfileDetailBinding4?)?.thumbnail

  /**
   * Registers the click, long-click and resend targets on the inflated binding.
   * setLongClickListeners reads binding when it runs, so binding must already be set here or no
   * long-click listeners are installed.
   */
  override fun inflateViews(rootView: View) {
    val binding = binding as ProfileDetailBinding4?
    setClickView(binding?.thumbnail)
    setClickListeners(binding?.userAvatar, binding?.roundPhoto)
    setLongClickView(binding?.thumbnail)
    setLongClickListeners()
    setResendClickView(binding?.closeIcon)
    trackClickViews(binding?.footerText, binding?.thumbnail, binding?.progressBar, binding?.closeIcon)
  }
}
