package com.alritix.android.view.extension
