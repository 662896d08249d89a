/*
 * Builds a three-page ViewPager whose adapter makes each page's fragment from one competition id
 * read from the launching Intent. FragmentPagerAdapter calls getItem only when the fragment
 * manager holds no fragment for a position, and otherwise reattaches the one it kept.
 */
package com.pribevex.ripon.myfootball;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pribevex.ripon.myfootball.fragments.FixtureFragment;
import com.pribevex.ripon.myfootball.fragments.PointsTableFragment;
import com.pribevex.ripon.myfootball.fragments.ResultFragment;

/**
 * Swipes between the fixtures, results and table of the competition whose id the launching
 * Intent gives under "typename" (426 when it gives none).
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Final so the anonymous adapter can capture it, and every page gets the same value.
		final int leagueid = getIntent().getIntExtra("typename", 426);
		// Its length is the page count, and its order must match the positions tested in getItem.
		final String[] titles = {"Fixtures", "Results", "Table"};
		ViewPager viewPager = findViewById(R.id.pager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				if (position == 0) return FixtureFragment.newInstanceFixtureFragment(leagueid);
				if (position == 1) return ResultFragment.newInstanceResultFragment(leagueid);
				// Position 2 is the only one left, since getCount is 3, so it gets the table.
				return PointsTableFragment.newInstancePointsTableFragment(leagueid);
			}

			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
	}
}
