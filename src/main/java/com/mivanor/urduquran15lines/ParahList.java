/*
 * Lets the user pick one of 30 sections from a list. It stores the choice in the static
 * AwesomePagerActivity.index_activity_response and then finishes the host activity. The three
 * static arrays are aligned by position. ParahCustomAdapter shows the names and reads the number
 * labels, and parahIndex supplies the value stored on selection. The response is reset to -1
 * whenever the view is created or the fragment resumes, which clears any value left by an earlier
 * pick.
 */
package com.mivanor.urduquran15lines;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;

public class ParahList extends Fragment  implements AdapterView.OnItemClickListener {
	/**
	 * Zero-padded labels; the adapter reads the entry at each row's position.
	 */
	static String[] parahNumber_array = {
		"01", "02", "03", "04", "05", "06", "07", "08", "09","10",
		"11", "12", "13", "14","15", "16", "17", "18", "19", "20",
		"21", "22", "23", "24", "25","26", "27", "28", "29", "30" };

	/**
	 * Value stored as the response for the section at the same position. For example, the fifth
	 * entry, at position 4, yields 83.
	 */
	static short[] parahIndex = {2, 23, 43, 63, 83, 103, 123, 143, 163, 183, 
		203, 223, 243, 263, 283, 303, 323, 343, 363, 383, 
		403, 423, 443, 463, 483, 503, 523, 543, 563, 587};

	/**
	 * Shown through toString() in the adapter. The order must match the other two arrays.
	 */
	static String[] parahNames_array = { 		         
		"\u0627\u0644\u0653\u0645\u0651\u0653",
		"\u0633\u064e\u064a\u064e\u0642\u064f\u0648\u0644\u064f",
		"\u062a\u0650\u0644\u0652\u0643\u064e \u0627\u0644\u0631\u0651\u064f\u0633\u064f\u0644\u064f",
		"\u0644\u064e\u0646\u0652 \u062a\u064e\u0646\u064e\u0627\u0644\u064f\u0648\u0627",
		"\u0648\u064e\u0627\u0644\u0652\u0645\u064f\u062d\u0652\u0635\u064e\u0646\u0670\u062a\u064f",
		"\u0644\u064e\u0627 \u064a\u064f\u062d\u0650\u0628\u0651\u064f \u0627\u0644\u0644\u0651\u064e\u0647\u064f",
		"\u0648\u064e\u0627\u0650\u0630\u064e\u0627 \u0633\u064e\u0645\u0650\u0639\u064f\u0648\u0627",
		"\u0648\u064e\u0644\u064e\u0648\u0652 \u0627\u064e\u0646\u0651\u064e\u0646\u064e\u0627",
		"\u0642\u064e\u0627\u0644\u064e \u0627\u0644\u0652\u0645\u064e\u0644\u064e\u0627\u064f",
		"\u0648\u064e\u0627\u0639\u0652\u0644\u064e\u0645\u064f\u0648\u0652\u06e4\u0627",
		"\u064a\u064e\u0639\u0652\u062a\u064e\u0630\u0650\u0631\u064f\u0648\u0646\u064e",
		"\u0648\u064e\u0645\u064e\u0627 \u0645\u0650\u0646\u0652 \u062f\u064e\u0627\u0653\u0628\u0651\u064e\u0629\u064d",
		"\u0648\u064e\u0645\u064e\u0627\u06e4 \u0627\u064f\u0628\u064e\u0631\u0651\u0650\u06cc\u064f",
		"\u0631\u064f\u0628\u064e\u0645\u064e\u0627",
		"\u0633\u064f\u0628\u0652\u062d\u0670\u0646\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u06cc\u0652\u06e4",
		"\u0642\u064e\u0627\u0644\u064e \u0627\u064e\u0644\u064e\u0645\u0652",
		"\u0627\u0650\u0642\u0652\u062a\u064e\u0631\u064e\u0628\u064e \u0644\u0650\u0644\u0646\u0651\u064e\u0627\u0633\u0650",
		"\u0642\u064e\u062f\u0652 \u0627\u064e\u0641\u0652\u0644\u064e\u062d\u064e",
		"\u0648\u064e\u0642\u064e\u0627\u0644\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u064a\u0652\u0646\u064e",
		"\u0627\u064e\u0645\u0651\u064e\u0646\u0652 \u062e\u064e\u0644\u064e\u0642\u064e",
		"\u0627\u064f\u062a\u0652\u0644\u064f \u0645\u064e\u0627 \u0627\u064f\u0648\u0652\u062d\u0650\u06cc\u064e",
		"\u0648\u064e\u0645\u064e\u0646\u0652 \u064a\u0651\u064e\u0642\u0652\u0646\u064f\u062a\u0652",
		"\u0648\u064e\u0645\u064e\u0627 \u0644\u0650\u06cc\u064e",
		"\u0641\u064e\u0645\u064e\u0646\u0652 \u0627\u064e\u0638\u0652\u0644\u064e\u0645\u064f",
		"\u0627\u0650\u0644\u064e\u064a\u0652\u0647\u0650 \u064a\u064f\u0631\u064e\u062f\u0651\u064f",
		"\u062d\u0670\u0645\u0653",
		"\u0642\u064e\u0627\u0644\u064e \u0641\u064e\u0645\u064e\u0627 \u062e\u064e\u0637\u0652\u0628\u064f\u0643\u064f\u0645\u0652",
		"\u0642\u064e\u062f\u0652 \u0633\u064e\u0645\u0650\u0639\u064e \u0627\u0644\u0644\u0647\u064f",
		"\u062a\u064e\u0628\u0670\u0631\u064e\u0643\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u06cc\u0652",
		"\u0639\u064e\u0645\u0651\u064e \u064a\u064e\u062a\u064e\u0633\u064e\u0627\u0621\u064e\u0644\u064f\u0648\u0646\u064e",
	};

	ArrayAdapter<String> adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// resets adapter and list to full list
		adapter = new ParahCustomAdapter<String>(inflater.getContext(), R.layout.parah_list_item, Arrays.asList(parahNames_array));
		ListView listView = new ListView(inflater.getContext());
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout ll = new LinearLayout(inflater.getContext());
		ll.setOrientation(LinearLayout.VERTICAL);
	    ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ll.setGravity(Gravity.CENTER);
		ll.setFocusable(true);
		ll.setFocusableInTouchMode(true);
	    ll.addView(listView);	    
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes parahIndex directly, so the list order must match the array order.
		AwesomePagerActivity.index_activity_response = parahIndex[position];
		// Finishes the host activity right after storing the value, so the response is set before
		// it closes.
		getActivity().finish();
	}

	public void myOnClick(View view) {
		// Reads the clicked button's label as a 1-based number, so text "5" gives parahIndex[4].
		// Text that is not an integer throws NumberFormatException, and numbers outside 1..30
		// throw ArrayIndexOutOfBoundsException.
		int num = Integer.parseInt((String) ((Button)view).getText());
		AwesomePagerActivity.index_activity_response = parahIndex[num-1];
		getActivity().finish();
	}
}
