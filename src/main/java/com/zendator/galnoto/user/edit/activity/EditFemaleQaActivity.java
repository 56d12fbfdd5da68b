/*
 * Shows one OwnQaFragment, created with true, as the only page of a ViewPager, backed by an
 * EditQaPresenter that receives this activity for both of its arguments. A click on the view with
 * id iv_back closes the activity, and other clicks go to the base class.
 */
package com.zendator.galnoto.user.edit.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zendator.galnoto.R;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;

import app.view4.LoadingController;
import contract.QaContractView;
import app.qa2.OwnQaFragment;
import user.edit.EditQaPresenter;

public class EditFemaleQaActivity extends BaseActivityWrapper<EditQaPresenter> implements QaContractView {

    private ViewPager viewPager;
    private OwnQaFragment qaFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_own_qa;
    }

    @Override
    protected void initView() {
        initSystemBars();
        viewPager = findViewById(R.id.view_pager);
        // getItem hands back whatever qaFragment holds when the pager asks. initData must
        // therefore run before the pager builds its page, or the pager receives null.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Fragment getItem(int position) {
                return qaFragment;
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // EditMaleQaActivity builds the same fragment with false; what the flag changes is decided
        // inside OwnQaFragment.
        qaFragment = OwnQaFragment.newInstance(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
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
