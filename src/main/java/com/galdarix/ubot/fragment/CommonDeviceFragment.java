/*
 * Lets the user choose which devices are frequent and in what order. The application's device list
 * is split into a frequent list (flag "1", sorted by order) and a "more" list. Each list is shown
 * in its own non-scrolling RecyclerView. Dragging a frequent row reorders commonDeviceList, and
 * add or delete clicks move a device between the two lists, with at most six frequent devices.
 * Every edit marks the host SetHomeActivity dirty. onSave uploads one config per device only when
 * the activity is dirty; a successful upload clears the flag and reports back, and a failure opens
 * a retry dialog.
 */
package com.galdarix.ubot.fragment;

import android.app.Service;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.SetHomeCommonAdapter;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DeviceConfig;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.SetHomeActivity;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Receives row clicks from both adapters through OnCommonClickListener. The host activity must be
 * a SetHomeActivity, because every edit and the save path cast getActivity() to it.
 */
public class CommonDeviceFragment extends CommonBaseFragment implements SetHomeCommonAdapter.OnCommonClickListener {

    @BindView(R.id.common_rv)
    RecyclerView commonRv;
    @BindView(R.id.more_rv)
    RecyclerView moreRv;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls every
     * bound view field.
     */
    Unbinder unbinder;
    @BindView(R.id.empty_icon_iv)
    ImageView emptyIconIv;
    @BindView(R.id.empty_prompt_tv)
    TextView emptyPromptTv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.content_sv)
    ScrollView contentSv;

    // 常用设备的适配器
    private SetHomeCommonAdapter commonAdapter;
    // 更多设备的适配器
    private SetHomeCommonAdapter moreAdapter;
    // 长按的时候进行拖动，让item跟着移动的帮助类
    private ItemTouchHelper touchHelper;
    // 常用设备的设备列表
    private List<RoomDeviceInfo> commonDeviceList = new ArrayList<>();
    // 更多设备的设备列表
    private List<RoomDeviceInfo> moreDeviceList = new ArrayList<>();
    /**
     * Rebuilt from both device lists by saveCommonDevice before an upload. It is kept as a field
     * so a retry from the error dialog resends the same configs without rebuilding them.
     */
    private List<DeviceConfig> deviceConfigList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_device, container, false);
        // Views must be bound before the RecyclerViews are configured, and both adapters must
        // exist before initData hands them their lists, so this order is required.
        unbinder = ButterKnife.bind(this, view);
        initCommonRecycleView();
        initMoreRecycleView();
        initData();
        return view;
    }

    /**
     * 初始化常用设备的RecycleView
     */
    private void initCommonRecycleView() {
        commonRv.setHasFixedSize(true);
        commonRv.setItemAnimator(new DefaultItemAnimator());
        // 不能滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commonRv.setLayoutManager(linearLayoutManager);
        commonAdapter = new SetHomeCommonAdapter(getActivity(), SetHomeCommonAdapter.DataType.COMMON_DEVICE, this);
        commonRv.setAdapter(commonAdapter);
        // Dragging starts only from onItemLongClick, because isLongPressDragEnabled returns false.
        // Swiping is off, since getMovementFlags passes 0 as the swipe flags.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder viewHolder1) {
                ((SetHomeActivity) getActivity()).setDirty(true);
                // Moves the dragged item one slot at a time with adjacent swaps, so the list ends
                // up matching the adapter's move. For example, a move from 1 to 3 swaps (1,2) then
                // (2,3), which turns A,B,C,D into A,C,D,B.
                final int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = viewHolder1.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(commonDeviceList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(commonDeviceList, i, i - 1);
                    }
                }
                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // the drag from the new position.
                commonAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid layout would allow all four directions. The LinearLayoutManager set above
                // takes the else branch, so only up and down are allowed.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row while it is dragged. clearView resets it to transparent when
                // the drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        touchHelper.attachToRecyclerView(commonRv);
    }

    /**
     * 初始化更多设备的RecycleView
     */
    private void initMoreRecycleView() {
        moreRv.setHasFixedSize(true);
        moreRv.setItemAnimator(new DefaultItemAnimator());
        // 不能滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        moreRv.setLayoutManager(linearLayoutManager);
        moreAdapter = new SetHomeCommonAdapter(getActivity(), SetHomeCommonAdapter.DataType.MORE_DEVICE, this);
        moreRv.setAdapter(moreAdapter);
    }

    /**
     * 从应用加载设备数据
     */
    private void initData() {
        // Copies the application's list into a new list, so the split below does not add to or
        // remove from the source list. The RoomDeviceInfo objects are shared with it, though.
        List<RoomDeviceInfo> deviceList = new ArrayList<>();
        BaseApplication application = (BaseApplication) BaseApplication.getContext();
        deviceList.addAll(BaseApplication.getAppData().getDefaultDeviceInfoList());
        // Both lists are cleared first, so calling initData again rebuilds them instead of
        // appending duplicates.
        commonDeviceList.clear();
        moreDeviceList.clear();

        // 根据设备的频繁度，将设备分成常用设备和非常用设备
        for (int i = 0; i < deviceList.size(); i++) {
            RoomDeviceInfo roomDeviceInfo = deviceList.get(i);
            // Only the exact string "1" counts as frequent. Null or any other value sends the
            // device to the more list.
            if ("1".equals(roomDeviceInfo.getDeviceIsfrequently()))
                commonDeviceList.add(roomDeviceInfo);
            else
                moreDeviceList.add(roomDeviceInfo);
        }
        // Only the frequent list is sorted, ascending by getDeviceOrder, so orders 3,1,2 become
        // 1,2,3. Collections.sort is stable, so equal orders keep their source order. The more
        // list is not sorted.
        Collections.sort(commonDeviceList, new Comparator<RoomDeviceInfo>() {
            @Override
            public int compare(RoomDeviceInfo roomDeviceInfo, RoomDeviceInfo t1) {
                if (roomDeviceInfo.getDeviceOrder() > t1.getDeviceOrder()) {
                    return 1;
                } else if (roomDeviceInfo.getDeviceOrder() == t1.getDeviceOrder()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // When both lists are empty, the empty prompt replaces the scroll view and neither adapter
        // receives items.
        if ((commonDeviceList == null || commonDeviceList.isEmpty())
                && (moreDeviceList == null || moreDeviceList.isEmpty())) {
            emptyLl.setVisibility(View.VISIBLE);
            contentSv.setVisibility(View.GONE);
        } else {
            emptyLl.setVisibility(View.GONE);
            contentSv.setVisibility(View.VISIBLE);
            commonAdapter.setItems(commonDeviceList);
            moreAdapter.setItems(moreDeviceList);
        }
    }

    /**
     * Starts the drag by hand, since long-press drag is off in the callback. The host is marked
     * dirty before any move, so a long press alone counts as an edit. The device then vibrates for
     * 70 ms as feedback.
     */
    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder) {
        ((SetHomeActivity) getActivity()).setDirty(true);
        touchHelper.startDrag(holder);
        // 振动
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(70);
    }

    @Override
    public void onDeleteCommonClick(int position, Object data) {
        ((SetHomeActivity) getActivity()).setDirty(true);
        // position indexes commonDeviceList. The device is flagged "0" and appended to the end of
        // the more list, then both adapters are given the updated lists.
        RoomDeviceInfo device = commonDeviceList.get(position);
        device.setDeviceIsfrequently("0");
        moreDeviceList.add(commonDeviceList.get(position));
        commonDeviceList.remove(position);
        commonAdapter.setItems(commonDeviceList);
        moreAdapter.setItems(moreDeviceList);
        ToastUtil.show(getActivity(), R.string.common_device_delete_prompt);
    }

    @Override
    public void onAddCommonClick(int position, Object data) {
        // Allows at most six frequent devices. With five already present the add succeeds; with
        // six, a one-button dialog is shown and nothing changes. The added device goes to the end
        // of the frequent list, so on save its position equals the new list length.
        if (commonDeviceList.size() < 6) {
            ((SetHomeActivity) getActivity()).setDirty(true);
            RoomDeviceInfo device = moreDeviceList.get(position);
            device.setDeviceIsfrequently("1");
            commonDeviceList.add(moreDeviceList.get(position));
            moreDeviceList.remove(position);
            commonAdapter.setItems(commonDeviceList);
            moreAdapter.setItems(moreDeviceList);
            ToastUtil.show(getActivity(), R.string.common_device_add_prompt);
        } else {
            DialogUtil.showOneButtonDialog(getActivity(), "", getResources().getString(R.string.common_device_full_prompt), "确定", null).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Unbinding a second time would throw, so this must run once
        // per onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onSave(final OnSaveCallback callback) {
        // Uploads only when the host is dirty. Otherwise it reports success at once, without a
        // network call.
        if (((SetHomeActivity) getActivity()).isDirty())
            saveCommonDevice(callback);
        else
            callback.onSaveEnd(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period of this page is reported by
        // name.
        MobclickAgent.onPageEnd("CommonDeviceFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommonDeviceFragment");
    }

    /**
     * Builds one DeviceConfig per device from its MAC. Frequent devices are passed 1 and their
     * 1-based index in list order, so the third frequent device gets 1 and 3. More devices get 0
     * and 0.
     */
    private void saveCommonDevice(final OnSaveCallback callback) {
        deviceConfigList.clear();
        for (int i = 0; i < commonDeviceList.size(); i++) {
            RoomDeviceInfo roomDeviceInfo = commonDeviceList.get(i);
            DeviceConfig deviceConfig = new DeviceConfig(roomDeviceInfo.getDeviceMac(), 1, i + 1);
            deviceConfigList.add(deviceConfig);
        }
        for (int i = 0; i < moreDeviceList.size(); i++) {
            RoomDeviceInfo roomDeviceInfo = moreDeviceList.get(i);
            DeviceConfig deviceConfig = new DeviceConfig(roomDeviceInfo.getDeviceMac(), 0, 0);
            deviceConfigList.add(deviceConfig);
        }
        post2Server(callback);
    }

    /**
     * 上传服务器数据
     */
    private void post2Server(final OnSaveCallback callback) {
        // With a null callback, success leaves the page through onBackPressed. With a non-null
        // callback, success reports true to it.
        ConnectService.getInstance().uploadDeviceConfigs(deviceConfigList, new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // The dirty flag is cleared only when the server reports success. A server-side
                // failure and a transport failure both open the same retry dialog.
                if (result.isSuccess()) {
                    LogUtil.i("常用设备上传成功");
                    ((SetHomeActivity) getActivity()).setDirty(false);
                    if (callback == null) {
                        getActivity().onBackPressed();
                    } else {
                        callback.onSaveEnd(true);
                    }
                } else {
                    LogUtil.e("常用设备上传失败：" + result.toString());
                    // 上传服务器数据失败的提示框
                    showErrorDialog(callback);
                }
            }

            @Override
            public void onFailure(int httpStutasCode, IOException exception) {
                // 上传服务器数据失败，网络异常的提示框
                showErrorDialog(callback);
                LogUtil.e("常用设备上传失败：code=" + httpStutasCode + "\n" + Log.getStackTraceString(exception));
            }
        });
    }

    /**
     * 保存数据失败的时候，提示的dialog
     *
     * @param callback Tab切换时的回调
     */
    private void showErrorDialog(final OnSaveCallback callback) {

        // Starts with the texts for leaving the page. A non-null callback swaps in the tab-switch
        // prompt and a continue label, while the right button stays retry.
        String promptString = getResources().getString(R.string.common_back_save_error_prompt);
        String leftButtonString = getResources().getString(R.string.common_back);
        String rightButtonString = getResources().getString(R.string.common_retry);
        if (callback != null) {
            promptString = getResources().getString(R.string.common_tab_save_error_prompt);
            leftButtonString = getResources().getString(R.string.common_continue);
        }

        DialogUtil.showDialogWithButtonTexts(getActivity(),
                promptString, leftButtonString, rightButtonString,
                // 取消的时候退出当前页面
                // Tab切换时，切换页面
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With a callback, giving up clears the dirty flag before reporting false.
                        // A later onSave will then report success without uploading, so these
                        // edits are not sent.
                        if (callback == null)
                            getActivity().onBackPressed();
                        else {
                            ((SetHomeActivity) getActivity()).setDirty(false);
                            callback.onSaveEnd(false);
                        }
                    }
                },

                // 再次尝试上传服务器数据
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retries with the deviceConfigList built before the first attempt. Each
                        // new failure opens this dialog again.
                        post2Server(callback);
                    }
                });
    }
}
