/*
 * Shows an update prompt and sends the user either to an app market or to a direct APK download.
 * The static showUpdateDialog decides from a CheckUpdateBean and a stored last-cancel time whether
 * to show the dialog at all. It configures title, tips, button texts, dismissibility and an
 * UpdateCallback through the chained setters, then calls show(). onCreate reads those fields once
 * to inflate and fill the views, so every setter must run before the first show(). The confirm
 * path tries a device-matched market and otherwise falls back to checkPermissionAndUpdate, which
 * gets the install permission before startUpdate downloads through a service or opens the URL; the
 * preference key last_cancel_update is shared by the cancel listener, the negative button and the
 * snooze check.
 */
package com.zendator.galnoto.views;

import appmarket.AppMarketLauncher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import app.log.AppLog;
import app.preferences.PreferenceStoreProvider;
import app.util.CollectionUtils;
import app.util.ScreenMetrics;

import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.main.TerminateActivity;
import com.zendator.galnoto.setting.service.UpdateDownloadService;
import com.zendator.galnoto.user.beans.CheckUpdateBean;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionManager;

/**
 * Configuration fields are filled by setters and consumed in onCreate, and the view fields stay
 * null until onCreate has run, so helpers that touch views must not be called earlier.
 */
public class UpdateDialog extends Dialog {
    /**
     * Applied in onCreate to both back-key cancel and outside-touch cancel; it stays true when
     * setDismissible is never called.
     */
    private boolean cancelable = true;

    private TextView cancelButton;

    /**
     * Raw list handed straight to an ArrayAdapter; when it is left null or empty, the list gets no
     * adapter and shows nothing.
     */
    private List tips;

    private TextView confirmButton;

    /**
     * Public and nullable; when it is null, both buttons do nothing at all, not even dismiss the
     * dialog.
     */
    public UpdateCallback callback;

    private ListView listView;

    private String cancelText;

    private TextView titleView;

    private String confirmText;

    private String title;

    private Context context;

    /**
     * Keeps the given context for the adapter, string lookups and dpToPx; the second super
     * argument is a theme resource.
     */
    public UpdateDialog(Context context) {
        super(context, 2131886461);
        this.context = context;
    }

