/*
 * Lists nearby BLE devices held as BleDataEventBean. Each row shows the device name. Connected
 * rows show a connected label, and the others show a connect button whose tap passes the bean and
 * position to the item listener inherited from ParentAdapter.
 */
package com.zalvinix.slble.activity.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.out.bean.BleDataEventBean;

import java.util.List;

public class NearDeviceAdapter extends ParentAdapter<BleDataEventBean> {

  private Context context;

  public NearDeviceAdapter(Context context) {
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_device, parent, false);
    return new VH(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Skips stale positions beyond the current list.
    if (getItemCount() <= position) return;
    final VH vh = (VH) holder;
    BleDataEventBean bean = beanList.get(position);
    BleDevice bleDevice = bean.getBleDevice();
    vh.mName.setText(bleDevice.getName());
    // Both views are set in each branch because holders are recycled, so a row must not keep the
    // other state's visibility.
    if (bean.isConnected()) {
      vh.mConnect.setVisibility(View.GONE);
      vh.mConnected.setVisibility(View.VISIBLE);
    } else {
      vh.mConnect.setVisibility(View.VISIBLE);
      vh.mConnected.setVisibility(View.GONE);
      // The listener is set only on unconnected rows. On connected rows the button is hidden, so
      // any old listener left on it cannot be reached.
      vh.mConnect.setOnClickListener(view -> {
        if (itemClickListener != null) {
          itemClickListener.itemClick(view, bean, position);
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    // A null list yields zero items.
    return beanList == null ? 0 : beanList.size();
  }

  public void addItem(BleDataEventBean device) {
    // Requires beanList to be non-null. Devices are appended without a duplicate check, and the
    // whole list is refreshed.
    beanList.add(device);
    notifyDataSetChanged();
  }

  @Override
  public List<BleDataEventBean> getList() {
    return super.getList();
  }

  @Override
  public void addItemClickListener(onItemClickListener itemClickListener) {
    super.addItemClickListener(itemClickListener);
  }

  @Override
  public void clearData() {
    super.clearData();
  }

  public class VH extends RecyclerView.ViewHolder {
    TextView mName;
    TextView mConnected, mConnect;

    public VH(View view) {
      super(view);
      mName = view.findViewById(R.id.bledevice_name);
      mConnect = view.findViewById(R.id.device_connect);
      mConnected = view.findViewById(R.id.device_connected);
    }
  }
}
