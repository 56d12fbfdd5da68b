/*
 * Wraps static CameraX calls behind a singleton. initialize passes the context to
 * PayCallback.checkNotNull, asks CameraX for its instance asynchronously and maps the result to
 * the shared helper on the executor from a_2.a(). Once that future completes, callers bind use
 * cases to a lifecycle owner and camera selector, ask whether a use case is bound, or unbind use
 * cases. Each of these forwards straight to a static CameraX method, so the helper holds no state
 * of its own.
 */
package camera.binding;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.camera.core.UseCase;
import androidx.camera.core.h_2;
import androidx.camera.core.impl.utils.executor.a_2;
import androidx.camera.core.k_2;
import androidx.lifecycle.p;

import com.google.common.util.concurrent.ListenableFuture;

import futures.Futures;

import pool.PayCallback;

/**
 * CameraX 帮助类：包装 CameraX 的 UseCase 绑定与解绑
 */
public final class CameraXHelper {
    private static final CameraXHelper INSTANCE = new CameraXHelper();

    private CameraXHelper() {
        // 私有构造函数，单例模式
    }

    /**
     * 返回单例实例
     */
    private static CameraXHelper getInstance(CameraX cameraX) {
        // Returns the one shared helper whatever CameraX instance is passed.
        return INSTANCE;
    }

    /**
     * 初始化 CameraX
     * 
     * @param context Context
     * @return ListenableFuture，完成后返回 CameraXHelper 实例
     */
    public static ListenableFuture<CameraXHelper> initialize(Context context) {
        PayCallback.checkNotNull(context);

        ListenableFuture<CameraX> cameraXFuture = CameraX.v(context);

        return Futures.transform(
            cameraXFuture,
            cameraX -> CameraXHelper.getInstance((CameraX) cameraX),
            a_2.a()
        );
    }

    /**
     * 绑定 UseCase 到生命周期
     */
    public h_2 bindToLifecycle(
            p lifecycleOwner,
            k_2 cameraSelector,
            UseCase... useCases) {
        return CameraX.k(lifecycleOwner, cameraSelector, null, useCases);
    }

    /**
     * 检查 UseCase 是否已绑定
     */
    public boolean isBound(UseCase useCase) {
        return CameraX.B(useCase);
    }

    /**
     * 解绑 UseCase
     */
    public void unbind(UseCase... useCases) {
        CameraX.Q(useCases);
    }
}
