/*
 * Holds one user's profile and account state for the API layer: identifiers, nickname, birth and
 * age data, agreement and mapping flags, login settings and three berry values. Each property is a
 * String whose getter returns it and whose setter stores it as given. Values that were never set
 * are null, and no field is parsed, trimmed or checked.
 */
package com.selrefen.webtoon.api.domain;

public class UserDomain {
	
	/** 유저 seq */
	private String userseq;
	
	/** SUBSCRIBER id */
	private String userid;

	/** 닉네임 */
	private String nickname;
	
	/** 성별 */
	private String gender;
	
	/** 생년월일 */
	private String birthday;
	
	/** 성인여부 */
	private String adultyn;

	
	/** 나이 */
	private String age;
	
	/** 서비스동의 여부 */
	private String serviceyn;
	
	/** 회원사 ID 체크 */
	private String idfg;
	
	/** 약관 ID 체크 */
	private String termsyn;
	
	/** 회원사 ID 문구 노출 */
	private String companyyn;
	/**ID 아이콘 url */
	private String mnameconurl;
	
	
	/** 마지막 접속일 체크 */
	private String logindt;
	
	/** 설정 로그인 */
	private String loginsave;
	
	/** Mapping 여부 */
	private String mappingyn;
	
	/** Serial Mapping 여부 */
	private String device_mappingyn;

	/** Device 서비스동의 여부 */
	private String device_serviceyn;
	
	/** 베리비 */
	private String berry;
	
	/** 블루베리비 */
	private String blueberry;
	
	/** 라즈베리비 */
	private String raspberry;
	
	/** 비밀번호 변경 후 경과한 달 */
	private String pwchange_monthdiff;
	
	
	
	
	/**
	 * berry, blueberry and raspberry are separate values kept as text. A caller that adds or
	 * subtracts must parse each one and handle null first.
	 */
	public String getBerry() {
		return berry;
	}

	public void setBerry(String berry) {
		this.berry = berry;
	}

	public String getBlueberry() {
		return blueberry;
	}

	public void setBlueberry(String blueberry) {
		this.blueberry = blueberry;
	}

	public String getRaspberry() {
		return raspberry;
	}

	public void setRaspberry(String raspberry) {
		this.raspberry = raspberry;
	}

	public String getUserseq() {
		return userseq;
	}

	public void setUserseq(String userseq) {
		this.userseq = userseq;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * birthday and age are set independently, so nothing here keeps age in step with birthday.
	 */
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * age is text, so a numeric comparison such as an age limit needs parsing. adultyn is a
	 * separate value and is not derived from age here.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getServiceyn() {
		return serviceyn;
	}

	public void setServiceyn(String serviceyn) {
		this.serviceyn = serviceyn;
	}

	public String getIdfg() {
		return idfg;
	}

	public void setIdfg(String idfg) {
		this.idfg = idfg;
	}

	public String getTermsyn() {
		return termsyn;
	}

	public void setTermsyn(String termsyn) {
		this.termsyn = termsyn;
	}

	public String getCompanyyn() {
		return companyyn;
	}

	public void setCompanyyn(String companyyn) {
		this.companyyn = companyyn;
	}

	/**
	 * logindt is date text, and no format is enforced here.
	 */
	public String getLogindt() {
		return logindt;
	}

	public void setLogindt(String logindt) {
		this.logindt = logindt;
	}

	public String getLoginsave() {
		return loginsave;
	}

	public void setLoginsave(String loginsave) {
		this.loginsave = loginsave;
	}

	public String getMappingyn() {
		return mappingyn;
	}

	public void setMappingyn(String mappingyn) {
		this.mappingyn = mappingyn;
	}
	
	public String getAdultyn() {
		return adultyn;
	}
	
	public void setAdultyn(String adultyn) {
		this.adultyn = adultyn;
	}
	
	public String getMnameconurl() {
		return mnameconurl;
	}
	
	public void setMnameconurl(String mnameconurl) {
		this.mnameconurl = mnameconurl;
	}

	/**
	 * The device_ prefixed flags are separate from mappingyn and serviceyn, and setting one does
	 * not affect its counterpart.
	 */
	public String getDevice_mappingyn() {
		return device_mappingyn;
	}
	
	public void setDevice_mappingyn(String device_mappingyn) {
		this.device_mappingyn = device_mappingyn;
	}

	public String getDevice_serviceyn() {
		return device_serviceyn;
	}
	
	public void setDevice_serviceyn(String device_serviceyn) {
		this.device_serviceyn = device_serviceyn;
	}

	/**
	 * pwchange_monthdiff is a month count held as text, so a caller comparing it to a limit must
	 * parse it, and null here means it was never set.
	 */
	public String getPwchange_monthdiff() {
		return pwchange_monthdiff;
	}

	public void setPwchange_monthdiff(String pwchange_monthdiff) {
		this.pwchange_monthdiff = pwchange_monthdiff;
	} 
	
	
}
