/*
 * Shows up to three of the current user's question-and-answer entries inside a bordered
 * RelativeLayout card. The card has a count title and either an add row or, when there are no
 * entries, an empty prompt. Data is read from the user held by RuntimeRegistry until the first
 * edit call, which copies it into a private list. From then on, addUserQuest, replaceQuest,
 * moveQuest and removeQuest change only that copy and redraw the affected slots, and
 * getEditUserQuestList returns it. Taps reach OnEditQuestAnswerListener as a slot index, or as -1
 * from the add row and the empty prompt, and reset drops the copy and rebuilds the card from the
 * stored data.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.gesture.fling.DebouncedClickListener
import app.util.ScreenMetrics
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ColorUtils

/**
 * Root children are kept in a fixed order: the header at 0, the three slot layouts at 1 to 3, then
 * the divider at 4 and the add button at 5 when they exist. So childCount == 6 means the add row
 * is present, and the index lookups in init, removeQuest and refreshViews depend on this order.
 */
class EditQuestAnswerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Null until ensureEditList runs; while it is null, every read goes to the stored user quests.
     * It never grows past three entries, because addUserQuest refuses a fourth.
     */
    private var editUserQuestList: MutableList<UserQuestBean>? = null

    /**
     * Gets the slot index 0 to 2 of a tapped entry, or -1 when the add row or the empty prompt is
     * tapped.
     */
    interface OnEditQuestAnswerListener {
        fun onItemClick(position: Int)
    }

    /**
     * Kept so that reset can call applyAnchorMargin again after rebuilding.
     */
    private var anchorView: View? = null

    /**
     * Holds the count title as child 0 and, only while there are no entries, the empty prompt as
     * child 1.
     */
    private val headerLayout = RelativeLayout(context)
    /**
     * Once filled by addQuestItem, each slot layout has exactly five children in this order:
     * spacer row, arrow, end icon, question, answer. refreshQuestItem relies on that count and
     * order.
     */
    private val firstQuestLayout = ConstraintLayout(context)
    private val secondQuestLayout = ConstraintLayout(context)
    private val thirdQuestLayout = ConstraintLayout(context)
    /**
     * Set by addAddQuestButton, and set again when refreshViews recreates the add row after the
     * list was empty.
     */
    private var addButton: FrameLayout? = null
    private var divider: View? = null
    var onEditQuestAnswerListener: OnEditQuestAnswerListener? = null

    /**
     * Becomes true once the title width has been added, so later calls, including the one from
     * reset, never add it a second time.
     */
    private var marginApplied: Boolean = false

    init {
        // Layout preview gets fixed pixel values, so it needs no dimension resources and no
        // registry.
        if (!this.isInEditMode) {
            this.setPadding(
                context.resources.getDimension(R.dimen.margin_9dp).toInt(),
                context.resources.getDimension(R.dimen.margin_16dp).toInt(),
                context.resources.getDimension(R.dimen.margin_12dp).toInt(),
                0
            )
        } else {
            this.setPadding(60, 60, 60, 0)
        }
        this.setBackgroundResource(R.drawable.edit_profile_input_box_edge_line_background)
        // Generated ids let the RelativeLayout BELOW rules chain the header, the slots, the
        // divider and the button.
        headerLayout.id = generateViewId()
        headerLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(headerLayout)

        firstQuestLayout.id = generateViewId()
        (LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )).let {
            it.topMargin = ScreenMetrics.dpToPx(context, 4F)
            it.addRule(RelativeLayout.BELOW, headerLayout.id)
            firstQuestLayout.layoutParams = it
        }
        addView(firstQuestLayout)

        secondQuestLayout.id = generateViewId()
        (LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )).let {
            it.topMargin = context.resources.getDimension(R.dimen.margin_6dp).toInt()
            it.addRule(BELOW, firstQuestLayout.id)
            secondQuestLayout.layoutParams = it
        }
        addView(secondQuestLayout)

        thirdQuestLayout.id = generateViewId()
        (LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )).let {
            it.topMargin = context.resources.getDimension(R.dimen.margin_6dp).toInt()
            // Only the third slot gets a bottom margin, because with three entries it is the last
            // visible row once the add row is hidden.
            it.bottomMargin =
                if (!this.isInEditMode) context.resources.getDimension(R.dimen.margin_10dp)
                    .toInt() else 60
            it.addRule(BELOW, secondQuestLayout.id)
            thirdQuestLayout.layoutParams = it
        }
        addView(thirdQuestLayout)
        // The title is the first view in the header; updateTitle, addEmptyPrompt and
        // applyAnchorMargin all find it as child 0.
        TextView(context).let {
            it.id = generateViewId()
            (LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)).let { p ->
                p.bottomMargin =
                    context.resources.getDimension(R.dimen.margin_8dp).toInt()
                it.layoutParams = p
            }
            if (!this.isInEditMode) {
                it.setTextAppearance(R.style.ProfileWindow_ListTitle)
                it.setTextColor(ContextCompat.getColor(context, R.color.question_number_text_color))
            }
            // The entry count is formatted into mine_list_title; in preview the count is 0, so the
            // registry is not read.
            it.text =
                String.format(
                    context.getString(R.string.mine_list_title),
                    if (!this.isInEditMode) getUserQuestList().size else 0
                )
            headerLayout.addView(it)
        }

        if (!this.isInEditMode) {
            // No entries gives only the prompt; otherwise one slot is filled per entry, up to
            // three, and unused slots are hidden.
            if (getUserQuestList().isEmpty()) {
                addEmptyPrompt()
                firstQuestLayout.visibility = View.GONE
                secondQuestLayout.visibility = View.GONE
                thirdQuestLayout.visibility = View.GONE
            } else {
                // addQuestItem adds views only inside the slot layouts, so the divider and button
                // added here stay root children 4 and 5.
                addAddQuestButton()
                addQuestItem(0)
                if (getUserQuestList().size > 1) {
                    addQuestItem(1)
                } else {
                    secondQuestLayout.visibility = View.GONE
                }
                if (getUserQuestList().size > 2) {
                    addQuestItem(2)
                    // Three is the cap, so the add button (last child) and the divider (second to
                    // last) are hidden.
                    this.getChildAt(childCount - 1).visibility = View.GONE
                    this.getChildAt(childCount - 2).visibility = View.GONE
                } else {
                    thirdQuestLayout.visibility = View.GONE
                }
            }
        } else {
            addEmptyPrompt()
            firstQuestLayout.visibility = View.GONE
            secondQuestLayout.visibility = View.GONE
            thirdQuestLayout.visibility = View.GONE
        }
    }

    /**
     * Appends the divider and the add button as the next two root children and puts the add label
     * inside the button. The divider goes below the last used slot: one entry puts it below the
     * first slot, two below the second. With three entries no BELOW rule is set, and every caller
     * then hides both views.
     */
    private fun addAddQuestButton() {
        divider = View(context).apply {
            id = generateViewId()
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                context.resources.getDimension(R.dimen.margin_1dp).toInt()
            )
            if (getUserQuestList().size == 1) {
                params.addRule(BELOW, firstQuestLayout.id)
            } else if (getUserQuestList().size == 2) {
                params.addRule(BELOW, secondQuestLayout.id)
            }
            if (!this@EditQuestAnswerView.isInEditMode) {
                params.topMargin = context.resources.getDimension(R.dimen.margin_10dp).toInt()
            }
            layoutParams = params

            val btnBgColor = ContextCompat.getColor(context, R.color.edit_box_border_color)
            setBackgroundColor(btnBgColor)

            this@EditQuestAnswerView.addView(this)
        }
        addButton = FrameLayout(context).apply {
            id = generateViewId()
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = ScreenMetrics.dpToPx(context, 12F)
                bottomMargin = ScreenMetrics.dpToPx(context, 12F)
                // divider was assigned just above; the button always sits right under it.
                addRule(RelativeLayout.BELOW, divider!!.id)
            }

            layoutParams = params
            if (!this@EditQuestAnswerView.isInEditMode) {
                setPadding(
                    0,
                    ScreenMetrics.dpToPx(context, 4F),
                    0,
                    ScreenMetrics.dpToPx(context, 4F)
                )
            }
            // The add row reports -1 instead of a slot index.
            setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if (onEditQuestAnswerListener != null) {
                        onEditQuestAnswerListener!!.onItemClick(-1)
                    }
                }
            })
            this@EditQuestAnswerView.addView(this)
        }

        TextView(context).also {
            it.layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            it.setText(R.string.add)
            val textColor = ContextCompat.getColor(context, R.color.text_color)
            it.setTextColor(textColor)
            it.textSize = 14F
            // Preview gets no icon. Otherwise the plus icon sits left of the label, and its bounds
            // are set to its intrinsic size because setCompoundDrawables uses the bounds as given.
            val leftDrawable =
                if (!this@EditQuestAnswerView.isInEditMode) ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_plus
                ) else null
            if (leftDrawable != null) {
                leftDrawable.setBounds(
                    0,
                    0,
                    leftDrawable.minimumWidth,
                    leftDrawable.minimumHeight
                )
                it.setCompoundDrawables(leftDrawable, null, null, null)
                it.compoundDrawablePadding =
                    ScreenMetrics.dpToPx(context, 4F)
            }
            addButton!!.addView(it)
        }
    }

    /**
     * Builds the five views of one slot in fixed order and makes the slot visible. index must be
     * below the current list size, because the question and answer are read by index; an index
     * above 2 returns at once. The method does not clear the slot first, so refreshQuestItem calls
     * removeAllViews before rebuilding a slot that already holds views.
     */
    private fun addQuestItem(index: Int) {
        if (index > 2) {
            return
        }
        // Indexes 0 and 1 pick their own slots; any other value that gets here is 2.
        val questLayout =
            when (index) {
                0 -> {
                    firstQuestLayout
                }

                1 -> {
                    secondQuestLayout
                }

                else -> {
                    thirdQuestLayout
                }
            }

        // full-width row the two icons are vertically aligned to
        val rowView = TextView(context).also {
            it.id = generateViewId()
            (ConstraintLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
            )).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                constrainedHeight = true
            }.also { lp ->
                it.layoutParams = lp
            }

            // An empty TextView still measures one text line, so this size sets the height of the
            // row the icons centre on.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.margin_18dp))
            questLayout.addView(it)
        }

        // start icon
        val arrow = ImageView(context).also {
            it.id = generateViewId()
            (ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                // Constraining top and bottom to the row centres the icon vertically on it.
                topToTop = rowView.id
                bottomToBottom = rowView.id
                constrainedHeight = true
                constrainedWidth = true
            }.also { lp ->
                it.layoutParams = lp
            }
            it.setImageResource(R.drawable.mine_arrow_image)
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            questLayout.addView(it)
        }

        // end icon
        val endIcon = ImageView(context).also {
            it.id = generateViewId()
            (ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )).apply {
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = rowView.id
                bottomToBottom = rowView.id
                constrainedHeight = true
                constrainedWidth = true
            }.also { lp ->
                it.layoutParams = lp
            }
            it.setImageResource(R.drawable.quest_item_end_icon)
            questLayout.addView(it)
        }

        // question
        (TextView(context)).apply {
            id = generateViewId()
            (ConstraintLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
            )).apply {
                leftMargin =
                    context.resources.getDimension(R.dimen.margin_13dp).toInt()
                rightMargin =
                    context.resources.getDimension(R.dimen.margin_11dp).toInt()
                // A width of 0 with both side constraints makes the question fill the space
                // between the two icons.
                leftToRight = arrow.id
                rightToLeft = endIcon.id
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                constrainedHeight = true
            }.also {
                layoutParams = it
            }

            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.margin_18dp))
            setTextColor(ContextCompat.getColor(context, R.color.edit_window_title_color))
            text = getUserQuestList()[index].question

            questLayout.addView(this)
        }

        // answer
        (TextView(context)).apply {
            id = generateViewId()
            (ConstraintLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
            )).apply {
                topMargin = context.resources.getDimension(R.dimen.quest_answer_top_margin).toInt()
                // The answer starts at the slot's left edge, under the arrow rather than after it,
                // and ends at the end icon.
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToLeft = endIcon.id
                // At this point the answer is not added yet, so the last child is the question
                // TextView and the answer is placed below it.
                topToBottom = questLayout.getChildAt(questLayout.childCount - 1).id
                constrainedHeight = true
            }.also {
                layoutParams = it
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.quest_answer_text_size))
            setTextColor(ContextCompat.getColor(context, R.color.submit_color))
            text = getUserQuestList()[index].answer
            questLayout.addView(this)
        }

        // Each slot reports its fixed index; moves and removals redraw slot contents rather than
        // reassigning listeners, so the index matches the list position.
        questLayout.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                if (onEditQuestAnswerListener != null) {
                    onEditQuestAnswerListener!!.onItemClick(index)
                }
            }
        })

        // Also undoes the GONE set by init, reset or removeQuest.
        questLayout.visibility = View.VISIBLE
    }

    /**
     * Adds the empty prompt to the header as child 1, below the title, and makes it report -1 on
     * tap like the add button. refreshViews and reset remove it again by dropping header children
     * after the title.
     */
    private fun addEmptyPrompt() {
        TextView(context).apply {
            layoutParams =
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomMargin = if (!this@EditQuestAnswerView.isInEditMode) context.resources.getDimension(R.dimen.margin_10dp).toInt() else 60
                    addRule(BELOW, headerLayout.getChildAt(0).id)
                }
            gravity = Gravity.CENTER_VERTICAL
            setText(R.string.no_edite_qa)
            setBackgroundResource(R.drawable.edite_qa_bg)
            val textColor =
                ContextCompat.getColor(context, R.color.text_color)
            // Prompt text uses the normal text colour at 40% alpha.
            val setAlphaColor = ColorUtils.getColorWithAlpha(0.4F, textColor)
            setTextColor(setAlphaColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.margin_18dp))
            this.setPadding(
                context.resources.getDimension(R.dimen.margin_19dp).toInt(),
                context.resources.getDimension(R.dimen.margin_37dp).toInt(),
                context.resources.getDimension(R.dimen.margin_19dp).toInt(),
                context.resources.getDimension(R.dimen.margin_37dp).toInt()
            )
            // Here the plus icon goes on the right side, with bounds set to its intrinsic size.
            val rightDraw =
                if (!this@EditQuestAnswerView.isInEditMode) ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_plus
                ) else null
            if (rightDraw != null) {
                rightDraw.setBounds(
                    0,
                    0,
                    rightDraw.minimumWidth,
                    rightDraw.minimumHeight
                )

                this.setCompoundDrawables(
                    null, null, rightDraw, null
                )
            }
            this.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    if (onEditQuestAnswerListener != null) {
                        onEditQuestAnswerListener!!.onItemClick(-1)
                    }
                }
            })
            headerLayout.addView(this)
        }
    }

    /**
     * Adds the title's drawn width to the anchor's left margin, so the anchor sits just past the
     * title text. The width is the measured text, plus this card's left padding, plus the title's
     * own horizontal padding and side margins. For example, text 120 px, card padding 27 px, no
     * title padding and no side margins give leftMargin += 147 px. Nothing happens without an
     * anchor, without a header child, or when the anchor's params are not ConstraintLayout params.
     */
    private fun applyAnchorMargin() {
        val anchor = anchorView ?: return
        if (headerLayout.childCount <= 0) return
        val first = headerLayout.getChildAt(0)
        if (first is TextView) {
            val paint = first.paint // 获取 TextView 的画笔对象
            val text = first.text.toString() // 获取 TextView 的文本内容
            var width = paint.measureText(text)
                .toInt() + paddingLeft + first.paddingLeft + first.paddingRight
            // The title's params come from init, so this branch is taken; only side margins count,
            // and init sets just a bottom margin.
            if (first.layoutParams is LayoutParams) {
                (first.layoutParams as LayoutParams).also {
                    width += it.leftMargin + it.rightMargin
                }
            }
            val lp = anchor.layoutParams
            // the margin is only shifted once
            if (lp is ConstraintLayout.LayoutParams && !marginApplied) {
                marginApplied = true
                lp.leftMargin += width
                anchor.requestLayout()
            }
        }
    }

    /**
     * The width comes from Paint.measureText rather than from a measured view, so this works
     * before the first layout pass.
     */
    fun setAnchorView(anchor: View) {
        anchorView = anchor
        applyAnchorMargin()

    }

    /**
     * Returns the edit copy if one exists, else the stored quests, else an empty list, so callers
     * never get null.
     */
    private fun getUserQuestList(): List<UserQuestBean> {
        editUserQuestList?.let {
            return it
        }
        return (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user).quest
            ?: arrayListOf()
    }

    /**
     * Starts the edit copy if needed and appends only while it holds fewer than three entries.
     * Slot size-1 is always refreshed, so with a full list slot 2 is simply redrawn with its
     * current data. refreshViews then shows, moves or hides the add row.
     */
    fun addUserQuest(userQuestBean: UserQuestBean) {
        ensureEditList()
        if (editUserQuestList!!.size < 3) {
            editUserQuestList!!.add(userQuestBean)
        }
        updateTitle()
        refreshQuestItem(editUserQuestList!!.size - 1)
        refreshViews()
    }

    /**
     * An index past the end is ignored. Only that slot is redrawn; the title and the add row stay
     * as they are because the count does not change.
     */
    fun replaceQuest(
        index: Int,
        userQuestBean: UserQuestBean
    ) {
        ensureEditList()
        if (index < editUserQuestList!!.size) {
            editUserQuestList!![index] = userQuestBean
            refreshQuestItem(index)
        }
    }

    /**
     * Both positions must be below the current size. Example: [a,b,c] moved 0→2 removes a, leaving
     * size 2; toPosition equals the size, so a is appended, giving [b,c,a].
     */
    fun moveQuest(
        fromPosition: Int, toPosition: Int
    ) {
        ensureEditList()
        if (fromPosition < editUserQuestList!!.size && toPosition < editUserQuestList!!.size) {
            val item = editUserQuestList!!.removeAt(fromPosition)
            if (toPosition == editUserQuestList!!.size) {
                editUserQuestList!!.add(item)
            } else {
                editUserQuestList!!.add(toPosition, item)
            }
            // Every slot from the source to the target is redrawn, since the items between shift.
            for (i in minOf(fromPosition, toPosition)..maxOf(fromPosition, toPosition)) {
                refreshQuestItem(i)
            }
        }
    }

    /**
     * Removes an entry if it is in range, then redraws only the slots whose content moved up. The
     * slot at index equal to the new size is no longer used; it is root child size+1, since slots
     * sit at root indexes 1 to 3. Example: with three entries, removing 0 leaves size 2, slots 0
     * and 1 are redrawn and root child 3 (the third slot) is hidden.
     */
    fun removeQuest(position: Int) {
        ensureEditList()
        if (position < editUserQuestList!!.size) {
            editUserQuestList!!.removeAt(position)
        }
        updateTitle()
        if (position < editUserQuestList!!.size) {
            // Removing index 2 shifts nothing, so no slot is redrawn; removing 1 only moves the
            // former third entry into slot 1.
            when (position) {
                0 -> {
                    refreshQuestItem(0)
                    if (editUserQuestList!!.size > 1) {
                        refreshQuestItem(1)
                    }
                }

                1 -> {
                    refreshQuestItem(1)
                }

            }
        }
        this.getChildAt(editUserQuestList!!.size + 1).visibility = View.GONE
        refreshViews()
    }

    /**
     * Unlike getUserQuestList, this can return null when there is no edit copy and the stored user
     * has no quest list.
     */
    fun getShowQuest(): List<UserQuestBean>? {
        return editUserQuestList ?: (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user).quest
    }

    /**
     * Null means no edit call has run since construction or since the last reset.
     */
    fun getEditUserQuestList(): List<UserQuestBean>? {
        return editUserQuestList
    }

    /**
     * Brings the header and the add row in line with the list size after a change. If the list is
     * empty and the divider and button exist (six root children), they are removed and the prompt
     * is added. Otherwise any prompt after the title is removed and the add row is created if
     * missing. The add row is hidden at three entries; with fewer it is shown and anchored below
     * the last used slot.
     */
    private fun refreshViews() {
        if (getUserQuestList().isEmpty()) {
            if (childCount == 6) {
                removeViews(4, 2)
                addEmptyPrompt()
            }
        } else {
            if (headerLayout.childCount > 1) {
                headerLayout.removeViews(1, headerLayout.childCount - 1)
            }
            if (childCount != 6) {
                addAddQuestButton()
            }
            if (getUserQuestList().size == 3) {
                this.getChildAt(this.childCount - 1).visibility = View.GONE
                this.getChildAt(this.childCount - 2).visibility = View.GONE
            } else {
                this.getChildAt(this.childCount - 1).visibility = View.VISIBLE
                this.getChildAt(this.childCount - 2).visibility = View.VISIBLE
                val lp = this.getChildAt(this.childCount - 2)
                if (lp.layoutParams is LayoutParams) {
                    (lp.layoutParams as LayoutParams).also {
                        if (getUserQuestList().size == 1) {
                            // addRule with BELOW replaces the earlier anchor, so the divider
                            // follows the new last slot.
                            it.addRule(BELOW, firstQuestLayout.id)
                        } else if (getUserQuestList().size == 2) {
                            it.addRule(BELOW, secondQuestLayout.id)
                        }
                    }
                    lp.requestLayout()
                }
            }
        }
    }

    /**
     * Copies the stored quests into new beans with the same qid, question and answer, so changes
     * to the list or its entries never reach the user's stored list. Runs only while the copy is
     * null; later calls keep the existing copy.
     */
    private fun ensureEditList() {
        if (editUserQuestList == null) {
            editUserQuestList = arrayListOf()
            if (RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.quest != null && !RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.quest!!.isEmpty()) {
                for (quest in RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.quest) {
                    UserQuestBean().also {
                        it.qid = quest.qid
                        it.question = quest.question
                        it.answer = quest.answer
                        editUserQuestList!!.add(it)
                    }
                }
            }
        }
    }

    /**
     * Makes one slot match the list. A slot built by addQuestItem (five children) gets new
     * question and answer texts in place at children 3 and 4. A slot with any other child count is
     * cleared and rebuilt, and an empty slot is built. position must be below the list size;
     * values other than 0 to 2 do nothing.
     */
    private fun refreshQuestItem(position: Int) {
        when (position) {
            0 -> {
                if (firstQuestLayout.childCount > 0) {
                    if (firstQuestLayout.childCount == 5) {
                        val questNumberView = firstQuestLayout.getChildAt(3)
                        val answerView = firstQuestLayout.getChildAt(4)
                        if (questNumberView is TextView && answerView is TextView) {
                            questNumberView.text = getUserQuestList()[0].question
                            answerView.text = getUserQuestList()[0].answer
                        }
                        firstQuestLayout.visibility = View.VISIBLE
                    } else {
                        firstQuestLayout.removeAllViews()
                        addQuestItem(0)
                    }
                } else {
                    addQuestItem(0)
                }
            }

            1 -> {
                if (secondQuestLayout.childCount > 0) {
                    if (secondQuestLayout.childCount == 5) {
                        val questNumberView = secondQuestLayout.getChildAt(3)
                        val answerView = secondQuestLayout.getChildAt(4)
                        if (questNumberView is TextView && answerView is TextView) {
                            questNumberView.text = getUserQuestList()[1].question
                            answerView.text = getUserQuestList()[1].answer
                        }
                        secondQuestLayout.visibility = View.VISIBLE
                    } else {
                        secondQuestLayout.removeAllViews()
                        addQuestItem(1)
                    }
                } else {
                    addQuestItem(1)
                }
            }

            2 -> {
                if (thirdQuestLayout.childCount > 0) {
                    if (thirdQuestLayout.childCount == 5) {
                        val questNumberView = thirdQuestLayout.getChildAt(3)
                        val answerView = thirdQuestLayout.getChildAt(4)
                        if (questNumberView is TextView && answerView is TextView) {
                            questNumberView.text = getUserQuestList()[2].question
                            answerView.text = getUserQuestList()[2].answer
                        }
                        thirdQuestLayout.visibility = View.VISIBLE
                    } else {
                        thirdQuestLayout.removeAllViews()
                        addQuestItem(2)
                    }
                } else {
                    addQuestItem(2)
                }
            }
        }
    }

    private fun updateTitle() {
        // Child 0 of the header is always the title, so the count is rewritten from whichever list
        // getUserQuestList returns.
        val titleTextView = headerLayout.getChildAt(0)
        if (titleTextView is TextView) {
            titleTextView.text = String.format(
                context.getString(R.string.mine_list_title), getUserQuestList().size
            )
        }
    }

    /**
     * Discards all edits and rebuilds the card from stored data. The slots are cleared and hidden,
     * the prompt and the add row are removed, and then either the prompt is added or the slots are
     * refilled as in init. Slots beyond the entry count stay GONE from the step above. The final
     * applyAnchorMargin does nothing if the margin was already applied.
     */
    fun reset() {
        editUserQuestList?.clear()
        editUserQuestList = null
        firstQuestLayout.removeAllViews()
        secondQuestLayout.removeAllViews()
        thirdQuestLayout.removeAllViews()
        firstQuestLayout.visibility = View.GONE
        secondQuestLayout.visibility = View.GONE
        thirdQuestLayout.visibility = View.GONE
        // Header child 1 can only be the empty prompt.
        if (headerLayout.childCount == 2) {
            headerLayout.removeViewAt(1)
        }
        updateTitle()
        this.removeView(divider)
        this.removeView(addButton)
        if (getUserQuestList().isEmpty()) {
            addEmptyPrompt()
        } else {
            addAddQuestButton()
            addQuestItem(0)
            if (getUserQuestList().size > 1) {
                addQuestItem(1)
            }
            if (getUserQuestList().size > 2) {
                addQuestItem(2)
                this.getChildAt(this.childCount - 1).visibility = View.GONE
                this.getChildAt(this.childCount - 2).visibility = View.GONE
            }
        }
        applyAnchorMargin()
    }
}
