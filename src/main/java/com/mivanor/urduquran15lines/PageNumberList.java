/*
 * Builds a page picker as a vertical stack. From top to bottom: a bold "Page: N" label, a row
 * holding a minus button, a stretching seek bar and a plus button, then a table inflated from
 * R.layout.page_number. The label follows the seek bar through its change listener, and the
 * buttons step the bar by one. Both creating the view and resuming reset
 * AwesomePagerActivity.index_activity_response to -1.
 */
package com.mivanor.urduquran15lines;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

public class PageNumberList extends Fragment {
	TextView txtView_go_number;
	SeekBar seekbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {

		txtView_go_number = new TextView(inflater.getContext());
		txtView_go_number.setText(Html.fromHtml("<b>Page: 1</b>"));
		txtView_go_number.setGravity(Gravity.CENTER_HORIZONTAL);

		seekbar = new SeekBar(inflater.getContext());
		// Progress runs from 0 to 610 and is shown one higher, so the label reads pages 1 to 611.
		seekbar.setMax(610);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
				// Runs for button steps and drags alike, so the label always shows the bar's
				// current value.
				txtView_go_number.setText(Html.fromHtml("<b>Page: " + (progress+1) + "</b>"));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seek) {}
			@Override
			public void onStopTrackingTouch(SeekBar seek) {}
		});

		Button minus = new Button(inflater.getContext());
		minus.setText("-");
		minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SeekBar clamps progress to 0..max, so minus at 0 and plus at 610 leave the value
				// where it is.
				seekbar.setProgress(seekbar.getProgress() - 1);
			}
		});

		Button plus = new Button(inflater.getContext());
		plus.setText("+");
		plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seekbar.setProgress(seekbar.getProgress() + 1);
			}
		});

        LinearLayout.LayoutParams seekbarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the bar take the width left between the two buttons.
        seekbarParams.weight = 1;
        seekbarParams.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams seekRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 30 px bottom margin separates the row from the table.
        seekRowParams.setMargins(0, 0, 0, 30);

		LinearLayout ll = new LinearLayout(inflater.getContext());
	    ll.setOrientation(LinearLayout.VERTICAL);
	    ll.setGravity(Gravity.CENTER_VERTICAL);	    
		LinearLayout seekRow = new LinearLayout(inflater.getContext());
	    seekRow.addView(minus);
	    seekRow.addView(seekbar, seekbarParams);
	    seekRow.addView(plus);
		TableLayout page_num_list = (TableLayout)inflater.inflate(R.layout.page_number, null);
		page_num_list.setGravity(Gravity.CENTER_HORIZONTAL);
	    ll.addView(txtView_go_number);
	    ll.addView(seekRow, seekRowParams);
	    ll.addView(page_num_list);

		// reset index response
		AwesomePagerActivity.index_activity_response = -1;
	    return ll;
	}

	@Override
	public void onResume() {
		super.onResume();
		// reset index response
		AwesomePagerActivity.index_activity_response = -1;
	}
}
