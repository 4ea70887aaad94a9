// Stand-in for the Naver login SDK (com.navercorp.nid, not served by any registry): the profile
// fields the app reads.
package com.navercorp.nid.profile.data;

public class NidProfile {
    private String id;
    private String name;
    private String email;
    private String gender;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }
}
