/*
 * Upload callback that chains the photo upload into the reorder step. On success it passes the
 * uploaded paths and the stored order to reorderPhotos, which reports to finishSave. On failure it
 * marks the photo step failed (4) and calls finishSave directly.
 */
package com.zendator.galnoto.user.edit.presenter;

import com.zendator.galnoto.base.upload.photo.PhotoUploadListener;
import com.zendator.galnoto.user.beans.PhotoBean;

import java.util.List;

public final class EditInfoPresenter$2 implements PhotoUploadListener.UploadCallback {
    final EditInfoPresenter presenter;

    final List orders;

    @Override
    public final void onSuccess(List<PhotoBean> successUploadPhotos, List<String> successIndexs) {
        this.presenter.reorderPhotos(successIndexs, (List)this.orders);
    }

    @Override
    public final void onFailure(String errorMsg) {
        this.presenter.photoStatus.set(4);
        this.presenter.finishSave(false);
    }

    public EditInfoPresenter$2(EditInfoPresenter presenter, List orders) {
        this.presenter = presenter;
        this.orders = orders;
    }
}
