/*
 * Holds a navigation entry's title, subtitle, icon resource and id, set once at construction.
 */
package com.mivanor.urduquran15lines;

class NavItem {
	String mTitle;
	String mSubtitle;
	int mIcon;
	int mId;
	
	public NavItem(String title, String subtitle, int icon, int id) {
	    mTitle = title;
	    mSubtitle = subtitle;
	    mIcon = icon;
	    mId = id;
    }
}
