/*
 * Shows an emoji picker as a vertical list of rows, each with eight emoji buttons: an optional
 * recently used title and row, then an all-emojis title and rows taken from a fixed emoji array.
 * Tapping a button moves that emoji to the front of nextUsedEmojis, passes it to the
 * StickerInputListener, and writes a copy of the list to a file on a background executor. The
 * recent row is drawn from usedEmojis instead, which only addUsedEmojis and visible() refresh from
 * nextUsedEmojis, so the row stays still while the user taps and catches up the next time the
 * panel is shown. Whether usedEmojis is empty decides if the list has two extra leading rows, so
 * every position-to-index calculation subtracts 3 or 1 to match.
 */
package com.zendator.galnoto.message.panel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiAppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.framework.file.GalnoToFile
import com.zendator.library.tools.UiUtils
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.views.message.AbsInputStickerPanelItem
import com.zendator.galnoto.views.message.StickerInputListener
import executor.TaskExecutor
import databinding.EmojiInputPanelBinding
import app.binding.EmojiRowBinding
import databinding.EmojiTitleBinding

/**
 * Both recent lists are capped at SPAN_COUNT entries, so the recent block always fits in a single
 * row of buttons.
 */
class EmojiInputPanelItem(context: Context, start: Int,
                          private val stickerInputListener: StickerInputListener
)
    : AbsInputStickerPanelItem(context, start) {

    /**
     * The four view type codes are returned by getItemViewType and read back in onBindViewHolder
     * and in the click listeners. The row layout has exactly eight buttons, and the index math
     * adds offsets 0 to 7, so SPAN_COUNT has to stay in step with that layout.
     */
    companion object {
        // 每行显示多少个 Emoji
        const val SPAN_COUNT = 8

        // 最近用过的: title
        private const val USED_TITLE = 1

        // 最近用过的: emojis
        private const val USED_EMOJI = 2

        // 所有的: title
        private const val ALL_TITLE = 3

        // 所有的: emojis
        private const val ALL_EMOJI = 4
    }

    /**
     * Inflated without a parent; its root is what getContentView hands to the base class.
     */
    private val binding = EmojiInputPanelBinding.inflate(LayoutInflater.from(context))

    // 用于 Recycler View 的 Adapter
    private val emojiImageAdapter = EmojiImageAdapter()

    //最近使用过的表情
    var usedEmojis = mutableListOf<String>()

    //下次展示的时候，使用这个表情进行展示。
    var nextUsedEmojis = mutableListOf<String>()


    init {
        // The remove button is forced visible here, and its click only forwards to the listener,
        // so this panel never edits text itself.
        binding.btnRemoveEmoji.visibility = View.VISIBLE

        // Rows are stacked vertically, with one item per title or per row of eight emojis.
        val manager = InvalidContentLinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = emojiImageAdapter
        binding.btnRemoveEmoji.setOnClickListener { stickerInputListener.onEmojiButtonClicked() }
    }

    // 添加最近使用过的表情，最多保留 8 个
    fun addUsedEmojis(list: List<String>) {
        if (list.isNotEmpty()) {
            // Captured before anything is added, because it decides whether the recent title and
            // row must be inserted or only the existing row refreshed.
            val isEmpty = usedEmojis.isEmpty()
            for (emoji in list) {
                // New emojis are appended after the existing ones and duplicates are skipped. For
                // example, used [a, b] plus list [b, c] becomes [a, b, c].
                if (!usedEmojis.contains(emoji)) {
                    usedEmojis.add(emoji)
                }
                if (!nextUsedEmojis.contains(emoji)) {
                    nextUsedEmojis.add(emoji)
                }
            }
            // Keeps only the first SPAN_COUNT entries, so emojis appended at the end are the ones
            // dropped once the cap is exceeded.
            if (usedEmojis.size > SPAN_COUNT) {
                usedEmojis.removeAll(usedEmojis.subList(SPAN_COUNT, usedEmojis.size))
            }
            while (nextUsedEmojis.size > SPAN_COUNT) {
                nextUsedEmojis.removeAt(nextUsedEmojis.size - 1)
            }
            if (isEmpty) {
                // Two rows appear at the top: the recent title at position 0 and the recent row at
                // position 1.
                emojiImageAdapter.notifyItemRangeInserted(0, 2)
            } else {
                // Only position 1 holds the recent emojis, so the titles and the all-emoji rows
                // need no rebind.
                emojiImageAdapter.notifyItemChanged(1)
            }
        }
    }

    // 对这个 emoji 图像进行展示
    @SuppressLint("SetTextI18n")
    private fun showEmoji(emojiView: EmojiAppCompatButton, emojiList: List<String>, index: Int){
        // An index past the end hides the button with INVISIBLE rather than GONE, so it still
        // takes its space and the other buttons keep their columns. For example, three recent
        // emojis leave buttons four to eight invisible.
        if(emojiList.size > index){
            // Assigning the same text again is skipped, which avoids a needless text update each
            // time a recycled row is rebound.
            if(emojiList[index] != emojiView.text.toString()){
                //字符串不同才更改
                emojiView.text = emojiList[index]
            }
            //显示
            emojiView.visibility = View.VISIBLE
        }else{
            //不进行展示
            emojiView.visibility = View.INVISIBLE
        }
    }

    // 对这个 emoji 图像进行展示
    @SuppressLint("SetTextI18n")
    private fun showEmoji(emojiView: EmojiAppCompatButton, emojiList: Array<String>, index: Int){
        // Same logic for the fixed array; it matters for the last row, which may be only partly
        // filled.
        if(emojiList.size > index){
            if(emojiList[index] != emojiView.text.toString()){
                //字符串不同才更改
                emojiView.text = emojiList[index]
            }
            //显示
            emojiView.visibility = View.VISIBLE
        }else{
            //不进行展示
            emojiView.visibility = View.INVISIBLE
        }
    }

    /**
     * Position layout when recent emojis exist: 0 is the recent title, 1 the recent row, 2 the all
     * title, and 3 onward the array rows. Without recent emojis: 0 is the all title and 1 onward
     * the array rows.
     */
    private inner class EmojiImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // 存储了表情 Emoji
        private val emojiArray = arrayOf(
            "\uD83D\uDE00", "\uD83D\uDE06", "\uD83D\uDE09", "\u263A\uFE0F\uFE0F", "\uD83D\uDE0A", "\uD83D\uDE0C", "\uD83E\uDD23", "\uD83D\uDE02", "\uD83D\uDE1D", "\uD83D\uDE33",
            "\uD83D\uDE0D", "\uD83E\uDD70", "\uD83D\uDE18", "\uD83E\uDD29", "\uD83E\uDD73", "\uD83D\uDE0E", "\uD83E\uDD17", "\uD83D\uDE0F", "\uD83D\uDE31", "\uD83D\uDE2D",
            "\uD83D\uDE25", "\uD83D\uDE22", "\uD83D\uDE14", "\u2639\uFE0F", "\uD83D\uDE23", "\uD83D\uDE42", "\uD83D\uDE24", "\uD83D\uDE21", "\uD83E\uDD2F", "\uD83D\uDE28",
            "\uD83D\uDE12", "\uD83E\uDD28", "\uD83E\uDD2D", "\uD83E\uDD2B", "\uD83E\uDD14", "\uD83E\uDD71", "\uD83E\uDD24", "\uD83D\uDE2A", "\uD83D\uDE37", "\uD83D\uDE08",
            "\uD83E\uDD21", "\uD83D\uDCA9", "\uD83D\uDC7B", "\uD83C\uDF1A", "\uD83C\uDF1D", "\uD83D\uDE48", "\uD83D\uDE49", "\uD83D\uDE4A", "\uD83D\uDC12", "\u2764\uFE0F\uFE0F",
            "\uD83D\uDC94", "\uD83C\uDE51", "\uD83C\uDF4B", "\uD83C\uDF49", "\u2753", "\u2757\uFE0F", "\uD83D\uDC4F", "\uD83E\uDD1D", "\uD83D\uDC4D", "\uD83D\uDC4C",
            "\uD83D\uDC4B", "\uD83E\uDD19", "\uD83D\uDCAA", "\uD83D\uDE4F", "\uD83D\uDC40", "\uD83E\uDDD1\u200D\uD83D\uDCBB", "\uD83D\uDE45", "\uD83D\uDE46", "\uD83D\uDE4B", "\uD83E\uDD26",
            "\uD83E\uDD37", "\uD83D\uDC85\uD83C\uDFFB", "\uD83D\uDC83", "\uD83D\uDD7A", "\uD83D\uDEB6", "\uD83E\uDDCE", "\uD83C\uDFC3", "\uD83D\uDC6B", "\uD83D\uDC6D", "\uD83D\uDC6C",
            "\u2728", "\uD83D\uDD25", "\uD83C\uDF08", "\u2600\uFE0F", "\uD83C\uDF19", "\u2603\uFE0F", "\uD83C\uDF27", "\uD83C\uDF7B", "\u2615", "\uD83E\uDD64",
            "\uD83D\uDC36", "\uD83D\uDC2E", "\uD83D\uDC37", "\uD83D\uDC30", "\uD83C\uDFC4", "\uD83D\uDCF8", "\uD83D\uDCA1", "\uD83D\uDCFD", "\uD83D\uDC8A", "\uD83C\uDF81",
            "\uD83C\uDF89", "\uD83D\uDCA4", "\uD83D\uDCDE", "\uD83C\uDFB6", "\uD83C\uDF82"
        )

        // 用于绑定每一行的列表
        // 每一行一共有 8 列
        private inner class EmojiViewHolder(val binding: EmojiRowBinding) : RecyclerView.ViewHolder(binding.root) {

            // Listeners are set once per holder and read itemViewType and bindingAdapterPosition
            // only when clicked, so a recycled holder resolves whatever row it currently shows.
            init{
                binding.btnEmojiOne.setOnClickListener {
                    // A recent button indexes usedEmojis, the list that was drawn, not
                    // nextUsedEmojis, so the tapped emoji matches what the user sees.
                    if(itemViewType == USED_EMOJI){
                        if(usedEmojis.size > 0){
                            inputEmoji(usedEmojis[0])
                        }
                    }else if(itemViewType == ALL_EMOJI){
                        // This must match the offset used in onBindViewHolder. For example, with
                        // recent emojis present, position 4 gives (4 - 3) * 8 = 8, so the first
                        // button inputs emojiArray[8]. The size check covers the hidden cells of
                        // the last row.
                        val idx = (bindingAdapterPosition - (if(usedEmojis.isNotEmpty()) 3 else 1)) * SPAN_COUNT
                        if(emojiArray.size > idx){
                            inputEmoji(emojiArray[idx])
                        }
                    }
                }
                // The remaining seven listeners repeat the first one with button offsets 1 to 7.
                binding.btnEmojiTwo.setOnClickListener {
                    if(itemViewType == USED_EMOJI){
                        if(usedEmojis.size > 1){
                            inputEmoji(usedEmojis[1])
                        }
                    }else if(itemViewType == ALL_EMOJI){
                        val idx = (bindingAdapterPosition - (if(usedEmojis.isNotEmpty()) 3 else 1)) * SPAN_COUNT + 1
                        if(emojiArray.size > idx){
                            inputEmoji(emojiArray[idx])
                        }
                    }
                }
                binding.btnEmojiThree.setOnClickListener {
                    if(itemViewType == USED_EMOJI){
                        if(usedEmojis.size > 2){
                            inputEmoji(usedEmojis[2])
                        }
                    }else if(itemViewType == ALL_EMOJI){
                        val idx = (bindingAdapterPosition - (if(usedEmojis.isNotEmpty()) 3 else 1)) * SPAN_COUNT + 2
                        if(emojiArray.size > idx){
                            inputEmoji(emojiArray[idx])
                        }
                    }
                }
                binding.btnEmojiFour.setOnClickListener {
                    if(itemViewType == USED_EMOJI){
                        if(usedEmojis.size > 3){
                            inputEmoji(usedEmojis[3])
                        }
                    }else if(itemViewType == ALL_EMOJI){
                        val idx = (bindingAdapterPosition - (if(usedEmojis.isNotEmpty()) 3 else 1)) * SPAN_COUNT + 3
                        if(emojiArray.size > idx){
                            inputEmoji(emojiArray[idx])
                        }
                    }
                }
                binding.btnEmojiFive.setOnClickListener {
                    if(itemViewType == USED_EMOJI){
                        if(usedEmojis.size > 4){
                            inputEmoji(usedEmojis[4])
                        }
                    }else if(itemViewType == ALL_EMOJI){
                        val idx = (bindingAdapterPosition - (if(usedEmojis.isNotEmpty()) 3 else 1)) * SPAN_COUNT + 4
                        if(emojiArray.size > idx){
                            inputEmoji(emojiArray[idx])
                        }
                    }
                }
                binding.btnEmojiSix.setOnClickListener {
                    if(itemViewType == USED_EMOJI){
                        if(usedEmojis.size > 5){
                            inputEmoji(usedEmojis[5])
                        }
                    }else if(itemViewType == ALL_EMOJI){
                        val idx = (bindingAdapterPosition - (if(usedEmojis.isNotEmpty()) 3 else 1)) * SPAN_COUNT + 5
                        if(emojiArray.size > idx){
                            inputEmoji(emojiArray[idx])
                        }
                    }
                }
                binding.btnEmojiSeven.setOnClickListener {
                    if(itemViewType == USED_EMOJI){
                        if(usedEmojis.size > 6){
                            inputEmoji(usedEmojis[6])
                        }
                    }else if(itemViewType == ALL_EMOJI){
                        val idx = (bindingAdapterPosition - (if(usedEmojis.isNotEmpty()) 3 else 1)) * SPAN_COUNT + 6
                        if(emojiArray.size > idx){
                            inputEmoji(emojiArray[idx])
                        }
                    }
                }
                binding.btnEmojiEight.setOnClickListener {
                    if(itemViewType == USED_EMOJI){
                        if(usedEmojis.size > 7){
                            inputEmoji(usedEmojis[7])
                        }
                    }else if(itemViewType == ALL_EMOJI){
                        val idx = (bindingAdapterPosition - (if(usedEmojis.isNotEmpty()) 3 else 1)) * SPAN_COUNT + 7
                        if(emojiArray.size > idx){
                            inputEmoji(emojiArray[idx])
                        }
                    }
                }
            }


        }

        // 用于绑定 TITLE
        private inner class EmojiTitleViewHolder(val binding: EmojiTitleBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * The item count is the two-row recent block, if shown, plus one title row and enough rows
         * of eight to hold the array.
         */
        override fun getItemCount(): Int {
            //根据情况显示最近使用的表情。
            var usedCount = 0
            if(usedEmojis.isNotEmpty()){
                //显示最近使用的表情
                usedCount = 2
            }
            /**
             * With the 105-entry array, 105 / 8 = 13, plus 1 for the title gives 14. The remainder
             * of 1 adds a last partial row, making 15, or 17 with the recent block.
             */
            var allCount = emojiArray.size / SPAN_COUNT + 1
            if((emojiArray.size % SPAN_COUNT) != 0){
                //处理最后一行。
                allCount ++
            }
            return usedCount + allCount
        }

        /**
         * Only the leading positions are titles or the recent row; the checks depend on usedEmojis
         * at call time, so the recent block must be inserted or removed together with changes to
         * that list.
         */
        override fun getItemViewType(position: Int): Int {
            //item 分类，主要是 Title 和 表情
            if(usedEmojis.isNotEmpty()){
                //显示常用的
                if(position == 0){
                    //标题
                    return USED_TITLE
                }else if(position == 1) {
                    return USED_EMOJI
                }else if(position == 2) {
                    return ALL_TITLE
                }
            }else{
                //不显示常用的
                if(position == 0){
                    //标题
                    return ALL_TITLE
                }
            }
            // Every position after the titles is a row of the fixed array.
            return ALL_EMOJI
        }

        /**
         * Both title types share one layout and both emoji types share one row layout; the type
         * only matters later, when binding and when handling clicks.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // 根据创建的 Row 添加 ViewHolder
            return when (viewType) {
                USED_TITLE -> {
                    EmojiTitleViewHolder(
                        EmojiTitleBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    )
                }
                ALL_TITLE -> {
                    EmojiTitleViewHolder(
                        EmojiTitleBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    )
                }
                USED_EMOJI -> {
                    EmojiViewHolder(EmojiRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                else -> EmojiViewHolder(EmojiRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Title rows choose their text from the view type: frequently used for the recent
            // title, all otherwise.
            if (holder is EmojiTitleViewHolder) {
                //设置标题
                holder.binding.tvTitle.setText(if(holder.itemViewType == USED_TITLE)
                    R.string.frequently_used else R.string.all)
            } else if(holder is EmojiViewHolder) {
                if(holder.itemViewType == USED_EMOJI){
                    //显示常用的表情
                    showEmoji(holder.binding.btnEmojiOne, usedEmojis, 0)
                    showEmoji(holder.binding.btnEmojiTwo, usedEmojis, 1)
                    showEmoji(holder.binding.btnEmojiThree, usedEmojis, 2)
                    showEmoji(holder.binding.btnEmojiFour, usedEmojis, 3)
                    showEmoji(holder.binding.btnEmojiFive, usedEmojis, 4)
                    showEmoji(holder.binding.btnEmojiSix, usedEmojis, 5)
                    showEmoji(holder.binding.btnEmojiSeven, usedEmojis, 6)
                    showEmoji(holder.binding.btnEmojiEight, usedEmojis, 7)
                }else{
                    //显示所有的表情
                    val idx = (position - (if(usedEmojis.isNotEmpty()) 3 else 1)) * SPAN_COUNT
                    showEmoji(holder.binding.btnEmojiOne, emojiArray, idx)
                    showEmoji(holder.binding.btnEmojiTwo, emojiArray, idx+1)
                    showEmoji(holder.binding.btnEmojiThree, emojiArray, idx+2)
                    showEmoji(holder.binding.btnEmojiFour, emojiArray, idx+3)
                    showEmoji(holder.binding.btnEmojiFive, emojiArray, idx+4)
                    showEmoji(holder.binding.btnEmojiSix, emojiArray, idx+5)
                    showEmoji(holder.binding.btnEmojiSeven, emojiArray, idx+6)
                    showEmoji(holder.binding.btnEmojiEight, emojiArray, idx+7)
                }
            }
        }

        fun inputEmoji(emoji: String){
            // The emoji is removed first so it appears only once and moves to the front. For
            // example, [a, b, c] with b tapped becomes [b, a, c].
            if(nextUsedEmojis.contains(emoji)){
                //表情被重复使用，删除
                nextUsedEmojis.remove(emoji)
            }
            //添加到第一个
            nextUsedEmojis.add(0, emoji)
            //保持最多能够显示 8 个表情
            while(nextUsedEmojis.size > SPAN_COUNT){
                // Drops entries from the end, which are the least recently tapped.
                nextUsedEmojis.removeAt(nextUsedEmojis.size - 1)
            }
            //添加表情
            stickerInputListener.onEmojiSelected(emoji)
            //保存
            // A copy is taken here, as the list keeps changing on this thread while the save runs.
            val savedEmojis = ArrayList(nextUsedEmojis)
            // The file name comes from the application preferences, and the write runs on the
            // executor rather than the calling thread; usedEmojis is left untouched, so the
            // displayed row does not change here.
            TaskExecutor.getInstance().execute {
                GalnoToFile.writeJsonWithVersion(GalnoToApplication.getInstance().preferences.usedEmojiStickerFileName, savedEmojis)
            }
        }

    }

    /**
     * Brings the displayed recent row up to date with taps made since the panel was last shown.
     */
    override fun visible() {
        super.visible()

        //展示时候，根据情况，重新展示使用的表情
        val isEmpty = usedEmojis.isEmpty()
        // When no recent row exists yet, the two leading rows are inserted, and only if there is
        // something to show.
        if(isEmpty){
            //之前没有显示出。
            if(nextUsedEmojis.isNotEmpty()){
                //现在需要显示
                for(next in nextUsedEmojis){
                    usedEmojis.add(next)
                }
                //显示时候，需要重新绘制最开始处理
                emojiImageAdapter.notifyItemRangeInserted(0, 2)
            }
        }else{
            var notifyChange = false
            // A size difference or any element out of order counts as a change, so a pure
            // reordering also refreshes the row.
            if(usedEmojis.size != nextUsedEmojis.size){
                notifyChange = true
            }else{
                for(i in nextUsedEmojis.indices) {
                    if (nextUsedEmojis[i] != usedEmojis[i]) {
                        //表情不同，则进行处理。
                        notifyChange = true
                        break
                    }
                }
            }
            if(notifyChange){
                //表情发生变化
                usedEmojis.clear()
                for(next in nextUsedEmojis){
                    usedEmojis.add(next)
                }
                //更新表情，只更新最近使用的那一行
                emojiImageAdapter.notifyItemChanged(1)
            }
        }
    }

    override fun showSend(): Boolean {
        return true
    }

    override fun getTabView(): RadioButton {
        // The !! throws if the drawable resource cannot be loaded.
        val d = ContextCompat.getDrawable(
            getContext(),
            R.drawable.ic_emotions
        )!!
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
        // its minimum size first.
        d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
        tabRadioButton.setCompoundDrawables(d, null, null, null)
        return tabRadioButton
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun maxOffsetHeight(): Int {
        // 60 dp converted to pixels, so the offset stays the same physical size across screen
        // densities.
        return UiUtils.dp2px(getContext(), 60.0f)
    }

    override fun heightElastic(): Boolean {
        return true
    }

}
