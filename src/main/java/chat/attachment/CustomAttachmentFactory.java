/*
 * Maps a numeric attachment type to a new attachment object through a shared singleton.
 */
package chat.attachment;

import com.zendator.galnoto.im.netease.custom.CustomAttachment;
import com.zendator.galnoto.im.netease.custom.TextLinkAttachment;

public final class CustomAttachmentFactory {

    public static final CustomAttachmentFactory INSTANCE = new CustomAttachmentFactory();

    private CustomAttachmentFactory() {
    }

    public final CustomAttachment createAttachment(int type) {
        // Only type 100 yields an attachment, a new TextLinkAttachment on each call; any other
        // value returns null, so callers must handle null.
        return type == 100 ? new TextLinkAttachment() : null;
    }
}
