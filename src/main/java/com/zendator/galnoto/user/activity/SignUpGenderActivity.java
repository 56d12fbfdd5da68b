/*
 * First sign-up step, where the user picks their own gender and then the gender they prefer before
 * moving on to the age step. Both radio groups report to onCheckedChanged. The first gender pick
 * animates in the preference section, the first preference pick animates in the next button, and
 * later picks only update the stored values. Tapping next registers for the "signup_age" bus token
 * and opens SignUpAgePreferActivity with the choices and the login values from the intent. When
 * that event arrives, this screen finishes, and the listener is dropped again in onPreStart and
 * onPreDestroy.
 */
package com.zendator.galnoto.user.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.event.EventData;
import app.event.EventListener;
import app.event.bus.EventBus;
import app.util.ScreenMetrics;
import com.zendator.galnoto.R;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.views.ClickFeedbackTouchListener;

public class SignUpGenderActivity
        extends BaseActivityWrapper
        implements RadioGroup.OnCheckedChangeListener, EventListener {
    private TextView nextButton;
    private RadioGroup genderGroup, preferGroup;
    private TextView preferTitle, genderTip;

    private String loginId, loginToken;
    private boolean fromWechat;
    /**
     * -1 means not chosen yet; gender uses 0 for male and 1 for female, and preferGender uses 0, 1
     * and 2 for male, female and both.
     */
    private int gender = -1;
    private int preferGender = -1;

    @Override
    public final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            loginId = intent.getStringExtra("login_id");
            loginToken = intent.getStringExtra("login_token");
            fromWechat = intent.getBooleanExtra("login_from_wechat", false);
        }
    }

    @Override
    public final void initView() {
        initBaseView();
        nextButton = (TextView) findViewById(R.id.tvNext);
        genderGroup = (RadioGroup) findViewById(R.id.rgGender);
        preferGroup = (RadioGroup) findViewById(R.id.rgGenderPrefer);
        preferTitle = (TextView) findViewById(R.id.tvPrefer);
        genderTip = (TextView) findViewById(R.id.tvGenderTip);
    }

    @Override
    public final void initState(Bundle savedInstanceState) {

    }

    @Override
    public final void initEvent() {
        nextButton.setOnTouchListener(new ClickFeedbackTouchListener());
        genderGroup.setOnCheckedChangeListener(this);
        preferGroup.setOnCheckedChangeListener(this);
        setClickListeners(nextButton);
    }

    @Override
    public final BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvNext) {
            // Registering on each tap lets the age screen's "signup_age" event close this one;
            // onPreStart removes the listener again when this screen comes back to the front.
            EventBus.shared.register(new String[]{"signup_age"}, this);
            Intent intent = new Intent(SignUpGenderActivity.this, SignUpAgePreferActivity.class);
            intent.putExtra("signup_gender", gender);
            intent.putExtra("signup_prefer_gender", preferGender);
            intent.putExtra("login_id", loginId);
            intent.putExtra("login_token", loginToken);
            intent.putExtra("login_from_wechat", fromWechat);
            startActivity(intent);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_signup_gender;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both groups share this handler, so the ids of both are matched here; a cleared group
        // reports -1, which falls to default and leaves the stored values as they are.
        switch (checkedId) {
            case R.id.rbMale:
                // The -1 test runs before the assignment, so the section animates in only on the
                // first choice, not when switching between male and female.
                if (gender == -1) {
                    showPreferSection();
                }
                gender = 0;
                break;

            case R.id.rbFemale:
                if (gender == -1) {
                    showPreferSection();
                }
                gender = 1;
                break;

            case R.id.rbPreferMale:
                if (preferGender == -1) {
                    animateNextButton();
                }
                preferGender = 0;
                // Only preference changes re-evaluate the button, so a gender change alone never
                // alters its enabled state.
                updateNextEnabled();
                break;

            case R.id.rbPreferFemale:
                if (preferGender == -1) {
                    animateNextButton();
                }
                preferGender = 1;
                updateNextEnabled();
                break;

            case R.id.rbPreferBoth:
                if (preferGender == -1) {
                    animateNextButton();
                }
                preferGender = 2;
                updateNextEnabled();
                break;

            default:
                break;
        }
    }

    private void showPreferSection() {
        genderTip.setTextColor(ActivityCompat.getColor(this, R.color.unRend));
        animateIn(preferTitle);
        animateIn(preferGroup);
    }

    private void animateNextButton() {
        animateIn(nextButton);
    }

    private void animateIn(View view) {
        // Slides the view in from one screen width to the right while fading it from transparent
        // to opaque, both over 1000 ms.
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", ScreenMetrics.INSTANCE.getScreenWidth(this), 0);
        translation.setDuration(1000);
        translation.start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alpha.setDuration(1000);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The view becomes visible only when the fade starts, so it keeps its earlier
                // visibility until the animation begins.
                view.setVisibility(View.VISIBLE);
            }
        });
        alpha.start();
    }

    private void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    private void updateNextEnabled() {
        setNextEnabled(gender >= 0 && preferGender >= 0);
    }

    @Override
    public void eventReceive(String token, EventData message) {
        // Any event finishes the screen; the only token this activity registers is "signup_age".
        finish();
    }

    @Override
    public void onPreStart() {
        super.onPreStart();
        // Removing the listener here keeps it active only while the next screen covers this one;
        // another tap on next registers it again.
        EventBus.shared.unregister(this);
    }

    @Override
    public void onPreDestroy() {
        super.onPreDestroy();
        EventBus.shared.unregister(this);
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }
}
