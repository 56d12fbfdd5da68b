/*
 * Shows tappable words in two groups: recent words, which can be deleted and get an add row while
 * there are fewer than three, and truth words; both lists are stored as JSON files. Construction
 * queues a load on the serial background executor, and the loaded results are posted to the main
 * thread, where the adapter reads the lists. Each reorder, delete or add changes a list on the
 * main thread, notifies the adapter, then queues the matching save task on that same executor.
 * Adapter positions are stored as view tags and refreshed with a payload, so click handlers can
 * map a row back to a list index. The custom word dialog is positioned by SoftInputLayoutListener,
 * and its callbacks hide the keyboard and bring the panel back through showPanel.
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
import executor.BackgroundExecutor
import app.log.AppLog
import app.preferences.PreferenceStoreProvider
import chat.storage.JsonCacheStore
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.MvpView.DialogActionCallback
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.TheOneDialogs
import app.util.ScreenMetrics
import java.io.File
import kotlin.jvm.internal.Ref
import window.tags.InputConfirmListener

/**
 * 真言输入面板。
 * 管理常用真言和已保存真言的展示、删除、选择以及自定义输入弹窗逻辑。
 */
class TrueWordsInputPanel(

    private val context: Context,

    private val iView: MvpView,

    private val onTrueWordsInputListener: OnTrueWordsInputListener
) : AbsInputPanel() {

    /**
     * Set on the first showPanel call. Any use before that throws, because the lateinit field is
     * not yet initialized.
     */
    private lateinit var rvTalk: RecyclerView

    /**
     * Recent words come first in the adapter. Row 0 is the add row only while this list holds
     * fewer than three entries, which shifts every word row down by one.
     */
    private val recentWords = mutableListOf<String>()
    private val truthWords = mutableListOf<String>()
    private val loadWordsTask = Runnable { loadWords() }
    /**
     * Built once and reused. It writes the current truth words to their file and is queued on the
     * serial executor, so writes run in order behind the initial load.
     */
    val truthSaveTask by lazy {
        Runnable {
            JsonCacheStore.writeAsync(GalnoToApplication.getInstance().mediaManager.truthWordsPath, truthWords)
        }
    }
    val recentSaveTask by lazy {
        Runnable {
            JsonCacheStore.writeAsync(GalnoToApplication.getInstance().mediaManager.recentWordsPath, recentWords)
        }
    }
    private val adapter: WordsAdapter by lazy {
        WordsAdapter()
    }
    /**
     * One listener is shared by every word row. It reads the adapter position from a view tag, not
     * from the holder, so tags must be refreshed through the payload after any move.
     */
    private val clickListener: View.OnClickListener by lazy {
        View.OnClickListener { v ->
            when (v.id) {
                R.id.tv_word -> {
                    val position = v.getTag(R.id.message_container) as? Int ?: return@OnClickListener
                    // Example: recent [a,b] and truth [x,y] give the rows add, a, b, x, y. Tapping
                    // row 4 gives index 3, which is past the two recent words, so trueIndex is 1
                    // and y is chosen.
                    val index = position - if (recentWords.size < 3) 1 else 0
                    if (index < recentWords.size) {
                        // 选择真言
                        onTrueWordsInputListener.onWordSelected(recentWords[index])
                        // A word already at the front of its group is selected without any move or
                        // save.
                        if (index > 0) {
                            val word = recentWords.removeAt(index)
                            recentWords.add(0, word)
                            // The row moves to the first row of its group, which is position -
                            // index. The range refresh rewrites the tags of the index + 1 rows
                            // whose positions shifted.
                            adapter.notifyItemMoved(position, position - index)
                            adapter.notifyItemRangeChanged(
                                position - index,
                                index + 1,
                                "payload_refresh_position"
                            )
                            BackgroundExecutor.getSerialExecutor().execute(recentSaveTask)
                        }
                    } else {
                        val trueIndex = index - recentWords.size
                        onTrueWordsInputListener.onWordSelected(truthWords[trueIndex])
                        if (trueIndex > 0) {
                            val word = truthWords.removeAt(trueIndex)
                            truthWords.add(0, word)
                            // Continuing the example, y moves from row 4 to row 3 and truth
                            // becomes [y,x]; rows 3 and 4 then get fresh tags.
                            adapter.notifyItemMoved(position, position - trueIndex)
                            adapter.notifyItemRangeChanged(
                                position - trueIndex,
                                trueIndex + 1,
                                "payload_refresh_position"
                            )
                            BackgroundExecutor.getSerialExecutor().execute(truthSaveTask)
                        }
                    }
                }
                R.id.iv_delete -> {
                    val position = v.getTag(R.id.message_container) as? Int ?: return@OnClickListener
                    val index = position - if (recentWords.size < 3) 1 else 0
                    // Only recent rows show the delete icon, so a truth row never reaches the
                    // dialog.
                    if (index < recentWords.size) {
                        showDeleteDialog(index)
                    }
                }
            }
        }
    }

    init {
        registerLoader()
    }

    private fun registerLoader() {
        // This goes on the same serial executor as the save tasks and is queued at construction.
        // Any later save therefore runs after the files were read.
        BackgroundExecutor.getSerialExecutor().execute(loadWordsTask)
    }

    /**
     * Both lists are read into local lists on the background thread, so the shared lists are never
     * touched off the main thread.
     */
    private fun loadWords() {
        val truthLoaded = mutableListOf<String>()
        val recentLoaded = mutableListOf<String>()
        val truthWordsPath = GalnoToApplication.getInstance().mediaManager.truthWordsPath
        try {
            if (File(truthWordsPath).exists()) {
                val temp = JsonCacheStore.readList(truthWordsPath, String::class.java)
                if (!temp.isNullOrEmpty()) {
                    truthLoaded.addAll(temp.filterNotNull())
                }
            } else {
                // When the main truth file is missing, the list found at getWordsPath("truth") is
                // used instead. A null path leaves the truth list empty.
                val path = GalnoToApplication.getInstance().mediaManager.getWordsPath("truth")
                if (path != null) {
                    val temp = JsonCacheStore.readList(path, String::class.java)
                    if (!temp.isNullOrEmpty()) {
                        truthLoaded.addAll(temp.filterNotNull())
                    }
                }
            }
        } catch (e: Exception) {
            // A read failure deletes the file, so the next load starts empty instead of failing
            // again.
            AppLog.error("sim_true_words", "load file exception")
            try {
                FileUtils.deleteFile(truthWordsPath)
            } catch (ignored: Exception) {
            }
        }

        try {
            val temp = JsonCacheStore.readList(GalnoToApplication.getInstance().mediaManager.recentWordsPath, String::class.java)
            if (!temp.isNullOrEmpty()) {
                recentLoaded.addAll(temp.filterNotNull())
            }
        } catch (e: Exception) {
            try {
                FileUtils.deleteFile(GalnoToApplication.getInstance().mediaManager.recentWordsPath)
            } catch (ignored: Exception) {
            }
        }
        // The adapter reads the lists on the main thread, so they are filled and announced there.
        Handler(Looper.getMainLooper()).post {
            // Loaded entries are appended, so anything already in the lists stays ahead of them.
            truthWords.addAll(truthLoaded)
            recentWords.addAll(recentLoaded)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Here position is an index into recentWords, not an adapter position.
     */
    private fun showDeleteDialog(position: Int) {
        val dialog = ConfirmDialog2(context)
        dialog.setTitleText(context.getString(R.string.delete_recent_word_confirm))
            .setHint(context.getString(R.string.delete_recent_word_message))
            .setCancelText(context.getString(R.string.cancel))
            .setConfirmText(context.getString(R.string.delete))
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener{
                override fun onCancel() {
                }

                override fun onConfirm() {
                    // The size before removal decides the layout. Below three the add row is
                    // already present, so the word sits at row position + 1 and the rows after it
                    // shift up.
                    val size = recentWords.size
                    recentWords.removeAt(position)
                    if (size < 3) {
                        adapter.notifyItemRemoved(position + 1)
                        adapter.notifyItemRangeChanged(
                            position + 1,
                            adapter.itemCount,
                            "payload_refresh_position"
                        )
                    } else {
                        // From three words down to two, the row count stays at 3 + truth. Row 0
                        // turns into the add row, and rows 1 and 2 rebind to the two remaining
                        // words.
                        adapter.notifyItemChanged(0)
                        adapter.notifyItemRangeChanged(1, 2)
                    }
                    BackgroundExecutor.getSerialExecutor().execute(recentSaveTask)
                }
            })
        dialog.show()
    }

    private fun showInputDialog() {
        // This holder is filled only after the window is shown. Both callbacks skip hiding the
        // keyboard and restoring the panel while it is still null.
        val editText = Ref.ObjectRef<EditText?>()
        val view = TheOneDialogs.showInputView(context, object : InputConfirmListener {
            override fun onConfirm(text: String?) {
                // The length counts UTF-16 code units, so the limit of 15 applies to those units.
                if (text.isNullOrEmpty()) {
                    // 真言不能为空
                    iView.setProgress4(R.string.message_label_true_words_empty)
                } else if (text.length > 15) {
                    // 真言不能超过15个字符串
                    iView.setProgress4(R.string.message_label_size_true_words_not_exceed)
                } else {
                    iView.dismiss()
                    val editTextView = editText.element
                    if (editTextView != null) {
                        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(editTextView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        showPanel(getRootView()!!.parent as FrameLayout, getHeight())
                    }
                    // If there were two words before, the list now has three and the add row
                    // vanishes. The count stays 3 + truth, so only row 0 changes, and rows 1 and 2
                    // still show the same words. With fewer words, the new word takes row 1 and
                    // the later rows shift down.
                    recentWords.add(0, text)
                    if (recentWords.size < 3) {
                        adapter.notifyItemInserted(1)
                        adapter.notifyItemRangeChanged(
                            1,
                            adapter.itemCount,
                            "payload_refresh_position"
                        )
                    } else {
                        adapter.notifyItemChanged(0)
                    }
                    BackgroundExecutor.getSerialExecutor().execute(recentSaveTask)
                }
            }

            override fun onCancel() {
                iView.dismiss()
                val editTextView = editText.element
                if (editTextView != null) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(editTextView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    showPanel(getRootView()!!.parent as FrameLayout, getHeight())
                }
            }
        })
        val contentView = view
        // Positions the dialog once it has been laid out with a height.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(SoftInputLayoutListener(contentView, this))
        val importantWindowContract: ImportantWindowContract = iView
        importantWindowContract.showImportantWindow(contentView, HideKeyboardCallback(editText, this))
        // Reported as open here. HideKeyboardCallback.onCancel reports it as closed.
        onTrueWordsInputListener.onInputStateChanged(true)
        editText.element = contentView.findViewById(R.id.et_input)
        // The keyboard is requested only if the field actually took focus.
        if (editText.element!!.requestFocus()) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText.element, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Used for row 0 while fewer than three recent words exist. Tapping it opens the custom word
     * dialog.
     */
    private inner class AddWordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener { v ->
                showInputDialog()
            }
        }
    }

    private inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_word)
        val deleteIcon: ImageView = itemView.findViewById(R.id.iv_delete)

        init {
            textView.setOnClickListener(clickListener)
            deleteIcon.setOnClickListener(clickListener)
        }
    }

    private inner class WordsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int {
            if (position == 0 && recentWords.size < 3)
                return VIEW_ADD
            return VIEW_TRUE_WORD
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            if (viewType == VIEW_ADD) {
                val view = LayoutInflater.from(context).inflate(R.layout.add_true_word_item, parent, false)
                val layoutParams = view.layoutParams
                // Rows take the width of the panel's parent, so the panel must already be attached
                // through showPanel.
                layoutParams.width = (getRootView()!!.parent as ViewGroup).width
                return AddWordViewHolder(view)
            } else {
                val view = LayoutInflater.from(context).inflate(R.layout.true_word_item, parent, false)
                val layoutParams = view.layoutParams
                layoutParams.width = (getRootView()!!.parent as ViewGroup).width
                return WordViewHolder(view)
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Empty payloads do a full bind through the two-argument overload. The refresh payload
            // only rewrites the position tags and leaves the text and icon as they are.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                for (payload in payloads) {
                    if (PAYLOAD_REFRESH_POSITION == payload) {
                        if (holder is WordViewHolder) {
                            holder.textView.setTag(R.id.message_container, position)
                            holder.deleteIcon.setTag(R.id.message_container, position)
                        }
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is WordViewHolder) {
                val index = position - if (recentWords.size < 3) 1 else 0
                val isRecentWord = index < recentWords.size
                // Example with three recent words and no add row: rows 0 to 2 map straight to
                // recentWords, and row 3 maps to truthWords[0].
                holder.textView.text = if (isRecentWord) recentWords[index] else truthWords[index - recentWords.size]
                holder.deleteIcon.visibility = if (isRecentWord) View.VISIBLE else View.GONE
                holder.textView.setTag(R.id.message_container, position)
                holder.deleteIcon.setTag(R.id.message_container, position)
            }
        }

        override fun getItemCount(): Int {
            // Example: one recent and two truth words give min(3, 2) + 2 = 4 rows: the add row,
            // the recent word and the two truth words.
            return (3.coerceAtMost(recentWords.size + 1)) + truthWords.size
        }
    }

    /**
     * Runs on each layout pass until the dialog view has a height, then removes itself, so the
     * margin is set only once.
     */
    class SoftInputLayoutListener(
        private val view: View,
        private val panel: TrueWordsInputPanel
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            if (view.height > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // A stored keyboard height of 0 means none was recorded, so a dp default is used
                // instead, larger at density 3.5.
                var keyboardHeight = PreferenceStoreProvider.getStore().getInt("soft_input_height", 0)
                if (keyboardHeight == 0) {
                    keyboardHeight = if (panel.context.resources.displayMetrics.density == 3.5f) {
                        ScreenMetrics.dpToPx(panel.context, 282f)
                    } else {
                        ScreenMetrics.dpToPx(panel.context, 254f)
                    }
                }
                val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                // Centers the dialog in the space above the keyboard. A parent of 2000, a keyboard
                // of 800 and a dialog of 400 give a top margin of 400.
                val removeMargin = (view.parent as ViewGroup).height - keyboardHeight - view.height
                layoutParams.topMargin = removeMargin / 2
            }
        }
    }

    /**
     * Used by the important window. onConfirm hides the keyboard and brings the panel back;
     * onCancel only reports that input has closed.
     */
    class HideKeyboardCallback(
        private val editText: Ref.ObjectRef<EditText?>,
        private val panel: TrueWordsInputPanel
    ) : DialogActionCallback {

        override fun onConfirm() {
            val editTextView = editText.element
            if (editTextView != null) {
                val imm = panel.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editTextView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                panel.showPanel(panel.getRootView()!!.parent as FrameLayout, panel.getHeight())
            }
        }

        override fun onCancel() {
            panel.onTrueWordsInputListener.onInputStateChanged(false)
        }
    }

    /**
     * onWordSelected receives the tapped word. onInputStateChanged gets true when the custom word
     * dialog opens and false from HideKeyboardCallback.onCancel.
     */
    interface OnTrueWordsInputListener {
        fun onWordSelected(word: String)

        fun onInputStateChanged(opening: Boolean)
    }

    /**
     * The first call inflates the layout at the given height and wires up the RecyclerView. Later
     * calls resize only if the height changed, make the root visible and scroll to the top row.
     */
    fun showPanel(viewGroup: FrameLayout, panelHeight: Int) {
        if (getRootView() == null) {
            attachTo(viewGroup, R.layout.truth_words_input_panel, panelHeight)
            rvTalk = getRootView()!!.findViewById(R.id.rv_words)
            rvTalk.layoutManager = LinearLayoutManager(context)
            rvTalk.adapter = adapter
        } else {
            if (getHeight() != panelHeight) {
                setHeight(panelHeight)
            }
            getRootView()!!.visibility = View.VISIBLE
            val layoutManager = rvTalk.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
    }

    companion object {

        private const val VIEW_ADD = 1

        private const val VIEW_TRUE_WORD = 2

        /**
         * Must equal the literal string passed to notifyItemRangeChanged in the click and dialog
         * handlers.
         */
        private const val PAYLOAD_REFRESH_POSITION = "payload_refresh_position"
    }
}
