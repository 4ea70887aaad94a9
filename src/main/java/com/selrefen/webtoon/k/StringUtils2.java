package com.selrefen.webtoon.k;

/**
 * The name gcm/GcmIntentService imports the older string helpers by: util.StringUtils2 itself
 * (safeString gives "" for null).
 */
public class StringUtils2 extends com.selrefen.webtoon.util.StringUtils2 {
}
