package com.selrefen.webtoon.social.model;

import com.navercorp.nid.profile.data.NidProfile;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Profile returned by a social sign-in. Every declared field becomes a query parameter of the
 * callback URL (WebViewUtil.toQueryString), so a field left null is not sent.
 */
public class SocialUserProfile implements Serializable {
    private String id;
    private String name;
    private String email;
    private String gender;

    /**
     * From the Facebook Graph "me" response (fields id,name,email,gender). A null object or a
     * missing key leaves the field null.
     */
    public SocialUserProfile(JSONObject object) {
        if (object != null) {
            this.id = optString(object, "id");
            this.name = optString(object, "name");
            this.email = optString(object, "email");
            this.gender = optString(object, "gender");
        }
    }

    /**
     * From the Naver profile; a null profile leaves every field null.
     */
    public SocialUserProfile(NidProfile profile) {
        if (profile != null) {
            this.id = profile.getId();
            this.name = profile.getName();
            this.email = profile.getEmail();
            this.gender = profile.getGender();
        }
    }

    private static String optString(JSONObject object, String key) {
        return object.isNull(key) ? null : object.optString(key);
    }

    @Override
    public String toString() {
        return "SocialUserProfile{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", gender='" + gender + '\'' +
                '}';
    }
}
