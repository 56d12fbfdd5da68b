/*
 * Displays chat-level progress for a message count and session id taken from the launching intent,
 * using ChatLevelIconTable's parallel arrays of thresholds, icons, frames, backgrounds, cycle
 * counts and labels. initData stores the extras and initView uses them to pick one of three
 * layouts. The layouts are: below the first threshold, between two thresholds (the current level
 * beside the next one), or at or past the last threshold. In that last case the progress group is
 * hidden and a ranking is shown, read from the app run cache or fetched with ArrowRankingApi and
 * cached. Tapping the container closes the screen.
 */
package com.zendator.galnoto.message.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.binding.MessageLevelItemBinding
import app.matchmaking2.ArrowRankingApi
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.message.model.ChatLevelIconTable
import com.zendator.galnoto.tools.AnnotationSpanBuilder

/**
 * 消息数升级排名图标
 */
class MessageLevelActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, MessageLevelItemBinding>() {

    /**
     * Defaults to the first threshold, so a missing extra counts as having just reached the first
     * level rather than being below it.
     */
    private var messageNumber = ChatLevelIconTable.instance.thresholds[0]
    private var sessionId: String? = null

    override fun createBinding(): MessageLevelItemBinding {
        return MessageLevelItemBinding.inflate(LayoutInflater.from(this))
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        // With no "message_number" extra, the value equals thresholds[0], which fails the first
        // check in initView and lands in the middle branch at index 0 (when the last threshold is
        // higher).
        messageNumber = intent.getIntExtra("message_number", ChatLevelIconTable.instance.thresholds[0])
        sessionId = intent.getStringExtra("session_id")
    }

