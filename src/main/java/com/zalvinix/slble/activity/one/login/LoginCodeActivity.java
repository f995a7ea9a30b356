/*
 * Drives login by SMS code: the phone field is prefilled with the last account, and the code
 * request and the login both go through LoginPresenter, which answers through the
 * LoginContract.View callbacks here. A sent code starts a 60-second resend countdown. A successful
 * login stores the user, phone and token in UserDataCache before opening MainActivity through
 * UIHelper.toActivityLogin. The send button stays disabled from the request until it fails or the
 * countdown ends.
 */
package com.zalvinix.slble.activity.one.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.contract.LoginContract;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.VerCode;
import com.zalvinix.slble.model.http.request.LoginRequest;
import com.zalvinix.slble.presenter.LoginPresenter;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.UIHelper;

/**
 * Where a user without a session starts: log in with the code texted to the phone, or go on to
 * the password login.
 */
public class LoginCodeActivity extends BaseMvpActivity<LoginContract.Presenter> implements LoginContract.View, View.OnClickListener {
    private EditText etName;
    private EditText etCode;
    private TextView tvGetCode;
    private CheckBox cb;
    /**
     * Set in getCodeSuccess and cancelled in onDestroy; it is null until a code has been sent.
     */
    private CountDownTimer timer;

    @Override
    public LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        etName = findViewById(R.id.etName);
        etCode = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        cb = findViewById(R.id.cb);
        etName.setText(UserDataCache.getInstance().getLastAccount());
        // One listener serves all five views, and onClick branches on the view id.
        for (int id : new int[]{R.id.tvGetCode, R.id.tvConfirm, R.id.tvPassword, R.id.tvProtocol0, R.id.tvProtocol1}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Read and trimmed once for every branch, though only the get-code and confirm branches
        // use it.
        String phone = etName.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tvGetCode:
                if (!CommonUtils.isCPhoneLegal(phone)) {
                    toast("请输入正确的手机号");
                    return;
                }
                // Disabled before the request so that repeated taps cannot ask for several codes;
                // getCodeFailure or the end of the countdown enables it again.
                tvGetCode.setEnabled(false);
                mPresenter.getCode(phone);
                break;
            case R.id.tvConfirm:
                // The agreement box is checked before the inputs, so with it unticked this toast
                // shows even when the fields are empty.
                if (!cb.isChecked()) {
                    toast("请勾选“已阅读并同意《用户协议》和《隐私政策》”");
                    return;
                }
                // An invalid phone number or an empty code returns without any message.
                if (!CommonUtils.isCPhoneLegal(phone) || etCode.getText().toString().trim().isEmpty()) {
                    return;
                }
                LoginRequest r = new LoginRequest();
                r.phone = phone;
                r.ver_code = etCode.getText().toString().trim();
                r.app_id = 4;
                showLoadingDialog("");
                mPresenter.loginByCode(r);
                break;
            case R.id.tvPassword:
                launch(LoginPasswordActivity.class);
                break;
            case R.id.tvProtocol0:
                launchWeb("用户协议", "https://www.bedservice.example/thirdAdmin/appPrivate/api/user_license?app_name=si_lian");
                break;
            case R.id.tvProtocol1:
                launchWeb("隐私政策", "https://www.bedservice.example/thirdAdmin/appPrivate/api/private_policy?app_name=si_lian");
                break;
        }
    }

    @Override
    public void getCodeSuccess() {
        toast("验证码已发送");
        // Ticks every second for 60 s, and each tick shows the whole seconds left, so 42 500 ms
        // shows as 42s. The button stays disabled during the countdown, so a new timer can only be
        // made after the previous one has finished.
        timer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long left) {
                tvGetCode.setText(left / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void getCodeFailure(int code, String msg) {
        tvGetCode.setEnabled(true);
        toast(msg);
    }

    @Override
    public void loginPasswordSuccess(UserInfo userInfo) {
        // The session is saved before leaving, so MainActivity finds the user and token in
        // UserDataCache; the phone number becomes the prefill for the next visit to this screen.
        dismissLoadingDialog();
        UserDataCache.getInstance().setUser(userInfo);
        UserDataCache.getInstance().setLastAccount(userInfo.phone);
        UserDataCache.getInstance().saveToken(userInfo.token);
        UIHelper.toActivityLogin(context, MainActivity.class);
        finish();
    }

    @Override
    public void loginPasswordFail(int code, String msg) {
        dismissLoadingDialog();
        toast(msg);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that it does not go on updating tvGetCode after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void verCodeSuccess(VerCode verCode) {
    }

    @Override
    public void verCodeFailure(String msg) {
    }

    @Override
    public void initPasswordSuccess() {
    }

    @Override
    public void initPasswordFailure(String msg) {
    }

    @Override
    public void deleteUserSuccess() {
    }

    @Override
    public void deleteUserFail(String msg) {
    }
}
