/*
 * Shows the invite page: how many VIP invite slots remain, up to three invitee avatars, the VIP
 * days left, the registered-invite count and a paged list of invitees. initView binds the views
 * and gives the list the presenter's adapter, initEvent wires clicks and bottom-of-scroll paging,
 * and initState starts the first page load and then the invite-info request through
 * InvitePresenter. refreshViews reads the presenter's model and redraws everything that depends on
 * it, so the model's inviteInfo must be non-null before it runs. Clicks open either the share
 * window, whose chosen title and content go to MessageSender, or the help screen.
 */
package com.zendator.galnoto.user.edit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.format.TimeFormatter;
import app.util.ScreenMetrics;
import app.util2.ImageLoader;
import com.zendator.galnoto.R;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.setting.activity.HelpQuestionsActivity;
import com.zendator.galnoto.share.sender.MessageSender;
import com.zendator.galnoto.user.model.InviteModel;
import com.zendator.galnoto.user.presenter.InvitePresenter;
import com.zendator.galnoto.user.view.InviteView;
import com.zendator.galnoto.views.DialogHelper;

public class InviteDetailActivity extends BaseActivityWrapper implements InviteView {

    private TextView helpText;
    private LinearLayout howLayout;
    private Button shareButton;

    private TextView vipTitle;
    private ImageView inviteOne;
    private ImageView inviteTwo;
    private ImageView inviteThree;
    private TextView lockText;

    private NestedScrollView scrollView;
    private TextView availableDay;
    private TextView registeredSize;

    private RecyclerView inviteList;
    private Group emptyGroup;

    @Override
    public final void initView() {
        initSystemBars();

        helpText = (TextView) findViewById(R.id.tvInviteHelp);
        howLayout = (LinearLayout) findViewById(R.id.llInviteHow);
        shareButton = (Button) findViewById(R.id.btnInviteShare);
        vipTitle = (TextView) findViewById(R.id.tvVipAvailableTitle);
        // Shows a title with a count of 0 until refreshViews replaces it with the real count.
        vipTitle.setText(String.format(this.getString(R.string.invite_detail_vip_available_add), 0));
        inviteOne = (ImageView) findViewById(R.id.ivInviteOne);
        inviteTwo = (ImageView) findViewById(R.id.ivInviteTwo);
        inviteThree = (ImageView) findViewById(R.id.ivInviteThree);
        lockText = (TextView) findViewById(R.id.tvInviteLock);
        scrollView = (NestedScrollView) findViewById(R.id.svInvite);
        availableDay = (TextView) findViewById(R.id.tvAvailableDay);
        registeredSize = (TextView) findViewById(R.id.tvRegisteredSize);
        inviteList = (RecyclerView) findViewById(R.id.rvInvite);
        emptyGroup = (Group) findViewById(R.id.groupInviteEmpty);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        inviteList.setLayoutManager(manager);
        // The adapter is a field of the presenter, and the activity never fills the list itself.
        inviteList.setAdapter(((InvitePresenter) getPresenter()).adapter);
    }

