/*
 * Shows a 611-page book one page a screen: the pager makes a web view for each page it keeps and
 * loads into it an SVG built from the page's picture and that page's highlights. Highlights live
 * in the static highlights list. It is filled from shared preferences in onCreate before the pager
 * can ask for a page, and written back by saveHighlights. The menu toggles static flags that
 * outlive any one activity, so a new instance and its menu start from the last choices. The index
 * hands a chosen page back through index_activity_response, which onResume uses once.
 */
package com.mivanor.urduquran15lines;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The reader: a pager of pages 1..611, each an SVG in a MyWebView with the page's highlights drawn
 * over its picture. The options menu opens the index and switches tap gestures, screen taps, full
 * screen and zoom buttons.
 */
public class AwesomePagerActivity extends Activity {
	/**
	 * Pager positions run 0..610 and pages 1..611, so every conversion adds or subtracts 1.
	 */
	static final int PAGE_COUNT = 611;
	// Page units: 15 lines of 225 units, the size of a highlight.
	static final int PAGE_WIDTH = 2250, PAGE_HEIGHT = 3375;
	/**
	 * These ids are also the menu item ids, so onOptionsItemSelected switches on them directly.
	 */
	static final int NAV_INDEX = 1, NAV_TAP_GESTURES = 2, NAV_SCREEN_TAP = 3, NAV_FULL_SCREEN = 4, NAV_ZOOM_BUTTONS = 5;
	private static final int AUTO_HIDE_DELAY = 3000;

	/**
	 * Static, so the choices outlive any one instance of the activity.
	 */
	static boolean tapGestureEnabled = true;
	static boolean enableScreenTap   = true;
	static boolean enableFullScreen  = false;
	static boolean zoomButtons       = false;
	// A page number chosen in the index, shown on resume; -1 when nothing was chosen.
	static int index_activity_response = -1;
	// One slot a page (slot 0 unused), null until the page's first highlight.
	static ArrayList<LinkedList<HighlightRect>> highlights = new ArrayList<LinkedList<HighlightRect>>();

	/**
	 * Indexed by page % 3. The pager keeps the current page and one on each side, and three
	 * consecutive numbers have distinct residues: pages 4, 5, 6 go to slots 1, 2, 0. A newly made
	 * page overwrites the slot of the page three away.
	 */
	MyWebView[] liveWebView = new MyWebView[3];
	/**
	 * Per slot, the pager's width and height in CSS px per page unit, set in loadPage.
	 */
	float[][] svgScale = new float[3][2];
	int orientation;
	ActionBar aBar;
	ViewPager pager;
	private ThreeElementStorage webViews = new ThreeElementStorage();
	private Handler handler = new Handler();
	/**
	 * Menu entries appear in this order.
	 */
	private NavItem[] navItems = {
		new NavItem("Index", null, android.R.drawable.ic_menu_agenda, NAV_INDEX),
		new NavItem("Tap gestures", null, android.R.drawable.ic_media_next, NAV_TAP_GESTURES),
		new NavItem("Screen taps", null, android.R.drawable.ic_menu_view, NAV_SCREEN_TAP),
		new NavItem("Full screen", null, android.R.drawable.ic_menu_slideshow, NAV_FULL_SCREEN),
		new NavItem("Zoom buttons", null, android.R.drawable.ic_menu_zoom, NAV_ZOOM_BUTTONS) };
	/**
	 * The flag is checked when this runs, not when it is posted, so a bar shown after full screen
	 * was turned off stays shown.
	 */
	private Runnable hideActionBar = new Runnable() {
		@Override
		public void run() {
			if(enableFullScreen) {
				aBar.hide();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadHighlights();

		pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGE_COUNT;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Position 0 is page 1.
				int page = position + 1;
				MyWebView wv = new MyWebView(AwesomePagerActivity.this, AwesomePagerActivity.this);
				wv.showZoomButtons(zoomButtons);
				webViews.put(wv, page);
				liveWebView[page % 3] = wv;
				loadPage(wv, page);
				container.addView(wv);
				// The view itself is the key object, which is why isViewFromObject compares by
				// identity.
				return wv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only detaches the view; liveWebView still holds it until a later page reuses the
				// slot.
				container.removeView((View)object);
			}
		});
		setContentView(pager);

