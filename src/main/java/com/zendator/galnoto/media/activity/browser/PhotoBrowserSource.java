/*
 * Supplies photos for a browser: a count, a title for each index, and binding of an index into a
 * PhotoView sized to the given screen dimensions. ItemUpdateListener reports an updated index and
 * its source object.
 */
package com.zendator.galnoto.media.activity.browser;

import android.content.Context;

import com.zendator.library.views.photo.PhotoView;

public interface PhotoBrowserSource {

    public interface ItemUpdateListener {
        void onItemUpdated(int index, Object src);
    }

    void bindPhoto(Context context, int index, PhotoView photoView, int screenWidth, int screenHeight);

    int getCount();

    String getPageTitle(Context context, int index);
}
