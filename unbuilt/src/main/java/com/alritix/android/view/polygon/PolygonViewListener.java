/*
 * Callbacks for clicks on a polygon region or on one of its marks.
 */
package com.alritix.android.view.polygon;

public interface PolygonViewListener
{
    public void onRegionClicked(PolygonRegion region);
    
    public void onRegionMarkClicked(RegionMark mark, PolygonRegion region);
}
