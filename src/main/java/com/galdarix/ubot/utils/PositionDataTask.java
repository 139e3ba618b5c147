package com.galdarix.ubot.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.galdarix.ubot.dao.PositionBean;
import com.galdarix.ubot.dao.PositionBeanDao;
import com.galdarix.ubot.db.DbManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Fills the address table (PositionBean) from the app's area list, assets/position.json (a JSON array of areas with
 * areaid, namecn, districtcn, provcn ...), off the main thread; then calls updateView on the main thread, also when
 * the list cannot be read. execute() takes one ignored argument.
 */
public class PositionDataTask extends AsyncTask<String, Void, Integer> {

    public static final String ASSET_NAME = "position.json";

    public interface PositionUpdateCallback {
        void updateView();
    }

    private final Context context;
    private PositionUpdateCallback updateCallback;

    public PositionDataTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setUpdateCallback(PositionUpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    @Override
    protected Integer doInBackground(String... params) {
        try (InputStream in = context.getAssets().open(ASSET_NAME)) {
            List<PositionBean> positions = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<PositionBean>>() {
                    }.getType());
            if (positions == null) {
                return 0;
            }
            PositionBeanDao dao = DbManager.getInstance(context).getSession().getPositionBeanDao();
            dao.insertOrReplaceInTx(positions);
            return positions.size();
        } catch (Exception e) {
            LogUtil.e("PositionDataTask", "address list: " + e);
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (updateCallback != null) {
            updateCallback.updateView();
        }
    }
}
