/*
 * Orders GridView objects by index, returning 1 when the first index is larger and -1 otherwise.
 */
package app.mainmap.callbacks;

import com.alritix.android.rich.grid.GridView;

import kotlin.jvm.functions.Function2;

public final class GridIndexComparator implements Function2 {

    @Override
    public final Object invoke(Object first, Object second) {
        GridView gridView1 = (GridView) first;
        GridView gridView2 = (GridView) second;
        // Never returns 0, so equal indexes (3 and 3) give -1.
        return (gridView1.getIndex() > gridView2.getIndex()) ? 1 : -1;
    }

}
