/*
 * Wraps another adapter and, while isShowWaiting is set, inserts one finish row at position 0
 * ahead of the wrapped adapter's items. In that mode the item count, view type and binding all
 * shift positions down by one before delegating, so the wrapped adapter always sees its own
 * indices. The finish row shows a red-dot indicator driven by hasNewWaiting and forwards taps to
 * onQAFinishClickListener. Toggling either flag changes what is drawn, and isShowWaiting also
 * changes the count and positions, so the adapter must be notified afterwards.
 */
package com.zendator.galnoto.agree.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendator.core.runtime.AccountRuntimeServices

import databinding.AgreeQaFinishBinding
import listener.SlowClickListener

/**
 * 包装器 作为agreePhotoAdapter的wrapper 提供一些方便控制UI的开关
 */
class AgreeAnswerQuestDecorator(private val agreePhotoDecorator: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    //控制是否显示waiting状态的开关

    var isShowWaiting = false


    //控制是否显示红点的开关
    var hasNewWaiting = 0


    /**
     * Called from the finish row's slow-click handler; while it is null, taps on that row do
     * nothing.
     */
    var onQAFinishClickListener: OnQAFinishClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the finish type is built here; every other type is created by the wrapped adapter,
        // so its types must not reuse ANSWER_OR_QUEST_FINISH (101).
        return if (viewType == AgreeAdapter.ANSWER_OR_QUEST_FINISH) {
            val binding = AgreeQaFinishBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FinishViewHolder(binding)
        } else {
            agreePhotoDecorator.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FinishViewHolder) {
            holder.binding.newWaitingIndicator.visibility = if (hasNewWaiting != 0) View.VISIBLE else View.GONE
        } else {
            // With the finish row at 0, adapter position 3 maps to wrapped index 2.
            val correctPosition = if (isShowWaiting) {
                position - 1
            } else {
                position
            }
            agreePhotoDecorator.onBindViewHolder(holder, correctPosition)
        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full rebind; otherwise the payloads are passed through so the
        // wrapped adapter can do a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is FinishViewHolder) {
                holder.binding.newWaitingIndicator.visibility = if (hasNewWaiting != 0) View.VISIBLE else View.GONE
            } else {
                val correctPosition = if (isShowWaiting) {
                    position - 1
                } else {
                    position
                }
                agreePhotoDecorator.onBindViewHolder(holder, correctPosition, payloads)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (isShowWaiting) {
            agreePhotoDecorator.itemCount + 1
        } else {
            agreePhotoDecorator.itemCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The finish type is only reported for position 0, and only while isShowWaiting is on.
        return if (isShowWaiting && position == 0) {
            AgreeAdapter.ANSWER_OR_QUEST_FINISH
        } else {
            val correctPosition = if (isShowWaiting) {
                position - 1
            } else {
                position
            }
            agreePhotoDecorator.getItemViewType(correctPosition)
        }
    }


    inner class FinishViewHolder(val binding: AgreeQaFinishBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(v: View) {
                    if (onQAFinishClickListener != null) {
                        onQAFinishClickListener!!.qaFinishClick()
                    }
                }
            })

            // The icon is chosen once, when the holder is created from the stored profile, so
            // rebinding does not refresh it.
            val mine = AccountRuntimeServices.myProfileStore.get()
            binding.ivAnswerIcon.setImageResource(if (mine.isShe()) {
                2131230816
            } else {
                2131230817
            })
        }
    }

    interface OnQAFinishClickListener {
        fun qaFinishClick()
    }
}
