/*
 * Collects what the API reports about one episode: ordering keys, sale and display flags, prices
 * and discounts, thumbnail and icon paths, background-music settings, view modes and purchase
 * state. Every property is a String with a pass-through getter and setter, so values are held
 * exactly as set and default to null. getTimesIntNo is the one accessor that converts anything,
 * turning the episode number text into an int. No setter depends on another, so properties can be
 * filled in any order.
 */
package com.selrefen.webtoon.api.domain;

public class TimesDomain {
	
	/** 에피소드 seq */
	private String timesseq;
	
	/** 에피소드 번호 */
	private String timesno;

	/** 상품 유형 구분 */
	private String prdtypefg;
	
	/** 에피소드 제목 */
	private String timestitle;

	/** 에피소드 시작일 */
	private String startdt;

	/** 에피소드 종료일 */
	private String sellenddt;

	/** 에피소드 등록일 */
	private String regdt;

	/** 에피소드 최종수정일 */
	private String updatedt;

	/** 전체 순서 */
	private String refseq1;

	/** 요일별 순서 */
	private String refseq2;

	/** 가중치 */
	private String refseq3;
	
	/** new yn */
	private String newyn;
	
	/** recent yn */
	private String recentyn;
	
	/** up yn */
	private String upyn;
	
	/** 마지막 회차 */
	private String lastyn;
	
	/** 무료여부 */
	private String freeyn;
	
	/** 판매 여부 */
	private String sellyn;
	
	/** 휴재 */
	private String restyn;
	
	/** 이미지path */
	private String listiconurl;
	
	/** 판매전 이미지path */
	private String oniconurl;
	
	/** 판매종료 이미지path */
	private String officonurl;
	
	/** 총 스티커 등장 건수 */
	private String totalstickercnt;
	
	/** 가격 */
	private String prdprice;

	/** 할인 가격 */
	private String prddiscountprice;
	
	/** 구매유형 */
	private String prdterm;
	
	/** 구매탭 */
	private String prdtab;

	/** 상품명 */
	private String prdnm;
	
	/** 회차 구매 탭(id:bookid) */
	private String bookid;
	
	/** 상품 구분 */
	private String prdfg;
	
	/** vib사용구분 */
	private String vibuseyn;

	/** 웹툰 seq */
	private String webtoonseq;

	/** 연령 구분 */
	private String agefg;

	/** 구매 구분 */
	private String purchasefg;

	/** bgm1 경로 */
	private String bgmpath1;

	/** bgm2 경로 */
	private String bgmpath2;

	/** bgm 사용구분 */
	private String bgmdisplayyn;
	
	/** 구매 여부 */
	private String purchaseyn;

	/** 기본회차 여부 */
	private String defaultyn;
	
	/** view Forward */
	private String viewforward;
		
	/** view Reverse */
	private String viewreverse;
	
	/** view Scroll */
	private String viewscroll;
	
	/** 에피소드 방향 */
	private String direction;

	/** 신규 썸네일 경로 */
	private String newthumbpath;

	/** 에피소드 열람 여부 */
	private String seeyn;
	
	/** 패키지 여부 */
	private String packageyn;
	
	/** 모바일썸네일 */
	private String thumbpath;
	
	/** 할인유무 */
	private String discountyn;
	
	/** 할인퍼센트 */
	private String discountpercent;
	
	/** 에피소드 숨김 여부 */
	private String invisibleyn;
	
	/** 파일 사이즈 */
	private String filesize;
	
	private String comments;

	/** 댓글 Cnt */
	private String commentcnt;
	
	/** 구매가능기간 */
	
	private String selldday;
	
	/** 웹툰 구매 여부 */
	private String toonpurchaseyn;

	
	/**
	 * comments has no descriptive field comment, but like the others it is stored and returned as
	 * given, including null.
	 */
	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * filesize is text, so any size arithmetic needs parsing by the caller, and no unit or format
	 * is enforced here.
	 */
	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public String getDefaultyn() {
		return defaultyn;
	}

	public void setDefaultyn(String defaultyn) {
		this.defaultyn = defaultyn;
	}

	public String getAgefg() {
		return agefg;
	}

	public void setAgefg(String agefg) {
		this.agefg = agefg;
	}

	public String getInvisibleyn() {
		return invisibleyn;
	}

	public void setInvisibleyn(String invisibleyn) {
		this.invisibleyn = invisibleyn;
	}

	/**
	 * discountyn, discountpercent and prddiscountprice each have their own setter and none updates
	 * another, so a caller showing a discount reads and checks each of them.
	 */
	public String getDiscountpercent() {
		return discountpercent;
	}

	public void setDiscountpercent(String discountpercent) {
		this.discountpercent = discountpercent;
	}
	
