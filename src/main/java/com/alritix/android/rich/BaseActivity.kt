/*
 * Base activity that adds itself to the activity history on create and removes itself on destroy.
 * It wraps the subclass view from onCreateContentView in a focusable ExtendedFrameLayout and lays
 * the content edge to edge, padding it by the system bar insets. The soft keyboard is hidden on
 * start and on destroy. Because onCreate, onStart and onLowMemory are final, subclasses supply
 * their UI only through onCreateContentView.
 */
package com.alritix.android.rich

import android.os.Bundle
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.alritix.android.app.ActivityDelegate
import com.alritix.android.app.ActivityHistoryManager
import com.alritix.android.view.ExtendedFrameLayout
import com.alritix.util.AppUtility

abstract class BaseActivity : FragmentActivity(), ActivityDelegate {
    lateinit var contentView: ExtendedFrameLayout
        protected set

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val historyManager = ActivityHistoryManager.instance
        historyManager?.push(this)

        this.contentView = ExtendedFrameLayout(this)
        this.contentView.removeAllViews()

        val view = this.onCreateContentView(this.contentView)
        this.contentView.addView(view)

        this.contentView.isFocusable = true
        this.contentView.isFocusableInTouchMode = true

        setContentView(this.contentView)

        // Drawing behind the system bars works together with the insets listener below, which pads
        // the container by the bar sizes so content stays visible; a 24px status bar, for example,
        // gives a top padding of 24.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false)

        ViewCompat.setOnApplyWindowInsetsListener(
            this.contentView,
            OnApplyWindowInsetsListener { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                // Returning the insets as received lets child views still see them.
                insets
            })
    }

    override fun onDestroy() {
        super.onDestroy()

        val historyManager = ActivityHistoryManager.instance
        historyManager?.remove(this)

        AppUtility.hideSoftInput(this, this.contentView)
    }

    final override fun onStart() {
        super.onStart()

        AppUtility.hideSoftInput(this, this.contentView)
    }

    final override fun onLowMemory() {
        super.onLowMemory()

        System.gc()
    }

    final override fun getActivity(): FragmentActivity {
        return this
    }

    protected abstract fun onCreateContentView(container: ExtendedFrameLayout): View

    interface BaseActivityListener

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
