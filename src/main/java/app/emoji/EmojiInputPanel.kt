/*
 * Shows an emoji picker page inside a sticker input panel: a vertical list with an optional "most
 * used" header and one row of up to eight recent emojis, then an "all" header and rows of eight
 * from a fixed emoji table. The panel owns two lists: recentEmojis is updated on every tap and
 * written to disk in the background, while displayedEmojis is what the recent row actually draws.
 * Taps reorder only recentEmojis, so the visible recent row stays stable until onSelected copies
 * recentEmojis into displayedEmojis and notifies the adapter. addEmojis seeds both lists from
 * outside, and the adapter derives its row layout from whether displayedEmojis is empty.
 */
package app.emoji

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiAppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmojiKeypadBinding
import app.binding.SingleTextBinding2
import app.binding.StickerPanelBinding2
import executor.BackgroundExecutor
import app.util.ScreenMetrics
import chat.storage.JsonCacheStore
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.views.message.AbsInputStickerPanelItem
import com.zendator.galnoto.views.message.StickerInputListener

/**
 * Panel item that supplies its view, tab radio button and sizing to the parent panel, and forwards
 * taps on emojis and on its container to the given listener.
 */
class EmojiInputPanel(context: Context, position: Int, private val listener: StickerInputListener) : AbsInputStickerPanelItem(context, position) {

    companion object {
        /**
         * Cap on recentEmojis in recordEmojiUse; addEmojis and the eight-button recent row use the
         * literal 8, so changing this alone does not resize them.
         */
        const val MAX_RECENT_COUNT = 8
    }

    private val binding: StickerPanelBinding2 = StickerPanelBinding2.inflate(LayoutInflater.from(context))

    /**
     * Emojis currently drawn in the recent row; its emptiness decides whether the header and
     * recent row exist, so it must only go between empty and non-empty together with a matching
     * insert or remove notification.
     */
    val displayedEmojis: MutableList<String> = ArrayList()
    /**
     * Most recently used first; reordered on every tap but not drawn directly.
     */
    val recentEmojis: MutableList<String> = ArrayList()

    private val adapter = EmojiPagerAdapter()

    /**
     * The adapter reads displayedEmojis at bind time, so the lists must be filled before rows are
     * laid out or be followed by the notifications in onSelected and addEmojis.
     */
    init {
        binding.container.visibility = View.VISIBLE

        val gridLayoutManager = InvalidContentLinearLayoutManager(context)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.stickerList.layoutManager = gridLayoutManager
        binding.stickerList.adapter = adapter

        // Tapping the panel container, rather than an emoji, goes to the listener separately from
        // emoji selection.
        binding.container.setOnClickListener { listener.onEmojiButtonClicked() }
    }

    override fun getView(): View {
        return binding.root
    }

