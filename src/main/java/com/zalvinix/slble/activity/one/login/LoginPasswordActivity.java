/*
 * Phone-and-password login screen: it watches the two input fields, keeps the clear icons and the
 * confirm button in step with their content, and on confirm sends an RSA-encrypted password to the
 * presenter. Each edit in either field posts a delayed message to mHandler, whose handler runs
 * checkLoginOk on the main thread to refresh the icons and the button. The confirm click rechecks
 * the agreement box, the phone rule and the password length before login builds a LoginRequest and
 * calls mPresenter.loginByPassword behind a loading dialog. The presenter answers through
 * loginPasswordSuccess or loginPasswordFail, which close the dialog and then either store the user
 * and open MainActivity or show a toast. A country-code popup anchored to tvNum lets the user
 * change the phonePrefix shown there.
 */
package com.zalvinix.slble.activity.one.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.RSAUtil;
import com.zalvinix.slble.contract.LoginContract;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.VerCode;
import com.zalvinix.slble.model.http.request.LoginRequest;
import com.zalvinix.slble.presenter.LoginPresenter;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.ScreenUtils;
import com.zalvinix.slble.util.UIHelper;
import com.zalvinix.slble.util.xpopup.PhonePrefixAttachPopup;
import com.zalvinix.slble.util.xpopup.model.PhonePrefix;

/**
 * Implements LoginContract.View so the LoginPresenter built in initPresenter can report its
 * results back to this activity.
 */
