/*
 * Shows two pages in a ViewPager, an OwnQaFragment at position 0 and an EditQaFragment at position
 * 1, under two tab labels that each have an indicator view. Tapping a tab moves the pager through
 * onClick. The page change listener then recolors the labels and shows one indicator, so the tabs
 * follow the pager whether the user taps or swipes. Both fragments are built in initData from
 * values that the EditQaPresenter supplies.
 */
package com.zendator.galnoto.user.edit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zendator.galnoto.R;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;

import app.view4.LoadingController;
import contract.QaContractView;
import app.qa2.EditQaFragment;
import app.qa2.OwnQaFragment;
import user.edit.EditQaPresenter;

public class EditMaleQaActivity extends BaseActivityWrapper<EditQaPresenter> implements QaContractView {

    private ViewPager viewPager;
    private TextView firstTab;
    private TextView secondTab;
    private View firstIndicator;
    private View secondIndicator;

    private OwnQaFragment firstFragment;
    private EditQaFragment secondFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_qa;
    }

    @Override
    protected void initView() {
        initSystemBars();
        viewPager = findViewById(R.id.view_pager);
        firstTab = findViewById(R.id.ub_top_first);
        secondTab = findViewById(R.id.ub_top_second);
        firstIndicator = findViewById(R.id.view_top_first_indicator);
        secondIndicator = findViewById(R.id.view_top_second_indicator);

        // getItem returns the fragment fields that initData sets, so they are null if the pager
        // asks before that. Any position other than 0 gets the second fragment.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return firstFragment;
                } else {
                    return secondFragment;
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Example: position 1 gives the first tab text_color_4 and hides its indicator, and
            // gives the second tab text_color_1 with a visible indicator. INVISIBLE keeps the
            // hidden indicator's space, so the tab row does not shift. This runs on a change of
            // page and does not set how the tabs look before the first change.
            @Override
            public void onPageSelected(int position) {
                firstTab.setTextColor(getColorById(position == 0 ? R.color.text_color_1 : R.color.text_color_4));
                firstIndicator.setVisibility(position == 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
                secondTab.setTextColor(getColorById(position == 1 ? R.color.text_color_1 : R.color.text_color_4));
                secondIndicator.setVisibility(position == 1 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initEvent() {
        // Only the two tabs are registered here; onClick handles their ids.
        setClickListeners(firstTab, secondTab);
    }

    @Override
    protected void initData() {
        firstFragment = OwnQaFragment.newInstance(false);
        // getPresenter must already return the presenter from createPresenter at this point. The
        // second argument is true when getQaCount returns 3 or less: a count of 3 gives true, and
        // 4 gives false.
        secondFragment = EditQaFragment.newInstance(getPresenter().getShowedIds(), getPresenter().getQaCount() <= 3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ub_top_first:
                // Skips setCurrentItem when the tapped tab's page is already showing.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.ub_top_second:
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);
                }
                break;
            default:
                super.onClick(v);
        }
    }

    /** The page has no loading state view. */
    @Override
    public LoadingController getLoadingController() {
        return null;
    }

    @Override
    protected EditQaPresenter createPresenter() {
        return new EditQaPresenter(this, this);
    }

    @Override
    protected void initState(Bundle savedInstanceState) {

    }
}
