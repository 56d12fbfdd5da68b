/*
 * Shows a list of items in a RecyclerView, one inflated row per item with its text in a single
 * title view. Callers pass the list in through setItems, which redraws every row. Each element is
 * cast to CharSequence when its row is bound, so the list must hold text values. A tap on a row
 * reports the row's current adapter position to the listener set by setClickListener. A long tap
 * goes to the long-click listener when one is present.
 */
package agree.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.R;

import app.gesture.fling.IndexListener;
import app.gesture.fling.ViewIndexListener;

import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Raw list owned by the caller; a null list counts as empty in getItemCount.
     */
    private List items;
    private IndexListener clickListener;

    private ViewIndexListener longClickListener;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_preset_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items  == null ? 0 : items.size();
    }

    public List getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference and redraws all rows; later edits to that same list only
     * show after another notify call.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // Throws ClassCastException if the element at this position is not a CharSequence.
        holder.titleView.setText((CharSequence)items.get(position));
    }

    public void setClickListener(IndexListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_preset_title);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // The position is read at click time rather than captured at bind, so
                            // it stays right after rows move; RecyclerView can return NO_POSITION
                            // (-1) while an update is pending.
                            clickListener.onIndexSelected(getAdapterPosition());
                        }
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            int position = (int)v.getTag();
                            longClickListener.onViewIndex(v, position);
                            // Returning true consumes the long press, so no ordinary click follows
                            // it.
                            return true;
                        }
                        return false;
                    }
                });
        }
    }
}
