/*
 * Holds one record of text values, filled through setters and read through getters, plus one
 * derived accessor that turns timesno into an int. Unlike WorkDomain it does not implement
 * Serializable. The names it shares with WorkDomain (webtoonseq, timesseq, timestitle, prdterm,
 * discountyn, sellyn) are separate fields with no link between the two classes.
 */
package com.selrefen.webtoon.api.domain;

public class WorkProductDomain{
	/**
	 * All fields start null and accept any string, null or empty included, without checks.
	 */
	private String prdhistoryseq;
	private String webtoonseq;
	private String timesseq;
	private String stimesseq;
	/**
	 * stimesseq and etimesseq are independent strings; no code compares them with each other or
	 * with timesseq.
	 */
	private String etimesseq;
	private String timestitle;
	private String timesno;
	private String prdseq;
	private String prdfg;
	private String purchasefg;
	private String prdnm;
	private String prdtypefg;
	private String prdterm;
	private String prdprice;
	private String discountrate;
	private String discountyn;
	private String sellfg;
	private String prddiscountprice;
	private String sellyn;
	private String berryuseyn;
	private String raspberryuseyn;
	private String blueberryuseyn;
	
	public String getPrdhistoryseq() {
		return prdhistoryseq;
	}
	
	public String getWebtoonseq() {
		return webtoonseq;
	}
	public String getTimesseq() {
		return timesseq;
	}
	public String getStimesseq() {
		return stimesseq;
	}
	public String getEtimesseq() {
		return etimesseq;
	}
	public String getTimestitle() {
		return timestitle;
	}
	
	/**
	 * Parses timesno on each call. Null or "" give 0, "12" gives 12, "-3" gives -3 and "+5" gives
	 * 5, while " 12", "12a" or a value past 2147483647 make Integer.parseInt throw a
	 * NumberFormatException, which is not caught here.
	 */
	public int getTimesIntNo(){
		if(timesno!=null && timesno.length()>0)
			return Integer.parseInt(timesno);
		return 0;
	}
	
	/**
	 * Returns the raw text behind getTimesIntNo, which callers can read and parse themselves when
	 * they must not risk that exception.
	 */
	public String getTimesno() {
		return timesno;
	}
	
	public String getPrdseq() {
		return prdseq;
	}
	public String getPrdfg() {
		return prdfg;
	}
	public String getPurchasefg() {
		return purchasefg;
	}
	public String getPrdnm() {
		return prdnm;
	}
	public String getPrdtypefg() {
		return prdtypefg;
	}
	public String getPrdterm() {
		return prdterm;
	}
	/**
	 * Prices and the discount rate are text and none is computed from another, so prddiscountprice
	 * is not recalculated when prdprice or discountrate changes.
	 */
	public String getPrdprice() {
		return prdprice;
	}
	public String getDiscountrate() {
		return discountrate;
	}
	public String getDiscountyn() {
		return discountyn;
	}
	public String getSellfg() {
		return sellfg;
	}
	public String getPrddiscountprice() {
		return prddiscountprice;
	}
	public String getSellyn() {
		return sellyn;
	}
	public String getBerryuseyn() {
		return berryuseyn;
	}
	public String getRaspberryuseyn() {
		return raspberryuseyn;		
	}
	public String getBlueberryuseyn() {
		return blueberryuseyn;
	}
	public void setPrdhistoryseq(String prdhistoryseq) {
		this.prdhistoryseq = prdhistoryseq;
	}
	public void setWebtoonseq(String webtoonseq) {
		this.webtoonseq = webtoonseq;
	}
	public void setTimesseq(String timesseq) {
		this.timesseq = timesseq;
	}
	public void setStimesseq(String stimesseq) {
		this.stimesseq = stimesseq;
	}
	public void setEtimesseq(String etimesseq) {
		this.etimesseq = etimesseq;
	}
	public void setTimestitle(String timestitle) {
		this.timestitle = timestitle;
	}
	
	/**
	 * The int is not cached, so a new timesno changes what getTimesIntNo returns on its next call.
	 */
	public void setTimesno(String timesno) {
		this.timesno = timesno;
	}
	
	public void setPrdseq(String prdseq) {
		this.prdseq = prdseq;
	}
	public void setPrdfg(String prdfg) {
		this.prdfg = prdfg;
	}
	public void setPurchasefg(String purchasefg) {
		this.purchasefg = purchasefg;
	}
	public void setPrdnm(String prdnm) {
		this.prdnm = prdnm;
	}
	public void setPrdtypefg(String prdtypefg) {
		this.prdtypefg = prdtypefg;
	}
	public void setPrdterm(String prdterm) {
		this.prdterm = prdterm;
	}
	public void setPrdprice(String prdprice) {
		this.prdprice = prdprice;
	}
	public void setDiscountrate(String discountrate) {
		this.discountrate = discountrate;
	}
	public void setDiscountyn(String discountyn) {
		this.discountyn = discountyn;
	}
	public void setSellfg(String sellfg) {
		this.sellfg = sellfg;
	}
	public void setPrddiscountprice(String prddiscountprice) {
		this.prddiscountprice = prddiscountprice;
	}
	public void setSellyn(String sellyn) {
		this.sellyn = sellyn;
	}
	public void setBerryuseyn(String berryuseyn) {
		this.berryuseyn = berryuseyn;
	}
	public void setRaspberryuseyn(String raspberryuseyn) {
		this.raspberryuseyn = raspberryuseyn;
	}
	public void setBlueberryuseyn(String blueberryuseyn) {
		this.blueberryuseyn = blueberryuseyn;
	}
	
	
	
}