    override fun getRadioButton(): RadioButton {
        // setCompoundDrawables does not size the drawable itself, so bounds are set to its minimum
        // size first; without them the icon would have zero size.
        ContextCompat.getDrawable(getContext(), R.drawable.ic_tag_faces_40_px)!!.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
            button.setCompoundDrawables(this, null, null, null)
        }
        return button
    }

    override fun canStartNestedScroll(): Boolean {
        return true
    }

    /**
     * 60dp converted to pixels for the current screen density.
     */
    override fun getMaxHeight(): Int {
        return ScreenMetrics.dpToPx(getContext(), 60f)
    }

    override fun isSendVisible(): Boolean {
        return true
    }

    /**
     * Copies recentEmojis into displayedEmojis only when they differ, so taps made since the last
     * selection show up in the recent row now.
     */
    override fun onSelected() {
        super.onSelected()

        // First fill: the header and recent row did not exist before, so two rows are inserted at
        // positions 0 and 1.
        if (displayedEmojis.isEmpty()) {
            if (recentEmojis.isNotEmpty()) {
                for (emoji in recentEmojis) {
                    displayedEmojis.add(emoji)
                }

                adapter.notifyItemRangeInserted(0, 2)
            }
        } else if (displayedEmojis.size != recentEmojis.size) {
            displayedEmojis.clear()
            for (emoji in recentEmojis) {
                displayedEmojis.add(emoji)
            }

            adapter.notifyItemChanged(1)
        } else {
            // Same size: compare element by element and copy on the first mismatch; for example
            // [A, B] shown and [B, A] recent mismatches at index 0 and rebinds once. Identical
            // lists trigger no notification.
            for (i in 0 until recentEmojis.size) {
                if (recentEmojis[i] != displayedEmojis[i]) {
                    displayedEmojis.clear()
                    for (emoji in recentEmojis) {
                        displayedEmojis.add(emoji)
                    }

                    adapter.notifyItemChanged(1)
                    break
                }
            }
        }
    }

    /**
     * Merges emojis into both lists without duplicates, appending at the end, then trims each to
     * eight; an empty input changes nothing.
     */
    fun addEmojis(emojiList: List<String>) {
        if (emojiList.isNotEmpty()) {
            // Captured before adding so the right notification can be chosen: whether the two top
            // rows are new or already present.
            val firstAdd = displayedEmojis.isEmpty()

            for (emoji in emojiList) {
                if (!displayedEmojis.contains(emoji)) {
                    displayedEmojis.add(emoji)
                }
                if (!recentEmojis.contains(emoji)) {
                    recentEmojis.add(emoji)
                }
            }

            // Drops everything past index 7; for example 10 entries leave the first 8.
            if (displayedEmojis.size > 8) {
                displayedEmojis.removeAll(displayedEmojis.subList(8, displayedEmojis.size))
            }
            // Trims recentEmojis from the end, keeping the earliest eight entries.
            while (recentEmojis.size > 8) {
                recentEmojis.removeAt(recentEmojis.size - 1)
            }

            if (firstAdd) {
                adapter.notifyItemRangeInserted(0, 2)
            } else {
                adapter.notifyItemChanged(1)
            }
        }
    }

    /**
     * Adapter whose row types are 1 = "most used" header, 2 = recent row, 3 = "all" header and 4 =
     * a row of eight table emojis.
     */
    private inner class EmojiPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Fixed table of 105 emojis shown eight per row in order; some entries carry variation
         * selectors or joiners and are single strings despite several code points.
         */
        private val EMOJIS = arrayOf(
                "😀", "😆", "😉", "☺️️", "😊", "😌", //  6
                "🤣", "😂", "😝", "😳", "😍", "🥰", //  12
                "😘", "🤩", "🥳", "😎", "🤗", "😏", //  18
                "😱", "😭", "😥", "😢", "😔", "☹️", //  24
                "😣", "🙂", "😤", "😡", "🤯", "😨", //  30
                "😒", "🤨", "🤭", "🤫", "🤔", "🥱", //  36
                "🤤", "😪", "😷", "😈", "🤡", "💩", //  42
                "👻", "🌚", "🌝", "🙈", "🙉", "🙊", //  48
                "🐒", "❤️️", "💔", "🉑", "🍋", "🍉", //  54
                "❓", "❗️", "👏", "🤝", "👍", "👌", //  60
                "👋", "🤙", "💪", "🙏", "👀", "🧑‍💻", //  66
                "🙅", "🙆", "🙋", "🤦", "🤷", "💅🏻", //  72
                "💃", "🕺", "🚶", "🧎", "🏃", "👫", //  78
                "👭", "👬", "✨", "🔥", "🌈", "☀️", //  84
                "🌙", "☃️", "🌧", "🍻", "☕", "🥤", //  90
                "🐶", "🐮", "🐷", "🐰", "🏄", "📸", //  96
                "💡", "📽", "💊", "🎁", "🎉", "💤", //  102
                "📞", "🎶", "🎂", //  105
        )

        /**
         * With recent emojis, positions 0, 1 and 2 are the two headers around the recent row and
         * everything after is type 4; without them only position 0 is a header.
         */
        override fun getItemViewType(position: Int): Int {
            val hasRecent = displayedEmojis.isNotEmpty()

            if (hasRecent) {
                if (position == 0) {
                    return 1
                } else if (position == 1) {
                    return 2
                } else if (position == 2) {
                    return 3
                }
            } else {
                if (position == 0) {
                    return 3
                }
            }
            return 4
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Types 2 and 4 share the eight-button keypad layout; the two header types share the
            // single-text layout.
            if (viewType != 1 && viewType != 3) {
                val emojiGridViewHolderBinding = EmojiKeypadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EmojiGridViewHolder(emojiGridViewHolderBinding)
            } else {
                val recentEmojiViewHolderBinding = SingleTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                return RecentViewHolder(recentEmojiViewHolderBinding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is EmojiGridViewHolder) {
                if (holder.itemViewType == 2) {
                    val displayedEmojis: MutableList<String> = displayedEmojis
                    bindRecentEmojiButton(holder.binding.keypadButton1, displayedEmojis, 0)
                    bindRecentEmojiButton(holder.binding.keypadButton2, displayedEmojis, 1)
                    bindRecentEmojiButton(holder.binding.keypadButton3, displayedEmojis, 2)
                    bindRecentEmojiButton(holder.binding.keypadButton4, displayedEmojis, 3)
                    bindRecentEmojiButton(holder.binding.keypadButton5, displayedEmojis, 4)
                    bindRecentEmojiButton(holder.binding.keypadButton6, displayedEmojis, 5)
                    bindRecentEmojiButton(holder.binding.keypadButton7, displayedEmojis, 6)
                    bindRecentEmojiButton(holder.binding.keypadButton8, displayedEmojis, 7)
                } else {
                    // Subtracts the rows above the table (one header, or two headers plus the
                    // recent row) and multiplies by eight; for example position 4 with recent
                    // emojis gives (4 - 3) * 8 = 8.
                    val startPosition = (position - if (displayedEmojis.isEmpty()) 1 else 3) * 8

                    bindEmojiButton(holder.binding.keypadButton1, EMOJIS, startPosition)
                    bindEmojiButton(holder.binding.keypadButton2, EMOJIS, startPosition + 1)
                    bindEmojiButton(holder.binding.keypadButton3, EMOJIS, startPosition + 2)
                    bindEmojiButton(holder.binding.keypadButton4, EMOJIS, startPosition + 3)
                    bindEmojiButton(holder.binding.keypadButton5, EMOJIS, startPosition + 4)
                    bindEmojiButton(holder.binding.keypadButton6, EMOJIS, startPosition + 5)
                    bindEmojiButton(holder.binding.keypadButton7, EMOJIS, startPosition + 6)
                    bindEmojiButton(holder.binding.keypadButton8, EMOJIS, startPosition + 7)
                }
            } else if (holder is RecentViewHolder) {
                // The header text depends on the row type: 1 is "most used", 3 is "all".
                holder.binding.text.setText(if (holder.itemViewType == 1) R.string.most_used else R.string.all)
            }
        }

        override fun getItemCount(): Int {
            // Whole rows of eight, one header, plus one row for a partial remainder; 105 emojis
            // give 13 + 1 + 1 = 15, the last row holding a single emoji.
            var itemCount: Int = EMOJIS.size / 8 + 1 + if (EMOJIS.size % 8 != 0) 1 else 0

            if (displayedEmojis.isNotEmpty()) {
                // Adds the "most used" header and the recent row.
                itemCount += 2
            }

            return itemCount
        }

        /**
         * Shows the table entry at position, or hides the button when position is past the end,
         * which happens only in the final partial row.
         */
        private fun bindEmojiButton(emojiButton: EmojiAppCompatButton, baseEmojiList: Array<String>, position: Int) {
            if (baseEmojiList.size > position) {
                // Text is assigned only when it differs, which avoids redundant text updates on
                // rebinding.
                if (baseEmojiList[position] != emojiButton.text.toString()) {
                    emojiButton.text = baseEmojiList[position]
                }
                emojiButton.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space so the remaining buttons
                // stay in their columns.
                emojiButton.visibility = View.INVISIBLE
            }
        }

        /**
         * Same as bindEmojiButton but for a list, so slots past the number of recent emojis are
         * hidden.
         */
        private fun bindRecentEmojiButton(emojiButton: EmojiAppCompatButton, recentEmojiList: MutableList<String>, position: Int) {
            if (recentEmojiList.size > position) {
                if (recentEmojiList[position] != emojiButton.text.toString()) {
                    emojiButton.text = recentEmojiList[position]
                }
                emojiButton.visibility = View.VISIBLE
            } else {
                emojiButton.visibility = View.INVISIBLE
            }
        }

        /**
         * Moves the emoji to the front of recentEmojis, caps the list, reports the choice and
         * saves a copy; the recent row is not rebound here, which keeps buttons from shifting
         * under the user's finger.
         */
        private fun recordEmojiUse(emoji: String) {
            val recentEmojis = recentEmojis

            // Removing an existing entry first keeps each emoji at most once after it is put in
            // front.
            if (recentEmojis.contains(emoji)) {
                recentEmojis.remove(emoji)
            }

            recentEmojis.add(0, emoji)

            // For example a ninth distinct emoji pushes out the one at the end.
            while (recentEmojis.size > MAX_RECENT_COUNT) {
                recentEmojis.removeAt(recentEmojis.size - 1)
            }

            listener.onEmojiSelected(emoji)

            // A copy is handed to the background task so later taps cannot change the list while
            // it is being written.
            val snapshot: List<String> = ArrayList(recentEmojis)
            BackgroundExecutor.getInstance().execute { saveRecentEmojis(snapshot) }
        }

        private fun saveRecentEmojis(emojis: List<String>) {
            // Writes the list synchronously on the executor thread to the media manager's
            // used-emoji path with version 1.
            JsonCacheStore.writeVersionedSync(GalnoToApplication.instance.mediaManager.usedEmojiStickerPath, emojis, 1)
        }

        private inner class RecentViewHolder(val binding: SingleTextBinding2) : RecyclerView.ViewHolder(binding.root)

        /**
         * One listener per button is set once at creation; the handlers work out the emoji at
         * click time from the row type and the current adapter position, so recycled holders stay
         * correct.
         */
        private inner class EmojiGridViewHolder(val binding: EmojiKeypadBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.keypadButton1.setOnClickListener { emojiGridButton: View -> onSlot1Click(emojiGridButton) }
                binding.keypadButton2.setOnClickListener { emojiGridButton: View -> onSlot2Click(emojiGridButton) }
                binding.keypadButton3.setOnClickListener { emojiGridButton: View -> onSlot3Click(emojiGridButton) }
                binding.keypadButton4.setOnClickListener { emojiGridButton: View -> onSlot4Click(emojiGridButton) }
                binding.keypadButton5.setOnClickListener { emojiGridButton: View -> onSlot5Click(emojiGridButton) }
                binding.keypadButton6.setOnClickListener { emojiGridButton: View -> onSlot6Click(emojiGridButton) }
                binding.keypadButton7.setOnClickListener { emojiGridButton: View -> onSlot7Click(emojiGridButton) }
                binding.keypadButton8.setOnClickListener { emojiGridButton: View -> onSlot8Click(emojiGridButton) }
            }

            /**
             * Recent row slots index displayedEmojis, which is what the user sees, not
             * recentEmojis; table rows use the same start-index formula as onBindViewHolder.
             */
            private fun onSlot1Click(view: View) {
                if (itemViewType == 2) {
                    if (displayedEmojis.size > 0) {
                        recordEmojiUse(displayedEmojis[0])
                    }
                } else if (itemViewType == 4) {
                    val startPosition: Int = (bindingAdapterPosition - if (displayedEmojis.isEmpty()) 1 else 3) * 8

                    // Guards the final partial row, whose hidden buttons lie past the end of the
                    // table.
                    if (EMOJIS.size > startPosition) {
                        recordEmojiUse(EMOJIS[startPosition])
                    }
                }
            }

            private fun onSlot2Click(view: View) {
                if (itemViewType == 2) {
                    if (displayedEmojis.size > 1) {
                        recordEmojiUse(displayedEmojis[1])
                    }
                } else if (itemViewType == 4) {
                    // Same formula as slot 1, offset by the slot index; the other slots follow
                    // this pattern up to an offset of 7.
                    val startPosition: Int = (bindingAdapterPosition - if (displayedEmojis.isEmpty()) 1 else 3) * 8 + 1

                    if (EMOJIS.size > startPosition) {
                        recordEmojiUse(EMOJIS[startPosition])
                    }
                }
            }

            private fun onSlot3Click(view: View) {
                if (itemViewType == 2) {
                    if (displayedEmojis.size > 2) {
                        recordEmojiUse(displayedEmojis[2])
                    }
                } else if (itemViewType == 4) {
                    val startPosition: Int = (bindingAdapterPosition - if (displayedEmojis.isEmpty()) 1 else 3) * 8 + 2

                    if (EMOJIS.size > startPosition) {
                        recordEmojiUse(EMOJIS[startPosition])
                    }
                }
            }

            private fun onSlot4Click(view: View) {
                if (itemViewType == 2) {
                    if (displayedEmojis.size > 3) {
                        recordEmojiUse(displayedEmojis[3])
                    }
                } else if (itemViewType == 4) {
                    val startPosition: Int = (bindingAdapterPosition - if (displayedEmojis.isEmpty()) 1 else 3) * 8 + 3

                    if (EMOJIS.size > startPosition) {
                        recordEmojiUse(EMOJIS[startPosition])
                    }
                }
            }

            private fun onSlot5Click(view: View) {
                if (itemViewType == 2) {
                    if (displayedEmojis.size > 4) {
                        recordEmojiUse(displayedEmojis[4])
                    }
                } else if (itemViewType == 4) {
                    val startPosition: Int = (bindingAdapterPosition - if (displayedEmojis.isEmpty()) 1 else 3) * 8 + 4

                    if (EMOJIS.size > startPosition) {
                        recordEmojiUse(EMOJIS[startPosition])
                    }
                }
            }

            private fun onSlot6Click(view: View) {
                if (itemViewType == 2) {
                    if (displayedEmojis.size > 5) {
                        recordEmojiUse(displayedEmojis[5])
                    }
                } else if (itemViewType == 4) {
                    val startPosition: Int = (bindingAdapterPosition - if (displayedEmojis.isEmpty()) 1 else 3) * 8 + 5

                    if (EMOJIS.size > startPosition) {
                        recordEmojiUse(EMOJIS[startPosition])
                    }
                }
            }

            private fun onSlot7Click(view: View) {
                if (itemViewType == 2) {
                    if (displayedEmojis.size > 6) {
                        recordEmojiUse(displayedEmojis[6])
                    }
                } else if (itemViewType == 4) {
                    val startPosition: Int = (bindingAdapterPosition - if (displayedEmojis.isEmpty()) 1 else 3) * 8 + 6

                    if (EMOJIS.size > startPosition) {
                        recordEmojiUse(EMOJIS[startPosition])
                    }
                }
            }

            private fun onSlot8Click(view: View) {
                if (itemViewType == 2) {
                    if (displayedEmojis.size > 7) {
                        recordEmojiUse(displayedEmojis[7])
                    }
                } else if (itemViewType == 4) {
                    // In the last row of 105 emojis the start index is 104, so this gives 111 and
                    // the bounds check skips it.
                    val startPosition: Int = (bindingAdapterPosition - if (displayedEmojis.isEmpty()) 1 else 3) * 8 + 7

                    if (EMOJIS.size > startPosition) {
                        recordEmojiUse(EMOJIS[startPosition])
                    }
                }
            }
        }
    }
}
