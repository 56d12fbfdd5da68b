/*
 * Lists help questions read from the intent, under a header built from the title extra. Tapping a
 * question opens HelpQaContentActivity with that question's content list and title, using request
 * code 1014. When that page comes back with RESULT_OK, this activity finishes too, so closing the
 * content page closes both pages.
 */
package com.zendator.galnoto.setting.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.setting.bean.HelpQuestionInfoBean;

import app.setting.ui.QuestionListAdapter;
import app.gesture.fling.IndexListener;

import java.util.ArrayList;

public class HelpQuestionsActivity extends BaseActivityWrapper implements IndexListener {
    private ArrayList helpQuestions;
    private String title;

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 2131558678;
    }

    @Override
    public void onIndexSelected(int position) {
        // position indexes helpQuestions directly; it throws IndexOutOfBoundsException if it does
        // not fit that list.
        HelpQuestionInfoBean helpQuestionInfoBean = (HelpQuestionInfoBean) this.helpQuestions.get(position);
        Intent intent = new Intent(this, HelpQaContentActivity.class);
        // The keys "help_content" and "key_title" must match those that
        // HelpQaContentActivity.initData reads.
        intent.putParcelableArrayListExtra("help_content", helpQuestionInfoBean.getContent());
        intent.putExtra("key_title", helpQuestionInfoBean.getTitle());
        // 1014 is the request code that onActivityResult checks before it finishes.
        startActivityForResult(intent, 1014);
    }

    @Override
    protected void initData() {
        // If "help_questions" is missing, the adapter receives null.
        this.helpQuestions = getIntent().getParcelableArrayListExtra("help_questions");
        this.title = getIntent().getStringExtra("key_title");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initState(Bundle bundle) {
    }

    @Override
    protected void initView() {
        initBaseView();
        RecyclerView recyclerView = (RecyclerView) findViewById(2131363964);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        QuestionListAdapter questionListAdapter = new QuestionListAdapter(this);
        questionListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(questionListAdapter);
        questionListAdapter.setQuestions(this.helpQuestions);
        questionListAdapter.setHeaderTitle(this.title);
        questionListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Close the list as well when the content page was closed with its close button.
        if (resultCode == RESULT_OK && requestCode == 1014) {
            finish();
        }
    }
}
