/*
 * Sets up the leaderboard's ViewPager. Its adapter creates a new fragment for each of four
 * positions and takes its page count and titles from tieude.
 */
package ou.gamevn.guesstheemoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import ou.gamevn.ViewPagerFragment.EventActivity;
import ou.gamevn.ViewPagerFragment.LoginInfoActivity;
import ou.gamevn.ViewPagerFragment.TopLevelFulltimeActivity;
import ou.gamevn.ViewPagerFragment.TopLevelMonthActivity;

/**
 * Leaderboard screen: a pager over the sign-in, all-time, monthly and event pages.
 */
public class LeaderBroadActivity extends FragmentActivity {
	ViewPager pager;
	/**
	 * The array's length is the page count, and its order must match the cases in getItem, since
	 * both are indexed by the same position.
	 */
	String[] tieude = { "Login", "Top Level", "Top Month", "Event" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_broad);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
	}

	class MyPagerAdapter extends FragmentPagerAdapter {
		MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * The pager asks for a fragment when it needs a page it has not created yet, and each call
		 * returns a new instance.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new LoginInfoActivity();
			case 1:
				return new TopLevelFulltimeActivity();
			case 2:
				return new TopLevelMonthActivity();
			// Position 3, and any other value, gets the event page.
			default:
				return new EventActivity();
			}
		}

		@Override
		public int getCount() {
			return tieude.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tieude[position];
		}
	}
}
