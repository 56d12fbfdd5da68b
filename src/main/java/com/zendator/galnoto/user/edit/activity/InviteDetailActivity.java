package com.zendator.galnoto.user.edit.activity;

import android.content.Intent;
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

import com.zendator.library.Utils.ScreenUtils;
import com.zendator.library.image.loader.ImageLoader;
import com.zendator.galnoto.R;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.setting.activity.HelpQuestionsActivity;
import com.zendator.galnoto.share.sender.MessageSender;
import com.zendator.galnoto.tools.DateUtils;
import com.zendator.galnoto.user.model.InviteModel;
import com.zendator.galnoto.user.presenter.InvitePresenter;
import com.zendator.galnoto.user.view.InviteView;
import com.zendator.galnoto.views.DialogHelper;

/**
 * Screen showing the user's invite progress: VIP title, up to three invitee avatars, remaining VIP
 * days, registered count and the invitee list. Every cast of presenter to InvitePresenter holds
 * because createPresenter always returns one.
 */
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
    public final void initViews() {
        initSystemBars();

        helpText = (TextView) findViewById(R.id.tvInviteHelp);
        howLayout = (LinearLayout) findViewById(R.id.llInviteHow);
        shareButton = (Button) findViewById(R.id.btnInviteShare);
        vipTitle = (TextView) findViewById(R.id.tvVipAvailableTitle);
        // Shows a count of 0 until refreshViews replaces it with the real count and the highlight
        // spans.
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
        // The presenter owns the adapter, so the list fills as the presenter updates it.
        inviteList.setAdapter(((InvitePresenter) presenter).adapter);
    }

    @Override
    public final void bindListeners() {
        setClickListeners(helpText, howLayout, shareButton);

        // Load the next page once the list is scrolled to the bottom
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, sx, sy, osx, osy) -> {
            // canScrollVertically(1) is false once nothing remains below. The listener runs on
            // every scroll change, so each further change at the bottom calls loadMore again.
            if (!v.canScrollVertically(1)) {
                ((InvitePresenter) presenter).loadMore(R.id.rvInvite);
            }
        });
    }

    @Override
    public final void loadInvites() {
        InvitePresenter presenter = (InvitePresenter) this.presenter;
        presenter.view.showLoading();

        // The model keeps the page as a long and it is narrowed to int here. The same page number
        // goes to the callback, so the response is tied to the page it asked for.
        int actPage = (int) (long) ((InviteModel) presenter.model).page;
        ((InviteModel) presenter.model).loadInvites(actPage, new InvitePresenter.PageCallback(presenter, actPage));
        ((InvitePresenter) this.presenter).requestInviteInfo();
    }

    @Override
    public final void initData() {
    }

    @Override
    public final BaseMvpPresenter createPresenter() {
        // This activity is passed as each of the three constructor arguments.
        return new InvitePresenter(this, this, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_invite_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The share button and the "how" row both open the same share window.
            case R.id.btnInviteShare:
            case R.id.llInviteHow:
                DialogHelper.getInstance();
                showImportantWindow(DialogHelper.createShareWindow(this, this, (title, content) -> {
                    share(title, content);
                }));
                break;

            case R.id.tvInviteHelp:
                Intent intent = new Intent(this, HelpQuestionsActivity.class);
                // helpInfo must be non-null before the help text is tapped. The questions and the
                // title travel as extras under these two keys.
                intent.putParcelableArrayListExtra("help_questions", ((InvitePresenter) presenter).helpInfo.getQuestion());
                intent.putExtra("key_title", ((InvitePresenter) presenter).helpInfo.getType());
                startActivity(intent);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    private void share(String title, String content) {
        MessageSender.getInstance(this).send(this, this, title, content);
    }

    @Override
    public final void refreshViews() {
        InvitePresenter presenter = (InvitePresenter) this.presenter;
        // Three is the number of avatar slots. A null avatar list counts as zero, so one avatar
        // gives 2 and more than three gives a negative count.
        int canAddCount = 3 - (((InviteModel) presenter.model).inviteInfo.getAvatar() == null ? 0
                : ((InviteModel) presenter.model).inviteInfo.getAvatar().size());
        String num = String.valueOf(canAddCount);
        long currentTimeMillis = System.currentTimeMillis();
        long vipTL = ((InviteModel) ((InvitePresenter) this.presenter).model).inviteInfo.getVipTL();
        // vipTL is compared with System.currentTimeMillis, so it is read as epoch milliseconds.
        boolean active = currentTimeMillis < vipTL;
        if (active) {
            String title = String.format(this.getString(R.string.invite_detail_vip_available_add), canAddCount);
            SpannableString sp = new SpannableString(title);
            // The span assumes the formatted number starts at character 5 of the "add" string. Its
            // length comes from num, so "12" is highlighted over 5 to 7.
            sp.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(this, R.color.mainPurple)), 5, 5 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(this, 26)), 5, 5 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            vipTitle.setText(sp);
        } else {
            String title = String.format(InviteDetailActivity.this.getString(R.string.invite_detail_vip_available_lock), canAddCount);
            SpannableString sp = new SpannableString(title);
            // The "lock" string puts the number at character 12, so the spans start there.
            sp.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(this, R.color.mainPurple)), 12, 12 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(this, 26)), 12, 12 + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            vipTitle.setText(sp);

        }

        // Slots fill in list order and each filled slot is disabled. Slots beyond the avatar count
        // keep their previous state.
        if (((InvitePresenter) this.presenter).getInviteAvatars() != null && !((InvitePresenter) this.presenter).getInviteAvatars().isEmpty()) {
            int size = ScreenUtils.dp2px(this, 32);
            if (((InvitePresenter) this.presenter).getInviteAvatars().size() > 0) {
                ImageLoader.loadRoundImage(InviteDetailActivity.this, (String) ((InvitePresenter) this.presenter).getInviteAvatars().get(0), inviteOne, size);
                inviteOne.setEnabled(false);
            }

            if (((InvitePresenter) this.presenter).getInviteAvatars().size() >= 2) {
                ImageLoader.loadRoundImage(InviteDetailActivity.this, (String) ((InvitePresenter) this.presenter).getInviteAvatars().get(1), inviteTwo, size);
                inviteTwo.setEnabled(false);
            }

            if (((InvitePresenter) this.presenter).getInviteAvatars().size() >= 3) {
                ImageLoader.loadRoundImage(InviteDetailActivity.this, (String) ((InvitePresenter) this.presenter).getInviteAvatars().get(2), inviteThree, size);
                inviteThree.setEnabled(false);
            }
        }

        availableDay.setText(String.valueOf(DateUtils.getRemainingDays(((InviteModel) ((InvitePresenter) this.presenter).model).inviteInfo.getVipTL())));

        registeredSize.setText(String.valueOf(((InviteModel) ((InvitePresenter) this.presenter).model).inviteInfo.getInviteNum()));

        InvitePresenter presenter2 = (InvitePresenter) this.presenter;
        // Emptiness is judged from inviteInfo's invitee list, not from the adapter. A null list
        // counts as empty.
        boolean empty = ((InviteModel) presenter2.model).inviteInfo.getInvitee() == null
                || ((InviteModel) presenter2.model).inviteInfo.getInvitee().isEmpty();
        if (empty) {
            inviteList.setVisibility(View.GONE);
            emptyGroup.setVisibility(View.VISIBLE);
        } else {
            inviteList.setVisibility(View.VISIBLE);
            emptyGroup.setVisibility(View.GONE);
        }
    }
}
