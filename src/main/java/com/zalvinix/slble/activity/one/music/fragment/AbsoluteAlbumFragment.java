/*
 * Builds a four-column album grid from a string array, giving each name a type code counted up
 * from 201 by its position, and puts a favourites fragment into the flFavorite container. Tapping
 * an album sets a flag and starts the music screen. The next onResume sees the flag, clears it and
 * broadcasts event 2013 once.
 */
package com.zalvinix.slble.activity.one.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.base.MyBaseFragment;
import com.zalvinix.slble.activity.one.music.AbsoluteMusicActivity;
import com.zalvinix.slble.activity.one.music.adapter.AbsoluteMusicAdapter;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;

import java.util.ArrayList;

/**
 * The pure-music page of AbsoluteDetailActivity: the eight albums (music types 201–208, names from
 * R.array.music_album_names) above the user's favourite songs (FavoriteMusicFragment, which talks
 * to the host activity through events). A tapped album opens AbsoluteMusicActivity with "type" and
 * "type_name"; coming back asks for the favourites again (2013), since they may have changed there.
 */
public class AbsoluteAlbumFragment extends MyBaseFragment<BasePresenter> {
    /**
     * True only between an album tap and the next onResume. A first display, or a resume after any
     * other screen, therefore sends no refresh event.
     */
    private boolean albumOpened;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_absolute_album;
    }

    @Override
    protected void initView(Bundle arguments, View root, Bundle savedInstanceState) {
        ArrayList<AlbumBean> albums = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.music_album_names);
        for (int i = 0; i < names.length; i++) {
            AlbumBean album = new AlbumBean();
            // The code is 201 plus the array index, so the first name gets "201" and the fourth
            // gets "204". Reordering the string array changes which type each name opens.
            album.music_type = String.valueOf(201 + i);
            album.music_type_name = names[i];
            albums.add(album);
        }
        RecyclerView rv = root.findViewById(R.id.rvAlbum);
        // Span count 4: eight names fill two rows, and a ninth would start a third row.
        rv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        AbsoluteMusicAdapter adapter = new AbsoluteMusicAdapter(requireContext(), albums);
        adapter.addItemClickListener((v, o, position) -> {
            AlbumBean album = (AlbumBean) o;
            // The flag is set before startActivity so that it is already true when this fragment
            // pauses and later resumes.
            albumOpened = true;
            startActivity(new Intent(requireContext(), AbsoluteMusicActivity.class)
                    .putExtra("type", album.music_type).putExtra("type_name", album.music_type_name));
        });
        rv.setAdapter(adapter);
        // replace swaps out whatever is in flFavorite, so the container holds one favourites
        // fragment each time initView runs. The commit itself runs asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.flFavorite, new FavoriteMusicFragment()).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (albumOpened) {
            // The flag is cleared before sending, so each album visit produces exactly one 2013
            // event.
            albumOpened = false;
            EventBusUtils.sendEvent(new BaseEvent<>(2013, ""));
        }
    }
}
