/*
 * Renders a chat bubble for a shared post whose preview is an image or a video thumbnail. It uses
 * the left-hand views when message.direct is 1 and the right-hand views otherwise. A full bind
 * toggles both sides' views, checks the app-wide deleted-post id list, loads the thumbnail through
 * ImageLoader with a Glide listener, binds like, reaction, comment and time, and then calls the
 * base class. A refresh keyed by a status string updates send state, receipts or the deleted
 * placeholder without reloading the image. The thumbnail callbacks share bindGeneration and can
 * add ids to the deleted-post list.
 */
package com.zendator.galnoto.message.bubble.post

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePost
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostImage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostVideo
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.message.bubble.MessageReceiptBubble
import databinding.PostImageBubbleBinding
import databinding.ReceiptBinding
import java.io.FileNotFoundException
import java.text.ParseException

/**
 * Extends MessageReceiptBubble, so right-side bubbles also show send progress, resend and read
 * receipts through showStatus, refreshReceipt and getReceiptBinding.
 */
@StabilityInferred(parameters = 1)
class PostImageBubbleProvider
(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageReceiptBubble<PostImageBubbleBinding>(context, messageBubbleProvider) {

    // Holders are recycled, so each branch shows one side's views and hides every view of the
    // other side. A new view added to one side must also be hidden in the other branch, or it
    // leaks into reused rows.
    // Incremented on every full bind so that image callbacks from an earlier bind are ignored.
    private var bindGeneration = 0

    // Full bind for a position, done in this order: side visibility, then the deleted or normal
    // preview, then post extras (like, reaction, comment, time), and super.refreshHolder last,
    // after every view here has been set.
    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Captured in a local so that each listener below closes over its own bind's value, rather
        // than reading the field when the callback fires.
        val generation = ++bindGeneration
        if (message.direct == 1) {
            visibleViews(
                binding?.ivPhoto, binding?.ivPostLeft, binding?.tvCommentLeft, binding?.ivLikeLeft,
                binding?.layoutReactionLeft?.root
            )
            // Hides every right-hand view, including the deleted icon and label, so a holder last
            // used for a right-side or deleted bubble shows nothing from it.
            goneViews(
                binding?.ivPostRight, binding?.tvImageCountRight, binding?.groupVideoRight, binding?.tvCommentRight,
                binding?.ivLikeRight, binding?.layoutReactionRight?.root, binding?.ivDeletedRight,
                binding?.tvDeletedRight
            )
            // Left-side bubbles have no send state, so the progress and resend indicators are
            // hidden directly instead of going through showStatus.
            binding?.progressBar?.visibility = View.GONE
            binding?.ivResend?.visibility = View.GONE
            // Registers the left-side content views for the base class's scale animation; the
            // right branch registers its own matching set.
            addLeftScaleAnimatorView(
                binding?.ivPostLeft, binding?.tvImageCountLeft, binding?.ivPlayLeft, binding?.tvDurationLeft,
                binding?.viewMaskLeft, binding?.ivDeletedLeft, binding?.tvDeletedLeft, binding?.ivLikeLeft,
                binding?.layoutReactionLeft?.root, binding?.tvCommentLeft
            )
        } else {
            // tvImageCountRight and the video group are not listed here; the preview step below
            // decides whether they show.
            visibleViews(
                binding?.ivPostRight, binding?.tvCommentRight, binding?.ivLikeRight,
                binding?.layoutReactionRight?.root
            )
            goneViews(
                binding?.ivPhoto, binding?.ivPostLeft, binding?.groupVideoLeft, binding?.tvImageCountLeft,
                binding?.tvCommentLeft, binding?.ivLikeLeft, binding?.layoutReactionLeft?.root,
                binding?.ivDeletedLeft, binding?.tvDeletedLeft
            )
            // Only the right side shows send progress or the resend icon from message.status, plus
            // the receipt for this position.
            showStatus(message.status, binding?.progressBar, binding?.ivResend)
            refreshReceipt(position, message)
            addRightScaleAnimatorView(
                binding?.ivPostRight, binding?.tvImageCountRight, binding?.ivPlayRight, binding?.tvDurationRight,
                binding?.viewMaskRight, binding?.ivDeletedRight, binding?.tvDeletedRight, binding?.ivLikeRight,
                binding?.layoutReactionRight?.root, binding?.tvCommentRight
            )
        }
        // Whichever of postImView and postVideoIm is non-null decides whether the image-count
        // badge or the video group is set below. If neither matches, the preview step touches
        // neither of them.
        val postImView = if (message is ShsMessagePostImage) {
            message
        } else {
            null
        }
        val postVideoIm = if (message is ShsMessagePostVideo) {
            message
        } else {
            null
        }
        // A video's image replaces the image post's path. With neither type, imgPath stays null
        // and the placeholder is shown.
        var imgPath = if (postImView != null) postImView.image else null
        if (postVideoIm != null) {
            imgPath = postVideoIm.image
        }
        val post = if (message is ShsMessagePost) {
            message
        } else {
            null
        }
        // Messages that are not posts, or posts with a null or empty pid, never take the deleted
        // branch.
        val pid = if (post != null) post.pid else null
        // The deleted list is shared app-wide and is filled by the load-failure handlers below.
        // Once one bubble finds a post's file missing, later binds of any message with that pid
        // skip loading and show the deleted state directly.
        if ((!pid.isNullOrEmpty()) && GalnoToApplication.getAppRunCache().postDeletedIdList.contains(
                pid
            )
        ) {
            // Deleted state for the message's side: placeholder in the preview, count badge and
            // video group hidden, deleted icon and label shown.
            if (message.direct == 1) {
                binding?.ivPostLeft?.setImageResource(R.drawable.img_bitmap_placeholder)
                binding?.tvImageCountLeft?.gone()
                binding?.groupVideoLeft?.gone()
                visibleViews(
                    binding?.ivDeletedLeft, binding?.tvDeletedLeft
                )
            } else {
                binding?.ivPostRight?.setImageResource(R.drawable.img_bitmap_placeholder)
                binding?.tvImageCountRight?.gone()
                binding?.groupVideoRight?.gone()
                visibleViews(
                    binding?.ivDeletedRight, binding?.tvDeletedRight
                )
            }
        } else {
            if (message.direct == 1) {
                // The normal state hides the deleted views explicitly, because a recycled holder
                // may still show them from an earlier deleted post.
                goneViews(
                    binding?.ivDeletedLeft, binding?.tvDeletedLeft
                )
                if (postImView != null) {
                    // A null imgCount counts as 1. Example: an imgCount of 3 shows "3张", while 1
                    // or null hides the badge.
                    if ((postImView.imgCount ?: 1) > 1) {
                        binding?.tvImageCountLeft?.visible()
                        binding?.tvImageCountLeft?.text = "${postImView.imgCount ?: 1}张"
                    } else {
                        binding?.tvImageCountLeft?.gone()
                    }
                    binding?.groupVideoLeft?.gone()
                } else if (postVideoIm != null) {
                    binding?.groupVideoLeft?.visible()
                    // DateUtils.videoDuration turns dur into the text of the duration label inside
                    // the video group.
                    binding?.tvDurationLeft?.text = DateUtils.videoDuration(postVideoIm.dur)
                    binding?.tvImageCountLeft?.gone()
                }
                binding?.ivPostLeft?.visibility = View.VISIBLE
                // 加载图片
                if (imgPath.isNullOrEmpty()) {
                    // Without a path no request is made, and the placeholder replaces whatever
                    // image a previous bind left in the view.
                    binding?.ivPostLeft?.setImageResource(R.drawable.img_bitmap_placeholder)
                } else {
                    // Starts the thumbnail request with the placeholder and two dimension
                    // resources, each converted to whole pixels by truncation. If urlCreate yields
                    // null, no request runs and nothing here resets the image view.
                    ImageLoader.urlCreate(imgPath, context, binding?.ivPostLeft)?.loadPostMsg(
                        R.drawable.img_bitmap_placeholder,
                        context.resources.getDimension(2131166072).toInt(),
                        context.resources.getDimension(2131166068).toInt(),
                        object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning true tells Glide the result is handled, so a stale
                                // load is not drawn into a view that now shows another message.
                                if (generation != bindGeneration) {
                                    return true
                                }
                                //加载成功
                                binding?.ivPostLeft?.setImageResource(R.drawable.img_bitmap_placeholder)
                                // Returning false lets Glide go on to deliver the loaded drawable
                                // to its target, after the placeholder set just above.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // A stale failure is consumed the same way, so an old error cannot
                                // mark the current bubble as deleted.
                                if (generation != bindGeneration) {
                                    return true
                                }
                                // Without an exception there is no cause to inspect. Returning
                                // false leaves Glide's own failure handling in place.
                                if (e == null) {
                                    return false
                                }
                                if (!e.rootCauses.isNullOrEmpty()) {
                                    // Only the first root cause is checked, and a
                                    // FileNotFoundException there is treated as the post having
                                    // been deleted.
                                    if (e.rootCauses[0] is FileNotFoundException) {
                                        // 文件不存在，显示删除页面
                                        if (!pid.isNullOrEmpty()) {
                                            // Recording the pid lets the deleted branch above
                                            // handle later binds of this post without another
                                            // request.
                                            GalnoToApplication.getAppRunCache().postDeletedIdList.add(pid)
                                        }
                                        binding?.ivPostLeft?.setImageResource(R.drawable.img_bitmap_placeholder)
                                        visibleViews(
                                            binding?.ivDeletedLeft, binding?.tvDeletedLeft
                                        )
                                    }
                                }
                                // Every path that reaches here returns false, even after the
                                // deleted views were shown, so Glide still runs its default
                                // failure handling on the target.
                                return false
                            }
                        })
                }
            } else {
                // Mirrors the left branch on the right-hand views, with the same deleted check,
                // badge rules and listener return values. A change to one branch needs the
                // matching change in the other to keep both sides consistent.
                goneViews(
                    binding?.ivDeletedRight, binding?.tvDeletedRight
                )
                if (postImView != null) {
                    if ((postImView.imgCount ?: 1) > 1) {
                        binding?.tvImageCountRight?.visible()
                        binding?.tvImageCountRight?.text = "${postImView.imgCount ?: 1}张"
                    } else {
                        binding?.tvImageCountRight?.gone()
                    }
                    binding?.groupVideoRight?.gone()
                } else if (postVideoIm != null) {
                    binding?.groupVideoRight?.visible()
                    binding?.tvDurationRight?.text = DateUtils.videoDuration(postVideoIm.dur)
                    binding?.tvImageCountRight?.gone()
                }
                binding?.ivPostRight?.visibility = View.VISIBLE
                // 加载图片
                if (imgPath.isNullOrEmpty()) {
                    binding?.ivPostRight?.setImageResource(R.drawable.img_bitmap_placeholder)
                } else {
                    ImageLoader.urlCreate(imgPath, context, binding?.ivPostRight)?.loadPostMsg(
                        R.drawable.img_bitmap_placeholder,
                        context.resources.getDimension(2131166072).toInt(),
                        context.resources.getDimension(2131166068).toInt(),
                        object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The same generation check as on the left: a stale result is
                                // consumed without being drawn.
                                if (generation != bindGeneration) {
                                    return true
                                }
                                //加载成功
                                binding?.ivPostRight?.setImageResource(R.drawable.img_bitmap_placeholder)
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (generation != bindGeneration) {
                                    return true
                                }
                                if (e == null) {
                                    return false
                                }
                                if (!e.rootCauses.isNullOrEmpty()) {
                                    if (e.rootCauses[0] is FileNotFoundException) {
                                        // 文件不存在，显示删除页面
                                        if (!pid.isNullOrEmpty()) {
                                            // Writes to the same app-wide list as the left side,
                                            // so a missing file found on either side marks the pid
                                            // for both.
                                            GalnoToApplication.getAppRunCache().postDeletedIdList.add(pid)
                                        }
                                        binding?.ivPostRight?.setImageResource(R.drawable.img_bitmap_placeholder)
                                        visibleViews(binding?.ivDeletedRight, binding?.tvDeletedRight)
                                    }
                                }
                                return false
                            }
                        })

                }
            }
        }
        // Like, reaction, comment and time are bound only for post messages. PostLikeTipUiHelper
        // is given both sides' views together with message.direct.
        if (message is ShsMessagePost) {
            PostLikeTipUiHelper.bindLikeReaction(
                context, message.direct, message.emoji, message.comment,
                getGender(),
                binding?.ivLikeLeft, binding?.ivLikeRight,
                binding?.layoutReactionLeft?.root, binding?.layoutReactionLeft?.tvReaction,
                binding?.layoutReactionRight?.root, binding?.layoutReactionRight?.tvReaction
            )
            // Only the message's own side is updated here. The other side's comment view was
            // already hidden by the toggling at the top.
            if (!message.comment.isNullOrEmpty()) {
                if (message.direct == 1) {
                    binding?.tvCommentLeft?.visibility = View.VISIBLE
                } else {
                    binding?.tvCommentRight?.visibility = View.VISIBLE
                }
                if (message.direct == 1) {
                    binding?.tvCommentLeft?.text = message.comment
                } else {
                    binding?.tvCommentRight?.text = message.comment
                }
            } else {
                if (message.direct == 1) {
                    binding?.tvCommentLeft?.visibility = View.GONE
                } else {
                    binding?.tvCommentRight?.visibility = View.GONE
                }
            }
            // An empty showTimeMsgIdList means the time shows on every post bubble. A non-empty
            // list acts as an allow list of uuids. Example: with the list [a, b], only messages a
            // and b show their time.
            if (messageBubbleProvider.showTimeMsgIdList().isNotEmpty()) {
                if (!messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
                    //增加判断自定义显示消息时间
                    binding?.tvTime?.visibility = View.GONE
                } else {
                    binding?.tvTime?.visibility = View.VISIBLE
                    // If createTime cannot be parsed, the time label is hidden and the bind goes
                    // on.
                    try {
                        binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)

                    } catch (e: ParseException) {
                        binding?.tvTime?.visibility = View.GONE
                    }
                }
            } else {
                binding?.tvTime?.visibility = View.VISIBLE
                try {
                    binding?.tvTime?.text = DateUtils.getMessageTime(message.createTime)
                } catch (e: ParseException) {
                    binding?.tvTime?.visibility = View.GONE
                }
            }
        }
        // The base class binds after this class has set all its views.
        super.refreshHolder(position, message)
    }

    // Inflates without attaching, since attachToRoot is false. The parent only supplies layout
    // params.
    override fun generateViewBinding(parent: ViewGroup): PostImageBubbleBinding {
        return PostImageBubbleBinding.inflate(LayoutInflater.from(context),parent,false)
    }

    // A partial refresh keyed by a status string, for updates that must not reload the thumbnail
    // or reset the side toggling.
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if (status == "refresh_status") {
            // Only messages with direct 0 get their send status and receipt updated; other
            // directions ignore this refresh.
            if (message.direct == 0) {
                showStatus(message.status, binding?.progressBar, binding?.ivResend)
                refreshReceipt(position, message)
            }
        } else if (status == "refresh_post_deleted") {
            // Applies the same deleted look as the full bind, but only to image and video posts,
            // and without checking the pid or the deleted list. Other message types ignore this
            // status.
            if (message is ShsMessagePostImage || message is ShsMessagePostVideo) {
                if (message.direct == 1) {
                    binding?.ivPostLeft?.setImageResource(R.drawable.img_bitmap_placeholder)
                    binding?.tvImageCountLeft?.gone()
                    binding?.groupVideoLeft?.gone()
                    visibleViews(
                        binding?.ivDeletedLeft, binding?.tvDeletedLeft
                    )
                } else {
                    binding?.ivPostRight?.setImageResource(R.drawable.img_bitmap_placeholder)
                    binding?.tvImageCountRight?.gone()
                    binding?.groupVideoRight?.gone()
                    visibleViews(
                        binding?.ivDeletedRight, binding?.tvDeletedRight
                    )
                }
            }
        } else {
            // Any other status string goes to the base class unchanged.
            super.refreshHolder(position, message, status)
        }
    }

    // One listener is shared by all eight content views. It compares the pressed view by identity
    // to find the side, then passes that side's four views and the holder's adapter position to
    // msgContentLongClick.
    private fun longClick() {
        // 长按事件
        val longClick: View.OnLongClickListener = View.OnLongClickListener { v ->
            if (v != null && bubbleViewHolderWeakReference?.get() != null && onMessageLongClickListener != null) {
                // Once the holder reference, the listener and the binding are all present, the
                // event is consumed with true, even when v is none of the eight views. Otherwise
                // false lets the system go on with its default handling.
                if (binding != null) {
                    //长按点击只响应相应控件区域
                    if (v === binding?.ivPostLeft || v === binding?.tvCommentLeft || v === binding?.ivLikeLeft ||
                        v === binding?.layoutReactionLeft?.root
                    ) {
                        // The !! calls rely on the null checks made just above, inside the same
                        // callback.
                        onMessageLongClickListener!!.msgContentLongClick(
                            this@PostImageBubbleProvider, listOf(
                                binding!!.ivPostLeft, binding!!.tvCommentLeft, binding!!.ivLikeLeft,
                                binding!!.layoutReactionLeft.root
                            ),
                            bubbleViewHolderWeakReference!!.get()!!.adapterPosition
                        )
                    } else if (v === binding?.ivPostRight || v === binding?.tvCommentRight ||
                        v === binding?.ivLikeRight || v === binding?.layoutReactionRight?.root
                    ) {
                        onMessageLongClickListener!!.msgContentLongClick(
                            this@PostImageBubbleProvider, listOf(
                                binding!!.ivPostRight, binding!!.tvCommentRight, binding!!.ivLikeRight,
                                binding!!.layoutReactionRight.root
                            ),
                            bubbleViewHolderWeakReference!!.get()!!.adapterPosition
                        )
                    }
                    return@OnLongClickListener true
                }
            }
            false
        }
        // Listeners are set on both sides whatever the direction, since a recycled holder may
        // later show either side.
        binding?.ivPostLeft?.setOnLongClickListener(longClick)
        binding?.tvCommentLeft?.setOnLongClickListener(longClick)
        binding?.ivLikeLeft?.setOnLongClickListener(longClick)
        binding?.layoutReactionLeft?.root?.setOnLongClickListener(longClick)
        binding?.ivPostRight?.setOnLongClickListener(longClick)
        binding?.tvCommentRight?.setOnLongClickListener(longClick)
        binding?.ivLikeRight?.setOnLongClickListener(longClick)
        binding?.layoutReactionRight?.root?.setOnLongClickListener(longClick)
    }

    // Wires the click, long-click, resend and alpha-animation setup on the views from binding.
    // refreshHolder does not set these again, so they stay attached across rebinds.
    override fun createHolder(root: View) {
        setPhotoClickListener(binding?.ivPhoto)
        setContentClickListener(binding?.ivPostLeft, binding?.ivPostRight)
        setPhotoLongClickListener(binding?.ivPhoto)
        // Sets long-click handling on the post, comment, like and reaction views. Avatar
        // long-click is set separately just above.
        longClick()
        setResend(binding?.ivResend)
        addAlphaAnimatorView(binding?.tvTime, binding?.ivPhoto, binding?.progressBar, binding?.ivResend)

    }

    // Gives the base class the avatar view; it is null while no binding exists.
    override val ivPhoto: ImageView?
        get() {
        return binding?.ivPhoto
    }

    // Supplies the receipt layout that MessageReceiptBubble uses for receipt display.
    override fun getReceiptBinding(): ReceiptBinding? {
        return binding?.layoutReceipt
    }

}
