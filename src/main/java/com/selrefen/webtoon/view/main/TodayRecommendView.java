/*
 * Shows today's recommendations in four content containers. The constructor finds the containers
 * and inflater first, then loadRecommendations empties the containers and queues a JSON request.
 * Its response and error listeners receive this view. createTemplateView inflates one of four
 * template layouts and fills its items from a RecommendDomain list, setting icon, thumbnail size
 * and badges by content type. It then records the template root in viewList and a matching false
 * in loadedFlags.
 */
package com.selrefen.webtoon.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.Image.NetworkImageView;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.RecommendDomain;

import java.util.List;

/**
 * 오늘의 추천 만화 영역
 * 
 */
public class TodayRecommendView extends LinearLayout {
	final String tag = getClass().getSimpleName();
	private float density;

	Context context;

	private LayoutInflater inflater;

	LinearLayout firstContents;
	LinearLayout secondContents;
	LinearLayout thirdContents;
	LinearLayout fourthContents;

	MainVerticalScrollView scrollView;

	private final int templateMaxIndex = 3;
	private final int templateAIndex = 0;
	private final int templateBIndex = 1;
	private final int templateCIndex = 2;
	private final int templateDIndex = 3;

	/**
	 * Kept in step with loadedFlags: entry i of each belongs to the same template.
	 */
	List<View> viewList;
	List<Boolean> loadedFlags;

