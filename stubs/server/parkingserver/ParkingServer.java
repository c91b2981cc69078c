// Stand-in for the app's backend, which can't be had here: see the class comment below.
package parkingserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's backend, which can't be had here: serves every path that the com.renvatec.Protocol*
 * classes use on one loopback port, keeps its state in memory and computes each reply from the request and
 * that state. Parks, regions, adverts, goods, gate tickets and the app version come from stubs/server/seed.json.
 * The app reaches it when the system property parking.server names it (see com.tools.Network).
 */
public class ParkingServer
{
	/**
	 * Computes the JSON reply for one request path. serve runs every handler while holding the
	 * server's lock, so handlers read and change the shared lists without locking of their own.
	 * base is the scheme, host and port the client used, ending in a slash, and handlers prefix
	 * stored file paths with it.
	 */
	interface Handler
	{
		JSONObject handle(JSONObject req, String base) throws Exception;
	}

	/**
	 * Every time string the server writes or parses uses this format, so a time a handler stores
	 * can be read back by millis, as activeBill and parkLeavePark do.
	 */
	static final String TIME = "yyyy-MM-dd HH:mm:ss";
	/**
	 * A relative path, so the process must run from the directory that holds stubs/server, or the
	 * seed and upload files are not found.
	 */
	static final File ROOT = new File("stubs/server");

	/**
	 * Maps each path, without leading or trailing slashes, to its handler; the constructor's
	 * registration methods fill it once, and a later put for the same path replaces the earlier
	 * one.
	 */
	final Map<String, Handler> handlers = new HashMap<String, Handler>();
	/**
	 * Image bytes served as they are by path: those read from stubs/server/upload at start and
	 * those that store adds later.
	 */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** The seed data, with the settings of the reservations and rewards. */
	public final JSONObject seed;
	/**
	 * The in-memory tables, each a list of JSON records searched linearly with where and find.
	 * Only parks, regions, adverts, goods and tickets start from the seed; the rest start empty
	 * and last only as long as the process.
	 */
	final List<JSONObject> users = new ArrayList<JSONObject>(), cars = new ArrayList<JSONObject>(),
			parks = new ArrayList<JSONObject>(), collects = new ArrayList<JSONObject>(),
			messages = new ArrayList<JSONObject>(), goods = new ArrayList<JSONObject>(),
			orders = new ArrayList<JSONObject>(), reports = new ArrayList<JSONObject>(),
			addresses = new ArrayList<JSONObject>(), regions = new ArrayList<JSONObject>(),
			bills = new ArrayList<JSONObject>(), invoices = new ArrayList<JSONObject>(),
			adverts = new ArrayList<JSONObject>(), tickets = new ArrayList<JSONObject>(),
			bindings = new ArrayList<JSONObject>(), shares = new ArrayList<JSONObject>();
	/** The SMS codes that the server has sent, by purpose and phone ("register:13800000000"). */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** The paths asked for, oldest first. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * One generator shared by the codes, the login tokens and the park space numbers.
	 */
	final Random random = new Random();
	/**
	 * The last id handed out. id() increments before returning, so the first id is 1001, and every
	 * kind of record draws from this one counter.
	 */
	long nextId = 1000;
	HttpServer http;

	public ParkingServer() throws Exception
	{
		// Reads the whole seed as UTF-8; a missing file or bad JSON makes the constructor throw.
		seed = new JSONObject(new String(Files.readAllBytes(new File(ROOT, "seed.json").toPath()), "UTF-8"));
		load("parks", parks);
		load("regions", regions);
		load("adverts", adverts);
		load("goods", goods);
		// A seed ticket holds how many minutes ago the car entered rather than a time, so each
		// start gives a fresh in_time; e.g. entry_minutes_ago 90 puts in_time 90 minutes before
		// now, and fee then charges two started hours.
		for (int i = 0; i < seed.getJSONArray("tickets").length(); i++)
		{
			JSONObject t = seed.getJSONArray("tickets").getJSONObject(i);
			t.put("in_time", time(System.currentTimeMillis() - t.getLong("entry_minutes_ago") * 60000));
			tickets.add(t);
		}
		File upload = new File(ROOT, "upload");
		// Scans each subdirectory of upload one level deep, keyed as upload/dir/name to match the
		// paths serve receives; the upload folder must exist, since File.list gives null for a
		// missing one.
		for (String dir : upload.list())
		{
			for (String name : new File(upload, dir).list())
			{
				files.put("upload/" + dir + "/" + name, Files.readAllBytes(new File(new File(upload, dir), name).toPath()));
			}
		}
		// Each of these only puts its own paths into handlers; nothing is served until start.
		users();
		parks();
		collections();
		messages();
		goods();
		reports();
		addresses();
		bills();
		content();
	}

	/**
	 * Adds the seed's records themselves, not copies, so changes handlers make, such as park
	 * counts or goods stock, show in seed's arrays too.
	 */
	void load(String key, List<JSONObject> into) throws JSONException
	{
		JSONArray a = seed.getJSONArray(key);
		for (int i = 0; i < a.length(); i++)
		{
			into.add(a.getJSONObject(i));
		}
	}

