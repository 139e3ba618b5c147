/*
 * Lists custom learned-key entries, showing only each entry's key name in a row inflated from
 * item_define_device_list_layout. The holder exposes its row and delete layouts as public fields,
 * but this adapter attaches no click handling to them.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DefineLearningCodeBean;

import java.util.List;

public class DefineDeviceEditAdapter extends RecyclerView.Adapter<DefineDeviceEditAdapter.MyViewHolder>{

    private Context context;
    /**
     * Kept by reference and read at count and bind time; a null list shows no rows.
     */
    private List<DefineLearningCodeBean> defineCodes;

    public DefineDeviceEditAdapter(Context context, List<DefineLearningCodeBean> defineCodes){
        this.context = context;
        this.defineCodes = defineCodes;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The row shows getKey_name of the entry at this position; nothing else from the bean is
        // bound.
        holder.deviceNameView.setText(defineCodes.get(position).getKey_name());
    }

    @Override
    public int getItemCount() {
        return defineCodes == null? 0: defineCodes.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_define_device_list_layout, parent, false); //加载子项布局
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView deviceNameView; //自定义设备名
        /**
         * These two layouts are public so code outside the holder can reach them; this adapter
         * only looks them up.
         */
        public LinearLayout defineDeviceLayout; //自定义设备
        public LinearLayout deleteLayout; //删除按钮
        public MyViewHolder(View itemView) {
            super(itemView);
            defineDeviceLayout = itemView.findViewById(R.id.ll_define_device_list);
            deleteLayout = itemView.findViewById(R.id.ll_delete);
            deviceNameView = itemView.findViewById(R.id.tv_define_device_name);
        }
    }
}
