package com.alritix.android.rx;

public final class BuildConfig {
}
