/*
 * View that takes a bitmap to show as its avatar.
 */
package purchase;

import android.graphics.Bitmap;

public interface AvatarView {

    void setAvatar(Bitmap bitmap);
}
