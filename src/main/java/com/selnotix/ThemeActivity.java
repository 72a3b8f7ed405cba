/*
 * Lets the user browse stored skins, pick one as the default background, and add new ones by
 * cropping a camera shot or gallery image. On creation it binds the views and shows the current
 * default skin. After 500 ms it clears the image loader cache and finishes the main activity, and
 * after 1000 ms it loads the skin rows from ThemePreferenceProvider into mInfos, which the grid
 * adapter indexes by its choice index. mMark switches the confirm and back buttons between saving
 * a crop and applying the chosen skin. A picked image goes from onActivityResult to handleCroping
 * (scaled to the screen, flipper page 1) and then to handleCroped, which stores two copies,
 * inserts a ThemeInfo row and reloads the list.
 */
package com.selnotix;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.selnotix.adapter.ThemeSkinGVAdapter;
import com.selnotix.components.utils.SkinChoiceMethodDialog;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.ThemeInfo;
import com.selnotix.provider.ThemePreferenceProvider;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileCache;
import com.selnotix.utils.FileUtils;
import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends BaseActivity{
    private ViewFlipper mViewFlipper;//底部FLIPPER
    /**
     * Starts as MARK_CROPED, so the confirm button applies the chosen skin until a crop begins.
     */
    private int mMark = MARK_CROPED;//底部FLIPPER状态
    public final static String LOCAL_SCAN_0 = "http://default_skin_0_scan";//本地日间
    public final static String LOCAL_SCAN_1 = "http://default_skin_1_scan";//本地夜间
    public final static String LOCAL_SCAN_2 = "http://default_skin_2_scan";
    /**
     * setDefaultSkin compares the chosen show path with LOCAL_SHOW_0 and LOCAL_SHOW_1, ignoring
     * case, to clear or set the night mode flag; other paths leave that flag as it is.
     */
    public final static String LOCAL_SHOW_0 = "http://default_skin_0_show";
    public final static String LOCAL_SHOW_1 = "http://default_skin_1_show";
    public final static String LOCAL_SHOW_2 = "http://default_skin_2_show";
    
    /**
     * The camera writes its picture to this name under FileUtils.getTempPath(), and
     * onActivityResult reads it back from the same place.
     */
    private final static String tempFileName = "selnotix_skin.jpg";//缓存文件名字
    
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int RESULT_PHOTO = 0;
    private static final int RESULT_ALBUM = 1;

    private static final int MARK_CROPING = 1;                  //裁切状态
    private static final int MARK_CROPED = 2;                       //裁切完毕状态
    /**
     * Each rotate click turns the crop image by this many degrees.
     */
    private static final int ROTATE_NINETY_DEGREES = 90;        //旋转角度
    
    private ImageView mWallPaper;
    private GridView mGridView;
    private ThemeSkinGVAdapter mAdapter;
    private LinearLayout mBottomLayout0;
    private LinearLayout mBottomLayout1;
    private Button mBtnBack,mBtnConfirm,mBtnFinished;
    /**
     * Holds the provider rows plus one trailing ThemeInfo with a null scan path, used as the add
     * button; adapter indexes point into this list.
     */
    public List<ThemeInfo> mInfos = new ArrayList<ThemeInfo>();
    public SkinChoiceMethodDialog choiceDialog;
    private ThemePreferenceProvider mProvider;
    private FileCache mFileCache;
    /**
     * Show path of the item matching the saved default preference, set by reloadList and
     * removeSkin and compared in setDefaultSkin.
     */
    private String mDefaultSkinPath;
    
    /* local vars for new skin paster */
    private CropImageView mCropImageView;
    private ImageView mBtnRotate;
    private String tempFilePath;
    /**
     * Carries the picked image from onActivityResult into handleCroping, and then the cropped
     * result through handleCroped.
     */
    private Bitmap tempBitmap;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_layout);
        buildComponents();
    };
     
    /**
     * initComponents
     */
    private void buildComponents() {
    	mProvider = new ThemePreferenceProvider(this);
    	// Resolves stored skin paths to files, which FileUtils.file2Bitmap turns into bitmaps for
    	// the preview and the default skin.
    	mFileCache = new FileCache(this, false);
    	mViewFlipper = (ViewFlipper) findViewById(R.id.theme_skin_viewflipper);
    	mCropImageView = (CropImageView) findViewById(R.id.theme_skin_cropImageView);
		mBtnRotate = (ImageView)findViewById(R.id.theme_skin_rotate);
		mBtnRotate.setOnClickListener(clickEvent);

    	choiceDialog = new SkinChoiceMethodDialog(this,R.style.StyleCommonDialogTheme);
        
        mWallPaper = (ImageView)findViewById(R.id.mWallPaper);
        mGridView = (GridView)findViewById(R.id.theme_skin_scan_gridview);
        View empty = findViewById(R.id.theme_skin_scan_gridview_empty);
        mGridView.setEmptyView(empty);
        mAdapter = new ThemeSkinGVAdapter(this);
        mGridView.setAdapter(mAdapter);
        mBottomLayout0 = (LinearLayout)findViewById(R.id.theme_bottomlayout0);
        mBottomLayout1 = (LinearLayout)findViewById(R.id.theme_bottomlayout1);
	    mBtnBack = (Button)findViewById(R.id.theme_skin_bt_back);
	    mBtnConfirm = (Button)findViewById(R.id.theme_skin_bt_confirm);
	    mBtnFinished = (Button)findViewById(R.id.theme_skin_bt_editfinished);
	    mBtnBack.setOnClickListener(clickEvent);
	    mBtnConfirm.setOnClickListener(clickEvent);
	    mBtnFinished.setOnClickListener(clickEvent);
        // Shows the current default bitmap at once, before the list has loaded.
        mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
        
        // Alpha 30 of 255 gives the grid a faint gray backing over the wallpaper.
        mGridView.setBackgroundColor(Color.argb(30, 51, 51, 51));
        
        // Runs 500 ms after setup; the exit paths start MainActivity again with CLEAR_TOP.
        new Handler().postDelayed(new Runnable(){
		    public void run() {
		    	Controller.getInstance().getImageLoader().clearCache();
		    	Controller.getInstance().getMainActivity().finish();				    	
		    	System.gc();
		    }
        }, 500);
        // At 1000 ms this runs after the cleanup above, so the list loads once the cache has been
        // cleared.
        new Handler().postDelayed(new Runnable(){
		    public void run() {
		    	reloadList();
		    }
        }, 1000);
    }
    
    /**
     * 选择获取方式
     * @param isCamera true 为相机，false 为相册
     */
    public void choiceMethod(boolean isCamera){
    	if(isCamera){
    		// EXTRA_OUTPUT makes the camera write the full image to the temp file, so the result
    		// is read from that file and not from the returned intent.
    		Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
    		in.putExtra(MediaStore.EXTRA_OUTPUT,  
              Uri.fromFile(new File(FileUtils.getTempPath(),tempFileName))); 
    		startActivityForResult(in, RESULT_PHOTO); 
    	}else{
    		// The gallery returns the picked image as a content Uri in the result intent.
    		Intent intent = new Intent(Intent.ACTION_PICK, null); 
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
                                  "image/*"); 
            startActivityForResult(intent, RESULT_ALBUM);
    	}
    }
	/**
	 * 设置默认皮肤
	 */
	public void setDefaultSkin(){
		String choicePath = mInfos.get(mAdapter.getChoiceIndex()).getSkinshowpath();
		// Skipped when choicePath is the very string held in mDefaultSkinPath, that is, the item
		// already found by reloadList or removeSkin; otherwise the preference, the bitmap and the
		// night flag are updated and other screens are told by broadcast.
		if(choicePath != mDefaultSkinPath){
            Controller.getInstance().getSystemSPF().saveShareRefString("system_default_skin_localpath", choicePath);
    		Controller.getInstance().setDefaultskin(FileUtils.file2Bitmap(this,mFileCache.getFile(choicePath)));
            if(choicePath.equalsIgnoreCase(LOCAL_SHOW_0)){
            	Controller.getInstance().getSystemSPF().saveShareRefBoolean("mode_night", false);
            }else if(choicePath.equalsIgnoreCase(LOCAL_SHOW_1)){
            	Controller.getInstance().getSystemSPF().saveShareRefBoolean("mode_night", true);
            }
            Intent intent = new Intent();
		    intent.setAction("com.selnotix.otheractivity");
		    // Receivers registered for this action use the extra value to reload the skin.
		    intent.putExtra("receive_extra", "receive_extra_reset_theme_skin");
		    sendBroadcast(intent);
        }
		// Whatever the choice, returns to MainActivity with CLEAR_TOP;
		// overridePendingTransition(0, 0) and NO_ANIMATION suppress the transition.
		Intent intent = new Intent();
	    intent.setClass(this, MainActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    overridePendingTransition(0, 0);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    startActivity(intent);
	    finish();
	}
	/**
	 * 刷新列表数据
	 */
	public void reloadList(){
		List<ThemeInfo> infos = mProvider.selectThemeInfos();
		// Replaces the contents rather than the list object, because the adapter and other callers
		// hold this same list.
		mInfos.clear();
		mInfos.addAll(infos);
    	ThemeInfo info = new ThemeInfo();
        info.setSkinscanpath(null);// Only add-btn = null
    	// The placeholder goes last, so the stored skins keep indexes 0 to n-1.
    	mInfos.add(info);
    	int choice = 0;
    	int len = mInfos.size();
    	// Picks the first item whose show path matches the saved preference, ignoring case; with
    	// three stored skins and the second saved, choice is 1, and with no match it stays 0.
    	for (int i = 0; i < len; i++) {
    		if(mInfos.get(i).getSkinshowpath().equalsIgnoreCase(
    				Controller.getInstance().getSystemSPF().
    				getDefaultSkinLocalPath("system_default_skin_localpath"))){
    			choice =i;
    			mDefaultSkinPath = mInfos.get(i).getSkinshowpath();
    			break;
    		}
    	}
        mAdapter.setChoiceIndex(choice);
	}
	/**
	 * 编辑模式更改UI展现
	 */
	public void resetUIByEditState(boolean edit){
		// With edit true, layout0 gets 0→1 and layout1 gets 1→0 over 300 ms, then layout0 is
		// hidden and layout1 shown; false swaps every value.
		mBottomLayout0.setAnimation(CommonUtil.setTranslateAnim(0, 0, edit?0:1, edit?1:0,300));
        mBottomLayout1.setAnimation(CommonUtil.setTranslateAnim(0, 0, edit?1:0, edit?0:1,300));
        mBottomLayout0.setVisibility(edit?View.GONE:View.VISIBLE);
        mBottomLayout1.setVisibility(edit?View.VISIBLE:View.GONE);
	}
	/**
	 * 浏览选择选中的皮肤
	 */
	public void scanChoiceSkinByIndex(int index){
	    // Only previews the item and marks it chosen; nothing is saved until setDefaultSkin runs.
	    mWallPaper.setImageBitmap(FileUtils.file2Bitmap(this,mFileCache.getFile(mInfos.get(index).getSkinshowpath())));// refresh skin background
	    mAdapter.setChoiceIndex(index);
	}
 	/**
     * 删除皮肤
     */
    public void removeSkin(int index){
    	// Deletes the row by id, then drops it from the list, so the indexes shown in the grid
    	// shift down by one after this position.
    	mProvider.deleteSkin(mInfos.get(index).getSkinid());
        mInfos.remove(index);
        int choice = 0;
    	int len = mInfos.size();
    	// Same match as reloadList; if the removed skin was the saved default, nothing matches and
    	// the preview falls back to index 0.
    	for (int i = 0; i < len; i++) {
    		if(mInfos.get(i).getSkinshowpath().equalsIgnoreCase(
    				Controller.getInstance().getSystemSPF().
    				getDefaultSkinLocalPath("system_default_skin_localpath"))){
    			choice =i;
    			mDefaultSkinPath = mInfos.get(i).getSkinshowpath();
    			break;
    		}
    	}
    	scanChoiceSkinByIndex(choice);
    }
    /**
     * Activity回调函数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset first, so a failed read leaves it null and handleCroping returns without changing
        // the screen.
        tempBitmap = null;
        switch (requestCode) {
        case RESULT_PHOTO:
            if (resultCode == RESULT_OK) {
                try { 
                	// The same path that choiceMethod gave the camera.
                	tempFilePath = FileUtils.getTempPath()+File.separator+tempFileName;
            		tempBitmap = FileUtils.bytes2Bitmap(FileUtils.readStream(new FileInputStream(tempFilePath)),null);
                } catch (FileNotFoundException e) { 
                    e.printStackTrace(); 
                } catch (Exception e) { 
                    e.printStackTrace(); 
                } 
                handleCroping();
            }
             break;
        case RESULT_ALBUM:
            // 用户选择了图片
            if (resultCode == RESULT_OK) { 
                Uri originalUri = data.getData();    //获得图片的uri 
                String[] proj = {MediaStore.Images.Media.DATA }; 
                // 通过媒体库查询图片的实际路径
                try{
	                // This asks the media store for the file path of the picked image. On any
	                // failure tempFilePath stays null, so no picture is read and no crop starts.
	                tempFilePath = null;
	                // Asks the media store for the DATA column of the picked Uri; the first row
	                // holds the file path.
	                Cursor actualimagecursor = managedQuery(originalUri,proj,null,null,null); 
	                int actual_image_column_index = actualimagecursor .getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
	                actualimagecursor.moveToFirst(); 
	                tempFilePath =actualimagecursor.getString(actual_image_column_index);
                }catch(Exception e){}
                try { 
            		tempBitmap = FileUtils.bytes2Bitmap(FileUtils.readStream(new FileInputStream(tempFilePath)),null);
                } catch (FileNotFoundException e) { 
                    e.printStackTrace(); 
                } catch (Exception e) { 
                    e.printStackTrace(); 
                } 
                handleCroping();
            }  
            break;
        default:
            break;
        }
    }
    /** 
     * 到裁剪状态 
     */  
    private void handleCroping () { 
        // With no readable image, the screen stays on the skin list and mMark is unchanged.
        if (tempBitmap == null) {
            return;
        }
        mMark = MARK_CROPING;
        mBtnConfirm.setText(getString(R.string.str_common_confirm));
	    int width=windowW;
	    // The crop area is the screen height minus the bottom bar.
	    int height=windowH-(int)getResources().getDimension(R.dimen.bottombar_height);
	    // Fits the image inside the area while keeping its aspect ratio: 2000×1500 into 720×1100
	    // gives scales 0.36 and 0.733, so 0.36 is used and the result is 720×540.
	    tempBitmap =bitmapZoomBySize(tempBitmap,width,height);
	    mCropImageView.setImageBitmap(tempBitmap);
	    // Child 1 is the crop page and child 0 the skin list.
	    mViewFlipper.setDisplayedChild(1);
    } 
    /** 
     * 裁剪完毕. 
     */  
    private void handleCroped () { 
        // Returns to the list before cropping, so the screen resets even when the crop fails.
        mMark = MARK_CROPED; 
        mBtnConfirm.setText(getString(R.string.skin_bttext_confirm));
        mViewFlipper.setDisplayedChild(0);
        tempBitmap = mCropImageView.getCroppedImage();
        if(tempBitmap!= null){// insert skinInfo
        	// saveSCAN
        	Bitmap bitmap = tempBitmap;
    		// The timestamped string serves as the storage key for saveBitmap2file and as the scan
    		// path stored in the row.
    		String pathStr =  "http://default_skin_scan_" +CommonUtil.getTimestampNow(System.currentTimeMillis());
    		ThemeInfo info = new ThemeInfo();
    		info.setSkinscanpath(pathStr);
        	FileUtils.saveBitmap2file(this,bitmap,pathStr,false);
        	// saveSHOW
        	bitmap = decodeBitmap(tempBitmap);
    		pathStr = "http://default_skin_scan_" +CommonUtil.getTimestampNow(System.currentTimeMillis());
    		info.setSkinshowpath(pathStr);
        	FileUtils.saveBitmap2file(this,bitmap,pathStr,false);
        	
        	info.setSkinname("custom");
        	info.setSkinmark(0);
        	mProvider.insertSkin(info);
        	// Both bitmaps are released after saving, and the list is then read again from the
        	// provider so the new row appears.
        	bitmap.recycle();
        	tempBitmap.recycle();
        	tempBitmap =null;
        	System.gc();
        	// refresh data
        	reloadList();
        }else{
        	// Shown for 2000 when the crop view returns no image.
        	CommonUtil.showToast(this, R.string.skintext_addskin_failure, 2000);
        }
    } 
    /**
     * 生成SHOW皮肤
     */
    public Bitmap decodeBitmap(Bitmap bitmap)
    {
    	int width = bitmap.getWidth();
    	int height = bitmap.getHeight();
    	int newWidth =  320;
    	int newHeight =  480;
    	// Each axis is scaled on its own, so the aspect ratio can change: 720×540 gives 0.444 and
    	// 0.889 to reach 320×480.
    	float scaleWidth = ((float) newWidth) / width;
    	float scaleHeight = ((float) newHeight) / height;
    	//得到 Matrix 对象
    	Matrix matrix = new Matrix();
    	//将源文件按照某缩放比例，得到新的图片
    	matrix.postScale(scaleWidth, scaleHeight);
    	return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
    //关闭当前界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key first leaves cropping, then leaves edit mode, and only then returns to
	    // MainActivity and finishes.
	    if (keyCode == KeyEvent.KEYCODE_BACK) { //按回退键
		    if (mMark == MARK_CROPING) { 
			    mMark = MARK_CROPED; 
			    mBtnConfirm.setText(getString(R.string.skin_bttext_confirm));
			    mViewFlipper.setDisplayedChild(0);
			    return true; 
		    }
	    	if(mAdapter.isEdit()){
	    		mAdapter.setEdit(false);
	    		return true;
	    	}else{
			    Intent intent = new Intent();
			    intent.setClass(this, MainActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    overridePendingTransition(0, 0);
			    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			    startActivity(intent);
			    finish();
			   }
		    }
	    // Reached after the MainActivity branch and for every other key.
	    return super.onKeyDown(keyCode, event);
    }
    
    /**
     * onclick
     */
    private View.OnClickListener clickEvent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// skin:
			case R.id.theme_skin_rotate:
				mCropImageView.rotateImage(ROTATE_NINETY_DEGREES);
				break;
			// Confirm saves the crop while cropping; otherwise it applies the selected skin.
			case R.id.theme_skin_bt_confirm:
				if(mMark == MARK_CROPING){
	        		handleCroped();
	        	}else{ 
			    	setDefaultSkin();
	        	}
		   		break;
			case R.id.theme_skin_bt_back:
				// Unlike the back key, this button does not check the adapter's edit mode before
				// leaving.
				if(mMark == MARK_CROPING){
	        		mMark = MARK_CROPED; 
				    mBtnConfirm.setText(getString(R.string.skin_bttext_confirm));
				    mViewFlipper.setDisplayedChild(0);
				}else{
					Intent intent = new Intent();
				    intent.setClass(ThemeActivity.this, MainActivity.class);
				    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    overridePendingTransition(0, 0);
				    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				    startActivity(intent);
				    finish();
				}
		    	break;
			case R.id.theme_skin_bt_editfinished:
				// Leaves delete mode through the adapter.
				mAdapter.setEdit(false);
		    	break;
			default:
				break;
			}
		}
	};
    /**
     * ###生命周期
     */
	@Override
	protected void onResume() {
		super.onResume();
		// StatService calls in onResume and onPause are paired so page time is counted for this
		// activity.
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the provider opened in buildComponents.
		mProvider.close();
	}
	/**图片按比例缩放* 全屏
	 * @param bitmap 原图
	 * @param width 目标宽度
	 * @param height 目标高度
	 * @return 缩放后的图
	 */
	 public static Bitmap bitmapZoomBySize(Bitmap bitmap,int width,int height){  
		    int bWidth = bitmap.getWidth();  
		    int bHeight = bitmap.getHeight();  
		    // 计算缩放比例
	        float scaleWidth = (float) width / bWidth;
	        float scaleHeight = (float) height / bHeight;
	        // Both axes use the smaller ratio, so the result fits inside width × height.
	        scaleHeight = Math.min(scaleWidth, scaleHeight);
	        scaleWidth = scaleHeight;
		    return bitmapZoomByScale(bitmap ,scaleWidth, scaleHeight);  
	 }  
	 /**图片按指定比例缩放
	 * @param bitmap 原图
	 * @param scaleWidth 宽度缩放比例
	 * @param scaleHeight 高度缩放比例
	 * @return 缩放后的图
	 */
	public static Bitmap bitmapZoomByScale(Bitmap bitmap,float scaleWidth, float scaleHeight){  
		    int bWidth = bitmap.getWidth();  
		    int bHeight = bitmap.getHeight();  
		    Matrix matrix = new Matrix();  
		    matrix.postScale(scaleWidth, scaleHeight);  
		    // Filtering is on to smooth the scaled pixels; if createBitmap returns null, the
		    // original bitmap is returned unchanged.
		    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap,0,0,bWidth,bHeight,matrix,true);  
		    if (resizeBitmap != null)  
		    {  
		        return resizeBitmap;  
		    }  
		    else  
		    {  
		        return bitmap;
		    }  
	}   
}
