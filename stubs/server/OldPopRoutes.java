package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The older popups' and phone-number login's endpoints (api/old/mainPopup, coupon, ctnLogin), on
 * the server's own state: its popups, users and logins.
 */
final class OldPopRoutes {
    /** A phone number whose use the server refuses (ctn.blocked): the app drops its phone-number login. */
    static final String OLD_CTN_BLOCKED = "MESSAGE.ERROR.002";
    /** A notice the server shows instead of the phone-number login (ctn.notice not empty). */
    static final String OLD_CTN_NOTICE = "MESSAGE.ERROR.001";
    static final String OLD_COUPON_DONE = "COUPON.ERROR.001";

    private OldPopRoutes() {
    }

    static Object route(LocalApiServer s, String route, Map<String, String> q, LocalApiServer.User user, String device) {
        switch (route) {
            case "GET mainPopup": {
                // The first of the popups the current home screen lists (popups, popup.<seq>.*).
                List<String> seqs = s.list("popups");
                if (seqs.isEmpty()) {
                    return LocalApiServer.oldOk(LocalApiServer.map("popupInfo", LocalApiServer.map()));
                }
                String p = "popup." + seqs.get(0) + ".";
                return LocalApiServer.oldOk(LocalApiServer.map("popupInfo", LocalApiServer.map("popuptitle", s.s(p + "title"),
                        "imagepath", s.s(p + "url"), "linkurl", s.s(p + "linkUrl"), "newwindowyn", s.s(p + "newWindow"),
                        "popupstyle", s.s(p + "style"), "htmlurl", s.s(p + "htmlUrl"))));
            }
            case "GET coupon": {
                // The coupon is a pass kept in the user's ticket names, given once.
                if (user == null) {
                    return LocalApiServer.oldError(LocalApiServer.OLD_NO_LOGIN, "Login required");
                }
                String pass = s.s("coupon.ticketName");
                if (pass.equals(user.ticket1)) {
                    return LocalApiServer.oldError(OLD_COUPON_DONE, "Coupon already received");
                }
                user.ticket1 = pass;
                return LocalApiServer.oldOk(LocalApiServer.map("ticketname", pass));
            }
            case "GET ctnLogin": {
                String ctn = ctn(s, device);
                if (ctn == null || ctn.isEmpty()) {
                    return LocalApiServer.oldError(LocalApiServer.OLD_BAD_PARAM, "No phone number");
                }
                if (!s.s("ctn.notice").isEmpty()) {
                    return LocalApiServer.oldError(OLD_CTN_NOTICE, s.s("ctn.notice"));
                }
                if (s.list("ctn.blocked").contains(ctn)) {
                    return LocalApiServer.oldError(OLD_CTN_BLOCKED, s.s("ctn.blockedMessage"));
                }
                for (LocalApiServer.User member : new ArrayList<>(s.users)) {
                    if (ctn.equals(member.ctn)) {
                        String token = "ctn-" + UUID.randomUUID();
                        s.sessions.put(token, member);
                        return LocalApiServer.oldOk(LocalApiServer.map("joinyn", "Y", "ot_token", token));
                    }
                }
                return LocalApiServer.oldOk(LocalApiServer.map("joinyn", "N"));
            }
            default:
                return null;
        }
    }

    /** The phone number (x-ktoon-ctn) of this device's latest phone-number login request. */
    private static String ctn(LocalApiServer s, String device) {
        List<LocalApiServer.Recorded> requests = s.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            LocalApiServer.Recorded r = requests.get(i);
            if (r.path.equals("api/old/ctnLogin") && String.valueOf(device).equals(String.valueOf(r.header(LocalApiServer.DEVICE_HEADER)))) {
                return r.header(LocalApiServer.CTN_HEADER);
            }
        }
        return null;
    }
}
