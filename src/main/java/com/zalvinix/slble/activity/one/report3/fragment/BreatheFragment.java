/*
 * Hosts the NBreatheDay, NBreatheWeek, NBreatheMonth and NBreatheYear fragments in a ViewPager2
 * under a four-item tab header. The elder-mode LiveData of the activity-scoped ReportViewModel
 * drives showPageMode, which builds or rebuilds the pages and keeps the current position. Page
 * selection, by swipe or by tapping a tab row, reaches changeTab through onPageSelected, and
 * changeTab restyles the header.
 */
package com.zalvinix.slble.activity.one.report3.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.MyBaseFragment;
import com.zalvinix.slble.activity.one.adapter.FragmentAdapter;
import com.zalvinix.slble.activity.one.report3.ReportViewModel;
import com.zalvinix.slble.activity.one.report3.nomral.NBreatheDayFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NBreatheMonthFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NBreatheWeekFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NBreatheYearFragment;
import com.zalvinix.slble.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BreatheFragment extends MyBaseFragment<BasePresenter> {


    /**
     * v0 to v3 are indicators indexed like the pages; changeTab keeps exactly one of them visible.
     */
    @BindView(R.id.v0)
    View v0;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;

    /**
     * tv0 to tv3 are the tab labels, indexed like the pages; changeTab darkens the selected one.
     */
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.vp)
    ViewPager2 vp;

    /**
     * Created on the first showPageMode call and reused afterwards with its page list replaced.
     */
    FragmentAdapter fragmentAdapter;

    private DateTime currentDate;

    ReportViewModel reportViewModel;

    /**
     * Starts from the ViewModel's current value, with null or unset read as false, and the
     * observer then copies in each change.
     */
    boolean elderMode = false;

    @Override
    protected void initView(Bundle bundle, View view, Bundle savedInstanceState) {
        // The ViewModel is scoped to the host activity, so this fragment shares elder-mode state
        // with the activity and its other fragments.
        ViewModelProvider.AndroidViewModelFactory factory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());

        reportViewModel = new ViewModelProvider(requireActivity(), factory).get(ReportViewModel.class);
        elderMode = Boolean.TRUE.equals(reportViewModel.getElderMode().getValue());
        // The pager adapter is installed only from this observer, so the pages appear once the
        // LiveData holds a value and are rebuilt on every later change.
        reportViewModel.getElderMode().observe(this, it -> {
            elderMode = it;
            showPageMode();
        });

        // With four pages, a limit of 3 keeps every page attached while any one of them is shown.
        vp.setOffscreenPageLimit(3);
        // The pager neither saves nor restores its own state, so the page that is shown is set
        // only by showPageMode.
        vp.setSaveEnabled(false);

        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Fires both for swipes and for the setCurrentItem calls made by onViewClick, so the
            // header follows the pager either way.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                changeTab(position);
            }
        });
    }

    /**
     * Reads the position before setAdapter resets the pager. For example, on page 2 an elder-mode
     * change swaps in four fresh fragments and then selects page 2 again. On the first call there
     * is no adapter yet, so the position is 0.
     */
    private void showPageMode() {
        int position  = vp.getCurrentItem();
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new NBreatheDayFragment());
        fragments.add(new NBreatheWeekFragment());
        fragments.add(new NBreatheMonthFragment());
        fragments.add(new NBreatheYearFragment());

        if (fragmentAdapter == null) {
            fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        } else {
            fragmentAdapter.setFragments(fragments);
        }
        vp.setAdapter(fragmentAdapter);
        vp.setCurrentItem(position);
    }

    @Override
    protected void initData() {
        super.initData();
        LogUtil.e("==initData==2");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report3_breathe;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Maps the four tab rows to page indexes, with ll0 handled by the default branch as page 0;
     * the header styling is left to the page-change callback.
     */
    @OnClick({R.id.ll0, R.id.ll1, R.id.ll2, R.id.ll3})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.ll1: {
                vp.setCurrentItem(1);
            }
            break;
            case R.id.ll2: {
                vp.setCurrentItem(2);
            }
            break;
            case R.id.ll3: {
                vp.setCurrentItem(3);
            }
            break;
            default: {
                vp.setCurrentItem(0);
            }
            break;
        }

    }


    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);

    }


    /**
     * The other indicators are INVISIBLE rather than GONE, so they keep their space and the header
     * does not shift. The selected label is black at alpha 0xD9 and the others at 0x66. A position
     * outside 0 to 3 leaves the header unchanged.
     */
    private void changeTab(int position) {
        switch (position) {
            case 0: {
                v0.setVisibility(View.VISIBLE);
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tv0.setTextColor(0xD9000000);
                tv1.setTextColor(0x66000000);
                tv2.setTextColor(0x66000000);
                tv3.setTextColor(0x66000000);
            }
            break;
            case 1: {
                v0.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tv0.setTextColor(0x66000000);
                tv1.setTextColor(0xD9000000);
                tv2.setTextColor(0x66000000);
                tv3.setTextColor(0x66000000);
            }
            break;
            case 2: {
                v0.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.VISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tv0.setTextColor(0x66000000);
                tv1.setTextColor(0x66000000);
                tv2.setTextColor(0xD9000000);
                tv3.setTextColor(0x66000000);
            }
            break;
            case 3: {
                v0.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.VISIBLE);
                tv0.setTextColor(0x66000000);
                tv1.setTextColor(0x66000000);
                tv2.setTextColor(0x66000000);
                tv3.setTextColor(0xD9000000);
            }
            break;
        }

    }


}
