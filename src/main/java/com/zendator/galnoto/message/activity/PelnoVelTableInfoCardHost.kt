/*
 * Shows a table info card inside a layout by inflating a ViewStub into a ComposeView the first
 * time bind is called and reusing that view afterwards. Each bind picks a title, maps the
 * context's tablemates into UI models and replaces the Compose content, so the latest call wins.
 * The inflated flag and composeView are the only state kept between calls.
 */
package com.zendator.galnoto.message.activity

import android.view.ViewGroup
import android.view.ViewStub
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.lorroro.tablechat.ui.PelnoVelTableInfoCard
import com.zendator.galnoto.lorroro.tablechat.ui.PelnoVelTableMateUi
import com.zendator.galnoto.message.beans.PelnoVelTableChatContext

/**
 * 管理包厢信息卡 Compose 挂载
 */
internal class PelnoVelTableInfoCardHost(
    private val viewStub: ViewStub
) {

    /**
     * ViewStub can be inflated only once, because it removes itself from its parent, so this flag
     * keeps a second bind from inflating again.
     */
    private var inflated = false
    private var composeView: ComposeView? = null

    fun bind(context: PelnoVelTableChatContext) {
        if (!inflated) {
            inflated = true
            // The cast assumes the stub's layout root is a ComposeView; any other root throws
            // ClassCastException here.
            composeView = viewStub.inflate() as ComposeView
        }
        // Resolved outside setContent from the view's resources; orEmpty yields an empty title if
        // there is no view.
        val title=composeView?.context?.resources
            ?.let {
                // Example: a checked-in user with tableNumber "12" gets the formatted title with
                // "12", while a blank number such as "  " falls back to the generic title.
                if (context.isSelfCheckedIn(GalnoToApplication.getGalnoToData().userId) && context.tableNumber.isNotBlank()) {
                    it.getString(
                        R.string.blind_box_del_title,
                        context.tableNumber
                    )
                } else {
                    it.getString(R.string.blind_box_table_board_title_generic)
                }
            }.orEmpty()
        // Enabled so the interop connection below can pass Compose scroll deltas to
        // nested-scrolling parents in the View hierarchy.
        composeView?.isNestedScrollingEnabled = true
        composeView?.setContent {
            val nestedScrollConnection = rememberNestedScrollInteropConnection()
            val listModifier = Modifier.nestedScroll(nestedScrollConnection)
            val tableMates = context.tablemates.map { tablemate ->
                PelnoVelTableMateUi(
                    uid = tablemate.uid,
                    nickname = tablemate.nickname,
                    signed = tablemate.signed,
                    signedAt = tablemate.signedAt,
                    registeredAt = tablemate.registeredAt
                )
            }
            PelnoVelTableInfoCard(
                tableNumberLabel = title,
                tablemates = tableMates,
                modifier = listModifier
            )
        }
        // Only existing params are changed; if the view has none, the assignment leaves them null.
        // Reassigning them requests a new layout.
        composeView?.layoutParams = composeView?.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

}
