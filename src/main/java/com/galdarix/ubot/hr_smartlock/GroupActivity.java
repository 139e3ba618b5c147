/*
 * Lists group names in a swipeable list where each row can be chosen for the current member or
 * deleted, and lets the user add new names through a dialog. The names live in groups_global on
 * the application-wide UsdkUtil. onResume copies them into list_data, which backs MyAdapter. Adds
 * and deletes change both the shared list and the local copy and then refresh the adapter, so the
 * two agree while the screen is open. Choosing a row writes it to member_global and closes the
 * screen.
 */
package com.galdarix.ubot.hr_smartlock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.NameDialog;
import com.galdarix.ubot.widget.swiplistview.SwipeMenu;
import com.galdarix.ubot.widget.swiplistview.SwipeMenuCreator;
import com.galdarix.ubot.widget.swiplistview.SwipeMenuItem;
import com.galdarix.ubot.widget.swiplistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends AppCompatActivity {

    private Context context;
    /**
     * Created with the activity but attached to the list only in onResume, after setDataSource,
     * because getCount reads data without a null check.
     */
    private MyAdapter adapter = new MyAdapter();
    @BindView(R.id.list)
    SwipeMenuListView list;
    /**
     * Local copy of the shared group names, rebuilt on every onResume; swipe-menu positions index
     * into this list, not into groups_global.
     */
    private List<String> list_data;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ib_add_devices)
    ImageButton ibAddDevices;
    /**
     * Shared helper whose groups_global and member_global fields are also used by other screens,
     * so edits made here are seen there.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        context = this;
        // Binding must come before initMenuListView, which calls methods on the injected list
        // field and would fail on a null reference otherwise.
        ButterKnife.bind(this);
        initMenuListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh copy on each resume picks up names that other screens added to or removed from
        // groups_global while this one was in the background.
        list_data = new ArrayList<>();
        LogUtil.d("daxiao===" + usdkUtil.groups_global.size());
        for (int i = 0; i < usdkUtil.groups_global.size(); i++) {
            list_data.add(usdkUtil.groups_global.get(i));
        }
        adapter.setDataSource(list_data);
        // Reattaching the adapter after setDataSource makes the list redraw from the new copy.
        list.setAdapter(adapter);
    }

    private void initMenuListView() {
        // Builds the two swipe actions for every row; the order they are added in sets the index
        // passed to the click listener, 0 for select and 1 for delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "select" item

                SwipeMenuItem delItem1 = new SwipeMenuItem(context);
                // set item background
                delItem1.setBackground(getResources().getDrawable(R.color.deepskyblue));
                // set item width
                delItem1.setWidth(dp2px(50));
                // set item title
                delItem1.setTitle("选择");
                // set item title font size
                delItem1.setTitleSize(18);
                // set item title font color
                delItem1.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem1);
                // create "delete" item
                SwipeMenuItem delItem = new SwipeMenuItem(context);
                // set item background
                delItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                delItem.setWidth(dp2px(50));
                // set item title
                delItem.setTitle("删除");
                // set item title font size
                delItem.setTitleSize(18);
                // set item title font color
                delItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(delItem);
            }
        };
        // set creator
        list.setMenuCreator(creator);

        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the position of the tapped swipe item within the menu built above.
                switch (index) {
                    case 0:
                        // Stores the chosen name as the group of the shared member being edited,
                        // then returns to the previous screen.
                        usdkUtil.member_global.setMembergroup(list_data.get(position));
                        finish();
                        break;
                case 1:
                    // Removes entries equal to the row's name from the shared list before the row
                    // itself is dropped; the loop reads list_data.get(position), so the local
                    // removal has to come after it.
                    for(int i=0;i<usdkUtil.groups_global.size();i++){
                        if(list_data.get(position).equals(usdkUtil.groups_global.get(i))){
                            usdkUtil.groups_global.remove(i);
                        }
                    }
                    list_data.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
            }
            // false : close the menu; true : not close the menu
            return false;
        }
    });
}
    /**
     * Converts density-independent pixels to pixels for the current screen and truncates, e.g. 50
     * dp at a density of 2.75 gives 137.5, returned as 137.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @OnClick({R.id.iv_back, R.id.ib_add_devices})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ib_add_devices:
                // Declared final so the positive-button listener below can read the entered name.
                final NameDialog nameDialog = new NameDialog(GroupActivity.this);
                nameDialog.builder().setTitle("新建分组")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entered name goes into both lists so the screen and the shared data
                        // agree; there is no check for empty or duplicate names.
                        usdkUtil.groups_global.add(nameDialog.getString());
                        list_data.add(nameDialog.getString());
                        adapter.notifyDataSetChanged();
                    }
                }).show();
                break;
        }
    }

    /*
            显示数据适配器（普通增加）
         */
    public class MyAdapter extends BaseAdapter {
        public List<String> data;

        /**
         * Keeps the given list itself rather than a copy, so add and remove calls on list_data
         * show up after notifyDataSetChanged.
         */
        public void setDataSource(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {

            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids shift when a row above is deleted.
            return position;
        }

        /**
         * Reuses a recycled row and its holder when the list passes one in and inflates item_group
         * only when convertView is null; either way the text is set from the current position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //重新定义控件
            MyAdapter.MyViewHodler hodler;
            //判断 如果数据没有加载出来
            if (convertView == null) {
                //给 hodler实例化
                hodler = new MyAdapter.MyViewHodler();
                //当数据没有加载出来时  对控件进行赋值
                convertView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
                hodler.tvGroupName = ((TextView) convertView.findViewById(R.id.tv_group_name));
                //把hodler当做控件设置给convertView
                convertView.setTag(hodler);
            } else {
                //取出convertView中的控件
                hodler = (MyAdapter.MyViewHodler) convertView.getTag();
            }
            hodler.tvGroupName.setText(data.get(position));
            return convertView;
        }


        //定义控件
        class MyViewHodler {
            TextView tvGroupName;

        }
    }
}