	public String getDiscountyn() {
		return discountyn;
	}

	public void setDiscountyn(String discountyn) {
		this.discountyn = discountyn;
	}

	public String getThumbpath() {
		return thumbpath;
	}

	public void setThumbpath(String thumbpath) {
		this.thumbpath = thumbpath;
	}

	public String getViewreverse() {
		return viewreverse;
	}

	public void setViewreverse(String viewreverse) {
		this.viewreverse = viewreverse;
	}

	public String getViewscroll() {
		return viewscroll;
	}

	public void setViewscroll(String viewscroll) {
		this.viewscroll = viewscroll;
	}

	public String getPackageyn() {
		return packageyn;
	}
	public void setPackageyn(String packageyn) {
		this.packageyn = packageyn;
	}
	
	public String getTimestitle() {
		return timestitle;
	}
	public void setTimestitle(String timestitle) {
		this.timestitle = timestitle;
	}
	/**
	 * startdt, sellenddt, regdt and updatedt are dates kept as Strings, and no format is parsed or
	 * checked here. Comparing them as text only orders them correctly if their format sorts that
	 * way.
	 */
	public String getStartdt() {
		return startdt;
	}
	public void setStartdt(String startdt) {
		this.startdt = startdt;
	}
	public String getSellenddt() {
		return sellenddt;
	}
	public void setSellenddt(String sellenddt) {
		this.sellenddt = sellenddt;
	}

	/**
	 * timesno is the text source for getTimesIntNo. Setting it to a non-numeric value makes that
	 * method throw, while this getter still returns the text unchanged.
	 */
	public String getTimesno() {
		return timesno;
	}
	public void setTimesno(String timesno) {
		this.timesno = timesno;
	}
	
	/** 에피소드 번호를 정수로 반환 (값이 없으면 0) */
	public int getTimesIntNo() {
		
		// Starting at 0 makes a null or empty timesno yield 0 instead of failing, so an unset
		// episode number returns 0.
		int result = 0;
		// The null check runs first so length() is never called on null. Only an empty string
		// counts as missing, so a blank " " still reaches parseInt.
		if(timesno != null && timesno.length() > 0) {
			// parseInt accepts only an optional sign and decimal digits. "12" gives 12 and "-3"
			// gives -3, while "12a", " 12" or an out-of-range value such as "3000000000" throws
			// NumberFormatException to the caller.
			result = Integer.parseInt( timesno );
		}
		// A stored "0" and a missing number both return 0, so callers cannot tell them apart from
		// this result alone.
		return result;
	}
	
