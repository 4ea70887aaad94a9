package com.selrefen.webtoon.model;

/**
 * Answer of getUserAlarms, which no screen calls; only code and message are read.
 */
public class UserAlarmsResponse extends CommonResponse {
}
