/*
 * Handles the two buttons of the dialog shown when an ID photo fails. Retry resumes detection in
 * the owner's current activity, and exit ends the flow through the owner's error path.
 */
package elnedor;

import com.dtf.face.api.IDTUICallBack;
import com.dtf.face.ocr.ui.OCRActivity;

/**
 * 身份证照照片不符合标准或分析失败的对话框回调
 */
public class ActivityDialogCallback implements IDTUICallBack.MessageBoxCallBack {
    private final OcrController owner;

    public ActivityDialogCallback(OcrController owner) {
        this.owner = owner;
    }

    /**
     * 选择重试按钮调用
     * 继续进行身份证照检测
     */
    @Override
    public void onOK() {
        OCRActivity activity = owner.activity;
        // Does nothing when the owner no longer holds an activity.
        if (activity != null) {
            activity.c0 = true;
            activity.e();
        }
    }

    /**
     * 按退出按钮调用
     * 返回用户取消错误码，通知客户程序
     */
    @Override
    public void onCancel() {
        owner.showError("Z1019");
    }
}
