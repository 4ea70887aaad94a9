package com.selrefen.webtoon.network;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selrefen.webtoon.util.SystemUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cookies are kept per host in memory and mirrored in SharedPreferences. One entry per host holds
 * the comma-joined cookie tokens. One entry per token, keyed by the prefix plus the token, holds
 * the hex-encoded serialized cookie.
 */
public class PersistentCookieStore implements CookieStore {

    private final static String LOG_TAG = "PersistentCookieStore";

    private SystemUtil mSystemUtil;

    // The in memory cookie store - just a HashMap
    private final HashMap<String, ConcurrentHashMap<String, HttpCookie>> mCookieMap;

    // The cookie preferences (persistent storage) used by this cookie manager
    private final SharedPreferences mCookiePreferences;

    private final static String COOKIE_PREFERENCES = "CookiePrefsFileOkHttp";
    private final static String COOKIE_NAME_PREFIX = "cookie_okhttp_";
    private final static String DEFAULT_COOKIE_USERKEY = "userkey";

    public PersistentCookieStore(SharedPreferences sharedPrefs, SystemUtil systemUtil) {
        mCookiePreferences = sharedPrefs;
        mSystemUtil = systemUtil;

        // Initialize the cookie map
        mCookieMap = new HashMap<>();
        // Get all the stored cookie preferences
        Map<String, ?> prefsMap = mCookiePreferences.getAll();

        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            // Entries whose value is not a cookie hold the comma-separated cookie names of a host
            if (entry.getValue() != null && !((String) entry.getValue()).startsWith(COOKIE_NAME_PREFIX)) {
                String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");

                // Names with no stored value, or whose value fails to decode, are dropped, so a
                // host may end up with no map entry.
                initCookie(entry.getKey(), cookieNames);
            }
        }

