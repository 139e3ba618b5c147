/*
 * Lets the user choose which home environment data appear as common entries and reorder them, then
 * uploads the choice. Two RecyclerViews share SetHomeCommonAdapter: commonDataList backs the
 * draggable top list and moreDataList the rest, and the add, delete and drag callbacks move
 * entries between them while marking the host SetHomeActivity dirty. initData builds both lists
 * from the application's stored weather data; onSave uploads only when the activity is dirty,
 * flattening both lists into weatherConfigInfoList in display order. The host activity must be a
 * SetHomeActivity, since the callbacks cast getActivity to it.
 */
package com.galdarix.ubot.fragment;

import android.app.Dialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galdarix.ubot.bean.WeatherConfigInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.SetHomeActivity;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonDataFragment extends CommonBaseFragment implements SetHomeCommonAdapter.OnCommonClickListener {

    @BindView(R.id.empty_icon_iv)
    ImageView emptyIconIv;
    @BindView(R.id.empty_prompt_tv)
    TextView emptyPromptTv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.common_rv)
    RecyclerView commonRv;
    @BindView(R.id.more_rv)
    RecyclerView moreRv;
    @BindView(R.id.content_sv)
    ScrollView contentSv;
    Unbinder unbinder;

    /**
     * Top list; when default weather info exists, indices 0 and 1 hold two fixed name-only entries
     * that cannot be dragged, and drags onto them are refused.
     */
    private List<WeatherConfigInfo.DataBean.WeatherConfigInfoBean> commonDataList = new ArrayList<>();
    private List<WeatherConfigInfo.DataBean.WeatherConfigInfoBean> moreDataList = new ArrayList<>();
    /**
     * Working list used twice: filled from app data in initData, then rebuilt as the upload
     * payload in saveCommonData.
     */
    private List<WeatherConfigInfo.DataBean.WeatherConfigInfoBean> weatherConfigInfoList = new ArrayList<>();
    private SetHomeCommonAdapter commonAdapter;
    private SetHomeCommonAdapter moreAdapter;
    /**
     * Drives drags on commonRv; they are started by hand in onItemLongClick because long-press
     * dragging is turned off in its callback.
     */
    private ItemTouchHelper touchHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_data, container, false);
        // Binding must come before the init calls, which all read the bound views.
        unbinder = ButterKnife.bind(this, view);
        initCommonRecycleView();
        initMoreRecycleView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; they stay null until onCreateView binds again.
        unbinder.unbind();
    }

    private void initCommonRecycleView() {
        commonRv.setHasFixedSize(true);
        commonRv.setItemAnimator(new DefaultItemAnimator());
        // Vertical scrolling is turned off on the list itself; contentSv is the container that
        // scrolls.
        LinearLayoutManager commonLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        commonLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commonRv.setLayoutManager(commonLayoutManager);
        commonAdapter = new SetHomeCommonAdapter(getActivity(), SetHomeCommonAdapter.DataType.COMMON_DATA, this);
        commonRv.setAdapter(commonAdapter);

        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            /**
             * 拖动时的回调，前两项固定不可替换
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                ((SetHomeActivity) getActivity()).setDirty(true);

                // Moves the item by adjacent swaps so the others keep their order; e.g. start 2,
                // end 4 swaps 2-3 then 3-4, putting the item at 4 and shifting the old 3 and 4 up
                // to 2 and 3.
                int start = viewHolder.getAdapterPosition();
                int end = target.getAdapterPosition();
                // Targets in slots 0 and 1 are refused: nothing is swapped or notified, so the
                // item stays where it is.
                if (end < 2) {
                    return true;
                }
                if (start < end) {
                    for (int i = start; i < end; i++) {
                        Collections.swap(commonDataList, i, i + 1);
                    }
                } else {
                    for (int i = start; i > end; i--) {
                        Collections.swap(commonDataList, i, i - 1);
                    }
                }
                // Tells the adapter about the same move just made in commonDataList.
                commonAdapter.notifyItemMoved(start, end);

                return true;
            }

            /**
             * 拖动结束时的回调：恢复背景
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Transparent undoes the grey set in onSelectedChanged.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            /**
             * 拖拽时的回调：设置背景
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            /**
             * 返回itemView可以响应的方向[上下左右、or 前或后]
             */

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // commonRv uses a LinearLayoutManager, so the vertical branch applies; swipe flags
                // are 0 in both branches, so onSwiped is never reached.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            /**
             * 不支持长按拖动，拖动由长按回调手动开始
             */

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            /**
             * 侧滑回调
             */

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }
        });
        touchHelper.attachToRecyclerView(commonRv);
    }

    private void initMoreRecycleView() {
        moreRv.setHasFixedSize(true);
        moreRv.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager moreLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        moreLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        moreRv.setLayoutManager(moreLayoutManager);
        moreAdapter = new SetHomeCommonAdapter(getActivity(), SetHomeCommonAdapter.DataType.MORE_DATA, this);
        moreRv.setAdapter(moreAdapter);
    }

    private void initData() {
        commonDataList.clear();
        // The two fixed entries carry only a name, taken from indices 0 and 1 of the
        // common_data_name array.
        if (((BaseApplication) BaseApplication.getContext()).getAppData().getDefaultWeatherInfo() != null) {
            String[] commonDataNameArray = getResources().getStringArray(R.array.common_data_name);
            WeatherConfigInfo.DataBean.WeatherConfigInfoBean commonDataOne = new WeatherConfigInfo.DataBean.WeatherConfigInfoBean();
            commonDataOne.setDevicePropertyName(commonDataNameArray[0]);
            WeatherConfigInfo.DataBean.WeatherConfigInfoBean commonDataTemp = new WeatherConfigInfo.DataBean.WeatherConfigInfoBean();
            commonDataTemp.setDevicePropertyName(commonDataNameArray[1]);
            commonDataList.add(commonDataOne);
            commonDataList.add(commonDataTemp);
        }
        weatherConfigInfoList.clear();
        List<WeatherConfigInfo.DataBean.WeatherConfigInfoBean> tempInfoList = ((BaseApplication) BaseApplication.getContext()).getAppData().getDefaultWeatherConfigInfoList();
        if (tempInfoList != null) {
            weatherConfigInfoList.addAll(tempInfoList);
        }
        // Moves at most two leading entries with status 1 into the common list, stopping at the
        // first entry that is not 1; e.g. statuses [1,1,1,0] move the first two and [0,1] move
        // none. With the fixed pair this gives at most four common entries.
        if (weatherConfigInfoList.size() > 0 && weatherConfigInfoList.get(0).getStatus() == 1) {
            commonDataList.add(weatherConfigInfoList.get(0));
            weatherConfigInfoList.remove(0);

            if (weatherConfigInfoList.size() > 0 && weatherConfigInfoList.get(0).getStatus() == 1) {
                commonDataList.add(weatherConfigInfoList.get(0));
                weatherConfigInfoList.remove(0);
            }
        }
        moreDataList.clear();
        moreDataList.addAll(weatherConfigInfoList);
        // With both lists empty the empty prompt is shown and the adapters keep whatever items
        // they held before.
        if ((commonDataList == null || commonDataList.isEmpty()) && (moreDataList == null || moreDataList.isEmpty())) {
            emptyLl.setVisibility(View.VISIBLE);
            contentSv.setVisibility(View.GONE);
            return;
        } else {
            emptyLl.setVisibility(View.GONE);
            contentSv.setVisibility(View.VISIBLE);
        }
        commonAdapter.setItems(commonDataList);
        moreAdapter.setItems(moreDataList);
    }

    @Override
    public void onAddCommonClick(int position, Object itemData) {
        // 4 is the most entries the common list holds, counting the fixed entries when present.
        if (commonDataList.size() >= 4) {
            Dialog mDialog = DialogUtil.showOneButtonDialog(getActivity(), "", "最多添加 4个家庭环境数据，请先删除部分环境数据后再添加", "确定", null);
            mDialog.show();
        } else {
            ((SetHomeActivity) getActivity()).setDirty(true);
            // position indexes moreDataList; the entry is set to status 1 and appended to the end
            // of the common list.
            moreDataList.get(position).setStatus(1);
            commonDataList.add(moreDataList.get(position));
            moreDataList.remove(position);
            commonAdapter.setItems(commonDataList);
            moreAdapter.setItems(moreDataList);
            ToastUtil.show(getActivity(), R.string.common_data_add_prompt);
        }
    }

    @Override
    public void onDeleteCommonClick(int position, Object itemData) {
        ((SetHomeActivity) getActivity()).setDirty(true);
        // The removed entry gets status 0 and is appended to the end of the more list.
        commonDataList.get(position).setStatus(0);
        moreDataList.add(commonDataList.get(position));
        commonDataList.remove(position);
        commonAdapter.setItems(commonDataList);
        moreAdapter.setItems(moreDataList);
        ToastUtil.show(getActivity(), R.string.common_data_delete_prompt);
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder) {
        // Layout positions 0 and 1 never start a drag, matching onMove's refusal of the first two
        // slots; a started drag also vibrates for 70 ms.
        if (holder.getLayoutPosition() != 0 && holder.getLayoutPosition() != 1) {
            ((SetHomeActivity) getActivity()).setDirty(true);
            touchHelper.startDrag(holder);
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(70);
        }
    }

    @Override
    public void onSave(OnSaveCallback callback) {
        // A clean state reports success at once, with no network call.
        if (((SetHomeActivity) getActivity()).isDirty()) {
            saveCommonData(callback);
        } else {
            callback.onSaveEnd(true);
        }
    }

    /**
     * Indices 0 and 1 are skipped when they hold the fixed weather items. The payload is the
     * remaining common entries followed by the more list, so list order carries the user's chosen
     * order.
     */
    private void saveCommonData(OnSaveCallback callback) {
        weatherConfigInfoList.clear();

        // E.g. with weather info, common [fixed1, fixed2, A, B] and more [C] give the payload [A,
        // B, C]; without weather info every common entry is sent.
        int firstConfigIndex = ((BaseApplication) BaseApplication.getContext()).getAppData().getDefaultWeatherInfo() != null ? 2 : 0;
        for (int i = firstConfigIndex; i < commonDataList.size(); i++) {
            weatherConfigInfoList.add(commonDataList.get(i));
        }
        weatherConfigInfoList.addAll(moreDataList);
        post2Server(callback);
    }

    private void post2Server(OnSaveCallback callback) {
        // Both failure paths open the error dialog; the caller hears back only through that
        // dialog's buttons or a later success.
        ConnectService.getInstance().updateWeatherConfig(((BaseApplication) BaseApplication.getContext()).getAppData().getDefaultFamilyInfo()
                .getFamilySerialNo(), weatherConfigInfoList, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, IOException e) {
                showErrorDialog(callback);
                LogUtil.e("常用家庭环境数据上传失败：code=" + code + "\n" + Log.getStackTraceString(e));
            }

            @Override
            public void onSuccess(BaseResult entity) {
                if (entity.isSuccess()) {
                    LogUtil.i("常用家庭环境数据上传成功");
                    ((SetHomeActivity) getActivity()).setDirty(false);
                    if (callback == null) {
                        getActivity().onBackPressed();
                    } else {
                        callback.onSaveEnd(true);
                    }
                } else {
                    LogUtil.e("常用家庭环境数据上传失败：" + entity.toString());
                    showErrorDialog(callback);
                }
            }
        });
    }

    private void showErrorDialog(OnSaveCallback callback) {
        // A null callback keeps the back-save prompt with back and retry buttons; a callback swaps
        // in the tab prompt and a continue button.
        String promptString = getResources().getString(R.string.common_back_save_error_prompt);
        String back = getResources().getString(R.string.common_back);
        String retry = getResources().getString(R.string.common_retry);
        if (callback != null) {
            promptString = getResources().getString(R.string.common_tab_save_error_prompt);
            back = getResources().getString(R.string.common_continue);
        }

        DialogUtil.showDialogWithButtonTexts(getActivity(), promptString, back, retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First button: with no callback it presses back without saving; with one it
                // clears the dirty flag and reports false to the caller.
                if (callback == null) {
                    getActivity().onBackPressed();
                } else {
                    ((SetHomeActivity) getActivity()).setDirty(false);
                    callback.onSaveEnd(false);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry posts with the original callback, so a retried upload that succeeds
                // reports to the same caller.
                post2Server(callback);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics start
        // and end pair up.
        MobclickAgent.onPageStart("CommonDataFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommonDataFragment");
    }
}