    @Override
    public final void initEvent() {
        // onClick below handles the ids of these three views.
        setClickListeners(helpText, howLayout, shareButton);

        // Load the next page once the list is scrolled to the bottom
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, sx, sy, osx, osy) -> {
            // canScrollVertically(1) is false once the scroll view cannot move further down. The
            // test runs on every scroll change, so each change reported at the bottom calls
            // loadMore with the list's id.
            if (!v.canScrollVertically(1)) {
                ((InvitePresenter) getPresenter()).loadMore(R.id.rvInvite);
            }
        });
    }

    @Override
    public final void initState(Bundle savedInstanceState) {
        InvitePresenter presenter = (InvitePresenter) getPresenter();
        showLoading(false, null);

        // The model's page is narrowed to int. The same number goes both to loadInvites and into
        // the PageCallback, so the callback is built with the page being requested.
        int actPage = (int) presenter.getModel().page;
        presenter.getModel().loadInvites(actPage, new InvitePresenter.PageCallback(presenter, actPage));
        ((InvitePresenter) getPresenter()).requestInviteInfo();
    }

    @Override
    public final void initData() {
    }

    @Override
    public final BaseMvpPresenter createPresenter() {
        return new InvitePresenter(this, this, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_invite_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The share button and the how-to row fall through to the same share window. Its
            // callback passes the picked title and content to share.
            case R.id.btnInviteShare:
            case R.id.llInviteHow:
                showImportantWindow(DialogHelper.createShareWindow(this, this, (title, content) -> {
                    share(title, content);
                }), null);
                break;

            case R.id.tvInviteHelp:
                Intent intent = new Intent(this, HelpQuestionsActivity.class);
                // The help screen receives the presenter's helpInfo questions as a parcelable list
                // under "help_questions" and its type under "key_title". helpInfo must already be
                // set when this is tapped.
                intent.putParcelableArrayListExtra("help_questions", ((InvitePresenter) getPresenter()).helpInfo.getQuestion());
                intent.putExtra("key_title", ((InvitePresenter) getPresenter()).helpInfo.getType());
                startActivity(intent);
                break;

            default:
                // Any other id is handled by the base class.
                super.onClick(v);
                break;
        }
    }

    private void share(String title, String content) {
        MessageSender.getInstance(this).send(this, this, title, content);
    }

    @Override
    public final void refreshViews() {
        InvitePresenter presenter = (InvitePresenter) getPresenter();
        // Open slots are 3 minus the avatars in inviteInfo, and a null list counts as none. For
        // example, two avatars give 1, and an empty or null list gives 3.
        int canAddCount = 3 - (presenter.getModel().inviteInfo.getAvatar() == null ? 0
                : presenter.getModel().inviteInfo.getAvatar().size());
        String num = String.valueOf(canAddCount);
        long currentTimeMillis = System.currentTimeMillis();
        long vipTL = ((InviteModel) ((InvitePresenter) getPresenter()).getModel()).inviteInfo.getVipTL();
        // VIP counts as active while vipTL, compared in milliseconds with the current clock, is
        // still in the future.
        boolean active = currentTimeMillis < vipTL;
        if (active) {
            String title = String.format(this.getString(R.string.invite_detail_vip_available_add), canAddCount);
            SpannableString sp = new SpannableString(title);
            // The span starts at fixed character 5 of the formatted title and is as long as num,
            // so a count of 3 styles one character. It covers the number only if the string
            // resource puts the format argument at that position.
            sp.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(this, R.color.mainPurple)), 5, 5 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(ScreenMetrics.INSTANCE.spToPx(this, 26)), 5, 5 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            vipTitle.setText(sp);
        } else {
            String title = String.format(InviteDetailActivity.this.getString(R.string.invite_detail_vip_available_lock), canAddCount);
            SpannableString sp = new SpannableString(title);
            // Same colour and size styling for the locked title, except the span starts at fixed
            // character 12.
            sp.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(this, R.color.mainPurple)), 12, 12 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(ScreenMetrics.INSTANCE.spToPx(this, 26)), 12, 12 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            vipTitle.setText(sp);

        }

        // Avatars here come from getInviteAvatars, not from inviteInfo. The first three fill the
        // three image slots in order, and a slot past the list's size is left as it was.
        if (((InvitePresenter) getPresenter()).getInviteAvatars() != null && !((InvitePresenter) getPresenter()).getInviteAvatars().isEmpty()) {
            // 32dp is the image size, and half of it is passed along with it to loadProfileImage.
            int size = ScreenMetrics.INSTANCE.dpToPx(this, 32);
            if (((InvitePresenter) getPresenter()).getInviteAvatars().size() > 0) {
                ImageLoader.INSTANCE.loadProfileImage(inviteOne, InviteDetailActivity.this, ((InvitePresenter) getPresenter()).getInviteAvatars().get(0), null, size / 2, size);
                inviteOne.setEnabled(false);
            }

            if (((InvitePresenter) getPresenter()).getInviteAvatars().size() >= 2) {
                ImageLoader.INSTANCE.loadProfileImage(inviteTwo, InviteDetailActivity.this, ((InvitePresenter) getPresenter()).getInviteAvatars().get(1), null, size / 2, size);
                inviteTwo.setEnabled(false);
            }

            if (((InvitePresenter) getPresenter()).getInviteAvatars().size() >= 3) {
                ImageLoader.INSTANCE.loadProfileImage(inviteThree, InviteDetailActivity.this, ((InvitePresenter) getPresenter()).getInviteAvatars().get(2), null, size / 2, size);
                inviteThree.setEnabled(false);
            }
        }

        // Days left are computed by TimeFormatter from the same vipTL used for the active check
        // above.
        availableDay.setText(String.valueOf(TimeFormatter.INSTANCE.daysUntil(((InviteModel) ((InvitePresenter) getPresenter()).getModel()).inviteInfo.getVipTL())));

        registeredSize.setText(String.valueOf(((InvitePresenter) getPresenter()).getModel().inviteInfo.getInviteNum()));

        InvitePresenter presenter2 = (InvitePresenter) getPresenter();
        // The empty state depends on inviteInfo's invitee list, not on the adapter's contents. A
        // null or empty list shows the empty group in place of the RecyclerView.
        boolean empty = presenter2.getModel().inviteInfo.getInvitee() == null
                || presenter2.getModel().inviteInfo.getInvitee().isEmpty();
        if (empty) {
            inviteList.setVisibility(View.GONE);
            emptyGroup.setVisibility(View.VISIBLE);
        } else {
            inviteList.setVisibility(View.VISIBLE);
            emptyGroup.setVisibility(View.GONE);
        }
    }
}
