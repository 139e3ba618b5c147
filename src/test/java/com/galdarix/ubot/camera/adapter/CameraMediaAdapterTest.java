/*
 * Checks that CameraMediaAdapter, given three MediaBeans whose timestamps are in seconds, puts one
 * date title row before each day's group and leaves media of the same day under a single title.
 * Title rows report view type 1 and media rows type 0, and getItem hands back the very bean
 * objects passed in.
 */
package com.galdarix.ubot.camera.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.galdarix.ubot.camera.bean.MediaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/** The gallery puts a date title before each day's media; the media store's second timestamps count as dates. */
@RunWith(RobolectricTestRunner.class)
public class CameraMediaAdapterTest {

    @Test
    public void eachDayGetsOneTitleBeforeItsMedia() {
        Calendar earlier = Calendar.getInstance();
        earlier.set(2024, Calendar.JANUARY, 2, 10, 0, 0);
        // Dividing by 1000 gives seconds, the unit the beans carry, so the adapter must read them
        // as seconds to place this clip on 2 January 2024 rather than today.
        long earlierSeconds = earlier.getTimeInMillis() / 1000;
        List<MediaBean> media = new ArrayList<>();
        MediaBean today = new MediaBean(1, "image/jpeg", "/dcim/a.jpg", System.currentTimeMillis() / 1000, 0, null);
        MediaBean clip = new MediaBean(2, "video/mp4", "/dcim/b.mp4", earlierSeconds, 5000, null);
        media.add(today);
        media.add(clip);
        // Sixty seconds after 10:00 is still the same day as the clip, so this bean gets no title
        // of its own and lands at row 4 with view type 0.
        media.add(new MediaBean(3, "image/jpeg", "/dcim/c.jpg", earlierSeconds + 60, 0, null));

        CameraMediaAdapter adapter = new CameraMediaAdapter(RuntimeEnvironment.getApplication(), media, new HashSet<Integer>());

        // Two days give two titles, plus three media rows: 2 + 3 = 5.
        assertEquals(5, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertSame(today, adapter.getItem(1));
        assertEquals(1, adapter.getItemViewType(2));
        assertSame(clip, adapter.getItem(3));
        assertEquals(0, adapter.getItemViewType(4));
    }
}
