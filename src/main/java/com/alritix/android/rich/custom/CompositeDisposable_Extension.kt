package com.alritix.android.rich.custom
