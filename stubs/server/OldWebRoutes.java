// The older login and terms endpoints of the local API server (see LocalApiServer): what the older
// web screen (activity.WebviewActivity) and the terms screen (activity.TermsActivity) ask, and the
// short links of what the older screens share (network.ApiClient.shortenUrl).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

final class OldWebRoutes {
    /** The login kind the older app reads (LoginManager.ID_CTN) for a phone-number member. */
    static final String CTN_FG = "ctn";

    /** Each user's agreement to the terms ("Y"/"N"); a user not in it has the settings' user.termsyn (default "Y"). */
    private static final Map<LocalApiServer.User, String> TERMS = new WeakHashMap<>();

    private OldWebRoutes() {
    }

    static Object route(LocalApiServer s, String route, Map<String, String> q, LocalApiServer.User user, String device) {
        switch (route) {
            case "GET joinCheck": {
                // A phone number joined from this device: its member gets a new login token.
                LocalApiServer.Device d = s.findDevice(device);
                if (d == null || d.owner == null || !CTN_FG.equals(d.owner.fg)) {
                    return LocalApiServer.oldOk(LocalApiServer.map("joinyn", "N"));
                }
                return LocalApiServer.oldOk(LocalApiServer.map("joinyn", "Y", "ot_token", login(s, d.owner)));
            }
            case "GET ctnJoin": {
                String ctn = q.getOrDefault("ctn", "");
                if (ctn.isEmpty() || device == null || device.isEmpty()) {
                    return LocalApiServer.oldError(LocalApiServer.OLD_BAD_PARAM, "No phone number or device");
                }
                String token = UUID.randomUUID().toString();
                s.addLogin(token);
                LocalApiServer.User member = s.sessions.get(token);
                member.fg = CTN_FG;
                member.ctn = ctn;
                member.id = ctn;
                TERMS.put(member, "Y");
                s.device(device, new LocalApiServer.Recorded("GET", "", null, "")).owner = member;
                return LocalApiServer.oldOk(LocalApiServer.map("ot_token", token, "marketingyn", q.getOrDefault("marketingyn", "N")));
            }
            case "GET shortenUrl": {
                // A short link of the shared page, on the same short links as api/works/shorturl.
                String longUrl = q.getOrDefault("url", "");
                if (longUrl.isEmpty()) {
                    return LocalApiServer.oldError(LocalApiServer.OLD_BAD_PARAM, "No URL");
                }
                if (!s.shortUrls.contains(longUrl)) {
                    s.shortUrls.add(longUrl);
                }
                return LocalApiServer.oldOk(LocalApiServer.map("shortUrl",
                        s.baseUrl() + "s/" + Integer.toString(s.shortUrls.indexOf(longUrl) + 1, 36)));
            }
            case "GET loginCheck":
            case "GET myUserId":
            case "GET userJoin":
            case "GET selectLogin":
            case "GET fileDelete":
                break;
            default:
                return null;
        }
        if (user == null) {
            return LocalApiServer.oldError(LocalApiServer.OLD_NO_LOGIN, "Login required");
        }
        switch (route) {
            case "GET userJoin":
                // The account agrees to the terms; its login goes on with a new token.
                TERMS.put(user, "Y");
                return LocalApiServer.oldOk(LocalApiServer.map("ot_token", login(s, user)));
            case "GET selectLogin": {
                // The user's other devices, where the same login may be kept.
                List<Object> list = new ArrayList<>();
                for (LocalApiServer.Device d : s.devices) {
                    if (d.owner == user && !d.key.equals(device)) {
                        list.add(LocalApiServer.map("channelfg", "A", "device", d.type, "rgsde", d.regTime, "sttus", "Y"));
                    }
                }
                return LocalApiServer.oldOk(LocalApiServer.map("list", list));
            }
            case "GET fileDelete":
                // Whether the downloaded files are to be deleted at login (settings: old.fileDelete=Y/N).
                return LocalApiServer.oldOk(LocalApiServer.map("list", LocalApiServer.map("idfg", user.fg,
                        "seq", user.seq, "type", "Y".equals(s.s("old.fileDelete")) ? "Y" : "N")));
            default:
                return LocalApiServer.oldOk(LocalApiServer.map("userInfo", userInfo(s, user)));
        }
    }

    private static String login(LocalApiServer s, LocalApiServer.User user) {
        String token = UUID.randomUUID().toString();
        s.sessions.put(token, user);
        return token;
    }

    private static Map<String, Object> userInfo(LocalApiServer s, LocalApiServer.User user) {
        String terms = TERMS.get(user);
        if (terms == null) {
            terms = "N".equals(s.s("user.termsyn")) ? "N" : "Y";
        }
        return LocalApiServer.map("userseq", String.valueOf(user.seq), "userid", user.id, "nickname", user.nickname,
                "gender", user.gender, "birthday", user.birthday, "idfg", user.fg, "termsyn", terms,
                "serviceyn", user.mediapack ? "Y" : "N", "adultyn", user.adultCert ? "Y" : "N");
    }
}
