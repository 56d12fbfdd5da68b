/*
 * Lays an array of drawable resource IDs out as pages in a RecyclerView, thirty per page, each
 * page inflated from EmojiPageBinding as a grid of ImageViews named iv00 to iv54 (six rows of
 * five). getItemCount turns the array length into a page count, onBindViewHolder fills each cell
 * from the slice that starts at the page position times 30, and showElement hides cells past the
 * end of the array. Each holder wires its cells to report their absolute array index to the shared
 * click listener, while a tap on the page background reports -1. emoji_size is read only by
 * getItemCount, and the binding and click arithmetic write 30 directly, so a new page size has to
 * change all three places.
 */
package com.zendator.galnoto.post.edit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import ra.EmojiPageBinding

/**
 * emojilist is indexed directly by the click callbacks, so each index the listener receives, other
 * than -1, points into this same array.
 */
class PostImageEditEmojiAdapter(
    private val emojilist: IntArray,
    val onRecyclerItemClickListener: OnRecyclerItemClickListener
) : RecyclerView.Adapter<PostImageEditEmojiAdapter.PostImageEditEmojiHolder>() {

    // Number of emoji cells on one page
    private val emoji_size = 30

    override fun onBindViewHolder(holder: PostImageEditEmojiHolder, position: Int) {
        // i is the index of this page's first emoji; for position 2 it is 60, so the cells cover
        // indexes 60 through 89.
        val i = position * 30
        holder.binding.apply {
            // The offsets run row by row, so the cell in row r and column c gets 5 * r + c; for
            // example, iv32 gets 17.
            showElement(iv00, i, 0)
            showElement(iv01, i, 1)
            showElement(iv02, i, 2)
            showElement(iv03, i, 3)
            showElement(iv04, i, 4)

            showElement(iv10, i, 5)
            showElement(iv11, i, 6)
            showElement(iv12, i, 7)
            showElement(iv13, i, 8)
            showElement(iv14, i, 9)

            showElement(iv20, i, 10)
            showElement(iv21, i, 11)
            showElement(iv22, i, 12)
            showElement(iv23, i, 13)
            showElement(iv24, i, 14)

            showElement(iv30, i, 15)
            showElement(iv31, i, 16)
            showElement(iv32, i, 17)
            showElement(iv33, i, 18)
            showElement(iv34, i, 19)

            showElement(iv40, i, 20)
            showElement(iv41, i, 21)
            showElement(iv42, i, 22)
            showElement(iv43, i, 23)
            showElement(iv44, i, 24)

            showElement(iv50, i, 25)
            showElement(iv51, i, 26)
            showElement(iv52, i, 27)
            showElement(iv53, i, 28)
            showElement(iv54, i, 29)
        }
    }

    /**
     * Shows the emoji at index i + j in imageView, or hides the cell when that index is past the
     * end of the array.
     */
    private fun showElement(imageView: ImageView, i: Int, j: Int) {
        val p = i + j
        // Visibility is set on both branches because holders are recycled, and a cell hidden on a
        // short last page must show again when it is bound to a full page.
        if (p < emojilist.size) {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(emojilist[p])
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's layout space, and invisible views
            // take no touches, so a tap there reaches the root and reports -1.
            imageView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PostImageEditEmojiHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: EmojiPageBinding =
            EmojiPageBinding.inflate(inflater, parent, false)
        // Replaces the params from inflate so that each page fills the RecyclerView in both
        // directions.
        binding.root.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

        return PostImageEditEmojiHolder(binding)
    }

    override fun getItemCount(): Int {
        // An empty array gives zero pages instead of one blank page.
        if (emojilist.isEmpty()) return 0
        var value = 0
        // This is ceiling division: 65 emojis give 65 / 30 = 2, and the remainder of 5 adds a
        // third page, whose last 25 cells are hidden.
        value = emojilist.size / emoji_size
        if (emojilist.size % emoji_size != 0) {
            value++
        }
        return value
    }

    /**
     * inner gives the holder access to the adapter's listener. Click listeners are set once here,
     * not in onBindViewHolder.
     */
    inner class PostImageEditEmojiHolder(val binding: EmojiPageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {

            // Cell listeners consume their own taps, so this fires only for taps on the page
            // background or on hidden cells.
            binding.root.setOnClickListener {
                onRecyclerItemClickListener.onItemClick(-1)
            }
            binding.apply {

                iv00.setOnClickListener {
                    // adapterPosition is read at tap time, not when the holder is built, so a
                    // recycled holder reports indexes for the page it now shows. It uses the same
                    // 30-per-page offset as onBindViewHolder, so the index matches the image drawn
                    // in the cell.
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30)
                }
                iv01.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 1)
                }
                iv02.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 2)
                }
                iv03.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 3)
                }
                iv04.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 4)
                }

                iv10.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 5)
                }
                iv11.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 6)
                }
                iv12.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 7)
                }
                iv13.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 8)
                }
                iv14.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 9)
                }

                iv20.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 10)
                }
                iv21.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 11)
                }
                iv22.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 12)
                }
                iv23.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 13)
                }
                iv24.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 14)
                }

                iv30.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 15)
                }
                iv31.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 16)
                }
                iv32.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 17)
                }
                iv33.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 18)
                }
                iv34.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 19)
                }

                iv40.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 20)
                }
                iv41.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 21)
                }
                iv42.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 22)
                }
                iv43.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 23)
                }
                iv44.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 24)
                }

                iv50.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 25)
                }
                iv51.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 26)
                }
                iv52.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 27)
                }
                iv53.setOnClickListener {
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 28)
                }
                iv54.setOnClickListener {
                    // The last cell, iv54, maps to offset 29, which completes the thirty indexes
                    // from 0 to 29 that match the bind offsets.
                    onRecyclerItemClickListener.onItemClick(adapterPosition * 30 + 29)
                }

            }
        }
    }


}
