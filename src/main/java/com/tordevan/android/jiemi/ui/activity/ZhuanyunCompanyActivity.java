/*
 * Lists carriers from a string array and returns the tapped one to the caller. The names and ids
 * arrays run in parallel: the tapped position indexes both, and the pair goes back as the company
 * and id extras that ZhuanyunActivity reads in onActivityResult.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.adapter.ZhuanyunCompanyAdapter;

/**
 * 
 * 描述：转运-物流公司
 */
public class ZhuanyunCompanyActivity extends BaseActivity {

	
	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, R.string.zhuanyun_company_title);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_zhuanyu_company);
	}

	@Override
	protected void initViews() {
		final String[] names = getResources().getStringArray(R.array.zhuanyun_company);
		final String[] ids = getResources().getStringArray(R.array.zhuanyun_ids);
		ListView list = (ListView) findViewById(R.id.zhuanyu_company_id_list);
		ZhuanyunCompanyAdapter adapter = new ZhuanyunCompanyAdapter(this, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Example: tapping row 2 returns names[2] as company and ids[2] as id, then closes
				// the list.
				Intent intent = new Intent();
				intent.putExtra("id",ids[position]);
				intent.putExtra("company",names[position]);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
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

}
