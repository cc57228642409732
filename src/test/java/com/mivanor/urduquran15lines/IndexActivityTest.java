/*
 * Robolectric tests of the index. A reader is set up and paused as if it sat behind the index, and
 * the index then acts through its parah list or page picker. assertReaderShows resumes the reader
 * to check that onResume went to the chosen page and used up the handed-over number.
 */
package com.mivanor.urduquran15lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
	ActivityController<AwesomePagerActivity> reader;
	IndexActivity index;

	@Before
	public void openIndex() {
		// Paused so that the later resume runs onResume, which reads index_activity_response.
		reader = Robolectric.buildActivity(AwesomePagerActivity.class).setup().pause();
		index = Robolectric.setupActivity(IndexActivity.class);
	}

	// The reader comes back once the index is closed.
	void assertReaderShows(int page) {
		assertTrue(index.isFinishing());
		AwesomePagerActivity activity = reader.resume().get();
		assertEquals(page, activity.getCurrentPage());
		assertTrue(shadowOf(activity.liveWebView[page % 3]).getLastLoadDataWithBaseURL().data.contains("pages/" + page + ".png"));
		assertEquals(-1, AwesomePagerActivity.index_activity_response);
	}

	View pickerButton(String text) {
		ArrayList<View> found = new ArrayList<View>();
		index.pageNumberList.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first view whose text matches; with no match, get throws and the test fails.
		return found.get(0);
	}

	String pageLabel() {
		return index.pageNumberList.txtView_go_number.getText().toString();
	}

	@Test
	public void choosingAParahShowsItsStartPage() {
		// The support library wraps a fragment's view in a frame.
		ViewGroup parahList = (ViewGroup)((ViewGroup)index.parahList.getView()).getChildAt(0);
		ListView list = (ListView)parahList.getChildAt(0);
		assertEquals(30, list.getAdapter().getCount());
		ParahCustomAdapter<?> adapter = (ParahCustomAdapter<?>)list.getAdapter();
		for(int i = 0; i < 30; ++i) {
			View row = adapter.getView(i, null, list);
			TextView name = row.findViewById(R.id.parah_name_urdu);
			assertEquals(ParahList.parahNames_array[i], name.getText().toString());
			assertSame(adapter.custom_font, name.getTypeface());
			// %02d zero-pads the number, so row 0 shows 01.
			assertEquals(String.format("%02d", i + 1), ((TextView)row.findViewById(R.id.parah_num)).getText().toString());
		}
		// Position 1 is the second row, whose start page is 23.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertReaderShows(23);
	}

	@Test
	public void pagePickerStaysWithinThePagesAndGoShowsThePickedPage() {
		assertEquals("Page: 1", pageLabel());
		pickerButton("-").performClick();
		// Minus at page 1 stays at 1.
		assertEquals("Page: 1", pageLabel());
		// Progress is the page minus 1. Progress 610 is already page 611, so + stays there;
		// progress 98 is page 99, and + makes it 100.
		index.pageNumberList.seekbar.setProgress(610);
		pickerButton("+").performClick();
		assertEquals("Page: 611", pageLabel());
		index.pageNumberList.seekbar.setProgress(98);
		pickerButton("+").performClick();
		assertEquals("Page: 100", pageLabel());
		// Go hands progress + 1, here 100, to the reader.
		pickerButton("Go").performClick();
		assertReaderShows(100);
	}

	@Test
	public void parahNumberButtonShowsItsStartPage() {
		// The button labelled 30 leads to page 587.
		pickerButton("30").performClick();
		assertReaderShows(587);
	}
}
