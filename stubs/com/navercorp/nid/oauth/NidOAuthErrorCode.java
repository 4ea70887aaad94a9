// Stand-in for the Naver login SDK (com.navercorp.nid, not served by any registry): the last
// error code the stand-in SDK reports.
package com.navercorp.nid.oauth;

public enum NidOAuthErrorCode {
    NOT_AVAILABLE("not_available");

    private final String code;

    NidOAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
