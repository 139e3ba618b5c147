/*
 * Splits the scenes of the app's default manual IFTTT bean into a "common" list (isfrequently
 * above 0) and a "more" list, and shows each in its own non-scrolling RecyclerView inside one
 * ScrollView. The adapter callbacks move a scene between the lists, with the common list capped at
 * 8. A long click starts a drag that reorders the common list. Every such change marks the hosting
 * SetHomeActivity dirty. On save, a dirty state writes each scene's 1-based position in the common
 * list back into the bean, or 0 if absent, and uploads the whole bean; failures offer a retry
 * dialog. onCreateView must build both adapters before initData, because initData hands items to
 * both.
 */
package com.galdarix.ubot.fragment;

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
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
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
import java.util.Comparator;
import java.util.List;

public class CommonSceneFragment extends CommonBaseFragment implements SetHomeCommonAdapter.OnCommonClickListener {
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
    /**
     * Holds the same Ifttt objects as iftttBean's list, not copies, so rank changes made here or
     * in saveCommonScene show in both.
     */
    private List<Ifttt> commonSceneList = new ArrayList<>();

    private List<Ifttt> moreSceneList = new ArrayList<>();

    private SetHomeCommonAdapter commonAdapter;

    private SetHomeCommonAdapter moreAdapter;

    private IftttBean iftttBean;

    private ItemTouchHelper touchHelper;
    Unbinder unbinder;


    /**
     * Turning off vertical scrolling makes the enclosing content ScrollView the only scroll
     * container, so this list never scrolls on its own.
     */
    private void initCommonRecycleView() {
        commonRv.setHasFixedSize(true);
        commonRv.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            public boolean canScrollVertically() {

                return false;

            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commonRv.setLayoutManager(linearLayoutManager);
        // Passing this as the listener routes the adapter's delete and long-click events to
        // onDeleteCommonClick and onItemLongClick.
        commonAdapter = new SetHomeCommonAdapter(getActivity(), SetHomeCommonAdapter.DataType.COMMON_SCENE, this);
        commonRv.setAdapter(commonAdapter);
        // Sets up drag only: swipe flags are 0 and long-press drag is off, so a drag starts only
        // from onItemLongClick calling startDrag.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Transparent undoes the LTGRAY set in onSelectedChanged
                // once the drag ends.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }


            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The grid branch allows four drag directions; commonRv uses a
                // LinearLayoutManager, so here only up and down apply.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                ((SetHomeActivity) getActivity()).setDirty(true);
                // Moves the dragged scene by swapping neighbours one step at a time, so the items
                // in between shift by one instead of trading places. For example, [A,B,C,D] moved
                // from 0 to 3 swaps (0,1), (1,2), (2,3) and gives [B,C,D,A]. This keeps
                // commonSceneList in the order saveCommonScene later turns into ranks.
                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(commonSceneList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(commonSceneList, i, i - 1);
                    }
                }
                commonAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Greys the row when a drag starts; clearView sets it back to transparent when the
                // drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        });
        touchHelper.attachToRecyclerView(commonRv);
    }

