/*
 * Lets the user pick a province, then a city, then a district from a local SQLite city database,
 * and hands the chosen names back to the calling activity. One ListView and one adapter serve all
 * three levels. mListType records which level is shown, and a row tap stores the name and reloads
 * the adapter with the next level. Header rows show what has been picked, and their close icons
 * clear that level and those below it. All lookups share one lazily opened database handle, which
 * onDestroy closes. The right nav button packs the selection into the result and finishes.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.localsetting.db.CityDBUtils;
import com.tordevan.android.jiemi.ui.adapter.AdminiAreaAdapter;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.IOException;
import java.util.Map;

/**
 * Implements OnNavRightListener so that the save button set up in initTop calls onNavRight.
 */
public class AdminiAreaActivity extends BaseActivity implements BaseActivity.OnNavRightListener
{
    /**
     * File name passed to CityDBUtils.copyDB and then opened under the app's files directory by
     * each lookup method.
     */
    private static final String DBNAME = "newcitynnn.db";
    /**
     * These and DOWNTOWN_FILTER_NAME are city names that onNavRight treats as placeholders: a city
     * equal to either is left out of the result string, and the city extra falls back to the
     * province.
     */
    private static final String CITY_FILTER_NAME = "市辖区";
    private static final String DOWNTOWN_FILTER_NAME = "县";

    //省，市，区 的根布局
    private LinearLayout mLlProvinceRoot;
    private LinearLayout mLlCityRoot;
    private LinearLayout mLlAreaRoot;

    //省，市，区 的名称
    private TextView mTxtProvinceName;
    private TextView mTxtCityName;
    private TextView mTxtAreaName;

    //省，市，区的关闭图标
    private ImageView mImgPorivnceClosed;
    private ImageView mImgCityClosed;
    private ImageView mImgAreaClosed;

    //省，市，区 
    private String mProvince;
    /**
     * Current selection per level, or null until picked or after a close icon clears it;
     * onNavRight reads only these three fields.
     */
    private String mCity;
    private String mArea;

    //省，市，区 的list
    private String[] mProvinceArray;
    /**
     * Rows last loaded for each level. onItemClick indexes the array matching mListType with the
     * tapped position, so that array must be the one last passed to mAdapter.refresh.
     */
    private String[] mCityArray;
    private String[] mAreaArray;

    private AdminiAreaAdapter mAdapter;

    //list的类型,province--city--area
    private int mListType = LIST_TYPE_PROVICE;
    /**
     * Values of mListType; a list tap moves from one level to the next, and header clicks may set
     * any of them.
     */
    private static final int LIST_TYPE_PROVICE = 0;
    private static final int LIST_TYPE_CITY = 1;
    private static final int LIST_TYPE_AREA = 2;

