/*
 * Lists question-and-answer pairs in a RecyclerView and colours every occurrence of each search
 * keyword in both texts. setData replaces the keywords and the list together and redraws all rows.
 * bindItem builds one SpannableStringBuilder per text, adds a red foreground span for each match,
 * and sets both on the row's two text views. The adapter is the click handler for every row:
 * bindItem stores the position as the row's tag, and onClick reads it back and reports it to the
 * IndexListener.
 */
package agree.list;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.gesture.fling.IndexListener;

import com.zendator.galnoto.R;
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean;

import java.util.List;

public class QuestionAnswerAdapter extends RecyclerView.Adapter<QuestionAnswerAdapter.QaViewHolder> implements View.OnClickListener{
    private Context context;
    private List<SampleQuestAnswerBean> items;
    private IndexListener clickListener;

    private String[] keywords;

    public QuestionAnswerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_answer_layout, parent, false);
        QaViewHolder itemViewHolder = new QaViewHolder(view);
        // One shared listener serves all rows; the row is identified by the tag set in bindItem,
        // not by the holder.
        view.setOnClickListener(this);
        return itemViewHolder;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The tag must already hold an Integer from bindItem; it is the position at the row's
            // last bind.
            int position = (int)v.getTag();
            clickListener.onIndexSelected(position);
        }
    }

    @Override
    public void onBindViewHolder(QaViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items  == null ? 0 : items.size();
    }

    public List<SampleQuestAnswerBean> getItems() {
        return items;
    }

    /**
     * Replacing both together keeps the highlight terms matched to the shown list; null or empty
     * keywords mean no highlighting.
     */
    public void setData(String[] keywords, List<SampleQuestAnswerBean> items) {
        this.keywords = keywords;
        this.items = items;
        notifyDataSetChanged();
    }

    public void bindItem(QaViewHolder holder, int position) {
        // Read back in onClick to tell which row was tapped.
        holder.itemView.setTag(position);
        String question = items.get(position).getQuestion();
        String answer = items.get(position).getAnswer();
        SpannableStringBuilder questIssueText = new SpannableStringBuilder(question);
        SpannableStringBuilder answIssueText = new SpannableStringBuilder(answer);

        // 高亮问题和答案中出现的所有关键词
        if (keywords != null && keywords.length != 0) {
            for (String keyword : keywords){
                // An empty keyword must be skipped: indexOf("") matches at every startIndex and
                // adding length 0 never moves on, so the loop would not end.
                if (keyword.isEmpty()) {
                    continue;
                }
                int startIndex = 0;
                // The scan resumes after each match, so matches never overlap: "aa" in "aaaa" gets
                // spans 0-2 and 2-4, and no span 1-3.
                while(question.indexOf(keyword, startIndex) >= 0){
                    // A new span object is made for each match, because setting one object again
                    // would move it instead of adding a second; EXCLUSIVE_EXCLUSIVE keeps the span
                    // from growing when text is inserted at its edges.
                    questIssueText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.face_verify_ui_color_red_highlight)),question.indexOf(keyword, startIndex),question.indexOf(keyword, startIndex)+keyword.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startIndex = question.indexOf(keyword, startIndex) + keyword.length();
                }

                int answerIndex = 0;
                // Same scan over the answer, with its own running index.
                while(answer.indexOf(keyword, answerIndex) >= 0){
                    answIssueText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.face_verify_ui_color_red_highlight)),answer.indexOf(keyword, answerIndex),answer.indexOf(keyword, answerIndex)+keyword.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    answerIndex = answer.indexOf(keyword, answerIndex) + keyword.length();
                }

            }
        }
        holder.questionView.setText(questIssueText);
        holder.answerView.setText(answIssueText);
    }

    public void setClickListener(IndexListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Static, so it keeps no reference to the adapter; both text views are looked up once, when
     * the holder is created.
     */
    public static class QaViewHolder extends RecyclerView.ViewHolder {
        private TextView questionView;
        private TextView answerView;

        public QaViewHolder(View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.item_preset_title);
            answerView = itemView.findViewById(R.id.item_preset_answer);
        }
    }
}
