/*
 * Sends one push request through Api.sendPush and reports the result to the remind view via
 * sendPushExSuccess or sendPushExFail.
 */
package com.zalvinix.slble.presenter;

import com.zalvinix.slble.activity.base.BasePresenterImpl;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.contract.RemindContract;
import com.zalvinix.slble.model.http.EmptyObj;

import java.util.Map;

public class RemindPresenter extends BasePresenterImpl<RemindContract.View> implements RemindContract.Presenter {

    public RemindPresenter(RemindContract.View view) {
        super(view);
    }

    /**
     * The map is handed to sendPush unchanged; its keys and values are entirely the caller's
     * choice.
     */
    @Override
    public void sendPushEx(Map<String, Object> hashMap) {
        Api.getInstance().sendPush(hashMap).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        // A null body returns without calling either view callback.
                        if (entity==null){
                            return;
                        }
                        if (entity.isSuccess()) {
                            view.sendPushExSuccess();
                        } else {
                            // An unsuccessful response passes the server's msg; BaseObserver
                            // errors at onError below reach the same fail callback.
                            view.sendPushExFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.sendPushExFail(msg);
                    }
                });
    }
}
