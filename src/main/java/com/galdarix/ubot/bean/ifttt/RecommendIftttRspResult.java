/*
 * Response wrapper that adds a list of RecommendIftttBean, read from the JSON key "data", to the
 * BaseResult fields; the list is null when the key is absent.
 */
package com.galdarix.ubot.bean.ifttt;

import com.google.gson.annotations.SerializedName;
import com.galdarix.ubot.bean.BaseResult;

import java.util.List;

/**
 * 推荐规则接口返回Bean
 */

public class RecommendIftttRspResult extends BaseResult {


    @SerializedName("data")
    List<RecommendIftttBean> data;

    public List<RecommendIftttBean> getData() {
        return data;
    }

    public void setData(List<RecommendIftttBean> data) {
        this.data = data;
    }

}
