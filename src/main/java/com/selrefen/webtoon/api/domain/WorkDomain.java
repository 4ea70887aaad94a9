/*
 * Holds one record of text values plus an ad view object, filled one property at a time through
 * setters and read back through matching getters. Every value except adview is a String, so
 * counts, flags, paths and dates arrive and leave as text, and any parsing is left to the code
 * that reads them. No method validates, converts or links one field to another: each setter only
 * replaces its own field, and each getter only returns it. The class is Serializable, so standard
 * Java serialization can write out an instance, adview included.
 */
package com.selrefen.webtoon.api.domain;

import com.elbelor.sdk.VPAdView;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Changing its fields
 * or non-private methods changes that value, and instances serialized before the change then fail
 * to read back. The implicit no-arg constructor leaves every field null until its setter runs.
 */
public class WorkDomain implements Serializable{
	/**
	 * Fields hold whatever text the setters received, null or empty strings included; nothing here
	 * trims, checks or defaults them.
	 */
	private String recenseq;
	private String webtoonseq;
	/**
	 * allcnt and cnt are numbers kept as text, so callers must parse them before doing arithmetic.
	 * Compared as strings they order by characters, not by value: "10".compareTo("9") is negative,
	 * so "10" sorts before "9".
	 */
	private String allcnt;
	private String cnt;
	private String webtoonnm;
	/**
	 * Authors, genres and illustrators each use three numbered slots, each a seq field paired with
	 * the nm field of the same number. Nothing ties a seq to its nm, so a caller filling one slot
	 * must set both to keep them in step, and an unused slot stays null.
	 */
	private String authorseq1;
	private String authornm1;
	private String authorseq2;
	private String authornm2;
	private String authorseq3;
	private String authornm3;
	private String genrenm1;
	private String genreseq1;
	private String genrenm2;
	private String genreseq2;
	private String genrenm3;
	private String genreseq3;
	private String illustauthorseq1;
	private String illustauthornm1;
	private String illustauthorseq2;
	private String illustauthornm2;
	private String illustauthorseq3;
	private String illustauthornm3;
	private String webtoondesc;
	private String agefg;
	private String prdterm;
	private String timesthumbpath;
	private String todaythumbpath;
	private String timesseq;
	private String timestitle;
	private String toonfg;
	/**
	 * The path and url fields are separate strings and none is derived from another, so setting
	 * thumbpath leaves newthumbpath, timesthumbpath and todaythumbpath unchanged.
	 */
	private String thumbpath;
	private String imagepath;
	private String serialfg;
	/**
	 * No code ties discountpercent to discountyn; each is set and read on its own, and
	 * discountpercent is text that must be parsed before use.
	 */
	private String discountyn;
	private String discountpercent;
	private String hqyn;
	private String endyn;
	private String endfg;
	private String freeyn;
	private String previewyn;
	private String defaultyn;
	private String cuttoonyn;
	private String listiconurl;
	private String servicefg;
	private String talkyn;
	private String cntmb;
	/**
	 * totalstickercnt and sumtotalstickercnt are two stored strings; setting one does not
	 * recompute the other.
	 */
	private String totalstickercnt;
	private String sumtotalstickercnt;
	/**
	 * Date values such as updatedt, sellenddt and startdt are unparsed text. Comparing them as
	 * strings follows time order only if every value uses the same fixed-width format.
	 */
	private String updatedt;
	/**
	 * There is one field per weekday, from sundayyn to saturdayyn, and each is set independently.
	 * A value covering several days needs each day's setter called.
	 */
	private String sundayyn;
	private String mondayyn;
	private String tuesdayyn;
	private String wednesdayyn;
	private String thursdayyn;
	private String fridayyn;
	private String saturdayyn;
	private String oniconurl;
	private String officonurl;
	private String newthumbpath;
	private String newimagepath;
	private String newyn;
	private String upyn;
	private String restyn;
	private String sellenddt;
	private String startdt;
	private String restcomment;
	private String yoyozineseq;
	private String sellyn;
	private String newtoon;
	/**
	 * This is the only non-String field. Because it is not transient, serializing this object also
	 * serializes the referenced view, so it must be null or Serializable when writeObject runs, or
	 * a NotSerializableException is thrown.
	 */
	private VPAdView adview;
	
