// Stand-in for the OneStore IAP plugin (com.skplanet.dodo, not served by any registry): payment
// response (never produced by the stand-in plugin).
package com.skplanet.dodo.pdu;

public class Response {
    public Result result;

    public static class Result {
        public String code;
        public String message;
        public String txid;
        public String receipt;
    }
}
