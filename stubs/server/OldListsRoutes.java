// The older screens' work, episode, purchase, favourite and alarm endpoints (api/old/<name>, see
// api.ApiUrls), on LocalApiServer's catalogue (works, episodes, prices in settings.properties), its
// users' berries and bought episodes. Favourites (with their alarm flag) are kept per server here.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class OldListsRoutes {

	/** Result codes the older screens compare. */
	static final String NOT_ENOUGH_BERRY = "PRODUCT.ERROR.201", NOT_ON_SALE = "PRODUCT.ERROR.202",
			NO_PASS = "PRODUCT.ERROR.301", NOT_BOUGHT = "PURCHASE.ERROR.001";

	/** Per server: "owner/worksSeq" to the favourite's alarm flag ("Y" or "N"). */
	private static final Map<LocalApiServer, Map<String, String>> FAVORITES =
			Collections.synchronizedMap(new WeakHashMap<LocalApiServer, Map<String, String>>());

	private OldListsRoutes() {
	}

	static Object route(LocalApiServer s, String route, Map<String, String> q, LocalApiServer.User user, String device) {
		switch (route) {
			case "GET work":
			case "GET appInfo": {
				List<Object> works = new ArrayList<>();
				String only = q.getOrDefault("webtoonseq", "");
				for (String w : s.list("works")) {
					if (only.isEmpty() || only.equals(w)) {
						works.add(work(s, Integer.parseInt(w)));
					}
				}
				return LocalApiServer.oldOk(LocalApiServer.map("list", works));
			}
			case "GET timesList": {
				int w = LocalApiServer.num(LocalApiServer.required(q, "webtoonseq"));
				if (!s.list("works").contains(String.valueOf(w))) {
					return LocalApiServer.oldError(LocalApiServer.OLD_BAD_PARAM, "No such work");
				}
				List<Object> times = new ArrayList<>();
				for (int no = s.i("work." + w + ".times", 0); no >= 1; no--) {
					times.add(times(s, user, w, w * 100 + no));
				}
				return LocalApiServer.oldOk(LocalApiServer.map("webtoonseq", String.valueOf(w), "timesList", times));
			}
			case "GET toonDetail":
			case "GET imageList":
			case "GET novelDetail": {
				int t = LocalApiServer.num(LocalApiServer.required(q, "timesseq")), w = t / 100, no = s.episodeNo(w, t);
				if (no < 0) {
					return LocalApiServer.oldError(LocalApiServer.OLD_BAD_PARAM, "No such episode");
				}
				if (!owned(s, user, w, t)) {
					return LocalApiServer.oldError(NOT_BOUGHT, "This episode is not bought");
				}
				List<Object> items = new ArrayList<>();
				for (int page = 1; page <= s.i("epub.pages", 3); page++) {
					items.add(route.equals("GET novelDetail")
							? LocalApiServer.map("filefg", "text", "contents", s.s("work." + w + ".name") + " " + no + ", page " + page)
							: LocalApiServer.map("filefg", "image", "width", "40", "height", "40",
									"imagepath", s.base + "img/W" + w + "_T" + t + "_" + page + ".png"));
				}
				return LocalApiServer.oldOk(LocalApiServer.map(route.equals("GET novelDetail") ? "textList" : "imageList", items));
			}
			case "GET contentList": {
				// The e-book check's several episodes (timesseq joined with ";"), each as productInfo answers it.
				List<Object> contents = new ArrayList<>();
				for (String t : LocalApiServer.required(q, "timesseq").split(";")) {
					Map<String, String> one = new HashMap<>(q);
					one.put("timesseq", t);
					Map<?, ?> info = (Map<?, ?>) route(s, "GET productInfo", one, user, device);
					if (!LocalApiServer.OLD_OK.equals(info.get("resultCode"))) {
						return info;
					}
					contents.add(info);
				}
				return LocalApiServer.oldOk(LocalApiServer.map("contentList", contents));
			}
			case "GET noticeList":
				return LocalApiServer.oldOk(LocalApiServer.map("list", new ArrayList<>()));
			case "GET productList": {
				int w = LocalApiServer.num(LocalApiServer.required(q, "webtoonseq"));
				String t = q.getOrDefault("timesseq", "");
				List<Object> products = new ArrayList<>();
				if (t.isEmpty()) {
					products.add(workProduct(s, user, w));
				} else if (s.episodeNo(w, LocalApiServer.num(t)) > 0) {
					products.add(product(s, w, LocalApiServer.num(t)));
				}
				return LocalApiServer.oldOk(LocalApiServer.map("productList", products));
			}
			case "GET workProduct":
				return LocalApiServer.oldOk(LocalApiServer.map("productList", Collections.singletonList(
						workProduct(s, user, LocalApiServer.num(LocalApiServer.required(q, "webtoonseq"))))));
			case "GET productInfo":
			case "GET workInfo": {
				int w = LocalApiServer.num(LocalApiServer.required(q, "webtoonseq"));
				if (!s.list("works").contains(String.valueOf(w))) {
					return LocalApiServer.oldError(LocalApiServer.OLD_BAD_PARAM, "No such work");
				}
				List<Object> products = new ArrayList<>();
				String purchased = "Y", onSale = "N";
				if ("webtoon".equals(q.get("prdfg"))) {
					if (user == null) {
						return LocalApiServer.oldError(LocalApiServer.OLD_NO_LOGIN, "Login required");
					}
					products.add(workProduct(s, user, w));
				} else {
					int t = LocalApiServer.num(LocalApiServer.required(q, "timesseq"));
					if (s.episodeNo(w, t) < 0) {
						return LocalApiServer.oldError(LocalApiServer.OLD_BAD_PARAM, "No such episode");
					}
					purchased = owned(s, user, w, t) ? "Y" : "N";
					if (user == null && purchased.equals("N")) {
						return LocalApiServer.oldError(LocalApiServer.OLD_NO_LOGIN, "Login required");
					}
					onSale = onSale(s, w, t) ? "Y" : "N";
					products.add(product(s, w, t));
				}
				int stickers = 0;
				for (String key : s.stickers.keySet()) {
					stickers += key.endsWith("/" + w + "/" + q.get("timesseq")) ? 1 : 0;
				}
				return LocalApiServer.oldOk(LocalApiServer.map("workInfo", LocalApiServer.map("agefg", "all", "sellyn", onSale,
						"purchaseyn", purchased, "stickeryn", "Y", "commentcnt", "0", "stickercnt", String.valueOf(stickers)),
						"userInfo", LocalApiServer.map("myBerry", user == null ? "0" : String.valueOf(user.berry),
						"serviceyn", user != null && user.mediapack ? "Y" : "N", "couponyn", "N"),
						"productList", products));
			}
			default:
				break;
		}
		if (!route.equals("GET purchase") && !route.equals("GET freePurchase") && !route.startsWith("GET favorite")
				&& !route.equals("GET alarmStatus") && !route.startsWith("GET workBookmark") && !route.equals("GET continueRead")) {
			return null;
		}
		if (user == null) {
			return LocalApiServer.oldError(LocalApiServer.OLD_NO_LOGIN, "Login required");
		}
		Map<String, String> favorites = FAVORITES.computeIfAbsent(s, k -> new HashMap<>());
		switch (route) {
			case "GET purchase": {
				String prdseq = LocalApiServer.required(q, "prdseq");
				if (!"berry".equals(q.getOrDefault("paytype", q.getOrDefault("prodtype", "berry"))) && !user.mediapack) {
					return LocalApiServer.oldError(NO_PASS, "No media pack pass");
				}
				// One product or several joined with commas (the e-book check's episode choice), of one work.
				List<Integer> episodes = new ArrayList<>();
				int w = -1;
				for (String one : prdseq.split(",")) {
					int pw = one.startsWith("W") ? LocalApiServer.num(one.substring(1)) : LocalApiServer.num(one) / 100;
					if ((w >= 0 && pw != w) || !s.list("works").contains(String.valueOf(pw))
							|| (!one.startsWith("W") && s.episodeNo(pw, LocalApiServer.num(one)) < 0)) {
						return LocalApiServer.oldError(LocalApiServer.OLD_BAD_PARAM, "No such product");
					}
					w = pw;
					for (int no = 1; no <= s.i("work." + w + ".times", 0); no++) {
						int t = w * 100 + no;
						if ((one.startsWith("W") || one.equals(String.valueOf(t))) && !owned(s, user, w, t) && !episodes.contains(t)) {
							if (onSale(s, w, t)) {
								episodes.add(t);
							} else if (!one.startsWith("W")) {
								return LocalApiServer.oldError(NOT_ON_SALE, "No longer on sale");
							}
						}
					}
				}
				int total = 0;
				for (int t : episodes) {
					total += s.price(w, t - w * 100);
				}
				if (total > user.berry) {
					return LocalApiServer.oldError(NOT_ENOUGH_BERRY, "Not enough berries");
				}
				boolean rental = "rental".equals(s.s("work." + w + ".sellType"));
				for (int t : episodes) {
					user.bought.put(w + "/" + t, rental ? s.now().plusDays(s.i("rental.days", 7)).format(LocalApiServer.DAY) : "");
				}
				user.berry -= total;
				return LocalApiServer.oldOk(LocalApiServer.map("myBerry", String.valueOf(user.berry), "webtoonseq", String.valueOf(w)));
			}
			case "GET freePurchase": {
				// Only a product that costs nothing is recorded here.
				String prdseq = LocalApiServer.required(q, "prdseq");
				int t = prdseq.startsWith("W") ? -1 : LocalApiServer.num(prdseq), w = t / 100;
				if (t < 0 || s.episodeNo(w, t) < 0 || s.price(w, t - w * 100) != 0) {
					return LocalApiServer.oldError(LocalApiServer.OLD_BAD_PARAM, "Not a free product");
				}
				user.bought.putIfAbsent(w + "/" + t, "");
				return LocalApiServer.oldOk(LocalApiServer.map("webtoonseq", String.valueOf(w)));
			}
			case "GET continueRead": {
				// The first episode to read; contimesseq (where the reader stopped) is kept by the reader only.
				int w = LocalApiServer.num(LocalApiServer.required(q, "webtoonseq"));
				return LocalApiServer.oldOk(LocalApiServer.map("timesseq", String.valueOf(w * 100 + 1), "contimesseq", ""));
			}
			case "GET workBookmarkAdd":
			case "GET workBookmarkDelete":
			case "GET workBookmarkStatus": {
				int w = LocalApiServer.num(LocalApiServer.required(q, "webtoonseq"));
				String key = LocalApiServer.owner(user, device) + "/" + w;
				if (route.endsWith("Add")) {
					favorites.putIfAbsent(key, "N");
				} else if (route.endsWith("Delete")) {
					favorites.remove(key);
				}
				// With no favourite the answer carries no "favorite".
				return LocalApiServer.oldOk(favorites.containsKey(key) ? favorite(favorites, user, device, w)
						: LocalApiServer.map("webtoonseq", String.valueOf(w)));
			}
			case "GET favorite": {
				int w = LocalApiServer.num(LocalApiServer.required(q, "webtoonseq"));
				favorites.put(LocalApiServer.owner(user, device) + "/" + w, "Y".equals(q.get("favoriteyn")) ? "Y" : "N");
				return LocalApiServer.oldOk(favorite(favorites, user, device, w));
			}
			case "GET favoritePush": {
				int w = LocalApiServer.num(LocalApiServer.required(q, "webtoonseq"));
				String key = LocalApiServer.owner(user, device) + "/" + w;
				if (!favorites.containsKey(key) && !"Y".equals(q.get("pushyn"))) {
					return LocalApiServer.oldError(LocalApiServer.OLD_BAD_PARAM, "Not a favourite");
				}
				favorites.put(key, "Y".equals(q.get("pushyn")) ? "Y" : "N");
				return LocalApiServer.oldOk(favorite(favorites, user, device, w));
			}
			case "GET favoriteCheck":
			case "GET alarmStatus":
				return LocalApiServer.oldOk(favorite(favorites, user, device,
						LocalApiServer.num(LocalApiServer.required(q, "webtoonseq"))));
			default:
				return null;
		}
	}

	/** {"favorite": {favoriteyn, pushyn}}: pushyn "" when the work is no favourite. */
	private static Map<String, Object> favorite(Map<String, String> favorites, LocalApiServer.User user, String device, int w) {
		String push = favorites.get(LocalApiServer.owner(user, device) + "/" + w);
		return LocalApiServer.map("favorite", LocalApiServer.map("webtoonseq", String.valueOf(w),
				"favoriteyn", push == null ? "N" : "Y", "pushyn", push == null ? "" : push));
	}

	/** Free, or bought and (for a rental) not expired. */
	static boolean owned(LocalApiServer s, LocalApiServer.User user, int w, int t) {
		if (s.price(w, t - w * 100) == 0) {
			return true;
		}
		String expire = user == null ? null : user.bought.get(w + "/" + t);
		return expire != null && (expire.isEmpty() || expire.compareTo(s.now().format(LocalApiServer.DAY)) >= 0);
	}

	private static boolean onSale(LocalApiServer s, int w, int t) {
		return !s.list("work." + w + ".ended").contains(String.valueOf(t - w * 100));
	}

	/** The product type the e-book screens compare: type1 an episode, type3 the whole work; S rental, L own. */
	private static String type(LocalApiServer s, int w, String kind) {
		return "type" + kind + ("rental".equals(s.s("work." + w + ".sellType")) ? "S" : "L");
	}

	private static String term(LocalApiServer s, int w) {
		return "rental".equals(s.s("work." + w + ".sellType")) ? String.valueOf(s.i("rental.days", 7)) : "999999";
	}

	static Map<String, Object> work(LocalApiServer s, int w) {
		int total = s.i("work." + w + ".times", 0);
		Map<String, Object> work = LocalApiServer.map("webtoonseq", String.valueOf(w), "webtoonnm", s.s("work." + w + ".name"),
				"webtoondesc", s.s("work." + w + ".desc"), "toonfg", s.s("work." + w + ".type"), "agefg", "all",
				"serialfg", "serial", "endyn", "N", "sellyn", "Y", "allcnt", String.valueOf(total),
				"freeyn", s.i("work." + w + ".freeTimes", 0) >= total ? "Y" : "N", "prdterm", term(s, w));
		work.putAll(LocalApiServer.map("thumbpath", s.times("times.thumbnailUrl", w, 0),
				"newthumbpath", s.times("times.thumbnailUrl", w, 0), "authornm1", "Author", "cuttoonyn", s.s("work." + w + ".cutToon").isEmpty() ? "N" : s.s("work." + w + ".cutToon"),
				"genreseq1", s.s("work." + w + ".genre"), "authorseq1", s.s("work." + w + ".author"),
				"newtoon", "N", "timesseq", String.valueOf(w * 100 + total), "timestitle", "Episode " + total));
		return work;
	}

	private static Map<String, Object> times(LocalApiServer s, LocalApiServer.User user, int w, int t) {
		int no = t - w * 100, price = s.price(w, no);
		String bought = owned(s, user, w, t) && price > 0 ? "Y" : "N";
		Map<String, Object> times = LocalApiServer.map("webtoonseq", String.valueOf(w), "timesseq", String.valueOf(t),
				"timesno", String.valueOf(no), "timestitle", "Episode " + no, "freeyn", price == 0 ? "Y" : "N",
				"sellyn", onSale(s, w, t) ? "Y" : "N", "purchaseyn", bought, "toonpurchaseyn", bought,
				"prdprice", String.valueOf(price), "prdterm", term(s, w), "prdtypefg", type(s, w, "1"));
		times.putAll(LocalApiServer.map("thumbpath", s.times("times.thumbnailUrl", w, t),
				"newthumbpath", s.times("times.thumbnailUrl", w, t), "seeyn", "N", "commentcnt", "0",
				"bookid", "W" + w + "_T" + t + ".epub", "prdfg", "times",
				"bgmdisplayyn", s.s("work." + w + ".bgm").isEmpty() ? "N" : "Y", "bgmpath1", s.s("work." + w + ".bgm")));
		return times;
	}

	static Map<String, Object> product(LocalApiServer s, int w, int t) {
		int no = t - w * 100;
		Map<String, Object> product = LocalApiServer.map("prdseq", String.valueOf(t), "prdhistoryseq", "", "prdfg", "times",
				"webtoonseq", String.valueOf(w), "timesseq", String.valueOf(t), "stimesseq", String.valueOf(t),
				"etimesseq", String.valueOf(t), "timesno", String.valueOf(no), "timestitle", "Episode " + no);
		product.putAll(LocalApiServer.map("prdnm", "Episode " + no, "prdprice", String.valueOf(s.price(w, no)),
				"prdterm", term(s, w), "prdtypefg", type(s, w, "1"), "discountyn", "N",
				"berryuseyn", "Y", "sellyn", onSale(s, w, t) ? "Y" : "N"));
		return product;
	}

	/** The whole work: every episode on sale the user does not own yet, at their summed price. */
	private static Map<String, Object> workProduct(LocalApiServer s, LocalApiServer.User user, int w) {
		int total = s.i("work." + w + ".times", 0), price = 0;
		for (int no = 1; no <= total; no++) {
			price += owned(s, user, w, w * 100 + no) || !onSale(s, w, w * 100 + no) ? 0 : s.price(w, no);
		}
		return LocalApiServer.map("prdseq", "W" + w, "prdhistoryseq", "", "prdfg", "webtoon", "webtoonseq", String.valueOf(w),
				"stimesseq", String.valueOf(w * 100 + 1), "etimesseq", String.valueOf(w * 100 + total),
				"prdnm", s.s("work." + w + ".name"), "prdprice", String.valueOf(price), "prdterm", term(s, w), "prdtypefg", type(s, w, "3"),
				"discountyn", "N", "berryuseyn", "Y", "sellyn", "Y");
	}
}
