/*
 * Abstract base fragment that stores a keyword, an input view, a tab listener and a navigator,
 * each read and written only through final accessors. initViews hands two callbacks to the base
 * class, one through setPageState and one through showErrorState. Both give the same answer: true
 * only when an input view is set and its redirect source is non-empty.
 */
package com.zendator.galnoto.main.fragment;

import android.os.Bundle;

import com.zendator.galnoto.base.mvp.BaseMvpPresenter;

import app.player.Availability;
import app.player.ImportantWindowBanListener;

import main.view.LikeMeRedirectView;
import main.view.CountCallback;

import app.presenter2.BindingFragment;

public abstract class InputFragment<T1 extends BaseMvpPresenter<?, ?>, T2 extends androidx.viewbinding.ViewBinding> extends BindingFragment<T1, T2> {
    private CountCallback navigator;
    private LikeMeRedirectView input;
    private TabSelectListener listener;
    private String keyword;

    public final String getKeyword() {
        return this.keyword;
    }

    public final LikeMeRedirectView getInput() {
        return this.input;
    }

    public final TabSelectListener getListener() {
        return this.listener;
    }

    public final CountCallback getNavigator() {
        return this.navigator;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final void setInput(LikeMeRedirectView likeMeRedirectView) {
        this.input = likeMeRedirectView;
    }

    public final void setListener(TabSelectListener tabSelectListener) {
        this.listener = tabSelectListener;
    }

    public final void setNavigator(CountCallback countCallback) {
        this.navigator = countCallback;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Each callback calls getInput() when it is asked, not when it is registered. A setInput
        // call made after initViews still changes the answer.
        setPageState(new ImportantWindowBanListener() {
            @Override
            public boolean isBanned() {
                LikeMeRedirectView input = InputFragment.this.getInput();
                CharSequence redirectSource = input != null ? input.getRedirectSource() : null;
                // A null input, a null source or an empty source gives false. A source "ab" has
                // length 2 and gives true.
                return (redirectSource == null || redirectSource.length() == 0) ? false : true;
            }
        });
        showErrorState(new Availability() {
            @Override
            public boolean isAvailable() {
                LikeMeRedirectView input = InputFragment.this.getInput();
                CharSequence redirectSource = input != null ? input.getRedirectSource() : null;
                // This repeats the isBanned check above, so changing the rule in one callback
                // means changing it in both.
                return (redirectSource == null || redirectSource.length() == 0) ? false : true;
            }
        });
    }
}
