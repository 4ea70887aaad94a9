/*
 * Describes the device as seven strings, serialized under the JSON keys named on each field.
 * Lombok's @Getter and @Setter generate the accessors, while the builder is written out by hand.
 * Callers start with builder(), chain any of the seven setters in any order, then call build(),
 * which passes the collected values to the package-private constructor. A setter left uncalled
 * leaves its field null.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceInfo {

    @JsonProperty("model")
    private String model; // 디바이스 모델명

    @JsonProperty("platform")
    private String platform; // 클라이언트 Platform 정보

    @JsonProperty("uuid")
    private String uuid; // uuid

    @JsonProperty("imei")
    private String imei; // imei

    @JsonProperty("ctn")
    private String ctn; // ctn

    @JsonProperty("iccid")
    private String iccid; // iccid

    @JsonProperty("imsi")
    private String imsi; // imsi

    /**
     * Package-private, so code outside this package must go through builder(). The argument order
     * is model, platform, uuid, imei, ctn, iccid, imsi, which differs from the builder's
     * alphabetical field order.
     */
    DeviceInfo(String model, String platform, String uuid, String imei, String ctn, String iccid, String imsi) {
        this.model = model;
        this.platform = platform;
        this.uuid = uuid;
        this.imei = imei;
        this.ctn = ctn;
        this.iccid = iccid;
        this.imsi = imsi;
    }

    public static DeviceInfoBuilder builder() {
        return new DeviceInfoBuilder();
    }

    public static class DeviceInfoBuilder {
        private String ctn;
        private String iccid;
        private String imei;
        private String imsi;
        private String model;
        private String platform;
        private String uuid;

        DeviceInfoBuilder() {}

        public DeviceInfoBuilder model(String model) {
            this.model = model;
            return this;
        }

        public DeviceInfoBuilder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public DeviceInfoBuilder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public DeviceInfoBuilder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public DeviceInfoBuilder ctn(String ctn) {
            this.ctn = ctn;
            return this;
        }

        public DeviceInfoBuilder iccid(String iccid) {
            this.iccid = iccid;
            return this;
        }

        public DeviceInfoBuilder imsi(String imsi) {
            this.imsi = imsi;
            return this;
        }

        /**
         * Each build() makes a new DeviceInfo from the builder's current values, so one builder
         * can be reused and later setter calls do not change objects already built.
         */
        public DeviceInfo build() {
            return new DeviceInfo(model, platform, uuid, imei, ctn, iccid, imsi);
        }

        @Override
        public String toString() {
            return "com.selrefen.ktoon.model.javainterface.DeviceInfo.DeviceInfoBuilder(model=" + model + ", platform="
                    + platform + ", uuid=" + uuid + ", imei=" + imei + ", ctn=" + ctn + ", iccid=" + iccid + ", imsi="
                    + imsi + ")";
        }
    }
}
