/*
 * Remembers the three most recently stored web views with their page indices, newest first. A
 * lookup finds a view by index or returns null.
 */
package com.mivanor.urduquran15lines;

import android.webkit.WebView;

import java.util.LinkedList;

class ThreeElementStorage {
	private LinkedList<Integer> indices;
	private LinkedList<MyWebView> views;
	
	public ThreeElementStorage() {
		indices = new LinkedList<Integer>();
		views = new LinkedList<MyWebView>();
	}
	
	public void put(MyWebView wv, int idx) {		
		indices.addFirst(idx);
		views.addFirst(wv);
		
		// At most three entries are held, so putting a fourth drops the oldest.
		if(indices.size() > 3) {
			indices.removeLast();
			views.removeLast();
		}
	}

	public void setZoomCtrl(boolean enable) {
		for(int i=0; i<indices.size(); ++i) {
			views.get(i).showZoomButtons(enable);			
		}
	}
	
	public WebView get(int lookupIdx) {
		int i=0;
		
		// Scanning from the front means a repeated index returns the newest view stored under it.
		while((i < indices.size()) && (indices.get(i) != lookupIdx)) {
			++i;
		}
		
		if(i >= indices.size()) { // item not found
			return null;
		} else {            // item found
			return views.get(i);
		}
	}
}
