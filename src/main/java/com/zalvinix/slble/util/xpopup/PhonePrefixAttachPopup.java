/*
 * Dropdown attached to an anchor view that lists phone country prefixes. The constructor loads the
 * full list from DataCreator.PhonePrefixList and checks only the entries whose name equals the
 * passed prefix's name, so the current choice appears marked. onCreate then shows that list in a
 * vertical RecyclerView. A tap on an item's parent view reports its position and entry to the
 * select listener and closes the dropdown.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.AttachPopupView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.util.xpopup.adapter.PhonePrefixAdapter;
import com.zalvinix.slble.util.xpopup.model.PhonePrefix;
import com.zalvinix.slble.util.xpopup.tool.DataCreator;

import java.util.List;

public class PhonePrefixAttachPopup extends AttachPopupView {
    public PhonePrefixAttachPopup(Context context, PhonePrefix phonePrefix, OnSelectListener onSelectListener) {
        super(context);
        this.onSelectListener = onSelectListener;
        phonePrefixes = DataCreator.PhonePrefixList();
        for (PhonePrefix prefix : phonePrefixes) {
            // TextUtils.equals treats two null names as equal. phonePrefix itself must be non-null
            // or this line throws. If names repeat, every matching entry is checked.
            if (TextUtils.equals(prefix.name, phonePrefix.name)) {
                prefix.checked = true;
            } else {
                prefix.checked = false;
            }
        }
    }

    public RecyclerView recyclerView;
    /**
     * Called without a null check when an item is tapped, so a listener must be supplied.
     */
    private final OnSelectListener onSelectListener;

    private final List<PhonePrefix> phonePrefixes;


    public interface OnSelectListener {
        void onSelect(int position, PhonePrefix positionText);
    }

    private PhonePrefixAdapter adapter;

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new PhonePrefixAdapter(getContext());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list loaded in the constructor, with its checked flags, goes to the adapter as it
        // is.
        adapter.setList(phonePrefixes);

        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View v, Object o, int position) {
                PhonePrefix bean = (PhonePrefix) o;
                // Only clicks reported for the R.id.parent view select an entry. Clicks the
                // adapter reports for other child views are ignored, and the dropdown stays open.
                if (v.getId() == R.id.parent) {
                    onSelectListener.onSelect(position, bean);
                    dismiss();
                }
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_attach_popup;
    }
}
