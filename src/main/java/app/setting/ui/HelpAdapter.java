/*
 * Backs the help screen's RecyclerView with a header row, one row per help category and a footer
 * row. The header shifts every item by one, so adapter position p shows helpItems[p-1]. Each item
 * row stores that index as its tag, and onClick passes the tag to the IndexListener. The header
 * and footer children are wired to clickListener only when their views are created, so
 * setClickListener has to run before the list is laid out.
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

import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.setting.bean.HelpInfoBean;
import com.zendator.galnoto.setting.bean.HelpQuestionInfoBean;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * Raw list of HelpInfoBean. When it is null or empty, the header and footer still show.
     */
    private List helpItems;
    private IndexListener listener;
    private View.OnClickListener clickListener;

    /**
     * Row for one help category: the title comes from the bean's type and the subtitle from its
     * first question's title.
     */
    class HelpItemViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private TextView titleView;

        public HelpItemViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(2131365374);
            this.contentView = (TextView) view.findViewById(2131364607);
            // Every item row uses the adapter as its click handler, and the row's tag tells the
            // rows apart.
            view.setOnClickListener(HelpAdapter.this);
        }

        public void bind(int i, HelpInfoBean helpInfoBean) {
            this.titleView.setText(helpInfoBean.getType());
            // The tag is the index into helpItems (the position minus one), which onClick casts
            // back to Integer.
            this.itemView.setTag(Integer.valueOf(i));
            List question = helpInfoBean.getQuestion();
            // A category with no questions gets an explicitly empty subtitle, which clears text
            // left over from a recycled row.
            if (!CollectionUtils.isEmpty(question)) {
                this.contentView.setText(((HelpQuestionInfoBean) question.get(0)).getTitle());
            } else {
                this.contentView.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows: the header at position 0 and the footer at the last position. For
        // example, 3 items give 5 rows, with the items at positions 1 to 3.
        if (CollectionUtils.isEmpty(this.helpItems)) {
            return 2;
        }
        return this.helpItems.size() + 2;
    }

    @Override
    public int getItemViewType(int i) {
        // Type 2 is the header, 1 the footer and 0 an item row. onCreateViewHolder switches on the
        // same numbers.
        if (i == 0) {
            return 2;
        }
        return i == getItemCount() - 1 ? 1 : 0;
    }

    /**
     * Only swaps the list. The caller has to notify the RecyclerView.
     */
    public void setHelpItems(List list) {
        this.helpItems = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The header and footer holders are anonymous and need no binding.
        if (viewHolder instanceof HelpItemViewHolder) {
            ((HelpItemViewHolder) viewHolder).bind(i - 1, (HelpInfoBean) this.helpItems.get(i - 1));
        }
    }

    @Override
    public void onClick(View view) {
        // Only item rows register this adapter as their listener, and bind gives each of them an
        // Integer tag.
        int intValue = ((Integer) view.getTag()).intValue();
        IndexListener indexListener = this.listener;
        if (indexListener != null) {
            indexListener.onIndexSelected(intValue);
        }
    }

    public HelpAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new HelpItemViewHolder(LayoutInflater.from(this.context).inflate(2131558682, viewGroup, false));
        }
        if (i == 2) {
            View inflate = LayoutInflater.from(this.context).inflate(2131558681, viewGroup, false);
            // The extra header view is made visible and wired only when isShe() is false.
            // Otherwise it keeps the visibility set in the layout.
            if (!RuntimeRegistry.INSTANCE.getLazyAccountId().getRuntimeStateReader().isShe()) {
                View findViewById = inflate.findViewById(2131363021);
                findViewById.setVisibility(View.VISIBLE);
                findViewById.setOnClickListener(this.clickListener);
            }
            return new RecyclerView.ViewHolder(inflate) {
            };
        }
        // Any other type, which is 1 in practice, builds the footer, and both of its clickable
        // children share clickListener.
        View inflate2 = LayoutInflater.from(this.context).inflate(2131558680, viewGroup, false);
        inflate2.findViewById(2131362547).setOnClickListener(this.clickListener);
        inflate2.findViewById(2131362549).setOnClickListener(this.clickListener);
        return new RecyclerView.ViewHolder(inflate2) {
        };
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setOnItemClickListener(IndexListener indexListener) {
        this.listener = indexListener;
    }
}
