/*
 * Shows a grid of travel items for the category id passed in the intent, under a header image
 * whose height follows the intent's w and h extras. On start it fills the shared mInfos list from
 * a cached JSON file, if one exists, and then fetches the same URL on a background thread. The
 * worker thread passes the response text to mHandlerResponse on the main thread. The handler
 * overwrites the cache file and reloads the list from it, passing false so the reload starts no
 * new request.
 */
package com.selnotix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.adapter.TravelLVAdapter;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.TravelInfo;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.NetAccessUtil;
import com.etsy.android.grid.StaggeredGridView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"DefaultLocale", "HandlerLeak"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TravelVideoActivity extends BaseActivity implements OnClickListener {
	
	private ImageView mWallPaper;
	
	private StaggeredGridView mGridView;
	// The adapter holds this same list, so reloads replace its contents in place with clear and
	// addAll rather than assigning a new list.
	private List<TravelInfo> mInfos = new ArrayList<TravelInfo>();
	private TravelLVAdapter mAdapter;	
	
	private Thread mThreadRequest;
	private ImageView mHeadImg;
	
	// Private file name made of the MD5 of the request URL plus ".json", so each host and category
	// id pair gets its own cache file.
	private String mCachePath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);        
		setContentView(R.layout.travel_video_layout);
		
		buildComponents();
	}	

	private void buildComponents() {
				
		String host = Controller.getInstance().getSystemSPF().getAPIHost("language_set");
		// A missing "id" extra puts -1 in the URL. checkLastUpdate rebuilds this string, and the
		// two must stay identical or the response would be cached under a different name than the
		// one read here.
		String url = String.format("%s/zhie/index.php?device=android&m=index&a=travel_show&cid=%d", host, getIntent().getIntExtra("id", -1));        
		
		mCachePath = CommonUtil.getMD5Str(url)+".json";
		
		mWallPaper = (ImageView) findViewById(R.id.mWallPaper);
		mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
		
		TextView txtTitle = (TextView)findViewById(R.id.common_topbar_title);
		txtTitle.setText(getIntent().getStringExtra("name"));
		Button btnCancel = (Button)findViewById(R.id.common_topbar_cancel);
		btnCancel.setOnClickListener(this);
		Button btnConfirm = (Button)findViewById(R.id.common_topbar_confirm);
		btnConfirm.setVisibility(View.INVISIBLE);
		
		mGridView = (StaggeredGridView) findViewById(R.id.grid_view);
        View headView = getLayoutInflater().inflate(R.layout.travelvideo_gvitem_header, null);
        mHeadImg = (ImageView) headView.findViewById(R.id.homepage_translate_bigpic_icon);
        mGridView.addHeaderView(headView);
        Controller.getInstance().getImageLoader().DisplayImage(getIntent().getStringExtra("img"), mHeadImg);
        // header height keeps the image's aspect ratio at full window width
        mHeadImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (windowW * ((float) getIntent().getIntExtra("h", 1) / getIntent().getIntExtra("w", 1)))));
		mAdapter = new TravelLVAdapter(this, 3, mInfos);		
		mGridView.setAdapter(mAdapter);
		
		// Cached items appear at once, before the network response arrives.
		tryLoadCache(true);        
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_topbar_cancel:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputes the header height with the float cast, which prevents integer division: with
		// windowW 1080, w 600 and h 400, the height is 1080 * 0.667 = 720, where int division
		// would give 0. Missing extras default to 1, which makes the header square.
		mHeadImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (windowW * ((float) getIntent().getIntExtra("h", 1) / getIntent().getIntExtra("w", 1)))));
		if(mInfos.size() > 0) {
			// touch the first item's name so the grid re-lays out its items
			mInfos.get(0).setName(mInfos.get(0).getName() + " ");
			mAdapter.notifyDataSetChanged();
		}
	}
	
	// Builds the items in tmpInfos first, so a missing file, bad JSON or a missing required key
	// throws before anything is copied and leaves mInfos as it was. Only "link" is optional per
	// item.
	private void tryLoadCache(boolean allowRequest) {
		// load from cache         
        
        List<TravelInfo> tmpInfos = new ArrayList<TravelInfo>();
		try{      
			JSONObject jsonItems = getJsonObjectByCacheFile(mCachePath);
			JSONArray jsonLists = jsonItems.getJSONArray("data");
			int listCount = jsonLists.length();
			for(int i=0; i<listCount; ++i){
				TravelInfo travelInfo = new TravelInfo();
				JSONObject jsonItem = jsonLists.getJSONObject(i);					
				travelInfo.setId(jsonItem.getInt("id"));
				travelInfo.setName(jsonItem.getString("name"));
				travelInfo.setImg(jsonItem.getString("img"));
				travelInfo.setVideo(jsonItem.getString("video"));
				travelInfo.setVideo_thumb(jsonItem.getString("video_thumb"));
				travelInfo.setType(jsonItem.getInt("type"));
				travelInfo.setW(jsonItem.getInt("w"));
				travelInfo.setH(jsonItem.getInt("h"));
				try {
					travelInfo.setLink(jsonItem.getString("link"));
				}catch(Exception ex) {
				}
				tmpInfos.add(travelInfo);
			}
			if(tmpInfos.size() >= 0) {
				mInfos.clear();
				mInfos.addAll(tmpInfos);
				if(mInfos.size() > 0) {
					// Same trick as in onConfigurationChanged: the first name changes so the grid
					// lays its items out again.
					mInfos.get(0).setName(mInfos.get(0).getName() + " ");
				}
				mAdapter.notifyDataSetChanged();
			}
		}catch(Exception ex){
			
		}       
        // Only the first load asks for a network update. The reload from the handler passes false
        // so it does not fetch again.
        if(allowRequest) {
        	checkLastUpdate();
        }
	}	
	
	public void checkLastUpdate(){        
        
        // The earlier request thread is interrupted before its reference is replaced by the new
        // one.
        if(mThreadRequest!=null && mThreadRequest.isAlive()){
        	mThreadRequest.interrupt();
        }
        
        mThreadRequest = new Thread(new Runnable(){

			@Override
			public void run() {
				String host = Controller.getInstance().getSystemSPF().getAPIHost("language_set");
				String url = String.format("%s/zhie/index.php?device=android&m=index&a=travel_show&cid=%d", host, getIntent().getIntExtra("id", -1));   
        		
				NetAccessUtil netAccessUtil = new NetAccessUtil(TravelVideoActivity.this);
				String content = netAccessUtil.HttpGet(url);
				
				// The handler was created on the main thread, so the response is handled there,
				// where the adapter may be updated.
				Message msg = mHandlerResponse.obtainMessage();
				msg.obj = content;
				mHandlerResponse.sendMessage(msg);
			}        	
        });
        
        mThreadRequest.start();
	}
	
	private Handler mHandlerResponse = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			try {
				// If HttpGet returned null, this throws and the write is skipped. The list is
				// still reloaded from whatever cache already exists.
				String content = msg.obj.toString();

				// MODE_PRIVATE replaces any earlier contents of the cache file.
				FileOutputStream outStream = openFileOutput(mCachePath,
						Context.MODE_PRIVATE);
				outStream.write(content.getBytes());
				outStream.flush();
				outStream.close();

			} catch (Exception ex) {
			}            
            
			// reload from the freshly written cache
			tryLoadCache(false);
		}

	};
	
	// Reads the whole file in 1024-byte chunks and parses it. It returns null on any failure, such
	// as a missing file or invalid JSON, and tryLoadCache then fails inside its own try block.
	private JSONObject getJsonObjectByCacheFile(String cacheFileName) {
		JSONObject ret = null;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();  
		
		try {
			FileInputStream inputStream = openFileInput(cacheFileName);
			byte[] buffer = new byte[1024];
		    int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {  
		        outputStream.write(buffer, 0, len);  
		    }
		    inputStream.close();
		    String jsonStr = outputStream.toString();
		    ret = new JSONObject(jsonStr);
		    outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return ret;	
	}
}
