/*
 * Turns touches on this WebView into page navigation, highlight editing and action bar toggling
 * for the pager activity it is built with. Each touch first adjusts the built-in zoom controls. It
 * then goes to a GestureDetector, but only while AwesomePagerActivity.enableScreenTap is set, and
 * last of all to the WebView's own handling. The inner listener reads and writes the activity's
 * current page, its three live web views and their scales, the static highlight lists and its
 * action bar.
 */
package com.mivanor.urduquran15lines;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.LinkedList;

class MyWebView extends WebView {
	/**
	 * Starts true. While buttonsZoom is false, this makes the zoom controls depend on how many
	 * pointers are down.
	 */
	boolean multiTouchZoom = true;
	boolean buttonsZoom    = false;
	private GestureDetector gestureDetector;
	private GestureListener gestureListener;
	AwesomePagerActivity aPagerActivity;

	public MyWebView(Context context, AwesomePagerActivity aPagerActivity) {
		super(context);
		// create listener instance with the pager activity
		gestureListener = new GestureListener(aPagerActivity);
		// bind with detector and listener
		gestureDetector = new GestureDetector(context, gestureListener);
		this.aPagerActivity = aPagerActivity;
	}
	/**
	 * Only records the flag; it takes effect on the next down event seen in onTouchEvent.
	 */
	public void showZoomButtons(boolean enable) {
		buttonsZoom = enable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // enable/disable zoom controls: with multi-touch zoom and no zoom buttons,
        // only enable them when more than one pointer is down; otherwise always enable
		if(MotionEvent.ACTION_DOWN == event.getAction() ||
		   MotionEvent.ACTION_POINTER_DOWN == event.getAction() ||
		   MotionEvent.ACTION_POINTER_2_DOWN == event.getAction() ||
           MotionEvent.ACTION_POINTER_3_DOWN == event.getAction()) {
			// Example: one finger down hides the controls. A second finger arriving makes the
			// pointer count 2 and shows them.
			if(multiTouchZoom && buttonsZoom == false) {
		        if(event.getPointerCount() > 1) {
					getSettings().setBuiltInZoomControls(true);
		        } else {
					getSettings().setBuiltInZoomControls(false);		        	
		        }
			} else {
	        	getSettings().setBuiltInZoomControls(true);
			}
		}

		if(AwesomePagerActivity.enableScreenTap) {
			gestureDetector.onTouchEvent(event); 
		}

		// The WebView's own result is returned whatever the detector did, so scrolling and zooming
		// keep working alongside taps and flings.
		return super.onTouchEvent(event);
	}

