package com.alritix.android.rich.gamble

/**
 * The side a bet is placed on: dice 1 to 3 are SMALL, 4 to 6 BIG.
 */
enum class GambleCompareChoice {
    BIG,
    SMALL
}
