// Stand-in for the football-data.org v1 API, which can't be reached here: it serves the fixtures
// and the league table of each competition from a file of matches, on 127.0.0.1.
// Run: java stubs/FootballDataApi.java PORT FILE
// FILE holds a match a line: competition id,ISO kick-off,status,home team,away team,home goals,away goals
// (goals empty when not played).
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
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(code, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.out.println("Listening on 127.0.0.1:" + args[0]);
	}

	static String fixtures(List<String[]> season) {
		StringBuilder json = new StringBuilder("{\"fixtures\":[");
		for (String[] match : season) {
			if (json.charAt(json.length() - 1) == '}') json.append(',');
			json.append("{\"date\":").append(quote(match[1]))
					.append(",\"status\":").append(quote(match[2]))
					.append(",\"homeTeamName\":").append(quote(match[3]))
					.append(",\"awayTeamName\":").append(quote(match[4]))
					.append(",\"result\":{\"goalsHomeTeam\":").append(match[5].isEmpty() ? "null" : match[5])
					.append(",\"goalsAwayTeam\":").append(match[6].isEmpty() ? "null" : match[6])
					.append("},\"_links\":{\"homeTeam\":{\"href\":\"").append(TEAMS).append(teamNumbers.get(match[3]))
					.append("\"},\"awayTeam\":{\"href\":\"").append(TEAMS).append(teamNumbers.get(match[4]))
					.append("\"}}}");
		}
		return json.append("]}").toString();
	}

	// Each team's row: played, wins, draws, losses, goals, goals against, points
	static String leagueTable(List<String[]> season) {
		final Map<String, int[]> rows = new LinkedHashMap<String, int[]>();
		for (String[] match : season) {
			rows.putIfAbsent(match[3], new int[7]);
			rows.putIfAbsent(match[4], new int[7]);
		}
		for (String[] match : season) {
			if (!match[2].equals("FINISHED")) continue;
			int home = Integer.parseInt(match[5]);
			int away = Integer.parseInt(match[6]);
			count(rows.get(match[3]), home, away);
			count(rows.get(match[4]), away, home);
		}
		List<String> teams = new ArrayList<String>(rows.keySet());
		teams.sort(Comparator.comparingInt((String team) -> rows.get(team)[6])
				.thenComparingInt(team -> rows.get(team)[4] - rows.get(team)[5])
				.thenComparingInt(team -> rows.get(team)[4]).reversed());

		StringBuilder json = new StringBuilder("{\"standing\":[");
		for (String team : teams) {
			int[] row = rows.get(team);
			if (json.charAt(json.length() - 1) == '}') json.append(',');
			json.append("{\"teamName\":").append(quote(team))
					.append(",\"playedGames\":").append(row[0])
					.append(",\"wins\":").append(row[1])
					.append(",\"draws\":").append(row[2])
					.append(",\"losses\":").append(row[3])
					.append(",\"goals\":").append(row[4])
					.append(",\"goalsAgainst\":").append(row[5])
					.append(",\"points\":").append(row[6])
					.append(",\"crestURI\":\"").append(TEAMS).append(teamNumbers.get(team)).append("/crest\"}");
		}
		return json.append("]}").toString();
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
