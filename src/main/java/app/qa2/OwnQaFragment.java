/*
 * Shows a vertical list whose adapter comes from QaPresenter, which is built with the host
 * activity and this fragment passed twice, and starts loadQaList from initListeners. Through
 * QaPickerView, onQaPicked returns a question and answer hint to the host activity as RESULT_OK
 * and closes it. openEditor launches InputAnswerActivity for one LocalQaV1Bean.
 */
package app.qa2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.R;
import com.zendator.galnoto.base.mvp.BaseMvpFragment;
import com.zendator.galnoto.user.edit.activity.InputAnswerActivity;
import com.zendator.galnoto.user.edit.beans.LocalQaV1Bean;

import app.quest.QaPickerView;

import user.edit.QaPresenter;

/**
 * 用户选择默认问答fragment
 */
public class OwnQaFragment extends BaseMvpFragment<QaPresenter>
                implements QaPickerView {
    private RecyclerView recyclerView;

    public OwnQaFragment() {
    }

    /**
     * Stores the flag under default_qa_is_female in the arguments bundle.
     */
    public static OwnQaFragment newInstance(boolean defaultQaIsFemale) {
        OwnQaFragment fragment = new OwnQaFragment();
        Bundle args = new Bundle();
        args.putBoolean("default_qa_is_female", defaultQaIsFemale);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_own_qa;
    }

    @Override
    protected void initParams(Bundle bundle) {
        recyclerView = getRootView().findViewById(R.id.own_qa_fragment_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is taken from the presenter, so the rows shown are whatever that adapter
        // holds, and this fragment only supplies the RecyclerView.
        recyclerView.setAdapter(getPresenter().getQaAdapter());
    }

    @Override
    protected QaPresenter createPresenter() {
        return new QaPresenter(getActivity(), this, this);
    }

    @Override
    protected void initViews(Bundle bundle) {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initListeners(Bundle bundle) {
        getPresenter().loadQaList();
    }

    @Override
    public void onQaPicked(String question, String answerHint){
        Intent intent = new Intent();
        intent.putExtra("own_qa_question", question);
        intent.putExtra("own_qa_answer", answerHint);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void openEditor(LocalQaV1Bean localQaV1Bean) {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, InputAnswerActivity.class);
        intent.putExtra("own_qa_question", localQaV1Bean.getQuestion());
        // getEdit() picks the key for the bean's answer text: true sends it as own_qa_answer and
        // false as own_qa_hint, so a bean with edit false and answer "x" carries only
        // own_qa_hint="x".
        if (localQaV1Bean.getEdit()) {
            intent.putExtra("own_qa_answer", localQaV1Bean.getAnswer());
        } else {
            intent.putExtra("own_qa_hint", localQaV1Bean.getAnswer());
        }
        // Request code 1 tags the result that returns to this fragment's onActivityResult.
        startActivityForResult(intent, 1);
    }
}
