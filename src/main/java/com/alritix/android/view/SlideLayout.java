/*
 * A FrameLayout that adds no behavior of its own; its constructor throws through Intrinsics if the
 * context or attribute set is null.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class SlideLayout extends FrameLayout {
	public SlideLayout(final Context context, final AttributeSet attrSet) {
		super(context, attrSet);
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(attrSet, "attrSet");
	}
}
