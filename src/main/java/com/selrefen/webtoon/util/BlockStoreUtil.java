/*
 * Saves the login state to Google Play services Block Store and restores it from there.
 * store(LoginUtil) turns a SetLoginToken into JSON with Jackson and passes it to store(String),
 * which writes the bytes without cloud backup. retrieve reads the bytes back asynchronously and
 * hands the text to setLoginToken. setLoginToken parses the text, copies its fields into the
 * injected LoginUtil and adds a user_token cookie to the java.net CookieStore. It then copies
 * every cookie in that store into the WebView CookieManager. Failures at each step are logged and
 * otherwise dropped.
 */
package com.selrefen.webtoon.util;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.selrefen.webtoon.model.javainterface.SetLoginToken;

import java.io.UnsupportedEncodingException;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

public class BlockStoreUtil {
    public static final String TAG = BlockStoreUtil.class.getSimpleName();

    private Context mContext;
    private CookieStore cookieStore;
    private ObjectMapper objectMapper;
    private LoginUtil loginUtil;

    public BlockStoreUtil(Context context, CookieStore cookieStore, ObjectMapper objectMapper, LoginUtil loginUtil) {
        this.mContext = context;
        this.cookieStore = cookieStore;
        this.objectMapper = objectMapper;
        this.loginUtil = loginUtil;
    }

    /**
     * block store에 값을 저장하는 함수
     * @param text 저장할 값
     */
    public void store(final String text) {
        Log.d(TAG, "setLoginToken:store");

        // A null token from a failed JSON conversion in store(LoginUtil) stops here, so nothing is
        // written in that case.
        if (text == null || text.isEmpty()) {
            return;
        }

                // The write is asynchronous, and its listeners run later. text.getBytes() uses the
                // platform default charset, as does new String(bytes) in retrieve, so the round
                // trip matches on one device.
                Blockstore.getClient(mContext).storeBytes(
                        new StoreBytesData.Builder()
                                .setBytes(text.getBytes())
                                .setShouldBackupToCloud(false)
                                .build())
                        .addOnSuccessListener(new OnSuccessListener<Integer>() {
                            @Override
                            public void onSuccess(Integer value) {
                                Log.d(TAG, "Stored: " + value + " bytes");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                Log.e(TAG, "Failed to store bytes", exception);
                            }
                        });
    }

    /**
     * LoginUtil 의 값을 json 형태로 block store에 저장.
     * @param loginUtil
     */
    public void store(LoginUtil loginUtil) {
        // The parameter shadows the loginUtil field, so the argument is what gets serialized, not
        // the injected instance.
        SetLoginToken info = new SetLoginToken(loginUtil);
        String token = null;
        try {
            token = objectMapper.writeValueAsString(info);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            Log.e(TAG, "Failed to convert json string", e);
        }
        store(token);
    }

    /**
     * Retrieve LoginToken from BlockStore
     */
    public void retrieve() {
        Blockstore.getClient(mContext).retrieveBytes()
                .addOnSuccessListener(new OnSuccessListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        String key = new String(bytes);
                        Log.d(TAG, "Retrieved login token");

                        setLoginToken(key);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "Failed to retrieve bytes", e);
                    }
                });
    }

    /**
     * BlockStore 에 저장되어있는 token 값을 로그인 정보로 세팅.
     * @param token
     */
    public void setLoginToken(String token) {

        Log.d(TAG, "setLoginToken");
                try {
                    // Null, empty or whitespace-only tokens are ignored without changing any login
                    // state.
                    if (StringUtils.isNotBlank(token)) {
                        // store(LoginUtil) writes raw JSON, parsed as stored; the bridge's
                        // setLoginToken stores the page's URL-encoded text, decoded first.
                        SetLoginToken loginToken = objectMapper.readValue(token.startsWith("{") ? token : decode(token), SetLoginToken.class);
                        Log.d(TAG, "parseToken: " + loginToken);
                        if (loginToken != null) {
                            // Fields are copied only after parsing succeeds, so a parse error
                            // leaves LoginUtil as it was.
                            loginUtil.setLoginToken(loginToken.isAutoLogin(), loginToken.getLoginAuthKey());
                            loginUtil.setUserSeq(loginToken.getUserSeq());
                            loginUtil.setFirstLoginURL(loginToken.getFirstLoginUrl());
                            loginUtil.setLoginEventURL(loginToken.getLoginEventUrl());
                            loginUtil.setPresentUrl(loginToken.getPresentUrl());
                            loginUtil.setMediapackUrl(loginToken.getMediaPackUrl());
                            // The boolean is stored as an int flag: true becomes 1 and false
                            // becomes 0.
                            loginUtil.setCtnReg(loginToken.isCtnReg() ? 1 : 0);
                            loginUtil.setMediaPackUser(loginToken.isMediaPackUser());

                            URL url = new URL("https://v2.webcomic.example/");
                            cookieStore.add(url.toURI(), new HttpCookie("user_token", loginToken.getLoginAuthKey()));
                            // getCookies returns every cookie in the store, not just the one added
                            // above. Each one is written to the WebView domain below as a bare
                            // name=value pair, so attributes such as path or expiry are not
                            // carried over.
                            List<HttpCookie> listCookies = cookieStore.getCookies();
                            if( listCookies != null && !listCookies.isEmpty() ){
                                CookieManager cookieManager = CookieManager.getInstance();
                                for(HttpCookie cookie : listCookies){
                                    String cooKie = cookie.getName() + "=" + cookie.getValue();
                                    Log.d(TAG, "cookie: " + cookie.getName());
                                    cookieManager.setCookie(".webcomic.example", cooKie);
                                }
                            }
                            Log.d(TAG, "Success Login from Block store");
                        }
                    }
                } catch (JsonProcessingException | MalformedURLException | URISyntaxException e) {
                    e.printStackTrace();
                }
    }

    /**
     * Example: %7B%22a%22%3A1%7D decodes to {"a":1}, and + becomes a space. It would return null
     * only if UTF-8 were unsupported, and Java requires every platform to support it.
     */
    private String decode(String token){
        String decoded = null;
        try {
            decoded = URLDecoder.decode(token, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Failed to urkDecode", e);
        }
        return decoded;
    }
}
