/*
 * Full-screen pager for the image attached to one chat message passed in the intent. It fetches
 * the attachment when it is not yet local and offers saving to the gallery on long press.
 * readIntent puts at most one file into imageFiles, initViews binds a ViewPager2 and a "n/total"
 * label, and loadData downloads the attachment through MsgService, then replaces entry 0 and
 * rebinds it. A long press opens a bottom menu, asks for storage permission and copies the file on
 * a background executor. SaveResultHandler then shows the outcome. Leaving the screen always
 * returns the message as the result.
 */
package com.zendator.galnoto.action.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.library.executor.ImageLoader;
import com.zendator.library.handler.MessageHandlerBase;
import com.zendator.library.image.loader.ImageDisplayUtils;
import com.zendator.galnoto.R;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.views.BottomMenuView;
import com.zendator.galnoto.views.MenuItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览界面
 */
public class ImageBrowserActivity extends BaseActivityWrapper {
    private IMMessage message;
    private int initialPosition;
    /**
     * Holds at most one file, built from the message in readIntent; it is empty when no image
     * message arrived, and then the pager shows no pages.
     */
    ArrayList<File> imageFiles = new ArrayList<>();
    private ImageBrowserActivity.ImagePagerAdapter adapter;
    /**
     * Created on the first granted save request, before saveImage is sent to the executor, because
     * saveImage posts to it without a null check.
     */
    SaveResultHandler saveHandler;

    private TextView pagerText;
    private ImageButton backButton;
    private ViewPager2 imagePager;

    @Override
    public final void readIntent() {
        // The extra is kept only if it really is an IMMessage; anything else leaves message null,
        // and readIntent then adds no file.
        if (getIntent().hasExtra("image_message")) {
            Serializable extra = getIntent().getSerializableExtra("image_message");
            if (extra instanceof IMMessage) {
                this.message = (IMMessage) extra;
            }
        }
        if (this.message != null && this.message.getAttachment() instanceof ImageAttachment) {
            if (TextUtils.isEmpty(((ImageAttachment) this.message.getAttachment()).getPath())) {
                // A placeholder at index 0 keeps the page slot that the download callback later
                // overwrites with the real path.
                imageFiles.add(new File(""));
            } else {
                imageFiles.add(new File(((ImageAttachment) this.message.getAttachment()).getPath()));
            }
        }
        initialPosition = getIntent().getIntExtra("image_position", 0);
    }