    /**
     * Both buttons only forward to the callback, so dismissing or navigating is entirely the
     * callback's job.
     */
    private void initListeners() {
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                UpdateDialog.this.onConfirmClick(v);
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UpdateDialog.this.onCancelClick(view);
            }
        });
    }

    /**
     * Must run after setContentView in onCreate, since the lookups search the inflated layout.
     */
    private void initViews() {
        this.cancelButton = findViewById(2131364969);
        this.confirmButton = findViewById(2131365103);
        this.titleView = (TextView) findViewById(2131365374);
        this.listView = (ListView) findViewById(2131363604);
    }

    private void onConfirmClick(View view) {
        UpdateCallback updateCallback = this.callback;
        if (updateCallback != null) {
            updateCallback.onPositiveClick();
        }
    }

    private void onCancelClick(View view) {
        UpdateCallback updateCallback = this.callback;
        if (updateCallback != null) {
            updateCallback.onNegativeClick();
        }
    }

    // Caps the tips list at 200dp
    private void limitListHeight() {
        // Runs on every global layout; once capped, the height equals the limit, so later passes
        // change nothing. E.g. at a density of 3, 200dp is 600px, so a 900px list is set to 600px
        // and laid out again, while a 400px list is left alone.
        if (this.listView.getHeight() > ScreenMetrics.INSTANCE.dpToPx(this.context, 200.0f)) {
            this.listView.getLayoutParams().height = ScreenMetrics.INSTANCE.dpToPx(this.context, 200.0f);
            this.listView.requestLayout();
        }
    }

    /**
     * A null or empty title hides the title view entirely, while empty confirm or cancel text
     * falls back to string resources so a button is never blank.
     */
    private void populateViews() {
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        if (!CollectionUtils.isEmpty(this.tips)) {
            this.listView.setAdapter(new ArrayAdapter(this.context, 2131558738, this.tips));
        }
        if (!TextUtils.isEmpty(this.confirmText)) {
            this.confirmButton.setText(this.confirmText);
        } else {
            this.confirmButton.setText(getContext().getString(2131821611));
        }
        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelButton.setText(this.cancelText);
        } else {
            this.cancelButton.setText(getContext().getString(2131821064));
        }
        // Registered as a layout listener rather than measured here, because the list has no
        // height until the first layout pass.
        this.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                UpdateDialog.this.limitListHeight();
            }
        });
    }

    /**
     * Returns true only when the dialog was shown; showEvenIfCanceled bypasses the snooze for
     * non-forced updates, and forced updates are never snoozed.
     */
    public static boolean showUpdateDialog(Activity activity, CheckUpdateBean checkUpdateBean, boolean showEvenIfCanceled) {
        // The threshold is the test version code when it is positive, otherwise the fixed 80201.
        // E.g. code 80300 with test code 0 passes (80300 > 80201), but with test code 90000 it
        // fails and nothing is shown; a null bean also returns false.
        if (checkUpdateBean != null && checkUpdateBean.getCode() > (checkUpdateBean.getTestVersionCode() > 0 ? checkUpdateBean.getTestVersionCode() : 80201)) {
            if (!checkUpdateBean.isForce() && !showEvenIfCanceled) {
                // The 0 default lets a user who never cancelled through, since the current time
                // minus 0 far exceeds the window.
                long lastCancelTime = PreferenceStoreProvider.getStore().getLong("last_cancel_update", 0L);
                // Skip if the user cancelled within the last 7 days
                if (System.currentTimeMillis() - lastCancelTime < 604800000L) {
                    return false;
                }
            }
            final UpdateDialog updateDialog = new UpdateDialog(activity);
            updateDialog.setTitleText("发现新版本");
            // Diagnostic lines come first so they sit above the server tips in the list.
            List arrayList = new ArrayList();
            if (checkUpdateBean.isTestServer()) {
                arrayList.add("当前使用测试服接口数据");
            }
            if (checkUpdateBean.getTestVersionCode() > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("当前使用测试版本号：");
                sb.append(checkUpdateBean.getTestVersionCode());
                sb.append("\n");
                arrayList.add(sb.toString());
            }
            // The combined list, diagnostic lines included, is attached only when the server sent
            // tips.
            if (!CollectionUtils.isEmpty(checkUpdateBean.getTips())) {
                arrayList.addAll(checkUpdateBean.getTips());
                updateDialog.setTips(arrayList);
            }
            // Forced updates cannot be cancelled by back or outside touch, and their negative
            // button exits instead of closing. For non-forced updates, a cancel by back or outside
            // touch records the time used by the snooze check.
            if (checkUpdateBean.isForce()) {
                updateDialog.setDismissible(false);
                updateDialog.setConfirmText("升级").setCancelText("退出");
            } else {
                updateDialog.setDismissible(true);
                updateDialog.setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        PreferenceStoreProvider.getStore().putLong("last_cancel_update", System.currentTimeMillis());
                    }
                });
                updateDialog.setConfirmText("升级").setCancelText("取消");
            }
            final Activity activity2 = activity;
            final CheckUpdateBean checkUpdateBean2 = checkUpdateBean;
            updateDialog.setCallback(new UpdateCallback() {
                @Override
                public void onNegativeClick() {
                    // dismiss() does not fire the OnCancelListener, so the snooze time has to be
                    // written here as well.
                    if (!checkUpdateBean2.isForce()) {
                        PreferenceStoreProvider.getStore().putLong("last_cancel_update", System.currentTimeMillis());
                        updateDialog.dismiss();
                        return;
                    }
                    // Refusing a forced update clears the whole task and starts TerminateActivity;
                    // the dialog is not dismissed here.
                    Intent intent = new Intent(activity2, TerminateActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity2.startActivity(intent);
                }

                @Override
                public void onPositiveClick() {
                    if (!checkUpdateBean2.isForce()) {
                        // Refreshes the package map before reading it, so the checks below see the
                        // markets installed right now.
                        AppMarketLauncher.Companion companion = AppMarketLauncher.Companion;
                        companion.getInstance().refreshMarketPackages(activity2);
                        AppLog.debugFormat("market_install", "install market:%s", companion.getInstance().getMarketPackages().toString());
                        // Vendor checks run in a fixed order, and the first device flag with a
                        // non-empty package entry wins. Each launch failure is logged and falls
                        // back to direct download only when the bean has a URL; otherwise nothing
                        // further happens.
                        if (GalnoToApplication.getInstance().getUserRepository().isHuawei() && companion.getInstance().getMarketPackages().containsKey("huawei") && !TextUtils.isEmpty((CharSequence) companion.getInstance().getMarketPackages().get("huawei"))) {
                            try {
                                companion.getInstance().launchMarket(activity2, companion.getInstance().getMarketPackages().get("huawei"));
                            } catch (Exception e) {
                                AppLog.errorWithThrowable("market_install", "jump huawei market exception:", e);
                                if (!TextUtils.isEmpty(checkUpdateBean2.getUrl())) {
                                    updateDialog.checkPermissionAndUpdate(activity2, checkUpdateBean2);
                                }
                            }
                        } else if (GalnoToApplication.getInstance().getUserRepository().isXiaomi() && companion.getInstance().getMarketPackages().containsKey("xiaomi") && !TextUtils.isEmpty((CharSequence) companion.getInstance().getMarketPackages().get("xiaomi"))) {
                            try {
                                companion.getInstance().launchMarket(activity2, companion.getInstance().getMarketPackages().get("xiaomi"));
                            } catch (Exception e2) {
                                AppLog.errorWithThrowable("market_install", "jump xiaomi market exception:", e2);
                                if (!TextUtils.isEmpty(checkUpdateBean2.getUrl())) {
                                    updateDialog.checkPermissionAndUpdate(activity2, checkUpdateBean2);
                                }
                            }
                        } else if (GalnoToApplication.getInstance().getUserRepository().isVivo() && companion.getInstance().getMarketPackages().containsKey("vivo") && !TextUtils.isEmpty((CharSequence) companion.getInstance().getMarketPackages().get("vivo"))) {
                            try {
                                companion.getInstance().launchMarket(activity2, companion.getInstance().getMarketPackages().get("vivo"));
                            } catch (Exception e3) {
                                AppLog.errorWithThrowable("market_install", "jump vivo market exception:", e3);
                                if (!TextUtils.isEmpty(checkUpdateBean2.getUrl())) {
                                    updateDialog.checkPermissionAndUpdate(activity2, checkUpdateBean2);
                                }
                            }
                        } else if (GalnoToApplication.getInstance().getUserRepository().isOppo() && companion.getInstance().getMarketPackages().containsKey("oppo") && !TextUtils.isEmpty((CharSequence) companion.getInstance().getMarketPackages().get("oppo"))) {
                            try {
                                companion.getInstance().launchMarket(activity2, companion.getInstance().getMarketPackages().get("oppo"));
                            } catch (Exception e4) {
                                AppLog.errorWithThrowable("market_install", "jump oppo market exception:", e4);
                                if (!TextUtils.isEmpty(checkUpdateBean2.getUrl())) {
                                    updateDialog.checkPermissionAndUpdate(activity2, checkUpdateBean2);
                                }
                            }
                        } else if (GalnoToApplication.getInstance().getUserRepository().isOnePlus() && companion.getInstance().getMarketPackages().containsKey("oppo") && !TextUtils.isEmpty((CharSequence) companion.getInstance().getMarketPackages().get("oppo"))) {
                            try {
                                companion.getInstance().launchMarket(activity2, companion.getInstance().getMarketPackages().get("oppo"));
                            } catch (Exception e5) {
                                AppLog.errorWithThrowable("market_install", "jump oneplus market exception:", e5);
                                if (!TextUtils.isEmpty(checkUpdateBean2.getUrl())) {
                                    updateDialog.checkPermissionAndUpdate(activity2, checkUpdateBean2);
                                }
                            }
                        } else if (GalnoToApplication.getInstance().getUserRepository().isMeizu() && companion.getInstance().getMarketPackages().containsKey("meizu") && !TextUtils.isEmpty((CharSequence) companion.getInstance().getMarketPackages().get("meizu"))) {
                            try {
                                companion.getInstance().launchMarket(activity2, companion.getInstance().getMarketPackages().get("meizu"));
                            } catch (Exception e6) {
                                AppLog.errorWithThrowable("market_install", "jump meizu market exception:", e6);
                                if (!TextUtils.isEmpty(checkUpdateBean2.getUrl())) {
                                    updateDialog.checkPermissionAndUpdate(activity2, checkUpdateBean2);
                                }
                            }
                        } else if (!GalnoToApplication.getInstance().getUserRepository().isSamsung() || !companion.getInstance().getMarketPackages().containsKey("samsung") || TextUtils.isEmpty((CharSequence) companion.getInstance().getMarketPackages().get("samsung"))) {
                            String vendorKey = companion.getInstance().getVendorKey();
                            // With no vendor key, or no package for it, there is no market to
                            // open, so the download path runs if a URL exists.
                            if (TextUtils.isEmpty(vendorKey) || TextUtils.isEmpty((CharSequence) companion.getInstance().getMarketPackages().get(vendorKey))) {
                                if (!TextUtils.isEmpty(checkUpdateBean2.getUrl())) {
                                    updateDialog.checkPermissionAndUpdate(activity2, checkUpdateBean2);
                                }
                            } else {
                                try {
                                    companion.getInstance().launchMarket(activity2, companion.getInstance().getMarketPackages().get(vendorKey));
                                } catch (Exception e7) {
                                    AppLog.errorWithThrowable("market_install", "jump market exception:", e7);
                                    if (!TextUtils.isEmpty(checkUpdateBean2.getUrl())) {
                                        updateDialog.checkPermissionAndUpdate(activity2, checkUpdateBean2);
                                    }
                                }
                            }
                        } else {
                            try {
                                companion.getInstance().launchMarket(activity2, companion.getInstance().getMarketPackages().get("samsung"));
                            } catch (Exception e8) {
                                AppLog.errorWithThrowable("market_install", "jump samsung market exception:", e8);
                                if (!TextUtils.isEmpty(checkUpdateBean2.getUrl())) {
                                    updateDialog.checkPermissionAndUpdate(activity2, checkUpdateBean2);
                                }
                            }
                        }
                        // Dismisses after every non-forced attempt, including when the fallback
                        // has only started a permission request.
                        updateDialog.dismiss();
                    } else if (!TextUtils.isEmpty(checkUpdateBean2.getUrl())) {
                        updateDialog.checkPermissionAndUpdate(activity2, checkUpdateBean2);
                    }
                }
            });
            updateDialog.show();
            return true;
        }
        return false;
    }

    private void startUpdate(Context context, CheckUpdateBean checkUpdateBean) {
        // Download in the background only if progress can be shown in the notification bar
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Intent intent = new Intent("ACTION_DOWNLOAD");
            intent.setClass(context, UpdateDownloadService.class);
            intent.putExtra("download_url", checkUpdateBean.getUrl());
            // E.g. name "2.1.0" and code 80300 give <download dir>GalnoTo2.1.0_80300.apk.
            StringBuilder sb = new StringBuilder();
            sb.append(GalnoToApplication.getInstance().getFileBrowser().getUpdateApkFilePath());
            sb.append("GalnoTo");
            sb.append(checkUpdateBean.getName());
            sb.append("_");
            sb.append(checkUpdateBean.getCode());
            sb.append(".apk");
            intent.putExtra("file_path", sb.toString());
            context.startService(intent);
            Toast.makeText(context, "开始下载, 可在通知栏查看进度", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without notifications, the URL goes to whatever app handles ACTION_VIEW; if none does,
        // the exception is caught and the user sees nothing.
        Intent viewIntent = new Intent("android.intent.action.VIEW");
        viewIntent.setData(Uri.parse(checkUpdateBean.getUrl()));
        try {
            context.startActivity(viewIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Skips the prompt when installs are already allowed; otherwise 106 is the request code passed
     * with the request.
     */
    private void checkPermissionAndUpdate(final Activity activity, final CheckUpdateBean checkUpdateBean) {
        if (PermissionManager.getInstance().canInstallPackages(activity)) {
            startUpdate(activity, checkUpdateBean);
        } else {
            PermissionManager.getInstance().requestInstallPermission(activity, 106, new PermissionManager.PermissionListener() {
                @Override
                public void onGranted(String[] permissions, int requestCode) {
                    UpdateDialog.this.startUpdate(activity, checkUpdateBean);
                }

                @Override
                public void onDenied(String[] permissions, int requestCode, boolean isShow) {
                    // On denial, tries to open a market generically, and the toast differs by
                    // whether one opened.
                    if (AppMarketLauncher.getInstance().openMarket(UpdateDialog.this.context)) {
                        Toast.makeText(activity, "授权失败，你可以应用市场自行升级哦", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "未找到应用市场，你可以自行升级哦", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Read only in onCreate, so it must be set before show().
     */
    public UpdateDialog setDismissible(boolean dismissible) {
        this.cancelable = dismissible;
        return this;
    }

    public UpdateDialog setTips(List list) {
        this.tips = list;
        return this;
    }

    public UpdateDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Order matters: cancel flags first, then view lookup, then filling and listeners, because the
     * last two steps use the views found by initViews.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558570);
        setCancelable(this.cancelable);
        setCanceledOnTouchOutside(this.cancelable);
        initViews();
        populateViews();
        initListeners();
    }

    public UpdateDialog setCallback(UpdateCallback updateCallback) {
        this.callback = updateCallback;
        return this;
    }

    public UpdateDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public UpdateDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    /**
     * Called from the button clicks; implementers decide whether to dismiss, since the dialog
     * never does so itself.
     */
    public interface UpdateCallback {
        void onNegativeClick();

        void onPositiveClick();
    }
}
