/*
 * Mutable holder of nineteen String values, among them title, contents, notifmsg, imageurl,
 * linkurl and the landing fields, each with its own getter and setter. It implements Serializable,
 * so Java serialization can write out a whole instance and rebuild it.
 */
package com.selrefen.webtoon.api.domain;

import java.io.Serializable;

public class PushDomain implements Serializable
{
	/**
	 * Every field is a String, and String is serializable, so serialization needs no custom
	 * handling here; a field left unset is written and restored as null.
	 */
	private String adultyn			,contents			,eventseq
	,hqyn							,imageurl			,landingfg
	,landingtarget					,linkurl			,newyn
	,noticeseq						,notifmsg			,pushfg
	,servicefg						,timesseq			,timetitle
	,title							,toonfg				,webtoonseq
	,yoyozineseq;

	public String getAdultyn()
	{
		return adultyn;
	}

	public String getContents()
	{
		return contents;
	}

	public String getEventseq()
	{
		return eventseq;
	}

	public String getHqyn()
	{
		return hqyn;
	}

	public String getImageurl()
	{
		return imageurl;
	}

	public String getLandingfg()
	{
		return landingfg;
	}

	public String getLandingtarget()
	{
		return landingtarget;
	}

	public String getLinkurl()
	{
		return linkurl;
	}

	public String getNewyn()
	{
		return newyn;
	}

	public String getNoticeseq()
	{
		return noticeseq;
	}

	public String getNotifmsg()
	{
		return notifmsg;
	}

	public String getPushfg()
	{
		return pushfg;
	}

	public String getServicefg()
	{
		return servicefg;
	}

	public String getTimesseq()
	{
		return timesseq;
	}

	public String getTimetitle()
	{
		return timetitle;
	}

	public String getTitle()
	{
		return title;
	}

	public String getToonfg()
	{
		return toonfg;
	}

	public String getWebtoonseq()
	{
		return webtoonseq;
	}

	public String getYoyozineseq()
	{
		return yoyozineseq;
	}

	public void setAdultyn(String adultyn)
	{
		this.adultyn = adultyn;
	}

	public void setContents(String contents)
	{
		this.contents = contents;
	}

	public void setEventseq(String eventseq)
	{
		this.eventseq = eventseq;
	}

	public void setHqyn(String hqyn)
	{
		this.hqyn = hqyn;
	}

	public void setImageurl(String imageurl)
	{
		this.imageurl = imageurl;
	}

	/**
	 * landingfg and landingtarget are set independently; nothing here ties one to the other or
	 * checks either value.
	 */
	public void setLandingfg(String landingfg)
	{
		this.landingfg = landingfg;
	}

	public void setLandingtarget(String landingtarget)
	{
		this.landingtarget = landingtarget;
	}

	public void setLinkurl(String linkurl)
	{
		this.linkurl = linkurl;
	}

	/**
	 * newyn, adultyn and hqyn accept any String; no check restricts them to a fixed set of values.
	 */
	public void setNewyn(String newyn)
	{
		this.newyn = newyn;
	}

	public void setNoticeseq(String noticeseq)
	{
		this.noticeseq = noticeseq;
	}

	public void setNotifmsg(String notifmsg)
	{
		this.notifmsg = notifmsg;
	}

	public void setPushfg(String pushfg)
	{
		this.pushfg = pushfg;
	}

	public void setServicefg(String servicefg)
	{
		this.servicefg = servicefg;
	}

	public void setTimesseq(String timesseq)
	{
		this.timesseq = timesseq;
	}

	public void setTimetitle(String timetitle)
	{
		this.timetitle = timetitle;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setToonfg(String toonfg)
	{
		this.toonfg = toonfg;
	}

	/**
	 * webtoonseq, timesseq, eventseq, noticeseq and yoyozineseq are all separate Strings; setting
	 * one never clears the others.
	 */
	public void setWebtoonseq(String webtoonseq)
	{
		this.webtoonseq = webtoonseq;
	}

	public void setYoyozineseq(String yoyozineseq)
	{
		this.yoyozineseq = yoyozineseq;
	}
}
