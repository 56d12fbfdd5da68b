/*
 * Shows a picker panel of short phrases in a RecyclerView attached to a FrameLayout the caller
 * supplies: up to three user-made entries, then the built-in ones. Both lists are read from files
 * on a TaskExecutor thread at construction and handed to the main thread. Every tap, add or delete
 * edits the lists in memory, sends narrow change events to the adapter, then writes the changed
 * list back to its file on the executor. Each list is locked on itself while it is mutated or
 * serialized. Tapping a phrase passes it to OnTrueWordsInputListener and moves it to the top of
 * its own group.
 */
package com.zendator.galnoto.message.panel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.framework.file.GalnoToFile
import com.zendator.library.shslog.Logger
import com.zendator.library.storage.file.FileUtils
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.views.CommonDialog
import com.zendator.galnoto.views.TheOneDialogs
import executor.TaskExecutor
import callback.InputConfirmListener
import java.io.File
import kotlin.math.min

/**
 * Adapter positions depend on the customTalkList size. While it holds fewer than three entries,
 * position 0 is the add row and custom entries start at 1. With three, custom entries fill
 * positions 0 to 2 and there is no add row. Every position-to-index conversion below subtracts one
 * only in the first case.
 */
class TalkInputPanel(
    private val context: Context,
    private val iView: IView,
    private val onTrueWordsInputListener: OnTrueWordsInputListener
) : AbsInputPanel() {
    companion object {
        const val TYPE_ADD = 1
        const val TYPE_TALK = 2
        /**
         * Payload telling onBindViewHolder to refresh only the position tags of a row whose
         * position shifted, without rebinding its text.
         */
        const val PAYLOAD_REFRESH_POSITION = "payload_refresh_position"
    }

    private lateinit var rvTalk: RecyclerView
    /**
     * User-made phrases, last-used or newest first. This panel stops adding at three, because the
     * add row is hidden from then on.
     */
    private val customTalkList: ArrayList<String> = arrayListOf()
    /**
     * Built-in phrases in their last-used order, shown after the custom ones.
     */
    private val systemTalkList: ArrayList<String> = arrayListOf()
    /**
     * Reads both lists into local buffers off the main thread and merges them only on the main
     * looper. This keeps the adapter from seeing a half-filled list, and its notify call runs on
     * the UI thread. The saved, reordered built-in file is preferred; the bundled "truth" source
     * is read only when no saved file exists.
     */
    private val loadTrueWordsRunnable = Runnable {
        val systemLoaded = ArrayList<String>()
        val customLoaded = ArrayList<String>()
        val systemTalkPath = GalnoToApplication.getInstance().fileBrowser.getMsgSortSystemTalkFileName()
        try {
            val systemTalkFile = File(systemTalkPath)
            if (systemTalkFile.exists()) {
                val systemTalkTemp = GalnoToFile.readArray(systemTalkPath, String::class.java)
                if (!systemTalkTemp.isNullOrEmpty()) {
                    systemLoaded.addAll(systemTalkTemp)
                }
            } else {
                val systemTalkSource = GalnoToApplication.getInstance().fileBrowser.getSourceFileName("truth")
                if (null != systemTalkSource) {
                    val systemTalkTemp = GalnoToFile.readArray(systemTalkSource, String::class.java)
                    if (!systemTalkTemp.isNullOrEmpty()) {
                        systemLoaded.addAll(systemTalkTemp)
                    }
                }
            }
        } catch (e: Exception) {
            // A read failure deletes the saved order file, so the next load falls back to the
            // bundled source.
            Logger.e("sim_true_words", "load file exception")
            try {
                FileUtils.deleteFile(systemTalkPath)
            } catch (e1: Exception) {
            }
        }

        try {
            val customTalkPath = GalnoToApplication.getInstance().fileBrowser.getMsgCustomTalkFileName()
            val customTalkTemp = GalnoToFile.readArray(customTalkPath, String::class.java)
            if (!customTalkTemp.isNullOrEmpty()) {
                customLoaded.addAll(customTalkTemp)
            }
        } catch (e: Exception) {
            // An unreadable custom file is deleted, which leaves the custom list empty.
            try {
                FileUtils.deleteFile(GalnoToApplication.getInstance().fileBrowser.getMsgCustomTalkFileName())
            } catch (e1: Exception) {
            }
        }
        Handler(Looper.getMainLooper()).post {
            // Loaded entries are appended rather than assigned, so anything added before loading
            // finished stays in front.
            synchronized(systemTalkList) { systemTalkList.addAll(systemLoaded) }
            synchronized(customTalkList) { customTalkList.addAll(customLoaded) }
            talkAdapter.notifyDataSetChanged()
        }
    }
    private val onTalkClickListener by lazy {
        View.OnClickListener { v ->
            when (v.id) {
                R.id.iv_delete -> {
                    // The tag holds the adapter position set at bind time; the conversion below
                    // removes the add-row offset.
                    val tag = v.getTag(R.id.tag_key_talk)
                    if (tag is Int) {
                        val position = if (customTalkList.size < 3) {
                            tag - 1
                        } else {
                            tag
                        }
                        // Only custom rows can open the delete dialog; a position past the custom
                        // entries is ignored.
                        if (position < customTalkList.size) {
                            showDeleteConfirmWindow(position)
                        }
                    }
                }
                R.id.tv_talk -> {
                    val tag = v.getTag(R.id.tag_key_talk)
                    if (tag is Int) {
                        var position = if (customTalkList.size < 3) {
                            tag - 1
                        } else {
                            tag
                        }
                        // Example with two custom entries: tag 4 gives position 3, which is past
                        // both of them, so it becomes built-in index 1.
                        if (position >= customTalkList.size) {
                            position -= customTalkList.size
                            onTrueWordsInputListener.onTrueWordsInput(systemTalkList[position])
                            // The chosen entry moves to the front of its group; index 0 is already
                            // there, so nothing is moved or saved.
                            if (position > 0) {
                                synchronized(systemTalkList) {
                                    val systemTalkTemp = systemTalkList.removeAt(position)
                                    systemTalkList.add(0, systemTalkTemp)
                                }
                                // Continuing the example, the row moves from 4 to 3, where the
                                // built-in group starts. Rows 3 and 4 get new tags through the
                                // payload, because every row in between shifted by one.
                                talkAdapter.notifyItemMoved(tag, tag - position)
                                talkAdapter.notifyItemRangeChanged(
                                    tag - position,
                                    position + 1,
                                    PAYLOAD_REFRESH_POSITION
                                )
                                //save the new order to file
                                TaskExecutor.getInstance().execute(updateSystemRunnable)
                            }
                        } else {
                            onTrueWordsInputListener.onTrueWordsInput(customTalkList[position])
                            if (position > 0) {
                                synchronized(customTalkList) {
                                    val customTalkTemp = customTalkList.removeAt(position)
                                    customTalkList.add(0, customTalkTemp)
                                }
                                // Same move inside the custom group: with two custom entries, tag
                                // 2 (index 1) moves to 1, and rows 1 and 2 are re-tagged.
                                talkAdapter.notifyItemMoved(tag, tag - position)
                                talkAdapter.notifyItemRangeChanged(
                                    tag - position,
                                    position + 1,
                                    PAYLOAD_REFRESH_POSITION
                                )
                                //save the new order to file
                                TaskExecutor.getInstance().execute(updateCustomRunnable)
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Loading starts as soon as the panel exists, before any view is attached; the adapter is
     * touched only later, in the main-thread post.
     */
    init {
        loadTrueWords()
    }

    private val talkAdapter by lazy { TalkAdapter() }
    /**
     * Writes the whole custom list as JSON while holding its lock, so a concurrent add or delete
     * cannot change it mid-write; it runs after every custom change.
     */
    val updateCustomRunnable by lazy {
        Runnable {
            val customTalkPath = GalnoToApplication.getInstance().fileBrowser.getMsgCustomTalkFileName()
            synchronized(customTalkList) { GalnoToFile.writeJson(customTalkPath, customTalkList) }
        }
    }
    /**
     * Saves the built-in order after a tap moves an entry; the loader prefers this file over the
     * bundled source.
     */
    val updateSystemRunnable by lazy {
        Runnable {
            val systemTalkPath = GalnoToApplication.getInstance().fileBrowser.getMsgSortSystemTalkFileName()
            synchronized(systemTalkList) { GalnoToFile.writeJson(systemTalkPath, systemTalkList) }
        }
    }

    private fun loadTrueWords() {
        TaskExecutor.getInstance().execute(loadTrueWordsRunnable)
    }

    /**
     * position is an index into customTalkList, not an adapter position.
     */
    private fun showDeleteConfirmWindow(position: Int) {
        val dialog = CommonDialog(context)
        dialog.setTitle(context.getString(R.string.msg_dialog_confirm)).setMessage(context.getString(R.string.msg_dialog_delete_true_words_confirm))
            .setNegative(context.getString(R.string.cancel)).setPositive(context.getString(R.string.ok))
            .withOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    // The count before removal decides how the rows shift.
                    val customCount = customTalkList.size
                    synchronized(customTalkList) { customTalkList.removeAt(position) }
                    // With fewer than three there was already an add row, so the entry's row at
                    // position+1 is removed and the later rows are re-tagged.
                    if (customCount < 3) {
                        talkAdapter.notifyItemRemoved(position + 1)
                        talkAdapter.notifyItemRangeChanged(
                            position + 1,
                            talkAdapter.getItemCount(),
                            PAYLOAD_REFRESH_POSITION
                        )
                    } else {
                        // With three there was no add row, so removing one brings it back at
                        // position 0 and the item count stays the same. Example: deleting b from
                        // [a,b,c] shows add, a, c, so row 0 changes type and rows 1 and 2 are
                        // fully rebound.
                        talkAdapter.notifyItemChanged(0)
                        talkAdapter.notifyItemRangeChanged(
                            1,
                            2
                        )
                    }
                    TaskExecutor.getInstance().execute(updateCustomRunnable)
                }

                override fun onNegativeClick() {}
            })
        dialog.show()
    }

    private fun showInputCustomTalkWindow() {
        // Set only after the window is shown; the callbacks check it for null in case they run
        // first.
        var etContent: EditText? = null
        val view = TheOneDialogs.createInputView(context, object : InputConfirmListener {
            override fun onCancel() {
                iView.dismissImportantWindow()
                if (etContent != null) {
                    val imm =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(etContent!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    // Shows the panel again in its current parent at its current height, bringing
                    // the phrase list back after the dialog closes.
                    showPanel((getRootView()!!.parent as FrameLayout), getHeight())
                }
            }

            override fun onInputConfirm(content: String?) {
                if (content.isNullOrEmpty()) {
                    iView.showToast(R.string.msg_tips_input_true_words_first)
                    return
                }
                // An entry longer than 15 characters is rejected with a toast, and the dialog
                // stays open.
                if (content.length > 15) {
                    iView.showToast(R.string.msg_tips_true_words_max_length_15)
                    return
                }
                iView.dismissImportantWindow()
                if (etContent != null) {
                    val imm =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(etContent!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    showPanel((getRootView()!!.parent as FrameLayout), getHeight())
                }
                // The new entry goes to the front, matching the last-used-first order.
                synchronized(customTalkList) { customTalkList.add(0, content) }
                // Size after insertion: at 1 or 2 the add row stays and the entry appears at
                // position 1. Reaching 3 removes the add row, so row 0 turns into the new entry
                // and the item count stays the same.
                if (customTalkList.size < 3) {
                    talkAdapter.notifyItemInserted(1)
                    talkAdapter.notifyItemRangeChanged(
                        1,
                        talkAdapter.getItemCount(),
                        PAYLOAD_REFRESH_POSITION
                    )
                } else {
                    talkAdapter.notifyItemChanged(0)
                }
                TaskExecutor.getInstance().execute(updateCustomRunnable)
            }
        })
        //加载完成后重设高度和位置
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Waits for a measured height, then removes itself so the position is set only
                // once. It then centres the dialog in the space above the keyboard. For example, a
                // 2000px parent, an 800px keyboard and a 400px view give a topMargin of
                // (2000-800-400)/2 = 400.
                if (view.height > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    //调整大小
                    var height = PreferenceServices.getStore()
                        .getInt("soft_input_height")
                    if (height == 0) {
                        if (context
                                .resources
                                .displayMetrics.density == 3.5f
                        ) {
                            height =
                                UiUtils.dp2px(context, 282f)
                        } else {
                            height =
                                UiUtils.dp2px(context, 254f)
                        }
                    }
                    (view.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    (view.layoutParams as FrameLayout.LayoutParams).topMargin =
                        ((view.parent as ViewGroup).height - height - view.height) / 2
                }
            }
        })
        // Cancelling the window restores the panel with the keyboard hidden. Any dismissal reports
        // false to the listener, pairing with the true sent just below.
        iView.showImportantWindow(view, object : IView.OnWindowCancelListener {
            override fun onWindowCancel() {
                //show input panel
                if (etContent != null) {
                    val imm =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(etContent!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    showPanel((getRootView()!!.parent as FrameLayout), getHeight())
                }
            }

            override fun onWindowDismissed() {
                onTrueWordsInputListener.onAddTalkWindowChange(false)
            }
        })
        onTrueWordsInputListener.onAddTalkWindowChange(true)
        etContent = view.findViewById(R.id.et_content)
        // The keyboard is requested only if the field actually took focus.
        if (etContent!!.requestFocus()) {
            //show keyboard
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * The first call inflates the layout and wires up the RecyclerView. rvTalk is set only here,
     * so later calls rely on this one having run. Later calls resize the panel if needed, make the
     * root visible again and scroll the list back to the top.
     */
    fun showPanel(viewGroup: FrameLayout, height: Int) {
        if (null == getRootView()) {
            attachTo(viewGroup, R.layout.input_panel_true_words_layout, height)
            rvTalk = getRootView()!!.findViewById(R.id.rv_talk_list)
            rvTalk.layoutManager = LinearLayoutManager(context)
            rvTalk.adapter = talkAdapter
        } else {
            if (getHeight() != height) {
                setHeight(height)
            }
            getRootView()!!.visibility = View.VISIBLE
            (rvTalk.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * Identifies this panel as InputShowStatus.TALK.
     */
    override fun inputType(): AbsInputPanel.InputShowStatus = AbsInputPanel.InputShowStatus.TALK

    private inner class TalkAdapter : RecyclerView.Adapter<ViewHolder>() {

        /**
         * The add row exists only at position 0, and only while there are fewer than three custom
         * entries.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                position == 0 && customTalkList.size < 3 -> {
                    TYPE_ADD
                }
                else -> {
                    TYPE_TALK
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when {
                viewType == TYPE_ADD -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_add_true_words, parent, false)
                    // Each row is sized to the width of the panel root's parent, not the
                    // RecyclerView's width.
                    view.layoutParams.width = (getRootView()!!.parent as ViewGroup).width
                    AddViewHolder(view)
                }
                else -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_true_words, parent, false)
                    view.layoutParams.width = (getRootView()!!.parent as ViewGroup).width
                    TalkViewHolder(view)
                }
            }
        }

        override fun getItemCount(): Int {
            // Custom rows plus the add row, capped at three, then every built-in entry. So 0
            // custom entries give 1 + built-ins, 2 give 3 + built-ins, and 3 also give 3 +
            // built-ins.
            return min(3, customTalkList.size + 1) + systemTalkList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The add row has no data to bind.
            if (holder !is TalkViewHolder) return
            // Despite its name, this is an index running across the custom entries and then the
            // built-ins. With one custom entry, position 2 gives 1, which is past the custom list,
            // so the row shows built-in 0.
            val customCount = if (customTalkList.size < 3) {
                position - 1
            } else {
                position
            }

            val isCustom = if (customCount < customTalkList.size) {
                true
            } else {
                false
            }
            holder.tvTalk.text = if (isCustom) {
                customTalkList[customCount]
            } else {
                systemTalkList[customCount - customTalkList.size]
            }
            holder.ivDelete.visibility = if (isCustom) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The adapter position is stored on both clickable views; the click listener converts
            // it back to a list index.
            holder.tvTalk.setTag(R.id.tag_key_talk, position)
            holder.ivDelete.setTag(R.id.tag_key_talk, position)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            // Empty payloads fall through to RecyclerView's default, which performs the full bind.
            if (payloads.isNullOrEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                for (payload in payloads) {
                    //do some partial change job
                    if (PAYLOAD_REFRESH_POSITION == payload && holder is TalkViewHolder) {
                        // Only the tags are refreshed; the text stays, because the row's content
                        // did not change, only its position.
                        holder.tvTalk.setTag(R.id.tag_key_talk, position)
                        holder.ivDelete.setTag(R.id.tag_key_talk, position)
                    }
                }
            }
        }
    }

    /**
     * Tapping the add row opens the input dialog.
     */
    private inner class AddViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                showInputCustomTalkWindow()
            }
        }
    }

    private inner class TalkViewHolder(itemView: View) : ViewHolder(itemView) {
        val tvTalk: TextView = itemView.findViewById(R.id.tv_talk)
        val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
        init {
            // Both views share one listener, which tells them apart by view id.
            tvTalk.setOnClickListener(onTalkClickListener)
            ivDelete.setOnClickListener(onTalkClickListener)
        }
    }

    /**
     * Callbacks to the host: the chosen phrase, and whether the add dialog is showing.
     */
    interface OnTrueWordsInputListener {
        fun onTrueWordsInput(words: String)
        fun onAddTalkWindowChange(isShow: Boolean)
    }
}
