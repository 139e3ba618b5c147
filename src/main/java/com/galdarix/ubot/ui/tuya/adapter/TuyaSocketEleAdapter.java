/*
 * Shows one RecyclerView row per TyMonthEleBean.DataBean entry, with the entry's month and ele
 * strings in two TextViews of an inflated item layout. RecyclerView calls onCreateViewHolder to
 * inflate a row and look up both views once. It then calls onBindViewHolder to fill them for a
 * position. The constructor stores a reference to the list, so later changes to that list reach
 * the rows only after the adapter is notified.
 */
package com.galdarix.ubot.ui.tuya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.bean.TyMonthEleBean;

import java.util.List;

public class TuyaSocketEleAdapter extends RecyclerView.Adapter<TuyaSocketEleAdapter.MyViewHolder> {
    private Context context;
    private List<TyMonthEleBean.DataBean> dataList;

    public TuyaSocketEleAdapter(Context ctx, List<TyMonthEleBean.DataBean> list) {
        this.context = ctx;
        this.dataList = list;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // dataList is not null here, because getItemCount reports zero rows for a null list and no
        // position is ever bound.
        holder.monthText.setText(dataList.get(position).getMonth());
        holder.eleText.setText(dataList.get(position).getEle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ty_ele_total_layout, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView monthText;
        private TextView eleText;

        public MyViewHolder(View itemView) {
            super(itemView);
            monthText = (TextView) itemView.findViewById(R.id.tv_time);
            eleText = (TextView) itemView.findViewById(R.id.tv_ele);
        }
    }
}
