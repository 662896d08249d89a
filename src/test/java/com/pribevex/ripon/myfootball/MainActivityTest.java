package com.pribevex.ripon.myfootball;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app against the stand-in API, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static Process api;
	static int port;

	@BeforeClass
	public static void startApi() throws Exception {
		port = freePort();
		api = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FootballDataApi.java",
				"" + port, "stubs/season.csv").start();
		// It prints a line once it listens.
		new BufferedReader(new InputStreamReader(api.getInputStream())).readLine();
	}

	@AfterClass
	public static void stopApi() {
		api.destroy();
	}

	@Before
	public void useProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	static MainActivity launch(int leagueid) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("typename", leagueid);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitForDownloads();
		return activity;
	}

	// Each download shows a progress dialog until its onPostExecute has run on the main looper.
	static void waitForDownloads() throws Exception {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			while (dialog.isShowing()) {
				Thread.sleep(20);
				shadowOf(getMainLooper()).idle();
			}
		}
	}

	static ListView list(MainActivity activity, int id) {
		return activity.findViewById(id);
	}

	// The texts of a row as the list's adapter shows it, joined by "|".
	static String row(MainActivity activity, int id, int position) {
		ViewGroup row = (ViewGroup) list(activity, id).getAdapter().getView(position, null, list(activity, id));
		String texts = "";
		for (int i = 0; i < row.getChildCount(); i++) texts += (i > 0 ? "|" : "") + ((TextView) row.getChildAt(i)).getText();
		return texts;
	}

	@Test
	public void fixturesShowOnlyTimedMatches() throws Exception {
		MainActivity activity = launch(426);
		assertEquals(2, list(activity, R.id.lvFixture).getCount());
		assertEquals("2016-08-27|Northfield FC|||Castle Rovers", row(activity, R.id.lvFixture, 0));
		assertEquals("2016-08-27|Harbour City|||Riverside United", row(activity, R.id.lvFixture, 1));
	}

	@Test
	public void resultsShowFinishedMatchesNewestFirst() throws Exception {
		MainActivity activity = launch(426);
		assertEquals(4, list(activity, R.id.lvResult).getCount());
		assertEquals("2016-08-20|Harbour City|1|1|Northfield FC", row(activity, R.id.lvResult, 0));
		assertEquals("2016-08-13|Northfield FC|2|1|Riverside United", row(activity, R.id.lvResult, 3));
	}

	@Test
	public void tableShowsStandingInServedOrder() throws Exception {
		MainActivity activity = launch(426);
		// Pages 0 and 2 get new views while their first downloads are pending.
		for (int page : new int[] {2, 0, 2, 0, 1}) ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page, false);
		waitForDownloads();
		assertEquals(2, list(activity, R.id.lvFixture).getCount());
		assertEquals(4, list(activity, R.id.lvPointsTable).getCount());
		assertEquals("Northfield FC|2|1|1|0|3/2|4", row(activity, R.id.lvPointsTable, 0));
		assertEquals("Riverside United|2|1|0|1|4/3|3", row(activity, R.id.lvPointsTable, 1));
		assertEquals("Castle Rovers|2|0|1|1|1/3|1", row(activity, R.id.lvPointsTable, 3));
	}

	@Test
	public void failuresLeaveListsEmpty() throws Exception {
		// The stand-in answers 404 with an error body: nothing to parse, no toast (counted below).
		MainActivity activity = launch(999);
		assertEquals(0, list(activity, R.id.lvFixture).getCount());
		assertEquals(0, list(activity, R.id.lvResult).getCount());

		// Nothing listens at the proxy: each page's download fails and a toast tells so.
		System.setProperty("http.proxyPort", "" + freePort());
		activity = launch(426);
		assertEquals(0, list(activity, R.id.lvFixture).getCount());
		assertEquals(0, list(activity, R.id.lvResult).getCount());
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Error occured", ShadowToast.getTextOfLatestToast());

		// Downloads that fail after the activity is gone show nothing.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + silent.getLocalPort());
			Robolectric.buildActivity(MainActivity.class).setup().destroy();
		}
		waitForDownloads();
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
