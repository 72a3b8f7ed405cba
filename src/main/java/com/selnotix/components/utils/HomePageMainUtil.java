/*
 * Builds and refreshes a home page panel inside a root view from the activity: a grid of top links
 * with portrait and landscape variants, and below it one collapsible bar per category with a grid
 * of links that opens under it. The constructor finds the views and fills both parts, and
 * reloadFriend and reloadClasses can be called again to rebuild them from Controller data. The bar
 * listeners open one grid at a time, tracked by mIsExtend and mClassCurrent, and each tap scrolls
 * the given CustomScrollView to that bar's offset in pointYs, which resetAnchor recomputes on
 * rebuild and on orientation change. The last bar lists often-visited sites from
 * OftenVisitProvider in two columns.
 */
package com.selnotix.components.utils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.adapter.MainPageLeftBottomGVAdapter;
import com.selnotix.adapter.MainPageLeftGVAdapter;
import com.selnotix.components.CustomGridView;
import com.selnotix.components.CustomGridViewWithLine;
import com.selnotix.components.CustomScrollView;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.entity.CategorizerInfo;
import com.selnotix.provider.OftenVisitProvider;
import com.selnotix.utils.ShareReferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener only for the two portrait header buttons; the category bars use their
 * own anonymous listeners.
 */
public class HomePageMainUtil implements View.OnClickListener {

    /**
     * Cast from the constructor's Context, so that context must be a MainActivity or the cast
     * throws ClassCastException.
     */
    private MainActivity mActivity;//获取主界面的引用
    /**
     * Updated by resetByOrientation; resetAnchor asks Controller for the orientation instead of
     * reading this field.
     */
    private boolean mIslandscape;
    private LayoutInflater mInflater;

    private RelativeLayout mPortCatLayout;
    private GridView mGVCatPort;
    /**
     * Assigned twice in reloadFriend, so afterwards it holds the landscape adapter.
     */
    private MainPageLeftGVAdapter mAdapter;

    private ScrollView mLanCatLayout;
    private CustomGridView mGVCatLand;

    private LinearLayout mCatContainLayout;
    private LinearLayout mLayoutBottom;

    /**
     * Parallel to mClassGridViews, mClassBars, mClassBarLines, mClassTitles, mClassDeses and
     * mClassArrower by bar index; reloadClasses clears and refills all of them together so an
     * index taken from a bar's tag reaches the matching grid, line and arrow.
     */
    private List<View> mClassLayouts = new ArrayList<View>();
    private List<View> mClassGridViews = new ArrayList<View>();
    /**
     * Index of the bar tapped last; it names the open bar only while mIsExtend is true.
     */
    private int mClassCurrent = 0;
    private boolean mIsExtend = false;

    public List<LinearLayout> mClassBars = new ArrayList<LinearLayout>();
    private List<View> mClassBarLines = new ArrayList<View>();

    private List<TextView> mClassTitles = new ArrayList<TextView>();
    private List<TextView> mClassDeses = new ArrayList<TextView>();

    private List<ImageView> mClassArrower= new ArrayList<ImageView>();

    /**
     * One scroll offset per bar, written by resetAnchor and read by the delayed scroll in
     * expendAndDo.
     */
    private int pointYs[];
    private CustomScrollView mMaoDianScrollView;

    /**
     * Backs the last bar's grid; reloadOftenRecordList refills this same list object.
     */
    private List<BookmarkInfo> oftenInfos = new ArrayList<BookmarkInfo>();

    private MainPageLeftBottomGVAdapter oftenAdapter;
    private final int oftenColNum = 2;

    public View mView;


    /**
     * All work happens here, so the view must already contain the panel layout.
     */
    public HomePageMainUtil(Context context, View view, CustomScrollView mScrollview, boolean isLandscape){
        mActivity = (MainActivity) context;
        mView = view;
        mIslandscape = isLandscape;
        mMaoDianScrollView = mScrollview;
        mInflater = LayoutInflater.from(context);
        buildComponent();
    }

