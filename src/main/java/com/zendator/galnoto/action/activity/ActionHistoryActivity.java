/*
 * Shows a tabbed pager of history pages and, on request, an overlay "match" panel on top of it.
 * initView looks up the views and initEvent connects the pager adapter to the tab strip, so
 * initView must run first. The first showMatch inflates the stub and creates a MatchPresenter;
 * later calls reuse it, show the container and fade matchView in. hideMatch undoes the visibility
 * changes, the back key closes the overlay through the presenter while it is visible, and
 * onPreDestroy releases the presenter's controller.
 */
package com.zendator.galnoto.action.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zendator.library.views.pager.PagerSlidingTabStrip;
import com.zendator.galnoto.R;
import com.zendator.galnoto.action.adapter.ActionHistoryPagerAdapter;
import com.zendator.galnoto.action.beans.ActionHistoryInfoBean;
import com.zendator.galnoto.action.beans.RecommendMatchBean;
import com.zendator.galnoto.action.listener.OnMatchHideListener;
import com.zendator.galnoto.action.listener.OnMatchShowListener;
import com.zendator.galnoto.action.match.MatchPresenter;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;

/**
 * 已发生的邀约Activity
 */
public class ActionHistoryActivity extends BaseActivityWrapper implements MatchPresenter.Callback, OnMatchShowListener, OnMatchHideListener {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private View matchView;
    private ViewStub matchStub;
    private FrameLayout matchContainer;
    /**
     * Stays null until the first showMatch, so it also records whether matchStub has already been
     * inflated.
     */
    private MatchPresenter matchPresenter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_action_history;
    }

    @Override
    public final BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    public final void initView() {
        initBaseView();
        viewPager = findViewById(R.id.vpHistory);
        tabStrip = findViewById(R.id.vPagerStrip);
        matchView = findViewById(R.id.vMatch);
        matchStub = findViewById(R.id.vsMatch);
        matchContainer = findViewById(R.id.flMatch);
    }

    @Override
    public final void initEvent() {
        ActionHistoryPagerAdapter adapter = new ActionHistoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabStrip.setupWithViewPager(viewPager);
    }

    @Override
    public final void resetPager() {
        // The count check stops setCurrentItem from running on an empty adapter; getAdapter() is
        // only set once initEvent has run.
        if (viewPager.getAdapter().getCount() > 0) viewPager.setCurrentItem(0);
    }

    @Override
    public final void showMatch(RecommendMatchBean bean, ActionHistoryInfoBean info) {
        if (matchPresenter == null) {
            // A ViewStub can only be inflated once, and the null check on matchPresenter makes
            // sure this runs a single time.
            matchStub.inflate();
            matchPresenter = new MatchPresenter(this, this, matchContainer, this, this);
        }
        matchContainer.setVisibility(View.VISIBLE);
        matchPresenter.show(this, 4, bean, info);
        // matchView is made VISIBLE from the start callback, and its alpha rises to 1 over 600 ms
        // after a 300 ms delay; hideMatch puts alpha back to 0 so each show fades in again.
        matchView.animate().alpha(1.f).setStartDelay(300).setDuration(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                matchView.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    @Override
    public final void hideMatch() {
        // Resetting alpha here is what lets the next showMatch start its fade from fully
        // transparent.
        matchView.setAlpha(0.f);
        matchView.setVisibility(View.INVISIBLE);
        matchContainer.setVisibility(View.GONE);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initState(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        // While the overlay is showing, back asks the presenter to dismiss it instead of closing
        // the screen; if the presenter is still null, the key does nothing.
        if (matchContainer.getVisibility() == View.VISIBLE) {
            if (matchPresenter != null) {
                matchPresenter.dismiss();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPreDestroy() {
        super.onPreDestroy();
        if (matchPresenter != null) {
            // The controller exists only after a showMatch has built the presenter.
            matchPresenter.controller.release();
        }
    }
}
