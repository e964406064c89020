package com.alritix.android.rx

import android.content.Intent

/**
 * Pairs an activity's result code with the Intent it returned, if any.
 */
public data class ActivityResultPack(val resultCode: Int, val data: Intent?)
