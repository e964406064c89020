package com.alritix.lbs