    private void buildComponent(){
        reloadFriend();
        reloadClasses();
    }

    /**
     * Portrait shows all top items but the last two, which become the two header buttons, or in
     * Turkish mode the second-to-last moves into the grid; landscape shows every item in one
     * column, minus the last in Turkish mode. Nothing is done when the portrait grid is missing
     * from the layout.
     */
    public void reloadFriend(){
        mPortCatLayout = (RelativeLayout) mView.findViewById(R.id.homepage_category_portlayout);
        mGVCatPort = (GridView)mView.findViewById(R.id.mainpage_page_lefttop_gridview);
        mLanCatLayout = (ScrollView) mView.findViewById(R.id.homepage_category_landlayout);
        mGVCatLand = (CustomGridView)mView.findViewById(R.id.mainpage_page_lefttop_gridview_h);
        mCatContainLayout = (LinearLayout)mView.findViewById(R.id.mainpage_page_lefttop_layout);

        if(null!=mGVCatPort){

            // Two separate lists, so removing from one leaves the other intact, but both hold the
            // same item objects.
            List<BookmarkInfo> topInfos = Controller.getInstance().getLeftpageTopData();
            List<BookmarkInfo> newInfosPort = new ArrayList<BookmarkInfo>();
            newInfosPort.addAll(topInfos);
            List<BookmarkInfo> newInfosLand = new ArrayList<BookmarkInfo>();
            newInfosLand.addAll(topInfos);
            BookmarkInfo infoTr = new BookmarkInfo();

            // Turkish mode is on when chosen directly, or when the language is automatic and the
            // device locale matches the third entry of SPF_LANS_LOCAL.
            String choose = Controller.getInstance().getSystemSPF().getDefaultLanguage("language_set");
            boolean lan_tr = false;
            if( choose.equalsIgnoreCase("tr_TR") ||
                    ( choose.equalsIgnoreCase("lan-auto")
                            && Locale.getDefault().toString().equalsIgnoreCase(ShareReferencesUtil.SPF_LANS_LOCAL[2]) ) ){
                lan_tr = true;
            }

            int lenPort = newInfosPort.size();

            //处理竖屏
            mGVCatPort.setNumColumns(3);
            // With two or fewer items nothing is taken out of the portrait list.
            if(newInfosPort.size()>2){

                if( lan_tr ){
                    // Kept to be reinserted into the grid below; the header buttons are left as
                    // they are in this mode.
                    infoTr = newInfosPort.get(lenPort-2);
                    mCatContainLayout.setBackgroundResource(R.color.color_transparent);
                }else{
                    ImageButton btn0 = (ImageButton)mView.findViewById(R.id.mainpage_page_lefttop_button0);
                    btn0.setTag(newInfosPort.get(lenPort - 2));
                    Controller.getInstance().getImageLoader().DisplayImage(newInfosPort.get(lenPort -2).getOriginalUrl(),btn0);
                    btn0.setOnClickListener(this);
                    btn0.setVisibility(View.VISIBLE);

                    ImageButton btn1 = (ImageButton)mView.findViewById(R.id.mainpage_page_lefttop_button1);
                    // An empty url makes onClick open nothing for this button when its bookmark is
                    // -1; the object is shared with newInfosLand, so the landscape item loses its
                    // url too.
                    newInfosPort.get(lenPort -1).setUrl("");
                    btn1.setTag(newInfosPort.get(lenPort -1));
                    Controller.getInstance().getImageLoader().DisplayImage(newInfosPort.get(lenPort -1).getOriginalUrl(),btn1);
                    btn1.setOnClickListener(this);
                    btn1.setVisibility(View.VISIBLE);
                }

                // Removing the tail twice drops exactly the two items just used, in either mode.
                newInfosPort.remove( newInfosPort.size()-1 );
                newInfosPort.remove( newInfosPort.size()-1 );
            }

            // Index 4 in a three-column grid is the middle cell of the second row, and the size
            // check keeps add(4, ...) in range. Example: 9 items lose two to leave 7, then the
            // insert gives 8, with the Turkish item or an empty placeholder in that cell.
            if(newInfosPort.size()>3){
                if( lan_tr ){
                    newInfosPort.add(4, infoTr);
                }else{
                    BookmarkInfo info =  new BookmarkInfo();
                    newInfosPort.add(4, info);
                }
            }

            mAdapter = new MainPageLeftGVAdapter(mActivity, newInfosPort, lan_tr);
            mGVCatPort.setAdapter(mAdapter);

            //处理横屏
            int lenLand = newInfosLand.size();
            // A one-item landscape list keeps the grid's own column count and is never trimmed.
            if(lenLand>1){
                mGVCatLand.setNumColumns(1);
                if(lan_tr){
                    newInfosLand.remove(lenLand-1);
                }
            }
            mAdapter = new MainPageLeftGVAdapter(mActivity, newInfosLand, lan_tr);
            mGVCatLand.setAdapter(mAdapter);
        }
    }

