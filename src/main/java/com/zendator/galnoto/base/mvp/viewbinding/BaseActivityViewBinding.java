/*
 * Supplies an activity's content from a ViewBinding instead of a layout id. getContentView asks
 * the subclass for a binding, keeps it and returns its root, and every getter reads that one
 * stored binding. Each getContentView call replaces the stored binding. It is cleared before the
 * parent's pre-destroy step, so any getter returns null after that.
 */
package com.zendator.galnoto.base.mvp.viewbinding;

import android.view.View;

import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;

import androidx.viewbinding.ViewBinding;

public abstract class BaseActivityViewBinding<T1 extends BaseMvpPresenter<?, ?>, T2 extends ViewBinding> extends BaseActivityWrapper<T1> {
    private T2 contentBinding;

    @Override
    protected View getContentView() {
        T2 binding = createBinding();
        this.contentBinding = binding;

        // A null binding gives a null content view and leaves the stored binding null.
        return binding != null ? binding.getRoot() : null;
    }
    @Override
    protected int getLayoutId(){
        return 0;
    }
    public abstract T2 createBinding();

    public final T2 getBinding() {
        return this.contentBinding;
    }

    // The other names that subclasses read the binding by: binding(), viewBinding, mViewBinding, mBinding.
    public final T2 binding() {
        return this.contentBinding;
    }

    public final T2 getViewBinding() {
        return this.contentBinding;
    }

    public final T2 getMViewBinding() {
        return this.contentBinding;
    }

    public final T2 getMBinding() {
        return this.contentBinding;
    }

    @Override
    protected void onPreDestroy() {
        this.contentBinding = null;
        super.onPreDestroy();
    }
}
