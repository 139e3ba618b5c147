/*
 * Shows the device-binding instruction screen for one device type passed in by the launching
 * intent, then hands that type on to the next setup screen. onCreate registers the activity with
 * the application and with the usdk utility's camera activity list, binds the views, reads the
 * "type" extra and calls switchDevice. switchDevice picks an image and instruction text by
 * comparing the type against a fixed set of type strings. The type string is the one piece of
 * state that flows through the screen: it selects the content here, and the click handler forwards
 * it unchanged to WifiConnectActivity from the next button or, with mode 1, to CameraListActivity
 * from the search button. onDestroy undoes the application registration.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.dormelin.ppsplayer.CameraPlayer;

/**
 * The activity is its own click listener, so the three clickable views share onClick and are told
 * apart by view id.
 */
public class BindingActivity extends Activity implements View.OnClickListener {
    private ImageView imgBack;
    private ImageView imgDevice;
    private Button btnNext;
    private Button btSearch;
    /**
     * Device type string read from the launch intent in onCreate. It decides both the content
     * shown by switchDevice and the extra forwarded by onClick, and it must be non-null before
     * either runs.
     */
    private String type;
    private String deviceIdentifier;
    private CameraPlayer mcurplayer = new CameraPlayer();
    private TextView txtStep1;
    private TextView txtStep2;
    private TextView txtStep3;
    private TextView txtNote;
    private int bindingMode;

    private Context mContext;
    /**
     * Class-wide reference to the most recently created instance, set in onCreate; each new
     * instance overwrites it.
     */
    static Activity bindingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindingActivity = this;
        ((BaseApplication) getApplication()).addActivity(this);
        mContext = this;
        // The layout must be set before any findViewById below, otherwise the lookups return null
        // and the listener setup fails.
        setContentView(R.layout.binding_activity);

        // Also adds the activity to the camera activity list kept by the application's usdk
        // utility object.
        BaseApplication.getUsdkUtil().Camera_activityList.add(this);

        imgBack = (ImageView) findViewById(R.id.iv_back_sysset);
        btnNext = (Button) findViewById(R.id.btn_next);
        btSearch = (Button)findViewById(R.id.btn_search);

        imgDevice = (ImageView)findViewById(R.id.img_device);

        txtStep1 = (TextView)findViewById(R.id.text_step_1);
        txtStep2 = (TextView)findViewById(R.id.text_step_2);
        txtStep3 = (TextView)findViewById(R.id.text_step_3);
        txtNote = (TextView)findViewById(R.id.text_note);

        imgBack.setOnClickListener(this);

        btnNext.setOnClickListener(this);
        btSearch.setOnClickListener(this);

