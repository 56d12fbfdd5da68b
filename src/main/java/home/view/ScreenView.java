/*
 * Base view contract for the home screens: title text, page start, state restore from a Bundle and
 * content display, on top of tab selection.
 */
package home.view;

import android.os.Bundle;

import com.zendator.galnoto.main.fragment.TabSelectListener;

import main.view.LikeMeRedirectView;
import main.view.VisibilityView;

public interface ScreenView extends TabSelectListener {
    LikeMeRedirectView getLikeMeRedirectView();

    VisibilityView getVisibilityView();

    String getTitleText();

    void onPageStart();

    void restoreState(Bundle bundle);

    void showContent();

    public static abstract class Defaults {
        /**
         * Both defaults have empty bodies, so calling them has no effect.
         */
        public static void onAttachDefaults(ScreenView screenView) {
        }

        public static void onDetachDefaults(ScreenView screenView) {
        }
    }
}
