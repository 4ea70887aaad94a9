package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older viewers' routes of the local API server (api/old/<name>) that no list screen asks: the
 * promotion and sponsor banners (adList, banner, timesBanner) of settings' banner.<type> seqs.
 */
final class OldViewerRoutes {

    private OldViewerRoutes() {
    }

    static Object route(LocalApiServer s, String route, Map<String, String> q, LocalApiServer.User user, String device) {
        switch (route) {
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

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
