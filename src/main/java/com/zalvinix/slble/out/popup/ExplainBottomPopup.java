/*
 * Bottom sheet that lists ExplainBean items in a vertical RecyclerView and has a close button that
 * dismisses it. The list given to the constructor is kept and is only read in onCreate, where it
 * is handed to a new ExplainAdapter.
 */
package com.zalvinix.slble.out.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.adapter.ExplainAdapter;
import com.zalvinix.slble.out.bean.ExplainBean;

import java.util.List;

public class ExplainBottomPopup extends BottomPopupView {

    private List<ExplainBean> explainBeans;

    public ExplainBottomPopup(Context context, List<ExplainBean> explainBeans) {
        super(context);
        this.explainBeans = explainBeans;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.explain_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView explainRecy = findViewById(R.id.explain_recy);
        // The RecyclerView lays out no rows without a layout manager, and a LinearLayoutManager's
        // default orientation is vertical.
        explainRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        ExplainAdapter explainAdapter = new ExplainAdapter(getContext());
        explainAdapter.addAll(explainBeans);
        explainRecy.setAdapter(explainAdapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_explain_bottom;
    }
}
