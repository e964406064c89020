package com.alritix.crypto