	/**
	 * Gesture callbacks act on the pager activity passed to the constructor, not on this view.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_MAX_OFF_PATH = 250;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;
		AwesomePagerActivity aPagerActivity;
		float adjX, adjY;
		private float flingMin = 100;
		private float velocityMin = 100;

		public GestureListener(AwesomePagerActivity aPagerActivity) {
			super();
			this.aPagerActivity = aPagerActivity;

			// 2 mm offset expressed in pixels
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Touch points are shifted by this much before conversion. For example, an xdpi of 254
			// gives 254 * 2 / 25.4 = 20 px.
			adjX = metrics.xdpi * 2f / 25.4f;
			adjY = metrics.ydpi * 2f / 25.4f;
		}
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			// With tap navigation on, a single tap moves forward; otherwise it drops a highlight
			// at the touch point.
			if(AwesomePagerActivity.tapGestureEnabled) {
				aPagerActivity.doNextPage();			
			} else {
				// add a highlight at the tapped position
                int page = aPagerActivity.getCurrentPage();
				// Live web views rotate over three slots indexed by page modulo 3, so page 7 uses
				// slot 1.
				WebView wv = aPagerActivity.liveWebView[page % 3];

				float actualWidthScale  = aPagerActivity.svgScale[page % 3][0] * wv.getScale();
				float actualHeightScale = aPagerActivity.svgScale[page % 3][1] * wv.getScale();

				// Converts a screen point to page coordinates: add the scroll, subtract the
				// offset, then divide by SVG scale times zoom. Example: scroll 100, x 300, offset
				// 20 and a combined scale of 1 give 380.
				float x0 = (wv.getScrollX() + event.getX() - adjX) / actualWidthScale;
				float y0 = (wv.getScrollY() + event.getY() - adjY) / actualHeightScale;

				// Each page's highlight list is created on first use.
				if(AwesomePagerActivity.highlights.get(page) == null) {
					AwesomePagerActivity.highlights.set(page, new LinkedList<HighlightRect>());
				}

				AwesomePagerActivity.highlights.get(page).add(new HighlightRect(x0, y0, 225));
				// Reloads so the new highlight is drawn, then persists all the lists.
				aPagerActivity.reloadPage(page);
				aPagerActivity.saveHighlights();
			}
			
			return true;
		}
		@Override	  
		public boolean onDoubleTap(MotionEvent event) {
			if(AwesomePagerActivity.tapGestureEnabled) {
				aPagerActivity.doPreviousPage();
			} else {
				// remove the highlights at the tapped position
                int page = aPagerActivity.getCurrentPage();
				if(AwesomePagerActivity.highlights.get(page) != null && AwesomePagerActivity.highlights.get(page).size() > 0) {
					boolean needsRefresh = false;

					WebView wv = aPagerActivity.liveWebView[page % 3];

					float actualWidthScale  = aPagerActivity.svgScale[page % 3][0] * wv.getScale();
					float actualHeightScale = aPagerActivity.svgScale[page % 3][1] * wv.getScale();

					float x0 = (wv.getScrollX() + event.getX() - adjX) / actualWidthScale;
					float y0 = (wv.getScrollY() + event.getY() - adjY) / actualHeightScale;

					// The index advances only when nothing was removed, because a removal shifts
					// the next element into slot i. Every highlight containing the point is
					// removed.
					for(int i = 0; i < AwesomePagerActivity.highlights.get(page).size(); ) {
						if(AwesomePagerActivity.highlights.get(page).get(i).contains(x0, y0)) {
							AwesomePagerActivity.highlights.get(page).remove(i);
							needsRefresh = true;
						} else {
							i++;
						}
					}

					// Skips the reload and save when the tap hit no highlight.
					if(needsRefresh) {
						aPagerActivity.reloadPage(page);
						aPagerActivity.saveHighlights();
					}
				}
			}

			return true;
		}
		// Determine if fling occurred on a swipe action
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Only handle flings when orientation is non-zero and full screen is enabled
			if(aPagerActivity.orientation == 0 || AwesomePagerActivity.enableFullScreen == false) {
				return false;
			}
			// Movement and speed are compared as absolute values; direction comes only from the
			// sign of deltaY.
			float deltaX = e2.getX() - e1.getX();
			float deltaY = e2.getY() - e1.getY();
			float absX = Math.abs(deltaX);
			float absY = Math.abs(deltaY);
			velocityX = Math.abs(velocityX);
			velocityY = Math.abs(velocityY);

			// If moves more in horizontal, ignore
			if((absX>absY) && (absX>flingMin) && (velocityX>velocityMin)) {
				// Declines flings that are mostly horizontal and travel over 100 px at over 100
				// px/s.
				return false;
			} else if((absY > flingMin) && (velocityY > velocityMin)) {
				// hide/show depending on motion
				if(deltaY<0) {
					// An upward fling hides the bar; a downward one shows it and then calls
					// autoHideActionBar. Example: deltaX 150 at 50 px/s fails the horizontal
					// check, so deltaY -120 at 300 px/s hides the bar.
					if(aPagerActivity.aBar.isShowing()) {
						aPagerActivity.aBar.hide();
					}
				} else if(!aPagerActivity.aBar.isShowing()) {
					aPagerActivity.aBar.show();

					aPagerActivity.autoHideActionBar();
				}
				return true;
			}
			return false;
		}
		@Override
		public void onLongPress(MotionEvent ev) {
		}
	}
}
