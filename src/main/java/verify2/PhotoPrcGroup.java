/*
 * Holds three PhotoPRC values, each created when the group is built, so the getters never return
 * null. No code here reassigns them, so each getter always returns the same object.
 */
package verify2;

import com.zendator.galnoto.user.verify.bean.PhotoPRC;

public final class PhotoPrcGroup {
    private PhotoPRC firstPhotoPrc = new PhotoPRC();
    private PhotoPRC secondPhotoPrc = new PhotoPRC();
    private PhotoPRC thirdPhotoPrc = new PhotoPRC();

    public final PhotoPRC getFirstPhotoPrc() {
        return this.firstPhotoPrc;
    }

    public final PhotoPRC getSecondPhotoPrc() {
        return this.secondPhotoPrc;
    }

    public final PhotoPRC getThirdPhotoPrc() {
        return this.thirdPhotoPrc;
    }
}
