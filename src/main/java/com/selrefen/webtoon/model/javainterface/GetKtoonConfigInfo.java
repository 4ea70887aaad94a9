/*
 * Holds five settings strings, written as JSON under snake_case keys that match the field names.
 * Lombok's @Data generates getters, setters, equals and hashCode, while the constructor, builder
 * and toString are written by hand. builder() returns a GetKtoonConfigInfoBuilder whose setters
 * can be chained in any order, and build() hands all five values to the constructor.
 * JavascriptResult carries one instance under configinfo, and SetKtoonConfigInfo shares two of
 * these keys, allow_network and auto_sync_reading.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class GetKtoonConfigInfo {
    @JsonProperty("allow_network")
    private String allow_network;  //3G/4G/에서 콘텐츠 조회 허용(Y/N)

    @JsonProperty("auto_sync_reading")
    private String auto_sync_reading;

    @JsonProperty("allow_marketing")
    private String allow_marketing; // 마케팅 수신 동의(Y/N)

    @JsonProperty("allow_nightnoti")
    private String allow_nightnoti;

    @JsonProperty("version")
    private String version; // APP 버전

    GetKtoonConfigInfo(String allow_network, String auto_sync_reading, String allow_marketing, String allow_nightnoti,
            String version) {
        this.allow_network = allow_network;
        this.auto_sync_reading = auto_sync_reading;
        this.allow_marketing = allow_marketing;
        this.allow_nightnoti = allow_nightnoti;
        this.version = version;
    }

    public static GetKtoonConfigInfoBuilder builder() {
        return new GetKtoonConfigInfoBuilder();
    }

    /**
     * Hand-written, so Lombok keeps it instead of generating one; it reads each field through the
     * generated getters.
     */
    @Override
    public String toString() {
        return "com.selrefen.ktoon.model.javainterface.GetKtoonConfigInfo(allow_network=" + getAllow_network()
                + ", auto_sync_reading=" + getAuto_sync_reading() + ", allow_marketing=" + getAllow_marketing()
                + ", allow_nightnoti=" + getAllow_nightnoti() + ", version=" + getVersion() + ")";
    }

    public static class GetKtoonConfigInfoBuilder {
        private String allow_marketing;
        private String allow_network;
        private String allow_nightnoti;
        private String auto_sync_reading;
        private String version;

        GetKtoonConfigInfoBuilder() {}

        public GetKtoonConfigInfoBuilder allow_network(String allow_network) {
            this.allow_network = allow_network;
            return this;
        }

        public GetKtoonConfigInfoBuilder auto_sync_reading(String auto_sync_reading) {
            this.auto_sync_reading = auto_sync_reading;
            return this;
        }

        public GetKtoonConfigInfoBuilder allow_marketing(String allow_marketing) {
            this.allow_marketing = allow_marketing;
            return this;
        }

        public GetKtoonConfigInfoBuilder allow_nightnoti(String allow_nightnoti) {
            this.allow_nightnoti = allow_nightnoti;
            return this;
        }

        public GetKtoonConfigInfoBuilder version(String version) {
            this.version = version;
            return this;
        }

        /**
         * Fields the caller never set reach the constructor as null. The arguments must stay in
         * the constructor's order: allow_network, auto_sync_reading, allow_marketing,
         * allow_nightnoti, version.
         */
        public GetKtoonConfigInfo build() {
            return new GetKtoonConfigInfo(allow_network, auto_sync_reading, allow_marketing, allow_nightnoti, version);
        }

        @Override
        public String toString() {
            return "com.selrefen.ktoon.model.javainterface.GetKtoonConfigInfo.GetKtoonConfigInfoBuilder(allow_network="
                    + allow_network + ", auto_sync_reading=" + auto_sync_reading + ", allow_marketing="
                    + allow_marketing + ", allow_nightnoti=" + allow_nightnoti + ", version=" + version + ")";
        }
    }
}
