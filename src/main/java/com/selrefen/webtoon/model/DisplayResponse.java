/*
 * Models the JSON body of a display response as a tree that Jackson fills by key. The top-level
 * response holds a list of cards, each card holds a list of datasets, and each dataset holds a
 * list of works. Text such as titles, descriptions, names, tags, authors, genres and promotions is
 * read through SpecialCharacterDeserializer or SpecialCharacterArrayDeserializer, while URLs,
 * colors, type codes and counts are stored as sent. Apart from a few setters on cards and works,
 * the objects are read-only once parsed. WorksList adds helpers that turn its raw fields into a
 * display string and drawable ids.
 */
package com.selrefen.webtoon.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.network.deserialType.SpecialCharacterArrayDeserializer;
import com.selrefen.webtoon.network.deserialType.SpecialCharacterDeserializer;

import java.util.List;

public class DisplayResponse extends CommonResponse {

	public Response getResponse() {
		return response;
	}

	/**
	 * Null when the JSON has no response key, since nothing else assigns it.
	 */
	@JsonProperty("response")
	private Response response;

	/**
	 * cardsCnt is stored as sent and nothing here checks it against cardsList's size, so code that
	 * walks the cards should rely on the list itself.
	 */
	public static class Response {
		public int getCardsCnt() {
			return cardsCnt;
		}

		public List<CardsList> getCardsList() {
			return cardsList;
		}

		@JsonProperty("cardsCnt")
		private int cardsCnt;

		/**
		 * Stays null, not empty, when the key is absent, so callers need a null check before
		 * iterating.
		 */
		@JsonProperty("cardsList")
		private List<CardsList> cardsList = null;
	}

	/**
	 * The cards keep the order of the JSON array; nothing here sorts them by cardDisplayOrder.
	 */
	public static class CardsList {
		public int getCardSeq() {
			return cardSeq;
		}

		public int getCardDisplayOrder() {
			return cardDisplayOrder;
		}

		public String getCardDisplayType() {
			return cardDisplayType;
		}

		public String getCardTypeId() {
			return cardTypeId;
		}

		public String getCardBannerImgUrl() {
			return cardBannerImgUrl;
		}

		public String getCardNaviColor() {
			return cardNaviColor;
		}

		public String getCardBgImgUrl() {
			return cardBgImgUrl;
		}

		public String getCardBgColor() {
			return cardBgColor;
		}

		public String getCardTitle() {
			return cardTitle;
		}

		public String getCardDesc() {
			return cardDesc;
		}

		public String getCardHead() {
			return cardHead;
		}

		public String getCardLandingUrl() {
			return cardLandingUrl;
		}

		public String getCardLandType() {
			return cardLandType;
		}

		public int getDatasetCnt() {
			return datasetCnt;
		}

		public List<DatasetList> getDatasetList() {
			return datasetList;
		}

		@JsonProperty("cardSeq")
		private int cardSeq;

		@JsonProperty("cardDisplayOrder")
		private int cardDisplayOrder;
		@JsonProperty("cardDisplayType")
		private String cardDisplayType;
		@JsonProperty("cardTypeId")
		private String cardTypeId;
		@JsonProperty("cardBannerImgUrl")
		private String cardBannerImgUrl;
		@JsonProperty("cardNaviColor")
		private String cardNaviColor;
		@JsonProperty("cardBgImgUrl")
		private String cardBgImgUrl;
		@JsonProperty("cardBgColor")
		private String cardBgColor;
		/**
		 * cardTitle, cardDesc and cardHead pass through SpecialCharacterDeserializer; the other
		 * card strings are stored exactly as sent.
		 */
		@JsonProperty("cardTitle")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String cardTitle;
		@JsonProperty("cardDesc")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String cardDesc;
		@JsonProperty("cardHead")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String cardHead;
		@JsonProperty("cardLandingUrl")
		private String cardLandingUrl;
		@JsonProperty("cardLandType")
		private String cardLandType;
		@JsonProperty("datasetCnt")
		private int datasetCnt;
		/**
		 * Null rather than empty when the key is missing.
		 */
		@JsonProperty("datasetList")
		private List<DatasetList> datasetList = null;

