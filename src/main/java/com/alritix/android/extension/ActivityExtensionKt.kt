package com.alritix.android.extension
