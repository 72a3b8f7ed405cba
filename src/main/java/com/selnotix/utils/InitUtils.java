/*
 * Loads the browser's startup data. Bundled JSON is copied into private files once. Each
 * endpoint's latest body is downloaded into a private file named by the MD5 of its URL plus
 * ".json". The prepare methods then parse those files into lists stored on the Controller
 * singleton. Every endpoint URL is built from the host returned by getAPIHost("language_set"), so
 * copyLocalFile, refreshLastData and the prepare methods agree on a file name only while that host
 * stays the same. Network work runs on new threads and reports back by posting a HANDLE_ code to
 * the caller's Handler, while the prepare methods run on the calling thread.
 */
package com.selnotix.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;

import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.entity.CategorizerInfo;
import com.selnotix.entity.ThemeInfo;
import com.selnotix.entity.TravelInfo;
import com.selnotix.provider.ThemePreferenceProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only a Context; every result goes either into the Controller singleton or onto a Handler
 * passed in, so an instance keeps no data between calls.
 */
public class InitUtils {
	private Context mContext;
	/**
	 * These are message what codes; HANDLE_SHOWLAUNCHERAD, HANDLE_LAUNCHERAD and
	 * HANDLE_HP_DEFAULDATA are sent by this class, and any of them can also be passed as
	 * refreshLastData's mark.
	 */
	public final static int HANDLE_SHOWLAUNCHERAD = 100;
	public final static int HANDLE_LAUNCHERAD = 101;
	public final static int HANDLE_HP_AD = 102;
	public final static int HANDLE_HP_RECOMMEND = 103;
	public final static int HANDLE_HP_CLASSSITE = 104;
	public final static int HANDLE_HP_BOOKMARK = 105;
	public final static int HANDLE_HP_CRISITE = 106;
	public final static int HANDLE_HP_DEFAULDATA = 107;
	public final static int HANDLE_HP_TRANS_TOPIMG = 108;
	public final static int HANDLE_HP_TRAVEL_TOPIMG = 109;
	public final static int HANDLE_HP_TRAVEL = 1010;

	public InitUtils(Context context) {
		mContext = context;
	}

