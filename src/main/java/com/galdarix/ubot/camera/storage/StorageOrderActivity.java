/*
 * Lists the cloud storage orders for the current camera. onCreate binds the views and attaches an
 * adapter over the orders list. It then requests the orders through ConnectService, using the TUTK
 * id held by CameraManager, and shows a progress dialog. The callback closes the dialog. On the
 * success code it sorts the returned orders newest-first by pay date and appends them to the list,
 * or shows the empty layout when none came back. A failure only shows a toast.
 */
package com.galdarix.ubot.camera.storage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.adapter.CameraStorageOrderAdapter;
import com.galdarix.ubot.camera.result.CameraResult;
import com.galdarix.ubot.camera.result.StorageOrder;
import com.galdarix.ubot.camera.result.StorageOrder.CloudStorageOrder;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StorageOrderActivity extends TitleBarActivity {

    @BindView(R.id.storage_order_rv)
    RecyclerView mStorageOrderRv;
    @BindView(R.id.storage_no_order_laypout)
    LinearLayout mStorageNoOrderLayout;
    private final String tag = StorageOrderActivity.class.getSimpleName();
    /**
     * Handed to the adapter at creation; the callback appends to it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<CloudStorageOrder> orders = new ArrayList<>();
    private CameraStorageOrderAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_storage_order);
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarCenter("我的订单");
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mStorageOrderRv.setLayoutManager(manager);
        adapter = new CameraStorageOrderAdapter(this, orders);
        mStorageOrderRv.setAdapter(adapter);
        getIntent().getStringExtra("mac");
        String tutkId = CameraManager.getInstance().getTutkId();
        // orderCallback is a field initializer, so it is already built when onCreate passes it
        // here.
        ConnectService.getInstance().getDeviceOnline(tutkId, orderCallback);
        // Cancelled on both the success and failure paths of the callback.
        showProgressDialog();
    }

    private BaseCallBack<CameraResult<StorageOrder>> orderCallback = new BaseCallBack<CameraResult<StorageOrder>>() {
        @Override
        public void onSuccess(CameraResult<StorageOrder> response) {
            // Dismissed before the isFinishing check, so the dialog closes even when the activity
            // is finishing.
            cancelProgressDialog();
            Log.d(tag, "retCode = " + response.getRetCode());
            if (isFinishing()) {
                return;
            }
            // Only this exact return code is handled; any other code leaves the views as laid out
            // and shows no message.
            if (response.getRetCode().equals("00000")) {
                List<CloudStorageOrder> cloudStorageOrderList = response.getData().getCloudStorageOrderList();
                // A null or empty list switches to the empty layout instead of the list.
                if (cloudStorageOrderList != null && cloudStorageOrderList.size() > 0) {
                    mStorageOrderRv.setVisibility(View.VISIBLE);
                    mStorageNoOrderLayout.setVisibility(View.GONE);
                    //按支付日期降序排序
                    sortOrdersByPayDate(cloudStorageOrderList);
                    // addAll appends, so the list is sorted before it is added and is not
                    // re-sorted afterwards.
                    orders.addAll(cloudStorageOrderList);
                    adapter.notifyDataSetChanged();
                } else {
                    mStorageNoOrderLayout.setVisibility(View.VISIBLE);
                    mStorageOrderRv.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(int retCode, IOException exception) {
            cancelProgressDialog();
            ToastUtil.show(getBaseContext(), "获取网络失败，请稍后再试");
        }
    };

    private void sortOrdersByPayDate(List<CloudStorageOrder> orders) {
        // Larger payDate sorts first, so pay dates 100, 300, 200 become 300, 200, 100; an
        // exception inside the comparison makes the pair compare as equal.
        Collections.sort(orders, new Comparator<CloudStorageOrder>() {
            @Override
            public int compare(CloudStorageOrder o1, CloudStorageOrder o2) {
                try {
                    if (o1.getPayDate() > o2.getPayDate()) {
                        return -1;
                    } else if (o1.getPayDate() < o2.getPayDate()) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

}
