/*
 * Fills a RecyclerView with blank placeholder rows. The row count comes from the activity width,
 * every position inflates the same empty layout, and binding does nothing. Its view-type constants
 * are shared with the decorator adapter.
 */
package com.zendator.galnoto.agree.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.ext.dp

import databinding.AgreeEmptyBinding

class AgreeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is one more than the number of 90.dp() widths that fit across the activity rect. For
     * example, a width of 1080 over 270 gives 4 + 1 = 5 rows.
     */
    private val matchSize =
        (GalnoToApplication.getGalnoToData().deviceInfo.activityRect.width() / 90.dp()).toInt() + 1


    companion object {
        const val AGREE_PHOTO = 100//代表正常照片
        const val ANSWER_OR_QUEST_FINISH = 101//代表答完题 问题结束的导航
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            AgreeEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmptyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }


    override fun getItemCount(): Int {
        return matchSize
    }


    //不显示任何内容的占位条目
    inner class EmptyViewHolder(binding: AgreeEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)
}