	/**
	 * Returns the same reference that setAdview stored, not a copy, so changes made through it are
	 * visible to every holder of this object.
	 */
	public VPAdView getAdview() {
		return adview;
	}
	public void setAdview(VPAdView adview) {
		this.adview = adview;
	}
	public String getNewtoon() {
		return newtoon;
	}
	/**
	 * Getters return the stored reference unchanged, so a field that was never set reads as null
	 * rather than as an empty string.
	 */
	public String getRecenseq() {
		return recenseq;
	}
	public String getWebtoonseq() {
		return webtoonseq;
	}
	public String getAllcnt() {
		return allcnt;
	}
	public String getCnt() {
		return cnt;
	}
	public String getWebtoonnm() {
		return webtoonnm;
	}
	public String getAuthorseq1() {
		return authorseq1;
	}
	public String getAuthornm1() {
		return authornm1;
	}
	public String getAuthorseq2() {
		return authorseq2;
	}
	public String getAuthornm2() {
		return authornm2;
	}
	public String getAuthorseq3() {
		return authorseq3;
	}
	public String getAuthornm3() {
		return authornm3;
	}
	public String getGenrenm1() {
		return genrenm1;
	}
	public String getGenreseq1() {
		return genreseq1;
	}
	public String getGenrenm2() {
		return genrenm2;
	}
	public String getGenreseq2() {
		return genreseq2;
	}
	public String getGenrenm3() {
		return genrenm3;
	}
	public String getGenreseq3() {
		return genreseq3;
	}
	public String getIllustauthorseq1() {
		return illustauthorseq1;
	}
	public String getIllustauthornm1() {
		return illustauthornm1;
	}
	public String getIllustauthorseq2() {
		return illustauthorseq2;
	}
	public String getIllustauthornm2() {
		return illustauthornm2;
	}
	public String getIllustauthorseq3() {
		return illustauthorseq3;
	}
	public String getIllustauthornm3() {
		return illustauthornm3;
	}
	public String getWebtoondesc() {
		return webtoondesc;
	}
	public String getAgefg() {
		return agefg;
	}
	public String getPrdterm() {
		return prdterm;
	}
	public String getTimesthumbpath() {
		return timesthumbpath;
	}
	public String getTodaythumbpath() {
		return todaythumbpath;
	}
	public String getTimesseq() {
		return timesseq;
	}
	public String getTimestitle() {
		return timestitle;
	}
	public String getToonfg() {
		return toonfg;
	}
	public String getThumbpath() {
		return thumbpath;
	}
	public String getImagepath() {
		return imagepath;
	}
	public String getSerialfg() {
		return serialfg;
	}
	public String getDiscountyn() {
		return discountyn;
	}
	public String getDiscountpercent() {
		return discountpercent;
	}
	public String getHqyn() {
		return hqyn;
	}
	public String getEndyn() {
		return endyn;
	}
	public String getEndfg() {
		return endfg;
	}
	public String getFreeyn() {
		return freeyn;
	}
	public String getPreviewyn() {
		return previewyn;
	}
	public String getDefaultyn() {
		return defaultyn;
	}
	public String getCuttoonyn() {
		return cuttoonyn;
	}
	public String getListiconurl() {
		return listiconurl;
	}
	public String getServicefg() {
		return servicefg;
	}
	public String getTalkyn() {
		return talkyn;
	}
	public String getCntmb() {
		return cntmb;
	}
	public String getTotalstickercnt() {
		return totalstickercnt;
	}
	public String getSumtotalstickercnt() {
		return sumtotalstickercnt;
	}
	public String getUpdatedt() {
		return updatedt;
	}
	public String getSundayyn() {
		return sundayyn;
	}
	public String getMondayyn() {
		return mondayyn;
	}
	public String getTuesdayyn() {
		return tuesdayyn;
	}
	public String getWednesdayyn() {
		return wednesdayyn;
	}
	public String getThursdayyn() {
		return thursdayyn;
	}
	public String getFridayyn() {
		return fridayyn;
	}
	public String getSaturdayyn() {
		return saturdayyn;
	}
	public String getOniconurl() {
		return oniconurl;
	}
	public String getOfficonurl() {
		return officonurl;
	}
	public String getNewthumbpath() {
		return newthumbpath;
	}
	public String getNewimagepath() {
		return newimagepath;
	}
	public String getNewyn() {
		return newyn;
	}
	public String getUpyn() {
		return upyn;
	}
	public String getRestyn() {
		return restyn;
	}
	public String getSellenddt() {
		return sellenddt;
	}
	public String getStartdt() {
		return startdt;
	}
	public String getRestcomment() {
		return restcomment;
	}
	public String getYoyozineseq() {
		return yoyozineseq;
	}
	public String getSellyn() {
		return sellyn;
	}
	/**
	 * Setters store the argument as given, null included. They can be called in any order or
	 * repeatedly, and the last call for a field wins.
	 */
	public void setRecenseq(String recenseq) {
		this.recenseq = recenseq;
	}
	public void setWebtoonseq(String webtoonseq) {
		this.webtoonseq = webtoonseq;
	}
	public void setAllcnt(String allcnt) {
		this.allcnt = allcnt;
	}
	public void setCnt(String cnt) {
		this.cnt = cnt;
	}
	public void setWebtoonnm(String webtoonnm) {
		this.webtoonnm = webtoonnm;
	}
	public void setAuthorseq1(String authorseq1) {
		this.authorseq1 = authorseq1;
	}
	public void setAuthornm1(String authornm1) {
		this.authornm1 = authornm1;
	}
	public void setAuthorseq2(String authorseq2) {
		this.authorseq2 = authorseq2;
	}
	public void setAuthornm2(String authornm2) {
		this.authornm2 = authornm2;
	}
	public void setAuthorseq3(String authorseq3) {
		this.authorseq3 = authorseq3;
	}
	public void setAuthornm3(String authornm3) {
		this.authornm3 = authornm3;
	}
	public void setGenrenm1(String genrenm1) {
		this.genrenm1 = genrenm1;
	}
	public void setGenreseq1(String genreseq1) {
		this.genreseq1 = genreseq1;
	}
	public void setGenrenm2(String genrenm2) {
		this.genrenm2 = genrenm2;
	}
	public void setGenreseq2(String genreseq2) {
		this.genreseq2 = genreseq2;
	}
	public void setGenrenm3(String genrenm3) {
		this.genrenm3 = genrenm3;
	}
	public void setGenreseq3(String genreseq3) {
		this.genreseq3 = genreseq3;
	}
	public void setIllustauthorseq1(String illustauthorseq1) {
		this.illustauthorseq1 = illustauthorseq1;
	}
	public void setIllustauthornm1(String illustauthornm1) {
		this.illustauthornm1 = illustauthornm1;
	}
	public void setIllustauthorseq2(String illustauthorseq2) {
		this.illustauthorseq2 = illustauthorseq2;
	}
	public void setIllustauthornm2(String illustauthornm2) {
		this.illustauthornm2 = illustauthornm2;
	}
	public void setIllustauthorseq3(String illustauthorseq3) {
		this.illustauthorseq3 = illustauthorseq3;
	}
	public void setIllustauthornm3(String illustauthornm3) {
		this.illustauthornm3 = illustauthornm3;
	}
	/**
	 * webtoondesc, like the title and names, is stored as is, with no length limit or escaping
	 * applied here.
	 */
	public void setWebtoondesc(String webtoondesc) {
		this.webtoondesc = webtoondesc;
	}
	public void setAgefg(String agefg) {
		this.agefg = agefg;
	}
	public void setPrdterm(String prdterm) {
		this.prdterm = prdterm;
	}
	public void setTimesthumbpath(String timesthumbpath) {
		this.timesthumbpath = timesthumbpath;
	}
	public void setTodaythumbpath(String todaythumbpath) {
		this.todaythumbpath = todaythumbpath;
	}
	public void setTimesseq(String timesseq) {
		this.timesseq = timesseq;
	}
	public void setTimestitle(String timestitle) {
		this.timestitle = timestitle;
	}
	public void setToonfg(String toonfg) {
		this.toonfg = toonfg;
	}
	public void setThumbpath(String thumbpath) {
		this.thumbpath = thumbpath;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public void setSerialfg(String serialfg) {
		this.serialfg = serialfg;
	}
	public void setDiscountyn(String discountyn) {
		this.discountyn = discountyn;
	}
	public void setDiscountpercent(String discountpercent) {
		this.discountpercent = discountpercent;
	}
	public void setHqyn(String hqyn) {
		this.hqyn = hqyn;
	}
	public void setEndyn(String endyn) {
		this.endyn = endyn;
	}
	public void setEndfg(String endfg) {
		this.endfg = endfg;
	}
	public void setFreeyn(String freeyn) {
		this.freeyn = freeyn;
	}
	public void setPreviewyn(String previewyn) {
		this.previewyn = previewyn;
	}
	public void setDefaultyn(String defaultyn) {
		this.defaultyn = defaultyn;
	}
	public void setCuttoonyn(String cuttoonyn) {
		this.cuttoonyn = cuttoonyn;
	}
	public void setListiconurl(String listiconurl) {
		this.listiconurl = listiconurl;
	}
	public void setServicefg(String servicefg) {
		this.servicefg = servicefg;
	}
	public void setTalkyn(String talkyn) {
		this.talkyn = talkyn;
	}
	public void setCntmb(String cntmb) {
		this.cntmb = cntmb;
	}
	/**
	 * Sticker counts are set independently; the class never checks that one count relates to the
	 * other.
	 */
	public void setTotalstickercnt(String totalstickercnt) {
		this.totalstickercnt = totalstickercnt;
	}
	public void setSumtotalstickercnt(String sumtotalstickercnt) {
		this.sumtotalstickercnt = sumtotalstickercnt;
	}
	public void setUpdatedt(String updatedt) {
		this.updatedt = updatedt;
	}
	/**
	 * Each weekday setter touches only its own day's field, so clearing a schedule means calling
	 * all seven with the new value.
	 */
	public void setSundayyn(String sundayyn) {
		this.sundayyn = sundayyn;
	}
	public void setMondayyn(String mondayyn) {
		this.mondayyn = mondayyn;
	}
	public void setTuesdayyn(String tuesdayyn) {
		this.tuesdayyn = tuesdayyn;
	}
	public void setWednesdayyn(String wednesdayyn) {
		this.wednesdayyn = wednesdayyn;
	}
	public void setThursdayyn(String thursdayyn) {
		this.thursdayyn = thursdayyn;
	}
	public void setFridayyn(String fridayyn) {
		this.fridayyn = fridayyn;
	}
	public void setSaturdayyn(String saturdayyn) {
		this.saturdayyn = saturdayyn;
	}
	public void setOniconurl(String oniconurl) {
		this.oniconurl = oniconurl;
	}
	public void setOfficonurl(String officonurl) {
		this.officonurl = officonurl;
	}
	public void setNewthumbpath(String newthumbpath) {
		this.newthumbpath = newthumbpath;
	}
	public void setNewimagepath(String newimagepath) {
		this.newimagepath = newimagepath;
	}
	public void setNewyn(String newyn) {
		this.newyn = newyn;
	}
	public void setUpyn(String upyn) {
		this.upyn = upyn;
	}
	public void setRestyn(String restyn) {
		this.restyn = restyn;
	}
	/**
	 * No ordering between sellenddt and startdt is enforced; either can be set without the other.
	 */
	public void setSellenddt(String sellenddt) {
		this.sellenddt = sellenddt;
	}
	public void setStartdt(String startdt) {
		this.startdt = startdt;
	}
	public void setRestcomment(String restcomment) {
		this.restcomment = restcomment;
	}
	public void setYoyozineseq(String yoyozineseq) {
		this.yoyozineseq = yoyozineseq;
	}
	/**
	 * Like every other text value, sellyn accepts any string, not only a fixed set of codes, so
	 * readers should handle unexpected content and null.
	 */
	public void setSellyn(String sellyn) {
		this.sellyn = sellyn;
	}
}
