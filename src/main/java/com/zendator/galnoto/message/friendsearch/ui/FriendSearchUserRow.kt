/*
 * Renders one tappable row for a friend-search result: avatar, name with the search keyword
 * tinted, optional age, and an optional last-chat label at the trailing edge. Unweighted children
 * are measured first, so the last-chat label takes its width before the weighted middle row shares
 * what remains between name and age. Tapping anywhere in the padded row calls the caller's
 * onClick.
 */
package com.zendator.galnoto.message.friendsearch.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.message.friendsearch.model.response.FriendSearchUser
import app.format.TimeFormatter
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle14Bold
import kd.AvatarImage

@Composable
fun FriendSearchUserRow(user: FriendSearchUser, keyword: String?, onClick: () -> Unit) {
    val highlight = colorResource(color.main_new_purple)
    val nameText = buildAnnotatedString {
        append(user.name.orEmpty())
        val kw = keyword
        // Highlight the first occurrence of the keyword in the name
        if (!kw.isNullOrEmpty()) {
            // Re-reads the same null-safe name that was appended, so the found index lines up with
            // the built text.
            val name = user.name.orEmpty()
            // The match is case-sensitive: for the name "Anna", the keyword "nn" gives index 1 and
            // styles characters 1 until 3, while "an" returns -1 and nothing is tinted.
            val idx = name.indexOf(kw)
            if (idx >= 0) {
                addStyle(SpanStyle(color = highlight), idx, idx + kw.length)
            }
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onClick(onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AvatarImage(
            Modifier.size(59.dp).clip(RoundedCornerShape(16.dp)),
            user.avatar,
            user.gender,
        )
        Spacer(modifier = Modifier.width(17.dp))
        // Takes all space between avatar and last-chat label, so a long name cannot push the label
        // off screen.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = nameText,
                modifier = Modifier.weight(1f, fill = false),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle14Bold(),
            )
            user.age?.let {
                Text(
                    text = it.toInt().toString(),
                    style = titleStyle14Bold(),
                    maxLines = 1,
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
        }
        // The label is shown only when lastChat is present and is capped at 132dp.
        user.lastChat?.let {
            Text(
                text = stringResource(
                    string.friend_search_last_chat,
                    TimeFormatter.instance.formatWeekdayRelative(it.toLong()),
                ),
                style = titleStyle11(),
                color = colorResource(color.text_subsidiary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .widthIn(max = 132.dp),
            )
        }
    }
}
