/*
 * Builds, entirely in code, a card that shows up to three friend comments under a header with a
 * count and an add button, plus either an empty-state prompt or a divider and a "more" row.
 * Comments come from a private copy (editComments) once any edit method has run, and from the
 * current account's user comments before that; counts and slot contents read through
 * friendCommentList, so both sources behave alike. The children keep a fixed order: header at
 * index 0, the three slot layouts at 1 to 3, then either the empty prompt or the divider and more
 * row, and several methods find views by these indices. moveComment, deleteComment and
 * setFriendComments change the list first, then refresh slots, the count text and the divider
 * anchor, and clicks are reported through OnEditFriendCommentListener.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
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
import androidx.emoji.widget.EmojiAppCompatTextView

import app.gesture.fling.DebouncedClickListener
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.views.RoundImageView
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ColorUtils
import app.util.ScreenMetrics

/**
 * The slot layouts are created once and reused; only their contents and visibility change, so slot
 * n always shows list position n.
 */
class EditFriendCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the count text as child 0 and the add button; updateCountText relies on the count text
     * staying child 0.
     */
    private var headerLayout: RelativeLayout? = null
    /**
     * Slot for comment 0; it and the next two are stacked with BELOW rules in this order and are
     * never removed, only emptied, hidden or refilled.
     */
    private var firstItemLayout: ConstraintLayout? = null
    private var secondItemLayout: ConstraintLayout? = null
    private var thirdItemLayout: ConstraintLayout? = null
    /**
     * Non-null only while the empty prompt is attached; updateItemLayoutRules clears it when
     * comments appear.
     */
    private var emptyTextView: TextView? = null
    private var onEditFriendCommentListener: OnEditFriendCommentListener? = null
    /**
     * Selects the empty prompt styling: 2 gives the card background with faded text, any other
     * value the tip-edged background.
     */
    private var emptyType = 1
    /**
     * Stays null until an edit method copies or receives a list; from then on it, not the account
     * data, is what the view shows and what getEditFriendCommentList returns.
     */
    private var editComments: MutableList<UserCommentBean>? = null

    /**
     * Builds every child in a fixed order, then fills the slots from friendCommentList; the order
     * matters because other methods look children up by index.
     */
    init {
        // In the layout preview, resource dimensions and account data are skipped, and literal
        // pixel values or a zero count are used instead.
        if (!isInEditMode) {
            setPadding(
                resources.getDimension(
                    R.dimen.combination_mine_suggest_with_intelligence_padding_left
                ).toInt(), resources.getDimension(
                    R.dimen.combination_mine_suggest_with_intelligence_padding_top
                ).toInt(), resources.getDimension(
                    R.dimen.combination_mine_suggest_with_intelligence_padding_right
                ).toInt(), 0
            )
        }
        setBackgroundResource(R.drawable.foundation_ui_subtle_bg_round_rect_16dp_white_edge_ebffff)
        // The 16dp bottom margin separates the header from whatever hangs BELOW it, slot 0 or the
        // empty prompt.
        headerLayout = RelativeLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = ScreenMetrics.dpToPx(context, 16f)
            }
        }
        addView(headerLayout)
        val countTv = TextView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(CENTER_VERTICAL)
            }
            if (!isInEditMode) {
                setTextAppearance(R.style.TextAppearance_ShortSpace_Medium_DarkColorCode)
                setTextColor(ContextCompat.getColor(context, R.color.color_deep_sky))
            }
            // The count is formatted into the string resource at build time; updateCountText
            // repeats this after edits.
            text = String.format(context.getString(R.string.EditFriendCommentView_text_0), if (!isInEditMode) friendCommentList.size else 0)
        }
        headerLayout!!.addView(countTv)
        val addTv = TextView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(ALIGN_PARENT_RIGHT)
            }
            setText(R.string.EditCombinationViewWithoutPhoto)
            setTextAppearance(R.style.TextAppearance_Small_DarkColorCode)
            setTextColor(ContextCompat.getColor(context, R.color.color_deep_sky))
            // Preview padding is given in raw pixels, since DensityUtils is only called outside
            // edit mode.
            if (isInEditMode) {
                setPadding(45, 15, 45, 15)
            } else {
                setPadding(
                    DensityUtils.toPixelInt(15),
                    DensityUtils.toPixelInt(5),
                    DensityUtils.toPixelInt(15),
                    DensityUtils.toPixelInt(5)
                )
            }
            setBackgroundResource(R.drawable.foundation_ui_subtle_bg_round_rect_10dp_lifax)
            setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    // -1: no existing comment is being edited
                    onEditFriendCommentListener?.onCommentClick(-1)
                }
            })
        }
        headerLayout!!.addView(addTv)
        // Each slot gets a generated id so the next slot, the divider and updateItemLayoutRules
        // can place views BELOW it.
        firstItemLayout = ConstraintLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(BELOW, headerLayout!!.id)
            }
        }
        addView(firstItemLayout)
        secondItemLayout = ConstraintLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Slots 1 and 2 get the same top gap; slot 2 also carries a bottom gap.
                topMargin = if (!isInEditMode) resources.getDimension(
                    R.dimen.auth_corner_index_string_size
                ).toInt() else 48
                addRule(BELOW, firstItemLayout!!.id)
            }
        }
        addView(secondItemLayout)
        thirdItemLayout = ConstraintLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = if (!isInEditMode) resources.getDimension(
                    R.dimen.auth_corner_index_string_size
                ).toInt() else 48
                bottomMargin = if (!isInEditMode) resources.getDimension(
                    R.dimen.auth_title_string_size
                ).toInt() else 60
                addRule(BELOW, secondItemLayout!!.id)
            }
        }
        addView(thirdItemLayout)
        // Example: with two account comments, the divider and more row are added, slots 0 and 1
        // are filled and slot 2 is hidden; with none, only the header and the empty prompt show.
        if (!isInEditMode) {
            if (friendCommentList.isEmpty()) {
                addEmptyView()
                firstItemLayout!!.visibility = GONE
                secondItemLayout!!.visibility = GONE
                thirdItemLayout!!.visibility = GONE
            } else {
                // addMoreRow runs before the slots are filled, but it only needs their ids, which
                // already exist, so the divider can anchor to the last used slot.
                addMoreRow()
                addCommentItem(0)
                if (friendCommentList.size > 1) {
                    addCommentItem(1)
                } else {
                    secondItemLayout!!.visibility = GONE
                }
                if (friendCommentList.size > 2) {
                    addCommentItem(2)
                } else {
                    thirdItemLayout!!.visibility = GONE
                }
            }
        } else {
            // The preview always shows the empty state, since account data is never read there.
            addEmptyView()
            firstItemLayout!!.visibility = GONE
            secondItemLayout!!.visibility = GONE
            thirdItemLayout!!.visibility = GONE
        }
    }

    fun getOnEditFriendCommentListener(): OnEditFriendCommentListener? {
        return onEditFriendCommentListener
    }

    fun setOnEditFriendCommentListener(onEditFriendCommentListener: OnEditFriendCommentListener?) {
        this.onEditFriendCommentListener = onEditFriendCommentListener
    }

    fun getEmptyType(): Int {
        return emptyType
    }

    /**
     * Rebuilds the prompt only when the type actually changes and no comments exist; with comments
     * present, the new type is just stored for a later empty state.
     */
    fun setEmptyType(emptyType: Int) {
        if (this.emptyType != emptyType) {
            this.emptyType = emptyType
            if (friendCommentList.isEmpty()) {
                addEmptyView()
            }
        }
    }

    /**
     * Replaces any existing prompt instead of stacking a second one, so it can be called again
     * after a type change.
     */
    private fun addEmptyView() {
        if (emptyTextView != null) {
            removeView(emptyTextView)
        }
        emptyTextView = TextView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = if (!isInEditMode) resources.getDimension(
                    R.dimen.auth_title_string_size
                ).toInt() else 60
                // Placed BELOW the header, in the space the hidden slots leave.
                addRule(BELOW, headerLayout!!.id)
            }
            gravity = Gravity.CENTER_VERTICAL
            setText(R.string.EditFriendCommentViewEmpty)
            // Type 2 uses the card background and the dark red colour at 40% alpha via
            // ColorUtils.getColorWithAlpha.
            if (emptyType == 2) {
                setBackgroundResource(R.drawable.foundation_ui_card_default_bg)
                setTextColor(
                    ColorUtils.getColorWithAlpha(
                        0.4f, ContextCompat.getColor(
                            context, R.color.color_dark_red_M
                        )
                    )
                )
            } else {
                setBackgroundResource(R.drawable.foundation_ui_subtle_bg_round_rect_16dp_tip_edge_ebffff)
                // Any other type uses the tip-edged background and a colour looked up by a numeric
                // resource id.
                setTextColor(ContextCompat.getColor(context, 2131100645))
            }
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    R.dimen.auth_dialog_text_with_space_string_size
                )
            )
            setPadding(
                resources.getDimension(R.dimen.spacing_15).toInt(),
                resources.getDimension(R.dimen.spacing_12).toInt(),
                resources.getDimension(R.dimen.spacing_15).toInt(),
                resources.getDimension(R.dimen.spacing_12).toInt()
            )
            // The chevron is skipped in the preview; its bounds are set to its minimum size
            // because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing
            // without bounds.
            val drawable = if (!isInEditMode) ContextCompat.getDrawable(
                context, R.drawable.foundation_ui_ic_chevron_right_default
            ) else null
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                setCompoundDrawables(null, null, drawable, null)
            }
            // Tapping the empty prompt reports onAddClick, not onCommentClick(-1) as the header
            // button does.
            setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    onEditFriendCommentListener?.onAddClick()
                }
            })
        }
        addView(emptyTextView)
    }

    /**
     * Appends exactly two children, the divider and the more row, which brings childCount to 6;
     * updateItemLayoutRules and deleteComment depend on that count and order.
     */
    private fun addMoreRow() {
        val line = View(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.foundation_ui_dimen_0_5dp).toInt()).apply {
                // The divider hangs below the slot matching the comment count: one comment gives
                // slot 0, two give slot 1, three give slot 2; updateItemLayoutRules re-applies
                // this after edits.
                if (friendCommentList.size == 1) {
                    addRule(BELOW, firstItemLayout!!.id)
                } else if (friendCommentList.size == 2) {
                    addRule(BELOW, secondItemLayout!!.id)
                } else if (friendCommentList.size == 3) {
                    addRule(BELOW, thirdItemLayout!!.id)
                }
                // Outside the preview both assignments give the same dimension; the preview gets
                // 60px.
                topMargin = if (!isInEditMode) resources.getDimension(
                    R.dimen.auth_title_string_size
                ).toInt() else 60
                if (!isInEditMode) topMargin = resources.getDimension(
                    R.dimen.auth_title_string_size
                ).toInt()
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlueLine))
        }
        addView(line)
        // The more row hangs below the divider and reports onAddClick, like the empty prompt.
        val moreLayout = FrameLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = ScreenMetrics.dpToPx(context, 12f)
                bottomMargin = ScreenMetrics.dpToPx(context, 12f)
                addRule(BELOW, line.id)
            }
            if (!isInEditMode) setPadding(0, ScreenMetrics.dpToPx(context, 4f), 0, ScreenMetrics.dpToPx(context, 4f))
            setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View?) {
                    onEditFriendCommentListener?.onAddClick()
                }
            })
        }
        addView(moreLayout)
        val moreTv = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            setText(R.string.EditSelfMEssageMoreContext)
            setTextColor(ContextCompat.getColor(context, R.color.color_dark_red_M))
            textSize = 14f
        }
        moreLayout.addView(moreTv)
        // Arrow drawable from a numeric resource id, placed at the text's end with an 8dp gap when
        // it resolves.
        val drawable = ContextCompat.getDrawable(context, 2131231225)
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            moreTv.setCompoundDrawables(null, null, drawable, null)
            moreTv.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 8f)
        }
    }

    /**
     * Fills the slot for position 0, 1 or 2 with six children in a fixed order: avatar, quote
     * icon, name, pick-me label, keyword bubbles, message; refreshCommentItem updates them by
     * these indices, so adding or reordering children here must be mirrored there.
     */
    private fun addCommentItem(position: Int) {
        if (position > 2) return
        val itemLayout: ConstraintLayout
        when (position) {
            0 -> itemLayout = firstItemLayout!!
            1 -> itemLayout = secondItemLayout!!
            else -> itemLayout = thirdItemLayout!!
        }
        // Throws IndexOutOfBoundsException when position is not below the list size, so callers
        // check the size first.
        val userCommentBean = friendCommentList[position]
        // 27dp avatar pinned top-left; the name and the quote icon are centred vertically on it.
        val headerIv = RoundImageView(context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(ScreenMetrics.dpToPx(context, 27f), ScreenMetrics.dpToPx(context, 27f)).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                constrainedHeight = true
                constrainedWidth = true
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            setCornerRadius(10)
            ImageLoader.loadProfileImage(this, context, userCommentBean.avatar, userCommentBean.gender, 0, DensityUtils.toPixelInt(27))
        }
        itemLayout.addView(headerIv)
        // Quote icon on the right edge; the name is constrained between the avatar and this icon.
        val qaView = ImageView(context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = headerIv.id
                bottomToBottom = headerIv.id
                constrainedHeight = true
                constrainedWidth = true
            }
            setImageResource(R.drawable.foundation_ui_ic_quotes_open)
        }
        itemLayout.addView(qaView)
        val nameTv = EmojiAppCompatTextView(context).apply {
            id = generateViewId()
            // Width 0 lets the avatar and icon constraints set the width, so a long name ends in
            // an ellipsis instead of pushing the icon out.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = ScreenMetrics.dpToPx(context, 8f)
                rightMargin = ScreenMetrics.dpToPx(context, 8f)
                leftToRight = headerIv.id
                rightToLeft = qaView.id
                topToTop = headerIv.id
                bottomToBottom = headerIv.id
                constrainedHeight = true
            }
            textSize = 13f
            setTextColor(ContextCompat.getColor(context, R.color.whiteLifa))
            val relation = userCommentBean.relation
            // Example: name Ann with relation sister shows as Ann（sister）; a null or empty
            // relation shows just the name.
            text = if (relation != null && relation.length != 0) userCommentBean.name + "\uff08" + userCommentBean.relation + "\uff09" else userCommentBean.name
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTypeface(Typeface.DEFAULT_BOLD)
        }
        itemLayout.addView(nameTv)
        val pickMeTv = EmojiAppCompatTextView(context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = ScreenMetrics.dpToPx(context, 15.5f)
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = headerIv.id
                constrainedHeight = true
                constrainedWidth = true
            }
            textSize = 13f
            setTextColor(ContextCompat.getColor(context, R.color.whiteLifa))
            setText(R.string.AddPeopleToPickMe)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTypeface(Typeface.DEFAULT_BOLD)
        }
        itemLayout.addView(pickMeTv)
        // The bubble list shares a row with the pick-me label, stretching from the label to the
        // right edge at 25dp height.
        val bubblesView = CheckedBubbleListView(context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(0, DensityUtils.toPixelInt(25)).apply {
                leftMargin = ScreenMetrics.dpToPx(context, 8f)
                rightMargin = ScreenMetrics.dpToPx(context, 13.5f)
                leftToRight = pickMeTv.id
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = pickMeTv.id
                bottomToBottom = pickMeTv.id
            }
            textBackgroundColor = ContextCompat.getColor(context, R.color.color_yellow_F)
            textColor = Color.parseColor("#969FF0")
            textBold = true
            borderColor = ContextCompat.getColor(context, R.color.color_cetacean_blue)
            borderThickness = DensityUtils.toPixelFloat(1)
            bubbleHeight = DensityUtils.toPixelFloat(25)
            itemPaddingHorizontal = DensityUtils.toPixelFloat(2)
            textPaddingLeft = DensityUtils.toPixelFloat(12)
            textPaddingRight = DensityUtils.toPixelFloat(12)
        }
        itemLayout.addView(bubblesView)
        val keywords = userCommentBean.keywords
        // Without keywords, gone() is applied to both the label and the bubble list instead of
        // showing an empty row.
        if (keywords != null && keywords.isNotEmpty()) bubblesView.setSelectedInfo(
            keywords
        ) else {
            pickMeTv.gone()
            bubblesView.gone()
        }
        val messageTv = TextView(context).apply {
            id = generateViewId()
            // The message spans the full slot width and is laid out below the pick-me label.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = ScreenMetrics.dpToPx(context, 11.5f)
                leftMargin = ScreenMetrics.dpToPx(context, 8f)
                rightMargin = ScreenMetrics.dpToPx(context, 13.5f)
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = pickMeTv.id
                constrainedHeight = true
            }
            textSize = 15f
            setTextColor(ContextCompat.getColor(context, R.color.whiteM))
            text = userCommentBean.text
        }
        itemLayout.addView(messageTv)
        // The click reports the slot index captured here, not a comment identity; because slots
        // are refilled in place after moves and deletions, slot n keeps meaning list position n.
        itemLayout.setOnClickListener(object : DebouncedClickListener {
            override fun onDebouncedClick(v: View?) {
                if (onEditFriendCommentListener != null) {
                    onEditFriendCommentListener!!.onCommentClick(position)
                }
            }
        })
        // Makes the slot visible again in case an earlier state hid it.
        itemLayout.visibility = VISIBLE
    }

    /**
     * Reads the edit copy when present, otherwise the account's comments, and an empty list when
     * the account has none; it is re-evaluated on every access, so each call sees current account
     * data until an edit starts.
     */
    private val friendCommentList: List<UserCommentBean>
        get() {
            if (editComments != null) return editComments!!
            return RuntimeRegistry.lazyAccountId.runtimeStateReader.user.comment ?: ArrayList()
        }

    /**
     * Finds the count text as header child 0, which init sets up; the type check skips the update
     * if that child is anything else.
     */
    private fun updateCountText() {
        if (headerLayout!!.getChildAt(0) is TextView) {
            (headerLayout!!.getChildAt(0) as TextView).text = String.format(
                context.getString(R.string.EditFriendCommentView_text_0), friendCommentList.size
            )
        }
    }

    /**
     * Creates the edit copy on first edit from new UserCommentBean objects with the same fields,
     * so later reordering and removal act on this list and not on the account's list. An existing
     * copy, including one set by setFriendComments, is left untouched.
     */
    private fun ensureEditComments() {
        if (editComments == null) {
            editComments = ArrayList()
            if (RuntimeRegistry.lazyAccountId.runtimeStateReader.user.comment != null && !RuntimeRegistry.lazyAccountId.runtimeStateReader.user.comment!!.isEmpty()) {
                for (userCommentBean in RuntimeRegistry.lazyAccountId.runtimeStateReader.user.comment!!) {
                    val temp = UserCommentBean()
                    temp.cid = userCommentBean.cid
                    temp.name = userCommentBean.name
                    temp.avatar = userCommentBean.avatar
                    temp.gender = userCommentBean.gender
                    temp.text = userCommentBean.text
                    temp.keywords = userCommentBean.keywords
                    temp.relation = userCommentBean.relation
                    editComments!!.add(temp)
                }
            }
        }
    }

    /**
     * Switches the bottom area between the empty prompt and the divider plus more row after the
     * list changes, using childCount 6 to tell which one is attached.
     */
    private fun updateItemLayoutRules() {
        // Six children: header, three item layouts, divider line and "more" row
        if (friendCommentList.isEmpty()) {
            if (childCount == 6) {
                // Removes children 4 and 5, the divider and the more row, before the prompt is
                // shown.
                removeViews(4, 2)
                addEmptyView()
            }
        } else {
            if (emptyTextView != null) {
                removeView(emptyTextView)
                emptyTextView = null
            }
            // Once the prompt is removed, only the header and slots remain, so the divider and
            // more row are added back.
            if (childCount != 6) addMoreRow()
            // childCount - 2 is the divider; re-anchoring it also moves the more row, which hangs
            // BELOW the divider, and addRule on the same verb replaces the earlier anchor.
            val moreLayout = getChildAt(childCount - 2)
            val params = moreLayout.layoutParams
            if (params is LayoutParams) {
                if (friendCommentList.size == 1) {
                    params.addRule(BELOW, firstItemLayout!!.id)
                } else if (friendCommentList.size == 2) {
                    params.addRule(BELOW, secondItemLayout!!.id)
                } else if (friendCommentList.size == 3) {
                    params.addRule(BELOW, thirdItemLayout!!.id)
                }
                // requestLayout makes the changed rule take effect.
                moreLayout.requestLayout()
            }
        }
    }

    // Item children: 0 avatar, 2 name, 3 "pick me" label, 4 keyword bubbles, 5 message
    private fun refreshCommentItem(index: Int) {
        // Each branch treats one slot the same way: build it when empty, update it in place when
        // it has the six children addCommentItem makes, rebuild it otherwise; indices above 2 fall
        // through with no effect, and index must be below friendCommentList.size.
        when (index) {
            0 -> {
                if (firstItemLayout!!.childCount <= 0) {
                    addCommentItem(0)
                } else if (firstItemLayout!!.childCount == 6) {
                    val headerIv = firstItemLayout!!.getChildAt(0)
                    val nameTv = firstItemLayout!!.getChildAt(2)
                    val messageTv = firstItemLayout!!.getChildAt(5)
                    // The type checks guard the index lookups; the quote icon at child 1 never
                    // changes, so it is not touched.
                    if (headerIv is ImageView && nameTv is TextView && messageTv is TextView) {
                        val userCommentBean = friendCommentList[index]
                        ImageLoader.loadProfileImage(headerIv, context, userCommentBean.avatar, userCommentBean.gender, 0, DensityUtils.toPixelInt(27))
                        val relation = userCommentBean.relation
                        nameTv.text = if (relation != null && relation.length != 0) userCommentBean.name + "\uff08" + userCommentBean.relation + "\uff09" else userCommentBean.name
                        messageTv.text = userCommentBean.text
                    }
                    // Keyword visibility is set both ways because a reused slot may have hidden
                    // the label and bubbles for its previous comment.
                    if (friendCommentList[index].keywords != null && !friendCommentList[index].keywords!!.isEmpty()) {
                        firstItemLayout!!.getChildAt(3).visible()
                        firstItemLayout!!.getChildAt(4).visible()
                        val comment = firstItemLayout!!.getChildAt(4)
                        if (comment is CheckedBubbleListView) comment.setSelectedInfo(friendCommentList[index].keywords)
                    } else {
                        firstItemLayout!!.getChildAt(3).gone()
                        firstItemLayout!!.getChildAt(4).gone()
                    }
                    // Visibility is restored since setFriendComments or deleteComment may have
                    // hidden this slot earlier.
                    firstItemLayout!!.visibility = VISIBLE
                } else {
                    // A slot with any other child count is emptied and rebuilt so the index layout
                    // holds again.
                    firstItemLayout!!.removeAllViews()
                    addCommentItem(0)
                }
            }
            // Same steps as slot 0, applied to secondItemLayout.
            1 -> {
                if (secondItemLayout!!.childCount <= 0) {
                    addCommentItem(1)
                } else if (secondItemLayout!!.childCount == 6) {
                    val headerIv = secondItemLayout!!.getChildAt(0)
                    val nameTv = secondItemLayout!!.getChildAt(2)
                    val messageTv = secondItemLayout!!.getChildAt(5)
                    if (headerIv is ImageView && nameTv is TextView && messageTv is TextView) {
                        val userCommentBean = friendCommentList[index]
                        ImageLoader.loadProfileImage(headerIv, context, userCommentBean.avatar, userCommentBean.gender, 0, DensityUtils.toPixelInt(27))
                        val relation = userCommentBean.relation
                        nameTv.text = if (relation != null && relation.length != 0) userCommentBean.name + "\uff08" + userCommentBean.relation + "\uff09" else userCommentBean.name
                        messageTv.text = userCommentBean.text
                    }
                    if (friendCommentList[index].keywords != null && !friendCommentList[index].keywords!!.isEmpty()) {
                        secondItemLayout!!.getChildAt(3).visible()
                        secondItemLayout!!.getChildAt(4).visible()
                        val comment = secondItemLayout!!.getChildAt(4)
                        if (comment is CheckedBubbleListView) comment.setSelectedInfo(friendCommentList[index].keywords)
                    } else {
                        secondItemLayout!!.getChildAt(3).gone()
                        secondItemLayout!!.getChildAt(4).gone()
                    }
                    secondItemLayout!!.visibility = VISIBLE
                } else {
                    secondItemLayout!!.removeAllViews()
                    addCommentItem(1)
                }
            }
            // Same steps again, applied to thirdItemLayout.
            2 -> {
                if (thirdItemLayout!!.childCount <= 0) {
                    addCommentItem(2)
                } else if (thirdItemLayout!!.childCount == 6) {
                    val headerIv = thirdItemLayout!!.getChildAt(0)
                    val nameTv = thirdItemLayout!!.getChildAt(2)
                    val messageTv = thirdItemLayout!!.getChildAt(5)
                    if (headerIv is ImageView && nameTv is TextView && messageTv is TextView) {
                        val userCommentBean = friendCommentList[index]
                        ImageLoader.loadProfileImage(headerIv, context, userCommentBean.avatar, userCommentBean.gender, 0, DensityUtils.toPixelInt(27))
                        val relation = userCommentBean.relation
                        nameTv.text = if (relation != null && relation.length != 0) userCommentBean.name + "\uff08" + userCommentBean.relation + "\uff09" else userCommentBean.name
                        messageTv.text = userCommentBean.text
                    }
                    if (friendCommentList[index].keywords != null && !friendCommentList[index].keywords!!.isEmpty()) {
                        thirdItemLayout!!.getChildAt(3).visible()
                        thirdItemLayout!!.getChildAt(4).visible()
                        val comment = thirdItemLayout!!.getChildAt(4)
                        if (comment is CheckedBubbleListView) comment.setSelectedInfo(friendCommentList[index].keywords)
                    } else {
                        thirdItemLayout!!.getChildAt(3).gone()
                        thirdItemLayout!!.getChildAt(4).gone()
                    }
                    thirdItemLayout!!.visibility = VISIBLE
                } else {
                    thirdItemLayout!!.removeAllViews()
                    addCommentItem(2)
                }
            }
        }
    }

    /**
     * Moves one comment within the edit copy and refreshes the affected slots. Example: [A, B, C]
     * with origin 0 and target 2: removing A leaves [B, C], the target equals the new size, so A
     * is appended, giving [B, C, A], and slots 0 to 2 are refreshed. Both positions must be below
     * the current size, or nothing changes.
     */
    fun moveComment(originPosition: Int, targetPosition: Int) {
        ensureEditComments()
        if (originPosition < editComments!!.size && targetPosition < editComments!!.size) {
            val userCommentBean = editComments!!.removeAt(originPosition)
            // After removeAt the list is one shorter, so a target equal to the new size means the
            // end.
            if (targetPosition == editComments!!.size) editComments!!.add(userCommentBean) else editComments!!.add(targetPosition, userCommentBean)
            // Every slot from the origin to the target is refreshed.
            for (i in minOf(originPosition, targetPosition)..maxOf(originPosition, targetPosition)) refreshCommentItem(i)
        }
    }

    /**
     * Returns null until an edit method has created the copy; callers get the live list, not a
     * snapshot.
     */
    fun getEditFriendCommentList(): MutableList<UserCommentBean>? {
        return editComments
    }

    /**
     * Like friendCommentList, but yields null instead of an empty list when no copy exists and the
     * account has no comments.
     */
    val showFriendComment: List<UserCommentBean>?
        get() = if (editComments == null) RuntimeRegistry.lazyAccountId.runtimeStateReader.user.comment else editComments

    /**
     * Removes one comment from the edit copy, refills the slots that shifted, hides the slot that
     * fell past the end and updates the bottom area.
     */
    fun deleteComment(deletePosition: Int) {
        ensureEditComments()
        // An out-of-range position removes nothing, but the count text, hiding and rules below
        // still run.
        if (deletePosition < editComments!!.size) editComments!!.removeAt(deletePosition)
        updateCountText()
        // Comments after the deleted one move up a slot, so slots from deletePosition onward need
        // new content; for example, deleting 0 from [A, B, C] leaves [B, C], so slot 0 gets B and
        // slot 1 gets C.
        if (deletePosition < editComments!!.size) {
            when (deletePosition) {
                0 -> {
                    refreshCommentItem(0)
                    if (editComments!!.size > 1) refreshCommentItem(1)
                }
                1 -> refreshCommentItem(1)
            }
        }
        // The child index is the slot index plus one because the header is child 0; with two
        // comments left, child 3 (slot 2) is hidden, and with none left, child 1 (slot 0).
        getChildAt(editComments!!.size + 1).visibility = GONE
        // Runs after the hiding, so an emptied list swaps the divider and more row for the prompt.
        updateItemLayoutRules()
    }

    /**
     * Replaces the edit copy with the given comments and redraws everything from it. Element
     * references are copied into the view's own list, so later adds or removals on the caller's
     * list have no effect here. Example: three comments refresh slots 0 to 2, one refreshes slot 0
     * and hides slots 1 and 2, and none hides all three.
     */
    fun setFriendComments(userComments: MutableList<UserCommentBean>) {
        if (editComments == null) editComments = ArrayList()
        editComments!!.clear()
        editComments!!.addAll(userComments)
        if (!editComments!!.isEmpty()) refreshCommentItem(0)
        else {
            firstItemLayout!!.visibility = GONE
            secondItemLayout!!.visibility = GONE
            thirdItemLayout!!.visibility = GONE
        }
        if (editComments!!.size > 1) refreshCommentItem(1)
        else {
            secondItemLayout!!.visibility = GONE
            thirdItemLayout!!.visibility = GONE
        }
        if (editComments!!.size > 2) refreshCommentItem(2)
        else thirdItemLayout!!.visibility = GONE
        // The count and bottom area are updated last, after the slots reflect the new list.
        updateCountText()
        updateItemLayoutRules()
    }

    /**
     * onAddClick comes from the empty prompt and the more row; onCommentClick gets a slot index
     * from 0 to 2, or -1 from the header add button.
     */
    interface OnEditFriendCommentListener {
        fun onAddClick()

        fun onCommentClick(position: Int)
    }
}
