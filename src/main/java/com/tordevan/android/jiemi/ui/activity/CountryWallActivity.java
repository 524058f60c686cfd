/*
 * Shows a full-screen wall of country tiles laid out in a repeating nine-tile mosaic, and closes
 * itself when the backdrop image is tapped or the user swipes left horizontally. initViews
 * measures the screen and derives the tile sizes that getLayoutParams uses. initDatas builds tiles
 * from the list cached in Global; when that list is null or empty, it requests the list over HTTP,
 * and onResponse caches the result and builds the tiles. updateUI inflates one tile per entry and
 * places it absolutely inside the RelativeLayout, so initViews must run before any tile is placed.
 * One GestureDetector receives touches from the list, its scroll view and the backdrop.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.CountryWallInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryWallInfoHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryWallInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryWallInfoResp;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class CountryWallActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Number of tiles per mosaic block; a tile's index modulo this value picks its slot in
     * getLayoutParams, and the quotient picks its block.
     */
    private static final Integer PAGE_SIZE = 9;
    /**
     * Gap in pixels between adjacent tiles, across and down; it is used as raw pixels and is not
     * scaled for screen density.
     */
    private static final Integer SPLIT_WIDTH = 5;
    /**
     * Request code given to CountryWallInfoHandler when the wall data is fetched.
     */
    private static final int GET_COUNTRY_WALL_INFO = 0x67; 
    private RelativeLayout rlCountryList;
    private ImageView ivCountryWallDisplay;
    /**
     * A third and a fifth of the screen width in pixels, set in initViews; every tile dimension
     * and offset is built from these two values and SPLIT_WIDTH.
     */
    private int width3 = 0;
    private int width5 = 0;
    /**
     * Height of one nine-tile block: rows of three, two and two fifths plus one third, with four
     * gaps, the fourth separating this block from the next.
     */
    private int pageHeight = 0;
    private ScrollView scList;
    private GestureDetector mGesture = null;

    @Override
    protected void initTop() {
        this.enableTop(false);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_country_wall);
    }

    @Override
    protected void initViews() {
        rlCountryList = (RelativeLayout) findViewById(R.id.rl_country_list);
        ivCountryWallDisplay = (ImageView) findViewById(R.id.country_wall_display);
        scList = (ScrollView) findViewById(R.id.sv_list);
        
        // Example: at 1080 px wide, width3 is 360, width5 is 216 and pageHeight is 216*7 + 360 +
        // 20 = 1892. Integer division drops remainders, so a few pixels can stay unused at the
        // right edge.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int dxWidth = metric.widthPixels;
        width3 = dxWidth / 3;
        width5 = dxWidth / 5;
        pageHeight = width5 * 7 + width3 + SPLIT_WIDTH * 4;
        // The same listener is set on all three views, so a swipe is detected wherever it starts.
        rlCountryList.setOnTouchListener(this);
        scList.setOnTouchListener(this);
        ivCountryWallDisplay.setOnTouchListener(this);
        mGesture = new GestureDetector(this, new GestureListener());
    }

    @Override
    protected void initDatas() {
        // A non-empty cached list is used as it is, and no request is made; a null or empty list
        // starts a fetch whose result arrives in onResponse.
        List<CountryWallInfoVO> countryWallInfoVOs = Global.getCountryWall();
        if (null != countryWallInfoVOs && countryWallInfoVOs.size() > 0) {
            updateUI(countryWallInfoVOs);
        } else {
            HttpLoader.getDefault(this).getCountryWallInfo(new CountryWallInfoReq(), new CountryWallInfoHandler(
                    this, GET_COUNTRY_WALL_INFO));
        }
    }

    @Override
    protected void initListeners() {
        ivCountryWallDisplay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.country_wall_display:
            closeActivity();
            break;
        }
        // Runs after the switch, so BaseActivity still sees every click, including the one that
        // closed the screen.
        super.onClick(v);
    }

    private void closeActivity() {
        // overridePendingTransition comes right after finish so the given animations apply to this
        // exit.
        this.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_left);
    }

    /**
     * Builds one tile per entry in list order, so entry i lands in slot i % 9 of block i / 9.
     * Tiles are added to rlCountryList on top of any views it already holds.
     */
    private void updateUI(List<CountryWallInfoVO> countryWallInfoVOs) {
        int count = countryWallInfoVOs.size();
        LayoutInflater flater = LayoutInflater.from(this);
        for (int i = 0; i < count; i++) {
            final CountryWallInfoVO cw = countryWallInfoVOs.get(i);
            View view = flater.inflate(R.layout.row_country_wall_square, null);
            ImageView countryPic = (ImageView) view.findViewById(R.id.iv_country_pic);
            String picUrl = cw.getImage();
            mImageLoader.displayImage(picUrl, countryPic, Global.mDefaultOptions);
            
            ImageView countryFlag = (ImageView) view.findViewById(R.id.iv_national_flag);
            String flagUrl = cw.getCountryImg();
            // A blank flag URL leaves the flag view unloaded. When the URL has a query, everything
            // from the first '?' on is replaced by a fixed suffix, e.g. 'a.png?v=2' becomes
            // 'a.png?imageView/2/w/40'; a URL with no '?', or one starting with it, is used
            // unchanged.
            if (StringUtil.isNotBlank(flagUrl)) {
                int index = flagUrl.indexOf("?");
                if (index > 0) {
                    flagUrl = flagUrl.substring(0, index) + "?imageView/2/w/40";
                }
                mImageLoader.displayImage(flagUrl, countryFlag, Global.mDefaultOptions);
            }
            
            TextView tvAddr = (TextView) view.findViewById(R.id.tv_addr);
            String addrStr = cw.getCountryName();
            // A blank name is shown as empty text rather than null.
            if (StringUtil.isBlank(addrStr)) {
                addrStr = "";
            }
            tvAddr.setText(addrStr);
            
            final Integer num = cw.getProducts();
            TextView tvFeedsNum = (TextView) view.findViewById(R.id.tv_feeds_num);
            // A null, zero or negative count hides the label with INVISIBLE, which keeps its space
            // in the tile.
            if (null != num && num > 0) {
                tvFeedsNum.setText(num + "件宝贝");
            } else {
                tvFeedsNum.setVisibility(View.INVISIBLE);
            }
            
            //XXX 标识点击事件的类型和链接
            TextView tvType = (TextView) view.findViewById(R.id.tv_type);
            // Type and link are written into the tile's own text views so the click handler can
            // read them back from the clicked view; a null type becomes "0", which never
            // navigates.
            if (null != cw.getType()) {
                tvType.setText(cw.getType() + "");
            } else {
                tvType.setText("0");
            }
            TextView tvLinkUrl = (TextView) view.findViewById(R.id.tv_link_url);
            if (StringUtil.isNotBlank(cw.getLinkUrl())) {
                tvLinkUrl.setText(cw.getLinkUrl().trim());
            } else {
                tvLinkUrl.setText("");
            }
            
            // Position and size come only from the index, replacing whatever params the inflated
            // layout carried.
            view.setLayoutParams(getLayoutParams(i));
            
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    // Reads the type and the shown name back from the clicked tile; only type "1"
                    // opens the country page, with that name and the country id of the entry
                    // captured from the loop.
                    TextView tvType = (TextView) view.findViewById(R.id.tv_type);
                    TextView tvCname = (TextView) view.findViewById(R.id.tv_addr);
                    
                    final String type = tvType.getText().toString();
                    if (StringUtil.isNotBlank(type) && "1".equals(type)) {
                        IntentManager.goCountryPageActivity(CountryWallActivity.this, 3, tvCname.getText().toString(), cw.getCountryId());
                    }
                }
            });
            rlCountryList.addView(view);
        }
    }

    /**
     * Maps a tile index to its absolute size and margins. Within a block, slots 0 and 1 split the
     * first row 2:3 fifths, slots 2 and 3 split the second row 3:2, slots 4 and 5 split the third
     * row 2:3, and slots 6 to 8 are three squares a third wide. Tiles on the right lose
     * SPLIT_WIDTH from their width to make the gap. Example at 1080 px: index 10 is block 1, slot
     * 1, giving topMargin 1892, leftMargin 437, width 643 and height 648.
     */
    private RelativeLayout.LayoutParams getLayoutParams(final int tag) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int page = tag / PAGE_SIZE;//页数（0开始计数）
        int remainder = tag % PAGE_SIZE; //余数
        int topHeight =  page * pageHeight; 
        switch (remainder) {
        case 0:
            lp.height = width5 * 3;
            lp.width = width5 * 2;
            lp.topMargin = topHeight;
            break;
        case 1:
            lp.height = width5 * 3;
            lp.width = width5 * 3 - SPLIT_WIDTH;
            lp.topMargin =  topHeight;
            lp.leftMargin = width5 * 2 + SPLIT_WIDTH;
            break;
        case 2:
            lp.height = width5 * 2;
            lp.width = width5 * 3;
            lp.topMargin =  width5 * 3 + topHeight + SPLIT_WIDTH;
            break;
        case 3:
            lp.height = width5 * 2;
            lp.width = width5 * 2 - SPLIT_WIDTH;
            lp.topMargin =  width5 * 3 + topHeight + SPLIT_WIDTH;
            lp.leftMargin = width5 * 3 + SPLIT_WIDTH;
            break;
        case 4:
            lp.height = width5 * 2;
            lp.width = width5 * 2;
            lp.topMargin = width5 * 5 + topHeight + SPLIT_WIDTH * 2;
            break;
        case 5:
            lp.height = width5 * 2;
            lp.width = width5 * 3 - SPLIT_WIDTH;
            lp.topMargin = width5 * 5 + topHeight + SPLIT_WIDTH * 2;
            lp.leftMargin = width5 * 2 + SPLIT_WIDTH;
            break;
        case 6:
            lp.width = lp.height = width3;
            lp.topMargin = width5 * 7 + topHeight + SPLIT_WIDTH * 3;
            break;
        case 7:
            lp.width = width3 - SPLIT_WIDTH;
            lp.height = width3;
            lp.topMargin = width5 * 7 + topHeight + SPLIT_WIDTH * 3;
            lp.leftMargin = width3 + SPLIT_WIDTH;
            break;
        case 8:
            lp.width = width3 - SPLIT_WIDTH;
            lp.height = width3;
            lp.topMargin = width5 * 7 + topHeight + SPLIT_WIDTH * 3;
            lp.leftMargin = width3 * 2 + SPLIT_WIDTH;
            break;
        }
        return lp;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Returns the detector's result, so events it does not report as handled still reach the
        // touched view's own handling, such as scrolling and clicks.
        return mGesture.onTouchEvent(ev);
    }
    
    
    class GestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x, so a positive value means a drag to
            // the left. The drag counts as a swipe when it has no vertical movement (below 0.0001)
            // or is more than 1.4 times as wide as tall; e.g. dx 10, dy 5 gives 2.0 and closes,
            // while dx 10, dy 8 gives 1.25 and does not.
            if (distanceX > 0 && (Math.abs(distanceY) < 0.0001f || (Math.abs(distanceX)/Math.abs(distanceY)) > 1.4f)) {
                closeActivity();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        switch (code) {
        case RESPONSE_SUCCESS:
            CountryWallInfoResp resp = (CountryWallInfoResp)jsonObject;
            @SuppressWarnings("unchecked")
            List<CountryWallInfoVO> countryWallInfoVOs = resp.getData();
            Global.saveCountryWall(countryWallInfoVOs);
            if (null != countryWallInfoVOs && countryWallInfoVOs.size() > 0) {
                updateUI(countryWallInfoVOs);
            }
            break;
        case RESPONSE_ERROR:
            Log.d(tag, "====请求国家墙信息失败=====");
            break;
        }
    }

}
