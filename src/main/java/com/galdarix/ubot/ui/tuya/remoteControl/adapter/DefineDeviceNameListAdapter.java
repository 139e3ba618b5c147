/*
 * Shows custom learned-key names as fixed-size tiles, with no click handling. Each tile is one
 * third of the screen width minus 70dp wide and 60dp high, and the size is recomputed on every
 * bind.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DefineLearningCodeBean;
import com.galdarix.ubot.utils.ScreenUtils;

import java.util.List;

public class DefineDeviceNameListAdapter  extends RecyclerView.Adapter<DefineDeviceNameListAdapter.MyViewHolder>{

    private Context context;
    /**
     * Kept by reference and read at count and bind time; null shows nothing.
     */
    private List<DefineLearningCodeBean> defineCodes;

    public DefineDeviceNameListAdapter(Context context, List<DefineLearningCodeBean> defineCodes){
        this.context = context;
        this.defineCodes = defineCodes;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.nameView.setText(defineCodes.get(position).getKey_name());

        //设置item宽度
        int itemWidth = (ScreenUtils.getScreenWidth(context) - dpToPx(70)) / 3;
        int itemHeight = dpToPx(60);

        // The new params replace those from the layout file and assume the background sits inside
        // a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.background.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return defineCodes == null? 0: defineCodes.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_remote_define_device_name, parent, false); //加载子项布局
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private RelativeLayout background;

        public MyViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.rl_adapter_define_device_bg); //item背景
            nameView = itemView.findViewById(R.id.tv_define_device_name); //自定义名字
        }
    }

    /**
     * The density-scaled float result is truncated by the int cast, for example 70dp at density
     * 2.625 is 183.75 and becomes 183.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