        // Runs after loading, so the device id cookie replaces any stored cookie with the same
        // token.
        initialize();
    }

    /**
     * A cookie that fails to decode is skipped, and no host map is created for it.
     */
    private void putCookie(String url, String cookieName, String encodedCookie) {
        HttpCookie cookie = decodeCookie(encodedCookie);
        if (cookie != null) {
            if (!mCookieMap.containsKey(url)) {
                mCookieMap.put(url, new ConcurrentHashMap<String, HttpCookie>());
            }
            mCookieMap.get(url).put(cookieName, cookie);
        }
    }

    private void initCookie(String url, String[] cookieNames) {
        for (String name : cookieNames) {
            // Skip names without a stored cookie
            String encodedCookie = mCookiePreferences.getString(COOKIE_NAME_PREFIX + name, null);
            if (encodedCookie != null) {
                putCookie(url, name, encodedCookie);
            }
        }
    }

    // Always keeps a cookie carrying the device id for the API host
    private void initialize() {
        try {
            // This cookie has no domain, so its token is "userkey" + null, that is "userkeynull".
            // Adding it again replaces it instead of duplicating it.
            this.add(new URI("https://v2.comics.example/"),
                    new HttpCookie(DEFAULT_COOKIE_USERKEY, mSystemUtil.getDeviceId()));
        } catch (URISyntaxException e) {
            SystemUtil.printException(e);
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        // The token is the cookie name plus its domain, so same-named cookies from different
        // domains do not collide.
        String cookieName = getCookieToken(cookie);

        // Save cookie into local store, or remove if expired
        if (!cookie.hasExpired()) {
            if (!mCookieMap.containsKey(getSafeUrlHost(uri))) {
                mCookieMap.put(getSafeUrlHost(uri), new ConcurrentHashMap<String, HttpCookie>());
            }
            mCookieMap.get(getSafeUrlHost(uri)).put(cookieName, cookie);
        } else {
            if (mCookieMap.containsKey(getSafeUrlHost(uri))) {
                mCookieMap.get(getSafeUrlHost(uri)).remove(cookieName);
            }
        }

        // Save cookie into persistent store
        SharedPreferences.Editor prefsWriter = mCookiePreferences.edit();

        // The host's name list is rewritten in full from memory, so it matches the map after both
        // adds and removals.
        if (mCookieMap.get(getSafeUrlHost(uri)) != null && mCookieMap.get(getSafeUrlHost(uri)).keySet() != null) {
            prefsWriter.putString(getSafeUrlHost(uri), TextUtils.join(",", mCookieMap.get(getSafeUrlHost(uri)).keySet()));
        }

        prefsWriter.putString(COOKIE_NAME_PREFIX + cookieName, encodeCookie(new SerializableHttpCookie(cookie)));
        // apply() persists asynchronously. The in-memory map is already updated, so reads see the
        // change at once.
        prefsWriter.apply();
    }

    private String getCookieToken(HttpCookie cookie) {
        // Name "sid" with domain ".a.com" gives "sid.a.com". A null domain gives "sidnull".
        return cookie.getName() + cookie.getDomain();
    }

    /**
     * Get a safe way to get a URL's HOST, even if it is malformed.
     *
     * @param url The {@link java.net.URI} to get the HOST name.
     * @return A {@link String} with the HOST name.
     */
    private String getSafeUrlHost(URI url) {
        String urlSafeHost = url.getHost();
        if (urlSafeHost == null) {
            String urlStr = url.toString();
            int i, j, k;

            i = urlStr.indexOf("://");
            j = i > 0 ? i + 3 : 0;

            k = urlStr.indexOf(':', j);
            if (k == -1) {
                k = urlStr.indexOf('/', j);
            }
            if (k == -1) {
                urlSafeHost = urlStr.substring(j);
            } else {
                urlSafeHost = urlStr.substring(j, k);
            }
        }
        return urlSafeHost;
    }

    /**
     * Get cookies based on context
     *
     * @param url URI for context
     * @return List of cookies
     */
    @Override
    public List<HttpCookie> get(URI url) {
        // Lookup is by exact host only, with no domain or path matching. The caller gets a new
        // list each time.
        ArrayList<HttpCookie> cookies = new ArrayList<>();

        if (mCookieMap.containsKey(getSafeUrlHost(url))) {
            // Get the cookies in the hashmap for this URL
            cookies.addAll(mCookieMap.get(getSafeUrlHost(url)).values());
        }

        return cookies;
    }

    @Override
    public boolean removeAll(){
        SharedPreferences.Editor prefsWriter = mCookiePreferences.edit();
        // clear() removes every key in this preferences file, not only cookie entries.
        prefsWriter.clear();
        prefsWriter.apply();
        mCookieMap.clear();

        // The device id cookie is re-added, so the store is never left empty. The method always
        // returns true.
        initialize();
        return true;
    }

    /**
     * Removes a cookie associated with a specific URL.
     * @param url The URL associated with the cookie to be removed.
     * @param cookie The {@link java.net.HttpCookie} to be removed.
     * @return true If the cookie was removed, false if no cookie was removed.
     */
    @Override
    public boolean remove(URI url, HttpCookie cookie) {
        String cookieName = getCookieToken(cookie);
        boolean cookieRemoved = false;

        // Remove the cookie from the local HashMap
        if (mCookieMap.containsKey(getSafeUrlHost(url)) && mCookieMap.get(getSafeUrlHost(url)).containsKey(cookieName)) {
            mCookieMap.get(getSafeUrlHost(url)).remove(cookieName);

            SharedPreferences.Editor prefsWriter = mCookiePreferences.edit();

            // And remove the cookie from the preferences
            if (mCookiePreferences.contains(COOKIE_NAME_PREFIX + cookieName)) {
                prefsWriter.remove(COOKIE_NAME_PREFIX + cookieName);
            }

            // When the last cookie of a host goes, this stores an empty string, which loads back
            // as no cookies.
            prefsWriter.putString(getSafeUrlHost(url), TextUtils.join(",", mCookieMap.get(getSafeUrlHost(url)).keySet()));
            prefsWriter.apply();
            cookieRemoved = true;
        }

        return cookieRemoved;
    }

    /**
     * Returns all of the cookies stored by the current cookie store.
     * @return List of {@link java.net.HttpCookie} objects.
     */
    @Override
    public List<HttpCookie> getCookies() {
        ArrayList<HttpCookie> cookies = new ArrayList<>();

        // Get all the cookies from all the URLs
        for (Map.Entry<String, ConcurrentHashMap<String, HttpCookie>> entry: mCookieMap.entrySet()) {
            cookies.addAll(entry.getValue().values());
        }

        return cookies;
    }

    /**
     * Get a list of {@link java.net.URI} objects associated with all the stored cookies.
     * @return List of {@link java.net.URI}
     */
    @Override
    public List<URI> getURIs() {
        ArrayList<URI> uris = new ArrayList<>();

        // Keys are bare hosts, so the resulting URIs carry no scheme. Keys that are not valid URIs
        // are logged and skipped.
        for (String urlKey : mCookieMap.keySet()) {
            try {
                URI uri = new URI(urlKey);
                uris.add(uri);
            } catch (URISyntaxException e) {
                SystemUtil.printException(e);
            }
        }

        return uris;
    }

    // Serializes the cookie into an upper-case hex string
    private String encodeCookie(SerializableHttpCookie cookie) {
        if (cookie == null) {
            return null;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            SystemUtil.printException(e);
            return null;
        }

        // Each byte becomes two hex digits, so the string is twice the serialized length.
        return byteArrayToHexString(os.toByteArray());
    }

    // Restores a cookie from its hex string form
    private HttpCookie decodeCookie(String cookieStr) {
        // Expects an even-length hex string as written by byteArrayToHexString. An odd length
        // reads past the end at charAt(i + 1).
        byte[] bytes = hexStringToByteArray(cookieStr);
        ByteArrayInputStream byteArrayInputStream =
                new ByteArrayInputStream(bytes);
        HttpCookie cookie = null;

        try {
            ObjectInputStream input = new ObjectInputStream(byteArrayInputStream);
            // IO and missing-class failures return null. A stored object of another class throws
            // ClassCastException, which is not caught here.
            cookie = ((SerializableHttpCookie)input.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException e) {
            SystemUtil.printException(e);
        }

        return cookie;
    }

    private String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (byte element : bytes) {
            // The mask turns byte -1 into 255, "ff". Values under 16 are zero-padded, so 10 gives
            // "0a".
            int v = element & 0xff;

            if (v < 16) {
                sb.append('0');
            }

            sb.append(Integer.toHexString(v));
        }

        // Upper case is safe because Character.digit reads both cases when decoding.
        return sb.toString().toUpperCase(Locale.US);
    }

    private byte[] hexStringToByteArray(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            // The pair "0A" gives (0 << 4) + 10 = 10.
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }

        return data;
    }
}
