/*
 * Wraps another adapter. While its own list has items, every row is drawn as a photo row with an
 * avatar, a status icon, an unread dot and a progress bar. When the list is null or empty, view
 * type, item count, holder creation and binding all go to agreeAdapter. getItemViewType returns
 * 100 for every row when data exists, and onCreateViewHolder relies on that value to pick
 * PhotoViewHolder, so the two must change together. Partial refreshes arrive as string payloads
 * that redo only the unread dot or the progress section, and row clicks reach the listener given
 * to setOnItemAgreeClickListener.
 */
package com.zendator.galnoto.agree.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.agree.utils.AgreeTimeUtil
import com.zendator.galnoto.base.mvp.apater.BaseMultiMvpAdapter
import com.zendator.galnoto.base.mvp.apater.IMultiAdapterData
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadRectAvatar
import listener.SlowClickListener
import ra.PhotoItemBinding

/**
 * 有数据时显示大头像，否则交给 agreeAdapter 处理
 */
class AgreePhotoDecorator(private val agreeAdapter: AgreeAdapter,private val status:Int,
                          adapterData: IMultiAdapterData<AgreeContent>) : BaseMultiMvpAdapter<AgreeContent, RecyclerView.ViewHolder>(status,adapterData) {

    /**
     * Null until setOnItemAgreeClickListener is called; clicks on photo rows are ignored until
     * then.
     */
    private var onItemAgreeClickListener: OnRecyclerItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 100 is what getItemViewType returns for every row while data has items; any other type
        // came from agreeAdapter, so that adapter must create the holder.
        return if(viewType == 100) {
            PhotoViewHolder(PhotoItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        } else {
            agreeAdapter.onCreateViewHolder(parent,viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is PhotoViewHolder) {
            // A null list gives null here and the row is left as it was.
            val agreeContent = getAgreeContent(position) ?: return

            holder.binding.ivAvatar.loadRectAvatar(holder.itemView.context,agreeContent.user.avatar,
                agreeContent.user.gender,18.dp(),60.dp())

            // The heart is set first because the remind branch below may swap it for the lightning
            // icon; in the expired case the icon chosen here stays.
            if(agreeContent.session.uLike == 2 || agreeContent.session.uLike == 3 || agreeContent.session.tLike == 2) {
                holder.binding.ivStatus.visibility = View.VISIBLE
                holder.binding.ivStatus.setImageResource(R.drawable.repeat_heart)
            } else {
                holder.binding.ivStatus.visibility = View.GONE
            }

            holder.binding.unreadDot.visibleOrGone(agreeContent.session.unReadDot())

            // The bar is made visible before either branch sets its value, so even an expired row
            // shows a bar, filled to 100.
            holder.binding.spProgress.visible()
            // Remind 1 or 2 skips the expiry check: progress comes from the session, the expired
            // overlay is hidden and the icon is forced to lightning, replacing any heart set
            // above.
            if(agreeContent.session.remind == 1 || agreeContent.session.remind == 2) {
                //已提醒
                AgreeTimeUtil.agreeSessionTimeProgress(agreeContent.session,holder.binding.spProgress)
                holder.binding.expiredView.visibility = View.GONE
                holder.binding.ivStatus.visibility = View.VISIBLE
                holder.binding.ivStatus.setImageResource(R.drawable.repeat_lighting)
            } else {
                // A true result draws progress from the session; false fills the bar to 100 and
                // shows the expired overlay.
                if(AgreeTimeUtil.checkSessionStatus(agreeContent.session)) {
                    //判断是否过期
                    //1.不是过期
                    AgreeTimeUtil.agreeSessionTimeProgress(agreeContent.session,holder.binding.spProgress)
                    holder.binding.expiredView.visibility = View.GONE
                } else {
                    //2.已经过期了
                    holder.binding.spProgress.setProgress(100)
                    holder.binding.expiredView.visibility = View.VISIBLE
                }
            }
        } else {
            // Only holders created by agreeAdapter reach here, so it binds them itself.
            agreeAdapter.onBindViewHolder(holder,position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        //局部刷新和全局刷新
        if(payloads.isEmpty()) {
            onBindViewHolder(holder,position)
        } else {
            if(holder is PhotoViewHolder) {
                val size = payloads.size
                // Only a string equal to the one just handled is skipped: ["payload_un_read",
                // "payload_un_read"] runs once, but ["payload_un_read", "payload_available_time",
                // "payload_un_read"] runs three times. Payloads that are not strings are ignored.
                var lastPayload = ""
                for (i in 0 until size) {
                    val payload = payloads[i]
                    if (payload is String) {
                        if (payload != lastPayload) {
                            // Returning here leaves the whole method, so the remaining payloads
                            // are dropped as well.
                            val agreeContent = getAgreeContent(position) ?: return
                            when (payload) {
                                "payload_un_read" -> {
                                    holder.binding.unreadDot.visibility =
                                        if (agreeContent.session.unReadDot()) View.VISIBLE else View.GONE
                                }

                                "payload_available_time" -> {
                                    holder.binding.spProgress.visible()
                                    if (agreeContent.session.remind == 1 || agreeContent.session.remind == 2) {
                                        //已提醒
                                        AgreeTimeUtil.agreeSessionTimeProgress(
                                            agreeContent.session,
                                            holder.binding.spProgress
                                        )
                                        holder.binding.expiredView.visibility = View.GONE
                                        holder.binding.ivStatus.visibility = View.VISIBLE
                                        holder.binding.ivStatus.setImageResource(R.drawable.repeat_lighting)
                                    } else {
                                        if (AgreeTimeUtil.checkSessionStatus(agreeContent.session)) {
                                            //判断是否过期
                                            //1.不是过期
                                            AgreeTimeUtil.agreeSessionTimeProgress(
                                                agreeContent.session,
                                                holder.binding.spProgress
                                            )
                                            holder.binding.expiredView.visibility = View.GONE
                                        } else {
                                            //2.已经过期了
                                            holder.binding.spProgress.setProgress(100)
                                            holder.binding.expiredView.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                            lastPayload = payload
                        }
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row gets the same type while data has items, so photo rows and agreeAdapter rows
        // are never mixed in one list.
        return if(data != null && data!!.isNotEmpty()) {
            100
        } else {
            agreeAdapter.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        // For example, 3 items give 3 rows; a null or empty list gives agreeAdapter's count
        // instead.
        return if(data != null && data!!.isNotEmpty()) {
            data!!.size
        } else {
            agreeAdapter.itemCount
        }
    }

    private fun getAgreeContent(position: Int):AgreeContent? {
        return data?.get(position)
    }

    /**
     * Inner, so that clicks can read the decorator's current listener field.
     */
    inner class PhotoViewHolder(val binding:PhotoItemBinding) : RecyclerView.ViewHolder(binding.root),SlowClickListener {
        init {
            // The holder itself is the click listener for the whole row.
            itemView.setOnClickListener(this)
        }

        /**
         * The listener is read at click time, so one set after the holder was built still applies;
         * clicks while the holder has no adapter position are dropped.
         */
        override fun onSlowClick(view: View) {
            val clickListener = onItemAgreeClickListener
            clickListener?.run {
                val position = bindingAdapterPosition
                if(position != RecyclerView.NO_POSITION) {
                    onItemClick(position)
                }
            }
        }
    }

    fun setOnItemAgreeClickListener (onItemAgreeClickListener: OnRecyclerItemClickListener) {
        this.onItemAgreeClickListener = onItemAgreeClickListener
    }
}
