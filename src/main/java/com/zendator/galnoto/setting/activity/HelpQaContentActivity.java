/*
 * Shows the content of one help question as a list. initData reads the entries and the title from
 * the intent. initView puts a title entry first, removes entries whose gender does not match,
 * indents text and header entries, and hands the list to QuestionAdapter. Tapping a "link" entry
 * opens WebActivity. The close button finishes with RESULT_OK, which tells HelpQuestionsActivity
 * to finish as well. initView must run before initEvent, because mClose is only assigned in
 * initView.
 */
package com.zendator.galnoto.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;
import com.zendator.galnoto.setting.bean.QuestionContentBean;
import com.zendator.galnoto.views.ClickFeedbackTouchListener;
import com.zendator.galnoto.views.WebActivity;

import app.setting.ui.QuestionAdapter;
import app.gesture.fling.IndexListener;

import java.util.ArrayList;

public class HelpQaContentActivity extends BaseActivityWrapper implements IndexListener {
    private ArrayList helpContents;
    private TextView mClose;
    private String title;

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 2131558679;
    }

    @Override
    public void onIndexSelected(int position) {
        // position indexes the same list the adapter received, so index 0 is the title entry added
        // in initView. Entries of any type other than "link" do nothing when tapped.
        QuestionContentBean questionContentBean = (QuestionContentBean) this.helpContents.get(position);
        if ("link".equals(questionContentBean.getType())) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("web_url", questionContentBean.getLink());
            intent.putExtra("web_title", questionContentBean.getText());
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        // If the "help_content" extra is missing, helpContents is null and the add in initView
        // throws NullPointerException.
        this.helpContents = getIntent().getParcelableArrayListExtra("help_content");
        this.title = getIntent().getStringExtra("key_title");
    }

    @Override
    protected void initEvent() {
        this.mClose.setOnTouchListener(new ClickFeedbackTouchListener());
        setWrappedClickListeners(this.mClose);
    }

    @Override
    protected void initState(Bundle bundle) {
    }

    @Override
    protected void initView() {
        initBaseView();
        RecyclerView recyclerView = (RecyclerView) findViewById(2131363964);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        QuestionAdapter questionAdapter = new QuestionAdapter(this);
        questionAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(questionAdapter);
        this.mClose = (TextView) findViewById(2131364524);
        QuestionContentBean questionContentBean = new QuestionContentBean();
        questionContentBean.setText(this.title);
        questionContentBean.setType("title");
        // Put first, so the title row shows at the top.
        this.helpContents.add(0, questionContentBean);
        // Drop entries meant for the other gender and indent text and header paragraphs.
        for (int index = this.helpContents.size() - 1; index >= 0; index--) {
            QuestionContentBean item = (QuestionContentBean) this.helpContents.get(index);
            // An entry whose gender is negative is kept for everyone. An entry with gender 1 is
            // removed when the preview gender is 0. The inserted title entry never sets a gender,
            // so it is kept only if its default is negative or equals the preview gender.
            if (item.getGender() >= 0 && item.getGender() != RuntimeRegistry.INSTANCE.getLazyAccountId().getRuntimeStateReader().getUser().getPreviewGender()) {
                this.helpContents.remove(index);
            } else if ("text".equals(item.getType()) || "header".equals(item.getType())) {
                // Adds two ideographic spaces in front of the text. This changes the bean objects
                // themselves, so running initView twice on the same list would indent them twice.
                item.setText("　　" + item.getText());
            }
        }
        questionAdapter.setQuestions(this.helpContents);
        questionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // This is the id used for mClose, so only the close button finishes here; all other views
        // go to the base handler.
        if (view.getId() == 2131364524) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        super.onClick(view);
    }
}
