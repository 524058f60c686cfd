/*
 * Runs the daily sign-in screen. initViews loads the user's sign record, and onResponse fills in
 * the totals, banner and button state from the returned SignVO. A tap on sing_tv sends a sign
 * request. A tap on no_sing_tv checks a sign-count threshold and then sends a "no sign" request;
 * when that succeeds, a share dialog opens, and its share button captures the scroll content as a
 * compressed bitmap and sends it to WeChat. Once the share completes, a SIGN_SHARE broadcast
 * reaches ShareBroadcastReceiver, which sends the three-day request. Every request passes a
 * REQUEST_* code as userData, and onResponse uses that code to route the reply to the right
 * branch.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.SignVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ClickNoSignHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ClickNoSignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ClickNoSignResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ClickSignHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ClickSignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ClickSignResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SignHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SignResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ThereDayNoSignHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ThereDayNoSignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ThereDayNoSignResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.AuthManager;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.SignBindDialog;
import com.tordevan.android.jiemi.ui.dialog.SignShareDialog;
import com.tordevan.android.jiemi.ui.dialog.SignSuccessDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;

public class SingActivity extends BaseActivity implements BaseActivity.OnBackListener,
		View.OnClickListener, BaseActivity.OnNavRightListener {

	/**
	 * Request codes handed to each handler as userData and read back in onResponse.
	 * REQUEST_THERENO_SIGN is used by the broadcast receiver's three-day request, and
	 * REQUEST_THER_NO_SIGN by the no_sing_tv click request, so the two similar names must not be
	 * swapped.
	 */
	private static final int REQUEST_SIGN = 0;
	private static final int REQUEST_CLICK_SIGN = 1;
	private static final int REQUEST_THERENO_SIGN = 2;
	private static final int REQUEST_THER_NO_SIGN = 3;

	private TextView moneyTV;
	private TextView singTV;
	private TextView ruleTV;
	private TextView noSingTV;
	private TextView yestodayTV;
	private TextView noSigntTV;
	private LinearLayout signLL;
	private LinearLayout noSignLL;
	private TextView yesGetTV;
	private TextView yesSendTV;
	private TextView allSendTV;
	private TextView yestodaysendTV;
	private TextView shareV;
	private ImageView banner_img;
	private ImageView share_img;
	private ImageView pro_img;
	private ScrollView scrollView;
	private View line;

	private SignSuccessDialog signSuccessDialog;
	private SignShareDialog signShareDialog;
	private SignBindDialog signBindDialog;

	/**
	 * Formats amounts with at least one integer digit and exactly two decimals, e.g. 3.5 gives
	 * "3.50" and 0 gives "0.00"; the length checks and span ranges below depend on this format.
	 */
	private DecimalFormat mPriceDF = new DecimalFormat("#0.00");
	/**
	 * Set only by a successful REQUEST_SIGN reply; it stays null until then, and the no_sing_tv
	 * click does nothing while it is null.
	 */
	private SignVO signVO;
	private ShareManager mShareManager;
	private ShareBroadcastReceiver shareBroadcastReceiver;
	private String mShareText;

	/**
	 * Guards shareClick.onClick against repeated taps while a share is in progress; onResume and
	 * the broadcast receiver set it back to false.
	 */
	private boolean shareClick = false;
	/**
	 * Broadcast action that ShareBroadcastReceiver listens for; the receiver reads an int extra
	 * "success" from it.
	 */
	public static final String SIGN_SHARE = "sign_share";

	@Override
	protected void initTop() {
		super.initTop();

		enableBack(true);
		enableRightNav(true, R.string.exchange_redbag);
		enableNormalTitle(true, R.string.sign_day_title);

		setOnBackListener(this);
		setOnNavRightListener(this);
	}

	@Override
	protected void initViews() {
		super.initViews();

		// The layout must be set before the findViewById calls below, or every lookup returns
		// null.
		setContentView(R.layout.activity_sing_layout);

		moneyTV = (TextView) findViewById(R.id.money_tv);
		singTV = (TextView) findViewById(R.id.sing_tv);
		noSingTV = (TextView) findViewById(R.id.no_sing_tv);
		yestodayTV = (TextView) findViewById(R.id.yestoday_get);
		signLL = (LinearLayout) findViewById(R.id.sign_ll);
		noSignLL = (LinearLayout) findViewById(R.id.no_sign_ll);
		noSigntTV = (TextView) findViewById(R.id.no_sing_tv_t);
		ruleTV = (TextView) findViewById(R.id.redbag_rule_tv);
		scrollView = (ScrollView) findViewById(R.id.content);

		yesGetTV = (TextView) findViewById(R.id.yes_get);
		yesSendTV = (TextView) findViewById(R.id.yes_send);
		allSendTV = (TextView) findViewById(R.id.all_send);
		yestodaysendTV = (TextView) findViewById(R.id.yestoday_send);

		shareV = (TextView) findViewById(R.id.share);
		banner_img = (ImageView) findViewById(R.id.banner_img);
		line = findViewById(R.id.line);
		share_img = (ImageView) findViewById(R.id.share_img);
		pro_img = (ImageView) findViewById(R.id.pro_img);

		singTV.setOnClickListener(this);
		noSingTV.setOnClickListener(this);

		// 发送请求
		HttpLoader.getDefault(this).signRecord(new SignReq(),
				new SignHandler(this, REQUEST_SIGN));

		// Registered here and unregistered in onDestroy, so each activity instance registers
		// exactly once. From API 33 (TIRAMISU) a runtime receiver must declare its export state,
		// and RECEIVER_NOT_EXPORTED stops other apps from delivering to it.
		shareBroadcastReceiver = new ShareBroadcastReceiver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(shareBroadcastReceiver, new IntentFilter(SIGN_SHARE), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(shareBroadcastReceiver, new IntentFilter(SIGN_SHARE));
		}
		mShareManager = ShareManager.getInstance();
		mShareManager.setSignShare();

		// If the configured rule text is blank, ruleTV keeps whatever the layout sets.
		String rule = ConfigManager.getInstance().getShareText(21, 0);
		if (StringUtil.isNotBlank(rule)) {
			ruleTV.setText(rule);
		}
		// With no configured URL the share image is removed from layout, so it adds no height to
		// the captured screenshot; pro_img has no such fallback.
		String url = ConfigManager.getInstance().getShareText(110, 0);
		if (StringUtil.isNotBlank(url)) {
			mImageLoader.displayImage(url, share_img);
		} else {
			share_img.setVisibility(View.GONE);
		}
		String urlo = ConfigManager.getInstance().getShareText(110, 1);
		if (StringUtil.isNotBlank(urlo)) {
			mImageLoader.displayImage(urlo, pro_img);
		}
	}

	@Override
	protected void onResume() {
		// Clears the share guard when the user returns, for example from WeChat, so the share
		// button works again even if no broadcast arrived.
		shareClick = false;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initViews; without it the receiver would leak past the
		// activity's life.
		unregisterReceiver(shareBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_img:
			// Uses only the first banner entry. This listener is attached only after a reply with
			// a non-empty banner list, so signVO and index 0 exist when this runs.
			IntentManager.goWebActivity(this, signVO.getBanner().get(0)
					.getContent(), signVO.getBanner().get(0).getActivityUrl(),
					signVO.getBanner().get(0).getBannerImg());
			break;
		case R.id.sing_tv:
			// login_type不为3、未绑定手机且ph不为1时提示绑定，否则直接签到。
			if (JMiPreferences.readAccessToken(this).getLogin_type() != AuthManager.TYPE_PHONE
					&& !StringUtil.isNotBlank(Global.getUserInfo().getPhone())
					&& Global.getUserInfo().getPh() != 1) {
				signBindDialog = new SignBindDialog(this,
						new bindClick(), new bindcancleClick(),
						R.string.sign_bind_msg);
				signBindDialog.show();
			} else {
				HttpLoader.getDefault(this).clickSignRecord(
						new ClickSignReq(),
						new ClickSignHandler(this,
								REQUEST_CLICK_SIGN));
			}
			break;
		case R.id.no_sing_tv:
			if (signVO != null) {
				// Below the threshold the user only gets a toast naming the required count; for
				// example, userSignCount 2 with signCountValve 5 shows the failure toast and sends
				// nothing.
				if (signVO.getUserSignCount() < signVO.getSignCountValve()) {
					JMiUtil.toast(
							this,
							Html.fromHtml(
									getString(
											R.string.click_no_sign_failure,
											signVO.getSignCountValve()))
									.toString());
				} else {
					// 同上：需要绑定手机时提示绑定，否则请求免签。
					if (JMiPreferences.readAccessToken(this).getLogin_type() != AuthManager.TYPE_PHONE
							&& !StringUtil.isNotBlank(Global.getUserInfo()
									.getPhone())
							&& Global.getUserInfo().getPh() != 1) {
						signBindDialog = new SignBindDialog(this,
								new bindClick(), new bindcancleClick(),
								R.string.sign_bind_msg);
						signBindDialog.show();
					} else {
						HttpLoader.getDefault(this).clickNoSignRecord(
								new ClickNoSignReq(),
								new ClickNoSignHandler(this,
										REQUEST_THER_NO_SIGN));
					}
				}
			}
			break;
		default:
			break;
		}
		// The base class handler runs after every click, including ids not matched above.
		super.onClick(v);
	}

	/**
	 * Sums the heights of all children so the bitmap covers the full scrollable content, not just
	 * the visible viewport. Each child's background is set to white so the RGB_565 bitmap has no
	 * undefined areas; that change stays on the views afterwards. Bitmap.createBitmap throws if
	 * the width or summed height is 0, so the view must already be laid out.
	 */
	public static Bitmap getBitmapByView(ScrollView scrollView) {
		int h = 0;
		Bitmap bitmap = null;
		// 获取scrollview实际高度
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
			scrollView.getChildAt(i).setBackgroundColor(
					Color.parseColor("#ffffff"));
		}
		// 创建对应大小的bitmap
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
				Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		return bitmap;
	}

	/**
	 * Estimates the JPEG quality needed to reach roughly 100 KB, assuming size falls linearly with
	 * quality. Example: 256000 bytes (250 KB) at quality 100; num rises until 250 × (1 − 0.1·num)
	 * ≤ 100, which stops at num 6, so the image is re-encoded at quality 40. num is capped at 9,
	 * so quality never drops below 10. The result is a decoded Bitmap, not the compressed bytes.
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		int num = 0;
		while (baos.toByteArray().length * (1 - num * 0.1) / 1024 > 100) {
			num++;
		}
		if (num >= 10) {
			num = 9;
		}
		baos.reset();
		image.compress(Bitmap.CompressFormat.JPEG, options - num * 10, baos);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * Measures the view with UNSPECIFIED specs, then lays it out at display width and at its
	 * measured height capped to the display height. When the content is taller than the display,
	 * the copied bitmap is stretched vertically. Example: display height 1920, measured 2400,
	 * gives a 1920-tall capture, a scale of 1.25, and a 2400-tall result. The cache flag, cache
	 * background colour and alpha are saved first and put back after a successful capture. A null
	 * view gives null.
	 */
	public Bitmap getViewBitmap(View comBitmap, int width, int height) {
		Bitmap bitmap = null;
		if (comBitmap != null) {

			comBitmap.clearFocus();
			comBitmap.setPressed(false);

			boolean willNotCache = comBitmap.willNotCacheDrawing();
			comBitmap.setWillNotCacheDrawing(false);
			int color = comBitmap.getDrawingCacheBackgroundColor();
			comBitmap.setDrawingCacheBackgroundColor(0);

			float alpha = comBitmap.getAlpha();
			comBitmap.setAlpha(1.0f); // 强制不透明

			// A cache built with a non-zero background colour is discarded so the rebuild below
			// uses the transparent background set above.
			if (color != 0) {
				comBitmap.destroyDrawingCache();
			}
			int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
					View.MeasureSpec.UNSPECIFIED);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(height,
					View.MeasureSpec.UNSPECIFIED);
			comBitmap.measure(widthSpec, heightSpec);
			comBitmap.getMeasuredWidth();
			int measuredHeight = comBitmap.getMeasuredHeight();

			if (measuredHeight > getWindowManager().getDefaultDisplay()
					.getHeight()) {
				comBitmap
						.layout(0, 0, getWindowManager().getDefaultDisplay()
								.getWidth(), getWindowManager()
								.getDefaultDisplay().getHeight());
			} else {
				comBitmap
						.layout(0, 0, getWindowManager().getDefaultDisplay()
								.getWidth(), measuredHeight);
			}

			comBitmap.buildDrawingCache();
			Bitmap cacheBitmap = comBitmap.getDrawingCache();
			// Returns null when the view cannot produce a drawing cache, for example when it has
			// zero size or the cache would be too large.
			if (cacheBitmap == null) {
				return null;
			} else {
				bitmap = Bitmap.createBitmap(cacheBitmap);
			}

			if (measuredHeight > getWindowManager().getDefaultDisplay()
					.getHeight()) {
				float scale = (float) measuredHeight / bitmap.getHeight();
				Matrix matrix = new Matrix();
				matrix.postScale(1, scale);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			}

			comBitmap.setAlpha(alpha);
			comBitmap.destroyDrawingCache();
			comBitmap.setWillNotCacheDrawing(willNotCache);
			comBitmap.setDrawingCacheBackgroundColor(color);
		}
		return bitmap;
	}

	/**
	 * Captures the view at its current layout without measuring it again, using the same save,
	 * build, copy and restore steps as the overloads.
	 */
	private Bitmap getViewBitmap(View v) {
		Bitmap bitmap = null;
		v.clearFocus();
		v.setPressed(false);
		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);
		int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(0);
		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		} else {
			bitmap = Bitmap.createBitmap(cacheBitmap);
		}
		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}

	/**
	 * Forces the view to exactly width × height with EXACTLY specs and a matching layout before
	 * capturing, so the bitmap has those dimensions whatever the view would choose.
	 */
	public Bitmap getViewBitmap(View comBitmap, int width, int height, int w) {
		Bitmap bitmap = null;
		if (comBitmap != null) {
			comBitmap.clearFocus();
			comBitmap.setPressed(false);

			boolean willNotCache = comBitmap.willNotCacheDrawing();
			comBitmap.setWillNotCacheDrawing(false);
			int color = comBitmap.getDrawingCacheBackgroundColor();
			comBitmap.setDrawingCacheBackgroundColor(0);

			float alpha = comBitmap.getAlpha();
			comBitmap.setAlpha(1.0f); // 强制不透明

			if (color != 0) {
				comBitmap.destroyDrawingCache();
			}

			int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
					View.MeasureSpec.EXACTLY);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(height,
					View.MeasureSpec.EXACTLY);
			comBitmap.measure(widthSpec, heightSpec);
			comBitmap.layout(0, 0, width, height);

			comBitmap.buildDrawingCache();
			Bitmap cacheBitmap = comBitmap.getDrawingCache();
			if (cacheBitmap == null) {
				return null;
			} else {
				bitmap = Bitmap.createBitmap(cacheBitmap);
			}

			comBitmap.setAlpha(alpha);
			comBitmap.destroyDrawingCache();
			comBitmap.setWillNotCacheDrawing(willNotCache);
			comBitmap.setDrawingCacheBackgroundColor(color);
		}
		return bitmap;
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// A null userData leaves type at -1, which matches no branch, so the response is ignored.
		int type = -1;
		if (userData != null) {
			type = (Integer) userData;
		}

		if (type == REQUEST_SIGN) {

			// In each branch RESPONSE_START shows the shared wait dialog, and every other code
			// cancels it before acting.
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(SingActivity.this);
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();

				signVO = ((SignResp) jsonObject).getData();
				if (signVO != null) {
					if (signVO.getBanner() != null
							&& signVO.getBanner().size() > 0) {

						int screenWidth = getWindowManager()
								.getDefaultDisplay().getWidth();
						ViewGroup.LayoutParams params = banner_img
								.getLayoutParams();
						// The banner height follows the screen width; for example, a
						// 1080-pixel-wide screen gives (int)(1080 × 0.22666…) = 244 pixels.
						params.height = (int) (screenWidth * 0.22666666666666666);
						banner_img.setLayoutParams(params);

						if (StringUtil.isNotBlank(signVO.getBanner().get(0)
								.getBannerImg())) {
							ImageLoader.getInstance().displayImage(
									signVO.getBanner().get(0).getBannerImg(),
									banner_img);
						}
						banner_img.setOnClickListener(this);
					}

					// Five or more characters means an amount of 10.00 or more (e.g. "12.34"),
					// which gets the font_size_huge_n size across the whole string; shorter values
					// such as "9.99" use the view's default size.
					if (mPriceDF.format(signVO.getTotalFee()) != null
							&& mPriceDF.format(signVO.getTotalFee()).length() >= 5) {
						SpannableStringBuilder styleBuilder = new SpannableStringBuilder(
								mPriceDF.format(signVO.getTotalFee()));
						styleBuilder.setSpan(
								new TextAppearanceSpan(
										null,
										Typeface.NORMAL,
										(int) this
												.getResources()
												.getDimension(
														R.dimen.font_size_huge_n),
										null,
										null),
								0,
								mPriceDF.format(signVO.getTotalFee()).length() + 0,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						moneyTV.setText(styleBuilder);
					} else {
						moneyTV.setText(mPriceDF.format(signVO
								.getTotalFee()));
					}

					// The 84-pixel span covers only the digits, so for "3.50元" it spans indices 0
					// to 4 and the 元 suffix keeps the default size.
					String string = mPriceDF.format(signVO
							.getTotalFee()) + "元";
					SpannableStringBuilder styleBuilder = new SpannableStringBuilder(
							string);
					styleBuilder
							.setSpan(new TextAppearanceSpan(null,
									Typeface.NORMAL, 84, null, null), 0, mPriceDF
									.format(signVO.getTotalFee()).length() + 0,
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					yesGetTV.setText(styleBuilder);

					yesSendTV.setText(signVO.getYesterdayTotalFee() + "元");
					allSendTV.setText(signVO.getJiemiTotalFee() + "元");

					String str = Html.fromHtml(getString(R.string.sing_get_yest,
							signVO.getSignPeople())).toString();
					SpannableStringBuilder style = new SpannableStringBuilder(
							str);
					ColorStateList c = ColorStateList.valueOf(0xffffea00);
					// The highlight starts at character 3 and covers as many characters as the
					// count has digits, so the formatted string must place the number at offset 3.
					// For example, signPeople 128 colours characters 3 to 6 in opaque yellow
					// (0xffffea00).
					style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
							40, c, null), 3,
							String.valueOf(signVO.getSignPeople()).length() + 3,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					yestodayTV.setText(style);

					String strs = Html.fromHtml(getString(R.string.sing_get_send,
							mPriceDF.format(signVO
									.getSignFee()))).toString();
					SpannableStringBuilder styles = new SpannableStringBuilder(
							strs);
					ColorStateList co = ColorStateList.valueOf(0xffffea00);
					// Same scheme as above, but the formatted fee must begin at offset 6; for
					// example, "3.50" colours characters 6 to 10.
					styles.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
							40, co, null), 6,
							String.valueOf(mPriceDF.format(
									signVO.getSignFee())).length() + 6,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					yestodaysendTV.setText(styles);

					// Signed today without the three-day state: the sign button is greyed out and
					// made unclickable so a second sign request cannot be sent.
					if (signVO.getTodaySign() == 1
							&& signVO.getThreeDaySign() != 1) {
						singTV.setBackgroundResource(R.drawable.shape_click_no);
						singTV.setClickable(false);
						singTV.setTextColor(getResources().getColor(
								R.color.sign_no_click));
						singTV.setText(R.string.signed_click);
					}

					// In the three-day state the whole sign block is replaced by the no-sign
					// block, which shows the server's end text.
					if (signVO.getThreeDaySign() == 1) {
						noSignLL.setVisibility(View.VISIBLE);
						signLL.setVisibility(View.GONE);

						noSigntTV.setText(signVO.getThreeDaySignEnd());
					}
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			}

		} else if (type == REQUEST_CLICK_SIGN) {

			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(SingActivity.this);
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				// The server returns 1 for a successful sign, 2 when a phone must be bound, and
				// anything else for failure.
				int ok = ((ClickSignResp) jsonObject).getData();
				if (ok == 1) {
					singTV.setBackgroundResource(R.drawable.shape_click_no);
					singTV.setTextColor(getResources().getColor(
							R.color.sign_no_click));
					singTV.setClickable(false);

					signSuccessDialog = new SignSuccessDialog(SingActivity.this,
							new RecordClick(), new RecordcancleClick());
					signSuccessDialog.show();
					singTV.setText(R.string.signed_click);

					// Updates the shared user info and the local count, so the no_sing_tv
					// threshold check sees the new count without reloading the record.
					Global.getUserInfo().setTodaySign(1);
					if (signVO != null) {
						signVO.setUserSignCount(signVO.getUserSignCount() + 1);
					}

				} else if (ok == 2) {
					signBindDialog = new SignBindDialog(this,
							new bindClick(), new bindcancleClick(),
							R.string.sign_bind_msg);
					signBindDialog.show();
				} else {
					JMiUtil.toast(this, R.string.sign_failure,
							jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				// Shows the server's moreInfo when the reply is a BaseResponse; otherwise it shows
				// an empty toast.
				JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			}
		} else if (type == REQUEST_THERENO_SIGN) {

			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(SingActivity.this);
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				// Flag 1 makes scrollView visible again, since the share flow left it hidden,
				// switches to the no-sign block with the returned text, and marks today as signed.
				SignVO ok = ((ThereDayNoSignResp) jsonObject).getData();
				if (ok.getFlag() == 1) {
					scrollView.setVisibility(View.VISIBLE);
					noSignLL.setVisibility(View.VISIBLE);
					signLL.setVisibility(View.GONE);

					noSigntTV.setText(ok.getText());
					Global.getUserInfo().setTodaySign(1);
				} else if (ok.getFlag() == 2) {
					signBindDialog = new SignBindDialog(this,
							new bindClick(), new bindcancleClick(),
							R.string.sign_bind_msg);
					signBindDialog.show();
				} else {
					JMiUtil.toast(this, R.string.sign_failure,
							jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			}
		} else if (type == REQUEST_THER_NO_SIGN) {

			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(SingActivity.this);
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();

				boolean ok = ((ClickNoSignResp) jsonObject).getData();
				if (ok) {
					// The page is hidden while the share dialog is up. Both the dialog's cancel
					// listener and cancleClick make it visible again.
					scrollView.setVisibility(View.INVISIBLE);
					signShareDialog = new SignShareDialog(this,
							new shareClick(), new cancleClick());
					signShareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							scrollView.setVisibility(View.VISIBLE);
						}
					});
					signShareDialog.show();
				} else {
					JMiUtil.toast(this, R.string.no_sign_failure);
				}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			}
		}
	}

	/**
	 * Closes the success dialog and opens the sign-record screen.
	 */
	public class RecordClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			signSuccessDialog.cancel();
			IntentManager.goMySingActivity(SingActivity.this);
		}
	}

	public class RecordcancleClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			signSuccessDialog.cancel();
		}
	}

	/**
	 * Closing the share dialog with its own button also restores the page that was hidden before
	 * the dialog opened.
	 */
	public class cancleClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			signShareDialog.cancel();
			scrollView.setVisibility(View.VISIBLE);
		}
	}

	public class shareClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Only the first tap acts until shareClick is reset by onResume or the broadcast
			// receiver.
			if (!shareClick) {
				shareClick = true;
				// The page must be visible before the capture, because a hidden ScrollView draws
				// nothing.
				scrollView.setVisibility(View.VISIBLE);

				// Places the line view by hand in a 5-pixel band starting 5 pixels below shareV,
				// without a layout pass.
				line.layout(shareV.getLeft(), shareV.getTop()
						+ shareV.getHeight() + 5, shareV.getRight(), shareV
						.getTop() + shareV.getHeight() + 10);

				ViewGroup.LayoutParams layoutParams = share_img
						.getLayoutParams();
				// The heights follow the screen width; for example, 1080 pixels gives a share_img
				// height of 244 × 1040 / 680 = 373 and a pro_img height of 586 × 1080 / 720 = 879.
				int h = 244
						* (getResources().getDisplayMetrics().widthPixels - 40) / 680;
				layoutParams.height = h;
				share_img.setLayoutParams(layoutParams);

				layoutParams = pro_img.getLayoutParams();
				h = 586 * getResources().getDisplayMetrics().widthPixels / 720;
				layoutParams.height = h;
				pro_img.setLayoutParams(layoutParams);

				scrollView.invalidate();

				mShareManager = ShareManager.getInstance();
				mShareManager.setSignShare();
				mShareText = ConfigManager.getInstance().getShareText(18, 2);
				ConfigManager.getInstance().getShareUrl(18, 2);
				mShareManager.setWxShareType(1);

				// 截取整个页面作为分享图片
				Bitmap b1 = getBitmapByView(scrollView);
				b1 = compressImage(b1);

				// The page is hidden again after the capture and stays hidden until the dialog is
				// cancelled or a three-day reply with flag 1 shows it.
				scrollView.setVisibility(View.GONE);

				mShareManager.shareToWeChat(SingActivity.this, mShareText,
						b1, 1);

			}
		}
	}

	public class bindClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			IntentManager.goRegCheckPhoneActivity(SingActivity.this, 2);
			signBindDialog.cancel();
		}
	}

	public class bindcancleClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			signBindDialog.cancel();
		}
	}

	/**
	 * Receives the share result broadcast that SIGN_SHARE selects.
	 */
	public class ShareBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int success = intent.getIntExtra("success", -1);

			// Only success 0 closes the share dialog and sends the three-day request, answered
			// under REQUEST_THERENO_SIGN; a missing extra reads as -1 and sends nothing. Every
			// broadcast, successful or not, re-arms the share button.
			if (success == 0) {

				if (signShareDialog != null) {
					signShareDialog.cancel();
				}
				HttpLoader.getDefault(SingActivity.this).thereNoSignRecord(
						new ThereDayNoSignReq(),
						new ThereDayNoSignHandler(SingActivity.this,
								REQUEST_THERENO_SIGN));
			}
			shareClick = false;
		}

	}

	/**
	 * The right navigation button opens the sign-record screen, the same target as RecordClick.
	 */
	@Override
	public void onNavRight() {
		IntentManager.goMySingActivity(this);

	}
}
