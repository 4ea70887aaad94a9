package com.selrefen.webtoon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.ListItemDeviceBinding;
import com.selrefen.webtoon.model.DeviceResponse;

import java.util.List;

/**
 * Registered devices: model and registration date per row. This device's row is marked as its own;
 * every other row offers a release button whose tag is the Integer row position.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DeviceResponse.RegDeviceList> mDeviceList;
    private Context mContext;
    private View.OnClickListener mClickListener;
    private String mDeviceUUID;

    public DeviceListAdapter(Context context, List<DeviceResponse.RegDeviceList> deviceList, View.OnClickListener clickListener) {
        mContext = context;
        mDeviceList = deviceList;
        mClickListener = clickListener;
    }

    /**
     * The row whose deviceId equals this UUID is shown as the current device.
     */
    public void setDeviceUUID(String deviceUUID) {
        mDeviceUUID = deviceUUID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DeviceResponse.RegDeviceList device = mDeviceList.get(position);

        viewHolder.mBinding.deviceModel.setText(device.getDeviceType());
        viewHolder.mBinding.deviceDate.setText(device.getRegDt());

        boolean isMyDevice = !TextUtils.isEmpty(mDeviceUUID) && mDeviceUUID.equals(device.getDeviceId());
        viewHolder.mBinding.deviceMy.setVisibility(isMyDevice ? View.VISIBLE : View.GONE);
        viewHolder.mBinding.deviceDelete.setVisibility(isMyDevice ? View.GONE : View.VISIBLE);
        // The listener reads the row back from the caller's list by this position.
        viewHolder.mBinding.deviceDelete.setTag(position);
        viewHolder.mBinding.deviceDelete.setOnClickListener(mClickListener);
    }

    @Override
    public int getItemCount() {
        return (mDeviceList != null) ? mDeviceList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemDeviceBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }
    }
}
