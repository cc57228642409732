package com.mivanor.urduquran15lines;

/**
 * A square highlight in page units whose top-left corner is (x, y). Its edges count as inside, so
 * a double tap on the spot of a single tap removes that highlight.
 */
class HighlightRect {
	float x, y, size;

	public HighlightRect(float x, float y, float size) {
		this.x = x;
		this.y = y;
		this.size = size;
	}

	public boolean contains(float px, float py) {
		return px >= x && px <= x + size && py >= y && py <= y + size;
	}

	// The form that saveHighlights stores.
	@Override
	public String toString() {
		return x + "," + y + "," + size;
	}
}
