/*
 * A test screen that lists API names and offers buttons that run small experiments. initViews
 * fills the list from APITestCst through APITestAdapter, and each row opens the result screen for
 * that name. Button 1 opens a pull-to-refresh test, button 2 shows the last known coarse location,
 * and button 3 only shows a toast. The init hooks are overrides for BaseActivity to call; the
 * click handlers are public methods that take a View.
 */
package com.tordevan.android.jiemi.test;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.activity.BaseActivity;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

/**
 * 详细API测试界面
 * 
 * 
 */
public class APITestActivity extends BaseActivity {

	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, R.string.apitest_title);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_apitest);
	}

	@Override
	protected void initViews() {
		ListView list = (ListView) findViewById(R.id.apitest_id_list);
		APITestAdapter adapter = new APITestAdapter(this, APITestCst.getAPIs());
		list.setAdapter(adapter);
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

	public void onClickButton1(View v) {
		JMiUtil.toast(this, "button1");
		Intent intent = new Intent(this, TestPullToRefreshActivity.class);
		startActivity(intent);
	}

	public void onClickButton3(View v) {
		JMiUtil.toast(this, "button3");
	}

	public void onClickButton2(View v) {
		/*测试获取位置信息：*/
		final TextView textView = (TextView) findViewById(R.id.activity_test_tv1);
		LocationManager lm;
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Lists every provider the device has, enabled or not, and logs each one under the tag
		// 8023.
		List<String> lp = lm.getAllProviders();//列出全部位置供应器
		for(String s: lp){
        Log.i("8023", "可用位置服务：" + s);
        }
		Criteria criteria = new Criteria();
		criteria.setCostAllowed(false);// 设置位置服务免费
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);// 设置水平位置精度
		// Because enabledOnly is true, the result is an enabled provider that meets the free,
		// coarse criteria, or null if there is none.
		String providerName = lm.getBestProvider(criteria, true);// 获取最佳位置服务
		Log.i("8023","------位置服务："+providerName );
		if(providerName !=null){
			// The last known fix can be null even when a provider exists; in that case the text
			// view is left unchanged and no message is shown.
			Location location = lm.getLastKnownLocation(providerName); // 获取最近一次的位置
			Log.i("8023","-------"+location );
			if (location != null) {
				double latitude = location.getLatitude(); // 纬度
			    double longitude = location.getLongitude(); // 经度
			    textView.setText("定位方式： "+ providerName + "  维度："+latitude+"  经度："+longitude);
			}
		}else {
			// Shown only when no enabled provider matches the criteria.
			Toast.makeText(this, "1.请检查网络连接 \n2.请打开我的位置", Toast.LENGTH_SHORT).show();
		}
	}
}
