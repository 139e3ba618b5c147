package com.galdarix.dev.common.utils;

import java.util.ArrayList;
import java.util.Comparator;

final class SortUtil$2 implements Comparator {
    ArrayList priorityList ;
    SortUtil.SortedFieldProvider provider;
    SortUtil$2() {
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        // Without a provider, every pair compares equal, so a stable sort keeps the input order.
        if(this.provider == null) {
            return 0;
        } else {
            SortUtil.SortedFieldProvider fp = this.provider;
            return SortUtil.compareWithOrder(fp.getField(arg0), this.provider.getField(arg1), priorityList);
        }
    }
}
