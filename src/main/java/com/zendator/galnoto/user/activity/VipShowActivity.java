/*
 * Shows a swipeable five-page introduction to VIP benefits and opens on the page index passed in
 * the "vip_show_position" intent extra. initData reads that index. initView builds every page from
 * one layout and fills it from the profile held by GalnoToApplication. initEvent wires the clicks
 * and the page indicator. Inside the privilege window the tip is shown and the button states the
 * days left until vipTL. PageListAdapter only hands the prepared views to the ViewPager, so page
 * content is fixed once initView has run.
 */
package com.zendator.galnoto.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zendator.galnoto.R;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.views.ClickFeedbackTouchListener;
import com.zendator.galnoto.views.LongDotPagerPointer;

import app.format.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class VipShowActivity extends BaseActivityWrapper {

    private ViewPager viewPager;

    private LongDotPagerPointer pagerPointer;

    private Button actionButton;
    private TextView tipView;

    /**
     * Index of the page shown first. It is 0 when the extra is absent, so the pager then opens on
     * the first page.
     */
    private int startPosition;

    private void readExtras() {
        startPosition = getIntent().getIntExtra("vip_show_position", 0);
    }

    /**
     * startPosition has to be read by readExtras before this runs, or the pager opens at index 0.
     */
    @Override
    public final void initView() {
        bindViews();
        // Outside the privilege window the tip is hidden with INVISIBLE, which keeps its space in
        // the layout, and the button keeps the text its layout defines. Inside the window the
        // button text is formatted with the days TimeFormatter counts until vipTL.
        if (!GalnoToApplication.getInstance().getMyProfile().inSuperPrivilege()) {
            tipView.setVisibility(View.INVISIBLE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            actionButton.setText(String.format(getString(R.string.vip_show_one_use), TimeFormatter.INSTANCE.daysUntil(GalnoToApplication.getInstance().getMyProfile().getPrivilege().getVipTL())));
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // Each page is a separate inflation of the same layout because a view can sit in only one
        // parent. A null root returns the view unattached, so the adapter can add it to the pager
        // later.
        View page1 = inflater.inflate(R.layout.layout_super_like, null);
        View page2 = inflater.inflate(R.layout.layout_super_like, null);
        View page3 = inflater.inflate(R.layout.layout_super_like, null);
        View page4 = inflater.inflate(R.layout.layout_super_like, null);
        View page5 = inflater.inflate(R.layout.layout_super_like, null);

        // Page 1 only gets new content text; its title and image stay as the layout defines them.
        TextView page1Content = page1.findViewById(R.id.tvContent);
        page1Content.setText(getString(R.string.vip_show_one_content, GalnoToApplication.getInstance().getVipContentArg()));

        TextView page2Title = page2.findViewById(R.id.tvTitle);
        page2Title.setText(getString(R.string.vip_show_two_title));
        TextView page2Content = page2.findViewById(R.id.tvContent);
        page2Content.setText(getString(R.string.vip_show_two_content));
        ImageView page2Image = page2.findViewById(R.id.imageView);
        page2Image.setImageResource(R.drawable.vip_show_two);

        TextView page3Title = page3.findViewById(R.id.tvTitle);
        page3Title.setText(getString(R.string.vip_show_three_title));
        TextView page3Content = page3.findViewById(R.id.tvContent);
        page3Content.setText(getString(R.string.vip_show_three_content));
        ImageView page3Image = page3.findViewById(R.id.imageView);
        page3Image.setImageResource(R.drawable.vip_show_three);

        TextView page4Title = page4.findViewById(R.id.tvTitle);
        page4Title.setText(getString(R.string.vip_show_four_title));
        TextView page4Content = page4.findViewById(R.id.tvContent);
        page4Content.setText(String.format(getString(R.string.vip_show_four_content), GalnoToApplication.getInstance().getVipContentArg()));
        ImageView page4Image = page4.findViewById(R.id.imageView);
        // The male image is used when preferGender is 0, or when preferGender is neither 0 nor 1
        // and the user's own gender is 1; otherwise the female image is used. For example,
        // preferGender 2 with user gender 1 gives male, preferGender 2 with user gender 0 gives
        // female, and preferGender 1 always gives female.
        if (GalnoToApplication.getInstance().getMyProfile().getPreference().getPreferGender() == 0) {
            page4Image.setImageResource(R.drawable.vip_show_four_male);
        } else if (GalnoToApplication.getInstance().getMyProfile().getPreference().getPreferGender() != 1 && GalnoToApplication.getInstance().getMyProfile().getUser().getGender() == 1) {
            page4Image.setImageResource(R.drawable.vip_show_four_male);
        } else {
            page4Image.setImageResource(R.drawable.vip_show_four_female);
        }


        TextView page5Title = page5.findViewById(R.id.tvTitle);
        page5Title.setText(getString(R.string.vip_show_five_title));
        TextView page5Content = page5.findViewById(R.id.tvContent);
        page5Content.setText(R.string.vip_show_five_content);
        ImageView page5Image = page5.findViewById(R.id.imageView);
        // Same choice as page 4 but with the page 5 drawables, so both branches must be kept in
        // step.
        if (GalnoToApplication.getInstance().getMyProfile().getPreference().getPreferGender() == 0) {
            page5Image.setImageResource(R.drawable.vip_show_five_male);
        } else if (GalnoToApplication.getInstance().getMyProfile().getPreference().getPreferGender() != 1 && GalnoToApplication.getInstance().getMyProfile().getUser().getGender() == 1) {
            page5Image.setImageResource(R.drawable.vip_show_five_male);
        } else {
            page5Image.setImageResource(R.drawable.vip_show_five_female);
        }

        // The list order defines page indexes 0 to 4, which are the values vip_show_position
        // refers to.
        List<View> pageViewList = new ArrayList<>();
        pageViewList.add(page1);
        pageViewList.add(page2);
        pageViewList.add(page3);
        pageViewList.add(page4);
        pageViewList.add(page5);

        PageListAdapter adapter = new PageListAdapter(pageViewList);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the index applies to real pages. ViewPager clamps an index
        // outside 0..4 to the nearest valid page.
        viewPager.setCurrentItem(startPosition);
    }

    @Override
    public final BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_vip_show;
    }

    @Override
    public final void initData() {
        readExtras();
    }

    @Override
    public final void initState(Bundle savedInstanceState) {

    }

    private void bindViews() {
        viewPager = findViewById(R.id.viewPager);
        pagerPointer = findViewById(R.id.pagerPointer);
        actionButton = findViewById(R.id.actionButton);
        tipView = findViewById(R.id.tipView);
    }

    @Override
    public final void initEvent() {
        setClickListeners(tipView, actionButton);
        actionButton.setOnTouchListener(new ClickFeedbackTouchListener());
        // The indicator is bound to viewPager here, so bindViews must already have assigned
        // viewPager.
        pagerPointer.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        v.getId();
        super.onClick(v);
    }

    /**
     * Serves a fixed list of prebuilt pages instead of creating views per position.
     * instantiateItem adds the stored view and returns that same view as the page key, so
     * isViewFromObject can compare by identity. destroyItem only detaches the view, which stays in
     * the list with its state and is reused when the page comes back.
     */
    static final class PageListAdapter extends PagerAdapter {

        private List<View> pages;

        public PageListAdapter(List<View> pages) {
            this.pages = pages;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
