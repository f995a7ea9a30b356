/*
 * Every change (add, note edit, delete) goes through the presenter, and on success the whole list
 * is reloaded with refresh(). The list callback then replaces the rows in place and shows the
 * empty text when none are left. A loading dialog opens before each call, and each fail callback
 * closes it and toasts the error. The success callbacks that call refresh() leave the dialog open
 * for the reload, whose own callback closes it.
 */
package com.zalvinix.slble.activity.one.care;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.one.care.adapter.CareAdapter;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.contract.CareContract;
import com.zalvinix.slble.model.care.CareInfo;
import com.zalvinix.slble.model.care.CareListInfo;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.presenter.CarePresenter;
import com.zalvinix.slble.util.ui.SpaceItemDecoration;
import com.zalvinix.slble.util.xpopup.AddCarePopup;
import com.zalvinix.slble.util.xpopup.CareNickPopup;
import com.zalvinix.slble.util.xpopup.ConfirmPopup;
import com.zalvinix.slble.util.xpopup.ContactInfoPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The people the user cares for (opened from the report tab's care button). Adding asks for a name
 * and a phone (ContactInfoPopup), checks that the phone has an account (care/search), confirms
 * (AddCarePopup) and adds with the name as the note; a row's note is changed with CareNickPopup and
 * the row is removed after a ConfirmPopup. The same list, with the user first, is the report tab's
 * person switch.
 */
public class CareActivity extends BaseMvpActivity<CareContract.Presenter> implements CareContract.View {
    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place and
     * never replaced.
     */
    private final ArrayList<CareListInfo> cares = new ArrayList<>();
    private CareAdapter adapter;
    private TextView tvEmpty;
    /** What was typed in ContactInfoPopup, kept until the add is confirmed. */
    private String addName, addPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_care;
    }

    @Override
    public CareContract.Presenter initPresenter() {
        return new CarePresenter(this);
    }

    @Override
    public void initView() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.fakeStatusBar));
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_care);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvMore).setOnClickListener(v -> showAdd());
        tvEmpty = findViewById(R.id.tvEmpty);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new SpaceItemDecoration(SmartUtil.dp2px(8)));
        adapter = new CareAdapter(cares);
        // One listener serves both row buttons: the clicked view's id picks the action, and bean
        // is that row's person.
        adapter.addItemClickListener((view, bean, pos) -> {
            if (view.getId() == R.id.tvNote) {
                showNote((CareListInfo) bean);
            } else if (view.getId() == R.id.tvDelete) {
                showDelete((CareListInfo) bean);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        refresh();
    }

    private void refresh() {
        showLoadingDialog("");
        // The user id is read from UserDataCache on each refresh, so a signed-in user must be
        // cached. The three 1 arguments go to the presenter unchanged.
        mPresenter.getCareList(UserDataCache.getInstance().getUser().id, 1, 1, 1);
    }

    /**
     * Builds the request body that names the pair, e.g. {user_id: 5, care_user_id: 9}. The note
     * edit adds "note" to it; delete sends it as it is.
     */
    private Map<String, Object> body(CareListInfo care) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserDataCache.getInstance().getUser().id);
        map.put("care_user_id", care.user_id);
        return map;
    }

    /**
     * First step of adding. Cancelling this popup makes no request.
     */
    private void showAdd() {
        new XPopup.Builder(context).asCustom(new ContactInfoPopup(context, new ContactInfoPopup.OnPopClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onPopClick(String name, String phone) {
                // The typed values are kept in fields because searchCareSuccess, which runs later,
                // needs them. The search itself sends only the phone.
                addName = name;
                addPhone = phone;
                Map<String, Object> map = new HashMap<>();
                map.put("phone", phone);
                showLoadingDialog("");
                mPresenter.searchCare(map);
            }
        })).show();
    }

    private void showNote(CareListInfo care) {
        // The popup opens on the row's current note, and its result becomes the new note for that
        // row.
        new XPopup.Builder(context).asCustom(new CareNickPopup(context, care.note, nick -> {
            Map<String, Object> map = body(care);
            map.put("note", nick);
            showLoadingDialog("");
            mPresenter.updateCare(map);
        })).show();
    }

    private void showDelete(CareListInfo care) {
        // Only the confirm button deletes; any other button in the popup leads to no call.
        new XPopup.Builder(context).asCustom(new ConfirmPopup(context, "是否确定取消对该用户的关怀？", "删除", "取消", v -> {
            if (v.getId() == R.id.tvConfirm) {
                showLoadingDialog("");
                mPresenter.deleteCare(body(care));
            }
        })).show();
    }

    /**
     * Replaces the shown rows with the returned ones, and shows tvEmpty only when the list came
     * back empty.
     */
    @Override
    public void getCareListSuccess(ArrayList<CareListInfo> careInfoList, int total) {
        dismissLoadingDialog();
        cares.clear();
        cares.addAll(careInfoList);
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(cares.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getCareListFail(String error) {
        dismissLoadingDialog();
        toast(error);
    }

    /** The phone has an account: confirm, then add it with the typed name as the note. */
    @Override
    public void searchCareSuccess(CareInfo careInfo) {
        dismissLoadingDialog();
        // The confirm popup is fed a row built from the typed name and phone.
        CareListInfo found = new CareListInfo();
        found.name = addName;
        found.phone = addPhone;
        new XPopup.Builder(context).asCustom(new AddCarePopup(context, found, v -> {
            // The add request names the person by phone number, not by a user id.
            Map<String, Object> map = new HashMap<>();
            map.put("user_id", UserDataCache.getInstance().getUser().id);
            map.put("phone", addPhone);
            map.put("note", addName);
            showLoadingDialog("");
            mPresenter.addCare(map);
        })).show();
    }

    @Override
    public void searchCareFail(String error) {
        dismissLoadingDialog();
        toast(error);
    }

    @Override
    public void addCareSuccess(EmptyObj emptyObj) {
        toast("添加成功");
        // The dialog opened for the add stays up. refresh() opens it again, and getCareListSuccess
        // or getCareListFail closes it.
        refresh();
    }

    @Override
    public void addCareFail(String error) {
        dismissLoadingDialog();
        toast(error);
    }

    @Override
    public void updateCareSuccess(EmptyObj emptyObj) {
        refresh();
    }

    @Override
    public void updateCareFail(String error) {
        dismissLoadingDialog();
        toast(error);
    }

    @Override
    public void deleteCareSuccess(EmptyObj emptyObj) {
        refresh();
    }

    @Override
    public void deleteCareFail(String error) {
        dismissLoadingDialog();
        toast(error);
    }
}
