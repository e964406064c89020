package com.alritix.android.rich.record

/**
 * Contract for objects that restore themselves from a GridInfo and save themselves to one.
 */
public interface GridRecordSerializable {
    public fun importRecord(aGrid: GridInfo)


    public fun exportRecord(): GridInfo
}
