/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageRecord;

import java.io.File;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        MessageRecord message = new MessageRecord(sessionId, sessionType, MsgTypeEnum.text, System.currentTimeMillis());
        message.setContent(text);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        MessageRecord message = new MessageRecord(sessionId, sessionType, MsgTypeEnum.custom, System.currentTimeMillis());
        message.setContent(content);
        message.setAttachment(attachment);
        return message;
    }

    /** An unsent message that only marks a point in time, e.g. the anchor of a history query. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new MessageRecord(sessionId, sessionType, MsgTypeEnum.undef, time);
    }

    /**
     * In this stub the nosScene argument is ignored here and in the audio and video builders, and
     * the attachment keeps only the local path and display name; the NetEase SDK uses nosScene to
     * choose the storage scene that the uploaded file goes to.
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName, String nosScene) {
        ImageAttachment attachment = new ImageAttachment();
        fill(attachment, file, displayName);
        return withFile(sessionId, sessionType, MsgTypeEnum.image, attachment);
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, int duration, String nosScene) {
        AudioAttachment attachment = new AudioAttachment();
        fill(attachment, file, null);
        attachment.setDuration(duration);
        return withFile(sessionId, sessionType, MsgTypeEnum.audio, attachment);
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration, int width, int height, String displayName, String nosScene) {
        VideoAttachment attachment = new VideoAttachment();
        fill(attachment, file, displayName);
        attachment.setDuration(duration);
        attachment.setWidth(width);
        attachment.setHeight(height);
        return withFile(sessionId, sessionType, MsgTypeEnum.video, attachment);
    }

    private static void fill(FileAttachment attachment, File file, String displayName) {
        if (file != null) {
            attachment.setPath(file.getPath());
        }
        attachment.setDisplayName(displayName);
    }

    private static IMMessage withFile(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, FileAttachment attachment) {
        MessageRecord message = new MessageRecord(sessionId, sessionType, type, System.currentTimeMillis());
        message.setAttachment(attachment);
        return message;
    }
}