    override fun initEvent() {
        setWrappedClickListeners(binding?.container)
    }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        //Android 8.0 上不指定方向，其余版本固定竖屏
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun initView() {
        hideLoading()
        val levelIcon = ChatLevelIconTable.instance
        // Below the first level, progress runs from 0 to the first threshold; for example, a
        // threshold of 100 and 40 messages gives 40.
        if (messageNumber < levelIcon.thresholds[0]) { //还不是高级爱说
            binding?.icon1?.gone()
            binding?.icon4?.setImageResource(R.drawable.chat_level_star)
            binding?.label4?.gone()

            binding?.icon2?.setImageResource(levelIcon.iconIds[0])
            binding?.icon3?.setImageResource(R.drawable.chat_level_bg_star)
            binding?.label2?.gone()

            val progress = this.computeProgress(0, levelIcon.thresholds[0])
            binding?.label3?.text = ResourceUtils.formatStringRes(R.string.chat_level_progress_holder, progress)
            binding?.label1?.text = AnnotationSpanBuilder.instance.getText(this, R.string.chat_level_star)
            binding?.levelBar?.progress = progress
        } else {
            //检查是否达到最高级
            if (messageNumber < levelIcon.thresholds.last()) { //未达到最高级
                //查阅当前级别阈值索引
                var currentIndex = 0
                // Leaves currentIndex at the last index whose threshold is not above
                // messageNumber, assuming ascending thresholds; for example, [100, 500, 1000] with
                // 600 gives 1.
                for ((index, threshold) in levelIcon.thresholds.withIndex()) {
                    if (messageNumber < threshold) {
                        break
                    }
                    currentIndex = index
                }
                binding?.separator2?.setBackgroundResource(R.drawable.chat_level_line)
                binding?.icon1?.setImageResource(levelIcon.iconIds[currentIndex])
                binding?.icon4?.setImageResource(levelIcon.frameIds[currentIndex])
                //下一级别的位置索引
                val offsetIndex = currentIndex + 1
                //如果循环次数大于一
                if (levelIcon.cycleIndices[currentIndex] > 1) {
                    binding?.label4?.text = ResourceUtils.formatStringRes(R.string.chat_level_cycle, levelIcon.cycleIndices[currentIndex])
                } else {
                    binding?.label4?.gone()
                }
                // The next-level lookups fall back to currentIndex when an array is shorter than
                // the thresholds, so a short iconIds or bgIds reuses the current entry instead of
                // going out of bounds.
                binding?.icon2?.setImageResource(levelIcon.iconIds[if (offsetIndex >= levelIcon.iconIds.size) {
                    currentIndex
                } else offsetIndex])
                binding?.icon3?.setImageResource(levelIcon.bgIds[if (offsetIndex >= levelIcon.bgIds.size) {
                    currentIndex
                } else offsetIndex])
                // 下一级别有没有循环
                if (offsetIndex >= levelIcon.cycleIndices.size || levelIcon.cycleIndices[offsetIndex] <= 1) {
                    binding?.label2?.gone()
                } else {
                    binding?.label2?.text = ResourceUtils.formatStringRes(R.string.chat_level_cycle, levelIcon.cycleIndices[offsetIndex])
                }
                // Progress spans the current threshold to the next one; with [100, 500, 1000] and
                // 600 that is (600-500)/(1000-500)*100 = 20. If the fallback makes both ends
                // equal, computeProgress returns 100.
                val progress = this.computeProgress(levelIcon.thresholds[currentIndex], levelIcon.thresholds[if (offsetIndex >= levelIcon.thresholds.size) currentIndex else offsetIndex])
                binding?.label3?.text = ResourceUtils.formatStringRes(R.string.chat_level_progress_holder, progress)
                binding?.label1?.text = AnnotationSpanBuilder.instance.getText(this, levelIcon.labelIds[currentIndex])
                binding?.levelBar?.progress = progress
            } else { //已经是最高级，需要查看是否有当前名人排名
                binding?.separator2?.setBackgroundResource(R.drawable.chat_level_line)
                binding?.icon1?.setImageResource(levelIcon.iconIds.last())
                binding?.icon4?.setImageResource(R.drawable.chat_level_bg_ranking)
                // At the top level, the cycle label is always set from the last cycle count,
                // unlike the middle branch, which hides it for counts of 1 or less.
                binding?.label4?.text = ResourceUtils.formatStringRes(R.string.chat_level_cycle, levelIcon.cycleIndices.last())
                //再见吧，进度
                binding?.group?.gone()
                //排名
                if (sessionId.isNullOrEmpty()) {
                    binding?.label1?.gone()
                } else {
                    val rankingMap = GalnoToApplication.getAppRunCache().chatLevelHighestRanking
                    // A cached ranking is shown at once; on a miss, the label stays hidden until
                    // the request returns.
                    if (rankingMap.containsKey(sessionId!!)) {
                        binding?.label1?.text = AnnotationSpanBuilder.instance.getText(this, levelIcon.labelIds.last(), rankingMap[sessionId!!])
                    } else {
                        binding?.label1?.gone()
                        // 请求排名
                        ArrowRankingApi(pageTag, sessionId!!).enqueue(object : HttpCallback<Int?> {
                            override fun onSuccess(rankingNumber: Int?) {
                                // Only a positive ranking is cached and shown. Null, zero,
                                // negative or failed results leave the label hidden and cache
                                // nothing, so the next opening requests again.
                                if (rankingNumber != null && rankingNumber > 0) {
                                    //缓存排名
                                    val rankingMap = GalnoToApplication.getAppRunCache().chatLevelHighestRanking
                                    rankingMap[sessionId!!] = rankingNumber
                                    //显示排名
                                    binding?.label1?.visible()
                                    binding?.label1?.text = AnnotationSpanBuilder.instance.getText(this@MessageLevelActivity, levelIcon.labelIds.last(), rankingNumber)
                                }
                            }

                            override fun onFailure(code: Int, msg: String) {
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored; any view other than the container goes to the base class
        // handler.
        if (v == null) return
        when (v) {
            binding?.container -> finish()
            else -> super.onClick(v)
        }
    }

    /**
     * 把中间值计算下；这是一个线性计算。 ((当前值-FROM值)/(TO值-FROM值))×100
     * TO值不大于FROM值时返回100
     */
    private fun computeProgress(fromX: Int, toY: Int): Int {
        // The result is truncated toward zero by toInt, so 533 between 500 and 1000 gives 6.6,
        // which becomes 6.
        return if (toY <= fromX) {
            100
        } else {
            ((messageNumber.toFloat() - fromX) / (toY - fromX) * 100).toInt()
        }
    }
}
