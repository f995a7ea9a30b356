/*
 * Full-screen picker for deleting songs, shown as a vertical list. In the caller's SongInfo list,
 * each song's adapterDeleteCheck flag is the selection state. Taps, select-all and cancel change
 * those flags. Then getCount, checkDelete and checkChoose recompute the counter, the delete
 * button's enabled state and the select-all label from them. Delete parses each checked song id as
 * an int and hands the list of ids to the listener before dismissing.
 */
package com.zalvinix.slble.util.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lzx.starrysky.SongInfo;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.music.adapter.DeleteMusicPlayAdapter;

import java.util.ArrayList;

public class DeleteMusicFullPopup extends FullScreenPopupView {
    private OnPopClickListener listener;
    TextView tvCount;
    TextView tvCancel;
    TextView tvSelect;
    TextView btDelete;
    RecyclerView recyclerView;
    DeleteMusicPlayAdapter adapter;
    ArrayList<SongInfo> data;
    //歌曲列表中是否有列表已选中
    boolean have = false;
    //点击全选 才有 全不选  点击全不选 才有 全选
    boolean allChecked = false;
    ArrayList<Integer> selectList = new ArrayList<>();

    public interface OnPopClickListener {
        void onPopClick(View view, ArrayList<Integer> selectList);
    }

    public DeleteMusicFullPopup(Context context, ArrayList<SongInfo> data, OnPopClickListener listener) {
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
        LinearLayoutManager layoutManage = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManage);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new DeleteMusicPlayAdapter(getContext(), new ArrayList<SongInfo>(), true);
        recyclerView.setAdapter(adapter);
        adapter.setList(data);
        getCount();

        // flag is the song's state before the tap, so !flag toggles it. For example, tapping a
        // checked song (flag true) unchecks it, and 已选2首 becomes 已选1首.
        adapter.addItemClickListener2((v, o, position, flag) -> {
                    data.get(position).setAdapterDeleteCheck(!flag);
                    adapter.freshList(data, position);
                    getCount();
                    checkDelete();
                    checkChoose();
                }
        );

        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler has no try block. Each checked id must parse as a decimal int, for
                // example "42" becomes 42, or a NumberFormatException escapes onClick before the
                // listener runs.
                selectList.clear();
                for (SongInfo bean : data) {
                    if (bean.getAdapterDeleteCheck()) {
                        selectList.add(Integer.parseInt(bean.getSongId()));
                    }
                }
                if (null != listener) {
                    listener.onPopClick(view, selectList);
                }
                // Dismissal comes after the callback, so the listener receives the filled list
                // while the popup is still showing.
                DeleteMusicFullPopup.this.dismiss();
            }
        });

        tvSelect.setOnClickListener(view -> {
            // allChecked is true only when every song is checked and the label reads 全不选, so this
            // tap unchecks all of them. In every other case it checks all of them.
            if (allChecked) {
                clearSelect();
            } else {
                allSelect();
            }
            checkDelete();
            checkChoose();
            // Every row's flag may have changed, so the whole list is redrawn instead of
            // refreshing one item through freshList.
            adapter.notifyDataSetChanged();
            getCount();
        });

        tvCancel.setOnClickListener(view -> {
            // Clears the flags on the caller's SongInfo objects, so closing without deleting
            // leaves none of them marked.
            clearSelect();
            dismiss();
        });
    }

    /**
     * Rebuilds selectList and sets the "selected N" label. If one id fails to parse, the exception
     * is printed and the list stays partly filled.
     */
    private void getCount() {
        try {
            selectList.clear();
            for (SongInfo bean : data) {
                if (bean.getAdapterDeleteCheck()) {
                    selectList.add(Integer.parseInt(bean.getSongId()));
                }
            }
            // For example, two checked songs with ids "3" and "7" give selectList [3, 7] and the
            // label 已选2首.
            tvCount.setText("已选" + selectList.size() + "首");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearSelect() {
        for (SongInfo bean : data) {
            bean.setAdapterDeleteCheck(false);
        }
    }

    private void allSelect() {
        for (SongInfo bean : data) {
            bean.setAdapterDeleteCheck(true);
        }
    }

    /**
     * Enables delete as soon as one song is checked. With an empty list or nothing checked, the
     * button is disabled.
     */
    private void checkDelete() {
        have = false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getAdapterDeleteCheck()) {
                have = true;
                break;
            }
        }
        btDelete.setEnabled(have);
    }

    /**
     * Sets allChecked only when the list is non-empty and every song is checked. An empty list leaves
     * both allChecked and the label unchanged.
     */
    private void checkChoose() {
        if (data.size() > 0) {
            allChecked = true;
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).getAdapterDeleteCheck()) {
                    allChecked = false;

                    break;
                }
            }
            // When every song is checked, the button offers 全不选. Otherwise it offers 全选.
            tvSelect.setText(allChecked ? "全不选" : "全选");
        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_delete_music;
    }
}
