/*
 * Carries four push-setting flags and a push token, mapped to the JSON keys named in the
 * annotations.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PushInfoBody {

    @JsonProperty("isPush")
    private boolean isPush;

    @JsonProperty("isMarketingPush")
    private boolean isMarketingPush;

    @JsonProperty("isAdUseTermsPush")
    private boolean isAdUseTermsPush;

    @JsonProperty("isNightlyPush")
    private boolean isNightlyPush;

    @JsonProperty("pushToken")
    private String pushToken;

    /**
     * The parameters come in the order isPush, isAdUseTermsPush, isMarketingPush, isNightlyPush,
     * which differs from the field order. Callers must pass the ad-terms flag second and the
     * marketing flag third.
     */
    public PushInfoBody(boolean isPush, boolean isAdUseTermsPush, boolean isMarketingPush, boolean isNightlyPush, String pushToken) {
        this.isPush = isPush;
        this.isMarketingPush = isMarketingPush;
        this.isAdUseTermsPush = isAdUseTermsPush;
        this.isNightlyPush = isNightlyPush;
        this.pushToken = pushToken;
    }
}