    /**
     * Opened by the first lookup that gets past copyDB, reused by all later lookups, and closed in
     * onDestroy.
     */
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop()
    {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.order_detail_location_tip);
        enableRightNav(true, R.string.common_save);
        setOnNavRightListener(this);
    }

    @Override
    protected void initLayouts()
    {
        setContentView(R.layout.activity_admini_area);
    }

    @Override
    protected void initViews()
    {
        //初始化各层布局
        mLlProvinceRoot = (LinearLayout) findViewById(R.id.admini_area_id_province_root);
        mTxtProvinceName = (TextView) findViewById(R.id.admini_area_id_province_name);
        mImgPorivnceClosed = (ImageView) findViewById(R.id.admini_area_id_province_closed);

        mLlCityRoot = (LinearLayout) findViewById(R.id.admini_area_id_city_root);
        mTxtCityName = (TextView) findViewById(R.id.admini_area_id_city_name);
        mImgCityClosed = (ImageView) findViewById(R.id.admini_area_id_city_closed);

        mLlAreaRoot = (LinearLayout) findViewById(R.id.admini_area_id_area_root);
        mTxtAreaName = (TextView) findViewById(R.id.admini_area_id_area_name);
        mImgAreaClosed = (ImageView) findViewById(R.id.admini_area_id_area_closed);

        //初始化地域列表界面
        ListView list = (ListView) findViewById(R.id.admini_area_id_list);
        mProvinceArray = getProviceMap();
        // The adapter starts with provinces; later levels swap its rows through refresh instead of
        // building a new adapter.
        mAdapter = new AdminiAreaAdapter(AdminiAreaActivity.this, mProvinceArray);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each tap advances at most one level. At the area level a tap only records the
                // district and keeps the list, so picking again replaces the district.
                if (mListType == LIST_TYPE_PROVICE) {
                    mListType = LIST_TYPE_CITY;
                    mProvince = mProvinceArray[position];
                    mCityArray = getCityMap(mProvince);
                    mAdapter.refresh(mCityArray);
                    // After a province pick only its header shows; the city and area headers stay
                    // hidden until those levels are chosen.
                    mLlProvinceRoot.setVisibility(View.VISIBLE);
                    mLlCityRoot.setVisibility(View.GONE);
                    mLlAreaRoot.setVisibility(View.GONE);
                    mTxtProvinceName.setText(mProvince);
                } else if (mListType == LIST_TYPE_CITY) {
                    mListType = LIST_TYPE_AREA;
                    mCity = mCityArray[position];
                    mAreaArray = getAreaMap(mProvince, mCity);
                    mAdapter.refresh(mAreaArray);

                    mLlProvinceRoot.setVisibility(View.VISIBLE);
                    mLlCityRoot.setVisibility(View.VISIBLE);
                    mLlAreaRoot.setVisibility(View.GONE);
                    mTxtCityName.setText(mCity);
                } else if (mListType == LIST_TYPE_AREA) {
                    mArea = mAreaArray[position];
                    mLlProvinceRoot.setVisibility(View.VISIBLE);
                    mLlCityRoot.setVisibility(View.VISIBLE);
                    mLlAreaRoot.setVisibility(View.VISIBLE);
                    mTxtAreaName.setText(mArea);
                }
            }
        });

        //注册事件
        mLlProvinceRoot.setOnClickListener(this);
        mImgPorivnceClosed.setOnClickListener(this);
        mLlCityRoot.setOnClickListener(this);
        mImgCityClosed.setOnClickListener(this);
        mLlAreaRoot.setOnClickListener(this);
        mImgAreaClosed.setOnClickListener(this);
    }

    @Override
    protected void initDatas()
    {
    }

    @Override
    protected void initListeners()
    {
    }

    @Override
    protected void initErrorView()
    {
    }

    @Override
    public void onClick(View v)
    {
        // BaseActivity gets the click first; the switch below only acts on this screen's header
        // and close-icon ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.admini_area_id_province_root: {
                // Goes back to the city list of the current province without clearing mCity or
                // mArea. onNavRight still uses them until a new pick replaces them.
                mListType = LIST_TYPE_CITY;
                mCityArray = getCityMap(mProvince);
                mAdapter.refresh(mCityArray);

                mLlProvinceRoot.setVisibility(View.VISIBLE);
                mLlCityRoot.setVisibility(View.GONE);
                mLlAreaRoot.setVisibility(View.GONE);
            }
                break;
            case R.id.admini_area_id_province_closed: {
                // Resets to the top level: all three selections become null and the province list
                // is read again from the database.
                mListType = LIST_TYPE_PROVICE;
                mProvinceArray = getProviceMap();
                mProvince = null;
                mCity = null;
                mArea = null;
                mAdapter.refresh(mProvinceArray);

                mLlProvinceRoot.setVisibility(View.GONE);
                mLlCityRoot.setVisibility(View.GONE);
                mLlAreaRoot.setVisibility(View.GONE);
            }
                break;
            case R.id.admini_area_id_city_root: {
                mListType = LIST_TYPE_AREA;
                mAreaArray = getAreaMap(mProvince, mCity);
                mAdapter.refresh(mAreaArray);

                mLlProvinceRoot.setVisibility(View.VISIBLE);
                mLlCityRoot.setVisibility(View.VISIBLE);
                mLlAreaRoot.setVisibility(View.GONE);
            }
                break;
            case R.id.admini_area_id_city_closed: {
                // Clears the city and the district but keeps the province, so the user picks a
                // city again from the same province.
                mListType = LIST_TYPE_CITY;
                mCityArray = getCityMap(mProvince);
                mCity = null;
                mArea = null;
                mAdapter.refresh(mCityArray);

                mLlProvinceRoot.setVisibility(View.VISIBLE);
                mLlCityRoot.setVisibility(View.GONE);
                mLlAreaRoot.setVisibility(View.GONE);
            }
                break;
            case R.id.admini_area_id_area_closed: {
                // Clears only the district and keeps the area list, so another district of the
                // same city can be chosen.
                mListType = LIST_TYPE_AREA;
                mAreaArray = getAreaMap(mProvince, mCity);
                mArea = null;
                mAdapter.refresh(mAreaArray);

                mLlProvinceRoot.setVisibility(View.VISIBLE);
                mLlCityRoot.setVisibility(View.VISIBLE);
                mLlAreaRoot.setVisibility(View.GONE);
            }
                break;
        }
    }

    /**
     * Builds the result by appending each non-blank level in order. For example, province "A",
     * city "B" and district "C" give result "ABC" with extras A, B and C. With no province, the
     * result and all extras are empty strings, and RESULT_OK is still returned.
     */
    @Override
    public void onNavRight()
    {

        StringBuilder sb = new StringBuilder();

        // Empty defaults keep every extra non-null, even for levels that are skipped.
        String province = "";
        String city = "";
        String district = "";

        if (StringUtil.isNotBlank(mProvince)) {
            sb.append(mProvince);
            province = mProvince;

            if (StringUtil.isNotBlank(mCity)) {
                // If the city repeats the province or is a placeholder name, nothing is added for
                // it. For example, province "A", city "A" and district "C" give result "AC", city
                // extra "A" and district "C".
                if (!mCity.equals(mProvince) && !mCity.equals(CITY_FILTER_NAME) && !mCity.equals(DOWNTOWN_FILTER_NAME)) {
                    sb.append(mCity);
                    city = mCity;
                }

                if (mCity.equals(mProvince) || mCity.equals(CITY_FILTER_NAME) || mCity.equals(DOWNTOWN_FILTER_NAME)) {
                    city = mProvince;
                }
                // A district is only considered once a city is set. It is dropped when it has the
                // same name as the city.
                if (StringUtil.isNotBlank(mArea)) {
                    if (!mArea.equals(mCity)) {
                        sb.append(mArea);
                        district = mArea;
                    }
                }
            }

        }
        Intent i = new Intent();
        i.putExtra("result", sb.toString());
        i.putExtra("province", province);
        i.putExtra("city", city);
        i.putExtra("district", district);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * 从城市数据库读取所有省份名称
     */
    public String[] getProviceMap()
    {
        // Returns the province map's keys as names. The array stays null when copyDB throws
        // IOException, and that null is what callers pass to the adapter.
        String[] array = null;
        try {
            // copyDB runs on every lookup, before the open-handle check.
            CityDBUtils.copyDB(AdminiAreaActivity.this, DBNAME);
            // The first call opens the file at getFilesDir()/DBNAME and keeps the handle in db;
            // later calls query through that same handle.
            if (db == null) {
                db = openOrCreateDatabase(getFilesDir().getAbsolutePath() + "/" + DBNAME, MODE_PRIVATE, null);
                Map<String, String> provinceMap = CityDBUtils.getProvince(db);
                array = provinceMap.keySet().toArray(new String[provinceMap.size()]);
            } else {
                Map<String, String> provinceMap = CityDBUtils.getProvince(db);
                array = provinceMap.keySet().toArray(new String[provinceMap.size()]);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 从城市数据库读取指定省份下的城市名称
     */
    public String[] getCityMap(String provice)
    {
        // Same flow as getProviceMap, returning the keys of the city map for the given province,
        // or null on IOException.
        String[] array = null;
        try {
            CityDBUtils.copyDB(AdminiAreaActivity.this, DBNAME);
            if (db == null) {
                db = openOrCreateDatabase(getFilesDir().getAbsolutePath() + "/" + DBNAME, MODE_PRIVATE, null);
                Map<String, String> cityMap = CityDBUtils.getCity(db, provice);
                array = cityMap.keySet().toArray(new String[cityMap.size()]);
            } else {
                Map<String, String> cityMap = CityDBUtils.getCity(db, provice);
                array = cityMap.keySet().toArray(new String[cityMap.size()]);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 从城市数据库读取指定省份、城市下的区县名称
     */
    public String[] getAreaMap(String provice, String city)
    {
        // Same flow as getProviceMap, returning the keys of the area map for the given province
        // and city, or null on IOException.
        String[] array = null;

        try {
            CityDBUtils.copyDB(AdminiAreaActivity.this, DBNAME);
            if (db == null) {
                db = openOrCreateDatabase(getFilesDir().getAbsolutePath() + "/" + DBNAME, MODE_PRIVATE, null);
                Map<String, String> areaMap = CityDBUtils.getArea(db, provice, city);
                array = areaMap.keySet().toArray(new String[areaMap.size()]);
            } else {
                Map<String, String> areaMap = CityDBUtils.getArea(db, provice, city);
                array = areaMap.keySet().toArray(new String[areaMap.size()]);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // db is still null if copyDB threw before the first open, so it is only closed when a
        // lookup actually opened it.
        if (null != db) {
            db.close();
        }
    }

}
