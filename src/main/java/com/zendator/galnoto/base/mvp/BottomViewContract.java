/*
 * Declares how a screen shows and dismisses a bottom view, either from composable content or from
 * an existing View, and how it finds a bottom container by tag. The default overloads and the
 * DefaultImpls helpers all end in the two abstract show methods. On the way, they fill in default
 * values for the arguments the caller leaves out.
 */
package com.zendator.galnoto.base.mvp;

import android.view.View;
import android.view.ViewGroup;

import compose.ComposeFunction;

public interface BottomViewContract {

    void showBottomView(ComposeFunction content, MvpView.DialogActionCallback callback, Integer backgroundResId, boolean dismissOnBackPress);

    void dismissBottomView();

    void showBottomViewInView(View anchorView, MvpView.DialogActionCallback callback, Integer backgroundResId);

    /** With the defaults that DefaultImpls documents: no callback, no background, dismissed by back. */
    default void showBottomView(ComposeFunction content) {
        showBottomView(content, null, null, true);
    }

    /** A bottom view given as a View: shown as showBottomViewInView shows it, with no callback or background. */
    default void showBottomView(View view) {
        showBottomViewInView(view, null, null);
    }

    /**
     * 根据 tag 获取底部容器
     */
    public abstract ViewGroup getBottomContainer(String tag);

    abstract class DefaultImpls {
        /**
         * Each set bit in mask replaces one argument with its default, the bit value being 2 to
         * the power of the argument's position after the receiver: 2 clears callback, 4 clears
         * backgroundResId, 8 sets dismissOnBackPress true, and content has no default. For mask 10
         * (8 + 2), callback becomes null and dismissOnBackPress true while backgroundResId is
         * kept. A non-null defaultMarker throws UnsupportedOperationException instead of showing
         * anything.
         */
        public static void showBottomView$default(BottomViewContract BottomViewContractImp, ComposeFunction content, MvpView.DialogActionCallback callback,
                                       Integer backgroundResId, boolean dismissOnBackPress, int mask, Object defaultMarker){
            if (defaultMarker == null) {
                if ((mask & 2) != 0) {
                    callback = null;
                }

                if ((mask & 4) != 0) {
                    backgroundResId = null;
                }

                if ((mask & 8) != 0) {
                    dismissOnBackPress = true;
                }

                BottomViewContractImp.showBottomView(content, callback, backgroundResId, dismissOnBackPress);
            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBottomView");
            }
        }

        /**
         * Same scheme without a back-press flag: mask 6 clears both callback and backgroundResId
         * before showBottomViewInView runs, and anchorView is always passed through unchanged.
         */
        public static void showBottomViewInView$default(BottomViewContract mvpView, View anchorView, MvpView.DialogActionCallback callback,
                                                 Integer backgroundResId, int mask, Object defaultObj) {
            if (defaultObj == null) {
                if ((mask & 2) != 0) {
                    callback = null;
                }

                if ((mask & 4) != 0) {
                    backgroundResId = null;
                }

                mvpView.showBottomViewInView(anchorView, callback, backgroundResId);
            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBottomView");
            }
        }
    }
}
