package com.mivanor.urduquran15lines;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The index: a pager of the parah list and the page picker. The page_number table's buttons call
 * its onClick methods.
 */
public class IndexActivity extends FragmentActivity {
	ParahList parahList = new ParahList();
	PageNumberList pageNumberList = new PageNumberList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager pager = new ViewPager(this);
		// The adapter adds the fragments to the pager by its id.
		pager.setId(View.generateViewId());
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				return position == 0 ? parahList : pageNumberList;
			}
		});
		setContentView(pager);
	}

	public void onParahNumberClick(View view) {
		parahList.myOnClick(view);
	}

	public void onGoClick(View view) {
		AwesomePagerActivity.index_activity_response = pageNumberList.seekbar.getProgress() + 1;
		finish();
	}
}
