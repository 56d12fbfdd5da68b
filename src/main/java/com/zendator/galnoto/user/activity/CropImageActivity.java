/*
 * Shows a crop screen for one image file passed in the intent and returns the cropped result.
 * initData reads the path, and initView loads the image into the crop view in the background when
 * that path is non-empty. The title bar's right action crops and saves as JPEG. On success it ends
 * with RESULT_OK and the saved Uri under "file_uri"; on failure it shows a toast and keeps the
 * screen open.
 */
package com.zendator.galnoto.user.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zendator.lib.crop.callback.CropCallback;
import com.zendator.lib.crop.task.BitmapLoadTask;
import com.zendator.lib.crop.view.TransformImageView;
import com.zendator.lib.crop.view.TransformImageView$1;
import com.zendator.lib.crop.view.UCropView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.views.TitleBarLayout;

import java.io.File;

public class CropImageActivity extends BaseActivityWrapper {

    private String filePath;
    com.zendator.lib.crop.view.UCropView cropView;
    private TitleBarLayout titleBar;

    @Override
    public final void initData() {
        // initView tests this path, so it must be read here before initView runs; a missing extra
        // leaves it null, and then no image is loaded.
        filePath = getIntent().getStringExtra("file_path");
    }

    @Override
    public final void initView() {
        initBaseView();
        cropView = (UCropView) findViewById(R.id.vCrop);
        titleBar = (TitleBarLayout) findViewById(R.id.titleBar);
        if (!TextUtils.isEmpty(filePath)) {
            cropView.getOverlayView().setFreestyleCropEnabled(true);
            try {
                TransformImageView imageView = cropView.getCropImageView();
                Uri originFile = Uri.fromFile(new File(filePath));
                // The output target is the media manager's cache path with the current time in
                // milliseconds appended, so each crop gets a new file name.
                Uri cropFile = Uri.fromFile(new File(GalnoToApplication.getInstance().getMediaManager().getCachePath() + System.currentTimeMillis()));
                // The view's maximum bitmap size is used for both width and height, so the loaded
                // bitmap is bounded by a square with that side.
                int maxWidth = imageView.getMaxBitmapSize();
                int maxHeight = maxWidth;
                Context context = imageView.getContext();
                // 异步加载待裁剪的图片
                new BitmapLoadTask(context, originFile, cropFile, maxWidth, maxHeight, new TransformImageView$1(imageView)).execute();
            } catch (Exception e) {
                // A failure while setting up the load is only printed; the crop view then stays
                // empty while the screen remains open.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void initEvent() {
        titleBar.setRightClickListener(v -> {
            cropView.getCropImageView().cropAndSaveImage(Bitmap.CompressFormat.JPEG, new CropCallback() {
                @Override
                public void onCropSuccess(@NonNull Uri uri) {
                    Intent intent = new Intent();
                    intent.putExtra("file_uri", uri);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onCropFailure() {
                    showToast("裁剪失败");
                }
            });
            return null;
        });
    }

    @Override
    public final void initState(Bundle savedInstanceState) {

    }

    @Override
    public final BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_crop_image;
    }
}
