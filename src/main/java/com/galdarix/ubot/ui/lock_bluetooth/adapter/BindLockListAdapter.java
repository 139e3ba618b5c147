/*
 * Shows scanned Bluetooth locks in a RecyclerView. Each LockListBean gets one row with its device
 * address and signal strength. Row taps go to an optional OnItemClickListener as an index. The
 * adapter reads the caller's list directly, so changes to that list need a notify call before they
 * appear.
 */
package com.galdarix.ubot.ui.lock_bluetooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.ui.lock_bluetooth.entities.LockListBean;

import java.util.ArrayList;
import java.util.List;

public class BindLockListAdapter extends RecyclerView.Adapter<BindLockListAdapter.MyViewHolder> {
    private Context context;
    private List<LockListBean> lockList=new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public BindLockListAdapter(Context contex, List<LockListBean> lockList) {
        this.context = contex;
        // Replaces the empty default list. A null argument is allowed, because getItemCount then
        // reports zero rows.
        this.lockList = lockList;
    }

    @NonNull
    @Override
    public BindLockListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_blue_lock_list_layout, parent, false);
        BindLockListAdapter.MyViewHolder holder = new BindLockListAdapter.MyViewHolder(view);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    @Override
    public void onBindViewHolder(final @NonNull BindLockListAdapter.MyViewHolder holder, int position) {
        LockListBean triadInfo = lockList.get(position);
        // Reads the address from the wrapped BluetoothDevice, so a bean with no device set fails
        // here.
        holder.macText.setText("Mac:"+triadInfo.getBluetoothDevice().getAddress());
        // For a bean whose dBm is -60, the label ends in "-60dBm".
        holder.signalText.setText("蓝牙信号:"+triadInfo.getdBm()+"dBm");
        // The index is captured at bind time, so the listener receives the position the row had
        // when it was last bound.
        final int  postion=position;
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListener has been called.
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(postion);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lockList == null ? 0 : lockList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private TextView macText,signalText;
        public MyViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.ll_viewRoot);
            macText = view.findViewById(R.id.tv_mac);
            signalText = view.findViewById(R.id.tv_blue);
        }
    }
}
