/*
 * Lets the user pick a motion-detection time window from four preset rows and returns the choice
 * to the calling screen. onCreate builds one AssistantTimeBean per row, marks the row that matches
 * the incoming text, and binds the rows through AssitantTimeAdapter. Tapping a row moves the
 * single selected flag, and tapping the last row opens an hour-minute picker whose two dates
 * become a custom range. The row listener, the picker callback and both exit paths share
 * selectedTime and the start and end hour and minute fields, and each exit returns them with
 * result code 100.
 */
package com.galdarix.ubot.camera.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.TimePickerView;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.xiongmaicamera.utils.MyUtils;

import java.util.ArrayList;
import java.util.Date;

public class AssistantTimeActivity extends TitleBarActivity {
    private ArrayList<AssistantTimeBean> timeBeans = new ArrayList<>();
    private ListView listView;
    private AssitantTimeAdapter adapter;
    /**
     * Titles and values are parallel arrays: index i of each fills row i. Index 3 is the custom
     * row, whose value is replaced by an incoming or picked range.
     */
    private String[] titles = new String[]{"全天侦测", "白天侦测", "夜晚侦测", "自定义时间"};
    private String[] values = new String[]{"24小时侦测", "8:00-20:00", "20:00-次日8:00", "设置自定义时间"};
    private TimePickerView timePicker;
    /**
     * Stays null until a row is tapped or the picker confirms a range. Whatever it holds on
     * leaving is returned under the key assitant_time.
     */
    private String selectedTime;
    /**
     * Only the picker callback writes these four fields. Choosing a preset row after a custom
     * range therefore leaves the earlier custom numbers in place.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_assistant);
        setTitleBarCenter("选择侦测时间");
        setTitleLayoutGone();
        //设置已经选择的值
        String time = getIntent().getStringExtra("assistantName");
        int selected = 0;
        if (time.equals(values[0])) {
            selected = 0;
        } else if (time.equals(values[1])) {
            selected = 1;
        } else if (time.equals(values[2])) {
            selected = 2;
        } else {
            // Any text that is not one of the three presets counts as an earlier custom range. For
            // example, a range string this screen returned before selects row 3 and becomes that
            // row's subtitle.
            selected = 3;
            values[selected] = time;
        }


        for (int i = 0; i < titles.length; i++) {
            AssistantTimeBean assistantTimeBean = new AssistantTimeBean();
            assistantTimeBean.setTitle(titles[i]);
            assistantTimeBean.setSubtitle(values[i]);
            assistantTimeBean.setSelected(false);
            timeBeans.add(assistantTimeBean);
        }
        // All beans were created unselected, so after this line exactly one row carries the check
        // mark.
        timeBeans.get(selected).setSelected(true);
        listView = findViewById(R.id.camera_assistant_listview);
        adapter = new AssitantTimeAdapter(timeBeans);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new itemClickListener());
        //时间选择器
        timePicker = new TimePickerView(this, TimePickerView.Type.HOURS_MINS, false);
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setSubmitText("完成");

        timePicker.setOnDoubleTimeSelectListener(new TimePickerView.OnDoubleTimeSelectListener() {
            @Override
            public void onDouleTimeSelect(Date date, Date date2) {
                // If the start time is later than the end time, the range crosses midnight and 次日
                // goes before the end time. For example, start hour 22 and end hour 6 takes this
                // branch.
                if (date.getHours() > date2.getHours()
                        || (date.getHours() == date2.getHours() && date.getMinutes() > date2.getMinutes())) {
                    selectedTime = date.getHours() + ":" + MyUtils.addZero(date.getMinutes()) + "-" + "次日" + date2.getHours() + ":" + MyUtils.addZero(date2.getMinutes());
                    timeBeans.get(3).setSubtitle(selectedTime);
                } else {
                    selectedTime = date.getHours() + ":" + MyUtils.addZero(date.getMinutes()) + "-" + date2.getHours() + ":" + MyUtils.addZero(date2.getMinutes());
                    timeBeans.get(3).setSubtitle(selectedTime);
                }
                // The raw picker values are kept next to the display text, so the caller gets
                // numbers without parsing selectedTime. For example, a start hour of 8 and an end
                // hour of 17 give text that starts with "8:" and contains "-17:".
                startHour = date.getHours();
                startMinute = date.getMinutes();
                endHour = date2.getHours();
                endMinute = date2.getMinutes();
                // Row 3's bean was changed in place, so the list must be told to redraw it.
                adapter.notifyDataSetChanged();
            }
        });
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("here", "sH" + startHour + startMinute + "end "+endHour+endMinute);
                Intent intent = new Intent();
                intent.putExtra("assitant_time",selectedTime);
                intent.putExtra("startHour",startHour);
                intent.putExtra("endHour",endHour);
                intent.putExtra("startMinute",startMinute);
                intent.putExtra("endMinute",endMinute);

                // The caller recognises this screen's result by code 100. onKeyDown sends the same
                // extras when the back key is pressed.
                setResult(100,intent);
                AssistantTimeActivity.this.finish();

            }
        });

    }
    //返回键实现

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode==event.KEYCODE_BACK){

            // Builds the same extras as the title-bar handler and sets the result before finish,
            // so the caller receives it.
            Intent intent = new Intent();
            intent.putExtra("assitant_time",selectedTime);
            intent.putExtra("startHour",startHour);
            intent.putExtra("endHour",endHour);
            intent.putExtra("startMinute",startMinute);
            intent.putExtra("endMinute",endMinute);

            setResult(100,intent);

            AssistantTimeActivity.this.finish();

        }
        return false;
    }

    // listview的监听
    private class itemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (AssistantTimeBean b : timeBeans) {
                b.setSelected(false);
            }
            // Clearing every bean first keeps a single selection. selectedTime then takes the
            // row's subtitle, and for row 3 that value is replaced later if the picker is
            // confirmed.
            timeBeans.get(position).setSelected(true);
            adapter.notifyDataSetChanged();
            selectedTime = timeBeans.get(position).getSubtitle();
            if (position == 3) {
                timePicker.setTitle("请选择开始时间");
                timePicker.show();
            }
        }
    }
}
