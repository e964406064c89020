/*
 * Two layout directions that a view can be given.
 */
package com.alritix.android.view;

public enum ViewOrientationType
{
    HORIZONTAL,  // 橫向
    VERTICAL    // 直向
}
