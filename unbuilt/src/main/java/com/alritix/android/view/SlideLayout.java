package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import checks.Checks;

/**
 * A FrameLayout that requires both constructor arguments to be non-null.
 */
public final class SlideLayout extends FrameLayout {
	public SlideLayout(final Context context, final AttributeSet attrSet) {
		super(context, attrSet);
		Checks.checkParameterNotNull(context, "context");
		Checks.checkParameterNotNull(attrSet, "attrSet");
	}
}
