/*
 * Shows the NHeartDay, NHeartWeek, NHeartMonth and NHeartYear fragments in a ViewPager2 with a
 * four-item tab header above it. Elder-mode changes from the activity-scoped ReportViewModel
 * trigger showPageMode, which creates the pages and puts the pager back on the page it was
 * showing. Swipes and tab-row taps both end in onPageSelected, which calls changeTab to restyle
 * the header.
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
import com.zalvinix.slble.activity.one.report3.nomral.NHeartDayFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NHeartMonthFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NHeartWeekFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NHeartYearFragment;
import com.zalvinix.slble.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HeartFragment extends MyBaseFragment<BasePresenter> {


    /**
     * Indicator under each tab, indexed like the pages; only the one for the selected page is
     * visible.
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
     * Tab labels, indexed like the pages; changeTab darkens the selected label and dims the rest.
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
     * Built by the first showPageMode call; later calls swap its fragments instead of creating a
     * new adapter.
     */
    FragmentAdapter fragmentAdapter;
    ReportViewModel reportViewModel;

    /**
     * Seeded from the ViewModel, where null or unset counts as false, and then updated by the
     * observer.
     */
    boolean elderMode = false;


    @Override
    protected void initView(Bundle bundle, View view, Bundle savedInstanceState) {
        // Taking the ViewModel from the activity gives this fragment the same elder-mode state as
        // the other screens in that activity.
        ViewModelProvider.AndroidViewModelFactory factory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());

        reportViewModel = new ViewModelProvider(requireActivity(), factory).get(ReportViewModel.class);
        elderMode = Boolean.TRUE.equals(reportViewModel.getElderMode().getValue());
        // This observer is the only place the adapter is set, so no pages exist until the LiveData
        // has a value, and each later change rebuilds them.
        reportViewModel.getElderMode().observe(this, it -> {
            elderMode = it;
            showPageMode();
        });


        // Four pages with a limit of 3 keep all pages attached whichever one is current.
        vp.setOffscreenPageLimit(3);
        // The pager does not persist its own state; the page shown is whatever showPageMode
        // selects.
        vp.setSaveEnabled(false);




        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Covers both swipes and programmatic setCurrentItem calls from the tab rows, keeping
            // the header in step with the pager.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                changeTab(position);

            }
        });
    }

    /**
     * The position is captured first because setAdapter resets the pager. For example, a change
     * while on page 3 installs four new fragments and returns to page 3. Before any adapter exists
     * the position is 0.
     */
    private void showPageMode() {

        int position  = vp.getCurrentItem();

        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new NHeartDayFragment());
        fragments.add(new NHeartWeekFragment());
        fragments.add(new NHeartMonthFragment());
        fragments.add(new NHeartYearFragment());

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
        LogUtil.e("==initData==1");


    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report3_heart;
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
     * Each tab row selects its page; ll0 goes through default to page 0. The header is restyled by
     * the page-change callback, not here.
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
     * Unselected indicators are INVISIBLE, not GONE, so the header layout keeps its spacing. The
     * selected label is black at alpha 0xD9 and the others are black at 0x66. Any position outside
     * 0 to 3 changes nothing.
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
