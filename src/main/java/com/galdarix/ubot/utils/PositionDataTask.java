package com.galdarix.ubot.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.galdarix.ubot.dao.PositionBean;
import com.galdarix.ubot.dao.PositionBeanDao;
import com.galdarix.ubot.dao.ProvinecBean;
import com.galdarix.ubot.db.DbManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the address table (PositionBean), and the province table (ProvinecBean: the first area of each province) that
 * the picker's first level reads, from the app's area list, assets/position.json (a JSON array of areas with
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
            Map<String, ProvinecBean> provinces = new LinkedHashMap<>();
            for (PositionBean p : positions) {
                if (!provinces.containsKey(p.getProvcn())) {
                    provinces.put(p.getProvcn(), new ProvinecBean(null, p.getAreaid(), p.getNameen(), p.getNamecn(), p.getDistricten(),
                            p.getDistrictcn(), p.getProven(), p.getProvcn(), p.getCounen(), p.getCountry(), p.getStationType(),
                            p.getLongitude(), p.getLatitude(), false));
                }
            }
            DbManager.getInstance(context).getSession().getProvinecBeanDao().insertOrReplaceInTx(provinces.values());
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
