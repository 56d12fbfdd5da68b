/*
 * Trampoline activity that uses no presenter and leaves its data, event and view hooks empty. In
 * initState it opens a song through SongLauncher using the intent's hobby_id extra, then finishes
 * itself.
 */
package com.zendator.galnoto.post.activity;

import android.os.Bundle;

import app.ui.SongLauncher;

import com.zendator.galnoto.R;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;

public final class EmptyStartActivity extends BaseActivityWrapper<BaseMvpPresenter<?, ?>> {

    @Override
    protected BaseMvpPresenter<?, ?> createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.empty_start_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        // A missing hobby_id extra makes getLongExtra return 0L, and that value is passed to
        // openSong as is.
        SongLauncher.Companion.openSong(this, getIntent().getLongExtra("hobby_id", 0L));
        // Finishing straight after the launch means this activity does not stay on the back stack
        // behind the song screen.
        finish();
    }

    @Override
    protected void initView() {

    }
}