	/**
	 * Rebuilds the three built-in skins when the file for the saved default skin path is missing
	 * or the "system_skin_init" flag is false. Otherwise it only decodes the saved file and hands
	 * it to the Controller as the default skin. The theme provider is closed at the end on both
	 * paths.
	 */
	public void initDefaultSkin() {
		ThemePreferenceProvider mThemePreferenceProvider = new ThemePreferenceProvider(
				mContext);
		String localPath = Controller.getInstance().getSystemSPF()
				.getDefaultSkinLocalPath(
						"system_default_skin_localpath");
		FileCache fileCache = new FileCache(mContext, false);
		File file = fileCache.getFile(localPath);
		if (!file.exists()
				|| !Controller.getInstance().getSystemSPF()
						.getShareRefBoolean("system_skin_init")) {
			mThemePreferenceProvider.deleteSkin(-1);
			Controller.getInstance().getSystemSPF()
					.saveShareRefBoolean("mode_night", false);

			// Each skin writes the same asset bitmap twice, once under its scan key and once under
			// its show key, and both keys are stored on the ThemeInfo row.
			ThemeInfo mThemeInfo = new ThemeInfo();
			String skinScanPath = "http://default_skin_0_scan";
			Bitmap bitmap = FileUtils.getBitmapFromAsset(
					mContext.getApplicationContext(), "default_skin0.jpg");
			mThemeInfo.setSkinscanpath(skinScanPath);
			FileUtils.saveBitmap2file(mContext, bitmap, skinScanPath, false);

			skinScanPath = "http://default_skin_0_show";
			mThemeInfo.setSkinshowpath(skinScanPath);
			mThemeInfo.setSkinname("skin_day");
			mThemeInfo.setSkinmark(1);
			mThemePreferenceProvider.insertSkin(mThemeInfo);
			FileUtils.saveBitmap2file(mContext, bitmap, skinScanPath, false);
			Controller.getInstance().setDefaultskin(bitmap);

			mThemeInfo = new ThemeInfo();
			skinScanPath = "http://default_skin_1_scan";
			bitmap = FileUtils.getBitmapFromAsset(
					mContext.getApplicationContext(), "default_skin1.jpg");
			mThemeInfo.setSkinscanpath(skinScanPath);
			FileUtils.saveBitmap2file(mContext, bitmap, skinScanPath, false);

			skinScanPath = "http://default_skin_1_show";
			mThemeInfo.setSkinshowpath(skinScanPath);
			mThemeInfo.setSkinname("skin_night");
			mThemeInfo.setSkinmark(0);
			mThemePreferenceProvider.insertSkin(mThemeInfo);
			FileUtils.saveBitmap2file(mContext, bitmap, skinScanPath, false);

			mThemeInfo = new ThemeInfo();
			skinScanPath = "http://default_skin_2_scan";
			bitmap = FileUtils.getBitmapFromAsset(
					mContext.getApplicationContext(), "default_skin2.jpg");
			mThemeInfo.setSkinscanpath(skinScanPath);
			FileUtils.saveBitmap2file(mContext, bitmap, skinScanPath, false);

			skinScanPath = "http://default_skin_2_show";
			mThemeInfo.setSkinshowpath(skinScanPath);
			// The third skin reuses the name "skin_night" and mark 0, so the first skin is the
			// only one with mark 1.
			mThemeInfo.setSkinname("skin_night");
			mThemeInfo.setSkinmark(0);
			mThemePreferenceProvider.insertSkin(mThemeInfo);
			FileUtils.saveBitmap2file(mContext, bitmap, skinScanPath, false);

			// The flag is set only after all three skins are inserted and written, so a run that
			// stops partway leaves it false and the whole rebuild runs again next time.
			Controller
					.getInstance()
					.getSystemSPF()
					.saveShareRefBoolean("system_skin_init", true);
			Controller.getInstance().getSystemSPF()
					.saveShareRefString("system_default_skin_localpath", "http://default_skin_0_scan");
		} else {
			// This reads the same key as localPath above, so it decodes the file whose existence
			// was just checked.
			String path = Controller
					.getInstance()
					.getSystemSPF()
					.getDefaultSkinLocalPath(
							"system_default_skin_localpath");
			Controller.getInstance()
					.setDefaultskin(FileUtils.file2Bitmap(mContext, fileCache.getFile(path)));
		}
		mThemePreferenceProvider.close();
	}

