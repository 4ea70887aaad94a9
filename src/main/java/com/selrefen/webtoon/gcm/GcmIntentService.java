/*
 * Handles, on the IntentService worker thread, each intent the broadcast receiver forwards, and
 * sorts it by GCM message type. For ordinary messages it copies the extras into a PushDomain, and
 * pushfg decides which fields are filled. The result is logged. Unless the user is in junior mode
 * and the message is flagged adult, a ForegroundChecker then starts on a new thread and the stored
 * GCM state is set to 1. Each branch ends by releasing the wake lock that the receiver acquired.
 */
package com.selrefen.webtoon.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.api.domain.PushDomain;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.util.StringUtils2;

public class GcmIntentService extends IntentService
{
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID"; // Project No.
	public static int notificationId = 1;

    private final String tag = getClass().getSimpleName();
    PushDomain pushDomain;

	public GcmIntentService()
	{
		// The name given to the IntentService constructor only names its worker thread, and the
		// sender id constant is used as that name.
		super(SENDER_ID);
	}

    /**
     * Logs the flag the caller passes in, then runs a ForegroundChecker on a new thread; the
     * checker receives only this service as its context.
     */
    private void updateForegroundState(boolean isForeGround) {
        Logger.debug(tag, "isForeGround =  " + isForeGround);
        ForegroundChecker foregroundChecker = new ForegroundChecker(this);
        new Thread(foregroundChecker).start();
    }

	@Override
	protected void onHandleIntent(Intent intent)
	{
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);
		
		// An intent with no extras skips all handling and goes straight to releasing the wake
		// lock.
		if (!extras.isEmpty())
		{
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
			{
				Logger.debug(tag, "Send error: " + extras.toString());
			}
			else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
			{
				Logger.debug(tag, "Deleted messages on server: " + extras.toString());
			}
			else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
			{
                // pushfg decides which keys are read. "manual" reads the landing fields and newyn,
                // while "update" reads the episode, toon, adult, service and hqyn fields. Any
                // other value leaves the new PushDomain with no setter called.
                String pushfg = intent.getStringExtra("pushfg");
                pushDomain = new PushDomain();
				if ("manual".equals(pushfg))
				{
                    pushDomain.setPushfg(StringUtils2.safeString(pushfg));
                    pushDomain.setTitle(StringUtils2.safeString(intent.getStringExtra("title")));
                    pushDomain.setNotifmsg(StringUtils2.safeString(intent.getStringExtra("notifmsg")));
                    pushDomain.setContents(StringUtils2.safeString(intent.getStringExtra("contents")));
                    pushDomain.setImageurl(StringUtils2.safeString(intent.getStringExtra("imageurl")));
                    pushDomain.setLandingfg(StringUtils2.safeString(intent.getStringExtra("landingfg")));
                    pushDomain.setLandingtarget(StringUtils2.safeString(intent.getStringExtra("landingtarget")));
                    pushDomain.setNewyn(StringUtils2.safeString(intent.getStringExtra("newyn")));
				}
				else if ("update".equals(pushfg))
				{
                    pushDomain.setPushfg(StringUtils2.safeString(pushfg));
                    pushDomain.setTitle(StringUtils2.safeString(intent.getStringExtra("title")));
                    pushDomain.setNotifmsg(StringUtils2.safeString(intent.getStringExtra("notifmsg")));
                    pushDomain.setContents(StringUtils2.safeString(intent.getStringExtra("contents")));
                    pushDomain.setImageurl(StringUtils2.safeString(intent.getStringExtra("imageurl")));
                    pushDomain.setWebtoonseq(StringUtils2.safeString(intent.getStringExtra("webtoonseq")));
                    pushDomain.setTimesseq(StringUtils2.safeString(intent.getStringExtra("timesseq")));
                    pushDomain.setTimetitle(StringUtils2.safeString(intent.getStringExtra("timetitle")));
                    pushDomain.setToonfg(StringUtils2.safeString(intent.getStringExtra("toonfg")));
                    pushDomain.setAdultyn(StringUtils2.safeString(intent.getStringExtra("adultyn")));
                    pushDomain.setServicefg(StringUtils2.safeString(intent.getStringExtra("servicefg")));
                    pushDomain.setHqyn(StringUtils2.safeString(intent.getStringExtra("hqyn")));
				}

                if(pushDomain != null) {
                    Logger.info(tag, "****************************************");
                    Logger.info(tag, "pushfg = " + pushDomain.getPushfg());
                    Logger.info(tag, "title = " + pushDomain.getTitle());
                    Logger.info(tag, "notifmsg = " + pushDomain.getNotifmsg());
                    Logger.info(tag, "contents = " + pushDomain.getContents());
                    Logger.info(tag, "imageurl = " + pushDomain.getImageurl());
                    Logger.info(tag, "webtoonseq = " + pushDomain.getWebtoonseq());
                    Logger.info(tag, "timesseq = " + pushDomain.getTimesseq());
                    Logger.info(tag, "timestitle = " + pushDomain.getTimetitle());
                    Logger.info(tag, "landingfg = " + pushDomain.getLandingfg());
                    Logger.info(tag, "landingtarget = " + pushDomain.getLandingtarget());
                    Logger.info(tag, "toonfg = " + pushDomain.getToonfg());
                    Logger.info(tag, "adultyn = " + pushDomain.getAdultyn());
                    Logger.info(tag, "servicefg = " + pushDomain.getServicefg());
                    Logger.info(tag, "hqyn = " + pushDomain.getHqyn());
                    Logger.info(tag, "newyn = " + pushDomain.getNewyn());
                    Logger.info(tag, "****************************************");
                }
				
				// Example: mode "junior" with adultyn "Y" is only logged. Mode "junior" with
				// adultyn "N", or any other mode, goes on to the foreground check and the GCM
				// state update.
				if("junior".equals(AppPrefs.getUserMode(this))
						&& "Y".equals(pushDomain.getAdultyn())) {
					Logger.info(tag, "junior + adult = no push " + extras.toString());
				} else {
					updateForegroundState(AppPrefs.isForeground(this));
					// The value 1 is written only on the delivered path, after the checker thread
					// has been started.
					AppPrefs.setGcmState(this, 1);
					Logger.info(tag, "Received: " + extras.toString());
				}
			}
		}

		// Reached after every message type, including errors, deletions and suppressed messages,
		// so the wake lock taken by startWakefulService in the receiver is released.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