        // getStringExtra returns null when the extra is absent, and both the check below and
        // switchDevice call equals on type, so the launching code has to supply "type".
        type = getIntent().getStringExtra("type");
        LogUtil.d("dddddtype" + type);
        // Only this one type offers two paths: the search button is shown and the next button is
        // relabelled as adding through Wi-Fi provisioning. This matches the text switchDevice sets
        // for it: a flashing red light means not yet provisioned, a solid blue light means wired
        // or already provisioned and searchable. Other types keep the search button visibility and
        // next button text from the layout.
        if(type.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
        	btSearch.setVisibility(View.VISIBLE);
            btnNext.setText("Wifi配网添加");
        }
        // Runs last because it reads both the views found above and the type just read.
        switchDevice();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication) getApplication()).removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; any id other than the three registered ones falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.iv_back_sysset:
                // Back only closes this screen, and no result is returned to the caller.
                finish();
                break;
            case R.id.btn_next:
                // Next carries only the type on to Wi-Fi setup, so that screen has to work from
                // the type alone.
                Intent intent = new Intent(BindingActivity.this, WifiConnectActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.btn_search:
                // Search opens the camera list, passing the type and an integer mode of 1 under
                // the key "mode".
                Intent i = new Intent(BindingActivity.this, CameraListActivity.class);
                i.putExtra("type", type);
                i.putExtra("mode", 1);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    // Shows the image and binding instructions for the selected device type
    private void switchDevice() {
        // Step three is hidden for every type, whether or not it matches. The chain below sets
        // only the image, step two and the note, so a type that matches no branch leaves those
        // three as the layout defines them.
        txtStep3.setVisibility(View.GONE);
        // Branches compare type by exact, case-sensitive string equality, and the first matching
        // branch wins. For example, a type written with uppercase hex letters matches nothing and
        // keeps the layout defaults.
        if (type.equals("111c120024000810080300718000674200000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.wine_cabinet);
            txtStep2.setText("微酒酷已上电，长按微酒酷降温键，直到出现闪烁的光环，进入配置状态");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (type.equals("111c120024000810010100618002454100000000000061800246000000000000")) {
            imgDevice.setImageResource(R.drawable.wine_cabinet);
            txtStep2.setText("冰箱已上电，长按“锁”按键，直到冰箱面板已被锁住，同时按下“智能”和“净化”，直到Wifi指示灯连续闪烁");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (type.equals("111c120024000810330200118999990000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.air_magic_bg);
            txtStep2.setText("空气魔方已上电，并同时按下定时和风速按键，此时蜂鸣器会回响，WiFi指示灯进入闪烁状态");
            txtNote.setText("若持续未绑定成功、WiFi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (type.equals("111c120024000810180400418002480000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.gaswaterheater_bg);
            txtStep2.setText("燃气热水器开机无水流状态下长按显示板开关机按键≥4S，根据APP的系统指引，点击“下一步”完成热水器绑定和配置");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (type.equals("111c1200240008100b0402440000660000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.disinfection_bg);
            txtStep2.setText("消毒柜上电，在待机状态下长按wifi信号按键5秒，wifi指示灯闪烁，消毒柜进入绑定状态。");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (type.equals("111c12002400081021010000005a4e4b32303134303931313031000000000000")) {
            imgDevice.setImageResource(R.drawable.air_purifier_bg);
            txtStep2.setText("净化器已上电并开机，保持WiFi指示灯持续闪烁，如不闪烁，请长按WiFi复位键直到持续闪烁");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需长按空气净化器WiFi复位键，直到WiFi指示灯持续闪烁(此过程约10秒)。");
        } else if (type.equals("111c120024000810090302318001030000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.rangehood_bg);
            txtStep2.setText("油烟机上电，在待机状态下长按电源按钮5秒，电源图标闪烁，油烟机进入绑定状态。");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (type.equals("111c1200240008101d0102208006020000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.ignitionrange_bg);
            txtStep2.setText("灶具上电，在待机状态下长按电源键5秒，灶具进入绑定状态");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (type.equals("101c1200240008101f0100418002570000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.water_heater_bg);
            txtStep2.setText("太阳能热水器关机状态下长按3D增容键>4S，根据APP的系统指引，点击“下一步”完成太阳能热水器的绑定和配置。");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (type.equals("101c120024000810140d00118003940000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.air_box_bg);
            txtStep2.setText("空气盒子已上电，长按充电口下方小孔，直至WiFi指示灯匀速闪烁，即进入配网模式");
            txtNote.setText("若持续未绑定成功、WiFi指示灯不亮，或路由器SSID、密码、加密方式更改，需给设备重新上电，长触设备背面的复位键3~10秒，直到WiFi指示灯连续闪烁。");
        } else if (type.equals("101c120024000810200100418002490000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.heatpumps_bg);
            txtStep2.setText("热泵关机状态下长按显示板“-”按键≥6S，根据APP的系统指引，点击“下一步”完成热泵绑定和配置。");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        }
        else if (type.equals("00000000000000008080000000041410")) {
            imgDevice.setImageResource(R.drawable.air_conditioner_bg);
            txtStep2.setText("空调已上电，并设置为开机、制冷、低风、30度的状态");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (type.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
            imgDevice.setImageResource(R.drawable.air_box_bg);
            txtStep2.setText("红灯闪烁，设备未配网，请选择wifi添加");
            txtNote.setText("蓝灯长亮，有线或已配网设备，可以直接搜索添加");
        } else if (type.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")) {
			imgDevice.setImageResource(R.drawable.icon_smart_lock);
			txtStep2.setText("开机状态下，按下配网按键大于5秒，等到LED灯均匀闪烁，即进入配网模式");
			txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if (type.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
			imgDevice.setImageResource(R.drawable.icon_smart_lock);
			// Both step two and the note show only the product name here, with no instructions.
			txtStep2.setText("Haier智能门锁");
			txtNote.setText("Haier智能门锁");
		} else if (type.equals("111c1200240008100b0102440001070000000000000000000000000000000000")) {
			imgDevice.setImageResource(R.drawable.icon_smart_lock);
			txtStep2.setText("关机状态下，按下配网按键大于5秒，等到wifi灯均匀闪烁，即进入配网模式");
			txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if(type.equals("101c12002400081005010021800067000000f300000000000000000000000000")) {
			// The note is set to an empty string, so the note area shows nothing instead of the
			// layout's text.
			imgDevice.setImageResource(R.drawable.icon_drum_washing);
			txtStep2.setText("soft app 配网模式");
			txtNote.setText("");
		} else if(type.equals("111c120024000810012400618001404200000000000061800138420000000000")) {
			imgDevice.setImageResource(R.drawable.icon_fridge);
			txtStep2.setText("冰箱已上电，同时按下“温室选择”和“温度调节”，直到Wifi指示灯连续闪烁");
			txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if(type.equals("111c120024000810210100118999960000000000000000000000000000000000")) {
			imgDevice.setImageResource(R.drawable.icon_air_clear);
			txtStep2.setText("空气魔方已上电，并同时按下定时和风速按键，此时蜂鸣器会回响，WiFi指示灯进入闪烁状态");
			txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if(type.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
			imgDevice.setImageResource(R.drawable.icon_ice_bar);
			txtStep2.setText("开机状态下，按下配网按键>5S，等到LED灯均匀闪烁即进入配网模式。");
			txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if(type.equals("111c12002400081005010021800080000000e400000000000000000000000000")) {
			imgDevice.setImageResource(R.drawable.icon_drum_washing);
			txtStep2.setText("同时轻触“漂洗”和“烘干”按键持续6秒,进入WiFi配置模式,屏幕显示“Add”可配网。");
			txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if (type.equals("111c120024000810060500418001840000000000000000000000000000000000")) {
			imgDevice.setImageResource(R.drawable.icon_elc_heater);
			txtStep2.setText("热水器关机状态下长按开机按键≥6S，温度、Wifi图标闪烁，进入配置模式。");
			txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if (type.equals("111c120024000810060500418001840000000000000000000000000000000000")) {
			imgDevice.setImageResource(R.drawable.icon_elc_heater);
			txtStep2.setText("热水器关机状态下长按开机按键≥6S，温度、Wifi图标闪烁，进入配置模式。");
			txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if (type.equals("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240")) {
			imgDevice.setImageResource(R.drawable.icon_infrared_sound);
			txtStep2.setText("拨动拨号键，Wifi灯闪烁，进入配置模式。");
			txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if(type.equals("201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040")) {
			imgDevice.setImageResource(R.drawable.icon_projector);
			txtStep2.setText("拨动拨号键，Wifi灯闪烁，进入配置模式。");
			txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if(type.equals("201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240")) {
			imgDevice.setImageResource(R.drawable.icon_infrared_sound);
			txtStep2.setText("拨动拨号键，Wifi灯闪烁，进入配置模式。");
			txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if(type.equals("101c120024000810140d05400000160000000000000000000000000000000000")) {
			imgDevice.setImageResource(R.drawable.icon_quanknow);
			txtStep2.setText("醛知道已上电，长按充电口旁边小孔，直至WiFi标志变红，匀速闪烁，进入配网模式。");
			txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
		} else if(type.equals("201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40")) {
			imgDevice.setImageResource(R.drawable.icon_airbox_120);
			txtStep2.setText("长按设备中间按键进入后台设置，选中wifi设置并长按后进入主界面，此时wifi图标闪烁进入配网模式");
			// The note here is a short retry hint instead of the power-cycle text that most
			// branches use.
			txtNote.setText("未成功则重复上面的第2步");
		}

        // Set after the chain, so every type, including one that matches no branch, shows the same
        // first step stating that the phone is connected to the internet over Wi-Fi.
        txtStep1.setText("手机已通过WiFi接入互联网");
    }
}
