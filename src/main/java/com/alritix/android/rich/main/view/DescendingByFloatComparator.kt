/*
 * Sorts pairs by their Float second value, largest first. compareValues ranks null below any
 * number, so pairs with null sort last.
 */
package com.alritix.android.rich.main.view

import java.util.Comparator

class DescendingByFloatComparator<T : Any> : Comparator<Pair<T, Float?>> {
    override fun compare(o1: Pair<T, Float?>, o2: Pair<T, Float?>): Int {
        return compareValues(o2.second, o1.second)
    }
}
