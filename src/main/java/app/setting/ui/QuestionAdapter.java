/*
 * Renders a help answer as a flat list of styled text rows, one row per QuestionContentBean.
 * getItemViewType maps each bean's type string to title, header, link or plain content.
 * onCreateViewHolder builds a bare TextView, and the holder styles it once for its type. bind then
 * fills in the text, link clicks and gender-based visibility each time the row is shown. Clicking
 * a usable link row passes its adapter position to the IndexListener.
 */
package app.setting.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.gesture.fling.IndexListener;
import app.util.CollectionUtils;
import app.util.ScreenMetrics;

import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.setting.bean.QuestionContentBean;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private IndexListener listener;
    /**
     * Raw list of QuestionContentBean. When it is null or empty, no rows show.
     */
    private List questions;
    /**
     * View-type ids returned by getItemViewType and checked in the holder's constructor.
     */
    private final int TYPE_TITLE = 0;
    private final int TYPE_HEADER = 1;
    private final int TYPE_CONTENT = 2;
    private final int TYPE_LINK = 3;
    /**
     * Paddings in pixels, converted from 20dp and 12dp with the application context when the
     * adapter is constructed.
     */
    private final int horizontalPadding = ScreenMetrics.INSTANCE.dpToPx(GalnoToApplication.getInstance(), 20.0f);
    private final int verticalPadding = ScreenMetrics.INSTANCE.dpToPx(GalnoToApplication.getInstance(), 12.0f);

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        /**
         * View type fixed when the holder is created. bind uses it to decide whether the row can
         * act as a link.
         */
        private int type;

        public QuestionViewHolder(View view, int i) {
            super(view);
            this.textView = (TextView) view;
            // Every type gets 3dp of extra line spacing (in pixels) with a multiplier of 1.0.
            this.textView.setLineSpacing(ScreenMetrics.INSTANCE.dpToPx(QuestionAdapter.this.context, 3.0f), 1.0f);
            this.textView.setLetterSpacing(0.03f);
            this.type = i;
            // Only the title puts the 12dp value on top. The other types use the 20dp value on the
            // top and both sides, and no type has bottom padding.
            if (i == QuestionAdapter.this.TYPE_TITLE) {
                this.textView.setTextColor(ContextCompat.getColor(QuestionAdapter.this.context, 2131100637));
                this.textView.setTextSize(28.0f);
                this.textView.getPaint().setFakeBoldText(true);
                textView.setPadding(QuestionAdapter.this.horizontalPadding, QuestionAdapter.this.verticalPadding, QuestionAdapter.this.horizontalPadding, 0);
            } else if (i == QuestionAdapter.this.TYPE_HEADER) {
                this.textView.setTextColor(ContextCompat.getColor(QuestionAdapter.this.context, 2131100637));
                this.textView.setTextSize(16.0f);
                textView.setPadding(QuestionAdapter.this.horizontalPadding, QuestionAdapter.this.horizontalPadding, QuestionAdapter.this.horizontalPadding, 0);
                this.textView.getPaint().setFakeBoldText(true);
            } else if (i != QuestionAdapter.this.TYPE_LINK) {
                this.textView.setTextSize(16.0f);
                textView.setPadding(QuestionAdapter.this.horizontalPadding, QuestionAdapter.this.horizontalPadding, QuestionAdapter.this.horizontalPadding, 0);
                this.textView.setTextColor(ContextCompat.getColor(QuestionAdapter.this.context, 2131100637));
            } else {
                textView.setPadding(QuestionAdapter.this.horizontalPadding, QuestionAdapter.this.horizontalPadding, QuestionAdapter.this.horizontalPadding, 0);
                this.textView.getPaint().setUnderlineText(true);
                this.textView.setTextSize(16.0f);
                this.textView.setTextColor(ContextCompat.getColor(QuestionAdapter.this.context, 2131100313));
            }
        }

        public void bind(int i, QuestionContentBean questionContentBean) {
            this.textView.setText(questionContentBean.getText());
            // Holders are recycled, so the tag and listener are cleared for every row that is not
            // a usable link. Without that, a former link row would stay clickable. A link row with
            // an empty link is shown but cannot be clicked.
            if (this.type == QuestionAdapter.this.TYPE_LINK && !TextUtils.isEmpty(questionContentBean.getLink())) {
                this.textView.setTag(Integer.valueOf(i));
                this.textView.setOnClickListener(QuestionAdapter.this);
            } else {
                this.textView.setTag(null);
                this.textView.setOnClickListener(null);
            }
            // a non-negative gender limits the item to users of that gender
            if (questionContentBean.getGender() >= 0) {
                // Visibility 8 is View.GONE, so a mismatching row takes no space but still counts
                // as a position. For example, bean gender 1 and user gender 0 hide the row, while
                // bean gender -1 takes the else branch and shows it.
                this.textView.setVisibility(RuntimeRegistry.INSTANCE.getLazyAccountId().getRuntimeStateReader().getUser().getGender() != questionContentBean.getGender() ? 8 : 0);
            } else {
                // Explicit reset, because a recycled holder may have been set to GONE before.
                this.textView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(this.questions)) {
            return 0;
        }
        return this.questions.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Matching is case-sensitive, and any unknown type string renders as content.
        String type = ((QuestionContentBean) this.questions.get(i)).getType();
        type.hashCode();
        if (type.equals("header")) {
            return this.TYPE_HEADER;
        }
        if (type.equals("link")) {
            return this.TYPE_LINK;
        }
        if (type.equals("title")) {
            return this.TYPE_TITLE;
        }
        return this.TYPE_CONTENT;
    }

    /**
     * The position maps directly to the list index, since this adapter has no header row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((QuestionViewHolder) viewHolder).bind(i, (QuestionContentBean) this.questions.get(i));
    }

    @Override
    public void onClick(View view) {
        // The tag is the adapter position set in bind, and only usable link rows have one.
        int intValue = ((Integer) view.getTag()).intValue();
        IndexListener indexListener = this.listener;
        if (indexListener != null) {
            indexListener.onIndexSelected(intValue);
        }
    }

    public QuestionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each row is a bare TextView that fills the width and wraps its content height. All
        // styling comes from the holder.
        TextView textView = new TextView(this.context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new QuestionViewHolder(textView, i);
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller has to trigger the refresh.
     */
    public void setQuestions(List list) {
        this.questions = list;
    }

    public void setOnItemClickListener(IndexListener indexListener) {
        this.listener = indexListener;
    }
}
