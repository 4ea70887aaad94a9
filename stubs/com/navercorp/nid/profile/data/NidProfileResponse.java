// Stand-in for the Naver login SDK (com.navercorp.nid, not served by any registry): profile call
// response.
package com.navercorp.nid.profile.data;

public class NidProfileResponse {
    private NidProfile profile;

    /** Null when the response holds no profile. */
    public NidProfile getProfile() {
        return profile;
    }
}
