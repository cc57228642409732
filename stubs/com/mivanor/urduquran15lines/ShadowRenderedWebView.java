package com.mivanor.urduquran15lines;

import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the WebView renderer, which the host (Robolectric) lacks: a shadow of WebView whose
 * getScale() answers the display density, as a real WebView does at 100% zoom. The tests and the
 * start command use it through src/test/resources/robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowRenderedWebView extends ShadowWebView {
	@Implementation
	protected float getScale() {
		return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
	}
}
