/*
 * Feeds a view pager two fragment pages and their titles. Position 0 builds a LikeTodayFragment,
 * and any other position builds a PassTodayFragment through its factory with a null argument.
 * Titles come from the application's string resources, so the adapter needs no context of its own.
 */
package com.zendator.galnoto.action.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.recommend.fragment.LikeTodayFragment;
import com.zendator.galnoto.recommend.fragment.PassTodayFragment;

/**
 * The action history's two tabs: the users liked lately (position 0) and those passed (1).
 */
public class ActionHistoryPagerAdapter extends FragmentStatePagerAdapter {

    public ActionHistoryPagerAdapter(FragmentManager fm) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint calls on the pages rather
        // than capping the lifecycle of pages that are off screen.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return GalnoToApplication.getInstance().getString(position == 0
                ? R.string.action_history_like_recent : R.string.action_history_pass_recent);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls through to the pass page.
        if (position == 0) {
            return new LikeTodayFragment();
        }
        return PassTodayFragment.Companion.newInstance(null);
    }
}
