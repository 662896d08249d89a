/*
 * Turns each TeamRank of the list into a pointstablerow view, with one text per column from name
 * to points.
 */
package com.pribevex.ripon.myfootball.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pribevex.ripon.myfootball.R;
import com.pribevex.ripon.myfootball.objects.TeamRank;

import java.util.ArrayList;

/**
 * Rows of the league table. It shows the fragment's own list, so rows added to it appear after
 * notifyDataSetChanged.
 */
public class PointsTableAdapter extends ArrayAdapter<TeamRank> {

	public PointsTableAdapter(Context context, ArrayList<TeamRank> ranks) {
		super(context, R.layout.pointstablerow, ranks);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the ListView has no recycled row to hand back.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.pointstablerow, parent, false);
		}
		// All seven texts are set on every call, so a reused row keeps nothing of its last team.
		// The fields are already strings, so setText shows them as text; an int such as a played
		// count would instead be read as a resource id.
		TeamRank rank = getItem(position);
		((TextView) convertView.findViewById(R.id.tvName)).setText(rank.name);
		((TextView) convertView.findViewById(R.id.tvPlayed)).setText(rank.played);
		((TextView) convertView.findViewById(R.id.tvWin)).setText(rank.win);
		((TextView) convertView.findViewById(R.id.tvDraw)).setText(rank.draw);
		((TextView) convertView.findViewById(R.id.tvLoss)).setText(rank.loss);
		((TextView) convertView.findViewById(R.id.tvGoal)).setText(rank.goal);
		((TextView) convertView.findViewById(R.id.tvPoint)).setText(rank.point);
		return convertView;
	}
}