    /**
     * If the bean is null or has no scenes, both lists keep their current contents, which are
     * empty on first creation.
     */
    private void initData() {
        BaseApplication globalData = (BaseApplication) BaseApplication.getContext();
        iftttBean = BaseApplication.getAppData().getDefaultManualIftttBean();
        if (iftttBean != null && iftttBean.getIfttts() != null && iftttBean.getIfttts().size() > 0) {
            List<Ifttt> iftttList = new ArrayList<>();
            iftttList.addAll(iftttBean.getIfttts());
            commonSceneList = new ArrayList<>();
            moreSceneList = new ArrayList<>();
            for (int i = 0; i < iftttList.size(); i++) {
                Ifttt ifttt = iftttList.get(i);
                if (ifttt.getIsfrequently() > 0) {
                    commonSceneList.add(ifttt);
                } else {
                    moreSceneList.add(ifttt);
                }
            }
        }
        // Saved isfrequently values are 1-based positions, so an ascending sort restores the saved
        // order. For example, values 3,1,2 display as 1,2,3. Collections.sort is stable, so equal
        // values keep the bean's order.
        Collections.sort(commonSceneList, new Comparator<Ifttt>() {
            @Override
            public int compare(Ifttt o1, Ifttt o2) {
                if (o1.getIsfrequently() > o2.getIsfrequently()) {
                    return 1;
                } else if (o1.getIsfrequently() == o2.getIsfrequently()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // The empty layout replaces the ScrollView only when both lists are empty; otherwise both
        // adapters get their lists.
        if ((commonSceneList == null || commonSceneList.isEmpty()) && (moreSceneList == null || moreSceneList.isEmpty())) {
            emptyLl.setVisibility(View.VISIBLE);
            contentSv.setVisibility(View.GONE);
        } else {
            emptyLl.setVisibility(View.GONE);
            contentSv.setVisibility(View.VISIBLE);
            commonAdapter.setItems(commonSceneList);
            moreAdapter.setItems(moreSceneList);
        }
    }


    private void initMoreRecycleView() {
        moreRv.setHasFixedSize(true);
        moreRv.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            public boolean canScrollVertically() {

                return false;

            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        moreRv.setLayoutManager(linearLayoutManager);
        moreAdapter = new SetHomeCommonAdapter(getActivity(), SetHomeCommonAdapter.DataType.MORE_SCENE, this);
        moreRv.setAdapter(moreAdapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_scene, container, false);
        unbinder = ButterKnife.bind(this, view);
        initCommonRecycleView();
        initMoreRecycleView();
        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The position indexes commonSceneList directly, so it relies on the list matching the
     * adapter's order. The scene is reset to 0 and appended to the end of the more list.
     */
    @Override
    public void onDeleteCommonClick(int position, Object item) {
        ((SetHomeActivity) getActivity()).setDirty(true);
        commonSceneList.get(position).setIsfrequently(0);
        moreSceneList.add(commonSceneList.get(position));
        commonSceneList.remove(position);
        commonAdapter.setItems(commonSceneList);
        moreAdapter.setItems(moreSceneList);
        ToastUtil.show(getActivity(),R.string.common_scene_delete_prompt);
    }

    @Override
    public void onAddCommonClick(int position, Object item) {
        // The common list holds at most 8 scenes. When it is full, only a dialog appears: no list
        // changes and no dirty flag.
        if (commonSceneList.size() < 8) {
            ((SetHomeActivity) getActivity()).setDirty(true);
            // The value 1 only marks the scene as common; its real rank is set from its list
            // position in saveCommonScene. The scene is appended to the end of the common list.
            moreSceneList.get(position).setIsfrequently(1);
            commonSceneList.add(moreSceneList.get(position));
            moreSceneList.remove(position);
            commonAdapter.setItems(commonSceneList);
            moreAdapter.setItems(moreSceneList);
            ToastUtil.show(getActivity(),R.string.common_scene_add_prompt);
        } else {
            DialogUtil.showOneButtonDialog(getActivity(), "", getResources().getString(R.string.common_scene_full_prompt), "确定", null).show();
        }
    }

    /**
     * Marks the activity dirty even if the drag ends without a move, then starts the drag and
     * vibrates for 70 ms.
     */
    @Override
    public void onItemLongClick(RecyclerView.ViewHolder vh) {
        ((SetHomeActivity) getActivity()).setDirty(true);
        touchHelper.startDrag(vh);
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(70);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommonSceneFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommonSceneFragment");
    }

    /**
     * When nothing changed, the callback gets success at once and no upload is made.
     */
    @Override
    public void onSave(final OnSaveCallback callback) {
        if (((SetHomeActivity) getActivity()).isDirty()) {
            saveCommonScene(callback);
        } else {
            callback.onSaveEnd(true);
        }
    }

    /**
     * For each scene in the bean, searches commonSceneList by id. A match at index j gets rank
     * j+1; when the inner loop runs out, j equals the list size and the scene gets 0. For example,
     * common [C,A] gives C=1, A=2 and every other scene 0.
     */
    private void saveCommonScene(final OnSaveCallback callback) {
        for (int i = 0; i < iftttBean.getIfttts().size(); i++) {
            int j;
            for (j = 0; j < commonSceneList.size(); j++) {
                if (iftttBean.getIfttts().get(i).getId().equals(commonSceneList.get(j).getId())) {
                    iftttBean.getIfttts().get(i).setIsfrequently(j + 1);
                    break;
                }
            }
            if (j == commonSceneList.size()) {
                iftttBean.getIfttts().get(i).setIsfrequently(0);
            }
        }
        post2Server(callback);
    }

    /**
     * With a null callback the dialog uses the back-navigation texts, and its cancel button leaves
     * the screen through onBackPressed. Otherwise cancel drops the unsaved changes by clearing the
     * dirty flag and reports false to the callback.
     */
    private void showErrorDialog(final OnSaveCallback callback) {
        String errorPrompt = getResources().getString(R.string.common_back_save_error_prompt);
        String cancel = getResources().getString(R.string.common_back);
        String ok = getResources().getString(R.string.common_retry);
        if (callback != null) {
            errorPrompt = getResources().getString(R.string.common_tab_save_error_prompt);
            cancel = getResources().getString(R.string.common_continue);
        }

        DialogUtil.showDialogWithButtonTexts(getActivity(), errorPrompt, cancel, ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Uploads the whole bean, not just the changed scenes, against the default gateway MAC. Both a
     * network failure and a result that is not a success lead to the retry dialog.
     */
    private void post2Server(final OnSaveCallback callback) {
        ConnectService connectService = ConnectService.getInstance();
        BaseApplication globalData = (BaseApplication) BaseApplication.getContext();
        connectService.uploadManualIfttt(BaseApplication.getAppData().getDefaultGatewayMac(), iftttBean, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, IOException e) {
                showErrorDialog(callback);
                LogUtil.d("常用场景上传失败：code=" + code + "\n" + Log.getStackTraceString(e));
            }

            @Override
            public void onSuccess(BaseResult result) {
                // Only a successful result clears the dirty flag. A null callback then ends with
                // onBackPressed; otherwise the callback gets true.
                if (result.isSuccess()) {
                    LogUtil.i("常用场景上传成功");
                    ((SetHomeActivity) getActivity()).setDirty(false);
                    if (callback == null) {
                        getActivity().onBackPressed();
                    } else {
                        callback.onSaveEnd(true);
                    }
                } else {
                    LogUtil.d("常用场景上传失败：" + result.toString());
                    showErrorDialog(callback);
                }
            }
        });
    }
}
