/*
 * Bottom sheet for choosing one of three levels, shown as three tappable labels under a title. The
 * selection is a 1-based index kept in select. The constructor seeds it, each label's click
 * updates it and restyles the labels through setSelectContent, and confirm dismisses and hands the
 * final value to the listener. Cancel only dismisses.
 */
package com.zalvinix.slble.out.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zalvinix.slble.R;

public class RangeSetPopup extends BottomPopupView {
    TextView tvCancel, tvConfirm, tvTitle, tvContent0, tvContent1, tvContent2;
    /**
     * Default labels, kept when the constructor receives null.
     */
    private String[] contents = {"低", "中", "高"};

    /**
     * 1-based index of the highlighted label, 1, 2 or 3, with 2 also used when the caller passes
     * 0.
     */
    int select=2;
    String title="请选择";
    private OnPopClickListener listener;

    public RangeSetPopup(Context context,String title,String[] contents,int select,OnPopClickListener listener) {
        super(context);
        this.listener = listener;
        this.title=title;
        // Passing 0 picks the middle option. Any other value is stored as given, and values other
        // than 1 and 3 are styled like 2.
        if(select==0){
            this.select=2;
        }else {
            this.select=select;
        }
        if(contents!=null){
            this.contents=contents;
        }
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tvTitle);
        tvContent0 = findViewById(R.id.tvContent0);
        tvContent1 = findViewById(R.id.tvContent1);
        tvContent2 = findViewById(R.id.tvContent2);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);

        tvTitle.setText(title);
        // Labels are replaced only for a three-element array; otherwise the texts from the layout
        // stay. The middle label gets a fixed suffix appended.
        if(contents!=null&&contents.length==3){
            tvContent0.setText(contents[0]);
            tvContent1.setText(contents[1]+"（推荐）");
            tvContent2.setText(contents[2]);
        }
        // Applies the initial highlight before any click happens.
        setSelectContent(select);
        tvContent0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select=1;
                setSelectContent(select);
            }
        });
        tvContent1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select=2;
                setSelectContent(select);
            }
        });
        tvContent2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select=3;
                setSelectContent(select);
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){

                }
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm does nothing, not even dismiss.
                if(listener!=null){
                    dismiss();
                    listener.onPopClick(v,select);
                }
            }
        });
    }

    /**
     * Highlights the chosen label and resets the other two. The chosen one gets colour 0xd9000000
     * (black at alpha 0xd9), size 24 sp and bold, and the others get 0x99000000, 20 sp and the
     * default typeface. Because default shares case 2, an index outside 1..3 highlights the middle
     * label.
     */
    private void setSelectContent(int select) {
        switch (select){
            case 1:
                tvContent0.setTextColor(0xd9000000);
                tvContent1.setTextColor(0x99000000);
                tvContent2.setTextColor(0x99000000);
                tvContent0.setTextSize(24);
                tvContent1.setTextSize(20);
                tvContent2.setTextSize(20);
                tvContent1.setTypeface(Typeface.DEFAULT);
                tvContent2.setTypeface(Typeface.DEFAULT);
                // The bold typeface is built from tvContent2's typeface, which was just reset to
                // Typeface.DEFAULT, so the chosen label becomes default bold.
                tvContent0.setTypeface(tvContent2.getTypeface(), Typeface.BOLD);
                break;
            case 2:
            default:
                tvContent0.setTextColor(0x99000000);
                tvContent1.setTextColor(0xd9000000);
                tvContent2.setTextColor(0x99000000);
                tvContent0.setTextSize(20);
                tvContent1.setTextSize(24);
                tvContent2.setTextSize(20);
                tvContent0.setTypeface(Typeface.DEFAULT);
                tvContent2.setTypeface(Typeface.DEFAULT);
                tvContent1.setTypeface(tvContent2.getTypeface(), Typeface.BOLD);
                break;
            case 3:
                tvContent0.setTextColor(0x99000000);
                tvContent1.setTextColor(0x99000000);
                tvContent2.setTextColor(0xd9000000);
                tvContent0.setTextSize(20);
                tvContent1.setTextSize(20);
                tvContent2.setTextSize(24);
                tvContent0.setTypeface(Typeface.DEFAULT);
                tvContent1.setTypeface(Typeface.DEFAULT);
                // Here tvContent2 derives bold from its own current typeface, since no earlier
                // line in this case resets it.
                tvContent2.setTypeface(tvContent2.getTypeface(), Typeface.BOLD);
                break;
        }
    }


    public interface OnPopClickListener {
        void onPopClick(View v,int select);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_range_set;
    }
}
