package com.valmerel.whatsupbahrain.app;

/**
 * One entry of the navigation drawer: its icon and its name.
 */
public class ObjectDrawerItem {

	/**
	 * A drawable resource id, shown with setImageResource.
	 */
	public int icon;
	public String name;

	public ObjectDrawerItem(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}
}
