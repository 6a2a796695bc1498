// Stand-in for the job board server (http://jobs.example) and for LinkedIn's OAuth 1.0a sign-in
// and profile API, which can't be had here. It does the real work from the data files beside it
// (jobs.json, offices.json, zips.txt, member.json): searches, distances, paging 25 at a time,
// geocoding a zip, and keeping every request it receives, printing a line for each submission.
// LinkedIn sign-in is a plain stand-in: the one member of member.json signs in at once.
// Run: see README.md. Tests start it in their JVM with start(0).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobServer {
	/**
	 * Rows per page: page 1 covers indices 0 to 24, page 2 covers 25 to 49.
	 */
	public static final int PAGE = 25;
	/**
	 * The system property standin.data overrides the folder; the default path is relative, so it
	 * resolves against the working directory.
	 */
	static final File DATA = new File(System.getProperty("standin.data", "stubs/server/standin"));

	/** Every request received, as "METHOD path?query" and, for a POST, a newline and its body. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	private HttpServer http;
	private final JSONArray jobs, offices;
	private final JSONObject member;
	/**
	 * Maps a zip code to {latitude, longitude}, filled once from zips.txt.
	 */
	private final Map<String, double[]> zips = new HashMap<String, double[]>();
	/**
	 * Maps an issued request token to the callback URL given with it; the authorize step redirects
	 * there.
	 */
	private final Map<String, String> requestTokens = new HashMap<String, String>();
	/**
	 * Maps a request token to the verifier handed out at authorize, waiting for the accessToken
	 * step.
	 */
	private final Map<String, String> verifiers = new HashMap<String, String>();
	/**
	 * Every access token issued; a profile call is answered only for one of these.
	 */
	private final List<String> accessTokens = new ArrayList<String>();

	/**
	 * Port 0 lets the system pick a free port; base() then reports the one actually bound.
	 */
	public static JobServer start(int port) throws Exception {
		return new JobServer(port);
	}

	public static void main(String[] args) throws Exception {
		// Without an argument the server listens on 8080.
		JobServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server on " + server.base() + " (LinkedIn at " + server.base()
				+ "/linkedin)");
	}

	private JobServer(int port) throws Exception {
		jobs = new JSONArray(read("jobs.json"));
		offices = new JSONArray(read("offices.json"));
		member = new JSONObject(read("member.json"));
		// Each line reads zip|lat|lng; lines with another number of fields, such as blank ones,
		// are skipped, but a bad number throws and stops the start.
		for (String line : read("zips.txt").split("\n")) {
			String[] f = line.trim().split("\\|");
			if (f.length == 3) {
				zips.put(f[0], new double[] { Double.parseDouble(f[1]), Double.parseDouble(f[2]) });
			}
		}
		// Binds to the loopback address only, so only the same machine can connect.
		serve(new InetSocketAddress("127.0.0.1", port));
	}

	public String base() {
		// The port comes from the bound server, so after start(0) it is the port the system chose.
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Serves again, on the same port, after stop(). */
	public void restart() throws IOException {
		// http still holds the address bound before stop(), port included, so a server started
		// with 0 comes back on the same port; a new HttpServer is created because a stopped one
		// cannot be started again.
		serve(http.getAddress());
	}

	private void serve(InetSocketAddress address) throws IOException {
		http = HttpServer.create(address, 0);
		// One context catches every path; handle picks the endpoint by exact path.
		http.createContext("/", this::handle);
		http.start();
	}

	private static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Reads the whole body before dispatching so the request can be recorded in received; any
	 * exception thrown by an endpoint becomes a 400 reply whose JSON carries the exception
	 * message.
	 */
	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> q = params(query);
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The body is read even for GET so the stream is drained, and an empty body adds nothing
		// to the recorded line.
		in.transferTo(bytes);
		String body = bytes.toString("UTF-8");
		String method = exchange.getRequestMethod();
		// The request is recorded before dispatch, so requests that end in 400 or 404 are recorded
		// too.
		received.add(method + " " + path + (query == null ? "" : "?" + query)
				+ (body.isEmpty() ? "" : "\n" + body));
		int status = 200;
		String reply;
		try {
			if (path.equals("/searchJobs")) {
				reply = searchJobs(q);
			} else if (path.equals("/jobsNearMe")) {
				reply = jobsNearMe(q);
			} else if (path.equals("/geocode")) {
				reply = geocode(q.get("address"));
			} else if (path.equals("/emailJob")) {
				reply = emailJob(q);
			} else if (path.equals("/emailJobs")) {
				// This endpoint expects a JSON body of the form {"mailList": {...}}; a missing key
				// or malformed JSON becomes a 400.
				reply = emailJobs(new JSONObject(body).getJSONObject("mailList"));
			} else if (path.equals("/apply")) {
				reply = apply(new JSONObject(body));
			} else if (path.equals("/saveDeviceId")) {
				reply = saveDeviceId(new JSONObject(body));
			} else if (path.equals("/branches")) {
				reply = branches(q);
			} else if (path.startsWith("/linkedin/")) {
				String header = exchange.getRequestHeaders().getFirst("Authorization");
				Map<String, String> oauth = oauthParams(header);
				if (path.equals("/linkedin/uas/oauth/authorize")) {
					// The authorize step is the browser redirect of OAuth 1.0a: an unknown or
					// absent oauth_token throws and ends as a 400.
					String callback = requestTokens.get(q.get("oauth_token"));
					if (callback == null) {
						throw new IllegalArgumentException("unknown request token");
					}
					// The verifier is the first 8 characters of a random UUID, stored under the
					// request token for the accessToken step.
					String verifier = UUID.randomUUID().toString().substring(0, 8);
					verifiers.put(q.get("oauth_token"), verifier);
					exchange.getResponseHeaders().add("Location", callback
							+ (callback.contains("?") ? "&" : "?") + "oauth_token=" + q.get("oauth_token")
							+ "&oauth_verifier=" + verifier);
					status = 302;
					reply = "";
				} else {
					// The "/linkedin" prefix is removed, so linkedin() sees paths such as
					// /uas/oauth/requestToken; a null answer means refused and becomes a 401.
					reply = linkedin(path.substring("/linkedin".length()), oauth);
					if (reply == null) {
						status = 401;
						reply = "{\"status\":401,\"message\":\"Invalid access token.\"}";
					}
				}
			} else {
				status = 404;
				reply = "{\"error\":\"no such page\"}";
			}
		} catch (Exception e) {
			status = 400;
			reply = JSONObject.quote(e.getMessage());
			reply = "{\"error\":" + reply + "}";
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		// A length of -1 tells HttpExchange that no body follows, which the empty 302 reply needs;
		// 0 would mean a chunked body.
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		// Closing the response body ends the exchange.
		os.close();
	}

	/**
	 * Splits a raw query into decoded pairs: "a=1&b&a=2" gives {a=2, b=""}, since a key without =
	 * maps to "" and a repeated key keeps its last value.
	 */
	static Map<String, String> params(String query) {
		Map<String, String> map = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				map.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		return map;
	}

	static String decode(String s) {
		// Turns + into a space; a malformed % escape throws IllegalArgumentException, which handle
		// answers with 400.
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	static String value(Map<String, String> q, String key) {
		String v = q.get(key);
		// A missing parameter reads as "", which the endpoints treat as "no filter".
		return v == null ? "" : v.trim();
	}

	// ----- job searches -----

	static String state(JSONObject job) {
		String location = job.optString("location");
		// Takes the text after the last comma: "Dallas, TX" gives "TX"; with no comma lastIndexOf
		// gives -1, so the whole location is returned.
		return location.substring(location.lastIndexOf(',') + 1).trim();
	}

	static boolean hasKeywords(JSONObject job, String keywords) {
		// A case-insensitive substring test over title and description; empty keywords match every
		// job.
		String text = (job.optString("title") + " " + job.optString("description")).toLowerCase();
		return text.contains(keywords.toLowerCase());
	}

	private String searchJobs(Map<String, String> q) throws JSONException {
		// searchLevelOne filters by state and searchLevelTwo by category, both ignoring case; an
		// empty value filters nothing.
		String keywords = value(q, "keywords"), state = value(q, "searchLevelOne"),
				category = value(q, "searchLevelTwo");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < jobs.length(); i++) {
			JSONObject job = jobs.getJSONObject(i);
			if (hasKeywords(job, keywords) && (state.isEmpty() || state.equalsIgnoreCase(state(job)))
					&& (category.isEmpty() || category.equalsIgnoreCase(job.optString("category")))) {
				found.add(job);
			}
		}
		return page(found, q);
	}

	private String jobsNearMe(Map<String, String> q) throws JSONException {
		String keyword = value(q, "keyword"), category = value(q, "category"),
				distance = value(q, "distance");
		// lat and lng are required: a missing one parses "" and throws NumberFormatException,
		// giving a 400.
		final double lat = Double.parseDouble(value(q, "lat")), lng = Double.parseDouble(value(q, "lng"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < jobs.length(); i++) {
			JSONObject job = jobs.getJSONObject(i);
			// The keys are spelled latitute and longitute as in jobs.json; getDouble throws when a
			// job lacks them, failing the whole search.
			double miles = miles(lat, lng, job.getDouble("latitute"), job.getDouble("longitute"));
			if (hasKeywords(job, keyword)
					&& (category.isEmpty() || category.equalsIgnoreCase(job.optString("category")))
					&& (distance.isEmpty() || miles <= Double.parseDouble(distance))) {
				found.add(job);
			}
		}
		// Nearest first; distances are computed again at each comparison, and the sort is stable,
		// so equal distances keep file order.
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(miles(lat, lng, a.optDouble("latitute"), a.optDouble("longitute")),
						miles(lat, lng, b.optDouble("latitute"), b.optDouble("longitute")));
			}
		});
		return page(found, q);
	}

	private static String page(List<JSONObject> found, Map<String, String> q) throws JSONException {
		String p = value(q, "pageNo");
		// pageNo counts from 1 and defaults to 1: with 60 found, page 3 gives from 50 and to 60,
		// so items 51 to 60 of 60; a page past the end gives an empty array.
		int pageNo = p.isEmpty() ? 1 : Integer.parseInt(p);
		int from = (pageNo - 1) * PAGE, to = Math.min(found.size(), from + PAGE);
		JSONArray result = new JSONArray();
		for (int i = from; i < to; i++) {
			result.put(found.get(i));
		}
		JSONObject details = new JSONObject();
		// Indices count from 1 and are 0 when the page is empty.
		details.put("firstItemIndex", result.length() == 0 ? 0 : from + 1);
		details.put("lastItemIndex", result.length() == 0 ? 0 : to);
		details.put("totalCount", found.size());
		return new JSONObject().put("PAGINATIONDETAILS", details).put("SEARCHRESULT", result).toString();
	}

	/** Great-circle distance in miles. */
	static double miles(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Haversine formula with a mean Earth radius of 3958.8 miles; two equal points give 0.
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private String geocode(String zip) throws JSONException {
		JSONArray results = new JSONArray();
		// A null or unknown zip gives an empty results array; the shape follows the Google
		// Geocoding API's results[].geometry.location.
		double[] point = zips.get(zip == null ? "" : zip.trim());
		if (point != null) {
			JSONObject location = new JSONObject().put("lat", point[0]).put("lng", point[1]);
			results.put(new JSONObject().put("geometry", new JSONObject().put("location", location)));
		}
		return new JSONObject().put("results", results).toString();
	}

	// ----- sending and applying -----

	private JSONObject job(String jobId) throws JSONException {
		// Returns the first job whose jobId matches; an unknown id throws and ends as a 400.
		for (int i = 0; i < jobs.length(); i++) {
			if (jobs.getJSONObject(i).optString("jobId").equals(jobId)) {
				return jobs.getJSONObject(i);
			}
		}
		throw new IllegalArgumentException("no job " + jobId);
	}

	private static void require(JSONObject o, String... keys) {
		for (String key : keys) {
			// optString gives "" for a missing key, so a key that is absent, empty or only spaces
			// all count as missing.
			if (o.optString(key).trim().isEmpty()) {
				throw new IllegalArgumentException("missing " + key);
			}
		}
	}

	private String success(String sentence) throws JSONException {
		// Printed so a person running the server sees each submission as it happens.
		System.out.println("stand-in received: " + sentence);
		return new JSONObject().put("success", sentence).toString();
	}

	private String emailJob(Map<String, String> q) throws JSONException {
		// The query map is wrapped in a JSONObject only so require() can check it.
		JSONObject o = new JSONObject(q);
		require(o, "jobId", "name", "email");
		return success("The job " + job(q.get("jobId")).getString("title") + " was emailed to "
				+ q.get("email") + " for " + q.get("name"));
	}

	private String emailJobs(JSONObject mail) throws JSONException {
		require(mail, "jobId", "name", "email");
		// jobId holds comma-separated ids, each checked, so one unknown id fails the whole
		// request; "7,9" counts as 2 jobs.
		String[] ids = mail.getString("jobId").split(",");
		for (String id : ids) {
			job(id);
		}
		return success(ids.length + " jobs (" + mail.optString("emailType") + ") were emailed to "
				+ mail.getString("email") + " for " + mail.getString("name"));
	}

	private String apply(JSONObject application) throws JSONException {
		require(application, "jobId", "applySource");
		// userProfile must be present: getJSONObject throws otherwise.
		JSONObject profile = application.getJSONObject("userProfile");
		require(profile, "fullName", "email");
		return success(application.getString("applySource") + " application of "
				+ profile.getString("fullName") + " for " + job(application.getString("jobId"))
						.getString("title"));
	}

	private String saveDeviceId(JSONObject device) throws JSONException {
		require(device, "deviceId");
		return success("Device " + device.getString("deviceId") + " ("
				+ device.optString("deviceType") + ") was registered");
	}

	// ----- offices -----

	private String branches(Map<String, String> q) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < offices.length(); i++) {
			found.add(offices.getJSONObject(i));
		}
		// Without latitude every office is returned in file order; with it, only offices within 50
		// miles, nearest first, and a missing longitude throws and gives a 400.
		if (!value(q, "latitude").isEmpty()) {
			final double lat = Double.parseDouble(value(q, "latitude")),
					lng = Double.parseDouble(value(q, "longitude"));
			List<JSONObject> near = new ArrayList<JSONObject>();
			for (JSONObject office : found) {
				if (miles(lat, lng, office.getDouble("lat"), office.getDouble("lng")) <= 50) {
					near.add(office);
				}
			}
			Collections.sort(near, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(miles(lat, lng, a.optDouble("lat"), a.optDouble("lng")),
							miles(lat, lng, b.optDouble("lat"), b.optDouble("lng")));
				}
			});
			found = near;
		}
		return new JSONObject().put("branches", new JSONArray(found)).toString();
	}

	// ----- LinkedIn (plain sign-in stand-in) -----

	static Map<String, String> oauthParams(String header) {
		Map<String, String> map = new HashMap<String, String>();
		if (header != null) {
			// Collects key="value" pairs from an OAuth Authorization header, percent-decoding
			// values: oauth_token="a%2Bb" gives a+b.
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
			while (m.find()) {
				map.put(m.group(1), decode(m.group(2)));
			}
		}
		return map;
	}

	/**
	 * Answers the OAuth 1.0a steps in order: requestToken, then accessToken after the authorize
	 * redirect, then profile calls; only tokens and verifiers are checked, never signatures.
	 */
	private synchronized String linkedin(String path, Map<String, String> oauth) throws JSONException {
		String token = oauth.get("oauth_token");
		if (path.equals("/uas/oauth/requestToken")) {
			// A request token is issued only when the header carries a consumer key and a
			// callback.
			require(new JSONObject(oauth), "oauth_consumer_key", "oauth_callback");
			String requestToken = UUID.randomUUID().toString();
			requestTokens.put(requestToken, oauth.get("oauth_callback"));
			return "oauth_token=" + requestToken + "&oauth_token_secret=" + secret(requestToken)
					+ "&oauth_callback_confirmed=true";
		}
		if (path.equals("/uas/oauth/accessToken")) {
			// The verifier is removed before it is compared, so each one works once; a missing or
			// wrong verifier gives null and so a 401.
			String verifier = verifiers.remove(token);
			if (verifier == null || !verifier.equals(oauth.get("oauth_verifier"))) {
				return null;
			}
			// The request token is dropped once exchanged, so a second authorize with it fails.
			requestTokens.remove(token);
			String accessToken = UUID.randomUUID().toString();
			accessTokens.add(accessToken);
			return "oauth_token=" + accessToken + "&oauth_token_secret=" + secret(accessToken);
		}
		// "~" is LinkedIn's path for the signed-in member; any path under it, field selectors
		// included, returns the whole of member.json.
		if (path.startsWith("/v1/people/~") && accessTokens.contains(token)) {
			System.out.println("stand-in received: profile request of a signed-in member");
			return member.toString();
		}
		return null;
	}

	private static String secret(String token) {
		// The secret is the token reversed: "ab-12" gives "21-ba"; UUID characters need no URL
		// escaping, so encoding changes nothing.
		return URLEncoder.encode(new StringBuilder(token).reverse().toString(), StandardCharsets.UTF_8);
	}
}
