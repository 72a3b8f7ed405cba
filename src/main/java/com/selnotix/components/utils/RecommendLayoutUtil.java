/*
 * Drives the recommendation list screen by filling a pull-to-refresh list from a paged JSON feed,
 * fetched on a background thread and cached per request in app-private files. The list's refresh
 * and load-more callbacks set the page and start offset, then loadRecommendByType downloads that
 * page, or falls back to its cached copy when the request fails, and parses the items. The parsed
 * items go to recommendHandler, which replaces or extends the activity's shared mRecommendInfos
 * list and refreshes the adapter and footer state. onResponseLoadList first shows the cached page
 * for the current offset, then starts a live load.
 */
package com.selnotix.components.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.adapter.RecommendAdapter;
import com.selnotix.components.pulllistview.MListView;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.RecommendInfo;
import com.selnotix.provider.ReadProvider;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.NetAccessUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class RecommendLayoutUtil implements View.OnClickListener, MListView.IMListViewListener {
	/**
	 * The constructor casts the given context, so it must be a MainActivity; its mRecommendInfos
	 * list is the same list the adapter displays.
	 */
	private MainActivity mActivity;
	private View mView;
	private MListView mListView;
	private RecommendAdapter mRecommendAdapter;

	/**
	 * Page size, sent as the count parameter; a page with fewer items than this turns load-more
	 * off.
	 */
	private static final int NUMBYONCE = 10; // 一次请求所得数目
	/**
	 * Offset of the requested page, always page * NUMBYONCE, e.g. page 2 gives start 20.
	 */
	private int startIndex;
	/**
	 * Set by loadRecommendByType before its thread starts and read by the handler to choose
	 * between replacing and appending.
	 */
	private boolean mIsRefresh = true;

	private static final String ERRCODE = "errCode";
	private static final String ERRINFO = "errInfo";
	private static final String ITEMS = "items";

	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String PHOTO = "photo";
	private static final String INFO = "info";
	private static final String CONTENTDESC = "contentdesc";
	private static final String REFINFO = "refinfo";
	private static final String REFURL = "refurl";
	private static final String TIME = "time";

	/**
	 * Holds only the latest load; a running one is interrupted before a new one starts or when
	 * back is pressed.
	 */
	private Thread recommendThread = null;

	/**
	 * A no-argument Handler binds to the looper of the creating thread, so the list and adapter
	 * are only touched there, not on the loader thread.
	 */
	private Handler recommendHandler = new Handler() {
		public void handleMessage(Message msg) {
			List<RecommendInfo> infos = (List<RecommendInfo>) msg.obj;
			// A refresh scrolls to the top, re-enables load-more and clears old entries, so the
			// list holds just the new first page.
			if (mIsRefresh) {
				mListView.setSelection(0);
				mListView.stopRefresh();
				mListView.setRefreshTime(new Date().toLocaleString());
				mListView.setPullLoadEnable(true);
				mActivity.mRecommendInfos.clear();
			} else {
				mListView.stopLoadMore();
			}
			// Example: a page of 7 items (or an empty list after a failed load) is below 10, so no
			// further pages are offered.
			if (infos.size() < NUMBYONCE) {
				mListView.setPullLoadEnable(false);
			}
			mActivity.mRecommendInfos.addAll(infos);
			mRecommendAdapter.notifyDataSetChanged();
		}
	};

	private static final String CHILD = "child";
	private static final String SUCCESS = "success";
	private static final String CHANGETIME = "changetime";
	private static final String RESET = "reset";
	private static final String COUNT = "count";
	private static final String TOTAL = "total";

	public RecommendLayoutUtil(Context context, View view) {
		mActivity = (MainActivity) context;
		mView = view;
		buildComponents();
	}

	private void buildComponents() {
		mListView = (MListView) mView.findViewById(R.id.recommend_listview);
		mRecommendAdapter = new RecommendAdapter(mActivity,
				mActivity.mRecommendInfos);
		mListView.setAdapter(mRecommendAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the list header, so item n sits at position n + 1; with 10 items,
				// positions 1 to 10 map to indices 0 to 9 and position 11, the footer, is ignored.
				if (position == mActivity.mRecommendInfos.size() + 1) {
				} else if (position >= 1) {
					RecommendInfo info = mActivity.mRecommendInfos
							.get(position - 1);
					// Records which entry was opened on the activity, then marks it read locally
					// so the adapter redraws it at once.
					mActivity.mSaveRecommendRead = true;
					mActivity.mSaveRecommendIndex = position - 1;
					mActivity.onTurnUrl(info.getRefurl());
					mActivity.mRecommendInfos.get(position - 1).setRead(true);
					mRecommendAdapter.notifyDataSetChanged();
				}
			}
		});
		// 加载更多
		mListView.setMListViewListener(this);
		// 设置加载更多模式
		mListView.setPullLoadEnable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recommend_topbar_bt_back:
			if (recommendThread != null && recommendThread.isAlive()) {
				recommendThread.interrupt();
			}
			break;
		}
	}

	public void resetUI() {
		mListView.reset();
		mRecommendAdapter.notifyDataSetChanged();
	}

	private int page = 0;

	/**
	 * Clears the list before reading the cache, so nothing stale shows if the cache is missing or
	 * unreadable.
	 */
	public void onResponseLoadList() {
		mListView.setPullLoadEnable(true);
		mActivity.mRecommendInfos.clear();
		mRecommendAdapter.notifyDataSetChanged();

		List<RecommendInfo> infos = new ArrayList<RecommendInfo>();
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		try {
			String urlStr = String
					.format("%s/cross/recommendlist.php?type=getcontents&id=%d&start=%d&count=%d",
							Controller.getInstance().getSystemSPF()
									.getAPIHost("language_set"),
									mActivity.mRecommendType, startIndex,
							NUMBYONCE);
			// Same naming scheme as the loader's cache, so the page stored for this exact URL
			// (type and offset) is found.
			String cachePathString = CommonUtil.getMD5Str(urlStr) + ".json";

			// A missing cache file throws here and goes straight to loadFirstTime.
			FileInputStream fis = mActivity.openFileInput(cachePathString);
			byte buffer[] = new byte[1024];
			while (true) {
				int len = fis.read(buffer);
				if (len == -1)
					break;
				outStream.write(buffer, 0, len);
			}
			String jsonString = outStream.toString();
			JSONObject jsonObj;
			jsonObj = new JSONObject(jsonString);
			fis.close();

			int resultCode = jsonObj.getInt(ERRCODE);

			// With a non-zero errCode nothing is posted and the list stays empty until the live
			// load arrives.
			if (resultCode == 0) {
				JSONArray jsonArray = jsonObj.getJSONArray(ITEMS);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					RecommendInfo info = new RecommendInfo();
					info.setId(jsonObject.getLong(ID));
					info.setTitle(jsonObject.getString(TITLE));
					// Photo, info and contentdesc are optional; a missing id, title, refinfo,
					// refurl or time throws and abandons the whole cached page.
					try {
						info.setPhoto(jsonObject.getString(PHOTO));
					} catch (Exception e) {
					}
					try {
						info.setInfo(jsonObject.getString(INFO));
					} catch (Exception e) {
					}
					try {
						info.setContentdesc(jsonObject.getString(CONTENTDESC));
					} catch (Exception e) {
					}
					// Read state comes from ReadProvider; on failure the item keeps its default
					// read flag.
					try {
						ReadProvider provider = new ReadProvider(mActivity);
						info.setRead(provider.isReadById(jsonObject
								.getLong(ID)));
						provider.close();
					} catch (Exception e) {
					}
					info.setRefinfo(jsonObject.getString(REFINFO));
					info.setRefurl(jsonObject.getString(REFURL));
					info.setTime(jsonObject.getString(TIME));

					infos.add(info);
				}
				Message msg = recommendHandler.obtainMessage();
				msg.obj = infos;
				recommendHandler.sendMessage(msg);
			}
			outStream.close();
		} catch (Exception e) {
			loadFirstTime();
		}
		
		// A live load is always scheduled one second later, so fresh data follows whatever the
		// cache showed.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loadFirstTime();
			}
		}, 1000);
	}
	
	/**
	 * Online, the list is put into its refresh state; offline, the first page is loaded directly,
	 * so the loader's cache fallback supplies it, and a toast reports the lost network.
	 */
	private void loadFirstTime(){
		if (NetAccessUtil.isNetAccessEnable(mActivity)) {
			mListView.startRefresh();
		} else {
			page = 0;
			startIndex = page * NUMBYONCE;
			loadRecommendByType(mActivity.mRecommendType, true);
			CommonUtil.showToast(mActivity,
					R.string.toast_msg_network_unwork,
					2000);
		}
	}

	@Override
	public void onRefresh() {
		// Loading still runs offline so the cached first page can be shown; the refresh indicator
		// is stopped right away because the loader's network call will fail.
		page = 0;
		startIndex = page * NUMBYONCE;
		loadRecommendByType(mActivity.mRecommendType, true);
		if (!NetAccessUtil.isNetAccessEnable(mActivity)) {
			mListView.stopRefresh();
			CommonUtil.showToast(mActivity,
					R.string.toast_msg_network_unwork,
					2000);
		}
	}

	@Override
	public void onLoadMore() {
		// Advances one page before loading; offline the loader can only serve that page from its
		// cache.
		page++;
		startIndex = page * NUMBYONCE;
		loadRecommendByType(mActivity.mRecommendType, false);
		if (!NetAccessUtil.isNetAccessEnable(mActivity)) {
			mListView.stopLoadMore();
			CommonUtil.showToast(mActivity,
					R.string.toast_msg_network_unwork,
					2000);
		}
	}

	/**
	 * Refresh forces page 0 even if the caller set another offset.
	 */
	private void loadRecommendByType(final int type, boolean refresh) {
		mIsRefresh = refresh;
		if (mIsRefresh) {
			page = 0;
			startIndex = page * NUMBYONCE;
		}
		if (recommendThread != null && recommendThread.isAlive()) {
			recommendThread.interrupt();
		}
		final int start = startIndex;
		recommendThread = new Thread(new Runnable() {
			@Override
			public void run() {
				List<RecommendInfo> infos = new ArrayList<RecommendInfo>();
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();

				JSONObject jsonObj = null;

				Log.e("xxx", "type,startindex,numbyonce: " + type + ", " + start + ", " + NUMBYONCE);
				// The offset is the one set when the thread was started, not when it runs.
				String urlStr = String
						.format("%s/cross/recommendlist.php?type=getcontents&id=%d&start=%d&count=%d",
								Controller.getInstance().getSystemSPF()
										.getAPIHost("language_set"),
								type, start, NUMBYONCE);
				// One cache file per URL, named by its MD5 hash, so each type and offset pair is
				// stored separately.
				String cachePathString = CommonUtil.getMD5Str(urlStr) + ".json";
				try {
					URL url = new URL(urlStr);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// A non-200 response throws IOException, so it takes the same cache fallback
					// as a network error.
					conn.setConnectTimeout(30000);
					conn.setRequestMethod("GET");
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream inStream = url.openStream();
						byte buffer[] = new byte[1024];
						while (true) {
							int len = inStream.read(buffer);
							if (len == -1)
								break;
							outStream.write(buffer, 0, len);
						}
						inStream.close();

						String jsonString = outStream.toString();
						jsonObj = new JSONObject(jsonString);

						// The body is cached only after it parsed as JSON, so a malformed response
						// never overwrites a good cache file.
						try {
							FileOutputStream fos = mActivity.openFileOutput(
									cachePathString, Context.MODE_PRIVATE);
							fos.write(outStream.toByteArray());
							fos.flush();
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						throw new IOException();
					}
				} catch (Exception e) {
					// Reached on any network, status or parse failure; the cached copy of this URL
					// is tried instead.
					Log.e("推荐列表", "写入缓存异常", e);

					try {
						// The cache is read into an emptied buffer, so a failed body is not kept.
						outStream.reset();
						FileInputStream fis = mActivity
								.openFileInput(cachePathString);
						byte buffer[] = new byte[1024];
						while (true) {
							int len = fis.read(buffer);
							if (len == -1)
								break;
							outStream.write(buffer, 0, len);
						}
						String jsonString = outStream.toString();
						jsonObj = new JSONObject(jsonString);
						fis.close();
					} catch (Exception e1) {
						Log.e("推荐列表", "读取缓存异常", e1);
					}
				} finally {
					// Parses whichever JSON was obtained; if both network and cache failed,
					// jsonObj is null, the exception is caught and an empty list is posted.
					try {
						int resultCode = jsonObj.getInt(ERRCODE);
						// errInfo must be present; if it is missing, the exception discards every
						// item of the page.
						jsonObj.getString(ERRINFO);
						if (resultCode == 0) {
							JSONArray jsonArray = jsonObj.getJSONArray(ITEMS);

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);

								RecommendInfo info = new RecommendInfo();
								info.setId(jsonObject.getLong(ID));
								info.setTitle(jsonObject.getString(TITLE));
								try {
									info.setPhoto(jsonObject.getString(PHOTO));
								} catch (Exception e) {
									Log.e("Recommend", "Exception", e);
								}
								try {
									info.setInfo(jsonObject.getString(INFO));
								} catch (Exception e) {
									Log.e("Recommend", "Exception", e);
								}
								try {
									info.setContentdesc(jsonObject
											.getString(CONTENTDESC));
								} catch (Exception e) {
									Log.e("Recommend", "Exception", e);
								}
								try {
									ReadProvider provider = new ReadProvider(
											mActivity);
									info.setRead(provider.isReadById(jsonObject
											.getLong(ID)));
									provider.close();
								} catch (Exception e) {
									Log.e("Recommend", "Exception", e);
								}
								info.setRefinfo(jsonObject.getString(REFINFO));
								info.setRefurl(jsonObject.getString(REFURL));
								info.setTime(jsonObject.getString(TIME));

								infos.add(info);
							}
						}
						outStream.close();
					} catch (Exception e) {
						Log.e("Recommend", "Exception", e);
					}

					// A message is always posted, even with no items, so the handler stops the
					// list's refresh or load-more indicator.
					Message msg = recommendHandler.obtainMessage();
					msg.obj = infos;
					recommendHandler.sendMessage(msg);
				}
			}
		});
		recommendThread.start();
	}
}
