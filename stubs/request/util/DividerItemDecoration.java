/*
 * Stand-in for the LvKong SDK's DividerItemDecoration (package request.util): a line between list rows, in the given
 * orientation (0 horizontal, 1 vertical).
 */
package request.util;

import android.content.Context;

public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
