/*
 * Wraps GridIndexComparator as a java.util.Comparator so its index ordering can be used by
 * standard Java sorting.
 */
package app.mainmap.callbacks;

import java.util.Comparator;

public final class GridIndexComparatorAdapter implements Comparator {

    // <editor-fold defaultstate="collapsed" desc="Variables">
    public final GridIndexComparator comparator;
    // </editor-fold>


    public GridIndexComparatorAdapter(GridIndexComparator comparator) {
        this.comparator = comparator;
    }


    @Override
    public final int compare(Object first, Object second) {
        // The function returns a boxed Integer, which is unwrapped through Number.intValue.
        return ((Number) comparator.invoke(first, second)).intValue();
    }

}
