/*
 * Binds cloud storage orders to RecyclerView rows with order number, product name, pay date, price
 * and a usage-state badge. Activation-code orders are shown differently from paid ones: the order
 * number is hidden and a redemption label replaces the price. Paid prices are divided by 100 for
 * display.
 */
package com.galdarix.ubot.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.result.StorageOrder;
import com.galdarix.ubot.utils.LogUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

public class CameraStorageOrderAdapter extends RecyclerView.Adapter<CameraStorageOrderAdapter.ViewHolder> {

    private List<StorageOrder.CloudStorageOrder> orders;
    private Context context;
    private final String TAG = CameraStorageOrderAdapter.class.getSimpleName();

    public CameraStorageOrderAdapter(Context context, List<StorageOrder.CloudStorageOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String orderSn = orders.get(position).getOrderSn();
        boolean active = orders.get(position).isActiveCode();
        // The order number line is hidden for activation-code orders and for a null or empty
        // number; otherwise it is shown with a label prefix.
        if (active || (orderSn == null || orderSn.isEmpty())) {
            holder.snView.setVisibility(View.GONE);
        } else {
            holder.snView.setVisibility(View.VISIBLE);
            holder.snView.setText("订单编号：" + orderSn);
        }

        holder.nameView.setText(orders.get(position).getCloudProductName());
        // The pattern has no zone set, so pay dates are formatted in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.payDateView.setText(sdf.format(orders.get(position).getPayDate()));
        if (active) {
            holder.priceView.setText("激活码兑换");
        } else {
            // Zero gets a fixed two-decimal string, while other prices are printed at whatever
            // scale the division yields.
            if (orders.get(position).getCloudProductPrice() == 0) {
                holder.priceView.setText("¥0.00");
            } else {
                // E.g. a price of 1990 divides to 19.9 and shows as "¥19.9", with no padding to
                // two decimals.
                holder.priceView.setText("¥" + BigDecimal.valueOf(orders.get(position).getCloudProductPrice()).divide(new BigDecimal(100)).toString());
            }
        }

        // Three status strings map to badge images; any other value is only logged, so a recycled
        // row keeps the previous order's badge.
        String useStatus = orders.get(position).getUseStatus();
        if (useStatus.equals("using")) {
            holder.useStateView.setImageResource(R.drawable.img_shiyongzhong);
        } else if (useStatus.equals("notused")) {
            holder.useStateView.setImageResource(R.drawable.img_weishiyong);
        } else if (useStatus.equals("expired")) {
            holder.useStateView.setImageResource(R.drawable.img_yiguoqi);
        } else {
            LogUtil.d(TAG, "unkown use status");
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_storage_order, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView snView;
        ImageView useStateView;
        TextView nameView;
        TextView priceView;
        TextView payDateView;


        public ViewHolder(View view) {
            super(view);
            snView = view.findViewById(R.id.storage_order_sn);
            useStateView = view.findViewById(R.id.order_use_state);
            nameView = view.findViewById(R.id.storage_order_name);
            priceView = view.findViewById(R.id.storage_order_price);
            payDateView = view.findViewById(R.id.storage_order_paydate);
        }
    }
}
