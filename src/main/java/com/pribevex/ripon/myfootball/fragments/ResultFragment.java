/*
 * Shows a league's finished matches with scores, newest first. The factory stores the league id in
 * the arguments. onCreateView wraps an empty list in FixtureAdapter and starts LoadData on the
 * same fixtures URL used for upcoming matches. LoadData downloads in the background, keeps only
 * FINISHED entries with their goals, reverses the list and refreshes the adapter, or shows a toast
 * if the download returned nothing.
 */
package com.pribevex.ripon.myfootball.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.github.kevinsawicki.http.HttpRequest;
import com.pribevex.ripon.myfootball.R;
import com.pribevex.ripon.myfootball.adapters.FixtureAdapter;
import com.pribevex.ripon.myfootball.objects.FixtureObject;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultFragment extends Fragment {

	/**
	 * The adapter's backing list; LoadData adds to and reverses this same object.
	 */
	ArrayList<FixtureObject> fixtures;
	ListView listView;
	FixtureAdapter fixtureAdapter;

	/**
	 * Puts the league id under "typename", the key onCreateView reads.
	 */
	public static ResultFragment newInstanceResultFragment(int leagueid) {
		ResultFragment myFragment = new ResultFragment();

		Bundle args = new Bundle();
		args.putInt("typename", leagueid);
		myFragment.setArguments(args);

		return myFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.resultfragment, container, false);

		listView = rootView.findViewById(R.id.lvResult);
		fixtures = new ArrayList<FixtureObject>();
		fixtureAdapter = new FixtureAdapter(getActivity(),fixtures);

		listView.setAdapter(fixtureAdapter);

		int leagueid = getArguments().getInt("typename");
		String url = "http://api.football-data.org/v1/soccerseasons/"+leagueid + "/fixtures";
		// Created after fixtures is assigned, because the task copies that reference when it is
		// constructed.
		new LoadData().execute(url);

		return rootView;
	}

	private class LoadData extends AsyncTask <String, Long, String> {

		ProgressDialog progressDialog;
		// Fills the list of the view that started it.
		ArrayList<FixtureObject> fixtures = ResultFragment.this.fixtures;

		@Override
		protected void onPreExecute() {
			// Shown from within onCreateView via execute, so getActivity is non-null here.
			progressDialog = ProgressDialog.show(getActivity(), "", "Loading. " +
					"Please wait...", true);
			progressDialog.setCancelable(true);
		}

		@Override
		protected String doInBackground(String... urls) {
			String s = null;
			try {
				// A null result after an HttpRequestException signals failure to onPostExecute.
				s = HttpRequest.get(urls[0]).body();
			} catch (HttpRequest.HttpRequestException e) { }
			return s;
		}

		@Override
		protected void onPostExecute(String req) {
			progressDialog.dismiss();

			if(req!=null){
				try {
					JSONObject jsonObjectFull = new JSONObject(req);
					JSONArray jsonArray = jsonObjectFull.getJSONArray("fixtures");

					for(int i=0; i<jsonArray.length(); i++){
						JSONObject obj = jsonArray.getJSONObject(i);

						// Only played matches are kept, so the "result" object is read for scores.
						if(obj.getString("status").equals("FINISHED")){
							String team1 = obj.getString("homeTeamName");
							String team2 = obj.getString("awayTeamName");
							// Scores are read as text and passed to FixtureObject unchanged.
							String team1goal = obj.getJSONObject("result").getString("goalsHomeTeam");
							String team2goal = obj.getJSONObject("result").getString("goalsAwayTeam");
							String team1pic = obj.getJSONObject("_links").getJSONObject("homeTeam").getString("href");						
							String team2pic = obj.getJSONObject("_links").getJSONObject("awayTeam").getString("href");
							// Drops everything from the first 'T' on, leaving only the calendar
							// date part.
							String date = obj.getString("date").split("T")[0];
							FixtureObject fixture = new FixtureObject(team1,team2,team1goal,team2goal,team1pic,team2pic, date);
							fixtures.add(fixture);
						}						
					}
					// Reverses feed order so the last finished match in the feed is shown first,
					// e.g. A, B, C becomes C, B, A.
					Collections.reverse(fixtures);
					fixtureAdapter.notifyDataSetChanged();

				} catch (JSONException e) { e.printStackTrace(); }				
			}else{
				Log.d("MyApp","Download failed");
				// Skipped when the fragment is no longer attached to an activity.
				if(getActivity()!=null) Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
			}
		}
	}
}
