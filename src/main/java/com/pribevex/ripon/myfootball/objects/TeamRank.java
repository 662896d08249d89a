package com.pribevex.ripon.myfootball.objects;

/**
 * One row of the league table. Goal holds goals for and against joined as "for/against".
 */
public class TeamRank {

	public String name, played, win, draw, loss, goal, point, pic;

	public TeamRank(String name, String played, String win, String draw, String loss, String goal, String point, String pic) {
		this.name = name;
		this.played = played;
		this.win = win;
		this.draw = draw;
		this.loss = loss;
		this.goal = goal;
		this.point = point;
		this.pic = pic;
	}
}
