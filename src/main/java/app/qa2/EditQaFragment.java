/*
 * Lists question-and-answer items through OwnMakeQaPresenter, which is built with the host
 * activity and this fragment passed twice. initParams finds the list and the empty-state group in
 * the root view, gives the list a vertical LinearLayoutManager and hands it to registerLoadMore,
 * and initListeners then starts loading with initOwnMakeQa. The QaView callbacks either swap the
 * list for the empty group or send an id, question and answer hint back to the host activity.
 */
package app.qa2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.R;
import com.zendator.galnoto.base.mvp.BaseMvpFragment;

import java.util.ArrayList;

import app.quest.QaView;

import com.zendator.galnoto.user.edit.presenter.OwnMakeQaPresenter;

/**
 * 用户已经捏过的问答
 */
public class EditQaFragment extends BaseMvpFragment<OwnMakeQaPresenter>
        implements QaView {
    private RecyclerView recyclerView;
    private Group group;

    public EditQaFragment() {
    }

    /**
     * Stores the add flag and the question list in the arguments bundle under fixed keys.
     */
    public static EditQaFragment newInstance(ArrayList<String> qas, boolean showAdd) {
        EditQaFragment fragment = new EditQaFragment();
        Bundle args = new Bundle();
        args.putBoolean("edit_qa_own_make_can_add", showAdd);
        args.putStringArrayList("edit_qa_own_showed", qas);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_qa;
    }

    @Override
    protected void initParams(Bundle bundle) {
        recyclerView = getRootView().findViewById(R.id.edit_qa_fragment_list);
        group = getRootView().findViewById(R.id.edit_qa_fragment_empty_group);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        getPresenter().registerLoadMore(recyclerView);
    }

    @Override
    protected OwnMakeQaPresenter createPresenter() {
        return new OwnMakeQaPresenter(getActivity(), this, this);
    }

    @Override
    protected void initViews(Bundle bundle) {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initListeners(Bundle bundle) {
        getPresenter().initOwnMakeQa();
    }

    @Override
    public void showEmptyState(){
        recyclerView.setVisibility(View.GONE);
        group.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQaResult(String updateId, String question, String answerHint){
        Intent intent = new Intent();
        intent.putExtra("edit_qa_id", updateId);
        intent.putExtra("own_qa_question", question);
        intent.putExtra("own_qa_answer", answerHint);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
