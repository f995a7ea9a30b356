/*
 * Shows a feedback form in which the user types text, sees a live character count and submits it
 * with the current user's id to a remote API. initView fills the title, status bar spacer, back
 * icon and submit label. initData attaches a text watcher that keeps the counter and the submit
 * control's state in step with the text. onViewClicked handles back and submit. A successful
 * response opens a popup that cannot be dismissed and whose click finishes the activity; any other
 * outcome shows the server's message or the error in a toast.
 */
package com.zalvinix.slble.activity.one.user;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.util.xpopup.FeedOkPopup;

import java.util.HashMap;
import java.util.Map;

public class FeedActivity extends MyBaseActivity {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindString(R.string.title_feed)
    String title;
    @BindView(R.id.tvQuestionLength)
    TextView tvQuestionLength;
    @BindView(R.id.etQuestionFeed)
    EditText etQuestionFeed;
    @BindView(R.id.tvMore)
    TextView tvConfirm;

    /**
     * Toast text shown when submit is tapped with no text entered; it says that feedback content
     * cannot be empty.
     */
    String feedNotEmpty = "反馈内容不能为空~";

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed;
    }

    @Override
    public void initView() {
        tvTitle.setText(title);

        // ImmersionBar sizes the placeholder view to the status bar's height, so the content below
        // it starts under the status bar.
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ivBack.setImageResource(R.mipmap.icon_back);

        // The label reads "Submit".
        tvConfirm.setText("提交");
    }

    @Override
    public void initData() {
        // The submit control's enabled state is changed only here, after each edit, so it reflects
        // the text only once the user has typed.
        etQuestionFeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The format string receives the UTF-16 length of the text; typing "abc"
                    // passes 3. If the resource is missing, the exception is printed and the
                    // submit state below is still updated.
                    tvQuestionLength.setText(String.format(getResources().getString(R.string.real_words_length), s.toString().length()));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                // An empty field gives alpha 0.5 and disables submit, while any character, even a
                // single space, gives 1.0 and enables it.
                tvConfirm.setAlpha(s.toString().length() == 0 ? 0.5f : 1.0f);
                tvConfirm.setEnabled(s.toString().length() == 0 ? false : true);
            }
        });
    }

    @Override
    public void initBasePresenter() {

    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @OnClick({R.id.ivBack, R.id.tvMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvMore:
                //提交确认
                String feedContent = etQuestionFeed.getText().toString();
                // Checked again here because submit can be tapped before any edit has run the
                // watcher.
                if (feedContent.length() == 0) {
                    toast(feedNotEmpty);
                    return;
                }

                // The request body carries the raw text, a fixed app_id of 4 and the cached user's
                // id, so a logged-in user must be cached before this screen submits.
                Map<String, Object> maps = new HashMap<>();
                maps.put("content", feedContent);
                maps.put("app_id", 4);
                maps.put("user_id", UserDataCache.getInstance().getUser().id);

                // doOnSubscribe hands the subscription to addDisposable as soon as the request
                // starts.
                Api.getInstance().addFeedBack(maps)
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .compose(RxSchedulers.io_main())
                        .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                            @Override
                            protected void onSuccess(BaseRespose<EmptyObj> emptyObjBaseRespose) {
                                // A null response is ignored: no toast appears and the screen
                                // stays open.
                                if (emptyObjBaseRespose == null) {
                                    return;
                                }

                                if (emptyObjBaseRespose.isSuccess()) {
                                    // Outside taps and the back key cannot close the popup, so its
                                    // click callback, which finishes the activity, is the only way
                                    // to leave it.
                                    new XPopup.Builder(context)
                                            .hasShadowBg(true)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .hasNavigationBar(true)
                                            .asCustom(new FeedOkPopup(context, new FeedOkPopup.OnPopClickListener() {
                                                @Override
                                                public void onPopClick(View view) {
                                                    finish();
                                                }
                                            }))
                                            .show();
                                } else {
                                    toast(emptyObjBaseRespose.msg);
                                }
                            }

                            @Override
                            protected void onError(String errorMsg, int errCode) {
                                // The form stays filled and the submit control stays enabled, so
                                // the user can retry after reading the error.
                                toast(errorMsg);
                            }
                        });
                break;
            default:
                break;
        }
    }
}