    /**
     * Bar titles and icons come from getMainpageClassSiteInfos and their links from
     * getMainpageClassSiteInfos1 by the same index, except the last bar, which shows often-visited
     * records, so the second list needs an entry for every bar but the last. Nothing is done when
     * the bottom container is missing.
     */
    public void reloadClasses(){
        mLayoutBottom = (LinearLayout) mView.findViewById(R.id.mainpage_page_left_bottom);

        if(null!=mLayoutBottom){
            List<CategorizerInfo> classInfos = Controller.getInstance().getMainpageClassSiteInfos();
            List<List<BookmarkInfo>> lists = Controller.getInstance().getMainpageClassSiteInfos1();

            // Views and all parallel lists are cleared together so bar indexes restart at zero and
            // stay aligned.
            mLayoutBottom.removeAllViews();

            mClassBars.clear();
            mClassTitles.clear();
            mClassDeses.clear();
            mClassArrower.clear();
            mClassGridViews.clear();
            mClassLayouts.clear();
            mClassBarLines.clear();
            // The new bars start closed.
            mIsExtend = false;
            mClassCurrent = 0;


            int len = classInfos.size();
            for(int i=0; i< len;i++){
                View view = mInflater.inflate(R.layout.homepage_main_classbar, null);
                Controller.getInstance().getImageLoader().DisplayImage(classInfos.get(i).getIconlink(), (ImageView) view.findViewById(R.id.pageleft_bottomitem_toplogo));

                TextView title = (TextView)view.findViewById(R.id.pageleft_bottomitem_toptitle);
                TextView des = (TextView)view.findViewById(R.id.pageleft_bottomitem_topdes);
                ImageView arrower = (ImageView)view.findViewById(R.id.pageleft_bottomitem_toparrower);
                title.setText(classInfos.get(i).getTitle());des.setText(classInfos.get(i).getSubtitle());

                mClassTitles.add(title);mClassDeses.add(des);
                mClassArrower.add(arrower);
                //将大图层的网址添加
                CustomGridViewWithLine gridView = (CustomGridViewWithLine)view.findViewById(R.id.pageleft_bottomitem_gridview);

                if(i!=len-1){
                    List<BookmarkInfo> infos = lists.get(i);

                    // The bound is recomputed as the list grows, which pads up to the next
                    // multiple of five. Example with 6 links: 6%5=1 adds one, 7%5=2 adds one,
                    // 8%5=3 adds one, 9%5=4 adds one, then 10%5=0 stops at two full rows. The list
                    // from the controller itself is extended.
                    for(int k=0; k<infos.size()%5; k++){
                        BookmarkInfo info = new BookmarkInfo();
                        info.setTitle("");
                        info.setUrl("");
                        infos.add(info);
                    }

                    MainPageLeftBottomGVAdapter adapter = new MainPageLeftBottomGVAdapter(mActivity, infos);
                    gridView.setAdapter(adapter);
                }else{
                    oftenInfos = new ArrayList<BookmarkInfo>();
                    OftenVisitProvider provider = new OftenVisitProvider(mActivity);
                    oftenInfos = provider.selectOftenVisits();
                    provider.close();

                    // The same growing bound pads to an even count: 3 records give 3%2=1, one
                    // blank is added, and 4%2=0 stops. Blanks carry bookmark -1 and an empty url.
                    for(int k=0; k<oftenInfos.size()%oftenColNum; k++){
                        BookmarkInfo info = new BookmarkInfo();
                        info.setTitle("");
                        info.setUrl("");
                        info.setBookmark(-1);
                        oftenInfos.add(info);
                    }

                    oftenAdapter = new MainPageLeftBottomGVAdapter(mActivity, oftenInfos);
                    gridView.setNumColumns(oftenColNum);
                    gridView.setAdapter(oftenAdapter);

                }

                mClassGridViews.add(gridView);
                mLayoutBottom.addView(view);mClassLayouts.add(view);

                View extendlink =  view.findViewById(R.id.pageleft_bottomitem_line);
                mClassBarLines.add(extendlink);
                // The last bar has no divider line under it.
                if(i==len-1){
                    extendlink.setVisibility(View.GONE);
                }

                LinearLayout extendbar = (LinearLayout)view.findViewById(R.id.pageleft_bottomitem_classbar);
                mClassBars.add(extendbar);
                // The tag holds the bar's index, read back in the listener to find its grid, line
                // and arrow.
                extendbar.setTag(i);
                extendbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Integer tag goes through toString and Integer.valueOf to recover the
                        // index.
                        int selIndex = Integer.valueOf(v.getTag().toString());
                        View curGV = mClassGridViews.get(selIndex);//选择打开的对应GridView
                        View curLine = mClassBarLines.get(selIndex);
                        ImageView curArrow = mClassArrower.get(selIndex);

                        // Three cases: with nothing open the tapped grid opens; tapping the open
                        // bar closes it; tapping another bar closes the old grid and opens the new
                        // one.
                        if(!mIsExtend){
                            mIsExtend = true;
                            curGV.setVisibility(View.VISIBLE);
                            curLine.setVisibility(View.GONE);
                            curArrow.setImageResource(R.drawable.arrower_gray_top);
                        }else{
                            if(selIndex==mClassCurrent){
                                mIsExtend = false;
                                curGV.setVisibility(View.GONE);
                                curLine.setVisibility(View.VISIBLE);
                                curArrow.setImageResource(R.drawable.arrower_gray_right);
                            }else{
                                View oldGV = mClassGridViews.get(mClassCurrent);//之前打开的对应GridView
                                View oldLine = mClassBarLines.get(mClassCurrent);
                                ImageView oldarrower = mClassArrower.get(mClassCurrent);

                                oldGV.setVisibility(View.GONE);
                                oldLine.setVisibility(View.VISIBLE);
                                oldarrower.setImageResource(R.drawable.arrower_gray_right);

                                curGV.setVisibility(View.VISIBLE);
                                curLine.setVisibility(View.GONE);
                                curArrow.setImageResource(R.drawable.arrower_gray_top);
                            }
                        }
                        // Recorded even when the grid was just closed, and the scroll below runs
                        // in every case.
                        mClassCurrent = selIndex;

                        expendAndDo(mClassCurrent);
                    }
                });
            }
            // Sized to the new bar count before resetAnchor writes into it.
            pointYs = new int[mClassBars.size()];
            resetAnchor();
        }
    }

    /**
     * Anchors are recomputed because the top margin and the top grid's height depend on
     * orientation.
     */
    public void resetByOrientation(boolean land){
        mIslandscape = land;
        mLanCatLayout.setVisibility(mIslandscape?View.VISIBLE:View.GONE);
        mPortCatLayout.setVisibility(mIslandscape?View.GONE:View.VISIBLE);

        resetAnchor();
    }

    /**
     * Offsets come from dimension resources: a top margin in portrait only, plus an ad offset when
     * the activity shows an ad, plus in portrait the rows of the top grid. pointYs needs a slot
     * per bar, which reloadClasses provides.
     */
    public void resetAnchor(){
        List<List<BookmarkInfo>> lists = Controller.getInstance().getMainpageClassSiteInfos1();

//        ANCHOR
        int top = Controller.getInstance().isLandscape()?0:(int)mActivity.getResources().getDimension(R.dimen.anchor_p_top);
        int friendH = (int) mActivity.getResources().getDimension(R.dimen.anchor_p_friend_item);
        int websiteH = (int) mActivity.getResources().getDimension(R.dimen.anchor_p_website_item);

        if(mActivity.isShowAd){
            int adTop = (int)(Controller.getInstance().isLandscape()?mActivity.getResources().getDimension(R.dimen.anchor_l_ad_top):mActivity.getResources().getDimension(R.dimen.anchor_p_ad_top));
            top = top+adTop;
        }
        if(!Controller.getInstance().isLandscape()){

            // A partial row counts as a row: 7 top items give 3 rows of friendH.
            top += (int)(Math.ceil(Controller.getInstance().getLeftpageTopData().size()/3.0)*friendH);
        }

        int len = mClassBars.size();
        for(int i=0; i<len; i++){
            if(i==0){
                pointYs[i] = top;
            }else if(i>0){
                // Each later bar adds websiteH per bar above it plus size()/5 of the previous
                // category's links; that is integer division, so ceil gets a whole number.
                // Example: top 100, websiteH 40, i 2 and 10 previous links give 100+80+2=182.
                pointYs[i] = top + websiteH*i + (int)Math.ceil(lists.get(i-1).size()/5);
            }
        }
    }

    /**
     * The index argument is not read; pointYs is indexed by mClassCurrent when the 500 ms delay
     * ends, so a second tap within that time changes the target. new Handler() binds to the
     * calling thread's looper, the UI thread when called from a bar listener.
     */
    private void expendAndDo(int index){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMaoDianScrollView.smoothScrollTo(0, pointYs[mClassCurrent]);
            }
        }, 500);

    }

    /**
     * Deletes by id narrowed to int, then rebuilds the often-visited list.
     */
    public void removeOftenRecord(BookmarkInfo info){
        OftenVisitProvider provider = new OftenVisitProvider(mActivity);
        provider.removeRecord((int) info.getId());
        provider.close();

        reloadOftenRecordList();
    }

    /**
     * Refills oftenInfos in place, the list given to oftenAdapter in reloadClasses, and then
     * notifies that adapter; when no adapter exists yet, one is created over the list.
     */
    public void reloadOftenRecordList(){
        OftenVisitProvider provider = new OftenVisitProvider(mActivity);
        List<BookmarkInfo> infos = provider.selectOftenVisits();
        provider.close();

        if(null==oftenInfos){
            oftenInfos = new ArrayList<BookmarkInfo>();
        }
        oftenInfos.clear();
        oftenInfos.addAll(infos);

        // Pads to an even count as in reloadClasses: 5 records become 6.
        for(int k=0; k<oftenInfos.size()%oftenColNum; k++){
            BookmarkInfo info = new BookmarkInfo();
            info.setTitle("");
            info.setUrl("");
            info.setBookmark(-1);
            oftenInfos.add(info);
        }

        if(null == oftenAdapter){
            oftenAdapter = new MainPageLeftBottomGVAdapter(mActivity, oftenInfos);
        }else{
            oftenAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tags here are BookmarkInfo objects. Bookmark -1 opens the url only when it is not blank, -2
     * calls loadIconWebsite, and any other value does nothing.
     */
    @Override
    public void onClick(View v) {
        BookmarkInfo info = (BookmarkInfo) v.getTag();

        if( info.getBookmark()==-1 ){
            if(info.getUrl()!=null&&info.getUrl().trim().length()>0){
                mActivity.onTurnUrl(info.getUrl());
            }
        }else if(info.getBookmark()==-2){
            mActivity.loadIconWebsite();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden panel takes no space.
     */
    public void setVisibility(boolean visibility){
        mView.setVisibility(visibility?View.VISIBLE:View.GONE);
    }
}
