/*
 * Manages the filter labels of a session search: it edits the model's filterInput list, keeps
 * SessionFilterInputAdapter in step through item-level notifications, and turns the labels into
 * integer codes. clickFilter toggles a label, swapping it in place for any label of the same
 * group, while the adapter's remove callback updates both the list and the view. When the profile
 * is not inBlackPrivilege, it also listens for pay_success events and asks the view to refresh.
 */
package com.zendator.galnoto.message.presenter

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.message.adapter.SessionFilterInputAdapter
import com.zendator.galnoto.message.model.SessionSearchModel
import com.zendator.galnoto.message.view.ISessionSearchView
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.ext.getString

class SessionSearchPresenter(baseView: IBaseView, iView: ISessionSearchView) :
    BaseMvpPresenter<SessionSearchModel, ISessionSearchView>(
        baseView,
        iView, SessionSearchModel()
    ), GalnoToEventReceiveListener {
    val sessionFilterInputAdapter = SessionFilterInputAdapter(
        model as IAdapterArrayData<String>, true,
        object : SessionFilterInputAdapter.OnSessionFilterInputListener {
            override fun onRemove(index: Int) {
                // Read before removal, because afterwards the same index points at the next label;
                // the removed label is then passed to the view.
                val filter = (model as SessionSearchModel).filterInput.getOrNull(index)
                removeFilter(index)
                iView.removeFilter(filter)
            }
        }
    )

    init {
        // Users with inBlackPrivilege are never registered, so eventReceive is not called for them
        // through this registration.
        if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            OneToMoreEventServices.register(arrayOf("pay_success"), this)
        }
    }

    fun removeFilter(filter: String) {
        // The position comes from the model's data list and is then removed from filterInput; a
        // label not found gives -1 and nothing happens.
        val index = (model as SessionSearchModel).data.indexOf(filter)
        if (index >= 0) removeFilter(index)
    }

    fun removeFilter(index: Int) {
        // Indexes at or past the end of filterInput are ignored.
        if (index < (model as SessionSearchModel).filterInput.size) {
            (model as SessionSearchModel).filterInput.removeAt(index)
            sessionFilterInputAdapter.notifyItemRemoved(index)
        }
    }

    fun addFilter(filter: String) {
        // Empty labels are ignored; duplicates are not checked here, clickFilter does that through
        // containsFilter.
        if (filter.isNotEmpty()) {
            (model as SessionSearchModel).filterInput.add(filter)
            sessionFilterInputAdapter.notifyItemInserted(
                (model as SessionSearchModel).filterInput.size - 1
            )
        }
    }

    fun changeFilter(old: String, new: String) {
        if (old.isNotEmpty() && new.isNotEmpty()) {
            // Replaces the label in place so the chip keeps its position; if old is not found, new
            // is appended instead.
            val index = (model as SessionSearchModel).data.indexOf(old)
            if (index >= 0) {
                (model as SessionSearchModel).filterInput.removeAt(index)
                (model as SessionSearchModel).filterInput.add(index, new)
                sessionFilterInputAdapter.notifyItemChanged(index)
            } else {
                addFilter(new)
            }
        }
    }

    fun clearFilter() {
        (model as SessionSearchModel).filterInput.clear()
        sessionFilterInputAdapter.notifyDataSetChanged()
    }

    fun clickFilter(filter: String) {
        // A label already present is toggled off; otherwise it is added, or swapped for a label of
        // the same group.
        if (!containsFilter(filter)) {
            // Filters of the same group replace each other
            val filters = ArrayList<String>()
            if (filter == getString(R.string.search_sent)
                || filter == getString(R.string.search_exchange)
                || filter == getString(R.string.search_sent_to_me)
            ) {
                filters.add(getString(R.string.search_sent))
                filters.add(getString(R.string.search_exchange))
                filters.add(getString(R.string.search_sent_to_me))
            } else if (filter == getString(R.string.search_added)
                || filter == getString(R.string.search_done)
            ) {
                filters.add(getString(R.string.search_added))
                filters.add(getString(R.string.search_done))
            } else if (filter == getString(R.string.matchmaker)
                || filter == getString(R.string.parent_group)
                || filter == getString(R.string.friends)
            ) {
                filters.add(getString(R.string.matchmaker))
                filters.add(getString(R.string.parent_group))
                filters.add(getString(R.string.friends))
            }
            val oldFilter = (model as SessionSearchModel).filterInput.find {
                it in filters
            }
            // Example: filterInput is [search_added] and search_done is clicked; the group is
            // {search_added, search_done}, oldFilter is search_added and index 0 is replaced. A
            // label in no group leaves filters empty, so find returns null and it is appended.
            if (oldFilter.isNullOrEmpty()) addFilter(filter)
            else changeFilter(oldFilter, filter)
        } else {
            removeFilter(filter)
        }
    }

    fun containsFilter(filter: String): Boolean {
        return filter.isNotEmpty() && (model as SessionSearchModel).filterInput.contains(filter)
    }

    fun getFilters(): IntArray {
        val filterIntList: MutableList<Int> = ArrayList()
        (model as SessionSearchModel).filterInput.forEach { filter ->
            val filterInt = MessageUtils.getSearchFilterInt(filter)
            // Labels that MessageUtils cannot map give null and are dropped; the order of the
            // codes follows filterInput.
            if (filterInt != null) filterIntList.add(filterInt.toInt())
        }
        return filterIntList.toIntArray()
    }

    val hasFilter: Boolean
        get() = !(model as SessionSearchModel).filterInput.isEmpty()

    override fun eventReceive(action: String, data: GalnoToEventData) {
        // Both conditions must hold; iView may be null, in which case nothing is refreshed.
        if ("pay_success" == action && data.entity == 3) {
            iView?.refreshBlackVip()
        }
    }

    fun getKeyword(): String? {
        return model.keyword
    }
}
