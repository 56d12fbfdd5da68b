/*
 * Renders a flash show message as a card of up to four title/value rows inside a card bubble. The
 * holder builds its view through createBinding, inflateViews registers click tracking on the
 * container, and bindMessage then fills the header row and one further row per showList entry, at
 * most three. Status changes leave the card unchanged.
 */
package chat.bubble

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ExpandedItemBinding
import app.view3.goneAll
import app.view3.visibleAll
import chat.bubble.MessageBubble.MessageBubbleProvider
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashShow

class FlashShowItem(context: Context, messageBubbleProvider: MessageBubbleProvider) : CardBubbleHolder<ExpandedItemBinding>(context, messageBubbleProvider) {
    override fun inflateViews(container: View) {
        trackClickViews(container)
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        // Messages of any other type leave the views as the previous bind set them.
        if (message is ShsMessageFlashShow) {
            binding?.firstTitleText?.text = message.headerTitle
            binding?.firstValueText?.text = message.timeTag
            // Each level shows its own row and hides every later row, so a reused holder never
            // keeps rows from a longer earlier list. Example: a showList of size 2 shows the
            // second and third rows and hides the fourth; entries past index 2 are never
            // displayed.
            if (!message.showList.isEmpty()) {
                visibleAll(binding?.secondTitleText, binding?.topDividerView, binding?.secondValueText)
                binding?.secondValueText?.text = message.showList[0]
                if (message.showList.size >= 2) {
                    visibleAll(binding?.thirdTitleText, binding?.middleDividerView, binding?.thirdValueText)
                    binding?.thirdValueText?.text = message.showList[1]
                    if (message.showList.size >= 3) {
                        visibleAll(binding?.fourthTitleText, binding?.bottomDividerView, binding?.fourthValueText)
                        binding?.fourthValueText?.text = message.showList[2]
                    } else goneAll(binding?.fourthTitleText, binding?.bottomDividerView, binding?.fourthValueText)
                } else {
                    goneAll(binding?.thirdTitleText, binding?.middleDividerView, binding?.thirdValueText, binding?.fourthTitleText, binding?.bottomDividerView, binding?.fourthValueText)
                }
            } else {
                goneAll(binding?.secondTitleText, binding?.topDividerView, binding?.secondValueText, binding?.thirdTitleText, binding?.middleDividerView, binding?.thirdValueText, binding?.fourthTitleText, binding?.bottomDividerView, binding?.fourthValueText)
            }
        }
    }

    override fun createBinding(parent: ViewGroup): ExpandedItemBinding {
        // Passing false leaves attaching the root to the caller, while the parent still supplies
        // layout parameters.
        return ExpandedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}
}
