// Stand-in for the Naver login SDK (com.navercorp.nid, not served by any registry): the profile
// call reports failure, as no Naver service can be had.
package com.navercorp.nid.oauth;

import com.navercorp.nid.profile.NidProfileCallback;
import com.navercorp.nid.profile.data.NidProfileResponse;

public class NidOAuthLogin {
    public void callProfileApi(NidProfileCallback<NidProfileResponse> callback) {
        callback.onFailure(-1, "Naver login is not available");
    }
}
