/*
 * Renders a card that lists up to three answers from the current account's profile and lets a host
 * edit them in place. The constructor reads a show type from XML attributes. It then stacks its
 * direct children in a fixed order: a header, three row containers and, when the list is
 * non-empty, a divider and an add button. Later methods find views by those child positions, so
 * the order must be kept. Answers are read from the profile until the first call to addShow,
 * moveShow, removeShow or replaceShow copies them into userShowList; after that, edits change only
 * that list and the view is patched row by row. Clicks go to EditShowListener, and
 * getEditShowArray hands back the edited list.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ColorUtils
import app.gesture.fling.DebouncedClickListener
import app.util2.ResourceUtils
import app.util.ScreenMetrics

/**
 * Direct children are kept at fixed positions: 0 header, 1 to 3 item rows, 4 divider, 5 add
 * button. That is why a childCount of 6 means the divider and the add button are present.
 */
class EditShowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    
    /**
     * onItemClick receives the row position 0 to 2, or -1 when the add button or the empty prompt
     * is tapped.
     */
    interface EditShowListener {
        fun onEditClick()
        fun onItemClick(index: Int)
    }

    // 0 shows answers 0-2, 1 shows answers 3-5
    private var showType: Int = 0
    /**
     * Read at click time rather than captured when the views are built, so a listener set after
     * construction still receives clicks.
     */
    var onEditShowListener: EditShowListener? = null

    /**
     * Holds the count title at child 0 and the edit link at child 1. When the list is empty it
     * also holds the empty prompt at child 2, and the setter below, refreshViews and clearShows
     * all look for the prompt at that position.
     */
    private val headerLayout = RelativeLayout(context)
    /**
     * Each row container is filled by addItemView with three children, and row k sits at direct
     * child position k + 1.
     */
    private val firstItemLayout = ConstraintLayout(context)
    private val secondItemLayout = ConstraintLayout(context)
    private val thirdItemLayout = ConstraintLayout(context)
    /**
     * Both are set only by addDividerAndButton and stay null until the list first has an entry.
     */
    private var addLayout: FrameLayout? = null
    private var dividerView: View? = null

    /**
     * Changing this rewrites the empty prompt right away; while the list has entries it only
     * affects prompts built later by addEmptyPrompt.
     */
    var showEmptyProgressText = true
        set(value) {
            field = value
            // The prompt exists only while the list is empty, and it is then the third header
            // child.
            if (getUserShowList().isEmpty() && headerLayout.childCount > 2) {
                val view = headerLayout.getChildAt(2)
                if (view is TextView) {
                    // The text is the no-content string for the current show type, followed by the
                    // click-to-add hint only when the flag is true.
                    val sb = StringBuilder(
                        if (showType == 0) ResourceUtils.getStringRes(R.string.galnoto_shared_no_content) else ResourceUtils.getStringRes(
                            R.string.galnoto_shunwu_no_content)
                    )
                    if (value) {
                        sb.append(ResourceUtils.getStringRes(R.string.galnoto_edit_show_click_to_add))
                    }
                    view.text = sb
                }
            }


        }

    init {
        // The show type must be read before any other step, because the title, the labels and the
        // answer range picked by getUserShowList all depend on it.
        val attr= context.obtainStyledAttributes(attrs, R.styleable.EditShowView)
        showType = attr.getInt(R.styleable.EditShowView_galnoto_show_type, 0)
        attr.recycle()

        if (!isInEditMode) {
            setPadding(
                context.resources.getDimension(R.dimen.galnoto_shared_card_content_padding_start).toInt(),
                context.resources.getDimension(R.dimen.galnoto_shared_card_content_padding_top).toInt(),
                context.resources.getDimension(R.dimen.galnoto_shared_card_content_padding_end).toInt(),
                0,
            )
        } else {
            // Fixed pixel values stand in for dimension lookups when the layout editor previews
            // the view.
            setPadding(60, 60, 60, 0)
        }
        setBackgroundResource(R.drawable.galnoto_shared_card_shape)

        // title
        headerLayout.id = generateViewId()
        headerLayout.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // All three rows are chained with BELOW rules under the header, so a row set to GONE lets
        // the rows after it move up.
        addView(headerLayout)

        // first item
        firstItemLayout.id = generateViewId()
        firstItemLayout.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = ScreenMetrics.dpToPx(context, 4f)
            addRule(BELOW, headerLayout.id)
        }
        addView(firstItemLayout)

        // second item
        secondItemLayout.id = generateViewId()
        secondItemLayout.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(BELOW, firstItemLayout.id)
            topMargin = context.resources.getDimension(R.dimen.galnoto_shared_card_content_item_margin_top).toInt()
        }
        addView(secondItemLayout)

        // third item
        thirdItemLayout.id = generateViewId()
        thirdItemLayout.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(BELOW, secondItemLayout.id)
            topMargin = context.resources.getDimension(R.dimen.galnoto_shared_card_content_item_margin_top).toInt()
            // Only the last row carries the card's bottom margin, which is the gap before the
            // divider.
            bottomMargin = if (!isInEditMode) {
                context.resources.getDimension(R.dimen.galnoto_shared_card_content_margin_bottom).toInt() 
            } else {
                60
            }
        }
        addView(thirdItemLayout)

        // header
        val topTxt = TextView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The header is a RelativeLayout, so RelativeLayout.LayoutParams applies here and
                // the empty prompt can later be placed BELOW this title.
                bottomMargin = context.resources.getDimension(R.dimen.galnoto_shared_card_padding).toInt() 
            }
            if (!isInEditMode) {
                setTextAppearance(R.style.digit_20_ThemeMajor100B)
                setTextColor(ContextCompat.getColor(context, R.color.galnoto_shared_major_1))
            }
            val formatStr = if (showType == 0) {
                context.getString(R.string.galnoto_edit_show_title)
            } else {
                context.getString(R.string.galnoto_edit_not_show_title)
            }
            // The title's number is the size of the list at build time; updateTitle formats the
            // same string again after each edit.
            text = String.format(formatStr, getUserShowList().size)
        }

        headerLayout.addView(topTxt)

        // The edit link sits at the right of the header and shows an edit icon before its text and
        // an arrow after it.
        val tipTitle = TextView(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(ALIGN_PARENT_RIGHT)
            }
            gravity = Gravity.CENTER_VERTICAL
            setText(
                if (showType == 0) {
                    R.string.galnoto_edit_title
                } else {
                    R.string.galnoto_edit_not_title
                }
            )
            setTextColor(ContextCompat.getColor(context, R.color.galnoto_shared_major_5))
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.galnoto_shared_card_content_tip_title_font_size)
            )
            val drawableRight: Drawable? = ContextCompat.getDrawable(context, R.drawable.galnoto_shunwu_icon_edit)
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.galnoto_shunwu_icon_arrow_forward)
            // setCompoundDrawables needs bounds set on each drawable, so each one is sized to its
            // minimum width and height.
            drawableRight?.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            setCompoundDrawables(drawableRight, null, drawable, null)
            compoundDrawablePadding = ScreenMetrics.dpToPx(context, 4f)
            // The debounced listener forwards the tap to onEditClick.
            setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    onEditShowListener?.onEditClick()
                }
            })
        }
        headerLayout.addView(tipTitle)

        // With an empty list, all three rows are hidden and the prompt stands alone under the
        // title. Otherwise the divider and the add button are added first, so they become children
        // 4 and 5.
        if (!isInEditMode) {
            if (getUserShowList().isEmpty()) {
                addEmptyPrompt()
                firstItemLayout.visibility = View.GONE
                secondItemLayout.visibility = View.GONE
                thirdItemLayout.visibility = View.GONE
            } else {
                addDividerAndButton()
                addItemView(0)
                if (getUserShowList().size > 1) {
                    addItemView(1)
                } else {
                    secondItemLayout.visibility = View.GONE
                }
                if (getUserShowList().size > 2) {
                    addItemView(2)
                    // With three entries the list is full, so the last two children, the add
                    // button and the divider, are hidden.
                    getChildAt(childCount - 1).visibility = View.GONE
                    getChildAt(childCount - 2).visibility = View.GONE
                } else {
                    thirdItemLayout.visibility = View.GONE
                }
            }
        } else {
            // In edit mode no profile is read, and the preview always shows the empty state.
            addEmptyPrompt()
            firstItemLayout.visibility = View.GONE
            secondItemLayout.visibility = View.GONE
            thirdItemLayout.visibility = View.GONE
        }
    }

    /**
     * Appends the divider and the add button as direct children 4 and 5. Callers must check first
     * that these two are absent, or the child positions used elsewhere shift.
     */
    private fun addDividerAndButton() {
        // divider
        val divider = View(context)
        dividerView = divider
        divider.id = generateViewId()
        divider.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimension(R.dimen.galnoto_shared_card_divider_height).toInt()
        ).apply {
            // The divider is anchored below the last visible row. With three entries no rule is
            // set, because the divider is hidden then. For example, with two entries it goes below
            // the second row.
            if (getUserShowList().size == 1) {
                addRule(BELOW, firstItemLayout.id)
            } else if (getUserShowList().size == 2) {
                addRule(BELOW, secondItemLayout.id)
            }
            if (!isInEditMode) {
                topMargin = context.resources.getDimension(R.dimen.galnoto_shared_card_content_margin_bottom).toInt()
            }
        }
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.galnoto_edit_show_divider_gray_color))
        addView(divider)

        // add button
        val addLayout = FrameLayout(context).apply {
            // The add button is stored in the field so that clearShows can remove it later.
            this@EditShowView.addLayout = this
            id = generateViewId()
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = ScreenMetrics.dpToPx(context, 12f)
                bottomMargin = ScreenMetrics.dpToPx(context, 12f)
                // The add button hangs below the divider, so moving the divider with a new BELOW
                // rule also moves the button.
                addRule(BELOW, divider.id)
            }

            if (!isInEditMode) {
                setPadding(
                    0, ScreenMetrics.dpToPx(context, 4f),
                    0, ScreenMetrics.dpToPx(context, 4f)
                )
            }

            setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    // -1 tells the listener that a new entry is wanted rather than an edit of an
                    // existing row.
                    onEditShowListener?.onItemClick(-1)
                }
            })
        }
        addView(addLayout)

        val addTxt = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            setText(if (showType == 0) R.string.galnoto_edit_show_add else R.string.galnoto_edit_not_show_add)
            setTextColor(ContextCompat.getColor(context, R.color.galnoto_edit_show_symbol))
            textSize = 14f
            // In edit mode the icon is skipped, and so is the icon padding.
            val drawable: Drawable? = if (!isInEditMode) ContextCompat.getDrawable(context, R.drawable.galnoto_shunwu_icon_arrow_show_more) else null
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            if (drawable != null) {
                setCompoundDrawables(drawable, null, null, null)
                compoundDrawablePadding = ScreenMetrics.dpToPx(context, 4f)
            }
        }

        addLayout.addView(addTxt)
    }

    /**
     * Adds the prompt as header child 2. Callers remove any earlier prompt first, or a second one
     * would be stacked.
     */
    private fun addEmptyPrompt() {
        val emptyTxt = TextView(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = if (!isInEditMode) context.resources.getDimension(R.dimen.galnoto_shared_card_content_margin_bottom).toInt() else 60
                // The prompt is anchored below the title, which is header child 0.
                addRule(BELOW, headerLayout.getChildAt(0).id)
            }
            gravity = Gravity.CENTER_VERTICAL

            if (isInEditMode.not()) {
                val sb = StringBuilder(
                    if (showType == 0) ResourceUtils.getStringFromContext(R.string.galnoto_shared_no_content, context) else ResourceUtils.getStringFromContext(
                        R.string.galnoto_shunwu_no_content, context
                    )
                )
                if (showEmptyProgressText) {
                    sb.append(ResourceUtils.getStringFromContext(R.string.galnoto_edit_show_click_to_add, context))
                }
                text = sb
            } else {
                text = ResourceUtils.getStringFromContext(R.string.galnoto_shared_no_content, context)
            }
            setBackgroundResource(R.drawable.galnoto_shared_card_empty_shape)
            // The prompt uses the symbol color at 40% alpha.
            setTextColor(ColorUtils.getColorWithAlpha(.4f, ContextCompat.getColor(context, R.color.galnoto_edit_show_symbol)))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.galnoto_shared_card_empty_font_size))
            setPadding(
                context.resources.getDimension(R.dimen.galnoto_shared_card_empty_tip_horizontal_padding).toInt(),
                context.resources.getDimension(R.dimen.galnoto_shared_card_empty_tip_vertical_padding).toInt(),
                context.resources.getDimension(R.dimen.galnoto_shared_card_empty_tip_horizontal_padding).toInt(),
                context.resources.getDimension(R.dimen.galnoto_shared_card_empty_tip_vertical_padding).toInt(),
            )

            val drawable: Drawable? = if (isInEditMode.not()) ContextCompat.getDrawable(context, R.drawable.galnoto_shunwu_icon_arrow_show_more) else null
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            if (drawable != null) {
                setCompoundDrawables(null, null, drawable, null)
            }

            // Tapping the empty prompt acts like the add button and reports -1.
            setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    onEditShowListener?.onItemClick(-1)
                }
            })
        }
        headerLayout.addView(emptyTxt)
    }

    /**
     * Fills the row container for the given position with three children, in this order: an index
     * TextView, an arrow image and the answer text. It then makes the row visible. The container
     * must be empty before this call, or the new views are added next to the old ones.
     */
    private fun addItemView(index: Int) {
        // Only three rows exist; 3 or higher adds nothing.
        if (index > 2) {
            return
        }

        val curItemLayout = when(index) {
            0 -> firstItemLayout
            1 -> secondItemLayout
            else -> thirdItemLayout
        }

        // The index symbol
        val textId = generateViewId()
        // This TextView gets no text here. It only sets the row height and gives the arrow a
        // vertical anchor.
        val indexTxt = TextView(context).apply {
            id = textId
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                constrainedHeight = true
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(
                R.dimen.galnoto_shared_card_content_text_font_size))
        }

        curItemLayout.addView(indexTxt)

        // arrow forward symbol
        val arrowId = generateViewId()

        val arrowForwardImg = ImageView(context).apply {
            id = arrowId
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                // The arrow's top and bottom are tied to the index text, so it is centered on that
                // first line.
                topToTop = textId
                bottomToBottom = textId
                constrainedHeight = true
                constrainedWidth = true
            }
            setImageResource(R.drawable.galnoto_shunwu_arrow_forward_black)
        }
        curItemLayout.addView(arrowForwardImg)

        // item content
        val itemTxt = TextView(context).apply {
            // The answer text stretches from the left edge up to the arrow, keeping a margin
            // before it.
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                rightMargin = context.resources.getDimension(R.dimen.galnoto_shared_card_content_margin_end).toInt()
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToLeft = arrowId
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                constrainedHeight = true
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(
                R.dimen.galnoto_shared_card_content_text_font_size))
            setTextColor(ContextCompat.getColor(context, R.color.galnoto_edit_show_item_color))
            // The text is read from the list at build time, so a later change to the list needs
            // refreshItem to show up.
            text = getUserShowList()[index]
        }

        curItemLayout.addView(itemTxt)

        // The row position is captured when the row is built. After a move or a removal,
        // refreshItem rebuilds the row, so the captured position matches the list again.
        curItemLayout.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                onEditShowListener?.onItemClick(index)
            }
        })

        // Rows hidden by removeShow or by the constructor are shown again once they are filled.
        curItemLayout.visibility = View.VISIBLE
    }

    /**
     * Null means no edit has happened yet, and the answers are read from the profile on every
     * call. Once it is set, this list alone is the data source until clearShows sets it back to
     * null.
     */
    private var userShowList: ArrayList<String>? = null

    //获取表单答案
    private fun loadAnswers() {
        // Only the first call copies answers from the profile; later calls keep the edited list
        // unchanged.
        if (userShowList == null) {
            // Init
            userShowList = arrayListOf()
            userShowList?.let { answers ->
                if (showType == 0) {
                    // A missing profile, user or answer array counts as size 0, so the list stays
                    // empty.
                    val answerSize: Int = RuntimeRegistry.instance.getLazyAccountId().getMyProfile()?.user?.answer?.size ?: 0
                    // Type 0 copies answers 0 to 2 when at least three exist, and skips null or
                    // empty ones. For example, the answers ["x", "", "z"] give the list [x, z].
                    if (answerSize >= 3) {
                        for (i in 0..2) {
                            if (RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i] == null
                                || RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!.isEmpty()) {
                                continue
                            }
                            answers.add(RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!)
                        }
                    }
                } else if (showType == 1) {
                    val answerSize: Int = RuntimeRegistry.instance.getLazyAccountId().getMyProfile()?.user?.answer?.size ?: 0
                    // Type 1 copies answers 3 to 5, and only when the array holds exactly six
                    // entries.
                    if (answerSize == 6) {
                        for (i in 3..5) {
                            if (RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i] == null
                                || RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!.isEmpty()) {
                                continue
                            }
                            answers.add(RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!)
                        }
                    }
                }
            }
        }
    }
    //刷新视图（添加和删除需要刷新视图）
    private fun refreshViews() {
        // The card moves between its empty and non-empty layouts after the list has changed. The
        // rows themselves are handled by refreshItem before this call.
        if (getUserShowList().isEmpty()) {
            // A childCount of 6 means the divider and the add button are present, at positions 4
            // and 5. They are removed and replaced by the empty prompt.
            if (childCount == 6) {
                removeViews(4, 2)
                addEmptyPrompt()
            }
        } else {
            // Clears the empty prompt, which is any header child after the title and the edit
            // link.
            if (headerLayout.childCount > 2) {
                headerLayout.removeViews(2, headerLayout.childCount - 2)
            }
            if (childCount != 6) {
                addDividerAndButton()
            }
            // A full list hides the divider and the add button. Otherwise they are shown, and the
            // divider is anchored below the last filled row. For example, a size of 2 places it
            // below the second row, and the add button follows.
            if (getUserShowList().size == 3) {
                getChildAt(childCount - 1).visibility = View.GONE
                getChildAt(childCount - 2).visibility = View.GONE
            } else {
                getChildAt(childCount - 1).visibility = View.VISIBLE
                getChildAt(childCount - 2).visibility = View.VISIBLE
                getChildAt(childCount - 2).run {
                    if (this.layoutParams is LayoutParams) {
                        if (getUserShowList().size == 1) {
                            (this.layoutParams as LayoutParams).addRule(BELOW, firstItemLayout.id)
                        } else if (getUserShowList().size == 2) {
                            (this.layoutParams as LayoutParams).addRule(BELOW, secondItemLayout.id)
                        }
                        // A changed layout rule takes effect only after the view is laid out
                        // again.
                        requestLayout()
                    }
                }
            }
        }
    }
    /**
     * Returns the edited list once it exists. Otherwise it builds a new list from the profile on
     * every call without storing it, so repeated calls read the profile again each time.
     */
    private fun getUserShowList(): List<String> {
        if (userShowList != null) return userShowList as List<String>
        val answers = arrayListOf<String>()
        // In edit mode the list is always empty, which keeps the preview away from the account
        // profile.
        if (!isInEditMode) {
            if (showType == 0) {
                val answerSize: Int = RuntimeRegistry.instance.getLazyAccountId().getMyProfile()?.user?.answer?.size ?: 0
                if (answerSize >= 3) {
                    for (i in 0..2) {
                        if (RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i] == null
                            || RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!.isEmpty()) {
                            continue
                        }
                        answers.add(RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!)
                    }
                }
            } else if (showType == 1) {
                val answerSize: Int = RuntimeRegistry.instance.getLazyAccountId().getMyProfile()?.user?.answer?.size ?: 0
                if (answerSize == 6) {
                    for (i in 3..5) {
                        if (RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i] == null
                            || RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!.isEmpty()) {
                            continue
                        }
                        answers.add(RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!)
                    }
                }
            }
        }
        return answers
    }

    //刷新需要刷新的显示项
    private fun refreshItem(index: Int) {
        // Any position other than 0, 1 or 2, such as the -1 that addShow can pass, does nothing.
        when (index) {
            0 -> {
                if (firstItemLayout.childCount > 0) {
                    // A row with exactly five children has its text child at position 2 updated in
                    // place. A row with any other number of children is cleared and rebuilt by
                    // addItemView.
                    if (firstItemLayout.childCount == 5) {
                        firstItemLayout.getChildAt(2).run {
                            if (this is TextView) {
                            (this as TextView).text = getUserShowList()[0]
                            }
                        }
                        firstItemLayout.visibility = View.VISIBLE
                    } else {
                        // Clearing the row first keeps addItemView from adding a second set of
                        // views to it.
                        firstItemLayout.removeAllViews()
                        addItemView(0)
                    }
                } else {
                    addItemView(0)
                }
            }
            1 -> {
                if (secondItemLayout.childCount > 0) {
                    if (secondItemLayout.childCount == 5) {
                        secondItemLayout.getChildAt(2).run {
                            if (this is TextView) {
                                (this as TextView).text = getUserShowList()[1]
                            }
                        }
                        secondItemLayout.visibility = View.VISIBLE
                    } else {
                        secondItemLayout.removeAllViews()
                        addItemView(1)
                    }
                } else {
                    addItemView(1)
                }
            }
            2 -> {
                if (thirdItemLayout.childCount > 0) {
                    if (thirdItemLayout.childCount == 5) {
                        thirdItemLayout.getChildAt(2).run {
                            if (this is TextView) {
                                (this as TextView).text = getUserShowList()[2]
                            }
                        }
                        thirdItemLayout.visibility = View.VISIBLE
                    } else {
                        thirdItemLayout.removeAllViews()
                        addItemView(2)
                    }
                } else {
                    addItemView(2)
                }
            }
        }
    }
    //更新顶部标题
    private fun updateTitle() {
        // The title is header child 0. Its count is formatted again from the current list size.
        headerLayout.getChildAt(0).run {
            if (this is TextView) {
                val formatStr = if (showType == 0) {
                    context.getString(R.string.galnoto_edit_show_title)
                } else {
                    context.getString(R.string.galnoto_edit_not_show_title)
                }
                (this as TextView).text = String.format(formatStr, getUserShowList().size)
            }
        }
    }
    /**
     * Appends an entry when fewer than three exist; a fourth entry is ignored. The title then
     * updates, the row at the new last position is rebuilt, and the divider and the add button are
     * adjusted.
     */
    fun addShow(show: String) {
        loadAnswers()
        // loadAnswers has just run, so userShowList is non-null here.
        if (userShowList?.size!! < 3) {
            userShowList?.add(show)
        }
        updateTitle()
        // For example, going from [a, b] to [a, b, c] rebuilds row 2, and refreshViews then hides
        // the divider and the add button because the list is full.
        refreshItem(-1 + userShowList?.size!!)
        refreshViews()
    }
    /**
     * Moves one entry to another position and rebuilds every row between the two positions, so
     * that each row's text and click position match the list.
     */
    fun moveShow(from: Int, to: Int) {
        loadAnswers()
        // Both positions must be below the current size; otherwise nothing changes.
        if (from < userShowList?.size!! && to < userShowList?.size!!) {
            val removeShow = userShowList?.removeAt(from)
            // After removal the list is one shorter, so a target equal to the new size means
            // appending. For example, moving 0 to 2 in [a, b, c] first gives [b, c], then [b, c,
            // a], and rows 0 to 2 are rebuilt.
            if (to == userShowList?.size) {
                userShowList?.add(removeShow as String)
            } else {
                userShowList?.add(to, removeShow as String)
            }
            for (i in minOf(from, to)..maxOf(from, to)) {
                refreshItem(i)
            }
        }
    }
    /**
     * Returns a new array copied from the edited list. It returns null until an edit has loaded
     * the list, so callers can tell that nothing changed.
     */
    fun getEditShowArray(): Array<String>? {
        return if (userShowList != null) {
            Array(userShowList!!.size,
                init = {
                    userShowList!![it]
                })
        } else {
            null
        }
    }
    /**
     * Unlike getEditShowArray, this never returns null. Before any edit, it builds a new list from
     * the profile with the same rules as getUserShowList, without the edit-mode check.
     */
    fun getShowShow(): List<String> {
        return if (userShowList != null) {
            userShowList as List<String>
        } else {
            val answers = arrayListOf<String>()
            if (showType == 0) {
                val answerSize: Int = RuntimeRegistry.instance.getLazyAccountId().getMyProfile()?.user?.answer?.size ?: 0
                if (answerSize >= 3) {
                    for (i in 0..2) {
                        if (RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i] == null
                            || RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!.isEmpty()) {
                            continue
                        }
                        answers.add(RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!)
                    }
                }
            } else if (showType == 1) {
                val answerSize: Int = RuntimeRegistry.instance.getLazyAccountId().getMyProfile()?.user?.answer?.size ?: 0
                if (answerSize == 6) {
                    for (i in 3..5) {
                        if (RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i] == null ||
                            RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!.isEmpty()) {
                            continue
                        }
                        answers.add(RuntimeRegistry.instance.getLazyAccountId().getMyProfile().user.answer[i]!!)
                    }
                }
            }
            answers
        }
    }
    /**
     * Removes the entry at the given position, if it exists, and moves the later entries up one
     * row.
     */
    fun removeShow(index: Int) {
        loadAnswers()
        if (index < userShowList?.size!!) {
            userShowList?.removeAt(index)
        }
        updateTitle()
        // Rows from the removed position onward now show the entries that moved up. For example,
        // removing position 0 from [a, b, c] gives [b, c], and rows 0 and 1 are rebuilt. When the
        // last entry is removed, no row needs to be rebuilt.
        if (index < userShowList?.size!!) {
            when (index) {
                0 -> {
                    refreshItem(0)
                    if (userShowList?.size!! > 1) {
                        refreshItem(1)
                    }
                }
                1 -> refreshItem(1)
            }
        }
        // Row k is direct child k + 1, so child size + 1 is the row that held the old last entry.
        // It is hidden here. For example, a new size of 2 hides the third row.
        getChildAt(userShowList?.size!! + 1).visibility = View.GONE
        // When the list becomes empty, this swaps the divider and the add button for the empty
        // prompt. Otherwise it shows them again, below the new last row.
        refreshViews()
    }
    /**
     * Drops every edit, reads the answers from the profile again and rebuilds the card the way the
     * constructor does.
     */
    fun clearShows() {
        userShowList?.clear()
        // Setting the list to null makes getUserShowList and updateTitle read from the profile
        // again.
        userShowList = null

        // remove all show items
        firstItemLayout.removeAllViews()
        secondItemLayout.removeAllViews()
        thirdItemLayout.removeAllViews()
        firstItemLayout.visibility = View.GONE
        secondItemLayout.visibility = View.GONE
        thirdItemLayout.visibility = View.GONE

        // remove header views
        if (headerLayout.childCount > 2) {
            headerLayout.removeViews(2, headerLayout.childCount - 2)
        }
        // update header text
        updateTitle()

        // remove divider and button
        removeView(dividerView)
        // Taking out the divider and the add button lets addDividerAndButton add them again as
        // children 4 and 5.
        removeView(addLayout)

        // This is the same build sequence as in the constructor, so the child positions and the
        // visibility rules stay the same.
        if (getUserShowList().isEmpty()) {
            addEmptyPrompt()
            firstItemLayout.visibility = View.GONE
            secondItemLayout.visibility = View.GONE
            thirdItemLayout.visibility = View.GONE
        } else {
            addDividerAndButton()
            addItemView(0)
            if (getUserShowList().size > 1) {
                addItemView(1)
            } else {
                secondItemLayout.visibility = View.GONE
            }
            if (getUserShowList().size > 2) {
                addItemView(2)
                // Three entries fill the card, so the add button and the divider are hidden.
                getChildAt(childCount - 1).visibility = View.GONE
                getChildAt(childCount - 2).visibility = View.GONE
            } else {
                thirdItemLayout.visibility = View.GONE
            }
        }
    }
    /**
     * Replaces the text of an existing entry and rebuilds only that row. A position at or beyond
     * the current size is ignored.
     */
    fun replaceShow(index: Int, show: String) {
        loadAnswers()
        if (index < userShowList?.size!!) {
            userShowList?.set(index, show)
            refreshItem(index)
        }
    }

    companion object
}