public class LoginPasswordActivity extends BaseMvpActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.etName)
    EditText etName;

    @BindView(R.id.etPassword)
    EditText etPassword;

    @BindView(R.id.ivSee)
    ImageView ivSee;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @BindView(R.id.ivClear)
    ImageView ivClear;

    @BindView(R.id.ivClear1)
    ImageView ivClear1;

    @BindView(R.id.ivLocal)
    ImageView ivLocal;

    @BindView(R.id.tvNum)
    TextView tvNum;

    @BindView(R.id.cb)
    CheckBox cb;

    /**
     * Currently chosen country code, starting at +86; it is handed to the popup as the preselected
     * entry and replaced by whatever the user picks there.
     */
    PhonePrefix phonePrefix = new PhonePrefix("+86", "中国大陆", true);

    @Override
    public LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    public void initView() {
        // FLAG_SECURE keeps this window out of screenshots and screen recordings, which matters
        // here because the password can be switched to plain text.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        tvTitle.setText("");
        ivBack.setImageResource(R.mipmap.icon_back_white);

        // Lets ImmersionBar size mFakeStatusBar to the status bar so the content starts below it;
        // the navigation bar is hidden and light status bar icons are used.
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initData() {
        // The watchers only schedule work: each edit posts message 2002 with a 500 ms delay.
        // Several quick edits each post their own message, and because checkLoginOk reads the
        // current text, every one of them produces the same result.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    Message msg = Message.obtain();
                    msg.what = 2002;
                    mHandler.sendMessageDelayed(msg, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same scheduling as for etName, so a change in either field refreshes both clear icons
        // and the button.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    Message msg = Message.obtain();
                    msg.what = 2002;
                    mHandler.sendMessageDelayed(msg, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void receiveEvent(BaseEvent baseEvent) {

    }

    //用Handler来主动刷新
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so checkLoginOk touches the views on the UI thread; messages
        // with any other what value are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2002) {
                checkLoginOk();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any refresh still queued, so no delayed message calls checkLoginOk after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Whether the password is shown. The field starts masked, so the first tap on ivSee shows it.
     * Each tap then flips the state.
     */
    private boolean isShow = false;

    /**
     * One handler for all nine clickable views, dispatched on the view id; the binding class
     * forwards each click here.
     */
    @OnClick({R.id.ivBack, R.id.ivClear, R.id.ivClear1, R.id.ivSee, R.id.tvConfirm, R.id.tvProtocol0, R.id.tvProtocol1, R.id.tvNum, R.id.ivLocal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.ivClear:
                etName.setText("");
                break;

            case R.id.ivClear1:
                etPassword.setText("");
                break;

            case R.id.ivLocal:
            // The arrow and the number both open the country-code popup; the fall-through makes
            // them share one case.
            case R.id.tvNum:
                PhonePrefixAttachPopup phonePrefixAttachPopup = new PhonePrefixAttachPopup(
                        context,
                        phonePrefix,
                        new PhonePrefixAttachPopup.OnSelectListener() {
                            @Override
                            public void onSelect(int position, PhonePrefix result) {
                                // The new choice also becomes the popup's preselection the next
                                // time it opens.
                                phonePrefix = result;
                                tvNum.setText(phonePrefix.prefix);
                                String phone = etName.getText().toString().trim();
                            }
                        });
                new XPopup.Builder(context).setPopupCallback(
                        new XPopupCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {
                                // The arrow is turned over while the list is open and put back on
                                // dismiss.
                                ivLocal.setRotation(180);
                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                ivLocal.setRotation(0);
                            }

                            @Override
                            public boolean onBackPressed(BasePopupView popupView) {
                                // Returning false leaves the back key to the popup's own handling.
                                return false;
                            }

                            @Override
                            public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                            }

                            @Override
                            public void onCreated(BasePopupView popupView) {

                            }

                            @Override
                            public void beforeShow(BasePopupView popupView) {

                            }

                            @Override
                            public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                            }

                            @Override
                            public void beforeDismiss(BasePopupView popupView) {

                            }

                            @Override
                            public void onClickOutside(BasePopupView popupView) {

                            }
                        })
                        .atView(tvNum)
                        .hasNavigationBar(false)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .offsetX(-ScreenUtils.dip2px(this, 50))
                        .asCustom(phonePrefixAttachPopup)
                        .show();
                break;

            case R.id.ivSee:
                if (!isShow) {
                    ivSee.setImageResource(R.mipmap.ic_see);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivSee.setImageResource(R.mipmap.ic_unsee);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                etPassword.setSelection(etPassword.getText().length());
                isShow = !isShow;
                break;

            case R.id.tvConfirm:
                // The agreement box is checked first, and it is the only failed rule that tells
                // the user why.
                if (!cb.isChecked()) {
                    toast("请勾选“已阅读并同意《用户协议》和《隐私政策》”");
                    return;
                }
                // A phone that fails isCPhoneLegal or a password under six characters, such as a
                // 5-character one, returns without a message; these are the same two rules
                // checkLoginOk uses to enable the button.
                if (!CommonUtils.isCPhoneLegal(etName.getText().toString())) {
                    return;
                }
                if (etPassword.getText().toString().length() < 6) {
                    return;
                }
                login();
                break;

            case R.id.tvProtocol0:
                launchWeb("用户协议", "https://www.vendor.example/thirdAdmin/appPrivate/api/user_license?app_name=si_lian");
                break;

            case R.id.tvProtocol1:
                launchWeb("隐私政策", "https://www.vendor.example/thirdAdmin/appPrivate/api/private_policy?app_name=si_lian");
                break;

        }
    }

    /**
     * Reads the trimmed phone but the raw password, so spaces in the password are sent. The
     * password is encrypted with RSAUtil.encrypt2, and an empty or null result ends with a failure
     * toast instead of a request.
     */
    private void login() {
        String phone, password;
        phone = etName.getText().toString().trim();
        password = etPassword.getText().toString();
        String encryptedPassword = RSAUtil.encrypt2(password);

        if (!TextUtils.isEmpty(encryptedPassword)) {
            LoginRequest r = new LoginRequest();
            r.phone = phone;
            r.password = encryptedPassword;
            r.app_id = 4;
            r.encrypt_flag = true;

            // The loading dialog stays up until the presenter calls loginPasswordSuccess or
            // loginPasswordFail, both of which dismiss it.
            showLoadingDialog("");
            mPresenter.loginByPassword(r);
        } else {
            toast("登录失败，请重试");
        }

    }

    /**
     * Refreshes the input state from the current text. Each clear icon shows only while its field
     * is non-empty, and INVISIBLE keeps its layout space. The confirm button is enabled only when
     * the phone passes isCPhoneLegal and the password has at least six characters: a legal phone
     * with a 6-character password enables it, and with 5 characters it stays disabled.
     */
    private void checkLoginOk() {
        try {
            if (etName.getText().toString().length() == 0) {
                ivClear.setVisibility(View.INVISIBLE);
            } else {
                ivClear.setVisibility(View.VISIBLE);
            }
            if (etPassword.getText().toString().length() > 0) {
                ivClear1.setVisibility(View.VISIBLE);
            } else {
                ivClear1.setVisibility(View.INVISIBLE);
            }
            tvConfirm.setEnabled(CommonUtils.isCPhoneLegal(etName.getText().toString()) && etPassword.getText().toString().length() >= 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String phone = etName.getText().toString();
    }

    /**
     * The code-sending, code-check, account-deletion and password-setup callbacks of
     * LoginContract.View have no work on this screen and are left empty.
     */
    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFailure(int code, String message) {

    }

    @Override
    public void verCodeSuccess(VerCode verCode) {
    }

    @Override
    public void verCodeFailure(String msg) {
    }

    /**
     * Saves the user, the phone as the last account and the token in UserDataCache before opening
     * MainActivity, then finishes so back does not return to this screen.
     */
    @Override
    public void loginPasswordSuccess(UserInfo userInfo) {
        dismissLoadingDialog();

        UserDataCache.getInstance().setUser(userInfo);
        UserDataCache.getInstance().setLastAccount(userInfo.phone);
        UserDataCache.getInstance().saveToken(userInfo.token);

        UIHelper.toActivityLogin(context, MainActivity.class);
        finish();
    }

    @Override
    public void loginPasswordFail(int code, String message) {
        dismissLoadingDialog();
        // Error code 20009 gets a fixed hint pointing to verification-code login; any other code
        // shows the server's message as given.
        if (20009 == code){
            toast("当前账号未设置密码，请使用验证码登录");
        }else {
            toast(message);
        }
    }

    @Override
    public void deleteUserSuccess() {

    }

    @Override
    public void deleteUserFail(String msg) {

    }

    @Override
    public void initPasswordSuccess() {

    }

    @Override
    public void initPasswordFailure(String msg) {

    }
}
