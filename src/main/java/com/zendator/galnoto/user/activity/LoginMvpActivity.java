/*
 * Login screen with a three-page image carousel, phone and wechat login buttons, and links to the
 * terms and privacy pages. Taps are forwarded to LoginPresenter, which calls back through the
 * ILoginView methods to show the loading dialog or the restore window, or to open the bind-phone,
 * phone-input or sign-up screens. Wechat login takes two steps: eventReceive stores the code
 * delivered on the "action_wechat_code" bus token and sets pendingWechatLogin, and onPreResume
 * then asks the presenter to log in. The bus listener is registered in initState and removed in
 * onPreDestroy.
 */
package com.zendator.galnoto.user.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.dialog.ProfileLoadingDialog;
import app.event.EventData;
import app.event.EventListener;
import app.event.bus.EventBus;
import app.util.NetworkUtils;
import com.zendator.library.permission.PermissionManager;
import com.zendator.galnoto.R;
import com.zendator.galnoto.account.activity.PhoneInputActivity;
import com.zendator.galnoto.account.activity.WxBindPhoneActivity;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.user.beans.LoginBean;
import com.zendator.galnoto.user.presenter.LoginPresenter;
import com.zendator.galnoto.user.view.ILoginView;
import com.zendator.galnoto.user.widget.UserImportantWindowProvider;
import com.zendator.galnoto.user.mvvm.views.LoginPasswordActivity;
import com.zendator.galnoto.views.ClickFeedbackTouchListener;
import com.zendator.galnoto.views.LongDotPagerPointer;
import com.zendator.galnoto.views.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginMvpActivity
        extends BaseActivityWrapper
        implements EventListener, ILoginView {
    private TextView agreementView, secretView;
    private View phoneLoginView, wechatLoginView;
    private ViewPager viewPager;
    private LongDotPagerPointer pagerPointer;

    /**
     * Set only by eventReceive and cleared on every onPreResume, so each received code triggers at
     * most one login request.
     */
    boolean pendingWechatLogin = false;

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        initBaseView();
        agreementView = (TextView) findViewById(R.id.tvAgreement);
        secretView = (TextView) findViewById(R.id.tvSecret);
        phoneLoginView = findViewById(R.id.flLoginPhone);
        wechatLoginView = findViewById(R.id.flLoginWechat);
        viewPager = (ViewPager) findViewById(R.id.vpImage);
        pagerPointer = (LongDotPagerPointer) findViewById(R.id.vPagerPointer);
        // 添加ViewPager的数据源，也就是一些view
        LayoutInflater inflater = LayoutInflater.from(this);
        // All three pages share one layout: the first keeps the layout's own images, while the
        // second and third swap in their own text and picture drawables.
        View page1 = inflater.inflate(R.layout.layout_login_image, null);
        View page2 = inflater.inflate(R.layout.layout_login_image, null);
        ((ImageView)page2.findViewById(R.id.ivLoginImageText)).setImageResource(R.drawable.login_image_text_two);
        ((ImageView)page2.findViewById(R.id.btnLoginImageImage)).setImageResource(R.drawable.login_image_image_two);
        View page3 = inflater.inflate(R.layout.layout_login_image, null);
        ((ImageView)page3.findViewById(R.id.ivLoginImageText)).setImageResource(R.drawable.login_image_text_three);
        ((ImageView)page3.findViewById(R.id.btnLoginImageImage)).setImageResource(R.drawable.login_image_image_three);
        List<View> list = new ArrayList<>();
        list.add(page1);
        list.add(page2);
        list.add(page3);
        //创建适配器
        LoginPagerAdapter adapter = new LoginPagerAdapter(list);
        //设置适配器
        viewPager.setAdapter(adapter);
        //检查微信是否安装，没安装则隐藏微信登录选项
        if (!NetworkUtils.INSTANCE.isAppInstalled(LoginMvpActivity.this, "com.tencent.mm")) {
            // The wechat option is hidden when no app with that package name is installed.
            wechatLoginView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initEvent() {
        // setClickListeners routes all four views to onClick; the touch listeners added next give
        // press feedback on the two login buttons.
        setClickListeners(agreementView, secretView, phoneLoginView, wechatLoginView);
        wechatLoginView.setOnTouchListener(new ClickFeedbackTouchListener());
        phoneLoginView.setOnTouchListener(new ClickFeedbackTouchListener());
        pagerPointer.setupWithViewPager(viewPager);
        phoneLoginView.setOnLongClickListener(this::onPhoneLoginLongPress);
    }

    /**
     * Opens password login and returns true, which consumes the long press so the ordinary click
     * on the phone button does not also fire.
     */
    private boolean onPhoneLoginLongPress(View view) {
        startActivity(new Intent(this, LoginPasswordActivity.class));
        return true;
    }

    @Override
    public final void initState(Bundle savedInstanceState) {
        EventBus.shared.register(new String[]{"action_wechat_code"}, this);
        // READ_PHONE_STATE is requested only on API 26 to 28, O inclusive and Q exclusive; both
        // result callbacks are empty, so granting or denying it does not change the login flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String[] permissions = {Manifest.permission.READ_PHONE_STATE};
            PermissionManager.getInstance().requestPermissions(this, permissions, 107, new PermissionManager.OnPermissionListener() {
                @Override
                public void onGranted(String[] grantedPermissions, int requestCode) {
                }

                @Override
                public void onDenied(String[] rejectedPermissions, int requestCode, boolean hand) {
                }
            });
        }
    }

    @Override
    public final BaseMvpPresenter createPresenter() {
        return new LoginPresenter(this, this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Phone login starts through the presenter's tryAliAuth; the phone input screen is
            // reached through jumpPhoneLogin, not directly from here.
            case R.id.flLoginPhone:
                ((LoginPresenter) getPresenter()).tryAliAuth();
                break;

            // Asks the presenter to begin wechat login; the login request itself is sent from
            // onPreResume once eventReceive has stored a code.
            case R.id.flLoginWechat:
                ((LoginPresenter) getPresenter()).wxLogin();
                break;

            case R.id.tvAgreement:
                // The terms and privacy pages open in WebActivity, which takes the address from
                // the "web_url" extra.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("web_url", "http://www.app-site.example/terms.html");
                startActivity(intent);
                break;

            case R.id.tvSecret:
                Intent privacyIntent = new Intent(this, WebActivity.class);
                privacyIntent.putExtra("web_url", "http://www.app-site.example/userSecrecy.html");
                startActivity(privacyIntent);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onPreDestroy() {
        super.onPreDestroy();

        // Removes the listener registered in initState, so the bus keeps no reference to a
        // destroyed activity.
        EventBus.shared.unregister(this);
    }

    @Override
    public void onPreResume() {
        super.onPreResume();
        if (pendingWechatLogin) {
            // 用微信返回的 code 请求登录
            ((LoginPresenter) getPresenter()).login();
        }
        // Cleared whether or not a login was sent, so later resumes without a new code do nothing.
        pendingWechatLogin = false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void eventReceive(String token, EventData message) {
        // Only this token is handled. message.payload must be a String, or the cast throws.
        if ("action_wechat_code".equals(token)) {
            String code = (String) message.getPayload();
            ((LoginPresenter) getPresenter()).saveWxCode(code);
            pendingWechatLogin = true;
        }
    }

    @Override
    public final void jumpMainPage(LoginBean bean) {
        // A successful login hands the bean to a loading dialog shown through this activity's
        // fragment manager; no activity is started here.
        new ProfileLoadingDialog(bean).showIn(getSupportFragmentManager());
    }

    @Override
    public final void showAccountCancellation(LoginBean bean) {
        // The restore window, as the login screen shows it: restoring the account logs it in.
        LoginPresenter presenter = (LoginPresenter) getPresenter();
        // A null access id is passed as an empty string. The presenter is fetched before the
        // window is built, and the callback calls restoreUser on it. The callback returns Unit
        // because the provider takes a Kotlin function.
        addImportantWindow(UserImportantWindowProvider.getInstance().createRestoreView(this, getImportantWindowContainer(),
                bean.getAccessId() == null ? "" : bean.getAccessId(), bean, restored -> {
                    presenter.restoreUser(restored);
                    return kotlin.Unit.INSTANCE;
                }));
    }

    @Override
    public final void jumpBindPhone(String token, String phone) {
        // This activity is not finished here, so leaving the next screen returns to login.
        Intent intent = new Intent(LoginMvpActivity.this, WxBindPhoneActivity.class);
        intent.putExtra("login_id", token);
        intent.putExtra("login_token", phone);
        startActivity(intent);
    }

    @Override
    public final void jumpPhoneLogin(boolean free) {
        Intent intent = new Intent(LoginMvpActivity.this, PhoneInputActivity.class);
        startActivity(intent);
    }

    @Override
    public final void jumpSignUp(LoginBean bean, boolean weichat) {
        // These three extras use the same keys that SignUpGenderActivity reads in its initData,
        // carrying the wechat flag and the bean's login id and token.
        Intent intent = new Intent(LoginMvpActivity.this, SheyGuideActivity.class);
        intent.putExtra("login_from_wechat", weichat);
        intent.putExtra("login_id", bean.getLoginId());
        intent.putExtra("login_token", bean.getLoginToken());
        startActivity(intent);
    }

    /**
     * Pager adapter over a fixed list of views. Each page object is the view itself, so
     * instantiateItem adds and returns it, isViewFromObject is an identity test, and destroyItem
     * removes that same view; a null list counts as zero pages.
     */
    static final class LoginPagerAdapter extends PagerAdapter {

        private List<View> pages;

        public LoginPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pages.get(position));
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public final int getCount() {
            if (pages == null) {
                return 0;
            } else {
                return pages.size();
            }
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
