/*
 * Declares the window layer a screen uses for important windows: showing them with or without
 * animation from composable content or a View, adding them, counting them and finding their
 * container, and dismissing one, one by tag, or all. The one-argument default methods pass a null
 * dismiss callback to the two-argument forms. The DefaultImpls helpers rebuild full calls from a
 * bit mask, so implementers only write the abstract methods. Tag, priority and auto-hide travel
 * only with composable content; View-based calls take just the view and a callback.
 */
package com.zendator.galnoto.base.mvp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import compose.ComposeFunction;

public interface ImportantWindowContract {

    /**
     * 通过 Tag 显示重要窗口内容
     */
    void showImportantWindowDetailed(
            ComposeFunction composeFunction,
            MvpView.DialogActionCallback callback,
            String tag,
            boolean autoHideOnStateChange,
            Integer priority,
            boolean needAnimation
    );

    public  abstract  void showImportantWindowWithoutAnim(
            View view,
            MvpView.DialogActionCallback dismissCallback
    );
    /**
     * 不带动画显示重要窗口内容
     */
    public abstract  void showImportantWindowDetailedWithoutAnim(
         ComposeFunction composeFunction,
         MvpView.DialogActionCallback callback,
         String tag,
         boolean autoHideOnStateChange,
         Integer priority
    );

    public abstract  void showImportantWindow(View pageView,
                                              MvpView.DialogActionCallback dismissCallback);

    public abstract  void addImportantWindow(View pageView,
                                             MvpView.DialogActionCallback dismissCallback);

    public abstract  void addImportantWindowWithoutAnim(View pageView,
                                                        MvpView.DialogActionCallback dismissCallback);

    /**
     * The EditText comes between the page view and the callback, so the callback is third here;
     * its default helper therefore clears it with mask bit 4 rather than 2.
     */
    public abstract  void addInputImportantWindow(View pageView,
                                                  EditText editText, MvpView.DialogActionCallback dismissCallback);

    public abstract String getImportantWindowTag();

    public abstract  ViewGroup getImportantWindowContainer();

    public abstract  int getImportantWindowCount();

    public abstract  void dismissImportantWindow(MvpView.DialogActionCallback dismissCallback);
    /**
     * 根据 Tag 关闭窗口
     */
    public abstract void dismissImportantWindowByTag(String tag);
    /**
     * 关闭所有重要窗口
     */
    public abstract void hideAllImportantWindows();

    // The callback defaults to null, as the helpers below fill it; Kotlin callers leave it out.
    default void showImportantWindow(View pageView) { showImportantWindow(pageView, null); }

    default void showImportantWindowWithoutAnim(View view) { showImportantWindowWithoutAnim(view, null); }

    default void addImportantWindow(View pageView) { addImportantWindow(pageView, null); }

    default void addImportantWindowWithoutAnim(View pageView) { addImportantWindowWithoutAnim(pageView, null); }

    /**
     * Keeps the view and EditText and drops only the callback, the same call
     * addInputImportantWindowExt makes for mask 4.
     */
    default void addInputImportantWindow(View pageView, EditText editText) { addInputImportantWindow(pageView, editText, null); }

    default void dismissImportantWindow() { dismissImportantWindow(null); }

    /**
     * Static helpers that take the receiver as host plus an int mask of which arguments to
     * default; each bit value is 2 to the power of the argument's zero-based position after host,
     * so bit 1 is the first argument. In every helper here, a non-null defaultMarker throws
     * UnsupportedOperationException before host is called.
     */
    abstract class DefaultImpls {
        /**
         * Defaults are callback null (bit 2), tag null (4), autoHideOnStateChange true (8),
         * priority null (16) and needAnimation true (32); composeFunction has none. For mask 40 (8
         * + 32), the window auto-hides and animates whatever booleans were passed, while callback,
         * tag and priority are kept as given.
         */
        public static void showImportantWindowDetailed$default(
                ImportantWindowContract host,
                ComposeFunction composeFunction,
                MvpView.DialogActionCallback callback,
                String tag,
                boolean autoHideOnStateChange,
                Integer priority,
                boolean needAnimation,
                int mask,
                Object defaultMarker
        ) {
            if (defaultMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showImportantWindow");
            }
            host.showImportantWindowDetailed(
                    composeFunction,
                    (mask & 2) != 0 ? null : callback,
                    (mask & 4) != 0 ? null : tag,
                    (mask & 8) != 0 ? true : autoHideOnStateChange,
                    (mask & 16) != 0 ? null : priority,
                    (mask & 32) != 0 ? true : needAnimation
            );
        }

