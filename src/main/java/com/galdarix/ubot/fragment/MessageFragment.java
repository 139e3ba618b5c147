package com.galdarix.ubot.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.MessageBeanNew;
import com.galdarix.ubot.bean.MessagesBeanNew;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.UsdkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab of MainActivity: the first page of the user's messages, put in the same cache as the message
 * centre (MessageActivity) keeps; a tap on a message opens the message centre.
 */
public class MessageFragment extends BaseFragment {
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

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
                startActivity(new Intent(mActivity, MessageActivity.class));
            }
        });
        ConnectService.getInstance().getMessages(0, MessageActivity.PAGE_SIZE, "", new BaseCallBack<MessagesBeanNew>() {
            @Override
            public void onFailure(int err, IOException e) {
            }

            @Override
            public void onSuccess(MessagesBeanNew response) {
                if (mActivity == null || response == null || !response.isSuccess() || response.getData() == null) {
                    return;
                }
                usdkUtil.messagesCache = response;
                usdkUtil.messageList = response.getData().getMessages();
                show(usdkUtil.messageList);
            }
        });
    }

    private void show(List<MessageBeanNew> messages) {
        adapter.clear();
        if (messages != null) {
            for (MessageBeanNew m : messages) {
                adapter.add(m.getMessageName() + "\n" + m.getMessageContent() + "\n" + m.getCreateTime());
            }
        }
    }
}