	/**
	 * Indexed by templateType, so 0 to 3 map to templates A to D; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Integer[] templateLayouts = { R.layout.main_sub_today_recommend_template_a,
			R.layout.main_sub_today_recommend_template_b,
			R.layout.main_sub_today_recommend_template_c,
			R.layout.main_sub_today_recommend_template_d };

	LoadListener loadListener;

	public void loadRecommendations() {
		// Emptied before the request so that items from an earlier load do not stay beside the new
		// ones.
		firstContents.removeAllViews();
		secondContents.removeAllViews();
		thirdContents.removeAllViews();
		fourthContents.removeAllViews();

		String url = ApiUrls.getTodayRecommendUrl(context);
		JsonObjectRequest obj = new JsonObjectRequest(url,
				new RecommendResponseListener(this), new RecommendErrorListener(this));
		AppController.getInstance().addToRequestQueue(obj);
	}

	public TodayRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initViews();
		// Runs after initViews because it clears the containers that initViews looks up.
		loadRecommendations();
	}

	final View createTemplateView(int templateType, List<RecommendDomain> dataList) {

		// With a null parent the template root's layout_ attributes are not applied, so its size
		// is set by whatever container it is later added to.
		View templateRoot = inflater.inflate(
				templateLayouts[templateType], null);

		RecommendDomain data;

		for (int i = 0; i < dataList.size(); i++) {
			data = dataList.get(i);

			// Item i is found by the id name main_today_recommend_item(i+1), so three entries fill
			// item1 to item3; a list longer than the template's items gets identifier 0, a null
			// view and a NullPointerException.
			RelativeLayout recommendItem = (RelativeLayout) templateRoot
					.findViewById(templateRoot.getResources().getIdentifier(
							"main_today_recommend_item" + (i + 1), "id",
							context.getPackageName()));

			ImageView main_today_icon_image = null;
			ImageView today_ic_19 = null;
			ImageView today_ic_cuttoon = null;

			// For ad items the text views are not filled and the three icon views stay null; no
			// content-type branch below matches "ad".
			if (!"ad".equals(data.getContentfg())) {
				TextView title = (TextView) recommendItem
						.findViewById(R.id.today_title_txt);
				TextView subTitle = (TextView) recommendItem
						.findViewById(R.id.today_subtitle_txt);
				
				today_ic_19 = (ImageView) recommendItem
						.findViewById(R.id.today_ic_19);
				today_ic_cuttoon = (ImageView) recommendItem
						.findViewById(R.id.today_ic_cuttoon);

				main_today_icon_image = (ImageView) recommendItem
						.findViewById(R.id.today_icon_image);

				title.setText(data.getTitle());
				// The selected state is what lets a TextView run marquee scrolling when its layout
				// uses that ellipsize mode.
				subTitle.setSelected(true);
				subTitle.setText(data.getSubtitle());
			}

			NetworkImageView thumbImage = (NetworkImageView) recommendItem
					.findViewById(R.id.today_thumb_image);

			// Each type sets a different icon; app, comment and name also resize the thumbnail,
			// and any other type leaves both unchanged.
			if ("toon".equals(data.getContentfg())) {
				// 작품의 경우 아이콘 필요없음
				main_today_icon_image.setVisibility(View.GONE);
			} else if ("novel".equals(data.getContentfg())) {
				// 웹소설의 경우
				main_today_icon_image.setImageResource(R.drawable.ic_r_web);
			} else if ("genre".equals(data.getContentfg())) {
				main_today_icon_image.setImageResource(R.drawable.ic_r_novel);
			} else if ("comic".equals(data.getContentfg())) {

				main_today_icon_image.setImageResource(R.drawable.ic_r_cartoon);
			} else if ("app".equals(data.getContentfg())) {
				// 앱의 경우
				thumbImage.getLayoutParams().width = (int) (55 * density + 0.5f);
				thumbImage.getLayoutParams().height = (int) (55 * density + 0.5f);
				main_today_icon_image.setImageResource(R.drawable.ic_r_app);
			} else if ("comment".equals(data.getContentfg())) {
				thumbImage.getLayoutParams().width = (int) (68 * density + 0.5f);
				thumbImage.getLayoutParams().height = (int) (68 * density + 0.5f);
				main_today_icon_image
						.setImageResource(R.drawable.ic_r_sticon);
			} else if ("name".equals(data.getContentfg())) {
				// 이름
				thumbImage.getLayoutParams().width = (int) (40 * density + 0.5f);
				thumbImage.getLayoutParams().height = (int) (40 * density + 0.5f);
				main_today_icon_image.setImageResource(R.drawable.ic_r_namecon);
			}

			// The badges are only turned on; a fresh template is inflated on each call, so they
			// start from the layout's own visibility.
			if ("adult".equals(data.getAgefg())) {
				today_ic_19.setVisibility(View.VISIBLE);
			}

			if ("Y".equals(data.getCuttoonyn())) {
				today_ic_cuttoon.setVisibility(View.VISIBLE);
			}

			ImageLoader2 imageLoader = ImageLoader2.getInstance();
			imageLoader.loadImage(context, data.getThumbpath(), thumbImage);

			recommendItem.setOnClickListener(new RecommendItemClickListener(this, data));
		}

		// setOnClickListener replaces the earlier one, so in template C the third item's click
		// goes to ThirdItemClickListener even when the loop set one for it.
		if (templateType == templateCIndex) {
			RelativeLayout third = (RelativeLayout) templateRoot
					.findViewById(R.id.main_today_recommend_item3);

			third.setOnClickListener(new ThirdItemClickListener(this));
		}

		// A template starts as not loaded.
		viewList.add(templateRoot);
		loadedFlags.add(false);

		return templateRoot;
	}

	public void initViews() {
		inflate(getContext(), R.layout.main_sub_today_recommend_layout, this);

		firstContents = (LinearLayout) findViewById(R.id.main_today_recommend_contents1);
		secondContents = (LinearLayout) findViewById(R.id.main_today_recommend_contents2);
		thirdContents = (LinearLayout) findViewById(R.id.main_today_recommend_contents3);
		fourthContents = (LinearLayout) findViewById(R.id.main_today_recommend_contents4);

		// Screen density used for the dp-to-pixel sizes in createTemplateView.
		density = context.getResources().getDisplayMetrics().density;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// getter

	public List<Boolean> getmOnLoadList() {
		return loadedFlags;
	}

	public List<View> getmViewList() {
		return viewList;
	}

	public void setOnLoadListener(LoadListener l) {
		loadListener = l;
	}

	public void setScrollView(MainVerticalScrollView scrollView) {
		this.scrollView = scrollView;
	}

}