	/**
	 * Reads the cached launch_img JSON on a worker thread and makes no network request. The first
	 * data entry's img_iphone value becomes the icon URL, and for bundled data the guide_page2
	 * drawable is copied into the cache under that URL. The Controller gets the CategorizerInfo
	 * and HANDLE_SHOWLAUNCHERAD is sent even when parsing fails, in which case the info has no
	 * icon URL.
	 */
	public void showLauncherAd(final Handler mHandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CategorizerInfo mCI = new CategorizerInfo();
				JSONObject json = getJsonObjectByCacheFile(CommonUtil
						.getMD5Str(String.format("%s/client_api/v2/launch_img.php",
								Controller.getInstance().getSystemSPF()
										.getAPIHost("language_set")))
						+ ".json");
				// the presence of a "local" key marks data bundled with the app
				boolean local = true;
				try {
					json.getBoolean("local");
				} catch (Exception e) {
					local = false;
				}
				try {
					JSONObject item = json.getJSONArray("data").getJSONObject(0);
					String icon = item.getString("img_iphone");
					mCI.setAdIconUrl(icon);
					if (local)
						FileUtils.copyResourceToCache(mContext,
								mCI.getAdIconUrl(), R.drawable.guide_page2,
								false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Controller.getInstance().setLauncherAdInfo(mCI);
				mHandler.sendEmptyMessage(HANDLE_SHOWLAUNCHERAD);
			}
		}).start();
	}

	/**
	 * Fetches launch_img from the network with a 5 s connect timeout and a 10 s read timeout, then
	 * caches the raw bytes. On any failure it falls back to the cached file. The icon URL is taken
	 * only when the response's "error" field is 0, and HANDLE_LAUNCHERAD is sent afterwards in
	 * every case.
	 */
	public void initLauncherAd(final Handler mHandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CategorizerInfo mCI = new CategorizerInfo();
				JSONObject json = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				String cacheFile = CommonUtil
						.getMD5Str(String.format("%s/client_api/v2/launch_img.php",
								Controller.getInstance().getSystemSPF()
										.getAPIHost("language_set")))
						+ ".json";
				byte[] buf = new byte[1024];
				int len = 0;
				try {
					HttpGet httpGet = new HttpGet(String.format("%s/client_api/v2/launch_img.php",
							Controller.getInstance().getSystemSPF()
									.getAPIHost("language_set")));
					HttpClient httpClient = new DefaultHttpClient();
					HttpParams params = httpClient.getParams();
					HttpConnectionParams.setConnectionTimeout(params, 5000);
					HttpConnectionParams.setSoTimeout(params, 10000);
					HttpResponse httpResponse = httpClient.execute(httpGet);
					HttpEntity entity = httpResponse.getEntity();
					InputStream is = entity.getContent();
					try {
						while ((len = is.read(buf)) != -1) {
							baos.write(buf, 0, len);
						}
					} finally {
						is.close();
					}
					String str = baos.toString();
					// The body is parsed before the cache write, so a response that is not JSON
					// throws here, skips the write and goes straight to the cached copy.
					json = new JSONObject(str);
					try {
						FileOutputStream fos = mContext.openFileOutput(cacheFile,
								Context.MODE_PRIVATE);
						fos.write(baos.toByteArray());
						fos.flush();
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					// the download failed, fall back to the cached copy
					try {
						baos.reset();
						FileInputStream fis = mContext.openFileInput(cacheFile);
						while ((len = fis.read(buf)) != -1) {
							baos.write(buf, 0, len);
						}
						fis.close();
						String str = baos.toString();
						json = new JSONObject(str);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} finally {
					try {
						// This runs after either path. If both the download and the fallback
						// failed, json is null, the exception is caught below, and mCI keeps no
						// icon URL.
						if (json.getInt("error") == 0) {
							JSONObject item = json.getJSONArray("data").getJSONObject(0);
							String icon = item.getString("img_iphone");
							mCI.setAdIconUrl(icon);
						}
						baos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Controller.getInstance().setLauncherAdInfo(mCI);
				mHandler.sendEmptyMessage(HANDLE_LAUNCHERAD);
			}
			
		}).start();
	}

	/**
	 * Downloads link on a new thread and stores the raw body, once it parses as a JSON object, as
	 * MD5(link) + ".json". That is the file a prepare method reads when link is its endpoint URL.
	 * The mark code is posted once when done, whether or not the download succeeded.
	 */
	public void refreshLastData(final Handler mHandler, final String link,
			final int mark) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The name matches a prepare method's file only when link is the exact string that
				// method formats. For example, passing
				// String.format("%s/client_api/v2/home_ad.php", host) with the current host
				// refreshes what prepareHomeAd reads.
				String cacheFile = CommonUtil.getMD5Str(link) + ".json";
				byte[] buf = new byte[1024];
				int len = 0;
				try {
					HttpGet httpGet = new HttpGet(link);
					HttpClient httpClient = new DefaultHttpClient();
					HttpParams params = httpClient.getParams();
					HttpConnectionParams.setConnectionTimeout(params, 5000);
					HttpConnectionParams.setSoTimeout(params, 10000);
					HttpResponse httpResponse = httpClient.execute(httpGet);
					HttpEntity entity = httpResponse.getEntity();
					InputStream is = entity.getContent();
					try {
						while ((len = is.read(buf)) != -1) {
							baos.write(buf, 0, len);
						}
					} finally {
						is.close();
					}
					// A body that is not JSON, such as an error page, throws here and is not
					// cached, so the prepare methods keep reading the older cache file.
					new JSONObject(baos.toString());

					try {
						FileOutputStream fos = mContext.openFileOutput(cacheFile,
								Context.MODE_PRIVATE);
						fos.write(baos.toByteArray());
						fos.flush();
						fos.close();
						baos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The mark is sent after the file write, so a handler that reacts by calling the
				// matching prepare method reads the new file.
				mHandler.sendEmptyMessage(mark);

			}
		}).start();
	}

	/**
	 * Parses the cached home_ad file into ad entries and replaces the Controller's list, with an
	 * empty list when the file is missing or unreadable. The return value is true when the file's
	 * "update_time" differs from the timestamp the Controller held. For example, a stored 100 and
	 * a file value of 120 return true and store 120, so a second call on the same file returns
	 * false.
	 */
	public boolean prepareHomeAd() {
		boolean needHttpUpdate = false;
		boolean local = true;
		List<CategorizerInfo> mainpageAdInfos = new ArrayList<CategorizerInfo>();
		TypedArray arrTypeADIcon = mContext.getResources().obtainTypedArray(
				R.array.mainad_icons);
		JSONObject json = getJsonObjectByCacheFile(CommonUtil.getMD5Str(String
				.format("%s/client_api/v2/home_ad.php", Controller.getInstance()
						.getSystemSPF().getAPIHost("language_set")))
				+ ".json");
		try {
			// A null json or a missing "update_time" is swallowed here, so the method returns
			// false and the stored timestamp is left unchanged.
			long version = json.getLong("update_time");
			if (Controller.getInstance().getTimestampMAD() != version) {
				needHttpUpdate = true;
			}
			Controller.getInstance().setTimestampMAD(version);
		} catch (Exception e) {
		}
		try {
			JSONArray temp = json.getJSONArray("data");
			try {
				json.getBoolean("local");
			} catch (Exception e) {
				local = false;
			}
			// The i-th data entry is paired with the i-th icon in mainad_icons when copying
			// bundled icons, so the bundled JSON order must follow the array order.
			if (temp.length() > 0) {
				int i = 0;
				int len = temp.length();
				while (i < len) {
					JSONObject item = temp.getJSONObject(i);
					CategorizerInfo mCI = new CategorizerInfo();
					mCI.setAdUrl(item.getString("link"));
					mCI.setAdIconUrl(item.getString("icon"));
					if (local)
						FileUtils.copyResourceToCache(mContext,
								mCI.getAdIconUrl(),
								arrTypeADIcon.getResourceId(i, -1), false);
					mainpageAdInfos.add(mCI);
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Recycled after parsing on both the success and the exception path, because the
		// TypedArray is obtained before the try block.
		arrTypeADIcon.recycle();
		Controller.getInstance().setMainpageAdInfos(mainpageAdInfos);
		return needHttpUpdate;
	}

	/**
	 * Follows the same steps as prepareHomeAd for the home_cate_header file and its own timestamp,
	 * pairing entries with lefttoppage_icons and storing the list as the left page's top data.
	 */
	public boolean prepareRecommend() {
		boolean needHttpUpdate = false;
		boolean local = true;
		List<BookmarkInfo> mainpageRecommendInfos = new ArrayList<BookmarkInfo>();
		TypedArray arrTypeIcon = mContext.getResources().obtainTypedArray(
				R.array.lefttoppage_icons);
		JSONObject json = getJsonObjectByCacheFile(CommonUtil.getMD5Str(String
				.format("%s/client_api/v2/home_cate_header.php", Controller.getInstance()
						.getSystemSPF().getAPIHost("language_set")))
				+ ".json");
		try {
			long version = json.getLong("update_time");
			if (Controller.getInstance().getTimestampMR() != version) {
				needHttpUpdate = true;
			}
			Controller.getInstance().setTimestampMR(version);
		} catch (Exception e) {
		}
		try {
			JSONArray temp = json.getJSONArray("data");
			try {
				json.getBoolean("local");
			} catch (Exception e) {
				local = false;
			}
			if (temp.length() > 0) {
				int i = 0;
				int len = temp.length();
				while (i < len) {
					JSONObject item = temp.getJSONObject(i);
					BookmarkInfo mBI = new BookmarkInfo();
					mBI.setTitle(item.getString("title"));
					mBI.setOriginalUrl(item.getString("icon"));
					// "type" and "link" are optional, since each has its own catch and a missing
					// one only leaves the BookmarkInfo default; a missing "title" or "icon" ends
					// the whole loop.
					try {
						mBI.setBookmark(item.getInt("type"));
					} catch (Exception e) {
					}
					try {
						mBI.setUrl(item.getString("link"));
					} catch (Exception e) {
					}

					if (local)
						FileUtils.copyResourceToCache(mContext,
								mBI.getOriginalUrl(),
								arrTypeIcon.getResourceId(i, -1), false);
					mainpageRecommendInfos.add(mBI);
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		arrTypeIcon.recycle();
		Controller.getInstance().setLeftpageTopData(mainpageRecommendInfos);
		return needHttpUpdate;
	}

	/**
	 * Builds two parallel lists from the home_cate_list file: category i in the first list owns
	 * bookmark list i in the second. When data is non-empty, one extra often-visit category with
	 * no bookmark list is appended. For example, three data entries give four categories and three
	 * bookmark lists.
	 */
	public boolean prepareClassSite() {
		boolean needHttpUpdate = false;
		boolean local = true;
		List<CategorizerInfo> mainpageClassSiteInfos = new ArrayList<CategorizerInfo>();
		List<List<BookmarkInfo>> mainpageClassSiteInfos1 = new ArrayList<List<BookmarkInfo>>();
		JSONObject json = getJsonObjectByCacheFile(CommonUtil.getMD5Str(String
				.format("%s/client_api/v2/home_cate_list.php", Controller.getInstance()
						.getSystemSPF().getAPIHost("language_set")))
				+ ".json");
		TypedArray arrTypeIcon1 = mContext.getResources().obtainTypedArray(
				R.array.leftbottompage_icons);
		try {
			long version = json.getLong("update_time");
			if (Controller.getInstance().getTimestampMC() != version) {
				needHttpUpdate = true;
			}
			Controller.getInstance().setTimestampMC(version);
		} catch (Exception e) {
		}
		try {
			JSONArray temp = json.getJSONArray("data");
			try {
				json.getBoolean("local");
			} catch (Exception e) {
				local = false;
			}
			if (temp.length() > 0) {
				int i = 0;
				int len = temp.length();
				while (i < len) {
					JSONObject item = temp.getJSONObject(i);
					CategorizerInfo mCI = new CategorizerInfo();
					mCI.setTitle(item.getString("title"));
					mCI.setIconlink(item.getString("icon"));
					if (local)
						FileUtils.copyResourceToCache(mContext,
								mCI.getIconlink(),
								arrTypeIcon1.getResourceId(i, -1), false);
					mCI.setSubtitle(item.getString("sub_title"));
					// The category is added before its "item" array is read, so a missing or bad
					// "item" leaves the category list one entry ahead when the exception ends
					// parsing, and the often-visit entry is not added.
					mainpageClassSiteInfos.add(mCI);
					List<BookmarkInfo> list = new ArrayList<BookmarkInfo>();
					JSONArray temp1 = item.getJSONArray("item");
					int len1 = temp1.length();
					for (int j = 0; j < len1; j++) {
						JSONObject item1 = temp1.getJSONObject(j);
						BookmarkInfo mBI = new BookmarkInfo();
						mBI.setTitle(item1.getString("title"));
						mBI.setUrl(item1.getString("link"));
						list.add(mBI);
					}
					mainpageClassSiteInfos1.add(list);
					i++;
				}
				CategorizerInfo mCI = new CategorizerInfo();
				mCI.setTitle(mContext.getString(R.string.often_visit_title));
				mCI.setSubtitle("");
				mCI.setIconlink("selnotix:often.visit");
				// The often-visit icon is always the last entry of leftbottompage_icons, whatever
				// the number of data entries.
				if (local)
					FileUtils.copyResourceToCache(
							mContext,
							mCI.getIconlink(),
							arrTypeIcon1
									.getResourceId(
											arrTypeIcon1.length() - 1, -1),
							false);

				mainpageClassSiteInfos.add(mCI);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		arrTypeIcon1.recycle();
		Controller.getInstance().setMainpageClassSiteInfos(
				mainpageClassSiteInfos);
		Controller.getInstance().setMainpageClassSiteInfos1(
				mainpageClassSiteInfos1);
		return needHttpUpdate;
	}

	/**
	 * Same steps as prepareHomeAd for the home_icon_site file and its own timestamp; title, link
	 * and icon are all required, entries are paired with rightpage_icons, and the result becomes
	 * the default tab list.
	 */
	public boolean prepareBookmark() {
		boolean needHttpUpdate = false;
		boolean local = true;
		List<BookmarkInfo> mainpageBookmarkInfos = new ArrayList<BookmarkInfo>();
		JSONObject json = getJsonObjectByCacheFile(CommonUtil.getMD5Str(String
				.format("%s/client_api/v2/home_icon_site.php", Controller.getInstance()
						.getSystemSPF().getAPIHost("language_set")))
				+ ".json");
		TypedArray arrTypeIcon2 = mContext.getResources().obtainTypedArray(
				R.array.rightpage_icons);
		try {
			long version = json.getLong("update_time");
			if (Controller.getInstance().getTimestampMB() != version) {
				needHttpUpdate = true;
			}
			Controller.getInstance().setTimestampMB(version);
		} catch (Exception e) {
		}
		try {
			JSONArray temp = json.getJSONArray("data");
			try {
				json.getBoolean("local");
			} catch (Exception e) {
				local = false;
			}
			if (temp.length() > 0) {
				int i = 0;
				int len = temp.length();
				while (i < len) {
					JSONObject item = temp.getJSONObject(i);
					BookmarkInfo mBI = new BookmarkInfo();
					mBI.setTitle(item.getString("title"));
					mBI.setUrl(item.getString("link"));
					mBI.setOriginalUrl(item.getString("icon"));
					if (local)
						FileUtils.copyResourceToCache(mContext,
								mBI.getOriginalUrl(),
								arrTypeIcon2.getResourceId(i, -1), false);
					mainpageBookmarkInfos.add(mBI);
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		arrTypeIcon2.recycle();
		Controller.getInstance().setDefaultTabsInfos(mainpageBookmarkInfos);
		return needHttpUpdate;
	}

	/**
	 * Same steps as prepareBookmark for the cri_icon_site file, with its own timestamp and
	 * crisite_icons, storing the list as the CRI site entries.
	 */
	public boolean prepareCRISite() {
		boolean needHttpUpdate = false;
		boolean local = true;
		List<BookmarkInfo> mainpageCRISiteInfos = new ArrayList<BookmarkInfo>();
		JSONObject json = getJsonObjectByCacheFile(CommonUtil.getMD5Str(String
				.format("%s/client_api/v2/cri_icon_site.php", Controller.getInstance()
						.getSystemSPF().getAPIHost("language_set")))
				+ ".json");
		TypedArray arrTypeCRIIcon = mContext.getResources().obtainTypedArray(
				R.array.crisite_icons);
		try {
			long version = json.getLong("update_time");
			if (Controller.getInstance().getTimestampMCRI() != version) {
				needHttpUpdate = true;
			}
			Controller.getInstance().setTimestampMCRI(version);
		} catch (Exception e) {
		}
		try {
			JSONArray temp = json.getJSONArray("data");
			try {
				json.getBoolean("local");
			} catch (Exception e) {
				local = false;
			}
			if (temp.length() > 0) {
				int i = 0;
				int len = temp.length();
				while (i < len) {
					JSONObject item = temp.getJSONObject(i);
					BookmarkInfo mBI = new BookmarkInfo();
					mBI.setTitle(item.getString("title"));
					mBI.setUrl(item.getString("link"));
					mBI.setOriginalUrl(item.getString("icon"));
					if (local)
						FileUtils.copyResourceToCache(mContext,
								mBI.getOriginalUrl(),
								arrTypeCRIIcon.getResourceId(i, -1), false);
					mainpageCRISiteInfos.add(mBI);
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		arrTypeCRIIcon.recycle();
		Controller.getInstance()
				.setMainpageCRISiteInfos(mainpageCRISiteInfos);
		return needHttpUpdate;
	}
	/**
	 * Reads the travel file with no timestamp check and no bundled-icon copy, and always returns
	 * true. id, name, img, w and h are all required, so an entry missing any of them stops parsing
	 * and the earlier entries are kept.
	 */
	public boolean prepareTravel() {
		List<TravelInfo> travelInfos = new ArrayList<TravelInfo>();
		JSONObject json = getJsonObjectByCacheFile(CommonUtil.getMD5Str(String
				.format("%s/zhie/index.php?device=android&m=index&a=travel", Controller.getInstance()
						.getSystemSPF().getAPIHost("language_set")))
				+ ".json");
		try {
			JSONArray temp = json.getJSONArray("data");
			if (temp.length() > 0) {
				int i = 0;
				int len = temp.length();
				while (i < len) {
					JSONObject item = temp.getJSONObject(i);
					TravelInfo mTI = new TravelInfo();
					mTI.setId(item.getInt("id"));
					mTI.setName(item.getString("name"));
					mTI.setImg(item.getString("img"));
					mTI.setW(item.getInt("w"));
					mTI.setH(item.getInt("h"));
					travelInfos.add(mTI);
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Controller.getInstance().setTravelInfo(travelInfos);
		return true;
	}
	/**
	 * Reads the travelad file into TravelInfo entries holding only link and the "img_v" image, and
	 * always returns true.
	 */
	public boolean prepareTravelTopImg() {
		List<TravelInfo> travelInfos = new ArrayList<TravelInfo>();
		JSONObject json = getJsonObjectByCacheFile(CommonUtil.getMD5Str(String
				.format("%s/zhie/index.php?device=android&m=index&a=travelad", Controller.getInstance()
						.getSystemSPF().getAPIHost("language_set")))
				+ ".json");
		try {
			JSONArray temp = json.getJSONArray("data");
			if (temp.length() > 0) {
				int i = 0;
				int len = temp.length();
				while (i < len) {
					TravelInfo mTI = new TravelInfo();
					JSONObject item = temp.getJSONObject(i);
					mTI.setLink(item.getString("link"));
					mTI.setImg(item.getString("img_v"));
					travelInfos.add(mTI);
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Controller.getInstance().setTravelTopImgInfo(travelInfos);
		return true;
	}
	/**
	 * Reads the scene file into TravelInfo entries holding link and "img", stores them as the
	 * translate top images, and always returns true.
	 */
	public boolean prepareTranslateTopImg() {
		List<TravelInfo> travelInfos = new ArrayList<TravelInfo>();
		JSONObject json = getJsonObjectByCacheFile(CommonUtil.getMD5Str(String
				.format("%s/zhie/index.php?device=android&m=index&a=scene", Controller.getInstance()
						.getSystemSPF().getAPIHost("language_set")))
				+ ".json");
		try {
			JSONArray temp = json.getJSONArray("data");
			if (temp.length() > 0) {
				int i = 0;
				int len = temp.length();
				while (i < len) {
					TravelInfo mTI = new TravelInfo();
					JSONObject item = temp.getJSONObject(i);
					mTI.setLink(item.getString("link"));
					mTI.setImg(item.getString("img"));
					travelInfos.add(mTI);
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Controller.getInstance().setTranslateTopImgInfo(travelInfos);
		return true;
	}
	
	/**
	 * Runs every prepare method on the calling thread, discards their update flags, and then sends
	 * HANDLE_HP_DEFAULDATA. It reads only local files, so on a first launch it finds data only for
	 * the endpoints that copyLocalFile has copied.
	 */
	public void initMainpageData(Handler mHandler) {
		prepareHomeAd();
		prepareRecommend();
		prepareClassSite();
		prepareBookmark();
		prepareCRISite();
		prepareTranslateTopImg();
		prepareTravel();
		prepareTravelTopImg();
		mHandler.sendEmptyMessage(HANDLE_HP_DEFAULDATA);
	}

	/**
	 * Returns null when the private file is missing or its content is not a JSON object, and every
	 * caller relies on its own try blocks to catch what the null then throws. openFileInput reads
	 * the same app-private directory that openFileOutput writes to.
	 */
	private JSONObject getJsonObjectByCacheFile(String cacheFile) {
		JSONObject json = null;
		byte[] buf = new byte[1024];
		int len = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			FileInputStream fis = mContext.openFileInput(cacheFile);
			while ((len = fis.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			fis.close();
			String str = baos.toString();
			json = new JSONObject(str);
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Copies six bundled raw JSON resources into the cache names the prepare and launcher methods
	 * read, guarded by the "system_cate_init" flag. The names are computed from the host at the
	 * time of the copy. None of the three zhie endpoints is copied here, so their prepare methods
	 * store empty lists until refreshLastData has fetched those files.
	 */
	public void copyLocalFile() {
		if (!Controller.getInstance().getSystemSPF()
				.getShareRefBoolean("system_cate_init")) {
			FileUtils.copyRawToCacheFile(
					mContext,
					R.raw.launch_img,
					CommonUtil.getMD5Str(String.format(
							"%s/client_api/v2/launch_img.php",
							Controller.getInstance().getSystemSPF()
									.getAPIHost("language_set")))
							+ ".json");
			FileUtils.copyRawToCacheFile(
					mContext,
					R.raw.home_ad,
					CommonUtil.getMD5Str(String.format(
							"%s/client_api/v2/home_ad.php",
							Controller.getInstance().getSystemSPF()
									.getAPIHost("language_set")))
							+ ".json");
			FileUtils.copyRawToCacheFile(
					mContext,
					R.raw.home_cate_header,
					CommonUtil.getMD5Str(String.format(
							"%s/client_api/v2/home_cate_header.php",
							Controller.getInstance().getSystemSPF()
									.getAPIHost("language_set")))
							+ ".json");
			FileUtils.copyRawToCacheFile(
					mContext,
					R.raw.home_cate_list,
					CommonUtil.getMD5Str(String.format(
							"%s/client_api/v2/home_cate_list.php",
							Controller.getInstance().getSystemSPF()
									.getAPIHost("language_set")))
							+ ".json");
			FileUtils.copyRawToCacheFile(
					mContext,
					R.raw.home_icon_site,
					CommonUtil.getMD5Str(String.format(
							"%s/client_api/v2/home_icon_site.php",
							Controller.getInstance().getSystemSPF()
									.getAPIHost("language_set")))
							+ ".json");
			FileUtils.copyRawToCacheFile(
					mContext,
					R.raw.cri_icon_site,
					CommonUtil.getMD5Str(String.format(
							"%s/client_api/v2/cri_icon_site.php",
							Controller.getInstance().getSystemSPF()
									.getAPIHost("language_set")))
							+ ".json");
			// The flag is set after all six copies have been requested, so later launches keep
			// whatever refreshLastData has written since instead of overwriting it with bundled
			// data.
			Controller
					.getInstance()
					.getSystemSPF()
					.saveShareRefBoolean("system_cate_init", true);
		}
	}

}
