/*
 * A bottom panel that wraps a BirthdaySelectView with confirm and cancel texts. Confirm reads the
 * selected birthday string, reports it, and then asks for dismissal. Cancel only asks for
 * dismissal. With no listener set, neither click reports anything.
 */
package com.zendator.galnoto.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendator.galnoto.R;

public class BottomBirthDayView extends RelativeLayout {
    private TextView confirmText, cancelText;
    /**
     * Reachable directly as a public field, as well as through setDate.
     */
    public BirthdaySelectView birthdaySelectView;
    private BirthdaySelectListener listener;

    public interface BirthdaySelectListener{
        void onBirthdaySelected(String birthday);
        void onDismiss();
    }

    public BottomBirthDayView(Context context) {
        super(context);
        initView(context);
    }

    public BottomBirthDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context c) {
        // The layout is inflated into this RelativeLayout itself, so the lookups below search its
        // new children.
        View view = LayoutInflater.from(c).inflate(R.layout.bottom_view_birthday,this);
        confirmText = view.findViewById(R.id.tv_confirm);
        cancelText = view.findViewById(R.id.tv_cancel);
        birthdaySelectView = view.findViewById(R.id.bsv_birthday);

        confirmText.setOnClickListener(v->onConfirmClick(v));
        cancelText.setOnClickListener(v->onCancelClick(v));
    }

    private void onConfirmClick(View view){
        String birthday = birthdaySelectView.getBirthday();
        if(listener != null){
            listener.onBirthdaySelected(birthday);
            // onDismiss comes after the result, so a listener that closes the panel there has
            // already received the birthday.
            listener.onDismiss();
        }
    }

    private void onCancelClick(View view) {
        if(null != listener){
            listener.onDismiss();
        }
    }

    public void setBirthdaySelectListener(BirthdaySelectListener listener){
        this.listener = listener;
    }

    // Shows the given date in the wheels; the callers pass 0 for a birthday not yet set.
    public void setDate(int year, int month, int day){
        birthdaySelectView.setDate(year, month, day);
    }
}
