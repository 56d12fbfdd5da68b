/*
 * Holds four allocation items that share a fixed total of 100, and reports their values as they
 * change. A change to any item, or a value written through setValue, runs updateRemaining. That
 * method recomputes the remainder from all four progresses and shows it. It then narrows each
 * item's reachable maximum and calls the content listener with the four values and whether the
 * remainder is zero. The order in which the init block adds the items fixes the index used both
 * for reported values and for written ones.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.user.privatra.bean.PrivaTraItem
import privatra.PrivaTraContentView

class PrivaTraAllocationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), PrivaTraContentView {

    /**
     * Receives the four progresses, in item order, and the completion flag after every
     * recalculation.
     */
    private var onContentChangedListener: ((Any?, Boolean) -> Unit)? = null

    private var privaTraQuestion: PrivaTraItem? = null

    override fun setOnContentChangedListener(listener: ((Any?, Boolean) -> Unit)?) {
        onContentChangedListener = listener
    }

    override fun setPrivaTraQuestion(question: PrivaTraItem?) {
        privaTraQuestion = question
    }

    /**
     * True only when the four progresses add up to exactly 100.
     */
    override fun isCompleted(): Boolean = remaining == 0

    /**
     * The four progresses in layout order.
     */
    private val allocations: List<Int>
        get() = allocationItems.map { allocation -> allocation.getProgress() }

    /**
     * Takes a List whose first element is an Int, or an IntArray; anything else, including an
     * empty list, is ignored.
     */
    override fun setValue(value: Any?) {
        // Only the first element is type-checked before the unchecked cast to a list of Int.
        if (value is List<*> && value.getOrNull(0) is Int) {
            @Suppress("UNCHECKED_CAST")
            setAllocations(value as List<Int>)
        }
        if (value is IntArray) {
            setAllocations(value.toList())
        }
    }

    // 分配项列表（4个条）
    private val allocationItems = mutableListOf<PrivaTraAllocationItem>()

    // 总和固定100
    private val maxTotal = 100

    // 剩余可分配值（总和 - 已分配）
    private var remaining = maxTotal

    private lateinit var remainingText: AppCompatTextView

    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.compose_fragment_soul_test_allocation, this, true)


        // 查找控件
        remainingText = findViewById(R.id.soul_test_allocation_remaining_text)

        // The order of these adds fixes the index that allocations reports and setAllocations
        // writes.
        allocationItems.add(findViewById(R.id.soul_test_solt_item_1))
        allocationItems.add(findViewById(R.id.soul_test_solt_item_2))
        allocationItems.add(findViewById(R.id.soul_test_solt_item_3))
        allocationItems.add(findViewById(R.id.soul_test_solt_item_4))

        // 设置最大值并监听所有条的进度变化
        allocationItems.forEach { allocation ->
            allocation.setMaxReachableProgress(maxTotal) // 设置最大值
            allocation.setOnProgressChangedListener {
                onItemProgressChanged(it)  // 任意一个条变化，都重新计算剩余值
            }
        }

    }

    // 任意一个条变化 → 更新剩余值
    private fun onItemProgressChanged(newProgress: Int) {
        updateRemaining()
    }

    // 重新计算剩余可用值 & 刷新UI
    private fun updateRemaining() {
        remaining = maxTotal
        for (item in allocationItems) {
            remaining -= item.getProgress()
        }
        remainingText.text = remaining.toString()

        // Each item may grow only by the shared remainder: progresses 30, 20, 10 and 0 leave 40,
        // so the reachable maxima become 70, 60, 50 and 40.
        allocationItems.forEach { allocation ->
            allocation.setMaxReachableProgress(allocation.getProgress() + remaining)
        }

        // 回调
        onContentChangedListener?.invoke(allocations, isCompleted())
    }

    // 按顺序写入各条的进度（缺少的项写入 null）
    private fun setAllocations(values: List<Int>) {
        // A list shorter than four passes null for the trailing items, and values past the fourth
        // are ignored.
        allocationItems.forEachIndexed { index, allocation ->
            allocation.setProgress(values.getOrNull(index))
        }
        // One recalculation after all four items are written reports the combined result to the
        // content listener.
        updateRemaining()
    }

}
