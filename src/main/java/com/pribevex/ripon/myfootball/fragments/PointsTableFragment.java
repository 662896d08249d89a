/*
 * Shows a league's standings table in a list. The factory stores the league id in the arguments.
 * onCreateView wraps an empty list in PointsTableAdapter and starts LoadData with the league-table
 * URL for that id. LoadData fetches the body in the background, turns each "standing" entry into a
 * TeamRank in feed order and refreshes the adapter, or shows an error toast when the body is null.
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
import com.pribevex.ripon.myfootball.adapters.PointsTableAdapter;
import com.pribevex.ripon.myfootball.objects.TeamRank;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsTableFragment extends Fragment {

	/**
	 * Same instance the adapter displays and LoadData fills.
	 */
	ArrayList<TeamRank> ranks;
	ListView listView;
	PointsTableAdapter pointsTableAdapter;

	/**
	 * Stores the league id under "typename" for onCreateView to read when it builds the URL.
	 */
	public static PointsTableFragment newInstancePointsTableFragment(int leagueid) {
		PointsTableFragment myFragment = new PointsTableFragment();

		Bundle args = new Bundle();
		args.putInt("typename", leagueid);
		myFragment.setArguments(args);

		return myFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.pointstablefragment, container, false);

		listView = rootView.findViewById(R.id.lvPointsTable);
		ranks = new ArrayList<TeamRank>();
		pointsTableAdapter = new PointsTableAdapter(getActivity(),ranks);

		listView.setAdapter(pointsTableAdapter);

		int leagueid = getArguments().getInt("typename");
		String url = "http://api.football-data.org/v1/soccerseasons/"+leagueid + "/leagueTable";
		new LoadData().execute(url);

		return rootView;
	}

	private class LoadData extends AsyncTask <String, Long, String> {

		ProgressDialog progressDialog;
		// Fills the list of the view that started it.
		ArrayList<TeamRank> ranks = PointsTableFragment.this.ranks;

		@Override
		protected void onPreExecute() {
			// Needs an attached activity; this is safe here because execute runs onPreExecute from
			// within onCreateView.
			progressDialog = ProgressDialog.show(getActivity(), "", "Loading. " +
					"Please wait...", true);
			progressDialog.setCancelable(true);
		}
		
		@Override
		protected String doInBackground(String... urls) {
			String s = null;
			try {
				// A failed request leaves s null, which takes the error branch in onPostExecute.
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
					JSONArray jsonArray = jsonObjectFull.getJSONArray("standing");

					// No filtering or sorting is done, so rows appear in the order the feed lists
					// them.
					for(int i=0; i<jsonArray.length(); i++){
						JSONObject obj = jsonArray.getJSONObject(i);
						String name = obj.getString("teamName");
						String played = obj.getString("playedGames");
						String win = obj.getString("wins");
						String draw = obj.getString("draws");
						String loss = obj.getString("losses");
						// Goals scored and conceded are joined as one string, e.g. 50 and 30 give
						// "50/30".
						String goal = obj.getString("goals") + "/" + obj.getString("goalsAgainst");
						String point = obj.getString("points");
						String pic = obj.getString("crestURI");
						TeamRank rank = new TeamRank(name,played,win,draw,loss,goal,point,pic);
						ranks.add(rank);
					}
					// Reached only if every entry parsed; a JSONException skips the refresh.
					pointsTableAdapter.notifyDataSetChanged();

				} catch (JSONException e) { e.printStackTrace(); }				
			}else{
				Log.d("MyApp","Download failed");
				// Guarded because the fragment can be detached while the task runs.
				if(getActivity()!=null) Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
			}
		}
	}

}
