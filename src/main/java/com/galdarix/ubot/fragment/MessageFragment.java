/*
 * Lists the pushed messages held in UsdkUtil.MsgList, followed by the first page fetched from the
 * server, as plain text rows. initDate wires the tap, registers the push receiver, draws the list
 * at once, then requests page 0 of MessageActivity.PAGE_SIZE items. A good reply fills the
 * UsdkUtil cache and the messages field. The receiver and the reply both redraw through show,
 * which rebuilds every row from those two sources.
 */
package com.galdarix.ubot.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.MessageBeanNew;
import com.galdarix.ubot.bean.MessagesBeanNew;
import com.galdarix.ubot.hr_lock.bean.Msglistbean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab of MainActivity: the first page of the user's messages, put in the same cache as the message
 * centre (MessageActivity) keeps, after the pushed messages MainActivity adds to UsdkUtil.MsgList (it broadcasts
 * "MessageFragment.ui.change" for each); a tap on a message opens the message centre.
 */
public class MessageFragment extends BaseFragment {
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Last page fetched from the server; it stays null until a reply succeeds, so a push broadcast
     * before then redraws only the pushed entries.
     */
    private List<MessageBeanNew> messages;
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show(messages);
        }
    };

    @Override
    public View intiView() {
        listView = new ListView(mActivity);
        adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void initDate() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the message centre; the tapped position is not passed on.
                startActivity(new Intent(mActivity, MessageActivity.class));
            }
        });
        // Registered on the host activity and unregistered in onDestroyView, so each created view
        // adds one receiver and removes it again.
        mActivity.registerReceiver(pushReceiver, new IntentFilter("MessageFragment.ui.change"));
        // Draws the pushed messages straight away, before the network reply arrives.
        show(null);
        ConnectService.getInstance().getMessages(0, MessageActivity.PAGE_SIZE, "", new BaseCallBack<MessagesBeanNew>() {
            @Override
            public void onFailure(int err, IOException e) {
                if (mActivity == null) {
                    return;
                }
                ToastUtil.show(mActivity, "刷新失败");
            }

            @Override
            public void onSuccess(MessagesBeanNew response) {
                // A failed or empty reply leaves the list, the messages field and the shared cache
                // untouched, and unlike a transport failure it shows no toast.
                if (mActivity == null || response == null || !response.isSuccess() || response.getData() == null) {
                    return;
                }
                usdkUtil.messagesCache = response;
                usdkUtil.messageList = response.getData().getMessages();
                show(messages = response.getData().getMessages());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.unregisterReceiver(pushReceiver);
    }

    /**
     * Rebuilds the whole list on each call: pushed entries come first as content and timestamp,
     * then fetched ones as name, content and creation time. With 2 pushed and 3 fetched messages
     * the adapter holds 5 rows, the 2 pushed ones on top.
     */
    private void show(List<MessageBeanNew> messages) {
        adapter.clear();
        // Elements are cast to Msglistbean, so any other type in MsgList throws ClassCastException
        // here.
        for (Object o : UsdkUtil.MsgList) {
            Msglistbean m = (Msglistbean) o;
            adapter.add(m.getMessagecontext() + "\n" + m.getTimestamp());
        }
        if (messages != null) {
            for (MessageBeanNew m : messages) {
                adapter.add(m.getMessageName() + "\n" + m.getMessageContent() + "\n" + m.getCreateTime());
            }
        }
    }
}
