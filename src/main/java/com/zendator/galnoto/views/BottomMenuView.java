/*
 * Builds an action menu entirely in code: a rounded white card holding an optional title and
 * message followed by tappable rows, with an optional separate cancel button below the card.
 * Builder collects strings, resolving resource ids through its Context, and menu items. build()
 * creates the view and calls setData, which stores the values and immediately creates all children
 * through buildContent. Each row tap reports its MenuItem and index to the listener, and the
 * cancel button calls onCancel. The listener can be set after build(), because clicks read the
 * field only when they happen.
 */
package com.zendator.galnoto.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.zendator.library.Utils.DisplayUtils;
import com.zendator.galnoto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling lets long menus fit. Its single direct child is the topLayout that buildContent adds.
 */
public class BottomMenuView extends NestedScrollView {
    private String title;
    private String message;
    private String cancelText;
    private View customView;
    /**
     * setData keeps the list reference it is given. The position of each item is the index that
     * row clicks look up.
     */
    private List<MenuItem> items;
    private LinearLayout contentLayout;
    private TextView cancelButton;
    private OnBottomMenuItemClickListener listener;

    public BottomMenuView(@NonNull Context context) {
        super(context);
    }

    public BottomMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fields that are never set stay null. A null or empty title, message or cancel text leaves
     * that part out of the menu.
     */
    public static final class Builder
    {
        Context context;

        String title;

        String message;

        String cancelText;

        /**
         * Items appear as rows in the order they are added, and that order gives the position
         * passed to onItemClick.
         */
        List<MenuItem> items = new ArrayList<>();

        public Builder(Context context)
        {
            this.context = context;
        }

        public final Builder setTitle(int textRes) {
            title = context.getString(textRes);
            return this;
        }

        public final Builder setMessage(int textRes) {
            message = context.getString(textRes);
            return this;
        }

        public final Builder setCancelText(int textRes) {
            cancelText = context.getString(textRes);
            return this;
        }

        public final Builder addItem(int textRes) {
            MenuItem menuItem = new MenuItem(context.getString(textRes));
            items.add(menuItem);
            return this;
        }

        public final Builder addItem(String text) {
            MenuItem menuItem = new MenuItem(text);
            items.add(menuItem);
            return this;
        }

        public final Builder addHighlightedItem(int textRes) {
            MenuItem menuItem = new MenuItem(context.getString(textRes));
            // 1 marks a highlighted item
            menuItem.style = 1;
            items.add(menuItem);
            return this;
        }

        public final Builder addHighlightedItem(String text) {
            MenuItem menuItem = new MenuItem(text);
            menuItem.style = 1;
            items.add(menuItem);
            return this;
        }

        public final BottomMenuView build()
        {
            BottomMenuView bottomMenuView = new BottomMenuView(context);
            bottomMenuView.setData(title,message,items,cancelText);

            return bottomMenuView;
        }
    }

    /**
     * Children are created here, so all values must be supplied together rather than set one at a
     * time afterwards.
     */
    public final void setData(String title,String message,List<MenuItem> items,String cancelText)
    {
        this.title = title;
        this.message = message;
        this.items = items;
        this.cancelText = cancelText;
        buildContent();
    }

