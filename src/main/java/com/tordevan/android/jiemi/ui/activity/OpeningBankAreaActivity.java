/*
 * Lets the user pick a province and then a city from a local SQLite copy of the region data, and
 * returns the pair to the caller. mListType holds the screen's state: at the province level the
 * list shows provinces, at the city level it shows the chosen province's cities, and at the area
 * level a city has been picked. Taps on list items move forward through these levels. Taps on the
 * province and city header rows move back and reload the adapter. Both loaders share one lazily
 * opened db, which onDestroy closes, and the save button puts mProvince and mCity into the result
 * and finishes.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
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

import java.io.IOException;
import java.util.Map;

/**
 * 描述：开户银行所在地--Activity
 */
public class OpeningBankAreaActivity extends BaseActivity implements BaseActivity.OnNavRightListener{

	/**
	 * These are the levels stored in mListType. LIST_TYPE_AREA keeps the city list on screen but
	 * marks a city as chosen.
	 */
	private static final int LIST_TYPE_PROVICE=0;
	private static final int LIST_TYPE_CITY=1;
	private static final int LIST_TYPE_AREA=2;
	
	private LinearLayout mLlProvinceRoot;//省（根）
	private TextView mTxtProvinceName;//省（名称）
	private ImageView mImgPorivnceClosed;//省（关闭）
	private LinearLayout mLlCityRoot;//市（根）
	private TextView mTxtCityName;//市（名称）
	private ImageView mImgCityClosed;//市（关闭）

	/**
	 * These arrays are what the adapter shows, so a tapped position indexes straight into
	 * whichever one matches mListType.
	 */
	private String[] mProvinceArray;//省列表
	private String[] mCityArray;//市列表
	
	private int mListType=LIST_TYPE_PROVICE;//列表类型
	private AdminiAreaAdapter mAdapter;//列表Adapter
	
	private static final String DBNAME="newcitynnn.db";
	/**
	 * Opened on first use by getProviceMap or getCityMap and reused after that; closed in
	 * onDestroy.
	 */
	private SQLiteDatabase db;
	
