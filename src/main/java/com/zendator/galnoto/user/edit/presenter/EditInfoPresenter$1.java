/*
 * Permission callback for opening the photo gallery. When access is granted, it makes sure the
 * presenter has an ImagePicker and opens the gallery with request code 301, which
 * EditInfoPresenter.onActivityResult handles. When access is denied, it shows a toast asking for
 * storage permission.
 */
package com.zendator.galnoto.user.edit.presenter;

import android.app.Activity;

import com.zendator.library.permission.PermissionHelper;
import com.zendator.library.picker.ImagePicker;

public final class EditInfoPresenter$1 implements PermissionHelper.PermissionCallback {
    final EditInfoPresenter presenter;

    final Activity activity;

    @Override
    public final void onGranted(String[] grantedPermissions) {
        if (this.presenter.imagePicker == null) {
            this.presenter.imagePicker = new ImagePicker();
        }

        ImagePicker.openGallery(this.activity, 301);
    }

    @Override
    public final void onDenied(String[] deniedPermissions) {
        this.presenter.mvpView.showToast("没有存储权限，请授权存储权限");
    }

    public EditInfoPresenter$1(EditInfoPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }
}
