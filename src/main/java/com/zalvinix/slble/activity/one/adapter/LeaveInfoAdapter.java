/*
 * Shows one text line per LeaveBedBean, pairing the time the user left the bed with the time they
 * returned. The list is supplied once at construction and is used directly, so it must be non-null
 * for getItemCount and binding.
 */
package com.zalvinix.slble.activity.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.R;
import com.zalvinix.slble.out.bean.LeaveBedBean;

import java.util.List;

public class LeaveInfoAdapter extends RecyclerView.Adapter<LeaveInfoAdapter.LeaveViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<LeaveBedBean> leaveTimeList;

    public LeaveInfoAdapter(Context context, List<LeaveBedBean> list) {
        this.context = context;
        this.leaveTimeList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LeaveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_leave_info, parent, false);
        return new LeaveViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LeaveViewHolder holder, int position) {
        LeaveBedBean bean = leaveTimeList.get(position);
        String leaveBedTime = bean.getLeaveBedTime();
        String onBedTime = bean.getOnBedTime();
        // For example, a leave time of "22:10" and an on-bed time of "22:30" give
        // "离床：22:10/入床：22:30". The bean's strings are inserted as they are.
        holder.infoV.setText("离床：" + bean.getLeaveBedTime() + "/入床：" + bean.getOnBedTime());
    }

    @Override
    public int getItemCount() {
        return leaveTimeList.size();
    }

    static class LeaveViewHolder extends RecyclerView.ViewHolder {

        private TextView infoV;

        public LeaveViewHolder(View itemView) {
            super(itemView);
            this.infoV = itemView.findViewById(R.id.leave_info_v);
        }
    }
}
