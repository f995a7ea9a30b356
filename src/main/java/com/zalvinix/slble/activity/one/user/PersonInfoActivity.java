package com.zalvinix.slble.activity.one.user;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.util.UIHelper;

/**
 * The user's profile; opened from My. Shows the cached user's head, name and phone; the head row
 * opens HeadDetailActivity, which writes a new head back into the cache.
 */
public class PersonInfoActivity extends MyBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText("个人信息");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.llHead).setOnClickListener(v -> UIHelper.toActivityCommon(this, HeadDetailActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a head changed on HeadDetailActivity shows on return.
        UserInfo ui = UserDataCache.getInstance().getUser();
        if (ui != null) {
            ((TextView) findViewById(R.id.tvName)).setText(ui.name);
            ((TextView) findViewById(R.id.tvPhone)).setText(ui.phone);
            ImageView ivHead = findViewById(R.id.ivHead);
            Glide.with(this)
                    .load(ui.img)
                    .placeholder(ivHead.getDrawable())
                    .error(R.mipmap.ic_head_default_my)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHead);
        }
    }
}