    public void setOnClickBottomMenuItemListener(OnBottomMenuItemClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * topLayout is vertical with 10dp padding on the sides and bottom but none on top. It holds
     * the card first and then the optional cancel button. Inside the card, the order is the text
     * block, a divider, and then rows separated by dividers.
     */
    private void buildContent()
    {
        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout topLayout = new LinearLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        topLayout.setLayoutParams(layoutParams);
        topLayout.setPadding(
                DisplayUtils.dpToPx(getContext(),10F),
                0,
                DisplayUtils.dpToPx(getContext(),10F),
                DisplayUtils.dpToPx(getContext(),10F));
        topLayout.setOrientation(LinearLayout.VERTICAL);
        addView(topLayout);
        contentLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundResource(R.drawable.shape_white_radius);
        topLayout.addView(contentLayout);
        // The cancel button is added after the card, so it sits below it with an 8dp gap. It is
        // 57dp tall, the same height as the rows.
        if (!TextUtils.isEmpty(cancelText))
        {
            cancelButton = new TextView(getContext());
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtils.dpToPx(getContext(),57F));
            cancelParams.setMargins(0,DisplayUtils.dpToPx(getContext(),8F),0,0);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setText(cancelText);
            cancelButton.setTextColor(androidx.core.app.ActivityCompat.getColor(getContext(), R.color.btnBlue));
            cancelButton.setBackgroundResource(R.drawable.shape_white_radius);
            cancelButton.setLayoutParams(cancelParams);
            cancelButton.setOnClickListener(this::onCancelClick);
            topLayout.addView(cancelButton);
        }
        if (customView != null)
        {
            contentLayout.addView(customView);
        }else if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message))
        {
            LinearLayout textLayout = new LinearLayout(getContext());
            textLayout.setOrientation(LinearLayout.VERTICAL);
            textLayout.setPadding(0,DisplayUtils.dpToPx(getContext(), 18F),0,DisplayUtils.dpToPx(getContext(),18F));
            contentLayout.addView(textLayout);
            if (!TextUtils.isEmpty(title))
            {
                TextView titleText = new TextView(getContext());
                LinearLayout.LayoutParams titleParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18F);
                titleText.setGravity(Gravity.CENTER);
                titleText.setText(title);
                titleText.getPaint().setFakeBoldText(true);
                titleText.setTextColor(androidx.core.app.ActivityCompat.getColor(getContext(),R.color.mainBlack));
                titleText.setLayoutParams(titleParams);

                textLayout.addView(titleText);
            }
            if (!TextUtils.isEmpty(message))
            {
                TextView messageText = new TextView(getContext());
                LinearLayout.LayoutParams messageParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                if (!TextUtils.isEmpty(title))
                {
                    messageParams.topMargin = DisplayUtils.dpToPx(getContext(),6F);
                }
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13F);
                messageText.setGravity(Gravity.CENTER);
                messageText.setText(message);
                messageText.setAlpha(0.4F);
                messageText.setTextColor(androidx.core.app.ActivityCompat.getColor(getContext(),R.color.mainBlack));
                messageText.setLayoutParams(messageParams);

                textLayout.addView(messageText);
            }
        }

        if (items != null && !items.isEmpty())
        {
            // The divider before the first row appears only when the card already has content.
            // Without a title or message, the rows start at the card's top edge.
            if (contentLayout.getChildCount() != 0)
            {
                View dividerView = new View(getContext());
                LinearLayout.LayoutParams dividerParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtils.dpToPx(getContext(),1F));
                dividerView.setBackgroundColor(androidx.core.app.ActivityCompat.getColor(getContext(), R.color.mainBlack));
                // Dividers are 1dp tall, mainBlack at 0.064 alpha, so they show as a faint line.
                dividerView.setAlpha(0.064F);
                dividerView.setLayoutParams(dividerParams);
                contentLayout.addView(dividerView);
            }
            // Each row except the last is followed by a divider, so n rows add n-1 dividers. For
            // example, three items give row, divider, row, divider, row.
            for (int i=0;i<items.size();i++)
            {
                TextView itemCancel = new TextView(getContext());
                LinearLayout.LayoutParams cancelItemParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(),57F));
                itemCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F);
                itemCancel.setGravity(Gravity.CENTER);
                itemCancel.setText(items.get(i).text);
                itemCancel.setTextColor(items.get(i).style == 1 ? androidx.core.app.ActivityCompat.getColor(getContext(), R.color.notablePink) : androidx.core.app.ActivityCompat.getColor(getContext(), R.color.mainBlack));
                itemCancel.setLayoutParams(cancelItemParams);
                // i changes as the loop runs, so the lambda captures this copy and each row
                // reports its own index.
                int finalI = i;
                itemCancel.setOnClickListener(v -> onItemClick(finalI,v));
                contentLayout.addView(itemCancel);
                if (i != items.size() -1)
                {
                View dividerView = new View(getContext());
                LinearLayout.LayoutParams dividerParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtils.dpToPx(getContext(),1F));
                dividerView.setBackgroundColor(androidx.core.app.ActivityCompat.getColor(getContext(), R.color.mainBlack));
                dividerView.setAlpha(0.064F);
                dividerView.setLayoutParams(dividerParams);
                contentLayout.addView(dividerView);
                }
            }
        }
    }

    private void onCancelClick(View v)
    {
        if (listener != null)
        {
            listener.onCancel();
        }
    }

    /**
     * The item is found by the index captured when the row was built.
     */
    private void onItemClick(int index,View v)
    {
        if (listener != null)
        {
            listener.onItemClick(items.get(index),index);
        }
    }

    /**
     * onItemClick receives the tapped MenuItem and its position in items. onCancel is called only
     * by the separate cancel button.
     */
    public interface OnBottomMenuItemClickListener
    {
        void onItemClick(MenuItem item, int position);

        void onCancel();
    }
};
