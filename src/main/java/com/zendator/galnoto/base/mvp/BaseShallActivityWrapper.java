/*
 * Adds one SelectionHolder reference to the view-binding activity base, kept in a private field
 * and read or replaced through final methods; it stays null until setPageController runs.
 */
package com.zendator.galnoto.base.mvp;

import app.bridge.SelectionHolder;

import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding;

import androidx.viewbinding.ViewBinding;

public abstract class BaseShallActivityWrapper<T1 extends BaseMvpPresenter<?, ?>, T2 extends ViewBinding> extends BaseActivityViewBinding<T1, T2>{

    private SelectionHolder pageController;
    public final SelectionHolder getPageController(){
        return this.pageController;
    }

    public final void setPageController(SelectionHolder tableLayout){
        this.pageController = tableLayout;
    }

}
