package com.galdarix.ubot.utils;

import com.galdarix.ubot.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The day labels of the schedule screens: "每天" first, then Monday to Sunday. A weekday's value is the rule's day
 * code ("1" Monday ... "6" Saturday, "0" Sunday); every day's value lists all seven codes.
 */
public class LabelsUtils {

    private static final LabelBean EVERYDAY = new LabelBean("每天", "1,2,3,4,5,6,0");

    public static LabelBean getEverydayLabel() {
        return EVERYDAY;
    }

    public static boolean isEveryday(LabelBean label) {
        return EVERYDAY.equals(label);
    }

    public static List<LabelBean> getWeekLabels() {
        List<LabelBean> labels = new ArrayList<>();
        labels.add(EVERYDAY);
        labels.add(new LabelBean("周一", "1"));
        labels.add(new LabelBean("周二", "2"));
        labels.add(new LabelBean("周三", "3"));
        labels.add(new LabelBean("周四", "4"));
        labels.add(new LabelBean("周五", "5"));
        labels.add(new LabelBean("周六", "6"));
        labels.add(new LabelBean("周日", "0"));
        return labels;
    }
}