	public String getOniconurl() {
		return oniconurl;
	}
	public void setOniconurl(String oniconurl) {
		this.oniconurl = oniconurl;
	}
	public String getSelldday() {
		return selldday;
	}
	public void setSelldday(String selldday) {
		this.selldday = selldday;
	}
	public String getNewyn() {
		return newyn;
	}
	public void setNewyn(String newyn) {
		this.newyn = newyn;
	}
	public String getLastyn() {
		return lastyn;
	}
	public void setLastyn(String lastyn) {
		this.lastyn = lastyn;
	}
	public String getFreeyn() {
		return freeyn;
	}
	public void setFreeyn(String freeyn) {
		this.freeyn = freeyn;
	}
	public String getSellyn() {
		return sellyn;
	}
	public void setSellyn(String sellyn) {
		this.sellyn = sellyn;
	}
	public String getRestyn() {
		return restyn;
	}
	public void setRestyn(String restyn) {
		this.restyn = restyn;
	}
	public String getListiconurl() {
		return listiconurl;
	}
	public void setListiconurl(String listiconurl) {
		this.listiconurl = listiconurl;
	}
	/**
	 * timesseq and timesno are separate properties, and neither is derived from the other here.
	 */
	public String getTimesseq() {
		return timesseq;
	}
	public void setTimesseq(String timesseq) {
		this.timesseq = timesseq;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	/**
	 * totalstickercnt and commentcnt are counts kept as text, so a caller adding to them or
	 * comparing them numerically must parse them first.
	 */
	public String getTotalstickercnt() {
		return totalstickercnt;
	}
	public void setTotalstickercnt(String totalstickercnt) {
		this.totalstickercnt = totalstickercnt;
	}
	/**
	 * prdprice is text and must be parsed before any arithmetic; it is null when no price was set.
	 */
	public String getPrdprice() {
		return prdprice;
	}
	public void setPrdprice(String prdprice) {
		this.prdprice = prdprice;
	}
	public String getPrdterm() {
		return prdterm;
	}
	public void setPrdterm(String prdterm) {
		this.prdterm = prdterm;
	}
	public String getPrdtab() {
		return prdtab;
	}
	public void setPrdtab(String prdtab) {
		this.prdtab = prdtab;
	}
	public String getPrdnm() {
		return prdnm;
	}
	public void setPrdnm(String prdnm) {
		this.prdnm = prdnm;
	}
	public String getBookid() {
		return bookid;
	}
	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public String getWebtoonseq() {
		return webtoonseq;
	}

	public void setWebtoonseq(String webtoonseq) {
		this.webtoonseq = webtoonseq;
	}

	public String getPrdfg() {
		return prdfg;
	}

	public void setPrdfg(String prdfg) {
		this.prdfg = prdfg;
	}

	/**
	 * bgmdisplayyn is independent of bgmpath1 and bgmpath2, so setting a path alone leaves this
	 * flag as it was.
	 */
	public String getBgmdisplayyn() {
		return bgmdisplayyn;
	}

	public void setBgmdisplayyn(String bgmdisplayyn) {
		this.bgmdisplayyn = bgmdisplayyn;
	}

	public String getBgmpath1() {
		return bgmpath1;
	}

	public void setBgmpath1(String bgmpath1) {
		this.bgmpath1 = bgmpath1;
	}

	public String getBgmpath2() {
		return bgmpath2;
	}

	public void setBgmpath2(String bgmpath2) {
		this.bgmpath2 = bgmpath2;
	}
	
	public String getNewthumbpath() {
		return newthumbpath;
	}

	public void setNewthumbpath(String newthumbpath) {
		this.newthumbpath = newthumbpath;
	}

	/**
	 * viewforward, viewreverse, viewscroll and direction are four separate properties, and none is
	 * derived from another here.
	 */
	public String getViewforward() {
		return viewforward;
	}

	public void setViewforward(String viewforward) {
		this.viewforward = viewforward;
	}

	public String getPurchasefg() {
		return purchasefg;
	}

	public void setPurchasefg(String purchasefg) {
		this.purchasefg = purchasefg;
	}
	
	/**
	 * 에피소드 구매 여부 
	 */
	public String getPurchaseyn() {
		// purchaseyn is stored separately from toonpurchaseyn, so each one must be set on its own.
		return purchaseyn;
	}

	public String getPrddiscountprice() {
		return prddiscountprice;
	}

	public void setPrddiscountprice(String prddiscountprice) {
		this.prddiscountprice = prddiscountprice;
	}

	public void setPurchaseyn(String purchaseyn) {
		this.purchaseyn = purchaseyn;
	}

	public String getSeeyn() {
		return seeyn;
	}

	public void setSeeyn(String seeyn) {
		this.seeyn = seeyn;
	}

	public String getVibuseyn() {
		return vibuseyn;
	}

	public void setVibuseyn(String vibuseyn) {
		this.vibuseyn = vibuseyn;
	}

	public String getOfficonurl() {
		return officonurl;
	}

	public void setOfficonurl(String officonurl) {
		this.officonurl = officonurl;
	}

	public String getUpyn() {
		return upyn;
	}

	public void setUpyn(String upyn) {
		this.upyn = upyn;
	}

	/**
	 * refseq1, refseq2 and refseq3 are ordering values held as text. Sorting them as Strings puts
	 * "10" before "9", so numeric ordering needs parsing first.
	 */
	public String getRefseq1() {
		return refseq1;
	}

	public void setRefseq1(String refseq1) {
		this.refseq1 = refseq1;
	}

	public String getRefseq2() {
		return refseq2;
	}

	public void setRefseq2(String refseq2) {
		this.refseq2 = refseq2;
	}

	public String getRefseq3() {
		return refseq3;
	}

	public void setRefseq3(String refseq3) {
		this.refseq3 = refseq3;
	}

	public String getRegdt() {
		return regdt;
	}

	public void setRegdt(String regdt) {
		this.regdt = regdt;
	}

	public String getUpdatedt() {
		return updatedt;
	}

	public void setUpdatedt(String updatedt) {
		this.updatedt = updatedt;
	}

	public String getRecentyn() {
		return recentyn;
	}

	public void setRecentyn(String recentyn) {
		this.recentyn = recentyn;
	}

	public String getCommentcnt() {
		return commentcnt;
	}

	public void setCommentcnt(String commentcnt) {
		this.commentcnt = commentcnt;
	}
	
	public String getPrdtypefg() {
		return prdtypefg;
	}
	public void setPrdtypefg(String prdtypefg) {
		this.prdtypefg = prdtypefg;
	}

	/**
	 * toonpurchaseyn is kept apart from purchaseyn, and setting one leaves the other unchanged.
	 */
	public String getToonpurchaseyn() {
		return toonpurchaseyn;
	}

	public void setToonpurchaseyn(String toonpurchaseyn) {
		this.toonpurchaseyn = toonpurchaseyn;
	}
	
}
