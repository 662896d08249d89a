/*
 * Turns each FixtureObject of the list into a fixturerow view, filling in the date, home team,
 * home goals, away goals and away team.
 */
package com.pribevex.ripon.myfootball.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pribevex.ripon.myfootball.R;
import com.pribevex.ripon.myfootball.objects.FixtureObject;

import java.util.ArrayList;

/**
 * Rows of the fixtures and results lists. It shows the fragment's own list, so rows added to it
 * appear after notifyDataSetChanged.
 */
public class FixtureAdapter extends ArrayAdapter<FixtureObject> {

	public FixtureAdapter(Context context, ArrayList<FixtureObject> fixtures) {
		super(context, R.layout.fixturerow, fixtures);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated, because a recycled one already holds the layout. With
		// attachToRoot false, the ListView adds the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.fixturerow, parent, false);
		}
		// Every text is set on each call, since a recycled row still shows its last match. A match
		// not yet played has empty goals, which blank both goal boxes.
		FixtureObject fixture = getItem(position);
		((TextView) convertView.findViewById(R.id.tvDate)).setText(fixture.date);
		((TextView) convertView.findViewById(R.id.tvTeam1)).setText(fixture.team1);
		((TextView) convertView.findViewById(R.id.tvTeam1Goal)).setText(fixture.team1goal);
		((TextView) convertView.findViewById(R.id.tvTeam2Goal)).setText(fixture.team2goal);
		((TextView) convertView.findViewById(R.id.tvTeam2)).setText(fixture.team2);
		return convertView;
	}
}