	/* 保存时传递的数据 */
	private String mProvince;
	/**
	 * Stays null until a city is tapped. It is cleared when going back to the province list.
	 */
	private String mCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The screen always starts at the province level.
		mListType=LIST_TYPE_PROVICE;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.oping_bank_area_no_mh);
		enableRightNav(true, R.string.common_save);
		setOnNavRightListener(this);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_openingbank_area);
	}

	@Override
	protected void initViews() {
		mLlProvinceRoot=(LinearLayout)findViewById(R.id.openingbank_area_id_province_root);
        mTxtProvinceName=(TextView)findViewById(R.id.openingbank_area_id_province_name);
        mImgPorivnceClosed=(ImageView)findViewById(R.id.openingbank_area_id_province_closed);
        
        mLlCityRoot=(LinearLayout)findViewById(R.id.openingbank_area_id_city_root);
        mTxtCityName=(TextView)findViewById(R.id.openingbank_area_id_city_name);
        mImgCityClosed=(ImageView)findViewById(R.id.openingbank_area_id_city_closed);
        
        ListView mListView=(ListView)findViewById(R.id.openingbank_area_id_list);   
        mProvinceArray=getProviceMap();
        mAdapter=new AdminiAreaAdapter(this,mProvinceArray);
        mListView.setAdapter(mAdapter);
        
        //设置点击项的各种事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
			// At the province level: remember the province, swap the list to its cities, and show
			// only the province header with its name.
			if(mListType==LIST_TYPE_PROVICE){
				mListType=LIST_TYPE_CITY;
				mProvince=mProvinceArray[position];
				mCityArray=getCityMap(mProvince);
				mAdapter.refresh(mCityArray);
				mLlProvinceRoot.setVisibility(View.VISIBLE);
                mLlCityRoot.setVisibility(View.GONE);
	        	mTxtProvinceName.setText(mProvince);	
			}else if(mListType==LIST_TYPE_CITY){
				mListType=LIST_TYPE_AREA;
				mCity=mCityArray[position];
				mLlProvinceRoot.setVisibility(View.VISIBLE);
				mLlCityRoot.setVisibility(View.VISIBLE);
	        	mTxtCityName.setText(mCity);
			}
            
		  }
        }); 
        
        // The header rows and their close icons are handled by onClick below.
        mLlProvinceRoot.setOnClickListener(this);
        mImgPorivnceClosed.setOnClickListener(this);
        mLlCityRoot.setOnClickListener(this);
        mImgCityClosed.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void initErrorView() {
		
	}
	
	@Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
	        // Tapping the province header reloads the cities of mProvince and hides the city
	        // header; mCity keeps its last value.
	        case R.id.openingbank_area_id_province_root:
	        	//省（根）   
	        	mListType=LIST_TYPE_CITY;
	        	mCityArray=getCityMap(mProvince);
	        	mAdapter.refresh(mCityArray);
	        	mLlProvinceRoot.setVisibility(View.VISIBLE);
                mLlCityRoot.setVisibility(View.GONE);
	        	break;
	        // Back to the full province list with both headers hidden. mProvince keeps its old
	        // value and mCity is cleared.
	        case R.id.openingbank_area_id_province_closed:
	        	//省（关闭）
	        	mListType=LIST_TYPE_PROVICE;
	        	mCity=null;
	        	mProvinceArray=getProviceMap();
	        	mAdapter.refresh(mProvinceArray);
	        	mLlProvinceRoot.setVisibility(View.GONE);
                mLlCityRoot.setVisibility(View.GONE);
	        	break;
	        // Marks the city as chosen again and shows both headers without touching the list.
	        case R.id.openingbank_area_id_city_root:
	        	//市（根）
	        	mListType=LIST_TYPE_AREA;
	            mLlProvinceRoot.setVisibility(View.VISIBLE);
				mLlCityRoot.setVisibility(View.VISIBLE);
	        	break;
	        // Returns to the city list of mProvince. mCity is not cleared here, so saving right
	        // away still returns the previous city.
	        case R.id.openingbank_area_id_city_closed:
	        	//市（关闭）       	
	        	mListType=LIST_TYPE_CITY;
	        	mCityArray=getCityMap(mProvince);
	        	mAdapter.refresh(mCityArray);
	        	mLlProvinceRoot.setVisibility(View.VISIBLE);
                mLlCityRoot.setVisibility(View.GONE);
	        	break;
        }
    }
	
	@Override
	public void onNavRight() {//保存
		StringBuilder sb=new StringBuilder();

		// Either extra may be null: mProvince stays null until a province is tapped, and mCity
		// until a city is tapped.
		Intent i=new Intent();
		i.putExtra("province",mProvince);
		i.putExtra("city",mCity);
		this.setResult(RESULT_OK, i);
		finish();
	}
	
	
	
	/**
	 * 描述：获取省列表
	 */
	public String[] getProviceMap() {
		String[] provies=null;
		// copyDB runs on every call, before the database is opened. If it throws IOException, the
		// stack trace is printed and null is returned instead of an array.
		try {
			CityDBUtils.copyDB(this, DBNAME);
			if (db==null) {
			    db = this.openOrCreateDatabase(getFilesDir().getAbsolutePath() + "/" + DBNAME, Context.MODE_PRIVATE, null);  
			}
			Map<String,String> maps=CityDBUtils.getProvince(db);
			// Only the map keys become list entries; the values are not used here.
			provies=maps.keySet().toArray(new String[maps.size()]);
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return provies;
	}
	
	/**
	 * 描述：根据省获取市列表
	 */
	public String[] getCityMap(String specifiedProvince) {
		String[] citys=null;
		try {
			CityDBUtils.copyDB(this, DBNAME);
			if (db==null) {
			    db = this.openOrCreateDatabase(getFilesDir().getAbsolutePath() + "/" + DBNAME, Context.MODE_PRIVATE, null);  
			}
			// Same flow as getProviceMap, but filtered by the given province. A null result here
			// is passed to mAdapter.refresh unchanged.
			Map<String,String> maps=CityDBUtils.getCity(db, specifiedProvince);
			citys=maps.keySet().toArray(new String[maps.size()]);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return citys;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// db stays null if copyDB threw on every call, hence the check.
		if(db!=null){
			db.close();
		}
	}
	
}