		/**
		 * cardDisplayOrder, cardTypeId and cardBannerImgUrl are the only card fields that can
		 * change after parsing; these setters overwrite the parsed values with no checks.
		 */
		public void setCardDisplayOrder(int cardDisplayOrder) {
			this.cardDisplayOrder = cardDisplayOrder;
		}

		public void setCardTypeId(String cardTypeId) {
			this.cardTypeId = cardTypeId;
		}

		public void setCardBannerImgUrl(String cardBannerImgUrl) {
			this.cardBannerImgUrl = cardBannerImgUrl;
		}
	}

	/**
	 * datasetTagsList is the only field parsed with SpecialCharacterArrayDeserializer, which is
	 * applied to the whole list value.
	 */
	public static class DatasetList {

		public String getDatasetName() {
			return datasetName;
		}

		public List<String> getDatasetTagsList() {
			return datasetTagsList;
		}

		public String getDatasetBannerImgUrl() {
			return datasetBannerImgUrl;
		}

		public String getDatasetMoreUrl() {
			return datasetMoreUrl;
		}

		public int getWorksCnt() {
			return worksCnt;
		}

		public List<WorksList> getWorksList() {
			return worksList;
		}

		@JsonProperty("datasetName")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String datasetName;
		@JsonProperty("datasetTagsList")
		@JsonDeserialize(using = SpecialCharacterArrayDeserializer.class)
		private List<String> datasetTagsList = null;
		@JsonProperty("datasetBannerImgUrl")
		private String datasetBannerImgUrl;
		@JsonProperty("datasetMoreUrl")
		private String datasetMoreUrl;
		/**
		 * Like cardsCnt, worksCnt is not compared with worksList's size.
		 */
		@JsonProperty("worksCnt")
		private int worksCnt;
		/**
		 * Null rather than empty when the key is missing.
		 */
		@JsonProperty("worksList")
		private List<WorksList> worksList = null;
	}

	/**
	 * Holds three writer slots, three drawing-author slots and three genre slots, plus flags and
	 * codes that the helper methods below turn into display values.
	 */
	public static class WorksList {

		@JsonProperty("worksSeq")
		private int worksSeq;
		@JsonProperty("workTitle")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String workTitle;
		@JsonProperty("author1")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String author1;
		@JsonProperty("author2")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String author2;
		@JsonProperty("author3")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String author3;
		@JsonProperty("drawAuthor1")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String drawAuthor1;
		@JsonProperty("drawAuthor2")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String drawAuthor2;
		@JsonProperty("drawAuthor3")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String drawAuthor3;
		@JsonProperty("thumnailUrl")
		private String thumnailUrl;
		@JsonProperty("workLinkUrl")
		private String workLinkUrl;
		@JsonProperty("workDesc")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String workDesc;
		@JsonProperty("workGenreName1")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String workGenreName1;
		@JsonProperty("workGenreName2")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String workGenreName2;
		@JsonProperty("workGenreName3")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String workGenreName3;
		@JsonProperty("workType")
		private String workType;
		@JsonProperty("workStatus")
		private String workStatus;
		/**
		 * Read as JSON booleans; both are false when the key is missing.
		 */
		@JsonProperty("workAdultYn")
		private boolean workAdultYn;
		@JsonProperty("workFreeYn")
		private boolean workFreeYn;
		@JsonProperty("workPromotion")
		@JsonDeserialize(using = SpecialCharacterDeserializer.class)
		private String workPromotion;

		/**
		 * banner and bannerPlacement are mapped from JSON but also have setters below, so later
		 * code can change them after parsing.
		 */
		@JsonProperty("banner")
		private boolean banner;
		@JsonProperty("bannerPlacement")
		private String bannerPlacement;

		public int getWorksSeq() {
			return worksSeq;
		}

		public String getWorkTitle() {
			return workTitle;
		}

		public String getAuthor1() {
			return author1;
		}

		public String getAuthor2() {
			return author2;
		}

		public String getAuthor3() {
			return author3;
		}

		public String getDrawAuthor1() {
			return drawAuthor1;
		}

		public String getDrawAuthor2() {
			return drawAuthor2;
		}

		public String getDrawAuthor3() {
			return drawAuthor3;
		}

		public String getThumnailUrl() {
			return thumnailUrl;
		}

		public String getWorkLinkUrl() {
			return workLinkUrl;
		}

		public String getWorkDesc() {
			return workDesc;
		}

