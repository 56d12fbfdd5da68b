/*
 * Collects a display name and birthday during sign-up and forwards them, with the login id and
 * token from the launching intent, to SignUpGenderActivity. The base class lifecycle hooks bind
 * the views in initView, read the intent extras in initState, and attach listeners in initEvent.
 * Tapping the birthday label hides the keyboard and opens a bottom date picker preset from the
 * current birthday. The Next button's enabled state depends on the name, the birthday and the
 * WeChat flag through refreshNextButton.
 */
package com.zendator.galnoto.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.zendator.framework.utils.DateUtils;
import parser.ValueParser;
import shared.common.app.user.listener.NameTextWatcher;
import shared.common.app.user.listener.BirthdaySelectListener;
import shared.common.app.widget.NoOpTouchListener;

import com.zendator.galnoto.R;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.views.BottomBirthDayView;

public class SignUpNameActivity extends BaseActivityWrapper {

    public EditText nameEdit;
    public TextView birthdayText;
    public TextView nextButton;
    /**
     * Selected birthday string, null until setBirthday stores one; createBirthdayPicker reads it
     * to preset the date, and refreshNextButton and the Next click read it too.
     */
    public String birthday;

    /**
     * Read from the login_from_wechat extra; when true the name may stay empty and accountGroup is
     * hidden.
     */
    public boolean fromWechat;
    public String loginId;
    public String loginToken;
    public Group accountGroup;

    /**
     * Static setter that stores the birthday on the given activity and returns the same value, so
     * a caller can assign and use it in one expression.
     */
    public static String setBirthday(SignUpNameActivity activity, String birthday) {
        activity.birthday = birthday;
        return birthday;
    }

    public static TextView getBirthdayText(SignUpNameActivity activity) {
        return activity.birthdayText;
    }

    @Override
    public void onAfterSuperCreate(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signup_name;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no intent, fromWechat stays false and loginId and loginToken stay null, so Next
        // forwards them as null extras.
        if (intent != null) {
            fromWechat = intent.getBooleanExtra("login_from_wechat", false);
            loginId = intent.getStringExtra("login_id");
            loginToken = intent.getStringExtra("login_token");
            // accountGroup is only assigned in initView, which runs before initState.
            if (fromWechat) {//hide accountGroup
                accountGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        nameEdit = findViewById(R.id.et_su_name);
        birthdayText = findViewById(R.id.tv_signup_birthday);
        nextButton = findViewById(R.id.tv_signup_next);
        accountGroup = findViewById(R.id.account_group);
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        // This screen uses no presenter, so the base class receives null here.
        return null;
    }

    @Override
    public void initEvent() {
        nextButton.setOnTouchListener(new NoOpTouchListener());
        setClickListeners(birthdayText, nextButton);
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_signup_birthday:
                // The keyboard is dismissed first so it does not stay open over the bottom picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showBottomView(createBirthdayPicker(this));
                break;
            case R.id.tv_signup_next:
                Intent intent = new Intent(SignUpNameActivity.this, SignUpGenderActivity.class);
                // The name is trimmed before it is sent, so surrounding spaces never reach the
                // next screen, while the birthday is passed exactly as stored.
                intent.putExtra("signup_name", nameEdit.getText().toString().trim());
                intent.putExtra("signup_birthday", birthday);
                intent.putExtra("login_id", loginId);
                intent.putExtra("login_token", loginToken);
                startActivity(intent);
                break;
        }
    }

    // A name is only required when not signing up through WeChat; a birthday is always required.
    public static void refreshNextButton(SignUpNameActivity activity) {
        activity.nextButton.setEnabled((activity.fromWechat || !TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())) && !TextUtils.isEmpty(activity.birthday));
    }

    public View createBirthdayPicker(Context context) {
        // With no birthday yet, year, month and day are all 0 and the picker receives setDate(0,
        // 0, 0); otherwise each part is taken from the stored string and parsed to an int.
        int year = TextUtils.isEmpty(birthday) ? 0 : ValueParser.INSTANCE.parseInt(DateUtils.INSTANCE.getYear(birthday));
        int month = TextUtils.isEmpty(birthday) ? 0 : ValueParser.INSTANCE.parseInt(DateUtils.INSTANCE.getMonth(birthday));
        int day = TextUtils.isEmpty(birthday) ? 0 : ValueParser.INSTANCE.parseInt(DateUtils.INSTANCE.getDay(birthday));
        BottomBirthDayView v = new BottomBirthDayView(context);
        v.setDate(year, month, day);
        // The listener is given this activity rather than the context argument.
        v.setBirthdaySelectListener(new BirthdaySelectListener(this));
        return v;
    }
}
