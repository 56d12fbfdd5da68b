/*
 * Shows a vertically scrolling list of party rows with an optional trailing "footer" row, and
 * reports taps and scrolling to the bottom to caller-supplied listeners. Callers fill it through
 * setItems and appendItems, which stamp each PartyItem's type with the current mode ("home" by
 * default, "mine" after setMineMode) so the view-holder table can pick the layout. The end flag
 * passed with each page decides whether the footer row is present. updatePartyState,
 * updatePartyEdit and removeParty patch rows in the shared items list in place and notify the
 * adapter per row. ItemBindBehavior fills each row's views by behavior key; in mine mode it picks
 * the visible controls and click targets from the party state and from whether the current user is
 * the organizer.
 */
package com.zendator.galnoto.party.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.recyclerview.FastRecyclerView
import app.view.ViewBehaviorHub
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.party.bean.Participant
import com.zendator.galnoto.party.bean.PartyEdit
import com.zendator.galnoto.party.bean.PartyItem
import com.zendator.galnoto.party.bean.PartyItemPlaceholder
import com.zendator.galnoto.party.bean.PartyPos
import com.zendator.galnoto.party.bean.PartyUser
import databinding.PartyItemBinding
import weakhandler.WeakMainHandler as WeakHandler
import partyui.PartyStateStyle
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import com.zendator.library.tools.GlobalClickInterceptor as ThrottleUtil
import app.util2.ImageLoader
import app.util2.DensityUtils
import app.util2.ResourceUtils
import app.annotation.ViewHolderBindBuilder
import com.zendator.library.tools.ViewUtils

class PartyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FastRecyclerView(context, attrs) {

    /**
     * This holds the party rows followed by at most one trailing footer placeholder. It is the
     * list handed to setItems.
     */
    private val items = mutableListOf<PartyItemPlaceholder>()
    /**
     * Holds the end flag from the latest updateFooter call; while it is true the scroll listener
     * stops requesting more pages, until a later setItems or appendItems passes end = false.
     */
    private var loading: Boolean = false
    var partyActionListener: PartyActionListener? = null
    /**
     * Called from the scroll listener when a downward scroll shows the last row, at most once per
     * 100 ms window.
     */
    var onLoadMoreListener: (() -> Unit)? = null