		orientation = getResources().getConfiguration().orientation;
		aBar = getActionBar();
		// Needs aBar, so it comes after getActionBar; it reapplies the static flag left by an
		// earlier instance.
		setFullScreen(enableFullScreen);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// IndexActivity sets a page number here: Go with progress 99 gives 100, shown at position
		// 99 without scrolling through the pages between. Resetting to -1 keeps later resumes from
		// jumping back.
		if(index_activity_response != -1) {
			pager.setCurrentItem(index_activity_response - 1, false);
			index_activity_response = -1;
		}
	}

	int getCurrentPage() {
		return pager.getCurrentItem() + 1;
	}

	void doNextPage() {
		// ViewPager clamps the index, so this stays put on page 611, as doPreviousPage does on
		// page 1.
		pager.setCurrentItem(pager.getCurrentItem() + 1);
	}

	void doPreviousPage() {
		pager.setCurrentItem(pager.getCurrentItem() - 1);
	}

	void reloadPage(int page) {
		// When webViews returns no view for the page, nothing happens; the page picks up the
		// change when loadPage next builds it.
		WebView wv = webViews.get(page);
		if(wv != null) {
			loadPage(wv, page);
		}
	}

	// The page's picture stretched over the whole view and one translucent rect a highlight, in
	// page units. A page fills the pager, so svgScale takes the pager's size in CSS px.
	private void loadPage(WebView wv, int page) {
		float density = getResources().getDisplayMetrics().density;
		// CSS px per page unit: 1080 px at density 3 is 360 CSS px, and 360 / 2250 = 0.16 across;
		// 1920 px gives 640 / 3375 ≈ 0.19 down.
		svgScale[page % 3][0] = pager.getMeasuredWidth() / density / PAGE_WIDTH;
		svgScale[page % 3][1] = pager.getMeasuredHeight() / density / PAGE_HEIGHT;

		// With the viewBox in page units and preserveAspectRatio none, x and y stretch
		// independently, so rects need no conversion. The relative image path resolves against the
		// asset base URL passed below.
		StringBuilder svg = new StringBuilder("<svg xmlns='http://www.w3.org/2000/svg' width='100%' height='100%' viewBox='0 0 "
				+ PAGE_WIDTH + " " + PAGE_HEIGHT + "' preserveAspectRatio='none'><image href='pages/" + page
				+ ".png' width='100%' height='100%' preserveAspectRatio='none'/>");
		// A page with no highlights yet has a null slot. loadHighlights must already have filled
		// the list, or get throws.
		if(highlights.get(page) != null) {
			for(HighlightRect rect : highlights.get(page)) {
				svg.append("<rect x='" + rect.x + "' y='" + rect.y + "' width='" + rect.size + "' height='" + rect.size
						+ "' fill='yellow' fill-opacity='0.4'/>");
			}
		}
		svg.append("</svg>");
		wv.loadDataWithBaseURL("file:///android_asset/", svg.toString(), "image/svg+xml", "utf-8", null);
	}

	// Each page's highlights are stored as "x,y,size" entries, joined by ";", under the page number.
	void saveHighlights() {
		SharedPreferences.Editor editor = getSharedPreferences("highlights", MODE_PRIVATE).edit();
		// Null pages are skipped. A page whose highlights were all removed still writes an empty
		// string, so the removal survives a restart.
		for(int page = 1; page <= PAGE_COUNT; ++page) {
			if(highlights.get(page) != null) {
				editor.putString(String.valueOf(page), TextUtils.join(";", highlights.get(page)));
			}
		}
		// apply writes in the background; the in-memory list is already current.
		editor.apply();
	}

	private void loadHighlights() {
		SharedPreferences prefs = getSharedPreferences("highlights", MODE_PRIVATE);
		// The list is static, so clearing first keeps a second onCreate from appending another 612
		// slots and shifting every page number.
		highlights.clear();
		// Starts at 0 so that the list index equals the page number.
		for(int page = 0; page <= PAGE_COUNT; ++page) {
			String saved = prefs.getString(String.valueOf(page), null);
			LinkedList<HighlightRect> rects = null;
			if(saved != null) {
				rects = new LinkedList<HighlightRect>();
				// TextUtils.split gives no pieces for an empty string, so a saved empty page comes
				// back as an empty list, not null.
				for(String rect : TextUtils.split(saved, ";")) {
					String[] values = rect.split(",");
					// Reads back HighlightRect.toString's x,y,size; Float.toString and parseFloat
					// round-trip exactly.
					rects.add(new HighlightRect(Float.parseFloat(values[0]), Float.parseFloat(values[1]), Float.parseFloat(values[2])));
				}
			}
			highlights.add(rects);
		}
	}

	void setFullScreen(boolean enable) {
		enableFullScreen = enable;
		if(enable) {
			// FLAG_FULLSCREEN hides the status bar; the action bar is hidden separately.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			aBar.hide();
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			aBar.show();
		}
	}

	// Hides a shown action bar again after a while, while full screen is on.
	void autoHideActionBar() {
		// Removing first restarts the countdown, so repeated calls leave one pending hide, 3 s
		// after the last call.
		handler.removeCallbacks(hideActionBar);
		handler.postDelayed(hideActionBar, AUTO_HIDE_DELAY);
	}

	private boolean isOn(int id) {
		switch(id) {
		case NAV_TAP_GESTURES: return tapGestureEnabled;
		case NAV_SCREEN_TAP:   return enableScreenTap;
		case NAV_FULL_SCREEN:  return enableFullScreen;
		// Covers NAV_ZOOM_BUTTONS; NAV_INDEX is never asked because it is not checkable.
		default:               return zoomButtons;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for(NavItem item : navItems) {
			MenuItem menuItem = menu.add(Menu.NONE, item.mId, Menu.NONE, item.mTitle).setIcon(item.mIcon);
			if(item.mId != NAV_INDEX) {
				menuItem.setCheckable(true).setChecked(isOn(item.mId));
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case NAV_INDEX:
			// Returns before setChecked, since the index item has no check mark.
			startActivity(new Intent(this, IndexActivity.class));
			return true;
		case NAV_TAP_GESTURES: tapGestureEnabled = !tapGestureEnabled; break;
		case NAV_SCREEN_TAP:   enableScreenTap = !enableScreenTap; break;
		case NAV_FULL_SCREEN:  setFullScreen(!enableFullScreen); break;
		case NAV_ZOOM_BUTTONS:
			zoomButtons = !zoomButtons;
			// New views read zoomButtons in instantiateItem; this call hands it to the views
			// webViews already holds.
			webViews.setZoomCtrl(zoomButtons);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Rereads the flag after the toggle so the check mark matches the state.
		item.setChecked(isOn(item.getItemId()));
		return true;
	}
}
