/*
 * MviHost that can show a message identified by a resource id.
 */
package app.view2;

import com.zendator.galnoto.base.mvi.MviHost;

public interface ToastView extends MviHost {

    /**
     * 显示提示
     */
    void showMessage(int resId);
}
