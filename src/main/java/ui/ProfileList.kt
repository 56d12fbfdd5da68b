/*
 * Renders the likers panel from data the caller owns. The only state inside it is the lazy list.
 * Each row reports its index and profile through onProfileClick, and the thank text reports them
 * through onThank. Paging works through a footer item that exists only while end is false;
 * composing that footer calls onRefresh, and the caller is expected to append the next page to
 * likeProfiles. A null list draws just the title bar, and an empty list draws the empty state.
 */
package ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import com.zendator.core.ext.pxToDp
import com.zendator.core.widget.page.DataEmpty
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.data.bean.post.MyPostLikeProfile
import ui.navigation.TitleBarWithSlot

/**
 * The users who liked one of one's posts: the count in the title, each liker with a thank button
 * (感谢 / 已感谢); the next page is asked for when the list's end shows and more remain.
 * listHeight (px) places the empty state below the top.
 */
@Composable
fun ProfileList(
    likeProfiles: List<MyPostLikeProfile>?,
    count: Int,
    end: Boolean,
    listHeight: Float,
    onClose: () -> Unit,
    onProfileClick: (Int, MyPostLikeProfile) -> Unit,
    onThank: (Int, MyPostLikeProfile) -> Unit,
    onRefresh: () -> Unit
) {
    // The column fills the screen on white, so the empty state and the list both sit under the
    // title bar.
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // count comes from the caller and can differ from the number of loaded likers; for
        // example, it can read 50 while only 20 are loaded.
        TitleBarWithSlot(title = "${count}人赞过", onClick = { onClose() })
        // A null list shows neither the empty state nor the list, only the title bar; the empty
        // state needs a non-null, empty list.
        if (likeProfiles != null && likeProfiles.isEmpty()) {
            // listHeight is in pixels and is converted to dp for the top padding, which pushes the
            // empty message down while it stays centred across the width.
            Box(modifier = Modifier.fillMaxWidth().padding(top = pxToDp(listHeight)), contentAlignment = Alignment.Center) {
                DataEmpty("当前还没有人点赞")
            }
        }
        if (!likeProfiles.isNullOrEmpty()) {
            LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(20.dp)) {
                // While end is false there is one extra slot for the footer. For example, 20
                // likers with end false give 21 items, and index 20 is the footer.
                items(likeProfiles.size + if (end) 0 else 1) { index ->
                    if (index < likeProfiles.size) {
                        // Indexes below the size are real likers; the index passed to the
                        // callbacks is the same position in likeProfiles.
                        val profile = likeProfiles[index]
                        // A tap anywhere on the row opens the profile, and the thank text inside
                        // the row has its own click.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).onClick { onProfileClick(index, profile) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A missing or empty avatar falls back to a bundled placeholder
                            // drawable.
                            Image(
                                painter = if (!profile.avatar.isNullOrEmpty()) netImagePainter(profile.avatar!!) else painterResource(ComposeR.drawable.photo_empty_female),
                                contentDescription = "",
                                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(16.dp)),
                                contentScale = ContentScale.Crop
                            )
                            Text(
                                text = profile.name.orEmpty(),
                                modifier = Modifier.weight(1f).padding(start = 14.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TitleStyles.titleStyle17Bold()
                            )
                            // A null thanksed counts as not yet thanked. The text stays clickable
                            // after thanking, so onThank also fires for profiles already thanked.
                            Text(
                                text = if (profile.thanksed == true) "已感谢" else "感谢",
                                modifier = Modifier.onClick { onThank(index, profile) }.padding(8.dp),
                                style = TitleStyles.subtitleStyle()
                            )
                        }
                    } else {
                        // The 32 dp spacer gives the footer a height so it can scroll into view.
                        Box(modifier = Modifier.fillMaxWidth().height(32.dp))
                        // LazyColumn composes the footer only as the list's end nears view, so the
                        // page request comes at the bottom; the size key ties the effect to the
                        // current page.
                        LaunchedEffect(likeProfiles.size) { onRefresh() }
                    }
                }
            }
        }
    }
}