		public String getWorkGenreName1() {
			return workGenreName1;
		}

		public String getWorkGenreName2() {
			return workGenreName2;
		}

		public String getWorkGenreName3() {
			return workGenreName3;
		}

		public String getWorkType() {
			return workType;
		}

		public String getWorkStatus() {
			return workStatus;
		}

		public boolean isWorkAdultYn() {
			return workAdultYn;
		}

		public boolean isWorkFreeYn() {
			return workFreeYn;
		}

		public String getWorkPromotion() {
			return workPromotion;
		}

		public boolean isBanner() {
			return banner;
		}

		public String getBannerPlacement() {
			return bannerPlacement;
		}

		/**
		 * Joins the non-empty author fields with commas in the order author1, drawAuthor1,
		 * author2, drawAuthor2, author3, drawAuthor3, so the writer and drawer of each slot sit
		 * side by side. Each kept name is appended with a leading comma, and that first comma is
		 * cut off at the end. For author1 "A", drawAuthor1 "" and author2 "B", the builder holds
		 * ",A,B" and the result is "A,B". Null and empty fields are skipped alike, and a name
		 * repeated in two fields appears twice. With every field empty the result is an empty
		 * string, never null.
		 */
		public String getAuthor() {
			StringBuilder builder = new StringBuilder();

			if (!TextUtils.isEmpty(this.author1)) {
				builder.append("," + this.author1);
			}

			if (!TextUtils.isEmpty(this.drawAuthor1)) {
				builder.append("," + this.drawAuthor1);
			}

			if (!TextUtils.isEmpty(this.author2)) {
				builder.append("," + this.author2);
			}

			if (!TextUtils.isEmpty(this.drawAuthor2)) {
				builder.append("," + this.drawAuthor2);
			}

			if (!TextUtils.isEmpty(this.author3)) {
				builder.append("," + this.author3);
			}

			if (!TextUtils.isEmpty(this.drawAuthor3)) {
				builder.append("," + this.drawAuthor3);
			}

			// substring(1) drops only the leading comma; the length check keeps it from running on
			// an empty builder, where it would throw.
			return builder.length() > 0 ? builder.substring(1) : "";
		}

		/**
		 * Maps workType, ignoring case, to one of four flag drawables for "toon", "novel", "genre"
		 * and "comic". For example, "TOON" gives home_icon_flag_webtoon and "genre" gives
		 * home_icon_flag_novel. Null, empty or any other value returns 0, so callers can treat 0
		 * as no icon.
		 */
		public int getWorkTypeRes() {
			int resId = 0;

			if (!TextUtils.isEmpty(this.workType)) {

				if ("toon".equalsIgnoreCase(this.workType)) {
					resId = R.drawable.home_icon_flag_webtoon;
				} else if ("novel".equalsIgnoreCase(this.workType)) {
					resId = R.drawable.home_icon_flag_webnovel;
				} else if ("genre".equalsIgnoreCase(this.workType)) {
					resId = R.drawable.home_icon_flag_novel;
				} else if ("comic".equalsIgnoreCase(this.workType)) {
					resId = R.drawable.home_icon_flag_comics;
				}
			}

			return resId;
		}

		/**
		 * Follows the same pattern for workStatus: "up", "new", "stop" and "done" map
		 * case-insensitively to the up, new, rest and completion flags, so "Stop" gives
		 * home_icon_flag_rest. Anything else, including null or empty, returns 0.
		 */
		public int getWorkStatusRes() {
			int resId = 0;

			if (!TextUtils.isEmpty(this.workStatus)) {

				if ("up".equalsIgnoreCase(this.workStatus)) {
					resId = R.drawable.home_icon_flag_up;
				} else if ("new".equalsIgnoreCase(this.workStatus)) {
					resId = R.drawable.home_icon_flag_new;
				} else if ("stop".equalsIgnoreCase(this.workStatus)) {
					resId = R.drawable.home_icon_flag_rest;
				} else if ("done".equalsIgnoreCase(this.workStatus)) {
					resId = R.drawable.home_icon_flag_completion;
				}
			}

			return resId;
		}


		public void setBanner(boolean banner) {
			this.banner = banner;
		}

		public void setBannerPlacement(String bannerPlacement) {
			this.bannerPlacement = bannerPlacement;
		}
	}
}
