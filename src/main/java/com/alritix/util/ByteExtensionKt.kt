package com.alritix.util
