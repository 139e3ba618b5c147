/*
 * Orders LinksBean entries by action id, ascending by the compareTo of the value getActionId
 * returns.
 */
package com.galdarix.ubot.sort;

import com.galdarix.ubot.bean.TwentyMultiControlBean;

import java.util.Comparator;

public class TwentyMultiControlComparator implements Comparator<TwentyMultiControlBean.LinksBean> {
    public int compare(TwentyMultiControlBean.LinksBean o1, TwentyMultiControlBean.LinksBean o2) {
        return o1.getActionId().compareTo(o2.getActionId());
    }
}
