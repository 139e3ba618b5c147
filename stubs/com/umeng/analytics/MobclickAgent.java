/*
 * Stand-in for the Umeng analytics SDK (com.umeng): no analytics host here. It keeps the pages that are open and how
 * long each was shown, in memory.
 */
package com.umeng.analytics;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MobclickAgent {

    private static final Map<String, Long> OPEN = new HashMap<>();
    private static final Map<String, Long> SHOWN_MILLIS = new LinkedHashMap<>();

    public static synchronized void onPageStart(String page) {
        OPEN.put(page, System.currentTimeMillis());
    }

    public static synchronized void onPageEnd(String page) {
        Long start = OPEN.remove(page);
        if (start != null) {
            Long total = SHOWN_MILLIS.get(page);
            SHOWN_MILLIS.put(page, (total == null ? 0 : total) + System.currentTimeMillis() - start);
        }
    }
}