	/** Starts serving on a free loopback port; returns the base address, e.g. http://127.0.0.1:40123 */
	public String start() throws Exception
	{
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop()
	{
		// Stops at once with no delay; start must have run first, since it sets http.
		http.stop(0);
	}

	/**
	 * Prints the address and returns; the HttpServer's dispatcher thread keeps the process
	 * running.
	 */
	public static void main(String[] args) throws Exception
	{
		ParkingServer s = new ParkingServer();
		String base = s.start();
		System.out.println("parking server at " + base);
	}

	void serve(HttpExchange ex)
	{
		try
		{
			// Decodes the path and strips leading and trailing slashes, so /park/parklist.do/ and
			// park/parklist.do both give the key park/parklist.do.
			String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("^/+|/+$", "");
			// The Host header carries the address and port the client used, so image URLs built
			// from base point back to the same server.
			String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
			// Stored images are checked before the handlers and are not recorded in requests; the
			// type is image/png only for .png names, image/jpeg otherwise.
			if (files.containsKey(path))
			{
				reply(ex, 200, files.get(path), path.endsWith(".png") ? "image/png" : "image/jpeg");
				return;
			}
			// Every other path is recorded, including unknown ones that then get 404.
			requests.add(path);
			Handler h = handlers.get(path);
			if (h == null)
			{
				reply(ex, 404, "not found".getBytes("UTF-8"), "text/plain");
				return;
			}
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			in.transferTo(buf);
			String body = buf.toString("UTF-8").trim();
			// A body that is not a JSON object, such as an empty or form-encoded body, becomes an
			// empty request, so handlers get only the defaults of their opt calls; a body starting
			// with "{" that fails to parse throws and gives a 500.
			JSONObject req = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
			JSONObject res;
			// Handlers run one at a time under this lock, since the lists and maps they share are
			// plain collections; id() takes the same lock, which the thread already holds.
			synchronized (this)
			{
				res = h.handle(req, base);
			}
			reply(ex, 200, res.toString().getBytes("UTF-8"), "application/json; charset=utf-8");
		} catch (Exception e)
		{
			// Any exception, from parsing, a handler or writing the reply, ends here and is
			// answered with a 500 carrying the exception text; if that reply also fails it is
			// dropped.
			e.printStackTrace();
			try
			{
				reply(ex, 500, String.valueOf(e).getBytes("UTF-8"), "text/plain");
			} catch (Exception ignored)
			{
			}
		}
	}

	static void reply(HttpExchange ex, int code, byte[] body, String type) throws Exception
	{
		ex.getResponseHeaders().set("Content-Type", type);
		// The length is sent up front, so the whole body must then be written.
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	// ---- helpers ----

	static JSONObject ok() throws JSONException
	{
		// Status 0 means success for every handler; fail(0, text) is used throughout as a success
		// carrying its own message.
		return new JSONObject().put("status", 0).put("msg", "success");
	}

	static JSONObject fail(int status, String msg) throws JSONException
	{
		return new JSONObject().put("status", status).put("msg", msg);
	}

	/**
	 * Wraps the records with all their fields, so a handler that must send fewer fields picks them
	 * first.
	 */
	static JSONObject list(String key, List<JSONObject> items) throws JSONException
	{
		return ok().put(key, new JSONArray(items));
	}

	/**
	 * Uses the JVM's default time zone both here and in millis, so stored times read back to the
	 * same instant.
	 */
	static String time(long millis)
	{
		return new SimpleDateFormat(TIME).format(new Date(millis));
	}

	static long millis(String time) throws Exception
	{
		return new SimpleDateFormat(TIME).parse(time).getTime();
	}

	/**
	 * Copies the named keys; a key the source lacks gives null from opt, and org.json's put with
	 * null removes the key, so missing fields are left out of the reply rather than sent as null.
	 */
	static JSONObject pick(JSONObject from, String... keys) throws JSONException
	{
		JSONObject o = new JSONObject();
		for (String k : keys)
		{
			o.put(k, from.opt(k));
		}
		return o;
	}

	/**
	 * start is an offset and size a count: 25 items with start 20 and size 10 give items 20 to 24.
	 * A start at or past the end, or a size of 0 or less, gives an empty list; otherwise the
	 * result is a view of all, not a copy.
	 */
	static List<JSONObject> page(List<JSONObject> all, int start, int size)
	{
		if (start >= all.size() || size <= 0)
		{
			return new ArrayList<JSONObject>();
		}
		return all.subList(Math.max(start, 0), Math.min(all.size(), start + size));
	}

	/**
	 * Records are appended in creation order, so reversing a copy lists the newest first without
	 * changing the table.
	 */
	static List<JSONObject> newestFirst(List<JSONObject> items)
	{
		List<JSONObject> l = new ArrayList<JSONObject>(items);
		Collections.reverse(l);
		return l;
	}

	/**
	 * Compares as strings, so a long from the request matches an int or a string stored in the
	 * record, e.g. 1001L matches "1001"; a record lacking the key compares as "null".
	 */
	static List<JSONObject> where(List<JSONObject> items, String key, Object value)
	{
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : items)
		{
			if (String.valueOf(value).equals(String.valueOf(o.opt(key))))
			{
				l.add(o);
			}
		}
		return l;
	}

	/**
	 * The first match in table order, or null when none matches.
	 */
	static JSONObject find(List<JSONObject> items, String key, Object value)
	{
		List<JSONObject> l = where(items, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Removes the items whose key is in the comma-separated list and that pass the owner check. */
	static int removeItems(List<JSONObject> items, String key, String list, String ownerKey, Object owner)
	{
		int n = 0;
		for (String id : list.split(","))
		{
			// Ids are trimmed, so "3, 5" works; an id that is not found, or whose record has
			// another owner, is skipped. A null ownerKey skips the owner check, and the count
			// removed is returned.
			JSONObject o = find(items, key, id.trim());
			if (o != null && (ownerKey == null || String.valueOf(owner).equals(String.valueOf(o.opt(ownerKey)))))
			{
				items.remove(o);
				n++;
			}
		}
		return n;
	}

	/**
	 * Synchronized on the server, the lock serve holds around each handler.
	 */
	synchronized long id()
	{
		return ++nextId;
	}

	/**
	 * Six digits with leading zeros, 000000 to 999999.
	 */
	String code()
	{
		return String.format("%06d", random.nextInt(1000000));
	}

	/**
	 * The -1 default means a request without user_id matches no user, since users are only created
	 * with ids from id(), which are above 1000.
	 */
	JSONObject user(JSONObject req)
	{
		return find(users, "user_id", req.optLong("user_id", -1));
	}

	String store(String kind, String base64, String base)
	{
		// The MIME decoder skips line breaks and other characters outside the Base64 alphabet; the
		// bytes are kept under a new .jpg path whatever their image type, and the full URL that
		// serve will answer is returned.
		byte[] data = Base64.getMimeDecoder().decode(base64);
		String path = "upload/" + kind + "/" + id() + ".jpg";
		files.put(path, data);
		return base + path;
	}

	void message(long userId, String title, String content) throws JSONException
	{
		// Messages start unread as "0"; msgunread counts these and msgdetail sets one to "1".
		messages.add(new JSONObject().put("msg_id", id()).put("user_id", userId).put("title", title)
				.put("content", content).put("isread", "0").put("create_time", time(System.currentTimeMillis())));
	}

	/** Metres between two points on the earth. */
	static double distance(double lat1, double lng1, double lat2, double lng2)
	{
		// Haversine formula on a sphere of radius 6,371 km; two points 0.01 degrees of latitude
		// apart come out at about 1,112 m.
		double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	/** Parks within the radius of the point (every park when the point is 0,0), of the types, nearest first. */
	List<JSONObject> near(JSONObject req, String radiusKey, String types, String keyword) throws JSONException
	{
		// A point at exactly 0,0 counts as no location: every park then gets distance 0 and passes
		// any radius. The radius defaults to 5,000 m.
		final double lat = req.optDouble("lat", 0), lng = req.optDouble("lng", 0);
		double radius = req.optDouble(radiusKey, 5000);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject p : parks)
		{
			double d = lat == 0 && lng == 0 ? 0 : distance(lat, lng, p.getDouble("lat"), p.getDouble("lng"));
			// Types match by substring, so "1,2" accepts types 1 and 2; the keyword must occur in
			// the park's name or address, or contain its city.
			boolean typeOk = types == null || types.length() == 0 || types.contains(p.getString("type"));
			boolean keyOk = keyword == null || keyword.length() == 0 || p.getString("park_name").contains(keyword)
					|| p.getString("address").contains(keyword) || keyword.contains(p.getString("city"));
			if (d <= radius && typeOk && keyOk)
			{
				// Works on a copy, so the added distinct field, the distance rounded to whole
				// metres, never reaches the stored park.
				l.add(new JSONObject(p.toString()).put("distinct", (int) Math.round(d)));
			}
		}
		// Collections.sort is stable, so parks at equal distance, as all are when no location is
		// given, keep seed order.
		Collections.sort(l, Comparator.comparingInt(o -> o.optInt("distinct")));
		return l;
	}

	// ---- users ----

	void users()
	{
		handlers.put("userlogin.do", (req, base) -> {
			JSONObject u = find(users, "account", req.optString("account"));
			// The password is compared as given; an unknown account and a wrong password get the
			// same status 1 reply.
			if (u == null || !u.getString("password").equals(req.optString("password")))
			{
				return fail(1, "账号或密码错误");
			}
			// Each login stores a new random hex token on the user, replacing the previous one,
			// and returns it.
			u.put("token", Long.toHexString(random.nextLong()));
			JSONArray carList = new JSONArray();
			for (JSONObject c : where(cars, "user_id", u.get("user_id")))
			{
				carList.put(pick(c, "car_id", "car_no", "type"));
			}
			// Integral is sent as a string, and car_list holds the user's cars in the order they
			// were added.
			JSONObject d = pick(u, "user_id", "user_name", "money", "card", "token", "head_image", "sex", "age",
					"customer_type").put("integral", String.valueOf(u.getInt("integral"))).put("car_list", carList);
			return ok().put("dataList", d);
		});
		handlers.put("park/usercode.do", (req, base) -> {
			String phone = req.optString("phone");
			if (find(users, "account", phone) != null)
			{
				return fail(1, "该手机号已注册");
			}
			String c = code();
			// Codes are keyed by purpose and phone, so a register code is not found under reset;
			// asking again replaces the earlier code, and the reply also carries the code.
			codes.put("register:" + phone, c);
			return ok().put("code", c);
		});
		handlers.put("userregister.do", (req, base) -> {
			String account = req.optString("account");
			if (find(users, "account", account) != null)
			{
				return fail(1, "该手机号已注册");
			}
			// The account must have a register code on record; remove also uses it up, so
			// registering again needs a new code.
			if (codes.remove("register:" + account) == null)
			{
				return fail(2, "请先获取验证码");
			}
			long uid = id();
			String plate = req.optString("plateNumber");
			// A new user starts with the seed's register_integral points, no money, and the given
			// plate as default card.
			users.add(new JSONObject().put("user_id", uid).put("account", account)
					.put("password", req.optString("password")).put("user_name", req.optString("user_name"))
					.put("money", 0).put("card", plate).put("token", "").put("integral", seed.getInt("register_integral"))
					.put("head_image", "").put("sex", "").put("age", 0).put("customer_type", "0").put("signature", ""));
			// A plate given at registration also becomes the user's first car, of type 1.
			if (plate.length() > 0)
			{
				cars.add(new JSONObject().put("car_id", (int) id()).put("user_id", uid).put("car_no", plate).put("type", "1"));
			}
			message(uid, "欢迎使用", "注册成功, 送您" + seed.getInt("register_integral") + "积分。");
			return fail(0, "注册成功");
		});
		handlers.put("userrequestCode.do", (req, base) -> {
			String phone = req.optString("phone");
			if (find(users, "account", phone) == null)
			{
				return fail(1, "该手机号未注册");
			}
			String c = code();
			codes.put("reset:" + phone, c);
			return ok().put("code", c);
		});
		handlers.put("userresetPassword.do", (req, base) -> {
			String account = req.optString("account");
			JSONObject u = find(users, "account", account);
			// The code must equal the one stored for reset of this account, and it is removed on
			// success, so it works once.
			if (u == null || !req.optString("code").equals(codes.get("reset:" + account)))
			{
				return fail(1, "验证码错误");
			}
			codes.remove("reset:" + account);
			u.put("password", req.optString("password"));
			return fail(0, "密码修改成功");
		});
		handlers.put("park/userrequestCode.do", (req, base) -> {
			String c = code();
			// Stored under generic: for any phone, registered or not; the reply is a status 0
			// carrying the code.
			codes.put("generic:" + req.optString("phone"), c);
			return fail(0, "发送成功").put("code", c);
		});
		handlers.put("park/usersave.do", (req, base) -> {
			JSONObject u = user(req);
			if (u == null)
			{
				return fail(1, "请先登录");
			}
			// user_name, sex and signature are always overwritten, with empty strings when absent;
			// card keeps its old value when absent.
			u.put("user_name", req.optString("user_name")).put("sex", req.optString("sex"))
					.put("card", req.optString("card", u.getString("card"))).put("signature", req.optString("signature"));
			// Age changes only for a value above 0, and the head image only when Base64 data is
			// given, which store turns into a URL.
			if (req.optInt("age") > 0)
			{
				u.put("age", req.optInt("age"));
			}
			if (req.optString("head_image").length() > 0)
			{
				u.put("head_image", store("head", req.getString("head_image"), base));
			}
			return ok().put("dataList", pick(u, "user_id", "user_name", "sex", "token", "head_image", "account"));
		});
		handlers.put("usernewIntegral.do", (req, base) -> {
			JSONObject u = user(req);
			// The points go back as the message text of a status 0 reply.
			return u == null ? fail(1, "请先登录") : fail(0, String.valueOf(u.getInt("integral")));
		});
		handlers.put("park/userBinding.do", (req, base) -> {
			// Keeps one binding per user: the user's earlier ones are dropped before the new one
			// is added.
			bindings.removeAll(where(bindings, "user_id", req.optLong("user_id")));
			bindings.add(pick(req, "user_id", "userId", "channelId", "equipment"));
			return fail(0, "绑定成功");
		});
		handlers.put("Aboutshare.do", (req, base) -> {
			JSONObject u = user(req);
			if (u == null)
			{
				return fail(1, "请先登录");
			}
			// The date part of the time string keys at most one reward per user per day; a later
			// share on the same day still succeeds but adds no points.
			String day = time(System.currentTimeMillis()).substring(0, 10);
			String key = u.get("user_id") + "@" + day;
			if (find(shares, "key", key) != null)
			{
				return fail(0, "分享成功");
			}
			shares.add(new JSONObject().put("key", key));
			int n = seed.getInt("share_integral");
			u.put("integral", u.getInt("integral") + n);
			return fail(0, "分享成功，积分+" + n);
		});
		// cars
		handlers.put("carAddCarno.do", (req, base) -> {
			JSONObject u = user(req);
			String no = req.optString("car_no");
			if (u == null)
			{
				return fail(1, "请先登录");
			}
			// Plates must be exactly seven characters, and duplicates are checked only among this
			// user's own cars.
			if (no.length() != 7)
			{
				return fail(2, "车牌号格式不正确");
			}
			for (JSONObject c : where(cars, "user_id", u.get("user_id")))
			{
				if (c.getString("car_no").equals(no))
				{
					return fail(3, "该车牌已添加");
				}
			}
			int carId = (int) id();
			cars.add(new JSONObject().put("car_id", carId).put("user_id", u.get("user_id")).put("car_no", no)
					.put("type", req.optString("type", "1")));
			// The first car becomes the default card when the user has none.
			if (u.getString("card").length() == 0)
			{
				u.put("card", no);
			}
			return ok().put("car_id", carId);
		});
		handlers.put("carDeleteCarno.do", (req, base) -> {
			JSONObject u = user(req);
			JSONObject c = find(cars, "car_id", req.optInt("car_id"));
			// The car must exist and belong to the caller; owners are compared as strings.
			if (u == null || c == null || !c.get("user_id").toString().equals(u.get("user_id").toString()))
			{
				return fail(1, "车辆不存在");
			}
			cars.remove(c);
			// Deleting the default car moves card to the user's most recently added remaining car,
			// or to an empty string when none is left.
			if (c.getString("car_no").equals(u.getString("card")))
			{
				List<JSONObject> left = where(cars, "user_id", u.get("user_id"));
				u.put("card", left.isEmpty() ? "" : left.get(left.size() - 1).getString("car_no"));
			}
			return fail(0, "删除成功");
		});
		handlers.put("carlist.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : where(cars, "user_id", req.optLong("user_id")))
			{
				l.add(pick(c, "car_id", "car_no", "type"));
			}
			return list("dataList", l);
		});
	}

	// ---- parks ----

	void parks()
	{
		handlers.put("park/parklist.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			// Filters by the request's type and search_radius, nearest first.
			for (JSONObject p : near(req, "search_radius", req.optString("type"), null))
			{
				l.add(pick(p, "park_id", "park_name", "lat", "lng", "type", "capacity", "address", "is_act", "count"));
			}
			return list("dataList", l);
		});
		handlers.put("park/parkSearch.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject p : near(req, "search_radius", req.optString("type"), req.optString("key_word")))
			{
				l.add(pick(p, "park_id", "park_name", "lat", "lng", "type", "capacity", "address", "is_act", "count"));
			}
			// Unlike the list handlers, search answers status 2 when nothing matches.
			return l.isEmpty() ? fail(2, "未搜索到停车场") : list("dataList", l);
		});
		handlers.put("parkSearchBy.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			// Reads its radius from "radius" and filters by keyword only, with no type filter.
			for (JSONObject p : near(req, "radius", null, req.optString("key_word")))
			{
				l.add(pick(p, "park_id", "park_name", "distinct", "address", "price", "remark"));
			}
			return list("dataList", l);
		});
		handlers.put("parkGetAroundInfo.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject p : near(req, "search_radius", req.optString("type"), null))
			{
				l.add(pick(p, "park_id", "park_name", "distinct"));
			}
			return list("dataList", l);
		});
		handlers.put("park/parkDetail.do", (req, base) -> {
			JSONObject p = find(parks, "park_id", req.optLong("park_id"));
			if (p == null)
			{
				return fail(1, "停车场不存在");
			}
			boolean collected = false;
			for (JSONObject c : where(collects, "park_id", p.get("park_id")))
			{
				// Set when any collect record of this park belongs to the caller; owners are
				// compared as strings.
				collected |= c.get("user_id").toString().equals(String.valueOf(req.optLong("user_id")));
			}
			double lat = req.optDouble("lat", 0), lng = req.optDouble("lng", 0);
			// Distance in whole metres from the request's point, or 0 when no point is given.
			long d = lat == 0 && lng == 0 ? 0 : Math.round(distance(lat, lng, p.getDouble("lat"), p.getDouble("lng")));
			JSONObject o = pick(p, "price_type", "park_id", "park_name", "type", "address", "capacity", "price", "lat",
					"lng", "count", "url", "remark", "is_act").put("is_collect", collected ? "1" : "0").put("distinct", d);
			return ok().put("dataList", o);
		});
		handlers.put("park/parkgetcount.do", (req, base) -> {
			JSONObject p = find(parks, "park_id", req.optLong("park_id"));
			return p == null ? fail(1, "停车场不存在") : ok().put("count", p.getInt("count"));
		});
	}

	void collections()
	{
		handlers.put("park/collectsave.do", (req, base) -> {
			// Toggles: a park the user has already collected is removed instead, and park
			// existence is checked only when adding.
			long uid = req.optLong("user_id", -1);
			long parkId = req.optLong("park_id");
			if (find(users, "user_id", uid) == null)
			{
				return fail(1, "请先登录");
			}
			for (JSONObject c : where(collects, "user_id", uid))
			{
				if (c.getLong("park_id") == parkId)
				{
					collects.remove(c);
					return fail(0, "已取消收藏");
				}
			}
			if (find(parks, "park_id", parkId) == null)
			{
				return fail(2, "停车场不存在");
			}
			collects.add(new JSONObject().put("collect_id", id()).put("user_id", uid).put("park_id", parkId));
			return fail(0, "收藏成功");
		});
		handlers.put("collectlist.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : newestFirst(where(collects, "user_id", req.optLong("user_id"))))
			{
				JSONObject p = find(parks, "park_id", c.get("park_id"));
				// Lists the collected park's fields plus the collect record's id, newest first, 8
				// to a page by default.
				l.add(pick(p, "park_id", "park_name", "lat", "lng", "type", "count", "address").put("collect_id",
						c.get("collect_id")));
			}
			return list("dataList", page(l, req.optInt("pageStart"), req.optInt("pageSize", 8)));
		});
		handlers.put("park/collectdelete.do", (req, base) -> {
			// Removes only the caller's own records; the reply is a success whatever the count
			// removed.
			removeItems(collects, "collect_id", req.optString("items"), "user_id", req.optLong("user_id"));
			return fail(0, "删除成功");
		});
	}

	void messages()
	{
		handlers.put("msglist.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject m : newestFirst(where(messages, "user_id", req.optLong("user_id"))))
			{
				l.add(pick(m, "msg_id", "title", "isread", "content", "create_time"));
			}
			return list("dataList", page(l, req.optInt("pageStart"), req.optInt("pageSize", 10)));
		});
		handlers.put("msgdetail.do", (req, base) -> {
			JSONObject m = find(messages, "msg_id", req.optLong("msg_id"));
			if (m == null)
			{
				return fail(1, "消息不存在");
			}
			// Reading a message's detail marks it read, which lowers the msgunread count.
			m.put("isread", "1");
			return ok().put("dataList", pick(m, "msg_id", "title", "isread", "content", "create_time"));
		});
		handlers.put("msgdelete.do", (req, base) -> {
			removeItems(messages, "msg_id", req.optString("items"), null, null);
			return fail(0, "删除成功");
		});
		handlers.put("msgunread.do", (req, base) -> {
			// The unread count goes back as the message text of a status 0 reply.
			return fail(0, String.valueOf(where(where(messages, "user_id", req.optLong("user_id")), "isread", "0").size()));
		});
	}

	void goods()
	{
		handlers.put("goodsInfolist.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject g : goods)
			{
				// Seed pic_url values are relative paths, so prefixing base gives a full URL on
				// whichever address reached the server.
				l.add(pick(g, "goods_id", "goods_name", "type", "count", "integral").put("pic_url", base + g.getString("pic_url")));
			}
			return list("dataList", page(l, req.optInt("pageStart"), req.optInt("pageSize", 8)));
		});
		handlers.put("park/orderInfocreate.do", (req, base) -> {
			JSONObject u = user(req);
			JSONObject g = find(goods, "goods_id", req.optLong("goods_id"));
			if (u == null)
			{
				return fail(1, "请先登录");
			}
			// Login, stock and points are checked in that order, and a failure changes nothing.
			if (g == null || g.getInt("count") <= 0)
			{
				return fail(2, "库存不足");
			}
			if (u.getInt("integral") < g.getInt("integral"))
			{
				return fail(3, "积分不足");
			}
			// Points and stock change only after every check passes; a user with 500 points buying
			// a 300-point item keeps 200, and the reply carries that figure with the token.
			u.put("integral", u.getInt("integral") - g.getInt("integral"));
			g.put("count", g.getInt("count") - 1);
			// The voucher is two six-digit codes joined, 12 digits.
			orders.add(new JSONObject().put("order_id", id()).put("user_id", u.get("user_id"))
					.put("goods_name", g.getString("goods_name")).put("voucher_code", code() + code())
					.put("create_date", time(System.currentTimeMillis())));
			message(u.getLong("user_id"), "兑换成功", "您已兑换" + g.getString("goods_name"));
			return fail(0, "兑换成功").put("dataList", new JSONObject().put("integral", u.getInt("integral"))
					.put("token", u.getString("token")));
		});
		handlers.put("park/orderInfolist.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : newestFirst(where(orders, "user_id", req.optLong("user_id"))))
			{
				l.add(pick(o, "order_id", "goods_name", "voucher_code", "create_date"));
			}
			return list("dataList", page(l, req.optInt("pageStart"), req.optInt("pageSize", 8)));
		});
		handlers.put("park/orderInfodelete.do", (req, base) -> {
			removeItems(orders, "order_id", req.optString("items"), null, null);
			return fail(0, "删除成功");
		});
	}

	void reports()
	{
		handlers.put("reportsave.do", (req, base) -> {
			String photo = req.optString("photo");
			String now = time(System.currentTimeMillis());
			// New reports start with status "0"; a missing photo, or the literal string "null",
			// stores no image.
			reports.add(pick(req, "user_id", "park_name", "address", "type", "price", "lat", "lng")
					.put("price_type", String.valueOf(req.optInt("price_type"))).put("report_id", id()).put("status", "0")
					.put("photo", photo.length() == 0 || photo.equals("null") ? "" : store("report", photo, base))
					.put("create_time", now).put("update_time", now));
			return fail(0, "success");
		});
		handlers.put("park/reportlist.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject r : newestFirst(where(reports, "user_id", req.optLong("user_id"))))
			{
				// A copy with defaults filled in: fields the report lacked come back as empty
				// strings or 0, and price is cut to a whole number.
				l.add(new JSONObject(r.toString()).put("price", (int) r.optDouble("price", 0))
						.put("park_name", r.optString("park_name")).put("address", r.optString("address"))
						.put("type", r.optString("type")).put("lat", r.optDouble("lat", 0)).put("lng", r.optDouble("lng", 0)));
			}
			l = page(l, req.optInt("pageStart"), req.optInt("pageSize", 8));
			// An empty page, including a page past the end, gives status 2.
			return l.isEmpty() ? fail(2, "无上报") : list("dataList", l);
		});
		handlers.put("park/reportdelete.do", (req, base) -> {
			removeItems(reports, "report_id", req.optString("items"), "user_id", req.optLong("user_id"));
			return fail(0, "删除成功");
		});
	}

	void addresses()
	{
		// address_id is never copied from the request; it comes from id() when an address is
		// created.
		final String[] fields = { "address_id", "province", "city", "area", "address", "contact_name", "phone" };
		handlers.put("addresslist.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject a : where(addresses, "user_id", req.optLong("user_id")))
			{
				l.add(pick(a, fields));
			}
			return list("dataList", l);
		});
		handlers.put("addressAddOrUpdate.do", (req, base) -> {
			if (user(req) == null)
			{
				return fail(1, "请先登录");
			}
			// The phone must be exactly 11 digits.
			if (!req.optString("phone").matches("\\d{11}"))
			{
				return fail(2, "请输入正确的手机号");
			}
			JSONObject a;
			// With address_id the record is updated, and it must belong to the caller; without it
			// a new record is created.
			if (req.has("address_id"))
			{
				a = find(addresses, "address_id", req.getLong("address_id"));
				if (a == null || a.getLong("user_id") != req.getLong("user_id"))
				{
					return fail(3, "地址不存在");
				}
			} else
			{
				a = new JSONObject().put("address_id", id()).put("user_id", req.getLong("user_id"));
				addresses.add(a);
			}
			// Every other field is overwritten, so one left out of the request becomes an empty
			// string.
			for (String f : fields)
			{
				if (!f.equals("address_id"))
				{
					a.put(f, req.optString(f));
				}
			}
			return ok().put("address_id", a.get("address_id"));
		});
		handlers.put("addressDelete.do", (req, base) -> {
			JSONObject a = find(addresses, "address_id", req.optLong("address_id"));
			if (a == null || a.getLong("user_id") != req.optLong("user_id"))
			{
				return fail(1, "地址不存在");
			}
			addresses.remove(a);
			return fail(0, "删除成功");
		});
		handlers.put("park/addressGetProvince.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			// Regions are matched by level, taken from type, and by father code.
			for (JSONObject r : where(regions, "level", req.optString("type")))
			{
				if (r.getString("father").equals(req.optString("father")))
				{
					l.add(pick(r, "code", "name", "father"));
				}
			}
			return list("dataList", l);
		});
	}

	// ---- bills: reservations Reserved -> InPark -> Finished (or Closed), tickets Unpaid -> Finished ----

	JSONObject activeBill(long uid) throws Exception
	{
		// Closes each reservation whose lastest_start_time has passed, returning its space, so
		// every caller sees expired ones as Closed; then returns the user's last Reserved or
		// InPark bill in creation order, or null.
		JSONObject found = null;
		for (JSONObject b : where(bills, "user_id", uid))
		{
			if (b.getString("state").equals("Reserved") && millis(b.getString("lastest_start_time")) < System.currentTimeMillis())
			{
				close(b);
			}
			if (b.getString("state").equals("Reserved") || b.getString("state").equals("InPark"))
			{
				found = b;
			}
		}
		return found;
	}

	void close(JSONObject b) throws JSONException
	{
		// order_state_type is 1 for closed and 2 for finished; its presence marks a bill as
		// history for the history handlers.
		b.put("state", "Closed").put("order_state", "已关闭").put("order_state_type", 1);
		JSONObject p = find(parks, "park_id", b.get("park_id"));
		// Gives back the space taken when the reservation was made.
		p.put("count", p.getInt("count") + 1);
	}

	JSONObject bill(JSONObject req) throws JSONException
	{
		// Bill ids are strings; the bill is returned only when it belongs to the request's
		// user_id.
		JSONObject b = find(bills, "bill_id", req.optString("bill_id").trim());
		return b != null && b.getLong("user_id") == req.optLong("user_id") ? b : null;
	}

	boolean firstPay(long uid, Object parkId)
	{
		// True when the user has no Finished bill at this park, which earns the first-pay
		// discount.
		for (JSONObject b : where(bills, "user_id", uid))
		{
			if (b.optString("state").equals("Finished") && String.valueOf(parkId).equals(b.opt("park_id").toString()))
			{
				return false;
			}
		}
		return true;
	}

	/** The parking fee of the park for the time between in and out, in yuan. */
	double fee(JSONObject park, long in, long out) throws JSONException
	{
		// price_type "2" is a flat price; otherwise each started hour costs price, at least one
		// hour: at price 5, 61 minutes give ceil(1.02) = 2 hours, 10 yuan, and 0 minutes give 5.
		double price = park.getDouble("price");
		if (park.getString("price_type").equals("2"))
		{
			return price;
		}
		return Math.max(1, Math.ceil((out - in) / 3600000.0)) * price;
	}

	void bills()
	{
		handlers.put("parkAppointment.do", (req, base) -> {
			JSONObject u = user(req);
			JSONObject p = find(parks, "park_id", req.optLong("park_id"));
			if (u == null)
			{
				return fail(1, "请先登录");
			}
			// One open reservation or stay per user; expired reservations were just closed by
			// activeBill.
			if (activeBill(u.getLong("user_id")) != null)
			{
				return fail(2, "您已有未完成的预约");
			}
			if (p == null || p.getInt("count") <= 0)
			{
				return fail(3, "车位已满");
			}
			// The space is taken now, and close or parkLeavePark gives it back.
			p.put("count", p.getInt("count") - 1);
			long now = System.currentTimeMillis();
			int minutes = seed.getInt("reserve_minutes");
			// The reservation lasts reserve_minutes from now, e.g. 30 gives lastest_start_time 30
			// minutes ahead; order_fee is the seed's reserve_payment, and the space is B1-100 to
			// B1-299.
			JSONObject b = new JSONObject().put("bill_id", String.valueOf(id())).put("user_id", u.get("user_id"))
					.put("park_id", p.get("park_id")).put("carno", req.optString("car_license")).put("kind", "reservation")
					.put("state", "Reserved").put("order_state", "已预约").put("in_out_status", "0")
					.put("order_time", time(now)).put("appointment_time", time(now)).put("reserve_time", minutes)
					.put("lastest_start_time", time(now + minutes * 60000L))
					.put("park_space", "B1-" + (100 + random.nextInt(200))).put("order_fee", seed.getInt("reserve_payment"))
					.put("fee", 0).put("total_fee", 0).put("invoice_status", "0").put("is_first_pay", 0);
			bills.add(b);
			message(u.getLong("user_id"), "预约成功", p.getString("park_name") + " 车位 " + b.getString("park_space"));
			return ok().put("bill_id", b.getString("bill_id")).put("payment", b.getInt("order_fee"))
					.put("park_space", b.getString("park_space")).put("appointment_time", b.getString("appointment_time"))
					.put("lastest_start_time", b.getString("lastest_start_time"));
		});
		handlers.put("billGetCurrentOrderDetail.do", (req, base) -> {
			JSONObject b = activeBill(req.optLong("user_id"));
			if (b == null)
			{
				return fail(1, "未找到订单");
			}
			JSONObject p = find(parks, "park_id", b.get("park_id"));
			return ok().put("bill_id", b.getString("bill_id")).put("park_id", p.getLong("park_id"))
					.put("park_name", p.getString("park_name")).put("park_address", p.getString("address"))
					.put("carno", b.getString("carno")).put("order_fee", b.getDouble("order_fee"))
					.put("order_time", b.getString("order_time")).put("reserve_time", String.valueOf(b.getInt("reserve_time")))
					.put("order_state", b.getString("order_state")).put("in_out_status", b.getString("in_out_status"));
		});
		handlers.put("park/parkInPark.do", (req, base) -> {
			JSONObject b = bill(req);
			if (b == null || !b.getString("state").equals("Reserved"))
			{
				return fail(1, "未找到预约订单");
			}
			// A substring test, so the request may name several park ids in one string.
			if (!req.optString("park_id").contains(b.get("park_id").toString()))
			{
				return fail(2, "不是预约的停车场");
			}
			b.put("state", "InPark").put("order_state", "停车中").put("in_out_status", "1")
					.put("in_time", time(System.currentTimeMillis()));
			return fail(0, "入场成功");
		});
		handlers.put("park/parkLeavePark.do", (req, base) -> {
			// Uses the named bill when bill_id is given and matches the caller, otherwise the
			// caller's active bill.
			JSONObject b = req.has("bill_id") ? bill(req) : null;
			if (b == null)
			{
				b = activeBill(req.optLong("user_id"));
			}
			if (b == null || !b.getString("state").equals("InPark"))
			{
				return fail(1, "未找到停车订单");
			}
			JSONObject p = find(parks, "park_id", b.get("park_id"));
			long in = millis(b.getString("in_time")), now = System.currentTimeMillis();
			boolean first = firstPay(b.getLong("user_id"), b.get("park_id"));
			double fee = fee(p, in, now);
			// Total is the reservation fee plus the parking fee, less the first-pay discount for a
			// first visit; with order_fee 10, fee 15 and a discount of 5 it is 20, and it never
			// goes below 0.
			double total = b.getDouble("order_fee") + fee - (first ? seed.getInt("first_pay_discount") : 0);
			b.put("state", "Finished").put("order_state", "已完成").put("order_state_type", 2).put("in_out_status", "2")
					.put("out_time", time(now)).put("stand_time", ((now - in) / 60000) + "分钟").put("fee", fee)
					.put("total_fee", Math.max(0, total)).put("order_end_time", time(now)).put("is_first_pay", first ? 1 : 0);
			// The space goes back to the park on leaving.
			p.put("count", p.getInt("count") + 1);
			return fail(0, "出场成功");
		});
		handlers.put("billGetHistoryOrder.do", (req, base) -> {
			// Called only to close expired reservations, so they show in the history.
			activeBill(req.optLong("user_id"));
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject b : newestFirst(where(bills, "user_id", req.optLong("user_id"))))
			{
				// Lists only closed or finished bills, and skips those marked deleted.
				if (b.has("order_state_type") && !b.optBoolean("deleted"))
				{
					JSONObject p = find(parks, "park_id", b.get("park_id"));
					l.add(pick(b, "bill_id", "order_state", "order_state_type").put("park_name", p.getString("park_name"))
							.put("park_address", p.getString("address")));
				}
			}
			int size = req.optInt("page_count", 10);
			// page_start counts pages from 1: page 2 of 10 starts at item 10, and 0 or a missing
			// value gives the first page.
			return list("data", page(l, (Math.max(1, req.optInt("page_start", 1)) - 1) * size, size));
		});
		handlers.put("getHistoryOrderBillDetail.do", (req, base) -> {
			JSONObject b = bill(req);
			if (b == null || !b.has("order_state_type"))
			{
				return fail(1, "未找到订单");
			}
			JSONObject p = find(parks, "park_id", b.get("park_id"));
			JSONObject d = new JSONObject().put("bill_id", b.getString("bill_id")).put("park_id", p.getLong("park_id"))
					.put("park_name", p.getString("park_name")).put("park_address", p.getString("address"))
					.put("carno", b.optString("carno")).put("order_fee", (int) b.getDouble("order_fee"))
					.put("order_time", b.getString("order_time")).put("reserve_time", b.optInt("reserve_time"))
					.put("order_state", b.getString("order_state"));
			if (b.getInt("order_state_type") == 2)
			{
				d.put("in_time", b.getString("in_time")).put("out_time", b.getString("out_time"))
						.put("fee", (int) b.getDouble("fee")).put("total_fee", (int) b.getDouble("total_fee"));
			}
			return ok().put("order_state_type", b.getInt("order_state_type")).put("data", d);
		});
		handlers.put("deleteHistoryOrderBill.do", (req, base) -> {
			JSONObject b = bill(req);
			if (b == null)
			{
				return fail(1, "未找到订单");
			}
			// A soft delete: the bill leaves the history list but still appears in pay info and
			// can still be invoiced.
			b.put("deleted", true);
			return fail(0, "删除成功");
		});
		handlers.put("billGetPayInfoList.do", (req, base) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject b : newestFirst(where(where(bills, "user_id", req.optLong("user_id")), "state", "Finished")))
			{
				// Filters by invoice status only when the request names one.
				if (!req.has("invoice_status") || req.getString("invoice_status").equals(b.getString("invoice_status")))
				{
					l.add(payInfo(b));
				}
			}
			return list("dataList", page(l, req.optInt("pageStart"), req.optInt("pageSize", 10)));
		});
		handlers.put("billGetPayInfoDetail.do", (req, base) -> {
			JSONObject b = bill(req);
			if (b == null || !b.getString("state").equals("Finished"))
			{
				return fail(1, "未找到订单");
			}
			return ok().put("dataList", payInfo(b).put("car_no", b.optString("carno"))
					.put("order_fee", b.getDouble("order_fee")).put("order_time", b.getString("order_time"))
					.put("park_space", b.optString("park_space")).put("stand_time", b.optString("stand_time")));
		});
		handlers.put("billGetInvoice.do", (req, base) -> {
			long uid = req.optLong("user_id");
			JSONObject a = find(addresses, "address_id", req.optLong("address_id"));
			if (a == null || a.getLong("user_id") != uid)
			{
				return fail(1, "请选择邮寄地址");
			}
			List<JSONObject> chosen = new ArrayList<JSONObject>();
			double amount = 0;
			// All or nothing: every listed bill must be the caller's, Finished and not yet
			// invoiced before any is marked, and amount sums their total_fee.
			for (String id : req.optString("bill_id").split(","))
			{
				JSONObject b = find(bills, "bill_id", id.trim());
				if (b == null || b.getLong("user_id") != uid || !b.getString("state").equals("Finished")
						|| !b.getString("invoice_status").equals("0"))
				{
					return fail(2, "订单不能开发票");
				}
				chosen.add(b);
				amount += b.getDouble("total_fee");
			}
			for (JSONObject b : chosen)
			{
				b.put("invoice_status", "1");
			}
			invoices.add(new JSONObject().put("invoice_id", id()).put("user_id", uid).put("bills", req.optString("bill_id"))
					.put("address", new JSONObject(a.toString())).put("institutions", req.optString("institutions"))
					.put("amount", amount).put("create_time", time(System.currentTimeMillis())));
			return fail(0, "申请成功");
		});
		handlers.put("billGetOrderNo.do", (req, base) -> {
			// The ticket must be at the named park; park ids are compared as strings, so a missing
			// park_id matches no ticket.
			JSONObject t = find(where(tickets, "park_id", req.opt("park_id")), "ticket_no", req.optString("ticket_no").trim());
			if (t == null || t.optBoolean("paid"))
			{
				return fail(1, "未找到订单");
			}
			JSONObject p = find(parks, "park_id", t.get("park_id"));
			long uid = req.optLong("user_id"), now = System.currentTimeMillis();
			boolean first = firstPay(uid, t.get("park_id"));
			// A second lookup reuses the ticket's bill, so a ticket has one bill, while the fee is
			// recomputed up to now each time.
			JSONObject b = t.has("bill_id") ? find(bills, "bill_id", t.getString("bill_id")) : null;
			if (b == null)
			{
				b = new JSONObject().put("bill_id", String.valueOf(id())).put("kind", "ticket").put("state", "Unpaid")
						.put("park_id", t.get("park_id")).put("ticket_no", t.getString("ticket_no"))
						.put("in_time", t.getString("in_time")).put("order_time", t.getString("in_time"))
						.put("carno", "").put("invoice_status", "0").put("order_fee", 0);
				bills.add(b);
				t.put("bill_id", b.getString("bill_id"));
			}
			double fee = fee(p, millis(t.getString("in_time")), now);
			// The bill is given to whichever user asked last, and order_no equals its bill_id.
			b.put("user_id", uid).put("order_no", b.getString("bill_id")).put("out_time", time(now)).put("fee", fee)
					.put("total_fee", fee).put("is_first_pay", first ? 1 : 0);
			return ok().put("order_no", b.getString("order_no")).put("isfirstpay", first ? 1 : 0)
					.put("in_time", b.getString("in_time")).put("out_time", b.getString("out_time")).put("order_fee", fee);
		});
		handlers.put("billGetIsFirstPay.do", (req, base) -> {
			// A bare object without status, with the boolean sent as a string.
			return new JSONObject().put("is_first_pay", String.valueOf(firstPay(req.optLong("user_id"), req.optLong("park_id"))));
		});
		handlers.put("taian.php", (req, base) -> {
			JSONObject record = req.optJSONObject("Traded_Record");
			// Two modes: a request without Traded_Record is a query answered with the fee so far,
			// and one with a record pays the ticket.
			String no = record != null ? record.optString("Ticket_No") : req.optString("Ticket_No");
			JSONObject t = find(tickets, "ticket_no", no);
			if (t == null)
			{
				return new JSONObject().put("RetVal", "404,NOT FOUND");
			}
			long now = System.currentTimeMillis();
			JSONObject p = find(parks, "park_id", t.get("park_id"));
			if (record == null)
			{
				return new JSONObject().put("RetVal", "400,OK").put("Traded_Record", new JSONObject()
						.put("Park_id", t.get("park_id")).put("Ticket_No", no).put("Entry_Parking_Time", t.getString("in_time"))
						.put("Exit_Parking_Time", time(now)).put("Pay_Cash_Value", fee(p, millis(t.getString("in_time")), now)));
			}
			t.put("paid", true);
			JSONObject b = t.has("bill_id") ? find(bills, "bill_id", t.getString("bill_id")) : null;
			if (b != null)
			{
				// The paid amount comes from the record's Pay_Cash_Value, or keeps the computed
				// total_fee when absent; the bill then counts as finished for pay info and
				// invoices.
				b.put("state", "Finished").put("order_state", "已完成").put("order_state_type", 2).put("order_end_time", time(now))
						.put("total_fee", record.optDouble("Pay_Cash_Value", b.getDouble("total_fee"))).put("invoice_status", "0");
			}
			return new JSONObject().put("RetVal", "400,OK");
		});
	}

	JSONObject payInfo(JSONObject b) throws JSONException
	{
		// The bill's payment fields plus the name of its park.
		return pick(b, "bill_id", "total_fee", "fee", "order_end_time", "invoice_status", "order_state", "in_time",
				"out_time", "is_first_pay").put("park_name", find(parks, "park_id", b.get("park_id")).getString("park_name"));
	}

	void content()
	{
		// Sends the seed adverts with all their fields.
		handlers.put("advertGetAdverts.do", (req, base) -> list("dataList", adverts));
		handlers.put("Aboutandriod.do", (req, base) -> ok().put("dataList", seed.getJSONObject("version")));
		handlers.put("AboutUs.do", (req, base) -> fail(0, seed.getString("about")));
	}
}
