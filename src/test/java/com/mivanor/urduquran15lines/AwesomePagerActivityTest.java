/*
 * Robolectric tests of the reader. They send touch events to the current page's web view and open
 * the menu through a RoboMenu. They then check the page number, the static highlights list, the
 * SVG last loaded into a view and the saved preferences. The static flags are reset before each
 * test because they outlive each activity. restart clears the static highlights so that a new
 * instance sees only what was saved.
 */
package com.mivanor.urduquran15lines;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AwesomePagerActivityTest {
	AwesomePagerActivity reader;

	@Before
	public void start() {
		// Static flags carry over from earlier tests, so each test starts from the defaults.
		AwesomePagerActivity.tapGestureEnabled = true;
		AwesomePagerActivity.enableScreenTap = true;
		AwesomePagerActivity.enableFullScreen = false;
		AwesomePagerActivity.zoomButtons = false;
		reader = Robolectric.setupActivity(AwesomePagerActivity.class);
	}

	MyWebView view() {
		// The same page % 3 slot the activity fills, so this is the view of the page on screen.
		return reader.liveWebView[reader.getCurrentPage() % 3];
	}

	String shown(int page) {
		// data is the SVG string passed to loadDataWithBaseURL.
		return shadowOf(reader.liveWebView[page % 3]).getLastLoadDataWithBaseURL().data;
	}

	void send(MyWebView wv, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time equals event time; each event has a single pointer and no meta state.
		wv.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void tap(MyWebView wv, float x, float y) {
		send(wv, MotionEvent.ACTION_DOWN, x, y);
		send(wv, MotionEvent.ACTION_UP, x, y);
	}

	void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void singleTap(float x, float y) {
		tap(view(), x, y);
		// Idling past the double-tap timeout lets a pending single tap fire and keeps the next tap
		// from pairing with this one.
		idle(ViewConfiguration.getDoubleTapTimeout() + 1);
	}

	void doubleTap(float x, float y) {
		MyWebView wv = view();
		tap(wv, x, y);
		// 50 ms is within the double-tap timeout, so the two taps form one double tap.
		idle(50);
		tap(wv, x, y);
		idle(ViewConfiguration.getDoubleTapTimeout() + 1);
	}

	void fling(float dx, float dy) {
		MyWebView wv = view();
		long down = SystemClock.uptimeMillis();
		// Five events 10 ms apart, moving from (160, 250) in quarters: dy 200 gives y 250, 300,
		// 350, 400, 450 over 40 ms.
		for(int i = 0; i <= 4; ++i) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			wv.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, action, 160 + dx * i / 4, 250 + dy * i / 4, 0));
		}
	}

	Menu menu() {
		// A fresh menu each time, so its check marks reflect the current static flags.
		Menu menu = new RoboMenu(reader);
		reader.onCreateOptionsMenu(menu);
		return menu;
	}

	void select(int id) {
		reader.onOptionsItemSelected(menu().findItem(id));
	}

	void restart() {
		AwesomePagerActivity.highlights.clear();
		reader = Robolectric.setupActivity(AwesomePagerActivity.class);
	}

	@Test
	public void opensOnPageOneAndSwipesToTheNext() {
		assertEquals(611, reader.pager.getAdapter().getCount());
		assertEquals(1, reader.getCurrentPage());
		assertTrue(shown(1).contains("href='pages/1.png'"));
		reader.pager.setCurrentItem(1);
		assertEquals(2, reader.getCurrentPage());
		assertTrue(shown(2).contains("href='pages/2.png'"));
	}

	@Test
	public void tapsTurnPages() {
		// With tap gestures on, a single tap turns forward and a double tap turns back.
		singleTap(100, 100);
		assertEquals(2, reader.getCurrentPage());
		doubleTap(100, 100);
		assertEquals(1, reader.getCurrentPage());
	}

	@Test
	public void singleTapAddsHighlightAndDoubleTapRemovesIt() {
		DisplayMetrics metrics = reader.getResources().getDisplayMetrics();
		// Unequal dpi make the x and y conversions differ, so swapped axes would not match.
		// restart builds the pager under these metrics.
		metrics.ydpi = metrics.xdpi * 2; // pixels taller than wide
		restart();
		// Turning tap gestures off makes taps edit highlights instead of turning pages.
		select(AwesomePagerActivity.NAV_TAP_GESTURES);
		singleTap(100, 200);
		HighlightRect rect = AwesomePagerActivity.highlights.get(1).getFirst();
		// dpi * 2 / 25.4 is the pixel length of 2 mm, so the corner sits 2 mm left of and above
		// the tap and is then scaled to page units. With xdpi 160 and a 320 px pager: (100 - 12.6)
		// * 2250 / 320 ≈ 614.5.
		assertEquals((100 - metrics.xdpi * 2f / 25.4f) * AwesomePagerActivity.PAGE_WIDTH / reader.pager.getWidth(), rect.x, 0.01);
		assertEquals((200 - metrics.ydpi * 2f / 25.4f) * AwesomePagerActivity.PAGE_HEIGHT / reader.pager.getHeight(), rect.y, 0.01);
		// The size prints as 225.0, Float's text form.
		assertTrue(shown(1).contains("<rect x='" + rect.x + "' y='" + rect.y + "' width='225.0'"));

		// Tapping the same point finds the highlight, since its edges count as inside, and removes
		// it, leaving an empty list rather than null.
		doubleTap(100, 200);
		assertTrue(AwesomePagerActivity.highlights.get(1).isEmpty());
		assertFalse(shown(1).contains("<rect"));
		restart();
		// The empty entry was saved, so the removal survives a restart.
		assertFalse(shown(1).contains("<rect"));
	}

	@Test
	public void doubleTapBesideHighlightsChangesAndSavesNothing() {
		select(AwesomePagerActivity.NAV_TAP_GESTURES);
		singleTap(100, 200);
		Object loaded = shadowOf(view()).getLastLoadDataWithBaseURL();
		// Clearing the preferences after the first save makes any save by the double tap show up
		// below.
		reader.getSharedPreferences("highlights", Context.MODE_PRIVATE).edit().clear().commit();
		doubleTap(250, 400);
		assertEquals(1, AwesomePagerActivity.highlights.get(1).size());
		// The same object means the view was not reloaded.
		assertSame(loaded, shadowOf(view()).getLastLoadDataWithBaseURL());
		assertTrue(reader.getSharedPreferences("highlights", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void savedHighlightsComeBackOnRestart() {
		select(AwesomePagerActivity.NAV_TAP_GESTURES);
		singleTap(100, 200);
		singleTap(250, 400);
		String page = shown(1);
		restart();
		assertEquals(2, AwesomePagerActivity.highlights.get(1).size());
		// Float text round-trips, so the rebuilt SVG matches exactly.
		assertEquals(page, shown(1));
	}

	@Test
	public void menuHoldsFiveEntriesAndIndexOpensIndexActivity() {
		assertEquals(5, menu().size());
		select(AwesomePagerActivity.NAV_INDEX);
		assertEquals(IndexActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void screenTapsOffLeaveThePage() {
		// Screen taps go off while tap gestures stay on, yet the tap turns no page.
		select(AwesomePagerActivity.NAV_SCREEN_TAP);
		singleTap(100, 100);
		assertEquals(1, reader.getCurrentPage());
	}

	@Test
	public void verticalFlingsHideAndShowTheActionBarInFullScreen() {
		select(AwesomePagerActivity.NAV_FULL_SCREEN);
		assertFalse(reader.aBar.isShowing());
		fling(0, 200);
		idle(500); // the bar slides in
		assertTrue(reader.aBar.isShowing());
		// A sideways fling leaves the bar as it is.
		fling(200, 0);
		assertTrue(reader.aBar.isShowing());
		fling(0, -200);
		assertFalse(reader.aBar.isShowing());
		fling(0, 200);
		idle(500);
		assertTrue(reader.aBar.isShowing());
		// Together with the 500 ms before, this passes AUTO_HIDE_DELAY.
		idle(3000);
		assertFalse(reader.aBar.isShowing());
	}

	@Test
	public void zoomControlsFollowPointersOrZoomButtons() {
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		// The second pointer goes down at index 1: two pointers, ids 0 and 1, both at the origin.
		view().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_2_DOWN, 2, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
		assertTrue(view().getSettings().getBuiltInZoomControls());
		send(view(), MotionEvent.ACTION_DOWN, 100, 100);
		// A one-pointer down turns the controls off while zoom buttons are off.
		assertFalse(view().getSettings().getBuiltInZoomControls());
		select(AwesomePagerActivity.NAV_ZOOM_BUTTONS);
		send(view(), MotionEvent.ACTION_DOWN, 100, 100);
		assertTrue(view().getSettings().getBuiltInZoomControls());
	}
}
