/*
 * Single callback that displays one SpKeyDetail in the view.
 */
package app.settings2;

import com.zendator.galnoto.setting.bean.SpKeyDetail;

public interface SpKeyView {
    void showKeyDetail(SpKeyDetail spKeyDetail);
}
