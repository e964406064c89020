package com.alritix.android.rich

import com.alritix.android.app.ActivityHistoryManager
import com.alritix.android.app.AppApplication

/**
 * The game's application; AppApplication.onCreate calls initBaseDataManager last.
 */
class RichManApplication : AppApplication() {
    fun initBaseDataManager() {
        if (ActivityHistoryManager.instance == null) {
            ActivityHistoryManager.instance = ActivityHistoryManager()
        }
    }
}
