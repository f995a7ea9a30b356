/*
 * Checks the new password on the device, encrypts both passwords with RSAUtil and sends them with
 * the cached user's id through Api.changePassword. A loading dialog covers the request, and the
 * screen closes only on success. The old password is never checked here, so an empty field is sent
 * encrypted as it stands.
 */
package com.zalvinix.slble.activity.one.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.RSAUtil;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.model.http.request.ResetPasswordRequest;
import com.zalvinix.slble.util.CommonUtils;

/**
 * Change the password from Settings: the old one (empty for an account that never set one), the
 * new one twice, at least 6 characters. Both go RSA-encrypted to api/v1/user/password/reset; the
 * server checks the old one.
 */
public class ChangePassActivity extends MyBaseActivity implements View.OnClickListener {
    private EditText etOld, etNew, etNew2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        etOld = findViewById(R.id.etOld);
        etNew = findViewById(R.id.etNew);
        etNew2 = findViewById(R.id.etNew2);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only ivBack and tvConfirm get this listener, so any click that is not ivBack is treated
        // as confirm.
        if (view.getId() == R.id.ivBack) {
            finish();
            return;
        }
        String password = etNew.getText().toString();
        // The text is not trimmed, so spaces count toward the 6 characters.
        if (password.length() < 6) {
            toast("新密码至少6位");
            return;
        }
        // The two entries are compared exactly as typed, and a mismatch stops before anything is
        // encrypted.
        if (!CommonUtils.isEquals(password, etNew2.getText().toString())) {
            toast("两次输入的新密码不一致");
            return;
        }
        ResetPasswordRequest r = new ResetPasswordRequest();
        r.id = UserDataCache.getInstance().getUser().id;
        r.old_password = RSAUtil.encrypt2(etOld.getText().toString());
        r.password = RSAUtil.encrypt2(password);
        // If encryption gave null or an empty string for either password, nothing is sent and no
        // dialog is shown.
        if (TextUtils.isEmpty(r.old_password) || TextUtils.isEmpty(r.password)) {
            toast("修改失败，请重试");
            return;
        }
        showLoadingDialog("");
        // doOnSubscribe hands the Disposable to addDisposable so the base activity can track the
        // call; the outcome arrives through BaseObserver's onSuccess or onError.
        Api.getInstance().changePassword(r).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        dismissLoadingDialog();
                        toast("密码修改成功");
                        finish();
                    }

                    @Override
                    protected void onError(String msg, int code) {
                        // The dialog is dismissed on both paths; on error the screen stays open
                        // with the fields kept, so the user can try again.
                        dismissLoadingDialog();
                        toast(msg);
                    }
                });
    }
}
