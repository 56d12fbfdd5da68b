package com.zendator.galnoto.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.player.Availability;
import app.player.ImportantWindowBanListener;
import app.progress.BaseDialogFragment;
import permission.PermissionManager;

public interface MvpView extends ImportantWindowContract,BottomViewContract{
    /**
     * The default-filling helpers pass null when this callback is omitted, so receivers must
     * accept a null callback.
     */
    public interface DialogActionCallback {
        public  void onConfirm();
        public  void onCancel();
    }

    public void showLoading(boolean canCancel ,BaseDialogFragment.LoadingDialogListener listener);

    public void initSystemBars();

    public void hideLoading();
    public boolean isShowingLoading();

    /**
     * 初始化页面
     */
    public void initView2();

    public DialogActionCallback getDialogCallback();

    public void hideLoadingView();

    /**
     * 刷新页面
     */
    public void refreshPage();

    public void setPageState(ImportantWindowBanListener tag);

    /**
     * 关闭当前页面
     */
    public void finishPage();
    public void reloadPage();

    public void showErrorState(Availability tag);

    public void openPage(Context activity, String username);


    public void onClick(View view);

    /***
     * 获取statusBar 高度
     */
    public int getStatusBarHeight();

    public void showCenterToast(View customView);
    public int getColorById(int stringId);
    // The names that the screens call these three by: getResColor, getResString, getResDrawable.
    default int getResColor(int colorId) { return getColorById(colorId); }
    default String getResString(int stringId) { return getStringById(stringId); }
    default Drawable getResDrawable(int drawableId) { return getDrawableById(drawableId); }
    public void showTextToast(Context activity, int duration, String textToast);
    public void requestPermissions(String permissionGroup, String message, String[] permissions, int PermissionNum, PermissionManager.PermissionListener listener);
    public boolean onResume2();

    /**
     * 根据id获取字符串
     */
    public String getStringById(int errorToast);
    public Drawable getDrawableById(int resourcesTag);
    public float getDimension2(int resourcesTag);
    /***
     * 以 requestCode 启动 activity
     * @param intent
     */
    void startActivityForResult2(Intent intent,int requestCode );

    public boolean isKeyboardShowing();

    void setTitle3(String title);

    void showToast(int resId);

    /**
     * Default-filling helpers for the system bar methods. A non-null marker throws. Mask bit 2
     * marks isKeyboardShowing as omitted, and isUseScreenOrientation has no default.
     */
    abstract class StatusBar {
            public static void setSystemBarBlackMix(MvpView mvpView, boolean isUseScreenOrientation, boolean isKeyboardShowing, int mask, Object defaultMarker) {
                if (defaultMarker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setSystemBarBlackMix");
                }
                // Omitted here means false, unlike setSystemBarMix, where it means true.
                if ((mask & 2) != 0) {
                    isKeyboardShowing = false;
                }
                mvpView.setSystemBarBlackMix(isUseScreenOrientation, isKeyboardShowing);
            }

            public static void setSystemBarMix(MvpView mvpView, boolean isUseScreenOrientation, boolean isKeyboardShowing, int mask, Object defaultMarker) {
                if (defaultMarker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setSystemBarMix");
                }
                // Omitted here means true, so with mask 2 a caller's false is replaced by true.
                if ((mask & 2) != 0) {
                    isKeyboardShowing = true;
                }
                mvpView.setSystemBarMix(isUseScreenOrientation, isKeyboardShowing);
            }
    }

    public  abstract void setSystemBarMix(boolean isUseScreenOrientation,boolean isKeyboardShowing);

    public abstract void setSystemBarBlackMix(boolean isUseScreenOrientation,boolean isKeyboardShowing);

    /**
     * The status bar setup that screens run from initView: a transparent bar over the content with
     * icons for the day/night theme; drawUnderNavigation also lays the content under the navigation bar.
     */
    default void initStatusBar(boolean drawUnderNavigation) {
        setSystemBarMix(drawUnderNavigation, true);
    }

    default void initStatusBar() {
        initStatusBar(false);
    }

    void setAnimationView(View animation) ;
    public abstract void release();

    void showPopupAnchored(View anchorView, int type, boolean isManualPopup, final
    MvpView.DialogActionCallback callback);
}
