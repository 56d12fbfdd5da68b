/*
 * Shows an AI chat about one relationship, driven entirely by the view model. The activity copies
 * its launch extras into the view model, then starts hint loading and the first load. InitView
 * then renders a header, a reversed message list, optional hints and either an input row or a
 * permission panel. Paging, sending, retrying and refreshing are all calls back into the view
 * model; the screen itself holds only the scroll state and the typed text.
 */
package com.zendator.galnoto.message.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.message.viewmodel.MessageAiRelationshipInterpretationViewModel

/**
 * AI reading of one chat relationship, opened by MessageGate.jumpAiRelationship and
 * MessageNavigator.startAiRelationshipInterpretation with the session and the other user's
 * extras. Everything shown is the view model's state: its list (index 0 newest), hints, counter
 * and permission.
 */
class MessageAiRelationshipInterpretationActivity :
    BaseComposeActivity<MessageAiRelationshipInterpretationViewModel>(MessageAiRelationshipInterpretationViewModel::class.java) {

    @Composable
    override fun InitView() {
        // Kept across recompositions so paging sees the real scroll position; the typed text lives
        // only here, never in the view model.
        val listState = rememberLazyListState()
        var input by remember { mutableStateOf("") }
        // Older pages load once the oldest shown entry (the top, list reversed) comes into view.
        LaunchedEffect(listState.firstVisibleItemIndex, viewModel.data.size) {
            // This is the index of the last laid-out row, or -1 when nothing is visible. With the
            // reversed layout, the highest index is the topmost, oldest row.
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // Only an explicit false isEnd pages, so a null isEnd loads nothing. With 20 entries,
            // seeing index 19 loads more. With an empty list, -1 >= -1 holds, so it asks as soon
            // as isEnd is false.
            if (viewModel.isEnd == false && last >= viewModel.data.size - 1) viewModel.loadMore()
        }
        Column(Modifier.fillMaxSize().background(Color.White)) {
            // Header: a back arrow that finishes the activity, the other user's name filling the
            // space, the aiHelperNum counter, and a plus that starts a new prompt.
            Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("<", Modifier.clickable { finish() }.padding(end = 12.dp))
                Text(viewModel.name, Modifier.weight(1f))
                Text(viewModel.aiHelperNum.toString(), Modifier.padding(end = 12.dp))
                Text("+", Modifier.clickable { viewModel.newPrompt() })
            }
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState, reverseLayout = true) {
                itemsIndexed(viewModel.data) { index, item ->
                    MessageItem(item, index)
                }
            }
            // A hint tap sends its text at once, without the input field and without the
            // requesting check that the send button makes.
            if (viewModel.showHintSuggestions) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    viewModel.hintSuggestions.forEach { hint ->
                        Text(hint, Modifier.weight(1f).clickable { viewModel.send(hint) }.padding(6.dp))
                    }
                    Text("\u21bb", Modifier.clickable { viewModel.refreshHintSuggestions() }.padding(6.dp))
                }
            }
            // Without chat permission, the input row is replaced by a panel whose last line asks
            // the view model to switch the permission; the hints above still show.
            if (!viewModel.chatPermission) {
                Column(Modifier.fillMaxWidth().padding(15.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(R.string.message_ai_chat_permission_setting_title))
                    Text(stringResource(R.string.message_ai_relationship_chat_permission_setting_desc))
                    Text(
                        stringResource(R.string.message_input_not_permission_enter),
                        Modifier.padding(top = 12.dp).clickable { viewModel.switchChtPermission() },
                    )
                }
            } else {
                Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    TextField(input, { input = it }, Modifier.weight(1f))
                    Text("\u53d1\u9001", Modifier.padding(start = 12.dp).clickable {
                        // Nothing is sent while a reply is still coming.
                        if (input.isNotBlank() && !viewModel.lastIsRequesting()) {
                            // The field is cleared only after a send goes out; blank input or a
                            // pending reply leaves the typed text in place.
                            viewModel.send(input)
                            input = ""
                        }
                    })
                }
            }
        }
    }

    /** One entry by its type: 1 new topic, 2 warning, 3 failed (tap retries), 4 no uses left. */
    @Composable
    private fun MessageItem(item: MessageAiContent, index: Int) {
        // A null uid is never counted as the current user's, so such entries sit on the left.
        val mine = item.uid != null && item.uid == GalnoToApplication.getGalnoToData().userId
        // The pending check comes first, so a waiting entry shows the placeholder whatever its
        // type. Any other type, 2 and 4 included, shows showMessage's current value, or msg when
        // showMessage is null.
        val text = when {
            item.localType == 1 -> "\u2026"
            item.type == 1 -> "\u2014\u2014"
            item.type == 3 -> stringResource(R.string.network_error)
            else -> item.showMessage?.value ?: item.msg
        }
        Box(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp), contentAlignment = if (mine) Alignment.CenterEnd else Alignment.CenterStart) {
            // Only a type-3 entry at index 0, the newest, is tappable; older failures stay inert.
            Text(
                text,
                Modifier
                    .background(if (mine) Color(0xFFE8E0FF) else Color(0xFFF2F2F2), RoundedCornerShape(12.dp))
                    .clickable(enabled = item.type == 3 && index == 0) {
                        // The user's message under the failure is asked again.
                        viewModel.send(viewModel.data.getOrNull(1)?.msg ?: "", regenerate = true)
                    }
                    .padding(10.dp),
            )
        }
    }

    override fun initViewModel() {
        // Missing string extras become empty strings, except the avatar, which stays null; gender
        // defaults to 1 and the message count to 0.
        viewModel.sid = intent.getStringExtra("session_id") ?: ""
        viewModel.uid = intent.getStringExtra("user_id") ?: ""
        viewModel.name = intent.getStringExtra("user_name") ?: ""
        viewModel.avatar = intent.getStringExtra("user_avatar")
        viewModel.gender = intent.getIntExtra("user_gender", 1)
        viewModel.chatMessageCount = intent.getIntExtra("message_number", 0)
    }

    override fun initData() {
        // The gendered hints read gender, set above.
        viewModel.initHintSuggestions()
        // Runs after the hint setup, once every extra has been copied in.
        viewModel.init()
    }

    /**
     * Nothing to build here: the whole layout comes from InitView.
     */
    override fun initViews(savedInstanceState: android.os.Bundle?) = Unit

    // The bars keep the theme's defaults; BaseComposeActivity leaves this MvpView member open.
    override fun initSystemBars() = Unit
}
