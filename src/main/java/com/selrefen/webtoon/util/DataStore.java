/*
 * Holds data shared between screens in memory: the latest banner, display, latest-content and
 * popup-event responses with their check flags, a logo URL, a reopen URL, and numbered slots for
 * passing any object by id. Only the set of popup seqs hidden for today is persisted, as JSON in
 * SharedPreferences. It is loaded in the constructor and discarded once its keep time has passed.
 * popupListPop consumes the event list from the front, skipping hidden seqs.
 */
package com.selrefen.webtoon.util;

import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.model.BannerResponse;
import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.model.LatestContent;
import com.selrefen.webtoon.model.PopupListResponse;
import com.selrefen.webtoon.model.TodayDontShowEventUrl;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DataStore {
    private static final String PREF_KEY_DONT_SHOW_EVENT_LIST = "dontShowEventList";
    private ObjectMapper mapper;
    private SharedPreferences preferences;

    private BannerResponse bannerResponse;
    private DisplayResponse displayResponse;
    private LatestContent latestContent;
    private TodayDontShowEventUrl todayDontShowEventUrl;
    private List<PopupListResponse.Response.EventUrlList> eventUrlList;
    private String logoImageUrl;
    private int dataId = 0;
    private HashMap<Integer, Object> datas = new HashMap<>();
    private String reOpenPageUrl;

    public DataStore(SharedPreferences preferences,ObjectMapper mapper) {
        this.mapper = mapper;
        this.preferences = preferences;

        // Unreadable stored JSON is logged and treated as absent. Either way, a set past its keep
        // time is replaced by an empty one lasting until the end of today.
        String dontShowEventJson = preferences.getString(PREF_KEY_DONT_SHOW_EVENT_LIST, null);
        if (dontShowEventJson != null) {
            try {
                todayDontShowEventUrl = mapper.readValue(dontShowEventJson, TodayDontShowEventUrl.class);
            } catch (IOException e) {
                SystemUtil.printException(e);
            }
        }

        long current = System.currentTimeMillis();
        if (todayDontShowEventUrl == null || todayDontShowEventUrl.getKeepTime() < current) {
            todayDontShowEventUrl = new TodayDontShowEventUrl(toDayLastTime());
        }
    }

    /**
     * Only hour, minute and second are set, so milliseconds carry over from now: at 14:05:12.345
     * this gives 23:59:59.345 today in the device's zone.
     */
    private long toDayLastTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.SECOND,59);
        cal.set(Calendar.MINUTE,59);
        cal.set(Calendar.HOUR_OF_DAY,23);
        Date keepTime = cal.getTime();
        return keepTime.getTime() ;
    }

    private String getPopupEvent() {
        if (eventUrlList == null || eventUrlList.isEmpty()) {
            return null;
        }

        PopupListResponse.Response.EventUrlList eventUrl = this.eventUrlList.remove(0);

        if (isDontShowEventUrl(eventUrl.getPopupseq(), eventUrl.getUrl())) {
            return getPopupEvent();
        }

        return eventUrl.getUrl();
    }


    /**
     * Removes entries from the front of the list given to setEventUrlList until one is not hidden,
     * and returns that entry's URL; it returns null once the list is empty. With seqs 3 and 7
     * where 3 is hidden, one call removes both and returns the URL of 7. The list must allow
     * removal.
     */
    public String popupListPop(){
        if (eventUrlList == null || eventUrlList.isEmpty()) {
            return null;
        }

        PopupListResponse.Response.EventUrlList eventUrl = this.eventUrlList.remove(0);

        if (isDontShowEventUrl(eventUrl.getPopupseq(), eventUrl.getUrl())) {
            return popupListPop();
        }

        return eventUrl.getUrl();
    }
    /**
     * Ids start at 1 and count up; each call stores under a new id, even for the same object.
     */
    public int setData(Object data) {
        dataId++;
        datas.put(dataId, data);
        return dataId;
    }

    /**
     * Unchecked cast: the requested type is not verified here, so a mismatch fails at the caller's
     * assignment. Unknown ids give null.
     */
    public <T> T getData(int id) {
        if (datas.containsKey(id)) {
            return (T) datas.get(id);
        }
        return null;
    }

    /**
     * When the last entry goes, the counter is set to 1, so the next setData returns 2.
     */
    public void removeData(int id) {
        if (datas.containsKey(id)) {
            datas.remove(id);
        }
        if (datas.isEmpty()) {
            dataId = 1;
        }
    }


    public BannerResponse getBannerResponse() {
        return bannerResponse;
    }

    public DisplayResponse getDisplayResponse() {
        return displayResponse;
    }

    public LatestContent getLatestContent() {
        return latestContent;
    }

    public List<PopupListResponse.Response.EventUrlList> getEventUrlList() {
        return eventUrlList;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public boolean isBannerResponseCheck() {
        return bannerResponseCheck;
    }

    public boolean isDisplayResponseCheck() {
        return displayResponseCheck;
    }

    public boolean isLatestContentCheck() {
        return latestContentCheck;
    }

    public boolean isEventUrlListCheck() {
        return eventUrlListCheck;
    }

    public void setBannerResponse(BannerResponse bannerResponse) {
        this.bannerResponse = bannerResponse;
    }

    public void setDisplayResponse(DisplayResponse displayResponse) {
        this.displayResponse = displayResponse;
    }

    public void setLatestContent(LatestContent latestContent) {
        this.latestContent = latestContent;
    }

    /**
     * Only the seq decides; eventUrl is not consulted. This relies on the constructor having set
     * todayDontShowEventUrl.
     */
    public boolean isDontShowEventUrl(int seq, String eventUrl) {
        return todayDontShowEventUrl.hasEventSeq(seq);
    }

    /**
     * A set whose keep time has passed is replaced first, so seqs hidden on an earlier day are
     * dropped. apply writes asynchronously, and if serialising fails the seq is still hidden in
     * memory for this run.
     */
    public void addDontShowEventUrl(int seq) {
        long current = System.currentTimeMillis();
        if (todayDontShowEventUrl == null || todayDontShowEventUrl.getKeepTime() < current) {
            todayDontShowEventUrl = new TodayDontShowEventUrl(toDayLastTime());
        }
        todayDontShowEventUrl.addEventSeq(seq);
        try {
            String json = mapper.writeValueAsString(todayDontShowEventUrl);
            preferences.edit().putString(PREF_KEY_DONT_SHOW_EVENT_LIST, json).apply();
        } catch (JsonProcessingException e) {
            SystemUtil.printException(e);
        }

    }

    /**
     * Stored by reference, so popupListPop removes entries from the caller's own list.
     */
    public void setEventUrlList(List<PopupListResponse.Response.EventUrlList> eventUrlList) {
        this.eventUrlList = eventUrlList;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public void setBannerResponseCheck(boolean bannerResponseCheck) {
        this.bannerResponseCheck = bannerResponseCheck;
    }

    public void setDisplayResponseCheck(boolean displayResponseCheck) {
        this.displayResponseCheck = displayResponseCheck;
    }

    public void setLatestContentCheck(boolean latestContentCheck) {
        this.latestContentCheck = latestContentCheck;
    }

    public void setEventUrlListCheck(boolean eventUrlListCheck) {
        this.eventUrlListCheck = eventUrlListCheck;
    }

    public String getReOpenPageUrl() {
        return reOpenPageUrl;
    }

    public void setReOpenPageUrl(String reOpenPageUrl) {
        this.reOpenPageUrl = reOpenPageUrl;
    }

    /**
     * Set and read only through their accessors; each starts false.
     */
    private boolean bannerResponseCheck;
    private boolean displayResponseCheck;
    private boolean latestContentCheck;
    private boolean eventUrlListCheck;
}
