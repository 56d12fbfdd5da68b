/*
 * Shows one help category's questions under a header row titled from setHeaderTitle. Position 0 is
 * the header (type 1), and positions from 1 onward map to questions[position-1] (type 2). Each
 * question row tags itself with that list index so onClick can report it to the IndexListener. The
 * header text is written only when its view is created and is never rebound, so setHeaderTitle has
 * to run before the list first lays out.
 */
package app.setting.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gesture.fling.IndexListener;
import app.util.CollectionUtils;

import com.zendator.galnoto.setting.bean.HelpQuestionInfoBean;

import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private String headerTitle;
    private IndexListener listener;
    /**
     * Raw list of HelpQuestionInfoBean. When it is null or empty, only the header shows.
     */
    private List questions;

    class QuestionItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public QuestionItemViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(2131365374);
            view.setOnClickListener(QuestionListAdapter.this);
        }

        public void bind(int index, HelpQuestionInfoBean helpQuestionInfoBean) {
            this.titleView.setText(helpQuestionInfoBean.getTitle());
            // The tag is the question's list index, not its adapter position, and onClick passes
            // it on unchanged.
            this.itemView.setTag(Integer.valueOf(index));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. For example, 4 questions give 5 rows, with the questions
        // at positions 1 to 4.
        if (CollectionUtils.isEmpty(this.questions)) {
            return 1;
        }
        return this.questions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    public void setOnItemClickListener(IndexListener indexListener) {
        this.listener = indexListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header holder is anonymous and is skipped, since it needs no binding.
        if (viewHolder instanceof QuestionItemViewHolder) {
            ((QuestionItemViewHolder) viewHolder).bind(position - 1, (HelpQuestionInfoBean) this.questions.get(position - 1));
        }
    }

    @Override
    public void onClick(View view) {
        // Only question rows use this adapter as their click listener, and bind sets their tag.
        int index = ((Integer) view.getTag()).intValue();
        IndexListener indexListener = this.listener;
        if (indexListener != null) {
            indexListener.onIndexSelected(index);
        }
    }

    public QuestionListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            // Header text is read from headerTitle here once, so a later setHeaderTitle does not
            // reach a header that already exists.
            View headerView = LayoutInflater.from(this.context).inflate(2131558681, viewGroup, false);
            ((TextView) headerView.findViewById(2131365374)).setText(this.headerTitle);
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        View questionView = LayoutInflater.from(this.context).inflate(2131558682, viewGroup, false);
        return new QuestionItemViewHolder(questionView);
    }

    public void setQuestions(List list) {
        this.questions = list;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }
}
