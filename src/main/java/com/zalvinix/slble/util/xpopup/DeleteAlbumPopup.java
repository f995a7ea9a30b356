/*
 * Full-screen picker for deleting albums, shown as a two-column grid. The caller's AlbumBean list
 * is shared with the adapter, and the isChecked flag on each bean is the only selection state.
 * Item taps, select-all and cancel all write to those flags. After that, getCount, checkDelete and
 * checkChoose recompute the counter label, the delete button's enabled state and the select-all
 * label from the flags. Delete collects the music_type of every checked album, passes the
 * collection to the listener and then dismisses the popup.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.music.adapter.AbsoluteMusicAdapter;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;

import java.util.ArrayList;

public class DeleteAlbumPopup extends FullScreenPopupView {
    private OnPopClickListener listener;
    TextView tvCount;
    TextView tvCancel;
    TextView tvSelect;
    TextView btDelete;
    RecyclerView recyclerView;
    AbsoluteMusicAdapter adapter;
    ArrayList<AlbumBean> data;
    //歌曲列表中是否有列表已选中
    boolean have = false;
    //点击全选 才有 全不选  点击全不选 才有 全选
    boolean allChecked = false;
    /**
     * Holds the music_type of each checked album. Both getCount and the delete handler clear it
     * before refilling it from the flags, and this same instance is handed to the listener.
     */
    ArrayList<String> selectList = new ArrayList<>();

    public interface OnPopClickListener {
        void onPopClick(View view, ArrayList<String> selectList);
    }

    public DeleteAlbumPopup(Context context, ArrayList<AlbumBean> data, OnPopClickListener listener) {
        super(context);
        this.listener = listener;
        this.data = data;

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvCount = findViewById(R.id.tvCount);
        tvCancel = findViewById(R.id.tvCancel);
        tvSelect = findViewById(R.id.tvSelect);
        btDelete = findViewById(R.id.btDelete);
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManage = new GridLayoutManager(getContext(), 2);
        layoutManage.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManage);
        adapter = new AbsoluteMusicAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setTip(true);
        adapter.setList(data);
        // Only the counter is set when the popup opens. btDelete's enabled state and tvSelect's
        // text keep their layout defaults until the first item tap or select-all tap.
        getCount();

        // flag is the item's state before the tap, so storing !flag toggles it. For example,
        // tapping an unchecked album (flag false) checks it, and the counter goes from 已选0个 to
        // 已选1个.
        adapter.addItemClickListener2((v, o, position, flag) -> {
                    data.get(position).isChecked = !flag;
                    adapter.freshList(data, position);
                    getCount();
                    checkDelete();
                    checkChoose();
                }
        );

        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is rebuilt here so that it matches the flags at the moment of the tap.
                selectList.clear();
                for (AlbumBean bean : data) {
                    if (bean.isChecked) {
                        selectList.add(bean.music_type);
                    }
                }
                if (null != listener) {
                    listener.onPopClick(view, selectList);
                }
                // The listener runs before dismiss, so it is called while the popup is still
                // showing.
                DeleteAlbumPopup.this.dismiss();
            }
        });

        tvSelect.setOnClickListener(view -> {
            // allChecked true means every album is checked and the label reads deselect-all, so this
            // tap clears all. Otherwise it checks all.
            if (allChecked) {
                clearSelect();
            } else {
                allSelect();
            }
            // The two checks read the flags that were just written. notifyDataSetChanged then
            // redraws every cell, because any number of flags may have changed at once.
            checkDelete();
            checkChoose();
            adapter.notifyDataSetChanged();
            getCount();
        });

        tvCancel.setOnClickListener(view -> {
            // Cancel unchecks every bean in the shared list before closing, so the caller's list
            // comes back with nothing selected.
            clearSelect();
            dismiss();
        });
    }

    /**
     * Rebuilds selectList from the flags and writes 已选N个 to the counter. Any exception is printed
     * and swallowed, which leaves the label unchanged.
     */
    private void getCount() {
        try {
            selectList.clear();
            for (AlbumBean bean : data) {
                if (bean.isChecked) {
                    selectList.add(bean.music_type);
                }
            }
            tvCount.setText("已选" + selectList.size() + "个");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearSelect() {
        for (AlbumBean bean : data) {
            bean.isChecked=false;
        }
    }

    private void allSelect() {
        for (AlbumBean bean : data) {
            bean.isChecked=true;
        }
    }

    /**
     * Enables delete once at least one album is checked, stopping the scan at the first checked
     * one. An empty list or no checks disables it.
     */
    private void checkDelete() {
        have = false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked) {
                have = true;
                break;
            }
        }
        btDelete.setEnabled(have);
    }

    /**
     * allChecked becomes true only if the list is non-empty and every item is checked. An empty list
     * leaves both allChecked and the label unchanged.
     */
    private void checkChoose() {
        if (data.size() > 0) {
            allChecked = true;
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).isChecked) {
                    allChecked = false;
                    break;
                }
            }
            // For example, with 3 albums all checked the label becomes 全不选, and the next tvSelect
            // tap clears all of them. Unchecking one album turns the label back to 全选.
            tvSelect.setText(allChecked ? "全不选" : "全选");
        }
    }


    @Override
    protected int getImplLayoutId() {
        // This layout is shared with DeleteMusicFullPopup. Both popups look up the tvCount,
        // tvCancel, tvSelect, btDelete and recyclerView ids in it.
        return R.layout.popup_delete_music;
    }
}
