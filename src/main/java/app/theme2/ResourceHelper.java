/*
 * Static, stateless helpers that resolve resources by id: color state lists go through
 * ContextCompat, and drawables go through AppCompat's shared ResourceManagerInternal instance
 * rather than the context directly.
 */
package app.theme2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

/**
 * 资源获取工具类
 *
 */
public abstract class ResourceHelper {

    public static ColorStateList getColorStateList(final Context context, @ColorRes int id) {
        // Delegates directly, with no caching or fallback of its own.
        return ContextCompat.getColorStateList(context, id);
    }

    /**
     * Uses the ResourceManagerInternal singleton to load the drawable for the given context and id.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ResourceManagerInternal.get()
                .getDrawable(context, id);
    }

}
