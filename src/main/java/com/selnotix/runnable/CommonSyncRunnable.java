/*
 * Sends one add, modify, delete or delete-all request for a single home-tab, bookmark or history
 * record to the sync server, then writes the server's answer into the local database. A caller
 * builds an instance, which raises the shared sPending count, and then calls exactly one of
 * addRecordBy, modifyRecordBy or deleteRecord. That method fills the request fields and starts
 * run() on a new thread. run() posts the form parameters and hands the raw reply to
 * mResultHandler, which updates the record through BookmarksDao, lowers sPending and broadcasts a
 * list refresh once no request is open.
 */
package com.selnotix.runnable;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.NetAccessUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 收藏、主页标签、历史记录的单条同步（新增、修改、删除）
 */
public class CommonSyncRunnable extends SyncRunnable {

	protected static final boolean DEBUG = true;
	protected static final String TAG = "HomeTabsSyncRunnable";
	/** Requests sent and not yet answered; only the thread that constructs these (the main one) counts. */
	private static int sPending = 0;

	/**
	 * Built with no Looper argument, so it is bound to the Looper of the thread that constructs
	 * this object, and handleMessage runs there rather than on the network thread. The local
	 * database is written only when the reply's "error" is 0; any other value is only logged.
	 */
	private Handler mResultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try{
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				mResultCode = jsonObject.getInt("error");
				if(mResultCode == 0){
					JSONObject object;
					// For an add, the reply's title, link, time and new id replace the local
					// values. The id goes into the syncid field for the record's type. A time that
					// is not a number makes Long.valueOf throw, which lands in the catch below.
					if(mAc.equals("add")){ 
						object = jsonObject.getJSONObject("data");
						mLocalInfo.setTitle(object.getString("title"));
						mLocalInfo.setExtratitle(object.getString("title"));
						// run() sends links with each '#' swapped for a placeholder token, so the
						// token is turned back into '#' here.
						mLocalInfo.setUrl(object.getString("link").replaceAll("2_selnotix_replace_jing_2", "#"));
						mLocalInfo.setDate(Long.valueOf(object.getString("time")));
						mLocalInfo.setBookmark(mTypeLocal);
						// Type 0 updates the existing row, while types 1 and 2 insert a new one.
						// Any other type sets no syncid and writes nothing.
						switch(mTypeLocal){
						case 0:
							mLocalInfo.setSyncid_hometab(object.getInt("id"));
							mBookmarksDao.updateRecord(mLocalInfo, false, mLocalInfo.getBookmark());
							break;
						case 1:
							mLocalInfo.setSyncid_bookmark(object.getInt("id"));
							mBookmarksDao.insertBookmark(mLocalInfo,false);
							break;
						case 2:
							mLocalInfo.setSyncid_history(object.getInt("id"));
							mBookmarksDao.insertHistory(mLocalInfo,false);
							Log.e(TAG, "添加历史记录项 标题 & Syncid: "+mLocalInfo.getTitle()+"  "+mLocalInfo.getSyncid_history());
							break;
							
						}
					}
					// A modify only refreshes the in-memory record from the reply; no BookmarksDao
					// call follows.
					if(mAc.equals("modify")){
						object = jsonObject.getJSONObject("data");
						mLocalInfo.setTitle(object.getString("title"));
						mLocalInfo.setExtratitle(object.getString("title"));
						mLocalInfo.setUrl(object.getString("link").replaceAll("2_selnotix_replace_jing_2", "#"));
						mLocalInfo.setDate(Long.valueOf(object.getString("time")));
						mLocalInfo.setBookmark(mTypeLocal);
						switch(mTypeLocal){
						case 0:
							mLocalInfo.setSyncid_hometab(object.getInt("id"));
							break;
						case 1:
							mLocalInfo.setSyncid_bookmark(object.getInt("id"));
							break;
						case 2:
							mLocalInfo.setSyncid_history(object.getInt("id"));
							break;
						}
					}
					// A successful delete keeps the row but clears the syncid of its current type
					// and flips the type. For example, history (2) with syncid 5 becomes syncid
					// -1, type 1, and is saved as type 1. Rows whose syncid is already -1, or
					// whose type is not 1 or 2, stay unchanged.
					if(mAc.equals("delete")){
						if(mLocalInfo.getBookmark() == 2 && mLocalInfo.getSyncid_history()>-1){
							mLocalInfo.setSyncid_history(-1);
							mLocalInfo.setBookmark(1);
							mBookmarksDao.updateRecord(mLocalInfo,false, 1);
						}else if(mLocalInfo.getBookmark() == 1 && mLocalInfo.getSyncid_bookmark()>-1){
							mLocalInfo.setSyncid_bookmark(-1);
							mLocalInfo.setBookmark(2);
							mBookmarksDao.updateRecord(mLocalInfo,false, 2);
						}
					}
					if(mAc.equals("delete_all")){
					}
				}else{
					Log.e(TAG, "请求非0结果："+jsonObject.toString());
					
				}
			}catch(Exception e){
				// A null response makes msg.obj.toString() throw, and the exception is logged
				// here.
				// delete_all has no record
				Log.e(TAG, "请求异常: type & title: "+mType+"  "+(mLocalInfo != null ? mLocalInfo.getTitle() : null), e);
			}
			// This check sits outside the try, so it runs even after an error. The answer to the
			// last request still open sends the refresh broadcast.
			if(--sPending <= 0){
				//最后一个请求完成，通知列表刷新
				Log.e(TAG, "同步完成之后刷新列表显示: 类型 & 操作方式为："+mType+"  "+mAc);
				Intent intent = new Intent();
	            intent.setAction("com.selnotix.refreshlist.bookmark");
	            mContext.sendBroadcast(intent);
			}
		}
		
	};

	/**
	 * Raises sPending before any request starts, and only mResultHandler lowers it, so each
	 * instance needs exactly one request call. Example: three instances raise the count to 3, and
	 * only the third answer, which brings it to 0, sends the broadcast.
	 */
	public CommonSyncRunnable(Context context) {
		super();
		sPending++;
		mContext = context;
		mUid = Controller.getInstance().getSyncUid();
		mHash = Controller.getInstance().getSyncHash();
		mBookmarksDao = new BookmarksDao(context);
	}
	/**
	 * Type 0 reads the home-tab syncid, 1 the bookmark syncid and 2 the history syncid. Any other
	 * type returns -1, which the request then carries as the id.
	 */
	private int getSyncIdByInfoAndBookmarkType(BookmarkInfo info) {
		int syncid = -1;
		switch (info.getBookmark()) {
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
	 * 处理新增记录
	 * @param information 新增的记录
	 */
	public void addRecordBy(String type,BookmarkInfo information,int last){
		// The fields are set before the thread starts, so run() sees them filled in.
		mAc = "add";
		mType = type;
		mLocalInfo = information;
		mTypeLocal = mLocalInfo.getBookmark();
		mLastAdd = last;
		new Thread(this).start();
	}
	
	/**
	 * 处理修改记录
	 * @param information 修改的记录
	 */
	public void modifyRecordBy(String type,BookmarkInfo information,int last){
		mAc = "modify";
		mType = type;
		mLocalInfo = information;
		mTypeLocal = mLocalInfo.getBookmark();
		mLastAlter = last;
		new Thread(this).start();
	}
	/**
	 * 处理删除
	 * type:删除记录所属表类型
	 * information:删除的记录，为空时删除全部
	 */
	public void deleteRecord(String type,BookmarkInfo information,int last){
		mAc = "delete";
		mType = type;
		mLocalInfo = information;
		mLastDel = last;
		// A null record switches the action to delete_all and leaves mTypeLocal unchanged, so
		// run() sends only the common parameters.
		if(mLocalInfo != null){
			mTypeLocal = mLocalInfo.getBookmark();
			new Thread(this).start();
		}else{
			mAc = "delete_all";
			new Thread(this).start();
		}
	}

	
	@Override
	public void run(){
		/**
		 * app 应用程序名称
		 * uid 是同步ID
		 * hash 是同步密钥，用于验证uid是否合法
		 * ac 操作方式：add、modify、delete、delete_all
		 * type 是要同步的类型
		 */
		StringBuilder params = new StringBuilder();
		
		// The parameters are joined by hand in form-encoded style; only the title and link pass
		// through URLEncoder.
		params.append("app=").append(mAppName);
		params.append("&uid=").append(mUid);
		params.append("&hash=").append(mHash);
		params.append("&ac=").append(mAc);
		params.append("&type=").append(mType);
		// time is sent only when there is a record, so delete_all carries none.
		if(mLocalInfo != null){
			params.append("&time=");
			params.append(mLocalInfo.getDate());
		}
		
		// An add sends the current syncid as fav_id, which is -1 for a record never synced. A
		// modify or delete sends it as id instead.
		if(mAc.equals("add")){
			params.append("&title=").append(URLEncoder.encode(String.valueOf(mLocalInfo.getTitle())));
			// For example, a link ending in "page#top" goes out with the token between "page" and
			// "top". A null title is sent as the text "null" through String.valueOf.
			params.append("&link=").append(URLEncoder.encode((mLocalInfo.getUrl().replaceAll("#", "2_selnotix_replace_jing_2"))));
			params.append("&fav_id=");
			params.append(getSyncIdByInfoAndBookmarkType(mLocalInfo));
		}
		if(mAc.equals("modify")){
			params.append("&title=").append(URLEncoder.encode(String.valueOf(mLocalInfo.getTitle())));
			params.append("&link=").append(URLEncoder.encode((mLocalInfo.getUrl().replaceAll("#", "2_selnotix_replace_jing_2"))));
			params.append("&id=");
			params.append(getSyncIdByInfoAndBookmarkType(mLocalInfo));
		}
		if(mAc.equals("delete")){
			params.append("&id=");
			params.append(mLocalInfo != null ? getSyncIdByInfoAndBookmarkType(mLocalInfo):-1);
		}
		if(mAc.equals("delete_all")){
		}
		
		//调用网络层
		NetAccessUtil netAccessUtil = NetAccessUtil.getInstance(mContext);
		// The host comes from Controller's settings under the "language_set" key, and this worker
		// thread waits for the answer before handing it to mResultHandler.
		String result = netAccessUtil.doHttpPost(
				String.format("%s/client_api/plugin/browser/favorite.php", Controller.getInstance().getSystemSPF().getAPIHost(
						"language_set")), params.toString());
		Message msg = new Message();
		msg.obj = result;
		mResultHandler.sendMessage(msg);
		
	}

}
