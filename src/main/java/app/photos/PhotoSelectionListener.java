/*
 * MVI host that receives the photos chosen by the user as three strings: selected, local and
 * remote.
 */
package app.photos;

import com.zendator.galnoto.base.mvi.MviHost;

public interface PhotoSelectionListener extends MviHost {
    void onPhotosSelected(String selected, String local, String remote);
}
