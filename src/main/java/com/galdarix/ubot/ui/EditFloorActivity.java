/*
 * Lets the user choose a consecutive run of floors from the resource list dataList (floorNos holds
 * the matching numbers) and sends the changes for one family to the server. loadFamilyFloors maps
 * the family's stored floor names to list indices in selectedPositions. After a 200 ms delay the
 * list is measured and a frame (relativeLayout) is placed over those rows, with one handle line on
 * each edge. Dragging a handle resizes the frame in pixels; a move is refused when the row under
 * the finger has devices or checkRangeHasRooms finds no rooms left. On release the frame snaps to
 * whole rows and the collect methods diff the new range against selectedPositions, and nexStep
 * posts those diffs through ConnectService. All row math divides by rowHeight, so it needs
 * initTouchListeners to have run first.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindArray;
import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.family.FloorSelectAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.bean.family.FloorInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class EditFloorActivity extends TitleBarActivity {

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
    @BindView(R.id.rl_edit_view)
    RelativeLayout editView;
     @BindArray(R.array.all_floors)
     String[] dataList;
    @BindArray(R.array.floor_no)
    String[] floorNos;
    /**
     * Pixel height of one list row, taken from a child view in initTouchListeners; it stays 0
     * until then, and every pixel-to-row helper divides by it.
     */
    private int rowHeight = 0;
    /**
     * Names of the floors under the frame, rebuilt by refreshSelection; it is created in the
     * delayed runnable just before the touch setup that first fills it.
     */
    private List<String> selectedNames;
    private FloorSelectAdapter adapter;
    /**
     * The list's top inside its parent; the frame's top minus this gives the frame's offset into
     * the list.
     */
    private int listTop = 0;
    /**
     * The list's top on screen; raw touch Y minus this gives a Y inside the list.
     */
    private int listScreenY =0;
    private int listHeight = 0;
    /**
     * Starting frame top: listTop plus one row per index before the first stored floor, e.g. index
     * 3 with 100 px rows gives listTop + 300.
     */
    private int initialLineY = 0;
    /**
     * Adapter position of the first visible row, added to frame-derived indices in
     * refreshSelection and updateSelectionFromLine.
     */
    private int firstVisiblePosition = 0;
    /**
     * Raw screen Y the top handle must stay above, set on each ACTION_DOWN to one row above the
     * bottom line's center, so at least one row stays selected.
     */
    private int topDragLimit = 0;
    private int bottomDragLimit = 0;
    /**
     * Raw Y at which a bottom drag was last refused; it is never cleared back to 0, and later
     * moves at or above it are ignored.
     */
    private int bottomDragStartY = 0;
    /**
     * Raw Y at which a top drag was last refused; it is never cleared back to 0, and later moves
     * at or below it are ignored.
     */
    private int topDragStartY = 0;
    /**
     * Indices into dataList of the family's stored floors, sorted ascending; the first and last
     * entries are the baseline top and bottom that both collect methods compare against.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Serial numbers of stored floors that a top drag pushed out of range; sent together with
     * removedSerialNos.
     */
    private List<String> addedSerialNos = new ArrayList<>();
    /**
     * Serial numbers of stored floors that a bottom drag pushed out of range.
     */
    private List<String> removedSerialNos = new ArrayList<>();
    /**
     * New FloorInfo entries for rows a top drag brought into range, built from dataList and
     * floorNos at the same index.
     */
    private List<FloorInfo> addedFloors = new ArrayList<>();
    /**
     * New FloorInfo entries for rows a bottom drag brought into range; a top drag past the old
     * bottom also refills it.
     */
    private List<FloorInfo> removedFloors = new ArrayList<>();
    private String familyNo = "";
    /**
     * Index of the family in the app's family list, from the "position" extra.
     */
    private int familyPosition = 0;
    /**
     * Floors of the chosen family as held in app data, searched by floor name for serial numbers,
     * rooms and devices; it is not null once loadFamilyFloors returns.
     */
    private List<FloorInfo> familyFloors;

    /**
     * Converts dp to whole pixels with the screen density; 10 dp at density 2.0 gives 20 px.
     */
    private int dp2px(int value) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics);

    }

    /**
     * 保存
     */
    public void nexStep(View view) {
        // A count of 0 or 1 rows under the frame shows a hint and saves nothing.
        if (getSelectedFloorCount() <= 1) {
            ToastUtil.show(EditFloorActivity.this, getString(R.string.select_two_floor));
            return;
        }

        // Changes from both handles are merged: serial numbers of dropped floors in one list,
        // FloorInfo entries of new floors in the other.
        List<String> serialNos = new ArrayList<>();
        final List<FloorInfo> floors = new ArrayList<>();
        if (addedSerialNos.size() > 0)
            serialNos.addAll(addedSerialNos);
        if (removedSerialNos.size() > 0)
            serialNos.addAll(removedSerialNos);
        if (addedFloors.size() > 0)
            floors.addAll(addedFloors);
        if (removedFloors.size() > 0)
            floors.addAll(removedFloors);

        // With no changes the screen closes without a request and without setting a result.
        if (serialNos.size() == 0 && floors.size() == 0) {
            finish();
            return;
        } else {
            //数据不为空，则请求服务，修改楼层
            showProgressDialog();
            ConnectService.getInstance().updateFloors(familyNo, floors, serialNos, new BaseCallBack<BaseResult>() {
                @Override
                public void onFailure(int code, IOException exception) {
                    cancelProgressDialog();
                    ToastUtil.show(EditFloorActivity.this, "修改楼层失败");
                }
                @Override
                public void onSuccess(BaseResult result) {
                    cancelProgressDialog();
                    // Only a retCode of "00000" closes the screen. Any other code hides the
                    // dialog and shows a message.
                    if (result.getRetCode().equals("00000")) {
                        Intent intent = new Intent();
                        intent.setAction("update_family_info");
                        sendBroadcast(intent);

                        // floorName is the first entry of the merged list, which comes from
                        // addedFloors whenever that list is non-empty.
                        if (floors.size() > 0)
                            intent.putExtra("floorName", floors.get(0).getFloorName());
                        intent.putExtra("isEditFloor", true);
                        setResult(0, intent);
                        finish();
                    } else {
                        ToastUtil.show(EditFloorActivity.this, "修改楼层失败");
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_floor);
        setTitleBarText(getString(R.string.edit_floor));
        // loadFamilyFloors must fill selectedPositions before setupListView, whose delayed setup
        // places the frame from them.
        loadFamilyFloors();
        setupListView();
    }

    /**
     * Rebuilds the top-handle diff from the snapped frame: moving the top up adds FloorInfo
     * entries from the new top to the row above the old top, moving it down records serial numbers
     * of stored floors between the old and new top. With stored rows [3,4,5], a top at row 1 adds
     * rows 1 and 2; a top at row 4 records the serial number of the floor at row 3.
     */
    private void collectTopDragChanges() {
        addedSerialNos.clear();
        addedFloors.clear();

        int currentXFloor = getFirstSelectedIndex();
        int currentTopFloor = getFirstSelectedIndex();
        int currentBottomFloor = getFirstSelectedIndex() + getSelectedFloorCount() - 1;
        // The baseline comes from the stored floors, not from the previous drag, so each release
        // recomputes the diff from the start.
        int initialTopFloor = selectedPositions.get(0);
        int initialBottomFloor = selectedPositions.get(selectedPositions.size() - 1);
        // A negative index means the frame sits above the list top; nothing is recorded then.
        if (currentXFloor < 0)
            return;

        if (initialTopFloor > currentTopFloor) {
            for (int i = currentXFloor; i < initialTopFloor; i++) {
                FloorInfo floorInfo = new FloorInfo();
                floorInfo.setFloorName(dataList[i]);
                floorInfo.setFloorNo(floorNos[i]);
                addedFloors.add(floorInfo);
            }
        } else if (initialTopFloor < currentTopFloor) {
            // When the top passes the old bottom (after the bottom was first dragged down), no
            // stored floor remains: the whole new range replaces removedFloors, and serial numbers
            // are gathered for every stored row up to the old bottom.
            if (currentTopFloor > initialBottomFloor) {
                removedFloors.clear();
                for (int i = currentXFloor; i <= currentBottomFloor; i++) {
                    FloorInfo floorInfo = new FloorInfo();
                    floorInfo.setFloorName(dataList[i]);
                    floorInfo.setFloorNo(floorNos[i]);
                    removedFloors.add(floorInfo);
                }
                currentTopFloor = ++initialBottomFloor;
            }

            // A floor name may match several stored floors; every non-empty serial number found is
            // recorded.
            for (int i = initialTopFloor; i < currentTopFloor; i++) {
                String floorName = dataList[i];
                for (FloorInfo serverFloor : familyFloors) {
                    if (floorName.equals(serverFloor.getFloorName())) {
                        String serialNo = serverFloor.getFloorSerialNo();
                        if (!TextUtils.isEmpty(serialNo))
                            addedSerialNos.add(serialNo);
                    }
                }
            }


        }
    }

    /**
     * Frame height in rows rounded up: with 100 px rows, 250 px gives 3 and 200 px gives 2.
     */
    private int getRoundedUpRowCount() {
        int height = relativeLayout.getHeight();
        return height % rowHeight == 0 ? height / rowHeight : height / rowHeight + 1;
    }

    private int getFirstSelectedIndex() {
        //如果relativeLayout的top与listview的top之间的距离余上rowheight小于半个rowheight，则向下取整，否则向上取整
        int codtanceFromList;
        codtanceFromList = relativeLayout.getTop() - listTop;
        // With 100 px rows, an offset of 149 gives 1 and 150 gives 2.
        return codtanceFromList % rowHeight < rowHeight / 2 ? codtanceFromList / rowHeight : codtanceFromList / rowHeight + 1;

    }

    /**
     * Same offset as getFirstSelectedIndex but rounded down, e.g. 199 px with 100 px rows gives 1.
     */
    private int getRowIndexFloor() {
        int codtanceFromList = relativeLayout.getTop() - listTop;
        int mod = codtanceFromList % rowHeight;
        return codtanceFromList / rowHeight;

    }


    /**
     * 加载家庭的楼层信息
     */
    private void loadFamilyFloors() {
        // A missing "position" extra selects the first family.
        familyNo = getIntent().getStringExtra("familyNo");
        familyPosition = getIntent().getIntExtra("position", 0);

        BaseApplication app = (BaseApplication) getApplication();
        List<FamilyInfo> familyList = BaseApplication.getAppData().getFamilyInfoList();

        // A missing or empty family list leaves familyFloors empty, so no positions match and the
        // check below closes the screen.
        if (familyList != null && familyList.size() > 0) {
            familyFloors = familyList.get(familyPosition).getFloorsInfo();
            if (familyFloors == null || familyFloors.size() == 0) {
                finish();
                ToastUtil.show(EditFloorActivity.this, getString(R.string.no_family_error));
            }
        }
        if (familyFloors == null) {
            familyFloors = new ArrayList<>();
        }
        // Each stored floor whose name equals a list entry contributes that index; names not in
        // dataList are dropped and a name stored twice adds its index twice.
        for (int i = 0; i < dataList.length; i++) {
            for (FloorInfo floorInfo : familyFloors) {
                if (dataList[i].equals(floorInfo.getFloorName())) {
                    selectedPositions.add(i);
                }
            }
        }
        // Sorting makes the first and last entries the lowest and highest rows, which frame
        // placement and both collect methods rely on.
        Collections.sort(selectedPositions);

        // Only 1 to 8 matched floors are accepted; otherwise an error is shown and the screen
        // closes.
        if (selectedPositions.size() == 0 || selectedPositions.size() > 8) {
            ToastUtil.show(EditFloorActivity.this, getString(R.string.error_floor_data));
            finish();
        }
    }

    private void setupListView() {

        adapter = new FloorSelectAdapter(this, dataList);
        mListView.setAdapter(adapter);
        // Both views stay hidden until the list has laid out its rows, so rowHeight can be
        // measured from a real child.
        mListView.setVisibility(View.INVISIBLE);
        editView.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after unbind has set the list field to null.
                if (mListView == null) {
                    return;
                }
                mListView.setVisibility(View.VISIBLE);
                editView.setVisibility(View.VISIBLE);
                selectedNames = new ArrayList<>();
                initTouchListeners();
            }
        }, 200);
        //返回
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns a result with no extras, so the caller gets no isEditFloor flag.
                Intent intent = new Intent();
                setResult(0, intent);
                finish();
            }
        });
    }

    /**
     * Rebuilds the bottom-handle diff from the snapped frame: moving the bottom down adds
     * FloorInfo entries past the old bottom, moving it up records serial numbers of stored floors
     * below the new bottom. With stored rows [3,4,5], a bottom at row 7 adds rows 6 and 7; a
     * bottom at row 4 records the serial number of the floor at row 5.
     */
    private void collectBottomDragChanges() {
        removedSerialNos.clear();
        removedFloors.clear();
        int currentXFloor = getFirstSelectedIndex();
        int currentBottomFloor = getFirstSelectedIndex() + getSelectedFloorCount() - 1;
        int initialBottomFloor = selectedPositions.get(selectedPositions.size() - 1);
        int initialTopFloor = selectedPositions.get(0);
        int selectSize = selectedPositions.size();
        if (initialBottomFloor < currentBottomFloor) {
            for (int i = initialBottomFloor + 1; i <= currentBottomFloor; i++) {
                FloorInfo floorInfo = new FloorInfo();
                floorInfo.setFloorName(dataList[i]);
                floorInfo.setFloorNo(floorNos[i]);
                removedFloors.add(floorInfo);
            }
        } else if (initialBottomFloor > currentBottomFloor) {
            // When the bottom ends above the old top (after the top was first dragged up), the
            // whole new range replaces addedFloors and every stored row's serial number is
            // recorded.
            if (initialTopFloor > currentBottomFloor) {
                addedFloors.clear();
                for (int i = currentXFloor; i <= currentBottomFloor; i++) {
                    FloorInfo floorInfo = new FloorInfo();
                    floorInfo.setFloorName(dataList[i]);
                    floorInfo.setFloorNo(floorNos[i]);
                    addedFloors.add(floorInfo);
                }
            } else {
                // Otherwise only stored rows from just below the new bottom to the old bottom are
                // dropped.
                initialTopFloor = currentBottomFloor+1;
            }
            for (int i = initialTopFloor; i <= initialBottomFloor; i++) {
                String floorName = dataList[i];
                for (FloorInfo serverFloor : familyFloors) {
                    if (floorName.equals(serverFloor.getFloorName())) {
                        String serialNo = serverFloor.getFloorSerialNo();
                        if (!TextUtils.isEmpty(serialNo))
                            removedSerialNos.add(serialNo);
                    }
                }
            }


        }
    }

    /**
     * Live update during a drag: reads the frame's nearest-row start and count, shifts by
     * firstVisiblePosition, and sends the row indices to the adapter while showing the
     * comma-joined names.
     */
    private void refreshSelection() {
        int firstFloor = getFirstSelectedIndex();
        int totalFloors = getSelectedFloorCount();

        firstFloor = firstFloor + firstVisiblePosition;
        List<Integer> postions = new ArrayList<>();
        selectedNames.clear();
        String str = "";
        //在屏幕上可显示楼层范围之内时
        for (int i = 0; i < totalFloors; i++) {
            int currentFloor = firstFloor + i;
            postions.add(currentFloor);
            // The index past the list end is already in the highlight list when the loop stops, so
            // the adapter can receive one index beyond dataList.
            if (currentFloor >= dataList.length)
                break;
            String currentFloorName = dataList[currentFloor];
            selectedNames.add(currentFloorName);
            if (i == totalFloors - 1)
                str += currentFloorName;
            else
                str += currentFloorName + ",";
        }
        selectText.setText("已选中"+str);
        adapter.setSelectPositon(postions);
    }

    private void initTouchListeners() {

        // List coordinates are read here, after the delay, because they hold only once layout has
        // run.
        int[] mListLoc = new int[2];
        mListView.getLocationOnScreen(mListLoc);
        listScreenY = mListLoc[1];
        listTop = mListView.getTop();
        listHeight = mListView.getHeight();
        int topY;
        if (dataList.length % 2 == 0) {
            topY = dataList.length / 2;
        } else {
            topY = dataList.length / 2;
        }

        firstVisiblePosition = mListView.getFirstVisiblePosition();//屏幕上可见的第一个item的position
        View item = mListView.getChildAt(firstVisiblePosition);
        // Without a child view the row height cannot be measured, so the screen closes.
        if (item == null) {
            finish();
            return;
        }
        rowHeight = item.getHeight();
        initialLineY = listTop + rowHeight*selectedPositions.get(0);
        // The frame spans one row per stored floor from the first stored row; each handle is
        // centered on a frame edge by subtracting half its own height.
        setTranslationLayout(rowHeight*selectedPositions.size(), initialLineY);
        //topline
        setTopLineY(initialLineY - topline.getHeight() / 2);
        //bottomline
        setBottomLineY(initialLineY - bottomline.getHeight() / 2 + rowHeight*selectedPositions.size());
        //将已选择的数据置为选中状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshSelection();
            }
        }, 200);

        topline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Bottom line's center as screen Y, minus one row: the top handle may not
                        // come within one row of it.
                        topDragLimit = bottomline.getTop() + bottomline.getHeight() / 2 - rowHeight + listScreenY;//限制上下限去除分割线的宽度的一半
                        break;
                    case MotionEvent.ACTION_MOVE:

                        int currentY = (int) event.getRawY();
                        int dragViewY = currentY - topline.getHeight() / 2 - listScreenY;
                        // Moves at or past the limit, or above the list's top edge, are dropped
                        // without moving anything.
                        if (currentY >= topDragLimit || currentY < listScreenY) {
                            break;
                        }
                        // Row under the finger, probed 10 dp higher: at 235 px into the list with
                        // 100 px rows and 10 dp = 20 px, pixelToRowIndex(215) gives 2.
                        int topFloor = pixelToRowIndex(currentY - listScreenY-dp2px(10));
                        // A refused move records its Y and leaves the frame in place; the last
                        // check then stops later moves at or below that Y.
                        if (hasDevicesOnFloor(topFloor)) {
                            topDragStartY = currentY;
                            ToastUtil.show(EditFloorActivity.this, "无法取消选择已有设备设置的楼层");
                            break;
                        } else if (!checkRangeHasRooms(topFloor, true)) {
                            topDragStartY = currentY;
                            ToastUtil.show(EditFloorActivity.this, "每个家庭至少设置一个房间");
                            break;
                        } else if (topDragStartY != 0 && currentY >= topDragStartY)
                            break;


                        // Keeps the frame's bottom fixed: the new top is the finger's list Y and
                        // the height is the old bottom minus that top.
                        int totalHeight = relativeLayout.getBottom() + -currentY + listScreenY;
                        setTranslationLayout(totalHeight, currentY - listScreenY);
                        setTopLineY(dragViewY);
                        refreshSelection();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The frame snaps to whole rows before the diff, since the collect methods
                        // read the frame's geometry.
                        updateSelectionFromLine(true);
                        collectTopDragChanges();
                        break;
                }
                // Returning true consumes every event, so the handle keeps receiving the MOVE and
                // UP events of its gesture.
                return true;
            }
        });
        bottomline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Top line's center plus one row, as screen Y: the bottom handle must stay
                        // below it.
                        bottomDragLimit = topline.getTop() + topline.getHeight() / 2 + rowHeight + listScreenY;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentY = (int) event.getRawY();
                        int dragViewY = currentY - bottomline.getHeight() / 2 - listScreenY;
                        if (currentY <= bottomDragLimit || currentY > listTop + listHeight + listScreenY)
                            break;
                        // No 10 dp offset here, unlike the top handle.
                        int bottomFloor = pixelToRowIndex(currentY  - listScreenY);
                        if (hasDevicesOnFloor(bottomFloor)) {
                            bottomDragStartY = currentY;
                            ToastUtil.show(EditFloorActivity.this, "无法取消选择已有设备设置的楼层");
                            break;
                        } else if (!checkRangeHasRooms(bottomFloor, false)) {
                            bottomDragStartY = currentY;
                            ToastUtil.show(EditFloorActivity.this, "每个家庭至少设置一个房间");
                            break;
                        } else if (bottomDragStartY != 0 && currentY <= bottomDragStartY)
                            break;
                        // Keeps the frame's top fixed and stretches its height down to the finger.
                        int top = relativeLayout.getTop();
                        int totalHeight2 = currentY - top - listScreenY;
                        setTranslationLayout(totalHeight2, top);
                        setBottomLineY(dragViewY);
                        refreshSelection();
                        break;
                    case MotionEvent.ACTION_UP:
                        updateSelectionFromLine(false);
                        collectBottomDragChanges();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Places the top handle at list Y facT with fresh params, right-aligned with a 30 px right
     * margin, discarding earlier params.
     */
    private void setTopLineY(int facT) {
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param2.setMargins(0, facT, 30, 0);
        topline.setLayoutParams(param2);

    }

    /**
     * Snaps the frame after a drag: row count and first row are both rounded to the nearest row,
     * the frame becomes exactly count × rowHeight pixels at that row's top, and only the dragged
     * handle moves to the new edge. A 260 px frame with 100 px rows becomes 300 px.
     */
    private void updateSelectionFromLine(boolean isTop) {
        int totalFloors = getSelectedFloorCount();
        int totalH = rowHeight * totalFloors;
        int floorTop = getFirstSelectedIndex();
        floorTop = firstVisiblePosition + floorTop;
        int currentTop;
        List<Integer> postions = new ArrayList<>();
        String str = "";
        for (int i = 0; i < totalFloors; i++) {
            int currentFloor = floorTop + i;
            postions.add(currentFloor);
            //楼层数不足实际显示的行数而空出来的view
            if (currentFloor >= dataList.length)
                break;
            if (i == totalFloors - 1 )
                str += dataList[currentFloor];
            else
                str += dataList[currentFloor] + ",";
        }
        selectText.setText("已选中"+str);
        adapter.setSelectPositon(postions);
        // The top comes from the list's child view at that index, so the frame lines up with where
        // the list draws the row.
        currentTop = listTop + (mListView .getChildAt(floorTop).getTop());
        setTranslationLayout(totalH, currentTop);
        if (isTop) {
            setTopLineY(currentTop - topline.getHeight() / 2);

        } else
            setBottomLineY(currentTop - bottomline.getHeight() / 2 + totalH);
    }

    /**
     * 将列表内的y值（像素）换算为对应的楼层行号
     */
    private int pixelToRowIndex(int listViewY){
        // An exact row boundary counts as the row above: with 100 px rows, 100 gives 0 and 101
        // gives 1; 0 also gives 0.
        boolean annex = listViewY % rowHeight !=0;
        int rowIndex = annex? listViewY / rowHeight+1 : listViewY / rowHeight;
        return rowIndex == 0 ? 0 : rowIndex - 1;
    }
    private void setBottomLineY(int facT) {
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param2.setMargins(0, facT, 30, 0);
        bottomline.setLayoutParams(param2);
    }

    private int getSelectedFloorCount() {
        int totalHeight = relativeLayout.getHeight();
        return totalHeight % rowHeight < (rowHeight / 2) ? totalHeight / rowHeight : totalHeight / rowHeight + 1;
    }

    /**
     * Each call replaces the frame's params, so the top margin alone positions
     * it.
     */
    private void setTranslationLayout(int totalHeight, int top) {
        // Width matches the parent; the height is in pixels and is read back by the row-count
        // helpers.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight);
        params.setMargins(0, top, 0, 0);
        relativeLayout.setLayoutParams(params);
    }

    /**
     * 是否可以往下或者往上扩展
     * 在列表上下范围内确保其存在房间
     *
     * @param floorRooms 楼层中所有房间数据
     * @return 是否存在剩余的房间可供不动楼层, true=有, false=无
     */
    private boolean hasOtherRooms(int startIndex, ArrayList<FloorInfo> floorRooms) {
        // Sums the rooms of every floor in floorRooms except the one named at startIndex; null
        // entries and null room lists are skipped, and an index error keeps the sum reached so
        // far.
        int totalRooms = 0;

        try {
            // Out-of-range indices are clamped: -1 becomes 0 and a value past the end becomes the
            // last index.
            startIndex = startIndex < dataList.length ? startIndex : dataList.length - 1;
            startIndex = startIndex < 0 ? 0 : startIndex;

            String currentFloor = dataList[startIndex];
            Iterator<FloorInfo> iterator = floorRooms.iterator();
            while (iterator.hasNext()) {
                FloorInfo item = iterator.next();
                if (item != null && item.getRoomsInfo() != null) {
                    // The floor at startIndex never counts, so true means another floor in the
                    // range still has a room.
                    if (currentFloor.equals(item.getFloorName())) continue;
                    totalRooms += item.getRoomsInfo().size();
                }
            }

        } catch (IndexOutOfBoundsException e) {
        }
        return totalRooms > 0;
    }
    /**
     * 判断该楼层的房间中是否已有设备
     */

    private boolean hasDevicesOnFloor(int currentFloor) {
        try {
            currentFloor = currentFloor < dataList.length ? currentFloor : dataList.length - 1;
            currentFloor = currentFloor < 0 ? 0 : currentFloor;

            String floorName = dataList[currentFloor];
            for (FloorInfo serverFloors : familyFloors) {
                if (floorName.equals(serverFloors.getFloorName())) {
                    if (serverFloors != null && serverFloors.getRoomsInfo() != null) {
                        // A matching floor with an empty room list ends the search with false,
                        // even if another floor shares its name.
                        if (serverFloors.getRoomsInfo().size() == 0)
                            return false;
                        List<RoomInfo> rooms = serverFloors.getRoomsInfo();

                        // Any room with a non-empty device list is enough to refuse the drag.
                        for (RoomInfo room: rooms) {
                            List<RoomDeviceInfo> deviceInfos = room.getDevicesInfo();
                            if ( deviceInfos != null && deviceInfos.size()>0){
                                return true;
                            }
                        }
                    } else {
                        return false;
                    }
                }
            }

        } catch (IndexOutOfBoundsException e) {
        }
        return false;


    }
    /**
     * 检查拖动后的楼层范围内是否仍有房间
     */
    private boolean checkRangeHasRooms(int currentFloor, boolean checkTop) {
        // Starts from the frame's rows: top rounded down, bottom from the rounded-up height;
        // offset 250 and height 280 with 100 px rows give rows 2 to 4.
        int floorTop = getRowIndexFloor();
        int floorBottom = getRowIndexFloor() + getRoundedUpRowCount() - 1;

        ArrayList<FloorInfo> floors = new ArrayList<>();
        try {
            // The dragged edge is replaced by the row under the finger, so with rows 2 to 4 a top
            // drag to row 3 checks rows 3 to 4.
            if (checkTop) {
                floorTop = currentFloor;
            } else {
                floorBottom = currentFloor;
            }
            if (floorBottom > dataList.length - 1)
                floorBottom = dataList.length - 1;
            // Only the first family floor matching each row's name is collected.
            for (int j = floorTop; j <= floorBottom; j++) {
                String floorName = dataList[j];
                for (FloorInfo serverFloors : familyFloors) {
                    if (floorName.equals(serverFloors.getFloorName())) {
                        floors.add(serverFloors);
                        break;
                    }
                }
            }


        } catch (Exception e) {
        }
        // The row under the finger is excluded from the count, so with rows 3 to 4 only the floor
        // at row 4 decides.
        return hasOtherRooms(currentFloor, floors);
    }

}
