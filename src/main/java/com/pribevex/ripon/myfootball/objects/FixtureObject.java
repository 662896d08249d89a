package com.pribevex.ripon.myfootball.objects;

/**
 * One match of the fixtures feed. Goals are empty strings for matches not played yet.
 */
public class FixtureObject {

	public String team1, team2, team1goal, team2goal, team1pic, team2pic, date;

	public FixtureObject(String team1, String team2, String team1goal, String team2goal, String team1pic, String team2pic, String date) {
		this.team1 = team1;
		this.team2 = team2;
		this.team1goal = team1goal;
		this.team2goal = team2goal;
		this.team1pic = team1pic;
		this.team2pic = team2pic;
		this.date = date;
	}
}
