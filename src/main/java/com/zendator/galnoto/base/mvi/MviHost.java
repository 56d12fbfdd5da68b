package com.zendator.galnoto.base.mvi;

import com.zendator.galnoto.base.permission.PermissionFlow;

import kotlin.coroutines.Continuation;

/**
 * UI host callbacks emitted by Views.
 * <p>
 * 通常包含：
 * - 结束界面
 * - 刷新界面
 * <p>
 * 在业务流程中需要的一些用户权限/弹出框
 */
public interface MviHost {


    /**
     * 结束界面
     */
    void onFinish();

    /**
     * 刷新界面
     */
    void refresh();

    /**
     * 关闭顶部的弹出提示框
     */
    void dismissDialog();

    /**
     * 请求权限
     *
     * @param permissionFlow 表示你的业务流程中需要用到的的权限
     */
    Object requestPermission(PermissionFlow permissionFlow, Continuation continuation);


}
