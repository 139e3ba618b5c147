/*
 * Shows the user's server messages as a paged list with pull-to-refresh and load-more. Each
 * request goes through loadData for the current PAGE_NO. msgCallBack then merges the page into the
 * application-wide usdkUtil.messagesCache: page 0 replaces the cache and later pages are appended
 * to it. AppAdapter then draws usdkUtil.messageList. Tapping a camera-alarm message first fetches
 * its video URL and opens the alarm player; other messages open the detail screen by list
 * position. A "MessageActivity.ui.change" broadcast reloads page 0, and onCreate runs intiView
 * before initDate because initDate needs list_view_message.
 */
package com.galdarix.ubot.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.leanvision.common.util.StringUtil;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.MessageBeanNew;
import com.galdarix.ubot.bean.MessagePageBean;
import com.galdarix.ubot.bean.MessagesBeanNew;
import com.galdarix.ubot.camera.assistant.AssistantVideoBean;
import com.galdarix.ubot.camera.bean.CameraAlarmUrlBean;
import com.galdarix.ubot.camera.storage.AlarmVideoActivity;
import com.galdarix.ubot.messagedownload.MessagedetailActivity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.MessageSetActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.swiplistview.SwipeMenu;
import com.galdarix.ubot.widget.swiplistview.SwipeMenuCreator;
import com.galdarix.ubot.widget.swiplistview.SwipeMenuItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends TitleBarActivity {
    private AppAdapter mAdapter;

    private List<ApplicationInfo> mAppList = new ArrayList<>();

    private ListView list_view_message;

    private ArrayList<String> message_list = new ArrayList<String>();

    private ArrayList<String> message_time = new ArrayList<String>();

    private ArrayList<String> message_title = new ArrayList<String>();

    /**
     * Shared object from BaseApplication whose messagesCache and messageList hold the merged
     * pages. The data therefore lives beyond this activity, and the adapter starts from whatever
     * it already holds.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    private ArrayList<String> list_message = new ArrayList<String>();

    private String phoneNum;

    /**
     * First visible row, saved in onPause together with its pixel offset in top and applied again
     * by initDate.
     */
    private int index;

    private int top;

    private RelativeLayout noMessage;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Number of messages asked for per request; it is also the step used in the load-more bound
     * check.
     */
    public static int PAGE_SIZE = 20;
    /**
     * Zero-based page index of the last request. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int PAGE_NO = 0;
    /**
     * Message count reported by the server. While it is 0 or unparsable, load-more always reports
     * that there is no more data.
     */
    private int TOTAL_COUNT = 0;

    /**
     * messageType value that sends a tap to the alarm-video flow instead of the plain detail
     * screen.
     */
    public static final String MSG_CAMERA_ALARM = "LINK_VIDEO_MOTION";
    /**
     * Set in onCreate and cleared in onDestroy. Callbacks test it so they skip view work once the
     * activity is gone.
     */
    private Activity mActivity;
    /**
     * Single callback for every page request, whether it comes from refresh, load-more, the
     * broadcast or initDate.
     */
    private BaseCallBack<MessagesBeanNew> msgCallBack = new BaseCallBack<MessagesBeanNew>() {
        @Override
        public void onFailure(int err, IOException e) {
            // Steps back to the previous page so the next load-more asks for the same page again.
            // For example, a failed request for page 2 leaves PAGE_NO at 1, and load-more raises
            // it to 2 again. A failure on page 0 keeps it at 0.
            if (PAGE_NO > 0) {
                PAGE_NO--;
            }
            if (mActivity == null) {
                return;
            }
            // Both indicators are stopped because the callback cannot tell whether a refresh or a
            // load-more started the request.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            LogUtil.e("getMessageCenterList:" + err + ":" + Log.getStackTraceString(e));
            ToastUtil.show(mActivity, "刷新失败");
            cancelProgressDialog();
        }

        @Override
        public void onSuccess(MessagesBeanNew response) {
            // The progress dialog is dismissed before the destroyed check, so it is closed even
            // after onDestroy.
            cancelProgressDialog();
            if (mActivity == null) {
                return;
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            // A missing or unsuccessful response only stops the indicators and leaves the list and
            // empty-state view as they were.
            if (null != response && response.isSuccess()) {
                MessagesBeanNew mbn = response;
                if (mbn != null) {
                    MessagePageBean messagePageBean = mbn.getData();
                    List<MessageBeanNew> newMsgList = new ArrayList<>();
                    if (messagePageBean != null) {
                        if (messagePageBean.getMessages() != null) {
                            newMsgList.addAll(messagePageBean.getMessages());
                            try {
                                // If the count does not parse, TOTAL_COUNT keeps its previous
                                // value.
                                TOTAL_COUNT = Integer.parseInt(response.getData().getMsgCount());
                            } catch (NumberFormatException e) {

                            }


                            MessagesBeanNew messageCache = usdkUtil.messagesCache;
                            // Later pages are appended to the cached list only when a cache with a
                            // list already exists; otherwise the whole response becomes the cache.
                            // For example, with pages 0 and 1 of 20 each the cache holds 40, and a
                            // refresh back to page 0 shrinks it to that page's 20.
                            if (PAGE_NO != 0 && messageCache != null && messageCache.getData() != null && messageCache.getData().getMessages() != null) {
                                usdkUtil.messagesCache.getData().getMessages().addAll(newMsgList);
                            } else {
                                usdkUtil.messagesCache = response;
                            }
                            if (usdkUtil.messagesCache != null && usdkUtil.messagesCache.getData() != null) {
                                // The adapter receives the cache's own list object, so pages
                                // appended later add to the same list the adapter is drawing.
                                usdkUtil.messageList = usdkUtil.messagesCache.getData().getMessages();
                                // An empty or null list only shows the no-message view; updateView
                                // is not called in that branch.
                                if (null != usdkUtil.messageList && usdkUtil.messageList.size() != 0) {
                                    noMessage.setVisibility(View.GONE);
                                    message_list.clear();
                                    message_time.clear();
                                    mAdapter.updateView(usdkUtil.messageList);


                                } else {
                                    noMessage.setVisibility(View.VISIBLE);
                                }
                                LogUtil.i("getMessageCenterList ok");
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Converts dp to pixels using the display density; at density 2.0, 80 dp gives 160 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    // 侧滑消息
    private void initMenuListView() {
        // Builds one red "delete" swipe item, 80 dp wide, with white 18-size text.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(mActivity);
                item.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                item.setWidth(dp2px(80));
                item.setTitle("删除");
                item.setTitleSize(18);
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };
        list_view_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View arg1, final int position, long itemId) {
                if (mAdapter.messageList.get(position).getMessageType().equals(MSG_CAMERA_ALARM)) {
                    showProgressDialog();
                    // Asks the server for the alarm clip's URL by message id, with the progress
                    // dialog shown until either callback runs.
                    ConnectService.getInstance().getCameraAlarmUrl(mAdapter.messageList.get(position).getId(), new BaseCallBack<CameraAlarmUrlBean>() {
                        @Override
                        public void onFailure(int i, IOException e) {
                            cancelProgressDialog();
                            ToastUtil.show(getApplicationContext(), "获取报警视频链接失败");

                        }

                        @Override
                        public void onSuccess(CameraAlarmUrlBean cameraAlarmBean) {
                            cancelProgressDialog();
                            if (mActivity == null) {
                                return;
                            }
                            // Only a retCode of "00000" leads anywhere; any other code just
                            // dismisses the dialog.
                            if (cameraAlarmBean.getRetCode().equals("00000")) {
                                // A non-empty URL opens AlarmVideoActivity with a one-item cloud
                                // media list. An empty URL falls back to the detail screen, the
                                // same as an ordinary message.
                                if (StringUtil.isNotEmpty(cameraAlarmBean.getData().getUrl())) {
                                    ArrayList<AssistantVideoBean> mediaBeanList = new ArrayList<>();
                                    AssistantVideoBean data = new AssistantVideoBean();
                                    data.setContent("监控区域有异常");
                                    data.setType("cloud");
                                    mediaBeanList.add(data);
                                    startActivity(new Intent(mActivity, AlarmVideoActivity.class).putExtra("type", "PUSH").
                                            putExtra("mediaBeanList", mediaBeanList).putExtra("url", cameraAlarmBean.getData().getUrl()));

                                } else {
                                    // Only the list position is passed, not the message itself.
                                    Intent intent = new Intent(MessageActivity.this, MessagedetailActivity.class);
                                    intent.putExtra("localnum", position);
                                    startActivity(intent);

                                }
                            }
                        }
                    });

                } else {
                    Intent intent = new Intent(MessageActivity.this, MessagedetailActivity.class);
                    intent.putExtra("localnum", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests page PAGE_NO with PAGE_SIZE entries and an empty string as the third argument.
     * Callers set PAGE_NO before calling, and the result arrives in msgCallBack.
     */
    private void loadData() {
        ConnectService.getInstance().getMessages(PAGE_NO, PAGE_SIZE, "", msgCallBack);
    }

    /**
     * Binds the adapter to the shared list so messages that are already cached show at once. It
     * then restores the saved scroll position and reloads from page 0, which replaces the cache in
     * msgCallBack.
     */
    public void initDate() {
        message_list.clear();
        message_time.clear();
        mAdapter = new AppAdapter(this, usdkUtil.messageList);

        list_view_message.setAdapter(mAdapter);
        initMenuListView();
        // On Lollipop and later both the row and its pixel offset are restored; on older versions
        // only the row is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            list_view_message.setSelectionFromTop(index, top);
        } else {
            list_view_message.setSelection(index);
        }
        PAGE_NO = 0;
        loadData();
    }

    /**
     * Looks up the list views and registers the broadcast receiver, which onDestroy unregisters.
     * refreshLayout must already be assigned by MessageActivity_ViewBinding, because this method
     * configures it.
     */
    public void intiView() {
        noMessage = (RelativeLayout) findViewById(R.id.rl_no_content);
        list_view_message = (ListView) findViewById(R.id.list_view_message);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("MessageActivity.ui.change");
        registerReceiver(myReceiver, myIntentFilter);

        // smartRefreshLayout
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        ClassicsHeader header = new ClassicsHeader(this).setEnableLastTime(false);
        // These labels are static fields, so they apply to every ClassicsHeader and ClassicsFooter
        // in the process from now on, not only to this screen.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉加载上一页";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "放开以加载";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        ClassicsFooter.REFRESH_FOOTER_PULLUP = "上拉加载下一页";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "放开以加载";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads the next page only while that page's first index lies below the total.
                // With PAGE_SIZE 20 and TOTAL_COUNT 45, PAGE_NO 1 gives 40 < 45 and loads page 2;
                // PAGE_NO 2 gives 60, which is not below 45, so there is no more data.
                if (TOTAL_COUNT != 0 && (PAGE_NO + 1) * PAGE_SIZE < TOTAL_COUNT) {
                    // 小于总数则加载
                    PAGE_NO++;
                    loadData();
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 0 makes msgCallBack replace the cache instead of appending to
                // it.
                PAGE_NO = 0;
                loadData();
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    /**
     * Keeps a reference to the list it is given rather than a copy, so changes to the shared list
     * show after notifyDataSetChanged.
     */
    public class AppAdapter extends BaseAdapter {

        private List<MessageBeanNew> messageList;

        private Context mContext;

        public AppAdapter(Context context, List<MessageBeanNew> messages) {
            mContext = context;
            messageList = messages;
        }

        /**
         * Replaces the list reference and redraws every visible row.
         */
        public void updateView(List<MessageBeanNew> messages) {
            messageList = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (null == messageList)
                return 0;
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows through the ViewHolder stored in the view's tag, so
            // findViewById runs only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.message_own_define, null);
                holder = new ViewHolder();
                holder.tv_message_define = (TextView) convertView.findViewById(R.id.tv_message_define);
                holder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_position);
                holder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
                holder.iv_message_icon = (ImageView) convertView.findViewById(R.id.civ_message_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MessageBeanNew bean = messageList.get(position);
            holder.tv_message_define.setText(bean.getMessageName());
            holder.tv_message_content.setText(bean.getMessageContent());
            holder.tv_message_time.setText(bean.getCreateTime());
            // The trumpet icon is the default. messageAos values "0" to "3" pick the bell,
            // trumpet, caution and letter-box icons, and any other value keeps the default.
            int messageType = R.drawable.icon_message_trumpet;
            String messageAos = bean.getMessageAos();
            if (messageAos.equals("0")) {
                //系统通知
                messageType = R.drawable.icon_message_small_bell;
            } else if (messageAos.equals("1")) {
                //广播消息
                messageType = R.drawable.icon_message_trumpet;

            } else if (messageAos.equals("2")) {
                //报警消息
                messageType = R.drawable.icon_message_caution;
            } else if (messageAos.equals("3")) {
                //留言消息
                messageType = R.drawable.icon_message_letter_box;
            }
            holder.iv_message_icon.setImageResource(messageType);

            return convertView;
        }

        class ViewHolder {
            TextView tv_message_define;
            TextView tv_message_content;
            TextView tv_message_time;
            ImageView iv_message_icon;
        }

    }

    /**
     * Sets up the title bar, with the right button opening message settings. It then calls
     * intiView before initDate, since initDate uses the list view that intiView finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_fragment);
        mActivity = this;
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText(getString(R.string.my_message));
        setTitleBarRight(getString(R.string.setting));
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageActivity.this, MessageSetActivity.class);
                startActivity(intent);
            }
        });


        phoneNum = SharedPreferenceUtil.getString(BaseApplication.getContext(), "phone_num");
        intiView();
        initDate();
    }

    /**
     * When the change broadcast arrives, the list is reloaded from page 0, which replaces the
     * shared cache.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("MessageActivity.ui.change")) {
                PAGE_NO = 0;
                loadData();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clearing mActivity makes pending network callbacks return before touching views. Any
            // exception thrown by unregisterReceiver is ignored.
            mActivity = null;
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Saves the first visible row and its top offset for initDate to restore. When the list has no
     * child views, the offset becomes 0.
     */
    @Override
    public void onPause() {
        index = list_view_message.getFirstVisiblePosition();
        View v = list_view_message.getChildAt(0);
        top = (v == null) ? 0 : v.getTop();
        super.onPause();
    }
}
