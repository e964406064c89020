package com.alritix.android.view.wheel;

/**
 * class WheelAdapter
 * Wheel adapter interface.
 * On the wheel may contain strings.
 * In this simplest example of adapter:
 * <pre>
 * WheelAdapter adapter = new WheelAdapter() {
 *     public String[] ITEMS = {"zero", "one", "two", "three", "four"};
 *
 * 	   public String getItem(int index) {
 * 	       if (index >= 0 && index < ITEMS.length) {
 *             return ITEMS[index];
 *         } 
 * 	       return null;
 *     }
 *
 * 	   public int getItemsCount() {
 * 	       return ITEMS.length;
 *     }
 *
 *     public int getMaximumLength() {
 *         return 8;
 *     }
 * };
 * </pre>
 * Null can be returned instead of an empty string
 */
public interface WheelAdapter {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * Gets maximum item length. It is used to determine the wheel width.
	 * If -1 is returned there will be used the default wheel width.
	 * @return the maximum item length or -1
	 */
	public int getMaximumLength();
}
