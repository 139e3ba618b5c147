/*
 * Lets the user pick a contiguous run of floors by dragging a top handle and a bottom handle that
 * frame a highlight band over the floor list. After a 200 ms delay for layout, the band starts
 * around list positions 1 to 4. Every drag move resizes the band, rounds its top and height to
 * whole rows, and rewrites the selected names and the adapter highlight; release snaps the band
 * onto row edges. The next button needs at least two floors, then passes the family info, the
 * room-type choice and the floor names to step 11 of the host activity.
 */
package com.galdarix.ubot.ui.family_manage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.family.MultiFloorSelectAdapter;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectFloorsFragment extends Fragment {

    private View rootView;
    @BindView(R.id.select_floors_listview)
    ListView mListView;

    @BindView(R.id.select_floors_top_line)
    ImageView topline;
    @BindView(R.id.select_floors_bottom_line)
    ImageView bottomline;

    @BindView(R.id.select_floors_translation)
    RelativeLayout relativeLayout;

    @BindView(R.id.select_floors_current_select)
    TextView selectText;

    @BindView(R.id.recom_room_radio)
    RadioButton recomRoomRb;
    @BindView(R.id.custom_room_radio)
    RadioButton customRoomRb;

    @BindArray(R.array.all_floors)
    String[] dataList;
    /**
     * Cast in onCreate; the host must be a CreatFamilyActivity.
     */
    private CreatFamilyActivity activity;
    private MultiFloorSelectAdapter adapter;
    private Unbinder unbinder;
    private FamilyInfo familyInfo;
    /**
     * Only updateSelection refills this list, and the next button reads it.
     */
    private List<String> selectedFloorNames;
    /**
     * Measured once in setupSelectionLines and zero until then; getSelectableCount and
     * getStartIndex divide by it, so they must not run before setup.
     */
    private int itemHeight = 0;
    private int listTop = 0;
    /**
     * Screen Y of the list container's top, used to turn raw touch Y into container coordinates.
     */
    private int screenTopY = 0;
    private int listHeight = 0;
    private int firstVisiblePosition = 0;
    private int firstSelectedY = 0;

    /**
     * Recomputed on each ACTION_DOWN from the other handle's position, so each drag respects where
     * the opposite line sits at that moment.
     */
    private int topDragLimit = 0;
    private int bottomDragLimit = 0;

    /**
     * Runs on the main thread; pending posts are removed in onDestroyView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
    * 初始化选中楼层
    */
    private List<Integer> initialPositions = new ArrayList<>();

    public static SelectFloorsFragment newInstance(Bundle args) {
        SelectFloorsFragment fragment = new SelectFloorsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (CreatFamilyActivity) getActivity();
        // Saved state takes priority over the arguments.
        if (savedInstanceState != null) {
            familyInfo = (FamilyInfo) savedInstanceState.getSerializable("current_familyInfo");
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                familyInfo = (FamilyInfo) bundle.getSerializable("current_familyInfo");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_floors, container,false);
        unbinder = ButterKnife.bind(this, rootView);

        // Everything stays invisible until the delayed setup has placed the handles, so nothing is
        // drawn at default positions.
        relativeLayout.setVisibility(View.INVISIBLE);
        mListView.setVisibility(View.INVISIBLE);
        topline.setVisibility(View.INVISIBLE);
        bottomline.setVisibility(View.INVISIBLE);
        adapter = new MultiFloorSelectAdapter(activity, dataList);
        mListView.setAdapter(adapter);
        selectedFloorNames = new ArrayList<>();

        /* 默认选中索引1到4的楼层*/
        initialPositions.clear();
        initialPositions.add(1);
        initialPositions.add(2);
        initialPositions.add(3);
        initialPositions.add(4);

        // The 200 ms delay gives the list time to lay out, so getTop, getHeight and getChildAt
        // return measured values.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupSelectionLines();

                mListView.setVisibility(View.VISIBLE);
                topline.setVisibility(View.VISIBLE);
                bottomline.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.VISIBLE);
            }
        },0x0C8);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops both delayed setup posts so neither touches views after unbind.
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectFloorsFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectFloorsFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("current_familyInfo", familyInfo);
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.select_floors_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.select_floors_next: {

                // Fewer than two selected names shows a toast and stays on this step.
                if (selectedFloorNames.size() < 2) {
                    ToastUtil.show(activity, "至少选择两个楼层");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("current_familyInfo", familyInfo);
                // floors_type is 1 when the custom-room radio is checked and 0 otherwise.
                if (customRoomRb.isChecked()) {
                    bundle.putInt("floors_type", 1);
                } else {
                    bundle.putInt("floors_type", 0);
                }
                // The cast holds because onCreateView always assigns an ArrayList.
                bundle.putStringArrayList("floor_name", (ArrayList<String>)selectedFloorNames);
                activity.showStep(11, bundle);
                break;
            }
        }
    }

    private void setupSelectionLines() {
        int[] locationArray = new int[2];
        mListView.getLocationOnScreen(locationArray);

        // Screen Y of the container's top, from the list's screen Y less its top offset.
        // Subtracting it turns raw touch Y into the container coordinates used for margins.
        screenTopY = locationArray[1] - mListView.getTop();
        listTop = mListView.getTop();
        listHeight = mListView.getHeight();

        LogUtil.d("坐标locationY=" + locationArray[1] + "," + mListView.getRotationY() +
                ",top=" + listTop + ",bottom=" + mListView.getBottom() + ",heigh=" + listHeight);
        int count = dataList.length;
        int center = 0;
        if (count % 2 == 0) {
            /* 双数 */
            center = count / 2;
        } else{
            /* 单数 */
            center = count / 2;
        }
        firstVisiblePosition = mListView.getFirstVisiblePosition();
        // Later arithmetic treats every row as having this one measured height.
        itemHeight = mListView.getChildAt(firstVisiblePosition).getHeight();
        // Example: listTop 40 and itemHeight 100 give a band top of 40 + 1 × 100 = 140.
        firstSelectedY = listTop + initialPositions.get(0) * itemHeight;

        // The band is 4 rows tall: 400 px high starting at 140 in the example.
        setHighlightBounds(itemHeight * initialPositions.size(), firstSelectedY);

        // Each line is centred on a band edge: the top line on 140, the bottom line on 140 + 400 =
        // 540.
        setTopLineMargin(firstSelectedY - topline.getHeight() / 2);
        setBottomLineMargin(firstSelectedY - bottomline.getHeight() / 2 + itemHeight * initialPositions.size());

        // The new layout params take effect only after the next layout pass, and getStartIndex
        // reads relativeLayout.getTop(), so the first selection is computed after another delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSelection();
            }
        }, 0xC8);

        topline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Bottom line centre in screen coordinates, less one row, so the band
                        // keeps at least one row. Example: centre 540, itemHeight 100 and
                        // screenTopY 200 give a limit of 640.
                        topDragLimit =  bottomline.getTop() + bottomline.getHeight() / 2
                                - itemHeight + screenTopY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int rawLocationY = (int) motionEvent.getRawY();
                        // Moves at or below the limit, or above the list top, are consumed without
                        // changing anything.
                        if (rawLocationY >= topDragLimit || rawLocationY < screenTopY + listTop) {
                            return true;
                        }
                        int marginTop = rawLocationY - topline.getHeight() / 2 - screenTopY;

                        // Keeps the band's bottom fixed: height is the bottom minus the finger's
                        // container Y. Example: bottom 540 and finger at 300 give height 240 and
                        // top 300.
                        int bottomY = relativeLayout.getBottom() - rawLocationY + screenTopY;

                        setHighlightBounds(bottomY, rawLocationY - screenTopY);
                        setTopLineMargin(marginTop);

                        updateSelection();
                        break;
                    case MotionEvent.ACTION_UP:
                        moveSelection(true);
                        break;
                }
                // Returning true for every action keeps later MOVE and UP events coming to this
                // handle.
                return true;
            }
        });

        bottomline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Top line centre plus one row, in screen coordinates, so the band cannot
                        // shrink below one row from this side.
                        bottomDragLimit = topline.getTop() + topline.getHeight() / 2
                                + itemHeight + screenTopY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int rawLocationY = (int) motionEvent.getRawY();
                        //限制拖动范围
                        if (rawLocationY <= bottomDragLimit || rawLocationY > listTop + listHeight + screenTopY) {
                            return true;
                        }
                        int marginTop = rawLocationY - bottomline.getHeight() / 2 - screenTopY;
                        int topY = relativeLayout.getTop();
                        // The band top stays fixed and the height becomes the distance from it to
                        // the finger.
                        setHighlightBounds(rawLocationY - topY - screenTopY, topY);
                        setBottomLineMargin(marginTop);
                        updateSelection();
                        break;
                    case MotionEvent.ACTION_UP:
                        moveSelection(false);
                        break;
                }
                return true;
            }
        });

    }

    /**
     * 获取当前选择几条楼层
     */
    private int getSelectableCount() {
        int count = 0;
        int height = relativeLayout.getHeight();
        float selectNum = (height % itemHeight);
        if (selectNum < itemHeight / 2) {
            count = height / itemHeight;
        } else {
            count = height / itemHeight + 1;
        }
        return count;
    }

    /**
     * 开始选项索引
     */
    private int getStartIndex() {
        int index = 0;
        int topY = relativeLayout.getTop();
        float selectY = (topY - listTop) % itemHeight;
        if (selectY < itemHeight / 2) {
            index = (topY - listTop) / itemHeight;
        } else {
            index = (topY - listTop) / itemHeight + 1;
        }
        return index;
    }

    /**
     * 选中
     * 计算选择的选项
     */
    private void updateSelection() {
        int startIndex = getStartIndex();
        int count = getSelectableCount();

        int index = firstVisiblePosition + startIndex;

        List<Integer> selected = new ArrayList<>();

        // Cleared on every call, so the list always matches the latest band.
        selectedFloorNames.clear();
        String currentSelect = "";
        for (int i = 0; i < count; i++) {
            int integer = index + i;
            selected.add(integer);
            // Stops at the end of dataList, so names never index past the array.
            if (integer >= dataList.length) {
                break;
            }
            /* 已经选中的楼层名字*/
            String selectName =  dataList[integer];
            selectedFloorNames.add(selectName);
            if (i == count - 1) {
                currentSelect += selectName;
            } else {
                currentSelect += selectName + ",";
            }
        }
        selectText.setText("已选中" + currentSelect);
        adapter.setSelectPositon(selected);
    }

    /**
     * Snaps the band to whole rows using the same rounding, but leaves selectedFloorNames as the
     * last MOVE computed it.
     */
    private void moveSelection(boolean isTopLine) {
        int startIndex = getStartIndex();
        int count = getSelectableCount();
        int height = itemHeight * count;

        int index = firstVisiblePosition + startIndex;
        List<Integer> selected = new ArrayList<>();
        String currentIndexText = "";
        for (int i = 0; i < count; i++) {
            int integer = index + i;
            selected.add(integer);
            if (integer >= dataList.length) {
                break;
            }
            if (i == count - 1) {
                currentIndexText += dataList[integer];
            } else {
                currentIndexText += dataList[integer] + ",";
            }
        }

        selectText.setText("已选中" + currentIndexText);
        adapter.setSelectPositon(selected);

        /* 顶边的top*/
        View topItemView = mListView.getChildAt(index);
        int top = topItemView.getTop();
        top += listTop;
        setHighlightBounds(height, top);

        // Only the dragged handle is moved onto the snapped edge; the other handle keeps its
        // position.
        if (isTopLine) {
            setTopLineMargin(top - topline.getHeight() / 2);
        } else {
            setBottomLineMargin(top + height - bottomline.getHeight() / 2);
        }
    }

    /**
     * Fresh params on each call replace any earlier rules; the line is pinned to the right edge
     * with a 30 px right margin and placed by its top margin.
     */
    private void setTopLineMargin(int marginTop) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, marginTop, 30, 0);

        topline.setLayoutParams(params);
    }

    /**
     * The band always spans the full width; only its height and top margin change.
     */
    private void setHighlightBounds(int height, int marginTop) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(0, marginTop, 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
    }

    private void setBottomLineMargin(int marginTop) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, marginTop, 30, 0);

        bottomline.setLayoutParams(params);
    }

    /**
     * Package-private route back to step 0 with the family info; returns false when no activity
     * was captured in onCreate.
     */
    boolean navigateToRoomPage() {
        if (activity == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("current_familyInfo", familyInfo);
        activity.showStep(0, bundle);
        return true;
    }
}