        /**
         * Same bits as the animated helper minus needAnimation, which the no-animation method does
         * not take. For example, mask 20 (4 + 16) nulls tag and priority and keeps callback and
         * autoHideOnStateChange.
         */
        public static void showImportantWindowDetailedWithoutAnim$default(
                ImportantWindowContract host,
                ComposeFunction composeFunction,
                MvpView.DialogActionCallback callback,
                String tag,
                boolean autoHideOnStateChange,
                Integer priority,
                int mask,
                Object defaultMarker
        ) {
            if (defaultMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showImportantWindowWithoutAnim");
            }
            host.showImportantWindowDetailedWithoutAnim(
                    composeFunction,
                    (mask & 2) != 0 ? null : callback,
                    (mask & 4) != 0 ? null : tag,
                    (mask & 8) != 0 ? true : autoHideOnStateChange,
                    (mask & 16) != 0 ? null : priority
            );
        }

        /**
         * This and the next three View-plus-callback helpers share one rule: bit 2 nulls
         * dismissCallback, other bits change nothing, and the view goes through unchanged. Mask 2
         * here gives showImportantWindow(view, null).
         */
        public static void showImportantWindowExt(ImportantWindowContract host, View view, MvpView.DialogActionCallback dismissCallback, int mask, Object defaultMarker) {
            if (defaultMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showImportantWindow");
            }
            host.showImportantWindow(view, (mask & 2) != 0 ? null : dismissCallback);
        }

        public static void showImportantWindowWithoutAnimExt(ImportantWindowContract host, View view, MvpView.DialogActionCallback dismissCallback, int mask, Object defaultMarker) {
            if (defaultMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showImportantWindowWithoutAnim");
            }
            host.showImportantWindowWithoutAnim(view, (mask & 2) != 0 ? null : dismissCallback);
        }

        public static void addImportantWindowExt(ImportantWindowContract host, View view, MvpView.DialogActionCallback dismissCallback, int mask, Object defaultMarker) {
            if (defaultMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addImportantWindow");
            }
            host.addImportantWindow(view, (mask & 2) != 0 ? null : dismissCallback);
        }

        public static void addImportantWindowWithoutAnimExt(ImportantWindowContract host, View view, MvpView.DialogActionCallback dismissCallback, int mask, Object defaultMarker) {
            if (defaultMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addImportantWindowWithoutAnim");
            }
            host.addImportantWindowWithoutAnim(view, (mask & 2) != 0 ? null : dismissCallback);
        }

        /**
         * The callback is the third argument after host, following view and editText, so bit 4
         * clears it; bit 2 would stand for editText, which has no default and is always passed as
         * given.
         */
        public static void addInputImportantWindowExt(ImportantWindowContract host, View view, EditText editText, MvpView.DialogActionCallback dismissCallback, int mask, Object defaultMarker) {
            if (defaultMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addInputImportantWindow");
            }
            host.addInputImportantWindow(view, editText, (mask & 4) != 0 ? null : dismissCallback);
        }

        /**
         * With no view argument the callback is the first one, so bit 1 clears it; mask 1 gives
         * dismissImportantWindow(null), the same call as the no-argument default method.
         */
        public static void dismissImportantWindowExt(ImportantWindowContract host, MvpView.DialogActionCallback dismissCallback, int mask, Object defaultMarker) {
            if (defaultMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dismissImportantWindow");
            }
            host.dismissImportantWindow((mask & 1) != 0 ? null : dismissCallback);
        }
    }
}
