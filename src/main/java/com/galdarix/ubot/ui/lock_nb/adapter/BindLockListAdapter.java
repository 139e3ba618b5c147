/*
 * Lists found locks in a RecyclerView: each row shows the MAC address of the bean's Bluetooth
 * device, its signal in dBm and a fixed lock name. A tap on the row root is passed to the
 * registered listener as the row's position. The list is held by reference, not copied, so the
 * adapter sees the caller's later changes once it is notified of them.
 */
package com.galdarix.ubot.ui.lock_nb.adapter;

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
import com.galdarix.ubot.ui.lock_nb.entities.LockListBean;

import java.util.ArrayList;
import java.util.List;

public class BindLockListAdapter extends RecyclerView.Adapter<BindLockListAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list, so the field can end up null; getItemCount then
     * reports zero.
     */
    private List<LockListBean> lockList = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;

    public BindLockListAdapter(Context _context, List<LockListBean> lockList) {
        this.context = _context;
        this.lockList = lockList;
    }

    @Override
    public int getItemCount() {
        return lockList == null ? 0 : lockList.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nb_lock_list_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        LockListBean bean = lockList.get(position);
        // getBluetoothDevice() must not return null for any bean in the list.
        myViewHolder.macText.setText("Mac:" + bean.getBluetoothDevice().getAddress());
        // For a getdBm() of -60 the text ends in "-60dBm".
        myViewHolder.signalText.setText("蓝牙信号:" + bean.getdBm() + "dBm");
        myViewHolder.lockNameText.setText("智能门锁Haier E11");
        // A fresh listener is set on every bind, so a recycled row reports the position it was
        // last bound to.
        myViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private TextView macText;
        private TextView signalText;
        private TextView lockNameText;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_viewRoot);
            macText = itemView.findViewById(R.id.tv_mac);
            signalText = itemView.findViewById(R.id.tv_blue);
            lockNameText = itemView.findViewById(R.id.tv_lock_name);
        }
    }
}
