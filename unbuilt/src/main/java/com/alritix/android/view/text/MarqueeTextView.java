/*
 * Draws its single-line text itself at a horizontal offset. While the scrolling flag is set, it
 * shifts that offset by speed on every draw and requests another draw, so the text keeps running
 * across the view. The offset and the flag are saved and restored with the view's instance state
 * through SavedState.
 */
package com.alritix.android.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import enums.EnumOrdinals;

import kotlin.jvm.internal.Intrinsics;

public final class MarqueeTextView extends TextView {
  private float speed;
  private boolean scrolling;
  private float scrollOffset;
  private int direction;

  public MarqueeTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(attrs, "attrs");

    // Offset change per drawn frame, in pixels, so the marquee's real speed depends on the frame
    // rate.
    this.speed = 1.2f;
    this.direction = 1;

    setSingleLine();
  }

  public MarqueeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(attrs, "attrs");

    this.speed = 1.2f;
    this.direction = 1;
    setSingleLine();
  }

  /**
   * Draws the text with canvas.drawText instead of TextView's own drawing, and keeps animating by
   * invalidating itself after each frame.
   */
  @Override
  public final void onDraw(final Canvas canvas) {
    Intrinsics.checkParameterIsNotNull(canvas, "canvas");

    if (getVisibility() != View.VISIBLE) {
      return;
    }
    else {
      // Drawn at x = -scrollOffset, so a growing offset moves the text left; the baseline sits one
      // text size below the top padding.
      canvas.drawText(this.getText().toString(), 0.0f - this.scrollOffset, this.getTextSize() + this.getPaddingTop(), this.getPaint());

      if (this.scrolling) {
        switch (EnumOrdinals.ordinal(this.direction)) {
          case 0:
            this.scrollOffset = this.scrollOffset + this.speed;
            break;
          case 1:
            this.scrollOffset = this.scrollOffset - this.speed;
            break;
          default:
            break;
        }

        switch (EnumOrdinals.ordinal(this.direction)) {
          case 0:
            // Once the text has scrolled wholly out of view, the offset is reset to 0 and the
            // text starts again from its first position.
            if (this.scrollOffset > this.getPaint().measureText(this.getText().toString())) {
              scrollOffset = 0.0f;
            }
            break;
          case 1:
            // Resets once the text starts past the right edge: at width 300, an offset of -301
            // would draw it at x = 301.
            if (this.scrollOffset < -this.getWidth()) {
              scrollOffset = 0.0f;
            }
            break;
        }
        invalidate();
      }
    }
  }

  @Override
  public final void onRestoreInstanceState(final Parcelable state) {
    try {
      if (!(state instanceof SavedState)) {
        super.onRestoreInstanceState(state);
        return;
      }

      MarqueeTextView.SavedState ss = (MarqueeTextView.SavedState) state;

      super.onRestoreInstanceState(ss.getSuperState());

      this.scrollOffset = ss.getOffset();
      this.scrolling = ss.isScrolling();
    }
    catch (Throwable e) {
    }
  }

  /**
   * Returns null when the superclass has no state to save, and the marquee's offset and flag are
   * then not kept.
   */
  @Override
  public final Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    Parcelable ss = null;

    if (superState != null) {
      ss = new MarqueeTextView.SavedState(superState);
      ((MarqueeTextView.SavedState) ss).setOffset(this.scrollOffset);
      ((MarqueeTextView.SavedState) ss).setScrolling(this.scrolling);
    }

    return ss;
  }

  /**
   * Holds the offset and the scrolling flag on top of the TextView's saved state; CREATOR rebuilds
   * it from a parcel.
   */
  public static final class SavedState extends View.BaseSavedState {
    private float offset;

    private boolean scrolling;

    public SavedState(final Parcelable parcelable) {
      super(parcelable);
    }

    /**
     * Reads in the order writeToParcel wrote: the one-element boolean array first, then the float.
     */
    private SavedState(final Parcel in) {
      super(in);
      this.scrolling = in.createBooleanArray()[0];
      this.offset = in.readFloat();
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(final Parcel in) {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(final int size) {
        return new SavedState[size];
      }
    };

    public final boolean isScrolling() {
      return this.scrolling;
    }

    public final float getOffset() {
      return this.offset;
    }

    public final void setScrolling(final boolean scrolling) {
      this.scrolling = scrolling;
    }

    public final void setOffset(final float offset) {
      this.offset = offset;
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
      Intrinsics.checkParameterIsNotNull(out, "out");

      super.writeToParcel(out, flags);
      // The flag is written as a one-element array to match createBooleanArray in the parcel
      // constructor; changing only one side would misread the parcel.
      out.writeBooleanArray(new boolean[] { scrolling });
      out.writeFloat(this.offset);
    }
  }
}
