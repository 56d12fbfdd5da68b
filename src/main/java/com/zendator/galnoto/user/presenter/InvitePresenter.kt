package com.zendator.galnoto.user.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.player.PlayerView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.setting.bean.HelpInfoBean
import com.zendator.galnoto.user.beans.InviteInfoBean
import com.zendator.galnoto.user.model.InviteModel
import com.zendator.galnoto.user.view.InviteView
import java.lang.ref.WeakReference

/**
 * The invite page's presenter: the invite information and the paged list of invitees.
 */
class InvitePresenter(context: Context, baseView: PlayerView, inviteView: InviteView) :
    BaseMvpPresenter<InviteModel, InviteView>(baseView, inviteView, InviteModel()) {

    @JvmField
    val adapter = InviteeAdapter(model.invitees)

    /** The help entry of the invite page, once the invite information has arrived. */
    @JvmField
    var helpInfo: HelpInfoBean? = null

    private var loading = false

    fun getInviteAvatars(): List<String>? = model.inviteInfo.avatar

    /** Loads the next page, unless one is on its way or the last one has come. */
    fun loadMore(listId: Int) {
        if (loading || model.listEnd) return
        loading = true
        val page = model.page.toInt()
        model.loadInvites(page, PageCallback(this, page))
    }

    fun requestInviteInfo() {
        model.loadInviteInfo(object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                val info = t as? InviteInfoBean ?: return
                model.inviteInfo = info
                helpInfo = info.help
                owner.refreshViews()
            }
        })
    }

    private fun onPage(page: Int, invitees: List<InviteInfoBean.InviteeBean>) {
        loading = false
        (mvpView as? MvpView)?.hideLoading()
        // A page that comes after the list moved on is dropped.
        if (page.toLong() != model.page) return
        if (invitees.isEmpty()) {
            model.listEnd = true
            return
        }
        val start = model.invitees.size
        model.invitees.addAll(invitees)
        model.page++
        adapter.notifyItemRangeInserted(start, invitees.size)
    }

    /** Hands one page's invitees to the presenter, which it holds weakly. */
    class PageCallback(presenter: InvitePresenter, private val page: Int) : HttpCallback<Any?> {
        private val presenterRef = WeakReference(presenter)

        override fun onSuccess(t: Any?) {
            presenterRef.get()?.onPage(page, (t as? List<*>).orEmpty().filterIsInstance<InviteInfoBean.InviteeBean>())
        }

        override fun onFailure(code: Int, msg: String) {
            val presenter = presenterRef.get() ?: return
            presenter.loading = false
            (presenter.mvpView as? MvpView)?.hideLoading()
        }
    }

    /** The invitees by name. */
    class InviteeAdapter(private val invitees: List<InviteInfoBean.InviteeBean>) :
        RecyclerView.Adapter<InviteeAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tvInviteeName)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_invitee, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.name.text = invitees[position].name
        }

        override fun getItemCount(): Int = invitees.size
    }
}
