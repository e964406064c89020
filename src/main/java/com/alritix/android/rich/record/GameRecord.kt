/*
 * Holds one saved game as Gson-serialized data: a format version, the current round, the players
 * and the board grid states.
 */
package com.alritix.android.rich.record

import com.google.gson.annotations.SerializedName
import com.alritix.android.rich.main.Player

public class GameRecord {
    @SerializedName("version")
    public var version: Int = 1


    @SerializedName("round")
    public var round: Int = 0


    @SerializedName("players")
    public var players: List<Player>? = null


    @SerializedName("grids")
    public var grids: List<GridInfo>? = null
}
