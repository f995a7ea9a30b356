/*
 * Shows alarms in a RecyclerView by reading each alarm's cron string into a time text and a repeat
 * text, and renders the last list entry as a footer with an add button. The row data in beanList
 * and the click callback in itemClickListener come from ParentAdapter. Switch toggles, row taps,
 * confirmed deletes and footer taps are all passed to that callback, together with the position
 * captured at bind time. onBindViewHolder also writes the parsed hour, minute and day_of_week back
 * into each AlarmInfo. Rows whose cron fields hold wildcards or symbols are kept in place but made
 * invisible.
 */
package com.zalvinix.slble.activity.one.alarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.ui.SwipeMenuLayout2;

import java.util.List;

public class AlarmAdapter extends ParentAdapter<AlarmInfo> {

    private Context context;
    /**
     * View types are chosen by position in getItemViewType, not by anything stored in AlarmInfo.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public AlarmAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (TYPE_FOOTER == viewType){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_footer, parent, false);
            return new FooterVH(itemView);
        }
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_alarm, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a position past the current list size, which leaves the holder as it was.
        if (getItemCount() <= position){
            return;
        }
        if (holder.getItemViewType() == TYPE_ITEM){
            VH vh = (VH) holder;
            AlarmInfo alarmInfo = beanList.get(position);
            // The recycled holder's listener still names its old row: drop it before setting the state.
            vh.sbOpen.setOnCheckedChangeListener(null);
            // A status of 1 means the alarm is on; any other value shows the switch as off.
            vh.sbOpen.setChecked(alarmInfo.status == 1);
            vh.clAlarm.setVisibility(View.VISIBLE);
            String cron = alarmInfo.cron;
            // Splits on single spaces into second, minute, hour, day of month, month, day of week
            // and an optional year. A string with fewer than six fields throws here. Example: "0
            // 30 7 ? * 2,4" gives minute 30, hour 7 and week field "2,4".
            String[] split = cron.split(" ");
            //秒字段用不上，忽略
            String s2 = split[1];
            if (CommonUtils.isEquals("*", s2) || CommonUtils.isEquals("?", s2) ||
                    CommonUtils.isEquals("*", split[2]) || CommonUtils.isEquals("?", split[2]) ){
                //某些字段不满足条件的 隐藏显示
                vh.clAlarm.setVisibility(View.INVISIBLE);
                // This return comes before the listener setup below, so a hidden row's switch
                // keeps the null listener set above.
                return;
            }
            String s3 = split[2];
            String s4 = split[3];
            String s5 = split[4];
            String s6 = split[5];
            if (split.length > 6) {
                String s7 = split[6];
            }
            try {
                int hour = Integer.parseInt(s3);
                int minute = Integer.parseInt(s2);
                // Written into the shared bean, so the callbacks below receive an alarm that
                // already carries its parsed time.
                alarmInfo.hour = hour;
                alarmInfo.minute = minute;
            } catch (NumberFormatException e) {
                // A list, range or step has no single time; the check below hides the row.
            }
            // Keeps the week field only when containsSymbol3 accepts the day-of-month field;
            // otherwise day_of_week is cleared to empty.
            if (CommonUtils.containsSymbol3(s4)){
                alarmInfo.day_of_week = s6;
            }else {
                alarmInfo.day_of_week = "";
            }
            if (CommonUtils.containsSymbol2(s2) || CommonUtils.containsSymbol2(s3) ||
                    CommonUtils.containsSymbol(s4) || CommonUtils.containsSymbol(s5)){
                //s4 日 s5 月
                //某些字段不满足条件的 隐藏显示
                vh.clAlarm.setVisibility(View.INVISIBLE);
            }else {
                // Hour is read before minute; with s3 "7" and s2 "30" the row shows "07:30".
                vh.tvTime.setText(getTime2(s3, s2));
                vh.tvWeekTime.setText(getWeekday2(alarmInfo.type, s6));
            }

            // Listeners are set again on every bind; each captures this bind's position.
            vh.sbOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (itemClickListener != null){
                        // Reports the switch's new checked state instead of an AlarmInfo, along
                        // with the position captured at bind time.
                        itemClickListener.itemClick(buttonView, vh.sbOpen.isChecked(), position);
                    }
                }
            });
            vh.clAlarm.setOnClickListener((v) -> {
                if (itemClickListener != null){
                    itemClickListener.itemClick(v, alarmInfo, position);
                }
            });
            vh.tvDelete.setOnClickListener((v) -> {
                // Deleting takes two taps: the first relabels the button from "delete" to "confirm
                // delete", and only a tap on that label reaches the callback.
                if (vh.tvDelete.getText().toString().equals("删除")){
                    vh.tvDelete.setText("确认删除");
                }else if (vh.tvDelete.getText().toString().equals("确认删除")){
                    if (itemClickListener != null){
                        itemClickListener.itemClick(v, alarmInfo, position);
                    }
                }
            });

            vh.smMain.setOnSwipeListener(new SwipeMenuLayout2.OnSwipeListener() {
                @Override
                public void onSwipeStart() {

                }

                @Override
                public void onSwipe(float v) {

                }

                @Override
                public void onSwipeEnd() {
                    // Ending a swipe restores the "delete" label, so a half-confirmed delete needs
                    // both taps again.
                    vh.tvDelete.setText("删除");
                }
            });
        }else if (holder.getItemViewType() == TYPE_FOOTER){
            FooterVH footerVH = (FooterVH) holder;
            footerVH.llAdd.setOnClickListener((v) -> {
                LogUtil.e("==========================addd");
                if (itemClickListener != null){
                    LogUtil.e("==========================addd2");
                    // The footer reports a null item, which lets the callback tell an add request
                    // apart from a row tap.
                    itemClickListener.itemClick(v, null, position);
                }
            });
        }
    }

    private static String getTime2(String h, String m) {
        // The modulo turns 24 into 0, and a one-digit value gets a leading zero. The minute is
        // only padded, never range-checked, so h "7" and m "5" give "07:05".
        int hour = Integer.parseInt(h) % 24;
        String hourText = hour < 10 ? "0" + hour : String.valueOf(hour);
        m = m.length() == 1 ? "0" + m : m;
        return hourText + ":" + m;
    }

    private static String getWeekday2(int type, String s6) {
        if (type == 0) {
            return "单次";
        } else if (s6.length() == 13) {
            return "每天";
        } else {
            String weekText = "";
            for (int i = 0; i < s6.length(); i++) {
                // Digits 1 to 7 map to Sunday through Saturday labels. Any other character, such
                // as a comma, adds no label, yet a space still follows every character except the
                // last.
                switch (s6.charAt(i)) {
                    case '1':
                        weekText += "周日";
                        break;
                    case '2':
                        weekText += "周一";
                        break;
                    case '3':
                        weekText += "周二";
                        break;
                    case '4':
                        weekText += "周三";
                        break;
                    case '5':
                        weekText += "周四";
                        break;
                    case '6':
                        weekText += "周五";
                        break;
                    case '7':
                        weekText += "周六";
                        break;
                }
                if (i + 1 < s6.length()) {
                    weekText += " ";
                }
            }
            return weekText;
        }
    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last entry of beanList always gets the footer layout, so that entry is never drawn
        // as an alarm row.
        if (position == beanList.size() - 1) {//footer
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvWeekTime;
        SwitchButton sbOpen;
        TextView tvDelete;
        SwipeMenuLayout2 smMain;
        ConstraintLayout clAlarm;

        public VH(View itemView) {
            super(itemView);
            // findViewById returns null for an id missing from the inflated layout, and binding
            // would then fail on first use.
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvWeekTime = (TextView) itemView.findViewById(R.id.tvWeekTime);
            sbOpen = (SwitchButton) itemView.findViewById(R.id.sbOpen);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            smMain = (SwipeMenuLayout2) itemView.findViewById(R.id.smMain);
            clAlarm = (ConstraintLayout) itemView.findViewById(R.id.clAlarm);
        }
    }

    public class FooterVH extends RecyclerView.ViewHolder {
        LinearLayout llAdd;
        ImageView ivAdd;


        public FooterVH(View v) {
            super(v);
            llAdd = (LinearLayout) v.findViewById(R.id.llAdd);
            ivAdd = (ImageView) v.findViewById(R.id.ivAdd);
        }
    }

    public void addItem(AlarmInfo alarmInfo){
        // The appended entry becomes the last position and so takes the footer layout. The whole
        // list is then rebound, not just the new row.
        beanList.add(alarmInfo);
        notifyDataSetChanged();
    }

    @Override
    public List<AlarmInfo> getList() {
        return super.getList();
    }

    @Override
    public void addItemClickListener(onItemClickListener onItemClickListener) {
        super.addItemClickListener(onItemClickListener);
    }

    @Override
    public void clearData() {
        super.clearData();
    }
}
