package com.mivanor.urduquran15lines;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn test -Dtest=StartReader): starts the reader, the launcher activity, under
 * Robolectric, the host here, and prints the page it opened on and what that page's view shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartReader {
	@Test
	public void start() {
		AwesomePagerActivity reader = Robolectric.setupActivity(AwesomePagerActivity.class);
		int page = reader.getCurrentPage();
		System.out.println("AwesomePagerActivity opened on page " + page + " of " + reader.pager.getAdapter().getCount()
				+ ", showing " + shadowOf(reader.liveWebView[page % 3]).getLastLoadDataWithBaseURL().data);
	}
}
