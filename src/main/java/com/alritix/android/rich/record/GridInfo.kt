/*
 * Saved state of one board grid: its position index, level and owner id, stored under short JSON
 * keys.
 */
package com.alritix.android.rich.record

import com.google.gson.annotations.SerializedName

public class GridInfo {
    @SerializedName("index")
    public var index: Int = 0

    @SerializedName("lv")
    public var lv: Int = 0

    @SerializedName("owner")
    public var ownerId: Int = 0
}
