/*
 * Base cell of the board: a RelativeLayout that inflates a layout chosen by the subclass, reads
 * index, title and border flags from XML, and draws its border after its children. Players
 * standing on the cell are kept in a list and shown as a row of colored icons, which is rebuilt on
 * each add or remove. Subclasses override handleEvent, handleAttrs, initialView and reset. They
 * reach the host through a weakly held GridViewListener, and their listener calls do nothing until
 * setListener supplies one.
 */
package com.alritix.android.rich.grid

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alritix.android.rich.CustomProperties
import com.alritix.android.rich.R
import com.alritix.android.rich.main.Player
import com.alritix.android.rich.main.view.Player8BitView
import java.lang.ref.WeakReference

abstract class GridView : RelativeLayout {
    /**
     * Held weakly so the cell does not keep its host alive; every use goes through get() and does
     * nothing before setListener or once the host is collected.
     */
    protected var listener : WeakReference<GridViewListener>? = null

    /**
     * Board position from the index attribute (default 0); subclasses may overwrite it, as when a
     * record is imported.
     */
    var index = 0
        protected set
    /**
     * When set, that edge is drawn with the 5px paint instead of the 2px one.
     */
    private var fullTopBorder: Boolean = false
    private var fullBottomBorder: Boolean = false
    private var fullLeftBorder: Boolean = false
    private var fullRightBorder: Boolean = false

    private lateinit var titleView: TextView
    private lateinit var playerLayout: LinearLayout

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.BLACK
        this.style = Paint.Style.STROKE
        this.strokeWidth = 5.0f
    }

    private val halfBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.BLACK
        this.style = Paint.Style.STROKE
        this.strokeWidth = 2.0f
    }

    /**
     * Players currently on this cell in arrival order, which is also the icon order.
     */
    private var players = ArrayList<Player>()

    constructor(context: Context) : super(context) {
        initialView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialView(context)

        // initialView has already run, so handleAttrs can write into titleView; the TypedArray is
        // recycled right after use.
        context.obtainStyledAttributes(attrs, R.styleable.GridView)
                .run {
                    this@GridView.handleAttrs(this)
                    recycle()
                }
    }

    /**
     * Called from initialView during construction, before subclass property initializers run, so
     * overrides should return a constant.
     */
    protected abstract fun getLayoutRes():Int

    /**
     * Returns whether the landing is fully handled; the base cell does nothing and reports true.
     */
    open fun handleEvent(aPlayer: Player): Boolean {
        return true
    }

    /**
     * Borders are drawn after the children so they lie on top of them. Each line is inset by half
     * its stroke width so the stroke stays inside the view: 2.5px for the 5px paint and 1px for
     * the 2px paint.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        val offset = borderPaint.strokeWidth / 2.0f
        val halfOffset = halfBorderPaint.strokeWidth / 2.0f
        val w = width.toFloat()
        val h = height.toFloat()

        if (fullTopBorder) {
            canvas.drawLine(0f, offset, w, offset, borderPaint)
        } else {
            canvas.drawLine(0f, halfOffset, w, halfOffset, halfBorderPaint)
        }

        if (fullBottomBorder) {
            canvas.drawLine(0f, h - offset, w, h - offset, borderPaint)
        } else {
            canvas.drawLine(0f, h - halfOffset, w, h - halfOffset, halfBorderPaint)
        }

        if (fullLeftBorder) {
            canvas.drawLine(offset, 0f, offset, h, borderPaint)
        } else {
            canvas.drawLine(halfOffset, 0f, halfOffset, h, halfBorderPaint)
        }

        if (fullRightBorder) {
            canvas.drawLine(w - offset, 0f, w - offset, h, borderPaint)
        } else {
            canvas.drawLine(w - halfOffset, 0f, w - halfOffset, h, halfBorderPaint)
        }
    }

    fun getTitle(): String {
        return titleView.text.toString()
    }

    fun addPlayer(player: Player) {
        players.add(player)
        updatePlayerLayout()
    }

    /**
     * Removes one occurrence only, so a player added twice keeps one icon.
     */
    fun removePlayer(player: Player) {
        players.remove(player)
        updatePlayerLayout()
    }

    /**
     * Clears icons and list directly; subclass overrides call this first and then clear their own
     * state.
     */
    open fun reset() {
        playerLayout.removeAllViews()
        players.clear()
    }

    fun setListener(listener: GridViewListener) {
        this.listener = WeakReference(listener)
    }

    /**
     * Rebuilds every icon from scratch rather than adding or removing one, so icon order always
     * follows players.
     */
    private fun updatePlayerLayout() {
        playerLayout.removeAllViews()

        players.forEachIndexed { index, player ->
            val image = Player8BitView(context)
            image.setColor(player.drawableColor)

            // Icons are square, 4.5% of the screen's shorter side in each direction.
            val w = CustomProperties.getScreenMinSideRatio(0.045f)
            val h = CustomProperties.getScreenMinSideRatio(0.045f)
            val param = LinearLayout.LayoutParams(w, h)

            // Every icon except the last gets a right gap, so with three players only the first
            // two have margins.
            if (index < (players.size - 1)) {
                param.rightMargin = CustomProperties.getScreenWidthRatio(0.005f)
            }

            playerLayout.addView(image, param)
        }
    }

    /**
     * Missing attributes fall back to index 0, an empty title and thin borders; invalidate redraws
     * with the new border choice.
     */
    protected open fun handleAttrs(array: TypedArray) {
        index = array.getInteger(R.styleable.GridView_index, 0)
        val title = array.getString(R.styleable.GridView_title)
                ?: ""
        titleView.text = title

        fullTopBorder = array.getBoolean(R.styleable.GridView_fullTopBorder, false)
        fullBottomBorder = array.getBoolean(R.styleable.GridView_fullBottomBorder, false)
        fullLeftBorder = array.getBoolean(R.styleable.GridView_fullLeftBorder, false)
        fullRightBorder = array.getBoolean(R.styleable.GridView_fullRightBorder, false)

        invalidate()
    }

    /**
     * Runs from both constructors before any attribute is read. Turning off willNotDraw lets the
     * cell's own drawing run, and turning off clipping lets children draw past their bounds.
     */
    protected open fun initialView(aContext: Context) {
        setWillNotDraw(false)
        setClipChildren(false)
        setClipToPadding(false)

        // With attachToRoot true the layout is added to this cell and the cell itself is returned,
        // so the lookups search its new children; the layout must contain text_title and
        // layout_player.
        val layout = (aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(getLayoutRes(), this, true)
        titleView = layout.findViewById(R.id.text_title)
        playerLayout = layout.findViewById(R.id.layout_player)
    }
}