    /**
     * The "type" field of each row picks its layout: "footer" gets the footer layout, while "home"
     * and "mine" share item_party and differ only in how ItemBindBehavior fills it.
     */
    init {
        // 预处理
        setViewHolders(ViewHolderBindBuilder()
                .setFieldName("type")
                .addValue("footer", R.layout.item_party_footer)
                .addValue("home", R.layout.item_party)
                .addValue("mine", R.layout.item_party)
                .build())
        // Adds fixed spacing around every row and a larger bottom gap under the last one.
        addItemDecoration(ItemSpacingDecoration())

        // 设置监听器
        setActionListener(object : FastRecyclerView.ActionListener{
            override fun onAction(
                view: View?,
                action: String,
                data: Any?,
                position: Int
            ) {
                // Any tap that ThrottleUtil.canClick(500) rejects is dropped before any callback
                // runs.
                if (!ThrottleUtil.canClick(500) ) {
                    return
                }

                // Every action casts data to PartyItem, so these actions must only come from party
                // rows and never from the footer. A join tap is forwarded only while the item is
                // not joined yet.
                when (action) {
                    "partyItemClick" -> partyActionListener?.onItemClick(data as PartyItem)
                    "partyEditClick" -> partyActionListener?.onEditClick(data as PartyItem)
                    "partyMoreClick" -> partyActionListener?.onMoreClick(data as PartyItem)
                    "partyJoinClick" -> if (!(data as PartyItem).joined) partyActionListener?.onJoinClick(data)
                }
            }
        })

        // 加载更多设置
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The cast requires a LinearLayoutManager; any other layout manager would throw
                // here on the first scroll.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Both conditions must hold: the last adapter position is visible and the scroll
                // moved down (dy > 0), so upward scrolls or layout passes with dy = 0 near the
                // bottom never trigger a load.
                if (layoutManager.findLastVisibleItemPosition() == (layoutManager.itemCount - 1) && dy > 0) {
                    // The delayed empty message acts as a 100 ms debounce. Two scroll events 30 ms
                    // apart at the bottom give one callback, because the second sees
                    // hasMessages(0) still true.
                    if (!loading && !loadMoreHandler.hasMessages(0)) {
                        loadMoreHandler.sendEmptyMessageDelayed(0, 100)
                        onLoadMoreListener?.invoke()
                    }
                }
            }
        })

        // Row views are filled through ItemBindBehavior.intercept, keyed by behavior name.
        setBehavior(ItemBindBehavior(this,context))
    }

    /**
     * Declared after init, so it is set only after the init block has run. The scroll listener
     * reads it only during scrolling, which happens after construction.
     */
    private val loadMoreHandler = WeakHandler<PartyRecyclerView>(this)
    /**
     * Copied into each incoming item's type by setItems and appendItems; rows already in the list
     * keep the type they were stamped with.
     */
    private var partyType: String = "home"

    /**
     * Must be called before the first setItems or appendItems for the rows to get the "mine"
     * layout behaviour.
     */
    fun setMineMode() {
        partyType = "mine"
    }

    /**
     * With isEnd true, removes the footer if it is the last row; with false, adds one if it is
     * missing. Calling it repeatedly with the same flag changes nothing, so at most one footer
     * exists.
     */
    private fun updateFooter(isEnd: Boolean) {
        loading = isEnd
        when (isEnd) {
            true -> if (hasFooter()) {
                val index = items.size - 1
                items.removeAt(index)
                adapter?.notifyItemRemoved(index)
            }
            false -> if (!hasFooter()) {
                items.add(PartyItemPlaceholder("footer"))
                adapter?.notifyItemInserted(items.size - 1)
            }
        }
    }

    private fun hasFooter(): Boolean {
        // A footer is recognized whenever the last item is the footer, including a list holding
        // just the footer.
        return items.isNotEmpty() && TextUtils.equals(items[items.size - 1].type, "footer")
    }

    /**
     * 数据更新相关操作
     */
    fun appendItems(list: List<PartyItem>?, end: Boolean) {
        // Runs for its side effect of stamping the type; the mapped result is discarded.
        list?.map { it.type = partyType }
        // The footer is updated first, even when list is null or empty. So an empty last page with
        // end = true still removes the footer.
        updateFooter(end)

        list?.let {
            if (list.isEmpty()) {
                return
            }

            // New rows go before the footer. With [A, B, footer] and two new items, startPosition
            // is 2, giving [A, B, C, D, footer] and a range insert at 2 of size 2. With end = true
            // the footer is already gone, so they are appended at index 2.
            val startPosition = if (hasFooter()) items.size - 1 else items.size
            items.addAll(startPosition, list)
            adapter?.notifyItemRangeInserted(startPosition, list.size)
        }
    }

    /**
     * Updates every row whose partyId matches, not just the first, and notifies each one
     * separately.
     */
    fun updatePartyState(partyId: String, status: Int) {
        items.forEachIndexed { index, placeholder ->
            if (placeholder is PartyItem) {
                if (placeholder.partyId == partyId) {
                    placeholder.state = status
                    // Passes a non-null payload, so the change goes to the adapter as a
                    // payload-bearing item change rather than a plain one.
                    adapter?.notifyItemChanged(index, "")
                }
            }
        }
    }

    /**
     * Copies the organizer wechat, description and gender and age limits from edit into each
     * matching row's PartyItem, changing those objects in place.
     */
    fun updatePartyEdit(partyId: String, edit: PartyEdit) {
        items.forEachIndexed { index, placeholder ->
            if (placeholder is PartyItem) {
                if (placeholder.partyId == partyId) {
                    placeholder.organizer.wechat = edit.wechat
                    placeholder.partyDescription = edit.partyDescription
                    placeholder.genderLimit = edit.genderLimit
                    placeholder.ageLimit = edit.ageLimit
                    adapter?.notifyItemChanged(index, "")
                }
            }
        }
    }

    /**
     * 移除指定团
     * return (isEmpty())
     */
    fun removeParty(partyId: String) : Boolean{
        var removeIndex = -1
        // The loop scans the whole list and keeps overwriting removeIndex, so if several rows
        // share the id only the last one is removed.
        items.forEachIndexed { index, placeholder ->
            if (placeholder is PartyItem) {
                if (placeholder.partyId == partyId) {
                    removeIndex = index
                }
            }
        }

        if (removeIndex >= 0) {
            items.removeAt(removeIndex)
            adapter?.notifyItemRemoved(removeIndex)
        }

        // The footer counts as an item, so a list left holding only the footer returns false.
        return items.isEmpty()
    }

    fun setItems(list: List<PartyItem>, end: Boolean) {
        list.map { it.type = partyType }
        // Jumps to the top before the contents are replaced.
        scrollToPosition(0)
        items.clear()
        items.addAll(list)
        // The footer is added after the new items so that it is always the last row. The adapter then
        // receives this same backing list.
        updateFooter(end)
        // The adapter gets the same items list object, which the other methods then change in
        // place together with their notify calls.
        super.setItems(items)
    }

    /**
     * Sets the tag's text, color and background. It can only show tagIcon and never hides it, so
     * callers must hide the icon first, as the "partyItem" branch does.
     */
    private fun setTagStyle(
        binding: PartyItemBinding,
        text: String,
        color: Int,
        backgroundRes: Int,
        operationable: Boolean
    ) {
        if (operationable) {
            ViewUtils.show(binding.tagIcon)
        }

        binding.tagText.text = text
        binding.tagText.setBackgroundResource(backgroundRes)
        binding.tagText.setTextColor(color)
    }

    /**
     * Every callback has an empty default except onItemClick, so a listener only overrides the
     * taps it handles.
     */
    open class PartyActionListener {
        open fun onMoreClick(bean: PartyItem) {}
        open fun onItemClick(bean: PartyItem) {
            // The default onItemClick throws, so any listener set while rows can receive item taps
            // must override it.
            throw NullPointerException()
        }
        open fun onEditClick(bean: PartyItem) {}
        open fun onJoinClick(bean: PartyItem) {}
        open fun onStartClick(bean: PartyItem){}
        open fun onCloseClick(bean: PartyItem){}
        open fun onCancelClick(bean: PartyItem){}
        open fun onDetailClick(bean: PartyItem){}
    }

    /**
     * Gives each row 15 dp on the left, right and top. The row at the last adapter position, which
     * is the footer while one is present, also gets 100 dp at the bottom.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = DensityUtils.dp2px(15)
            outRect.right = DensityUtils.dp2px(15 )
            outRect.top = DensityUtils.dp2px(15)
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // The !! requires an adapter to be attached whenever offsets are computed.
            if (childAdapterPosition == parent.adapter!!.itemCount - 1) {
                outRect.bottom = DensityUtils.dp2px(100)
            }
        }
    }

    /**
     * Keeps the owning PartyRecyclerView so its listener and setTagStyle can be reached from bound
     * click handlers.
     */
    class ItemBindBehavior(
        private val recyclerView: PartyRecyclerView,
        private val context: Context
    ) : ViewBehaviorHub.BehaviorInterceptor {

        /**
         * Each key casts view and data to the types it expects, so a binding that pairs a key with
         * a different view or data type throws ClassCastException. Unknown keys are ignored.
         */
        override fun intercept(
            view: View,
            behavior: String,
            data: Any
        ): Boolean {
            when(behavior) {
                "partyPosition" -> {
                    val partyPos = data as PartyPos
                    val textView = view as TextView
                    val pos = partyPos.name
                    textView.text = "位置：" + pos
                }
                "partyMemberProgress" -> {
                    val progressView = view as PartyMemberNumView
                    val participant = data as Participant
                    progressView.setMemberNum(participant.femaleNum + participant.maleNum, participant.maxNum)
                }
                "partyDesc" -> {
                    val desc = view as TextView
                    desc.text = data as String
                }
                "partyItem" -> {
                    val item = data as PartyItem
                    val binding = PartyItemBinding.bind(view)
                    // Only "mine" rows are changed by this branch; for "home" rows the actions
                    // area is left as the layout defines it.
                    if (item.type == "mine") {
                        ViewUtils.hide(binding.homeActions)
                        ViewUtils.show(binding.mineActions)

                        // 判断是否是自己组的团
                        val isMineParty = item.organizer.uid == GalnoToApplication.getMyProfile().user.uid
                        // 默认全部隐藏，根据条件有选择性的设置显示
                        ViewUtils.goneAll(binding.statusGroup, binding.operateGroup, binding.organizerMark, binding.joinedMark, binding.otherStateView)
                        // Everything, including the tag icon and the three click listeners, is
                        // reset first because row views are reused. Otherwise a previous item's
                        // controls or click targets would stay on the new one.
                        ViewUtils.gone(binding.tagIcon)

                        // 全部取消监听器，后面根据条件按需重新设置监听
                        binding.statusButton.setOnClickListener(null)
                        binding.operateText.setOnClickListener(null)
                        binding.tagText.setOnClickListener(null)

                        // For states 1 to 3 the organizer and other members see different
                        // controls, and any other state shows only otherStateView. For example,
                        // state 2 for the organizer shows the operate group with a tappable tag
                        // that fires onStartClick, while for a joined member it shows the joined
                        // status button that fires onCloseClick.
                        when (item.state) {
                            1 -> {
                                if (isMineParty) {
                                    ViewUtils.showAll(binding.statusGroup, binding.organizerMark)
                                    binding.statusText.text = ResourceUtils.getString(R.string.common_operate)
                                    binding.statusText.setTextColor(Color.parseColor("#F6563F"))
                                    binding.statusButton.setBackgroundResource(R.drawable.bg_party_mine_progress)

                                    binding.statusButton.setOnClickListener { bindPartyDetailOtherClick(recyclerView, data, it) }
                                } else {
                                    ViewUtils.showAll(binding.operateGroup)
                                    binding.operateText.text = ResourceUtils.getString(R.string.common_cancel)
                                    // The tag is styled without its icon here (operationable
                                    // false), and tagText keeps no click listener.
                                    recyclerView.setTagStyle(binding, ResourceUtils.getString(R.string.party_wait_community), Color.parseColor("#B4B4B8"), R.drawable.bg_party_may_check_only, false)

                                    binding.operateText.setOnClickListener { bindPartyCloseAltClick(recyclerView, data, it) }
                                }
                            }
                            2 -> {
                                if (isMineParty) {
                                    ViewUtils.showAll(binding.operateGroup, binding.organizerMark)
                                    binding.operateText.text = ResourceUtils.getString(R.string.common_operate)
                                    recyclerView.setTagStyle(binding, ResourceUtils.getString(R.string.party_inviation), Color.parseColor("#ffffff"), R.drawable.bg_party_check_only, true)

                                    binding.operateText.setOnClickListener { bindPartyDetailAltClick(recyclerView, data, it) }
                                    binding.tagText.setOnClickListener { bindPartyStartClick(recyclerView, data, it) }
                                } else {
                                    ViewUtils.showAll(binding.statusGroup, binding.joinedMark)

                                    binding.statusText.text = ResourceUtils.getString(R.string.team_joined)
                                    binding.statusText.setTextColor(Color.parseColor("#ffffff"))
                                    binding.statusButton.setBackgroundResource(R.drawable.bg_party_check_only)

                                    binding.statusButton.setOnClickListener{ bindPartyCloseClick(recyclerView, data, it) }
                                }
                            }
                            3 ->{

                                if (isMineParty) {
                                    ViewUtils.showAll(binding.operateGroup)
                                    binding.operateText.text = ResourceUtils.getString(R.string.common_operate)
                                    // A null organizer wechat is formatted as an empty string. The
                                    // tag here has no click listener, and only the operate text is
                                    // tappable.
                                    recyclerView.setTagStyle(binding, ResourceUtils.formatString(R.string.party_wechat, item.organizer.wechat ?: ""), Color.parseColor("#58585A"), R.drawable.iv_wechat_bright, true)
                                    binding.operateText.setOnClickListener { bindPartyDetailClick(recyclerView, data, it) }

                                } else {
                                    ViewUtils.showAll(binding.statusGroup, binding.joinedMark)
                                    binding.statusText.text = ResourceUtils.getString(R.string.team_joined)
                                    binding.statusText.setTextColor(Color.parseColor("#ffffff"))
                                    binding.statusButton.setBackgroundResource(R.drawable.bg_party_check_only)

                                    binding.statusButton.setOnClickListener{ bindPartyCancelClick(recyclerView, data, it) }
                                }
                            }
                            else -> {
                                // Unknown states show only this view, with every other group left
                                // hidden and no click listener set.
                                ViewUtils.show(binding.otherStateView)
                            }
                        }
                    }
                }
                "partyTime" -> {
                    val time = view as TextView
                    time.text = "时间：" + data as String
                }
                "partyItemMore" -> {
                    val item = data as PartyItem
                    // The condition simplifies to: type is "home" and the organizer is not the
                    // current user. A mine row, or your own party on home, hides the view.
                    ViewUtils.showIf(view, !(item.type != "home" || item.organizer.uid == GalnoToApplication.getMyProfile().user.uid))
                }
                "partyJoinedBtn" -> {
                    val joinView = view as TextView
                    // Already-joined rows are drawn at 40% alpha with the already-joined text;
                    // others get full opacity and the join text.
                    if (data as Boolean) {
                        joinView.text = ResourceUtils.getString(R.string.team_already_joined)
                        joinView.alpha = 0.4f
                    } else {
                        joinView.text = ResourceUtils.getString(R.string.team_join)
                        joinView.alpha = 1f
                    }
                }
                "partyOriginator" -> {
                    // 组织者处理
                    val partyContact = (data as PartyItem).organizer

                    // 设置头像
                    if (partyContact.avatar != null) {
                        // A non-null avatar string takes priority over avatarRes. When both are
                        // null the image view is left as it was.
                        ImageLoader.loadProfileImage(view as ImageView, context, partyContact.avatar as String, partyContact.gender,
                            DensityUtils.dp2px(25))
                    } else if (partyContact.avatarRes != null) {
                        (view as ImageView).setImageResource(partyContact.avatarRes as Int)
                    }

                    // Tapping the avatar opens the organizer's preview page only when the
                    // organizer is someone else. Otherwise the listener is cleared so a reused
                    // view cannot keep an old one.
                    if (partyContact.uid != GalnoToApplication.getMyProfile().user.uid) {
                        view.setOnClickListener{ bindOrganizerClick(context, partyContact, data, it) }
                    } else {
                        view.setOnClickListener(null)
                    }
                }
                "partyCover" -> {
                    val partyType = view as ImageView
                    val type = data as Int
                    // Cover codes 1 to 5 map to their own drawables, and any other value,
                    // including 0 or negatives, falls to party_type_6.
                    partyType.setImageResource(
                        when(type) {
                            1 -> R.drawable.party_type_1
                            2 -> R.drawable.party_type_2
                            3 -> R.drawable.party_type_3
                            4 -> R.drawable.party_type_4
                            5 -> R.drawable.party_type_5
                            else -> R.drawable.party_type_6
                        }
                    )
                }
                "partyPrice" -> {
                    val price = data as String
                    val okTextView = view as TextView
                    okTextView.text = "费用：$price"
                }
                "partyState" -> {
                    val stateView = view as TextView
                    // Text, color and background all come from PartyStateStyle for the same state
                    // code.
                    stateView.text = PartyStateStyle.text(data as Int)
                    stateView.setTextColor(PartyStateStyle.textColor(data as Int))
                    stateView.setBackgroundResource(PartyStateStyle.backgroundRes(data as Int))
                }
                "partyTitle" -> {
                    val title = view as TextView
                    // Uses the same 1 to 5 codes as partyCover, with any other value given the
                    // last label.
                    title.text = when(data as Int) {
                        1 -> "演出/live局"
                        2 -> "美食/探店局"
                        3 -> "桌游/剧本局"
                        4 -> "密室局"
                        5 -> "展览局"
                        else -> "运动/户外局"
                    }
                }
                "partyMemberText" -> {
                    // Shows a single count when minNum equals maxNum, else a range, followed by
                    // the current male and female counts. For min 4, max 6, 2 male and 1 female,
                    // the first line reads 4-6 followed by the suffix.
                    val desc = view as TextView
                    val participant = (data as Participant)
                    desc.text = (if (participant.minNum == participant.maxNum)
                        "${participant.maxNum}人局" else "${participant.minNum}-${participant.maxNum}人局").toString() + "\n" +
                            "已有：" + participant.maleNum + "男" + participant.femaleNum + "女"
                }
            }
            // Returns false for every key, including unknown ones.
            return false
        }

        /**
         * Opens PreviewCtrlActivity for the organizer's uid; the other parameters are not read.
         */
        private fun bindOrganizerClick(
            context: Context,
            partyContact: PartyUser,
            data: Any,
            it: View?
        ) {
            PreviewCtrlActivity.start(context, partyContact.uid)
        }

        /**
         * Used by the organizer's state 1 status button; like the two alternates below, it
         * forwards to onDetailClick.
         */
        private fun bindPartyDetailOtherClick(
            recyclerView: PartyRecyclerView,
            data: Any,
            it: View
        ) {
            recyclerView.partyActionListener?.onDetailClick(data as PartyItem)
        }

        /**
         * Used by a member's state 2 status button; it reports the same onCloseClick as the state
         * 1 cancel handler further down.
         */
        private fun bindPartyCloseClick(
            recyclerView: PartyRecyclerView,
            data: Any,
            it: View?
        ) {
            recyclerView.partyActionListener?.onCloseClick(data as PartyItem)
        }

        private fun bindPartyCancelClick(
            recyclerView: PartyRecyclerView,
            data: Any,
            it: View?
        ) {
            recyclerView.partyActionListener?.onCancelClick(data as PartyItem)
        }

        private fun bindPartyStartClick(
            recyclerView: PartyRecyclerView,
            data: Any,
            it: View
        ) {
            recyclerView.partyActionListener?.onStartClick(data as PartyItem)
        }

        /**
         * Used by the state 1 cancel text for non-organizers; it forwards to onCloseClick, not
         * onCancelClick.
         */
        private fun bindPartyCloseAltClick(
            recyclerView: PartyRecyclerView,
            data: Any,
            it: View?
        ) {
            recyclerView.partyActionListener?.onCloseClick(data as PartyItem)
        }

        private fun bindPartyDetailAltClick(
            recyclerView: PartyRecyclerView,
            data: Any,
            it: View
        ) {
            recyclerView.partyActionListener?.onDetailClick(data as PartyItem)
        }

        /**
         * Used by the organizer's state 3 operate text.
         */
        private fun bindPartyDetailClick(
            recyclerView: PartyRecyclerView,
            data: Any,
            it: View?
        ) {
            recyclerView.partyActionListener?.onDetailClick(data as PartyItem)
        }
    }

    companion object
}
