package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older viewers' routes of the local API server (api/old/<name>): an episode's images
 * (toonDetail, imageList for cut pages), a novel episode's text blocks (novelDetail) and the
 * promotion and sponsor banners (adList, banner, timesBanner). An episode that costs berries is
 * served only to the user who bought it.
 */
final class OldViewerRoutes {

    private OldViewerRoutes() {
    }

    static Object route(LocalApiServer s, String route, Map<String, String> q, LocalApiServer.User user, String device) {
        switch (route) {
            case "GET toonDetail":
            case "GET imageList":
            case "GET novelDetail": {
                int t = LocalApiServer.num(LocalApiServer.required(q, "timesseq")), w = t / 100, no = s.episodeNo(w, t);
                if (no < 0) {
                    return LocalApiServer.oldError(LocalApiServer.OLD_BAD_PARAM, "No such episode");
                }
                if (s.price(w, no) > 0 && user == null) {
                    return LocalApiServer.oldError(LocalApiServer.OLD_NO_LOGIN, "Login required");
                }
                if (s.price(w, no) > 0 && !user.bought.containsKey(w + "/" + t)) {
                    return LocalApiServer.oldError(OLD_NOT_BOUGHT, "Episode not bought");
                }
                return route.equals("GET novelDetail") ? LocalApiServer.oldOk(map("textList", texts(s, w, t)))
                        : LocalApiServer.oldOk(map("imageList", images(s, w, t)));
            }
            case "GET adList":
            case "GET banner":
            case "GET timesBanner": {
                String type = q.containsKey("type") ? q.get("type") : q.getOrDefault("adbnrno", "");
                List<Object> banners = new ArrayList<>();
                for (String seq : s.list("banner." + type)) {
                    banners.add(map("advertisementseq", seq, "areafg", type, "imagepath", s.s("banner." + seq + ".image"),
                            "linkurl", s.s("banner." + seq + ".link"), "newwindowyn", "N", "title", s.s("banner." + seq + ".title")));
                }
                return LocalApiServer.oldOk(map("adbannerList", banners));
            }
            default:
                return null;
        }
    }

    static final String OLD_NOT_BOUGHT = "TIMES.ERROR.001";

    /** The episode's images (viewer.images of them, viewer.imageHeight high), each a PNG the server draws. */
    private static List<Object> images(LocalApiServer s, int w, int t) {
        List<Object> list = new ArrayList<>();
        for (int p = 1; p <= s.i("viewer.images", 3); p++) {
            String path = s.s("viewer.imagePath").replace("{w}", "" + w).replace("{t}", "" + t).replace("{p}", "" + p);
            list.add(map("filefg", "image", "imagepath", path, "filepath", path, "height", s.s("viewer.imageHeight"),
                    "width", s.s("viewer.imageWidth"), "vibrationyn", "N"));
        }
        return list;
    }

    /** The novel episode's blocks: viewer.text's lines, "talk:" lines with the talk icon, "image" an image. */
    private static List<Object> texts(LocalApiServer s, int w, int t) {
        List<Object> list = new ArrayList<>();
        int p = 0;
        for (String line : s.s("viewer.text").split("\\|")) {
            if (line.equals("image")) {
                list.add(((List<?>) images(s, w, t)).get(p++ % Math.max(1, s.i("viewer.images", 3))));
            } else if (line.startsWith("talk:")) {
                list.add(map("filefg", "text", "contents", line.substring(5), "talkyn", "Y", "iconpath",
                        s.s("viewer.talkIcon"), "iconnm", "talk"));
            } else {
                list.add(map("filefg", "text", "contents", line, "talkyn", "N"));
            }
        }
        return list;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
