package com.zendator.galnoto.ixlavo.invite.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR

import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen

import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle16Bold

// 画分享面板，底部弹窗
@Composable
fun IxlaVoSharePanelDialog(    modifier: Modifier,
                                 onClose: () -> Unit,
                                 onShareWechat: () -> Unit,
                                 onCopyLink: () -> Unit,
) {
    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        backgroundColor = ComposeR.color.dialog_white_bg,
        onClose = onClose,
        content = {
            // 标题部分
            Text(text = stringResource(ComposeR.string.ixlavo_invite_share_title), style = titleStyle16Bold)
            BottomViewContentArea(
                content = {
                    // 分享按钮的展示内容
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(48.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Keyed on onShareWechat, so the wrapper lambda is rebuilt only when the
                        // caller passes a different callback instance. Otherwise the item gets the
                        // same reference on every recomposition.
                        val goShareWechat: () -> Unit = remember(onShareWechat) { { onShareWechat() } }
                        IxlaVoShareItem(ComposeR.drawable.ic_share_wechat_user, stringResource(ComposeR.string.ixlavo_invite_share_wechat), goShareWechat)

                        // Same keyed remember as the WeChat item. A new onCopyLink instance
                        // replaces the wrapper, so the stale callback is never kept.
                        val goCopyLink: () -> Unit = remember(onCopyLink) { { onCopyLink() } }
                        IxlaVoShareItem(ComposeR.drawable.duo_squad_create_invite_link, stringResource(ComposeR.string.ixlavo_invite_share_copy_link), goCopyLink)
                    }
                }
            )

        }
    )
}

// 图标 + 文字
@Composable
private fun IxlaVoShareItem(icon: Int, text: String, onClick: () -> Unit) {
    // The click modifier is on the Column, so the icon and its label form one tap target.
    Column(
        modifier = Modifier.onClick(onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label text doubles as the content description, so screen readers announce the same
        // string shown under the 48dp icon.
        Image(painter = painterResource(icon), contentDescription = text, modifier = Modifier.size(48.dp))
        Text(
            text = text,
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(R.color.text_subtitle),
            style = titleStyle13
        )
    }
}
