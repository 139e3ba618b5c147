/*
 * Lets the user edit one smart scene (the shared usdkUtil.Ifttt): its name, date window, weekdays,
 * triggers and actions. The scene data lives in the shared usdkUtil object, not in this activity.
 * Sub-screens edit that shared state, and onResume redraws from it. Save puts the scene into the
 * shared scene collection, stamps metadata and uploads the whole collection on a background
 * thread. Delete removes the scene and re-uploads the collection when editing. The handler then
 * either notifies the gateway, writes the local JSON file and closes the screens, or restores the
 * list after a failure.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.SceneListAdapter;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.TimeTrigger;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.NetConnectUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.MyListView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class LeftHomeModeActivity extends Activity implements View.OnClickListener {
	/**
	 * Both adapters are static, so every instance shares them; onResume replaces their data source
	 * on each visit.
	 */
	public static SceneListAdapter triggeradapter = new SceneListAdapter();
	public static SceneListAdapter actionadapter = new SceneListAdapter();

	public ScrollView scrollView;
	private ImageView back;
	private TextView save;
	private TextView del;

	private RelativeLayout rlCondition;
	private RelativeLayout rlOrder;
	private RelativeLayout rlTime;

	private MyListView lvCondition, lvOrder ;
	private TextView tvTime, tvWeek ;
	private EditText tv_sencename;
	/**
	 * Shared state read and written here includes the current scene (Ifttt), the scene collection
	 * (Iftttbean), the edit flag, step_type, the trigger holders and the loading dialog.
	 */
	private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

	private List<String> triname;

	private List<String> actname;

	/**
	 * Holds the scene entry removed from the collection during save or delete, so the failure
	 * branch of the handler can put it back.
	 */
	private Ifttt newiftt = null;
	String iftttid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_left_home_mode);
		// The list is handed to usdkUtil.delete after a successful upload.
		usdkUtil.activityList.add(this);
		/* 提示框 */
		usdkUtil.LoadingDialog(this, "");
		initView();
		initData();
		
	}

	private void initData() {
		
	}

	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.sl_content);

		back = (ImageView) findViewById(R.id.iv_back);
		save = (TextView) findViewById(R.id.tv_save);
		del = (TextView) findViewById(R.id.tv_del);
		rlCondition = (RelativeLayout) findViewById(R.id.rl_trigger_condition);
		rlOrder = (RelativeLayout) findViewById(R.id.rl_order);
		rlTime = (RelativeLayout) findViewById(R.id.rl_time);

		lvCondition = (MyListView) findViewById(R.id.lv_condition);
		lvOrder = (MyListView) findViewById(R.id.lv_order);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvWeek = (TextView) findViewById(R.id.tv_week);
		tv_sencename = (EditText)findViewById(R.id.tv_scene_name);
		// The watcher is attached before setText, so the initial name also passes through the
		// filter and the length limit.
		tv_sencename.addTextChangedListener(new mTextWatcher());
		tv_sencename.setText(usdkUtil.Ifttt.getName());

		back.setOnClickListener(this);
		save.setOnClickListener(this);
		del.setOnClickListener(this);

		rlCondition.setOnClickListener(this);
		rlOrder.setOnClickListener(this);
		rlTime.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Leaving without saving clears the edit flag so the next visit starts as a new scene.
			usdkUtil.editscene = false ;
			finish();
			break;

		case R.id.tv_save:
			// The limit counts the stored list before the current scene is added or its old copy
			// removed, so editing also fails once 100 scenes exist.
			if(this.usdkUtil.Iftttbean.getIfttts().size()>=100){
				Toast.makeText(LeftHomeModeActivity.this, "场景不能超过100个！",Toast.LENGTH_SHORT).show();
				break ;
			}
			if (!NetConnectUtil.isConn(getApplicationContext())) {
				NetConnectUtil.showDialog(this);
				break;
			}
			 // The gateway address lookup runs in the background and its result is not awaited, so
			 // this save attempt is dropped and the user is asked to save again.
			 if ("".equals(this.usdkUtil.uhome_ip) || this.usdkUtil.uhome_ip==null){
				 new Thread() {
						public void run(){
						usdkUtil.uhome_ip=usdkUtil.ip();
						
						}
					}.start();
	
			 Toast.makeText(LeftHomeModeActivity.this, "网络异常,请重新保存", Toast.LENGTH_SHORT).show();
				break ;
			}
			// 保存当前设置
			save.setEnabled(false);
			
				this.usdkUtil.loadingDialog.show();
				this.usdkUtil.Ifttt.setName(tv_sencename.getText().toString());
				this.usdkUtil.Ifttt.setSeasonTrigger(this.usdkUtil.seasonTrigger);

				/*
				 * 如果是编辑状态,那么会移出全局中移出老的场景
				 */
				if (this.usdkUtil.editscene) {
					for(int i=0;i <this.usdkUtil.Iftttbean.getIfttts().size();i++){
						if(this.usdkUtil.Iftttbean.getIfttts().get(i).getId().equals(this.usdkUtil.Ifttt.getId())){
							newiftt = new Ifttt() ;
							newiftt = this.usdkUtil.Iftttbean.getIfttts().get(i) ;
							this.usdkUtil.Iftttbean.getIfttts().remove(i) ;
							break ;
						}
					}
				}

				/*
				 * 复制现有的场景列表
				 */
				List<Ifttt> ifttts = new ArrayList<Ifttt>();

				// Copying first keeps the entries even if getIfttts returns the same list as
				// ifttt_global, which the clear() below would otherwise empty.
				for (int i = 0; i < this.usdkUtil.Iftttbean.getIfttts().size(); i++) {
					ifttts.add(this.usdkUtil.Iftttbean.getIfttts().get(i));
				}

				this.usdkUtil.ifttt_global.clear();
				/*
				 * 获取新的iftt列表
				 */
				for (int i = 0; i < ifttts.size(); i++) {

				 this.usdkUtil.ifttt_global.add(ifttts.get(i));
			}

				// The current scene always goes last. For example, with scenes A, B, C and B being
				// edited, B is removed, A and C are copied, and the new B is appended, giving A,
				// C, B.
				this.usdkUtil.ifttt_global.add(this.usdkUtil.Ifttt);
			    this.usdkUtil.Iftttbean.setIfttts(this.usdkUtil.ifttt_global);

				this.usdkUtil.Iftttbean.setCreator("111111");
				Date date = new Date();
				// Creation and modification dates get the same string, such as "yyyy-MM-dd
				// HH:mm:ss" filled with the current local time.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String ctime = sdf.format(date);
				this.usdkUtil.Iftttbean.setCreateDate(ctime);
				this.usdkUtil.Iftttbean.setLastEditor("111111");
				this.usdkUtil.Iftttbean.setLastModifyDate(ctime);
				this.usdkUtil.Iftttbean.setDescription("智能场景");
				this.usdkUtil.Iftttbean.setExecuteTimes("0");
				Gson jsonObject = new GsonBuilder().disableHtmlEscaping()
						.create();
				LogUtil.e("ifttt文件上传="+jsonObject.toJson(this.usdkUtil.Iftttbean));

				/*
				 * 上传场景文件
				 */
				new Thread() {
					public void run() {
						try {
							usdkUtil.setFile(handler, LeftHomeModeActivity.this,
									usdkUtil.Iftttbean,
									System.getProperty("ubot.legacyHost") + "/zigbeegw/IFTTTUpload.do");
						} catch (Exception e) {
							LogUtil.d("上传异常");
							e.printStackTrace();
						}

					};
				}.start();

			break;
		case R.id.rl_trigger_condition:
			// step_type tells the next screens what is being added: 1 for a trigger, 2 for an
			// action. onResume resets it to 0.
			this.usdkUtil.step_type = 1;
			Intent intent1 = new Intent(LeftHomeModeActivity.this,
					TriggerConditionAddActivity.class);
			startActivity(intent1);
			break;
		case R.id.rl_order:// 执行指令
			this.usdkUtil.step_type = 2;
			Intent intent = new Intent(LeftHomeModeActivity.this,
					ExecuteOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_time:// 执行时间
			Intent intent3 = new Intent(LeftHomeModeActivity.this,
					NewCreatSceneActivity.class);
			startActivity(intent3);
			break;
		case R.id.tv_del:
			// Nothing happens while the name field is empty.
			if(this.tv_sencename.getText().toString().length()>0){
				this.usdkUtil.loadingDialog.show();

				// If no entry has the scene's id, nothing is removed and newiftt keeps its earlier
				// value.
				for (int i = 0; i < this.usdkUtil.Iftttbean.getIfttts().size(); i++) {
					if (this.usdkUtil.Iftttbean.getIfttts().get(i).getId()
							.equals(this.usdkUtil.Ifttt.getId())) {
						newiftt = new Ifttt();
						newiftt = this.usdkUtil.Iftttbean.getIfttts().get(i);
						
						this.usdkUtil.Iftttbean.getIfttts().remove(i);
						break;
					}
				}
		
			// Only a scene that was already stored needs a re-upload. A new, unsaved scene just
			// returns to MainActivity with type 1. date, sdf and ctime are declared in the tv_save
			// case and share the switch block's scope, so here they are assigned afresh.
			if (this.usdkUtil.editscene) {
							this.usdkUtil.LoadingDialog(this, "");
							this.usdkUtil.Ifttt.setName(
											tv_sencename.getText().toString());
							this.usdkUtil.Iftttbean.setCreator("111111");
							date = new Date();
							sdf = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							ctime = sdf.format(date);
							this.usdkUtil.Iftttbean.setCreateDate(ctime);
							this.usdkUtil.Iftttbean.setLastEditor("111111");
							this.usdkUtil.Iftttbean
									.setLastModifyDate(ctime);
							this.usdkUtil.Iftttbean
									.setDescription("智能场景");
							this.usdkUtil.Iftttbean.setExecuteTimes("0");
							new Thread() {
								public void run() {
									try {
										usdkUtil.setFile(handler,
												LeftHomeModeActivity.this,
												usdkUtil.Iftttbean,
												System.getProperty("ubot.legacyHost") + "/zigbeegw/IFTTTUpload.do");
									} catch (Exception e) {
										LogUtil.d("上传异常");
										e.printStackTrace();
									}

								};
							}.start();
				} else {
							
							Intent intent2 = new Intent(
									LeftHomeModeActivity.this,
									MainActivity.class);
							intent2.putExtra("type", 1);
							startActivity(intent2);
							this.usdkUtil.loadingDialog.dismiss();
							LeftHomeModeActivity.this.finish();
							
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 更新数据的线程
	 */
	private Thread upload = new Thread() {
		public void run() {
			try {
				usdkUtil.setFile(handler, LeftHomeModeActivity.this,
						usdkUtil.Iftttbean, System.getProperty("ubot.legacyHost") + "/zigbeegw/IFTTTUpload.do");
			} catch (Exception e) {
				LogUtil.d("上传异常");
				e.printStackTrace();
			}

		};
	};
	/**
	 * Created while the activity is constructed, so messages are handled on that thread's looper,
	 * and the UI calls below run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			save.setEnabled(true);
			switch (msg.what) {
			case 1:
				// Success ends edit mode, so reopening the screen does not reload the time trigger
				// from the scene.
				usdkUtil.editscene = false ;
				/*
				 *  上传成功后发送命令到网关,修改智能场景信息
				 */
				uSDKDevice ushDevice = usdkUtil.getGatewayDevice(LeftHomeModeActivity.this);
				// Without a gateway device the notification is skipped, but the local file is
				// still written and the screens are closed.
				if(null != ushDevice){
					List<uSDKArgument> argusIftttalocation = usdkUtil.getIftttDescriptionArguments();
					// The callback only logs the result, so a gateway error does not change what
					// the user sees.
					ushDevice.execOperation("updateIFTTTDescription", argusIftttalocation, 10, new IuSDKCallback() {
						
						@Override
						public void onCallback(uSDKErrorConst ret) {
							if (ret == uSDKErrorConst.RET_USDK_OK) {
								LogUtil.e("send_IftttAttrs", "onCallback: ok");
							} else {
								LogUtil.e("send_IftttAttrs", "onCallback: error");
							}
							
						}
					});
				}
				usdkUtil.loadingDialog.dismiss();
				/*
				 *  发送成功后修改本地文件
				 */
		
					Gson jsonObject = new GsonBuilder().disableHtmlEscaping().create();
					// The file name is built from the gateway MAC; for example, a value "AB12"
					// gives "Ifttt$AB12.txt".
					usdkUtil.writeFileData("Ifttt$" + usdkUtil.netgate_mac + ".txt",jsonObject.toJson(usdkUtil.Iftttbean),LeftHomeModeActivity.this);
					Toast.makeText(LeftHomeModeActivity.this, "保存成功",Toast.LENGTH_SHORT).show();
					usdkUtil.delete(usdkUtil.activityList);
					LeftHomeModeActivity.this.finish();
		
				break;
			case -1:
				usdkUtil.loadingDialog.dismiss();
				// Removes the newly appended scene and re-adds the original taken out earlier,
				// then makes ifttt_global the collection's list again.
				usdkUtil.ifttt_global.remove(usdkUtil.Ifttt) ;
				if(newiftt!=null){
					usdkUtil.ifttt_global.add(newiftt) ;
				}
				usdkUtil.Iftttbean.setIfttts(usdkUtil.ifttt_global) ;
				Toast.makeText(LeftHomeModeActivity.this, "保存失败",Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	@Override
	public void onResume() {
		super.onResume();

		// Back on this screen, no sub-screen step is active.
		this.usdkUtil.step_type = 0;

		// 如果没有时间或者星期那么设置默认
		if (this.usdkUtil.Ifttt.getDateTrigger() == null) {
			List<String> keyweek = new ArrayList<String>();

			this.usdkUtil.dateTrigger.setStart("00:00");
			this.usdkUtil.dateTrigger.setEnd("23:59");
			this.usdkUtil.dateTrigger.setDay(keyweek);
			this.usdkUtil.Ifttt.setDateTrigger(this.usdkUtil.dateTrigger);
			this.usdkUtil.Ifttt.setName("");
		}

		/*
		 * 调试 展示新建智能场景的内容
		 */
		if(this.usdkUtil.Iftttbean.getIfttts().size()>0){
			Gson jsonObject = new GsonBuilder().disableHtmlEscaping().create();
			LogUtil.d("smart4===" + jsonObject.toJson(this.usdkUtil.Iftttbean));
		}

		/*
		 * 刷新界面
		 */
		triname = new ArrayList<String>();
		actname = new ArrayList<String>();

		tvTime.setText(this.usdkUtil.Ifttt.getDateTrigger().getStart() + "--"
				+ this.usdkUtil.Ifttt.getDateTrigger().getEnd());
		String week_name = "";
		String[] week = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		// Day codes map by position: "1" to "6" are Monday to Saturday, "0" is Sunday. Days
		// ["0","1"] give "周日  周一  " in stored order; unknown codes add nothing.
		String[] week_int = { "1", "2", "3", "4", "5", "6", "0" };

		for (int i = 0; i < this.usdkUtil.Ifttt.getDateTrigger().getDay().size(); i++) {

			for (int j = 0; j < week_int.length; j++) {

				if (this.usdkUtil.Ifttt.getDateTrigger().getDay().get(i)
						.equals(week_int[j])) {
					week_name = week_name + week[j] + "  ";
				}
			}

		}


		tvWeek.setText(week_name);

		/*
		 * 设置触发名称
		 */
		if(this.usdkUtil.editscene){
			TimeTrigger trainttrigger = new TimeTrigger();
			trainttrigger = this.usdkUtil.Ifttt.getTimeTrigger();
			this.usdkUtil.timeTrigger = trainttrigger ;
		}

		if(this.usdkUtil.timeTrigger!=null){
			// A non-empty hour shows a single point-in-time label without zero padding, so hour
			// "7" and min "5" give "触发时间点--7:5"; otherwise device triggers are listed.
			if(this.usdkUtil.timeTrigger.getHour()!=null && !"".equals(this.usdkUtil.timeTrigger.getHour())){
				triname.add("触发时间点--"+this.usdkUtil.timeTrigger.getHour()+":"+this.usdkUtil.timeTrigger.getMin());
			}else{
				for (int i = 0; i < this.usdkUtil.Ifttt.getTriggers().size(); i++) {
					triname.add(this.usdkUtil.Ifttt.getTriggers().get(i)
							.getDevName()
							+ this.usdkUtil.Ifttt.getTriggers().get(i)
							.getTriggerName());
				}
			}
			
		}else{
			for (int i = 0; i < this.usdkUtil.Ifttt.getTriggers().size(); i++) {
				triname.add(this.usdkUtil.Ifttt.getTriggers().get(i)
						.getDevName()
						+ this.usdkUtil.Ifttt.getTriggers().get(i)
						.getTriggerName());
			}
		}
		
		triggeradapter.setDataSource(triname);
		this.lvCondition.setAdapter(triggeradapter);

		/*
		 * 设置执行动作
		 */
		for (int i = 0; i < this.usdkUtil.Ifttt.getActions().size(); i++) {
			// Each label is the device name directly followed by the action name, with no
			// separator.
			actname.add(this.usdkUtil.Ifttt.getActions().get(i).getDevName()
					+ this.usdkUtil.Ifttt.getActions().get(i).getActionName());
		}
		actionadapter.setDataSource(actname);
		lvOrder.setAdapter(actionadapter);
	}

	/**
	 * Finishes every activity in the list but does not remove them from it.
	 */
	public void delete(List<Activity> activityList) {
		for (Activity activity : activityList) {
			activity.finish();
		}
		if (activityList.size() == 0) {
			activityList.clear();

		}
	}

	public String stringFilter(String str) throws PatternSyntaxException {
		// Strips ASCII and full-width punctuation; "家#庭！" becomes "家庭". Letters, digits, spaces,
		// hyphens and underscores are kept.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

		Pattern p = Pattern.compile(regEx);
		return p.matcher(str).replaceAll("");
	}
	// 过滤场景名称中的特殊字符并限制长度
	private class mTextWatcher implements TextWatcher {
		/**
		 * Longest scene name kept, in chars.
		 */
		private int mMaxLenth = 10;
		private int cou = 0;
		int selectionEnd = 0;
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			cou = before+count;
			String editable = tv_sencename.getText().toString();
			String str = stringFilter(editable);
			if(!editable.equals(str)){
				// setText fires this watcher again, but the filtered text has nothing left to
				// strip, so the second pass makes no change and the recursion stops.
				tv_sencename.setText(str);
			}
			CharSequence text = tv_sencename.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			// Keeps the cursor at the end, so afterTextChanged trims from position 10 to the end.
			tv_sencename.setSelection(tv_sencename.length());
			cou = tv_sencename.length();
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (cou > mMaxLenth) {
				selectionEnd = tv_sencename.getSelectionEnd();
				// For a 12-char name this is delete(10, 12), leaving 10; the deletion re-enters
				// the watcher with length 10, so no further trim happens.
				s.delete(mMaxLenth, selectionEnd);
			}
		}
	}

}
