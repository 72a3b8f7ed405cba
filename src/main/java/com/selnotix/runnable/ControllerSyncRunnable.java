/*
 * Fetches the server's records of one type page by page, reconciles them with the local database,
 * then pushes local changes back. syncRecordByType starts the cycle: while mNextPage is not -1 it
 * requests a page on a worker thread. mResultHandler, on the thread that built the object, appends
 * each page to mSyncRecords and calls syncRecordByType again. After the last page,
 * filterNeedSyncRecords matches local and server records by syncid, then deletes, updates or
 * inserts local rows. It also starts one CommonSyncRunnable per local add or modify.
 */
package com.selnotix.runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.NetAccessUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ControllerSyncRunnable {

	protected static final boolean DEBUG = true;
	protected static final String TAG = "ControllerSyncRunnable";

	private int mUid;
	private String mHash;
	private String mType,mAc;
	/**
	 * Starts at 0 as an int default, rises by one on each "Y" reply and becomes -1 after "N",
	 * which ends paging.
	 */
	private int mNextPage;
	/**
	 * mSyncRecords gathers server records across every page and is not cleared here. The other
	 * lists are rebuilt on each reconciliation.
	 */
	private List<BookmarkInfo> mSyncRecords = null,mLocalRecords = null,mAddRecords = null,mModifyRecords = null,mDeleteRecords = null;
	private int mTypeLocal,mAddCount,mModifyCount,mDeleteCount;
	private Context mContext;
	private BookmarksDao mBookmarksDao;

	/**
	 * Each record in the page is tagged with mTypeLocal, so its id lands in the syncid field for
	 * that type. A non-zero error or a parse failure is only logged and does not call
	 * syncRecordByType, so paging stops with no reconciliation.
	 */
	private Handler mResultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try{
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				int resultCode = jsonObject.getInt("error");
				if(resultCode == 0){
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					BookmarkInfo information;
					if(jsonArray != null && jsonArray.length()>0){
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							information = new BookmarkInfo();
							information.setTitle(object.getString("title"));
							information.setExtratitle(object.getString("title"));
							information.setUrl(object.getString("link").replaceAll("2_selnotix_replace_jing_2", "#"));
							information.setDate(Long.valueOf(object.getString("time")));
							information.setBookmark(mTypeLocal);
							Log.e(TAG, "输出Date： "+object.getString("time"));
							
							switch(mTypeLocal){
							case 0:
								information.setSyncid_hometab(object.getInt("id"));
								break;
							case 1:
								information.setSyncid_bookmark(object.getInt("id"));
								break;
							case 2:
								information.setSyncid_history(object.getInt("id"));
								break;
							}
							mSyncRecords.add(information);
						}
					}
					
					if(jsonObject.getString("next_page").equals("Y")){
						mNextPage = mNextPage + 1;
					}else if(jsonObject.getString("next_page").equals("N")){
						mNextPage = -1;
					}
					
					// Re-entering either requests the next page or, after "N", starts
					// reconciliation.
					syncRecordByType(mType,mTypeLocal);
				}else{
					
					Log.e(TAG, "请求非0结果："+jsonObject.toString());
					
				}
			}catch(Exception e){
				Log.e(TAG, "请求异常: type & title: "+mType, e);
			}
		}
		
	};
	
	
	public ControllerSyncRunnable(Context context) {
		mContext = context;
		mSyncRecords = new ArrayList<BookmarkInfo>();
	}
	
	/**
	 * Uid, hash and a new BookmarksDao are reloaded on every page, because each reply calls this
	 * method again.
	 */
	public void syncRecordByType(String type,int typeLocal){
		mAc = "list";
		mType = type;
		mTypeLocal = typeLocal;
		mUid = Controller.getInstance().getSyncUid();
		mHash = Controller.getInstance().getSyncHash();
		mBookmarksDao = new BookmarksDao(mContext);
		
		//页码不为-1时继续请求下一页数据，否则开始处理同步过来的数据
		if(mNextPage != -1){
			getSyncDataList();
		}else{
			filterNeedSyncRecords();
		}
	}
	/**
	 * The first pass walks the local rows. A row whose syncid is below 0 is queued for a server
	 * add, one whose syncid is among the server records is queued for modify, and one whose syncid
	 * is missing from the server is deleted locally. Example: local A with -1 is added, B with 7
	 * (server has 7) is modified, and C with 9 (server lacks 9) is deleted.
	 */
	private void filterNeedSyncRecords(){
		mLocalRecords = new ArrayList<BookmarkInfo>();
		mAddRecords = new ArrayList<BookmarkInfo>();
		mModifyRecords = new ArrayList<BookmarkInfo>();
		mDeleteRecords = new ArrayList<BookmarkInfo>();
		//得到本地的记录
		mLocalRecords.addAll(mBookmarksDao.selectRecordListByBookmark(mTypeLocal,true));
		boolean isAdd = true;
		boolean isModify = false;
		//遍历本地记录，决定哪些是 需要同步的 记录 --包括添加，修改，删除
		for(BookmarkInfo local:mLocalRecords){
			// The type is forced to mTypeLocal so the syncid lookup reads the field of the type
			// being synced.
			local.setBookmark(mTypeLocal);
			if(getSyncIdByInfoAndBookmarkType(local)<0){
				/**本地增加了**/
				mAddRecords.add(local);
			}else {
				isModify = false;
				for(BookmarkInfo sync:mSyncRecords){
					if(getSyncIdByInfoAndBookmarkType(sync) == getSyncIdByInfoAndBookmarkType(local)){
						isModify = true;
						break;
					}
				}
				if(isModify){
					/**本地修改了**/ 
					mModifyRecords.add(local);
				}else{
					/**本地删除了**/
					BookmarkInfo deleteInfo = mBookmarksDao.selectByRecordId(local.getId());
					// A row stored with type 3 is removed through the bookmark or history path,
					// chosen by mTypeLocal. With mTypeLocal 0 nothing happens to it. Other rows go
					// through deleteRecord.
					if(deleteInfo.getBookmark() == 3){
						if(mTypeLocal == 1){
							mBookmarksDao.deleteBookmark(deleteInfo, false);
						}else if(mTypeLocal == 2){
							mBookmarksDao.deleteHistory(deleteInfo, false);
						}
					}else{
						mBookmarksDao.deleteRecord(local.getBookmark(), local.getId(), false,local.getBookmark());
					}
				}
			}
			
		}
		//是否存在/修改 同步过来的数据
		mLocalRecords.clear();
		// Local rows are read again because the first pass may have deleted some.
		mLocalRecords.addAll(mBookmarksDao.selectRecordListByBookmark(mTypeLocal,true));
		for(BookmarkInfo sync:mSyncRecords){
			isAdd = true;
			for(BookmarkInfo local:mLocalRecords){
				// A matched server record takes the local row id, the local create time (or now if
				// that is 0 or less) and a positive local date, then overwrites that row.
				if(getSyncIdByInfoAndBookmarkType(sync) == getSyncIdByInfoAndBookmarkType(local)){
					//更新 
					isAdd = false;
					sync.setId(local.getId());
					if(local.getCreate()>0){
						sync.setCreate(local.getCreate());
					}else{
						sync.setCreate(CommonUtil.getTimestampNow(0));
					}
					if(local.getDate()>0){
						sync.setDate(local.getDate());
					}
					mBookmarksDao.updateRecord(sync, false,local.getBookmark());
					break;
				}
			}
			sync.setBookmark(mTypeLocal);
			if(isAdd){
				//当syncid不存在的时候 
				//去判断 是否存在相同url
				//@存在 替换
				//@不存在 添加 
				long id = mBookmarksDao.isExistByUrl(sync, true);
				if(id > -1){
					//添加修改 存在相同url项目
					Log.e(TAG, "不存在的syncid 但存在url一致的记录");
					if(sync.getCreate()<=0){
						sync.setCreate(CommonUtil.getTimestampNow(0));
					}
					if(sync.getDate()<=0){
						sync.setDate(CommonUtil.getTimestampNow(0));
					}
					if(sync.getBookmark() == 1){
						mBookmarksDao.updateBookmark(sync, id, false);
					}else if(sync.getBookmark() == 2){
						mBookmarksDao.updateHistory(sync, false);
					}else if(sync.getBookmark() == 0){
						mBookmarksDao.updateRecord(sync, false, sync.getBookmark());
					}
				}else{
					/**同步过来添加了**/
					Log.e(TAG, "将新的sync添加至本地数据: type & time & title: "+ mType+"  "+sync.getDate()+"  "+sync.getTitle());
					if(sync.getBookmark() == 1){
						mBookmarksDao.insertBookmark(sync, false);
					}else if(sync.getBookmark() == 2){
						mBookmarksDao.insertHistory(sync, false);
					}else if(sync.getBookmark() == 0){
						mBookmarksDao.insertRecord(sync, false, sync.getBookmark());
					}
				}
				
			}
		}
		//将本地新增、修改、删除的记录逐条提交到服务器
		mAddCount = mAddRecords.size();
		mModifyCount = mModifyRecords.size();
		mDeleteCount = mDeleteRecords.size();
		
		int len = mAddCount;
		for (int i = 0; i < len; i++) {
			new CommonSyncRunnable(mContext).addRecordBy(mType,mAddRecords.get(i),i);
		}
		len = mModifyCount;
		for (int i = 0; i < len; i++) {
			new CommonSyncRunnable(mContext).modifyRecordBy(mType,mModifyRecords.get(i),i);
		}
		len = mDeleteCount;
		for (int i = 0; i < len; i++) {
			new CommonSyncRunnable(mContext).deleteRecord(mType,mDeleteRecords.get(i),i);
		}
	}
	/**
	 * Same mapping as in CommonSyncRunnable; records of any other type give -1 and so count as
	 * never synced.
	 */
	private int getSyncIdByInfoAndBookmarkType(BookmarkInfo info){
		int syncid = -1;
		switch(info.getBookmark()){
		case 0:
			syncid = info.getSyncid_hometab();
			break;
		case 1:
			syncid = info.getSyncid_bookmark();
			break;
		case 2:
			syncid = info.getSyncid_history();
			break;
			
		}
		return syncid;
	}

	/**
	 * Reads fields that syncRecordByType set before the thread starts. The raw reply goes to
	 * mResultHandler on the constructing thread.
	 */
	private void getSyncDataList(){
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				/**
				 * app 应用程序名称
				 * uid 是同步ID
				 * hash 是同步密钥，用于验证uid是否合法
				 * ac 操作方式，获取同步列表时为“list”
				 * type 是要同步的类型
				 * page 请求的页码
				 */
				StringBuilder params = new StringBuilder();
				
				params.append("app=").append(SyncRunnable.mAppName);
				params.append("&uid=").append(mUid);
				params.append("&hash=").append(mHash);
				params.append("&ac=").append(mAc);
				params.append("&type=").append(mType);
				params.append("&page=").append(mNextPage);

				//调用网络层
				NetAccessUtil netAccessUtil = NetAccessUtil.getInstance(mContext);
				String result = netAccessUtil.doHttpPost(
						String.format("%s/client_api/plugin/browser/favorite.php", Controller.getInstance().getSystemSPF().getAPIHost(
								"language_set")), params.toString());
				Message msg = new Message();
				msg.obj = result;
				mResultHandler.sendMessage(msg);
			}
		});
		thread.start();
	}

}
