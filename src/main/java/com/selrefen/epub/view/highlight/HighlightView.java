/*
 * Panel that lists a book's highlights: setHightlightData hands them to a HighlightAdapter and
 * switches between the empty layout and the list layout. A tapped row is handed to a
 * HighlightItemSelectRunnable after a short delay. The control listener set through
 * setHighlightControllListener is kept here and also passed to the adapter.
 */
package com.selrefen.epub.view.highlight;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.animation.AnimationUtil;
import com.skytree.epub.Highlights;

public class HighlightView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener{

	private Context context = null;
	
	private ListView highlightList = null;
	private ImageView backButton = null;
	
	private LinearLayout noneView = null;
	private RelativeLayout existView = null;	
	
	HighlightAdapter adapter = null;
	public HighlightControlListener controlListener = null;
	
	private TextView titleView = null;
	
	private RelativeLayout topNaviLayout = null;
	private RelativeLayout titleAreaLayout = null;
	
	
	public HighlightView(Context context) {
		super(context);
		this.context = context;
		inflate(context, R.layout.epubviewer_highlight_list, this);
		initViews();
	}
	
	public HighlightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.epubviewer_highlight_list, this);
		initViews();
	}
	
	public void initViews(){
		titleView = (TextView)findViewById(R.id.hightlight_title);
		backButton = (ImageView)findViewById(R.id.hightlight_back_btn);
		
		highlightList = (ListView)findViewById(R.id.hightlight_list);
		noneView = (LinearLayout)findViewById(R.id.hightlight_none);
		existView = (RelativeLayout)findViewById(R.id.highlight_exist);
		topNaviLayout = (RelativeLayout)findViewById(R.id.hightlight_top_navi);
		titleAreaLayout = (RelativeLayout)findViewById(R.id.hightlight_title_area);
		
		// The adapter starts with no highlights and exists before any listener is set, so
		// setHighlightControllListener can forward the listener to it.
		adapter = new HighlightAdapter(context, null);
		highlightList.setAdapter(adapter);
		
		
		highlightList.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		// The top bar and the title area get this click listener too, but they match no case in
		// onClick, so taps on them do nothing.
		topNaviLayout.setOnClickListener(this);
		titleAreaLayout.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.hightlight_back_btn:
				setVisibility(View.GONE);
				this.startAnimation(AnimationUtil.getHideAnimation());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
		try{
			// The Handler binds to the calling thread's looper, which is the UI thread for item
			// clicks, and runs the selection with the clicked position 100 ms later.
			Handler handler = new Handler();
			handler.postDelayed(new HighlightItemSelectRunnable(this, position), 100);
		}catch(Exception e){}
	}

	public void setHighlightControllListener(HighlightControlListener controlListener){
		this.controlListener = controlListener;

		if(adapter != null)
			adapter.setControlListener(controlListener);
	}
	
	public void setHightlightData( Highlights highlights ){
		// A null or empty Highlights shows the empty layout, and the adapter is then not updated,
		// so it keeps any earlier entries behind the hidden list.
		if(highlights != null && highlights.getSize() >= 1){
			adapter.setHighlights(highlights);
			
			noneView.setVisibility(View.GONE);
			existView.setVisibility(View.VISIBLE);	

		}else{
			noneView.setVisibility(View.VISIBLE);
			existView.setVisibility(View.GONE);
		}
	}
	
	public void setTitle( String title ){	
		// Does nothing if the title view was not found in the layout.
		if( titleView != null ){
			titleView.setText(title);
		}
	}
}