    @Override
    public final void initViews() {
        applyFullScreenStyle();
        pagerText = findViewById(R.id.tvPager);
        backButton = findViewById(R.id.ibBack);
        imagePager = findViewById(R.id.vpImage);
        adapter = new ImagePagerAdapter();
        imagePager.setAdapter(adapter);
        // false jumps to the page without a smooth-scroll animation.
        imagePager.setCurrentItem(initialPosition, false);
        imagePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // initialPosition is reused to track the current page after the first display.
                initialPosition = position;
                // Positions are 0-based, so page 0 of a one-image list reads "1/1".
                pagerText.setText((position + 1) + "/" + imageFiles.size());
            }
        });

        // The label is set directly here because the callback was registered after setCurrentItem
        // and is not relied on for the first page.
        pagerText.setText((initialPosition + 1) + "/" + imageFiles.size());
    }

    @Override
    public final void initListeners() {
        setClickListener(backButton);
    }

    @Override
    public final void loadData() {
        // A download starts when the attachment is not yet transferred or its local path is empty;
        // false asks for the full attachment rather than a thumbnail.
        if (message != null && (message.getAttachStatus() != AttachStatusEnum.transferred || TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath()))) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, false).setCallback(new RequestCallback() {
                @Override
                public void onSuccess(Object param) {
                    // The path is filled in after download, so replace the placeholder and rebind
                    // page 0. Failures leave the placeholder and show a toast.
                    imageFiles.set(0, new File(((ImageAttachment) message.getAttachment()).getPath()));
                    adapter.notifyItemChanged(0);
                }

                @Override
                public void onFailed(int code) {
                    showToast("图片下载失败");
                }

                @Override
                public void onException(Throwable exception) {
                    showToast("图片下载失败");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The back button goes through onBackPressed so that the result intent is also set.
        if (v.getId() == R.id.ibBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK in every case and carries the message, which may be null.
        final Intent data = new Intent();
        data.putExtra("image_message", message);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Runs on the ImageLoader executor; it reports only by posting a message to saveHandler and
     * never touches views itself.
     */
    private void saveImage(File file) {
        if (file != null) {
            // The name is the save directory joined straight to the current millis plus ".jpg",
            // for example millis 12345 gives "<dir>12345.jpg", so the directory string must
            // already end with a separator.
            String destinationPath = String.format("%s%s.jpg", GalnoToApplication.getInstance().getFileBrowser().getSaveImageFilePath(), String.valueOf(System.currentTimeMillis()));
            boolean result = com.zendator.library.io.file.FileUtils.copyFile(file, new File(destinationPath));
            if (result) {
                Message message = saveHandler.obtainMessage(SaveResultHandler.MSG_SAVE_SUCCESS);
                message.obj = destinationPath;
                message.sendToTarget();
                return;
            }
        }
        // A null file and a failed copy both end here with the fail message.
        saveHandler.obtainMessage(SaveResultHandler.MSG_SAVE_FAIL).sendToTarget();
    }

    @Override
    public final BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_image_browser;
    }

    /**
     * Reaches the activity through the base class's reference, whose get() can return null; each
     * use is preceded by that check.
     */
    static final class SaveResultHandler extends MessageHandlerBase<ImageBrowserActivity> {
        public static final int MSG_SAVE_SUCCESS = 1;
        public static final int MSG_SAVE_FAIL = 0;

        public SaveResultHandler(ImageBrowserActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages that arrive after the activity has gone are dropped.
            if (reference.get() == null) return;

            if (msg.what == MSG_SAVE_FAIL) {
                reference.get().showToast(R.string.message_save_image_fail);
                return;
            }
            if (msg.what == MSG_SAVE_SUCCESS && msg.obj instanceof String) {
                String srcFilePath = (String) msg.obj;
                // The media scan registers the copied file so gallery apps can list it.
                MediaScannerConnection.scanFile(GalnoToApplication.getInstance(),
                        new String[]{srcFilePath}, null, null);
                // The shown path drops the external storage root and its separator, so
                // "<root>/Pics/" becomes "Pics/".
                String displayPath = GalnoToApplication.getInstance().getFileBrowser().getSaveImageFilePath().
                        replace(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator, "");
                reference.get().showToast(GalnoToApplication.getInstance().getString(R.string.my_card_save_success, displayPath));
            }
        }
    }

    final class ImagePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // It is inflated with no parent, so full-size layout params are set next; ViewPager2
            // requires its pages to fill the pager.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_picture, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new PhotoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder mHolder = (PhotoViewHolder) holder;
            // Only an existing regular file is loaded; otherwise the page stays blank until the
            // download callback rebinds position 0.
            if (imageFiles.get(position).exists() && imageFiles.get(position).isFile()) {
                ImageDisplayUtils.loadImage(ImageBrowserActivity.this, imageFiles.get(position), mHolder.photoView);
            }
        }


        @Override
        public int getItemCount() {
            return imageFiles.size();
        }


        final class PhotoViewHolder extends RecyclerView.ViewHolder {
            PhotoView photoView;
            private PhotoViewHolder(@NonNull View view) {
                super(view);
                this.photoView = (PhotoView) view.findViewById(R.id.photoview);
                // A tap on the photo or beside it closes the browser the same way the back key
                // does.
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        onBackPressed();
                    }

                    @Override
                    public void onOutsidePhotoTap() {
                        onBackPressed();
                    }
                });
                photoView.setOnLongClickListener(v -> {
                    return onImageLongClick(v);
                });

            }

            private boolean onImageLongClick(View view) {
                // The position is taken at long-press time and later picks the file to save.
                final int position = getAdapterPosition();
                BottomMenuView bottomMenuView = new BottomMenuView.Builder(ImageBrowserActivity.this)
                        .addItem(R.string.message_save_image)
                        .setCancelText(R.string.cancel_text)
                        .build();
                bottomMenuView.setOnClickBottomMenuItemListener(new BottomMenuView.OnBottomMenuItemClickListener() {
                    @Override
                    public void onItemClick(MenuItem item, int index) {
                        dismissBottomView();

                        // The save runs only from onGranted; a denial just shows a toast.
                        com.zendator.library.permission.PermissionManager.getInstance().requestPermissions(ImageBrowserActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103,
                                new com.zendator.library.permission.PermissionManager.PermissionCallback() {
                                    @Override
                                    public void onGranted(String[] permissions) {
                                        if (saveHandler == null)
                                            saveHandler = new SaveResultHandler(ImageBrowserActivity.this);
                                        File file = imageFiles.get(position);
                                        // The copy runs off the calling thread, and its result
                                        // comes back through saveHandler.
                                        ImageLoader.getInstance().execute(() -> saveImage(file));
                                    }

                                    @Override
                                    public void onDenied(@NonNull String[] permissions) {
                                        showToast("没有存储权限，请授权存储权限");
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        dismissBottomView();
                    }
                });
                showBottomView(bottomMenuView);
                return true;
            }
        }
    }
}
