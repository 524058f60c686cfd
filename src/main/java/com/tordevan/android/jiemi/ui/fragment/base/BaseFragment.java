/*
 * Base for the app's fragments; it writes a log line on construction and on every lifecycle
 * callback, each after delegating to the support Fragment. The log tag is the runtime subclass's
 * simple name, so entries from WaitWeighFragment and others can be told apart without each
 * subclass setting a tag.
 */
package com.tordevan.android.jiemi.ui.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.utils.base.LogUtil;

public class BaseFragment extends Fragment {

	/**
	 * Initialized before the constructor body runs, so the constructor's log line already carries
	 * the subclass name; subclasses also reuse it for their own logs.
	 */
	protected String tag = this.getClass().getSimpleName();

	public BaseFragment() {
		super();
		LogUtil.i(tag, " contructor()");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtil.i(tag, " onAttach()");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i(tag, " onCreate()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.i(tag, " onCreateView()");
		// Returns the support Fragment default, which builds no view; subclasses that build one
		// return their own view instead of this value.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtil.i(tag, " onViewCreated()");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.i(tag, " onActivityCreated()");
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.i(tag, " onStart()");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(tag, " onResume()");
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i(tag, " onPause()");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.i(tag, " onStop()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.i(tag, " onDestroyView()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i(tag, " onDestroy()");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil.i(tag, " onDetach()");
	}

}
