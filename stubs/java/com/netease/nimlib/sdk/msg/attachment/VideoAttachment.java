/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class VideoAttachment extends FileAttachment {
    private int width;
    private int height;
    private long duration;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The cover shown before the video plays: the thumbnail kept on this device, as a file url; null without one. */
    public String getThumbUrl() {
        return getThumbPath() == null ? null : new File(getThumbPath()).toURI().toString();
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        json.put("w", width).put("h", height).put("dur", duration);
    }
}
