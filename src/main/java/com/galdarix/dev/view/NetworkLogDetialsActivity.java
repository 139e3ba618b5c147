/*
 * Shows every field of one NetworkRequestLog passed in the intent extra "requestLog". initData
 * reads the extra, which NetworkRequestLogsActivity supplies, and fills the text views bound in
 * initView. With no log, only the title is set. Success is shown as green or red text, and
 * createTime, stored as a string, is shown as a formatted local time.
 */
package com.galdarix.dev.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.dev.R;
import com.galdarix.dev.common.BaseActivity;
import com.galdarix.dev.dao.NetworkRequestLog;

import java.text.SimpleDateFormat;

/**
 * @desc 接口请求日志详情
 */
public class NetworkLogDetialsActivity extends BaseActivity {

    private TextView titleView;

    private TextView urlView;

    private TextView accessTokenView;

    private TextView requestMethodView;

    private TextView clientIdView;

    private TextView timeSpanView;

    private TextView versionNameView;

    private TextView successView;

    private TextView createTimeView;

    private TextView responseCodeView;

    private TextView requestBodyView;

    private TextView resultView;

    private ImageView backButton;

    private NetworkRequestLog requestLog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_log_detial;
    }


    @Override
    public void initData() {
        titleView.setText("LogDetials");
        // The extra is fetched with get and cast, so the sender must have put a NetworkRequestLog
        // under this key.
        requestLog = (NetworkRequestLog) getIntent().getExtras().get("requestLog");
        if (requestLog == null) return;

        urlView.setText(requestLog.getUrl());
        accessTokenView.setText("AccessToken：\n" + requestLog.getAccessToken());
        requestMethodView.setText(requestLog.getRequestMethod());
        clientIdView.setText("ClientId：\n" + requestLog.getClientId());
        // timeSpan is shown as stored, with an "ms" suffix.
        timeSpanView.setText(requestLog.getTimeSpan() + "ms");
        versionNameView.setText("版本：" + requestLog.getVersionName());
        if (requestLog.getIsSuccess()) {
            successView.setText("成功");
            successView.setTextColor(getResources().getColor(R.color.green_0BDB23));
        } else {
            successView.setText("失败");
            successView.setTextColor(getResources().getColor(R.color.light_red));
        }
        // createTime must be epoch milliseconds as a decimal string; for example, "0" formats as
        // the epoch in the device's time zone. A non-numeric or null value makes parseLong throw,
        // the catch ignores it, and the view keeps its layout text.
        String timeFormat = "yyyy-MM-dd HH:mm:ss";
        try {
            // SimpleDateFormat here uses the default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);
            String time = requestLog.getCreateTime();
            long l = Long.parseLong(time);
            createTimeView.setText(dateFormat.format(l));
        } catch (Exception e) {

        }

        // The remaining fields are set even when the date could not be parsed.
        responseCodeView.setText("ResponseCode:" + requestLog.getResponseCode());
        resultView.setText("结果：\n" + requestLog.getResult());
        requestBodyView.setText("RequestBody:\n" + requestLog.getRequestBody());
    }

    @Override
    public void initView() {
        backButton = (ImageView) findView(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findView(R.id.tv_title);
        urlView = (TextView) findView(R.id.tv_url);
        accessTokenView = (TextView) findView(R.id.tv_access_token);
        requestMethodView = (TextView) findView(R.id.tv_request_method);
        clientIdView = (TextView) findView(R.id.tv_client_id);
        timeSpanView = (TextView) findView(R.id.tv_time_span);
        versionNameView = (TextView) findView(R.id.tv_version_name);
        successView = (TextView) findView(R.id.tv_issuccess);
        createTimeView = (TextView) findView(R.id.tv_create_time);
        responseCodeView = (TextView) findView(R.id.tv_response_code);
        requestBodyView = (TextView) findView(R.id.tv_request_body);
        resultView = (TextView) findView(R.id.tv_result);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.iv_back) {
            removeActivity(this);
        }
    }
}
