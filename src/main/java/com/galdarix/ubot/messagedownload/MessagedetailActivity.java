/*
 * Builds a vertical column in code and fills it with the name, creation time and content of one
 * message. The message is taken from the list held by the application's UsdkUtil, at the index
 * passed in the "localnum" extra. If there is no list or the index is out of range, the screen
 * closes at once.
 */
package com.galdarix.ubot.messagedownload;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.bean.MessageBeanNew;
import com.galdarix.ubot.utils.UsdkUtil;

import java.util.List;

/**
 * One message of the message centre: the entry "localnum" of the messages it last loaded (usdkUtil.messageList).
 */
public class MessagedetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // pad is the value dip2px returns for 16. It is used on all four sides and below each text
        // line.
        int pad = dip2px(this, 16);
        root.setPadding(pad, pad, pad, pad);
        setContentView(root);
        UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        // The message list is read from the shared UsdkUtil, not from the intent. It must still
        // hold the list the index was taken from.
        List<MessageBeanNew> messages = usdkUtil.messageList;
        // A missing extra gives -1, which the next check rejects.
        int position = getIntent().getIntExtra("localnum", -1);
        if (messages == null || position < 0 || position >= messages.size()) {
            // finish() does not stop onCreate, so the return is needed to keep get() from running
            // with a bad index.
            finish();
            return;
        }
        MessageBeanNew message = messages.get(position);
        // Adds one TextView each for the name, the time and the content, in that order. A null
        // field shows as an empty line.
        for (String text : new String[]{message.getMessageName(), message.getCreateTime(), message.getMessageContent()}) {
            TextView tv = new TextView(this);
            tv.setText(text);
            tv.setPadding(0, 0, 0, pad);
            root.addView(tv);
        }
    }
}
