// Stand-in for the football-data.org v1 API, which can't be reached here: it serves each
// competition's fixtures and league table from a file of matches, on 127.0.0.1.
// Run: java stubs/FootballDataApi.java PORT FILE
// FILE: a match a line, "competition id,ISO kick-off,status,home team,away team,home goals,away goals",
// goals empty when not played.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FootballDataApi {

	static final String TEAMS = "http://api.football-data.org/v1/teams/";

	static List<String[]> matches = new ArrayList<String[]>();
	static Map<String, Integer> teamNumbers = new LinkedHashMap<String, Integer>();

	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(Path.of(args[1]))) {
			if (line.isBlank()) continue;
			String[] match = line.split(",", -1);
			matches.add(match);
			teamNumbers.putIfAbsent(match[3], teamNumbers.size() + 1);
			teamNumbers.putIfAbsent(match[4], teamNumbers.size() + 1);
		}
		matches.sort(Comparator.comparing((String[] match) -> match[1]));

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			// "/v1/soccerseasons/{id}/fixtures" splits into "", "v1", "soccerseasons", id, "fixtures"
			String[] path = exchange.getRequestURI().getPath().split("/");
			List<String[]> season = new ArrayList<String[]>();
			// Only the path is read: the request method, headers and query string are ignored, so
			// a filter such as a matchday, which football-data.org applies, still gets every match
			// of the competition here.
			if (path.length == 5 && path[1].equals("v1") && path[2].equals("soccerseasons")) {
				for (String[] match : matches) if (match[0].equals(path[3])) season.add(match);
			}
			int code = 200;
			String body;
			if (!season.isEmpty() && path[4].equals("fixtures")) body = fixtures(season);
			else if (!season.isEmpty() && path[4].equals("leagueTable")) body = leagueTable(season);
			else {
				code = 404;
				body = "{\"error\":\"Not found\"}";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(code, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.out.println("Listening on 127.0.0.1:" + args[0]);
	}

	static String fixtures(List<String[]> season) {
		List<String> json = new ArrayList<String>();
		for (String[] m : season) {
			json.add(String.format("{\"date\":%s,\"status\":%s,\"homeTeamName\":%s,\"awayTeamName\":%s,"
					+ "\"result\":{\"goalsHomeTeam\":%s,\"goalsAwayTeam\":%s},"
					+ "\"_links\":{\"homeTeam\":{\"href\":\"%s%d\"},\"awayTeam\":{\"href\":\"%s%d\"}}}",
					quote(m[1]), quote(m[2]), quote(m[3]), quote(m[4]), m[5].isEmpty() ? "null" : m[5],
					m[6].isEmpty() ? "null" : m[6], TEAMS, teamNumbers.get(m[3]), TEAMS, teamNumbers.get(m[4])));
		}
		return "{\"fixtures\":[" + String.join(",", json) + "]}";
	}

	// Each team's row: played, wins, draws, losses, goals, goals against, points
	static String leagueTable(List<String[]> season) {
		Map<String, int[]> rows = new LinkedHashMap<String, int[]>();
		for (String[] m : season) {
			rows.putIfAbsent(m[3], new int[7]);
			rows.putIfAbsent(m[4], new int[7]);
		}
		for (String[] m : season) {
			if (!m[2].equals("FINISHED")) continue;
			count(rows.get(m[3]), Integer.parseInt(m[5]), Integer.parseInt(m[6]));
			count(rows.get(m[4]), Integer.parseInt(m[6]), Integer.parseInt(m[5]));
		}
		List<String> teams = new ArrayList<String>(rows.keySet());
		teams.sort(Comparator.comparingInt((String team) -> rows.get(team)[6])
				.thenComparingInt(team -> rows.get(team)[4] - rows.get(team)[5])
				.thenComparingInt(team -> rows.get(team)[4]).reversed());

		List<String> json = new ArrayList<String>();
		for (String team : teams) {
			int[] r = rows.get(team);
			json.add(String.format("{\"teamName\":%s,\"playedGames\":%d,\"wins\":%d,\"draws\":%d,\"losses\":%d,"
					+ "\"goals\":%d,\"goalsAgainst\":%d,\"points\":%d,\"crestURI\":\"%s%d/crest\"}",
					quote(team), r[0], r[1], r[2], r[3], r[4], r[5], r[6], TEAMS, teamNumbers.get(team)));
		}
		return "{\"standing\":[" + String.join(",", json) + "]}";
	}

	static void count(int[] row, int scored, int conceded) {
		row[0]++;
		row[4] += scored;
		row[5] += conceded;
		if (scored > conceded) {
			row[1]++;
			row[6] += 3;
		} else if (scored == conceded) {
			row[2]++;
			row[6] += 1;
		} else {
			row[3]++;
		}
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
