/*
 * Static navigation helpers, mostly one per screen: each builds an Intent aimed at a screen class,
 * attaches the screen's inputs as extras under string keys, and starts it. The key strings written
 * here must match the keys the target screens read, so renaming a key on only one side silently
 * loses that value. Helpers that take an Activity, or cast their Context to one, use
 * startActivityForResult so the caller's onActivityResult receives the request code; the rest use
 * startActivity. Four methods send broadcasts by action string. goMainFragmentAsGuest also writes
 * a guest user into preferences and Global before opening the main screen. Most helpers do nothing
 * on a null context, but several do not check it.
 */
package com.tordevan.android.jiemi.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.activity.ChatActivity;
import com.tordevan.android.jiemi.chat.activity.ChatListActivity;
import com.tordevan.android.jiemi.chat.activity.ChatSettingActivity;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.BankCardVO;
import com.tordevan.android.jiemi.data.domain.bizentity.BrandVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FunsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopForCart;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.test.APITestActivity;
import com.tordevan.android.jiemi.test.APITestResultActivity;
import com.tordevan.android.jiemi.ui.activity.AboutUsActivity;
import com.tordevan.android.jiemi.ui.activity.AbroadAuthActivity;
import com.tordevan.android.jiemi.ui.activity.AbroadAuthUploadPaperActivity;
import com.tordevan.android.jiemi.ui.activity.AccountBindActivity;
import com.tordevan.android.jiemi.ui.activity.ActiveRecordActivity;
import com.tordevan.android.jiemi.ui.activity.ActivitysOfGoodsActivity;
import com.tordevan.android.jiemi.ui.activity.AddBankCardActivity;
import com.tordevan.android.jiemi.ui.activity.AddFriendsNewActivity;
import com.tordevan.android.jiemi.ui.activity.AddProSortListViewActivity;
import com.tordevan.android.jiemi.ui.activity.AddressChooseActivity;
import com.tordevan.android.jiemi.ui.activity.AdminiAreaActivity;
import com.tordevan.android.jiemi.ui.activity.AlipayDrawMoneyActivity;
import com.tordevan.android.jiemi.ui.activity.AuthBuyerActivityNew;
import com.tordevan.android.jiemi.ui.activity.AuthBuyerLabelActivity;
import com.tordevan.android.jiemi.ui.activity.AuthBuyerLabelActivityNew;
import com.tordevan.android.jiemi.ui.activity.AuthStoreCouponsFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.AuthVerificationPhoneActivity;
import com.tordevan.android.jiemi.ui.activity.BankDrawMoneyActivity;
import com.tordevan.android.jiemi.ui.activity.BrandActivity;
import com.tordevan.android.jiemi.ui.activity.BrandCategoryActivity;
import com.tordevan.android.jiemi.ui.activity.BrandCategoryNewActivity;
import com.tordevan.android.jiemi.ui.activity.BrandListActivity;
import com.tordevan.android.jiemi.ui.activity.CanShaiDanListActivity;
import com.tordevan.android.jiemi.ui.activity.CancleSeekPurchaseActivity;
import com.tordevan.android.jiemi.ui.activity.CategoryActivity;
import com.tordevan.android.jiemi.ui.activity.ChangePwdActivity;
import com.tordevan.android.jiemi.ui.activity.ChatShareGoodsActivity;
import com.tordevan.android.jiemi.ui.activity.ChatShareProActivity;
import com.tordevan.android.jiemi.ui.activity.ChineseSellerAuthActivity;
import com.tordevan.android.jiemi.ui.activity.ChineseSellerAuthUploadImageActivity;
import com.tordevan.android.jiemi.ui.activity.ChoicePhotoActivity;
import com.tordevan.android.jiemi.ui.activity.ChooseActionGoodsActivity;
import com.tordevan.android.jiemi.ui.activity.ChooseCountryActivity;
import com.tordevan.android.jiemi.ui.activity.ChooseShareFunsActivity;
import com.tordevan.android.jiemi.ui.activity.ChooseToSignUpGoodsActivity;
import com.tordevan.android.jiemi.ui.activity.CircleFriendsImgListActivity;
import com.tordevan.android.jiemi.ui.activity.CommTextActivity;
import com.tordevan.android.jiemi.ui.activity.CommentActivity;
import com.tordevan.android.jiemi.ui.activity.ConfirmCheckMoneyActivity;
import com.tordevan.android.jiemi.ui.activity.ContactActivity;
import com.tordevan.android.jiemi.ui.activity.CountryPageActivity;
import com.tordevan.android.jiemi.ui.activity.CountrySellerActivity;
import com.tordevan.android.jiemi.ui.activity.CreateGroupActivity;
import com.tordevan.android.jiemi.ui.activity.CreateGroupSuccessActivity;
import com.tordevan.android.jiemi.ui.activity.CutMainPhotoActivity;
import com.tordevan.android.jiemi.ui.activity.DiscoveryCountryActivity;
import com.tordevan.android.jiemi.ui.activity.DrawMoneyAboutActivity;
import com.tordevan.android.jiemi.ui.activity.DrawMoneyDetailActivity;
import com.tordevan.android.jiemi.ui.activity.EditActivity;
import com.tordevan.android.jiemi.ui.activity.EnterCodeActivity;
import com.tordevan.android.jiemi.ui.activity.ExclusiveCouponsActivity;
import com.tordevan.android.jiemi.ui.activity.FeedbackActivity;
import com.tordevan.android.jiemi.ui.activity.FlashProListActivity;
import com.tordevan.android.jiemi.ui.activity.FollowersActivity;
import com.tordevan.android.jiemi.ui.activity.ForWardFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.FreeMailActionActivity;
import com.tordevan.android.jiemi.ui.activity.FreeMailActiveListActivity;
import com.tordevan.android.jiemi.ui.activity.FriendsActivity;
import com.tordevan.android.jiemi.ui.activity.FrindsCircleDetailFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.GroupChatActivity;
import com.tordevan.android.jiemi.ui.activity.HelpCenterActivity;
import com.tordevan.android.jiemi.ui.activity.HotProListViewActivity;
import com.tordevan.android.jiemi.ui.activity.HuatiPageActivity;
import com.tordevan.android.jiemi.ui.activity.InterestBrandsActivity;
import com.tordevan.android.jiemi.ui.activity.InterestBuyerActivity;
import com.tordevan.android.jiemi.ui.activity.InterestFriendActivity;
import com.tordevan.android.jiemi.ui.activity.InterestHuatiActivity;
import com.tordevan.android.jiemi.ui.activity.InterestListActivity;
import com.tordevan.android.jiemi.ui.activity.InterestNationActivity;
import com.tordevan.android.jiemi.ui.activity.InterestTagsActivity;
import com.tordevan.android.jiemi.ui.activity.InviteRedPackageActivity;
import com.tordevan.android.jiemi.ui.activity.LoginInfoActivity;
import com.tordevan.android.jiemi.ui.activity.LoginRcmdActivity;
import com.tordevan.android.jiemi.ui.activity.LogisticsExceptionActivity;
import com.tordevan.android.jiemi.ui.activity.LogisticsFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.LogisticsMessageFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.LogisticsPayActivity;
import com.tordevan.android.jiemi.ui.activity.MessageActivity;
import com.tordevan.android.jiemi.ui.activity.MessageDetailActivity;
import com.tordevan.android.jiemi.ui.activity.MultImgViewPagerActivity;
import com.tordevan.android.jiemi.ui.activity.MyFollowActivity;
import com.tordevan.android.jiemi.ui.activity.MyGoodsFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.MyOrderProEvaluationListViewActivity;
import com.tordevan.android.jiemi.ui.activity.MyProSortListViewActivity;
import com.tordevan.android.jiemi.ui.activity.MyRedPackageFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.MyRefundOrderFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.MySingActivity;
import com.tordevan.android.jiemi.ui.activity.NewHomeWebActivity;
import com.tordevan.android.jiemi.ui.activity.NewStoreCouponActivity;
import com.tordevan.android.jiemi.ui.activity.NewVerificationPhoneActivity;
import com.tordevan.android.jiemi.ui.activity.NoticeSettingActivity;
import com.tordevan.android.jiemi.ui.activity.OpeningBankAreaActivity;
import com.tordevan.android.jiemi.ui.activity.OrderConfirmActivity;
import com.tordevan.android.jiemi.ui.activity.OrderDetailActivity;
import com.tordevan.android.jiemi.ui.activity.OrderEvaluationActivity;
import com.tordevan.android.jiemi.ui.activity.OrderListFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.OrderProEvaluationDetailActivity;
import com.tordevan.android.jiemi.ui.activity.OrderProEvaluationListViewActivity;
import com.tordevan.android.jiemi.ui.activity.OrderShoppingCartActivity;
import com.tordevan.android.jiemi.ui.activity.OutLogisticsFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.OutLogisticsMessageFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.PayActivity;
import com.tordevan.android.jiemi.ui.activity.PhoneLoginActivity;
import com.tordevan.android.jiemi.ui.activity.PictureBrowseActivity;
import com.tordevan.android.jiemi.ui.activity.PinDanSuccessActivity;
import com.tordevan.android.jiemi.ui.activity.PingDanFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.PingDanFragmentActivityNew;
import com.tordevan.android.jiemi.ui.activity.PleaseLoginFirstActivity;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;
import com.tordevan.android.jiemi.ui.activity.ProductDetailMenuActivity;
import com.tordevan.android.jiemi.ui.activity.QrcodeScanActivity;
import com.tordevan.android.jiemi.ui.activity.QuestonsActivity;
import com.tordevan.android.jiemi.ui.activity.ReceiveIdCardActivity;
import com.tordevan.android.jiemi.ui.activity.RedPackageTipActivity;
import com.tordevan.android.jiemi.ui.activity.RefundSubmitActivity;
import com.tordevan.android.jiemi.ui.activity.RegCheckPhoneActivity;
import com.tordevan.android.jiemi.ui.activity.RegisterMainActivity;
import com.tordevan.android.jiemi.ui.activity.RegistrationActivity;
import com.tordevan.android.jiemi.ui.activity.RegistrationInfoActivity;
import com.tordevan.android.jiemi.ui.activity.RegistrationInfoPersonalCenterActivity;
import com.tordevan.android.jiemi.ui.activity.RegistrationRulesActivity;
import com.tordevan.android.jiemi.ui.activity.RelationFriendsActivity;
import com.tordevan.android.jiemi.ui.activity.ReleaseActivity;
import com.tordevan.android.jiemi.ui.activity.ReleaseSeekPurchaseActivity;
import com.tordevan.android.jiemi.ui.activity.ReportActivity;
import com.tordevan.android.jiemi.ui.activity.SearchActionGoodsActivity;
import com.tordevan.android.jiemi.ui.activity.SearchActionGoodsActivityNew;
import com.tordevan.android.jiemi.ui.activity.SearchAuthProFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.SearchBrandActivity;
import com.tordevan.android.jiemi.ui.activity.SearchFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.SearchFunsActivity;
import com.tordevan.android.jiemi.ui.activity.SearchGoodsActivity;
import com.tordevan.android.jiemi.ui.activity.SearchGoodsActivityNew;
import com.tordevan.android.jiemi.ui.activity.SearchOrderFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.SearchPersonalPageProActivity;
import com.tordevan.android.jiemi.ui.activity.SearchSortGoodsActivity;
import com.tordevan.android.jiemi.ui.activity.SearchUserFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.SeekPurchaseListActivity;
import com.tordevan.android.jiemi.ui.activity.SeekPurchaseProgressActivity;
import com.tordevan.android.jiemi.ui.activity.SeekPurchaseRulesActivity;
import com.tordevan.android.jiemi.ui.activity.SellChangeAddressActivity;
import com.tordevan.android.jiemi.ui.activity.SendIdCardActivity;
import com.tordevan.android.jiemi.ui.activity.SendOutLogisticsFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.SendProOrderEvaluationActivity;
import com.tordevan.android.jiemi.ui.activity.SendToFriendsActivity;
import com.tordevan.android.jiemi.ui.activity.SetAccountActivity;
import com.tordevan.android.jiemi.ui.activity.SetFreeMailActionActivity;
import com.tordevan.android.jiemi.ui.activity.SetFullCutActivity;
import com.tordevan.android.jiemi.ui.activity.SetPwdActivity;
import com.tordevan.android.jiemi.ui.activity.ShareChatUserActivity;
import com.tordevan.android.jiemi.ui.activity.ShelveEditActivity;
import com.tordevan.android.jiemi.ui.activity.ShipActivity;
import com.tordevan.android.jiemi.ui.activity.ShoppingCartActivity;
import com.tordevan.android.jiemi.ui.activity.SignActivityActivity;
import com.tordevan.android.jiemi.ui.activity.SingActivity;
import com.tordevan.android.jiemi.ui.activity.SingPageActivity;
import com.tordevan.android.jiemi.ui.activity.SortManagementActivity;
import com.tordevan.android.jiemi.ui.activity.SortingActivity;
import com.tordevan.android.jiemi.ui.activity.SpellingRulesActivity;
import com.tordevan.android.jiemi.ui.activity.SplashActivity;
import com.tordevan.android.jiemi.ui.activity.StarBuyerListViewActivity;
import com.tordevan.android.jiemi.ui.activity.StoreActivitysActivity;
import com.tordevan.android.jiemi.ui.activity.SupplementActivity;
import com.tordevan.android.jiemi.ui.activity.UnreceiveCodeActivity;
import com.tordevan.android.jiemi.ui.activity.UserCollectionActivity;
import com.tordevan.android.jiemi.ui.activity.UserEditActivity;
import com.tordevan.android.jiemi.ui.activity.UserFriendsOrFollowsActivity;
import com.tordevan.android.jiemi.ui.activity.UserGoodsActivity;
import com.tordevan.android.jiemi.ui.activity.UserQrcodeActivity;
import com.tordevan.android.jiemi.ui.activity.VerificationPhoneActivity;
import com.tordevan.android.jiemi.ui.activity.WeChatActivity;
import com.tordevan.android.jiemi.ui.activity.WebActivity;
import com.tordevan.android.jiemi.ui.activity.WebActivityNew;
import com.tordevan.android.jiemi.ui.activity.ZhuanyunActivity;
import com.tordevan.android.jiemi.ui.activity.ZhuanyunCompanyActivity;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 终端页面跳转管理类
 */
public class IntentManager
{
	
	/**
	 * Request code used by the two-argument goReportActivity. The calling Activity's
	 * onActivityResult sees 10 and uses it to tell the report result apart from its other
	 * requests.
	 */
	public static final int REQUEST_REPORT = 10;
	
	/**
	 * Opens the splash screen with no extras; a null context is skipped without logging.
	 */
	public static void goSplashActivity( Context ctx )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, SplashActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Runs only when the context is an Activity; with any other Context, such as an application
	 * context, nothing starts even though a NEW_TASK flag would allow it.
	 */
	public static void goPleaseLoginFirstActivity( Context ctx )
	{
		if( ctx != null && ctx instanceof Activity )
		{
			Intent intent = new Intent( ctx, PleaseLoginFirstActivity.class );	
			// setFlags replaces any flags already on the Intent rather than adding to them, so
			// NEW_TASK is the only flag this launch carries.
			intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Same launch as the one-argument overload, plus the boolean extra "broadCast" for the login
	 * prompt to read.
	 */
	public static void goPleaseLoginFirstActivity( Context ctx , boolean broadCast )
	{
		if( ctx != null && ctx instanceof Activity )
		{
			Intent intent = new Intent( ctx, PleaseLoginFirstActivity.class );
			intent.putExtra("broadCast", broadCast);
			intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens WebActivity with title, url and share image. Note that the image goes under the key
	 * "share_imagurl", which is the spelling the receiver must read.
	 */
	public static void goWebActivity( Context ctx, String title, String url, String share_imgurl )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, WebActivity.class );
			intent.putExtra( "title", title );
			intent.putExtra( "url", url );
			intent.putExtra( "share_imagurl", share_imgurl );
			ctx.startActivity( intent );
		}
	}

	/**
	 * Extends the four-argument form with "share_title" and an optional serialized session list.
	 * The list must not be null because its size is read before anything is attached.
	 */
	public static void goWebActivity( Context ctx, String title, String url, String share_imgurl,String share_title, List<Section99SessionVO> sessionVO)
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, WebActivity.class );
			intent.putExtra( "title", title );
			intent.putExtra( "url", url );
			intent.putExtra( "share_imagurl", share_imgurl );
			intent.putExtra("share_title", share_title);
			// The session list is attached only when it has at least one element, so for an empty
			// list the receiver finds no "share_title_value" extra at all.
			if(sessionVO.size()>0){
				Bundle bundle = new Bundle();
				// The cast succeeds only if the concrete list class is Serializable, such as
				// ArrayList; a non-serializable List throws ClassCastException here.
				bundle.putSerializable("share_title_value",(Serializable)sessionVO);
				intent.putExtras(bundle);
			}
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Takes the same three extras and keys as the four-argument goWebActivity, but targets
	 * NewHomeWebActivity.
	 */
	public static void goNewHomeWebActivity( Context ctx, String title, String url, String share_imgurl )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, NewHomeWebActivity.class );
			intent.putExtra( "title", title );
			intent.putExtra( "url", url );
			intent.putExtra( "share_imagurl", share_imgurl );
			ctx.startActivity( intent );
		}
	}

	/**
	 * WebActivity variant carrying the boolean "need_share" and no share image; this same extra is
	 * also set by goPinDanDetailActivity.
	 */
	public static void goWebActivity( Context ctx, String title, String url ,boolean isNeedShare)
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, WebActivity.class );
			intent.putExtra( "title", title );
			intent.putExtra( "url", url );
			intent.putExtra("need_share", isNeedShare);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * A blank uid starts nothing. Whether roles is 7 or any other value, AuthBuyerActivityNew
	 * receives the same two extras, userId and role.
	 */
	public static void goPersonalPageActivity( Context ctx, String uid ,int roles)
	{
		if( ctx != null && !StringUtil.isBlank( uid ) )
		{
			if (roles == 7) {
				Intent intent = new Intent( ctx, AuthBuyerActivityNew.class );
				intent.putExtra( "userId", uid );
				intent.putExtra( "role", roles);
				ctx.startActivity( intent );
			} else {
				Intent intent = new Intent( ctx, AuthBuyerActivityNew.class );
				intent.putExtra( "userId", uid );
				intent.putExtra( "role", roles);
				ctx.startActivity( intent );
			}
		}
	}
	
	/**
	 * goodsType reaches UserGoodsActivity under the key "type".
	 */
	public static void goUserGoodsActivity( Context ctx,int goodsType  )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, UserGoodsActivity.class );
			intent.putExtra("type", goodsType);
			ctx.startActivity( intent );
		}
	}

	/**
	 * Opens PingDanFragmentActivity with no extras.
	 */
	public static void goPingDanFragmentActivity(Context context){
		if (context!=null) {
			Intent intent = new Intent(context,PingDanFragmentActivity.class);
			context.startActivity(intent);
		}
	}
	/**
	 * Same as above, but for the PingDanFragmentActivityNew screen.
	 */
	public static void goPingDanFragmentActivityNew(Context context){
		if (context!=null) {
			Intent intent = new Intent(context,PingDanFragmentActivityNew.class);
			context.startActivity(intent);
		}
	}

	/**
	 * A blank sku starts nothing. COMMENT_FLAG and fromType are copied unchecked; a null fromType
	 * arrives as a missing string, which getStringExtra returns as null.
	 */
	public static void goProductDetailActivity( Context ctx, String sku ,boolean COMMENT_FLAG,String fromType)
	{
		if( ctx != null && !StringUtil.isBlank( sku ) )
		{
			Intent intent = new Intent( ctx, ProductDetailActivity.class );
			intent.putExtra( "sku", sku );
			intent.putExtra( "COMMENT_FLAG", COMMENT_FLAG );
			intent.putExtra("fromType",fromType);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * 跳转商品详情
	 * @param ctx
	 * @param sku
	 * @param COMMENT_FLAG 是否直接跳转评论界面
	 * @param HAVE_COMMENT 父界面是否有评论信息
	 * @param fromType 商品详情的来源页面
	 */
	public static void goProductDetailActivity( Context ctx, String sku ,boolean COMMENT_FLAG ,boolean HAVE_COMMENT  ,String fromType)
	{
		// Same guard and keys as the four-argument overload, plus the boolean HAVE_COMMENT.
		if( ctx != null && !StringUtil.isBlank( sku ) )
		{
			Intent intent = new Intent( ctx, ProductDetailActivity.class );
			intent.putExtra( "sku", sku );
			intent.putExtra( "COMMENT_FLAG", COMMENT_FLAG );
			intent.putExtra( "HAVE_COMMENT", HAVE_COMMENT );
			intent.putExtra("fromType",fromType);
			ctx.startActivity( intent );
		}
	}
	
	
	/**
	 * Requires a non-empty image list; a null or empty list starts nothing. position is passed
	 * through without checking that it lies inside the list.
	 */
	public static void goMultImgViewPagerActivity( Context ctx, List<ImgUrlVO> imageList , int position)
	{
		if( ctx != null && imageList != null && !imageList.isEmpty() )
		{
			Intent intent = new Intent( ctx, MultImgViewPagerActivity.class );
			Bundle bundle=new Bundle();
			// The cast needs a Serializable list implementation; the list travels in a Bundle
			// under "imagelist" and position travels as a separate extra.
			bundle.putSerializable("imagelist", (Serializable)imageList);
			intent.putExtra("position", position);
			intent.putExtras(bundle);
			ctx.startActivity( intent );
		}
	}
	
	public static void goSpellingRulesActivity( Context ctx )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, SpellingRulesActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens CommTextActivity for result under the caller's requestCode. The context must be an
	 * Activity because it is cast for startActivityForResult.
	 */
	public static void goCommentActivity( Context ctx, String skuId , int requestCode)
	{
		if( ctx != null && !StringUtil.isBlank( skuId ) )
		{
			Intent intent = new Intent( ctx, CommTextActivity.class );
			intent.putExtra("skuId", skuId);
			((Activity)ctx).startActivityForResult(intent,requestCode);
		}
		else
		{
			// A null context or blank skuId only logs this warning; the caller gets no result
			// callback.
			LogUtil.w( "IntentManager", "context == null || StringUtil.isBlank(skuId)" );
		}
	}
	
	/**
	 * Packs the product into a Bundle under "share_goods", together with "share_operate" and
	 * "share_type", then does a plain start; a null item starts nothing.
	 */
	public static void goProductDetailMenuActivity( Context ctx ,ProductDetailVO item,boolean showOperate,int shareState,boolean product)
	{
		if( ctx != null && item!=null)
		{
			Intent intent = new Intent( ctx, ProductDetailMenuActivity.class );
			Bundle bundle=new Bundle();
			bundle.putSerializable("share_goods",item);
			bundle.putBoolean("share_operate",showOperate);
			bundle.putInt("share_type", shareState);
			intent.putExtras(bundle);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Adds the int "type" to the Bundle. When the caller's first argument has static type
	 * Activity, Java selects the Activity overload below instead, because it is more specific, so
	 * the int is then treated as a request code.
	 */
	public static void goProductDetailMenuActivity( Context ctx ,ProductDetailVO item,boolean showOperate,int shareState,boolean product,int type)
	{
		if( ctx != null && item!=null)
		{
			Intent intent = new Intent( ctx, ProductDetailMenuActivity.class );
			Bundle bundle=new Bundle();
			bundle.putSerializable("share_goods",item);
			bundle.putBoolean("share_operate",showOperate);
			bundle.putInt("share_type", shareState);
			bundle.putInt("type", type);
			intent.putExtras(bundle);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Starts for result with the given request code and adds the boolean "product"; unlike the
	 * Context overload above, there is no "type" extra.
	 */
	public static void goProductDetailMenuActivity( Activity ctx ,ProductDetailVO item,boolean showOperate,int shareState,boolean product,int request)
	{
		if( ctx != null && item!=null)
		{
			Intent intent = new Intent( ctx, ProductDetailMenuActivity.class );
			Bundle bundle=new Bundle();
			bundle.putSerializable("share_goods",item);
			bundle.putBoolean("share_operate",showOperate);
			bundle.putInt("share_type", shareState);
			bundle.putBoolean("product", product);
			intent.putExtras( bundle );
			ctx.startActivityForResult( intent ,request );
		}
	}
	
	/**
	 * Starts ReportActivity for result under REQUEST_REPORT, so the context must be an Activity. A
	 * blank sku starts nothing.
	 */
	public static void goReportActivity( Context ctx, String sku  )
	{
		if( ctx != null && !StringUtil.isBlank( sku ) )
		{
			Intent intent = new Intent( ctx, ReportActivity.class );
			intent.putExtra( "sku", sku );
			((Activity)ctx).startActivityForResult(intent, REQUEST_REPORT);
		}
	}
	
	/**
	 * With a type, the report screen is started plainly, with no result callback, and receives
	 * both "type" and "sku".
	 */
	public static void goReportActivity( Context ctx, String sku  , int type)
	{
		if( ctx != null && !StringUtil.isBlank( sku ) )
		{
			Intent intent = new Intent( ctx, ReportActivity.class );
			intent.putExtra( "type", type );
			intent.putExtra( "sku", sku );
			ctx.startActivity( intent);
		}
	}
	
	/**
	 * Opens the API test screen with no extras.
	 */
	public static void goAPITestActivity( Context ctx )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, APITestActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * The result text is passed under the key "title".
	 */
	public static void goAPITestResultActivity( Context ctx, String resultInfo )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, APITestResultActivity.class );
			intent.putExtra( "title", resultInfo );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Carries four profile strings to LoginInfoActivity under headUrl, nickName, addr and
	 * signature; none of them is checked.
	 */
	public static void goLoginInfoActivit( Context ctx, String headUrl, String nickname, String location, String signature )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, LoginInfoActivity.class );
			intent.putExtra( "headUrl", headUrl );
			intent.putExtra( "nickName", nickname );
			intent.putExtra( "addr", location );
			intent.putExtra( "signature", signature );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens LoginRcmdActivity with no extras.
	 */
	public static void goLoginRcmdActivity( Context ctx )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, LoginRcmdActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * tabIndex travels as "main_index" so the main screen can pick its starting tab.
	 */
	public static void goMainFragmentActivity( Context ctx, int tabIndex )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, MainFragmentActivity.class );
			intent.putExtra( "main_index", tabIndex );
			ctx.startActivity( intent );
		}
	}
	
	
	/**
	 * Same as above, plus the String "id".
	 */
	public static void goMainFragmentActivity( Context ctx, int tabIndex ,String id)
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, MainFragmentActivity.class );
			intent.putExtra( "main_index", tabIndex );
			intent.putExtra("id", id);
			ctx.startActivity( intent );
		}
	}

	/**
	 * Logs the caller's class name, then starts the main screen without "main_index", so the
	 * receiver falls back to its own default tab. goMainFragmentAsGuest relies on this overload.
	 */
	public static void goMainFragmentActivity( Context ctx )
	{
		if( ctx != null )
		{
			LogUtil.i( "LoginActivity", "goMainFragmentActivity is called！" + ctx.getClass().getSimpleName() );
			Intent intent = new Intent( ctx, MainFragmentActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Shares OrderListFragmentActivity with goSellerOrderListActivity; this one sets "orderType"
	 * to 0 and passes position unchanged.
	 */
	public static void goBuyerOrderListActivity( Context ctx ,int position)
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, OrderListFragmentActivity.class );
			intent.putExtra("orderType", 0);
			intent.putExtra("position", position);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Same target as the buyer list, but with "orderType" 1.
	 */
	public static void goSellerOrderListActivity( Context ctx ,int position )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, OrderListFragmentActivity.class );
			intent.putExtra("orderType", 1);
			intent.putExtra("position", position);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens DrawMoneyAboutActivity with no extras.
	 */
	public static void goDrawMoneyAboutActivity( Context ctx  )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, DrawMoneyAboutActivity.class );
			ctx.startActivity( intent );
		}
	}

	
	/**
	 * The context is cast to Activity for a result under requestCode. putExtra with a BankCardVO
	 * compiles only because that type is Serializable or Parcelable; a null card is still put
	 * under "domain_item".
	 */
	public static void goAddBankCardActivity( Context ctx , int requestCode ,BankCardVO bankCard ,boolean isEditMode )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, AddBankCardActivity.class );
			intent.putExtra("isEditMode", isEditMode);
			intent.putExtra("domain_item", bankCard);
			((Activity)ctx).startActivityForResult(intent,requestCode);
		}
	}
	
	/**
	 * Opens DrawMoneyDetailActivity with no extras.
	 */
	public static void goDrawMoneyDetailActivity( Context ctx  )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, DrawMoneyDetailActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * The user object and the isFriends flag travel in one Bundle, under "user_info" and
	 * "user_friends"; a null user is put as is.
	 */
	public static void goUserFriendsOrFollowsActivity( Context ctx, UserInfoVO userInfoVO,boolean isFriends  )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, UserFriendsOrFollowsActivity.class );
			Bundle bundle=new Bundle();
			bundle.putSerializable("user_info",userInfoVO);
			bundle.putBoolean("user_friends", isFriends);
			intent.putExtras(bundle);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * A blank orderId starts nothing. titlePosition is renamed to "orderListPosition" on the way,
	 * and reqCode comes back to act's onActivityResult.
	 */
	public static void goOrderDetailActivity( Activity act, String orderId,int orderType,int reqCode,int titlePosition )
	{
		if( act != null && !StringUtil.isBlank( orderId ) )
		{
			Intent intent = new Intent( act, OrderDetailActivity.class );
			intent.putExtra( "orderId", orderId );
			intent.putExtra( "orderType", orderType );
			intent.putExtra( "orderListPosition", titlePosition );
			act.startActivityForResult(intent, reqCode);
		}
	}
	
	/**
	 * quantity is a long stored under "amount". The receiver must read it with getLongExtra,
	 * because getIntExtra on a long extra returns the default value instead.
	 */
	public static void goOrderConfirmActivity( Context ctx, String id,int roles,String skuId , String shopId , String url , String desc , double price , long quantity  , double postage ,boolean warehouse,String fromType)
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, OrderConfirmActivity.class );
			intent.putExtra( "id", id );
			intent.putExtra( "role", roles);
			intent.putExtra( "skuId", skuId ); 
			intent.putExtra( "shopId", shopId );
			intent.putExtra( "url", url );
			intent.putExtra( "desc", desc );
			intent.putExtra( "price", price );
			intent.putExtra( "amount", quantity );
			intent.putExtra( "postage", postage );
			intent.putExtra( "warehouse", warehouse);
			intent.putExtra( "fromType", fromType);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Full order form that adds seller, activity and mail fields. minBuy is renamed to
	 * "minbuynum"; "amount" is again a long.
	 */
	public static void goOrderConfirmActivity( Context ctx, String id,int roles,String skuId , String shopId 
			, String url , String desc , double price , long quantity , String activityType ,String activityId,String sellerId,String sellerName,String avatar
			, double postage ,boolean warehouse,boolean directmail,String fromType,int minBuy )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, OrderConfirmActivity.class );
			intent.putExtra( "id", id );
			intent.putExtra( "role", roles);
			intent.putExtra( "sellerName", sellerName );
			intent.putExtra( "avatar", avatar );
			intent.putExtra( "skuId", skuId ); 
			intent.putExtra( "shopId", shopId );
			intent.putExtra( "url", url );
			intent.putExtra( "desc", desc );
			intent.putExtra( "price", price );
			intent.putExtra( "amount", quantity );
			intent.putExtra( "activityType", activityType );
			intent.putExtra( "activityId", activityId );
			intent.putExtra( "sellerId", sellerId );
			intent.putExtra( "postage", postage );
			intent.putExtra( "warehouse", warehouse);
			intent.putExtra( "directmail", directmail);
			intent.putExtra( "fromType", fromType);
			intent.putExtra("minbuynum",minBuy);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens UserEditActivity with no extras.
	 */
	public static void goUserEditActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx, UserEditActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens SortManagementActivity with no extras and no result.
	 */
	public static void goSortManagementActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx, SortManagementActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Activity overload that passes "choose" and waits for a result under requestCode.
	 */
	public static void goSortManagementActivity( Activity ctx, boolean choose,int requestCode ){
		if(ctx!=null){
			Intent intent = new Intent( ctx, SortManagementActivity.class );
			intent.putExtra("choose", choose);
			ctx.startActivityForResult( intent, requestCode );
		}
	}
	
	
	/**
	 * Reads the signed-in or guest user from Global three times. Global must hold a user first,
	 * otherwise getUid fails with a NullPointerException before anything starts.
	 */
	public static void goUserQrCodeActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx, UserQrcodeActivity.class );
			intent.putExtra( "userId", Global.getUserInfo().getUid() );
			intent.putExtra( "userName", Global.getUserInfo().getNickName() );
			intent.putExtra( "userIcon", Global.getUserInfo().getHeadUrl() );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * type goes to RedPackageTipActivity under "type".
	 */
	public static void goRedPackageTipActivity( Context ctx , int type){
		if(ctx!=null){
			Intent intent = new Intent( ctx, RedPackageTipActivity.class );
			intent.putExtra( "type", type );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens FriendsActivity with no extras.
	 */
	public static void goFriendsActivity( Context ctx  ){
		if(ctx!=null){
			Intent intent = new Intent( ctx,FriendsActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * The goInterest… helpers that follow each open one interest screen with no extras.
	 */
	public static void goInterestListActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx,InterestListActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	public static void goInterestBuyersActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx,InterestBuyerActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	public static void goInterestFriendsActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx,InterestFriendActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	public static void goInterestBrandsActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx,InterestBrandsActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	public static void goInterestNationsActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx,InterestNationActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	public static void goInterestTagsActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx,InterestTagsActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	public static void goInterestHuatiActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx,InterestHuatiActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	
	
	public static void goUserCollectionActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx,UserCollectionActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	public static void goFollowersActivity( Context ctx ){
		if(ctx!=null){
			Intent intent = new Intent( ctx,FollowersActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * The message text is passed under "desc" to MessageDetailActivity.
	 */
	public static void goMessageSystemActivity(Context ctx,String content){
		if(ctx!=null){
			Intent intent = new Intent( ctx,MessageDetailActivity.class );
			intent.putExtra("desc",content);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * type goes under "msg_category".
	 */
	public static void goMessageActivity(Context ctx,int type){
		if(ctx!=null){
			Intent intent = new Intent( ctx,MessageActivity.class );
			intent.putExtra("msg_category", type);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens FeedbackActivity with no extras.
	 */
	public static void goFeedbackActivity(Context ctx){
		if(ctx!=null){
			Intent intent = new Intent( ctx,FeedbackActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens AboutUsActivity with no extras.
	 */
	public static void goAboutAsActivity(Context ctx){
		if(ctx!=null){
			Intent intent = new Intent( ctx,AboutUsActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens the chat settings screen with no extras.
	 */
	public static void goChatSettingActivity(Context ctx){
		if(ctx!=null){
			Intent intent = new Intent( ctx,ChatSettingActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens NoticeSettingActivity with no extras.
	 */
	public static void goNoticeSettingActivity( Context ctx )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, NoticeSettingActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	
	/**
	 * First of four AddressChooseActivity overloads. The two that take a requestCode start for
	 * result; the other two start plainly. A null address is still put under "address".
	 */
	public static void goAddressListActivity( Activity ctx, int requestCode  , AddressVO address )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, AddressChooseActivity.class );
			intent.putExtra("address", address);
			ctx.startActivityForResult(intent,requestCode);
		}
	}
	
	/**
	 * Same as above, plus the int "type".
	 */
	public static void goAddressListActivity( Activity ctx, int requestCode  , AddressVO address , int type )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, AddressChooseActivity.class );
			intent.putExtra("address", address);
			intent.putExtra("type", type);
			ctx.startActivityForResult(intent,requestCode);
		}
	}
	
	/**
	 * Plain start with only "type"; the caller receives no result callback.
	 */
	public static void goAddressListActivity( Activity ctx, int type  )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, AddressChooseActivity.class );
			intent.putExtra("type", type);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Plain start with no extras.
	 */
	public static void goAddressListActivity( Activity ctx )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, AddressChooseActivity.class );
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens the address editor for result with both the edited and the current address, plus the
	 * isEditMode and hasData flags.
	 */
	public static void goAddressEditActivity( Activity ctx, AddressVO addr  ,AddressVO currentAddr , boolean isEditMode ,boolean hasData , int requestCode )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, SellChangeAddressActivity.class );
			intent.putExtra("isEditMode", isEditMode);
			intent.putExtra("address", addr);
			intent.putExtra("current_address", currentAddr);
			intent.putExtra("hasData", hasData);
			ctx.startActivityForResult(intent,requestCode);
		}
	}
	
	/**
	 * Area picker, started for result under requestCode.
	 */
	public static void goAdminiAreaActivity( Activity ctx , int requestCode)
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, AdminiAreaActivity.class );
			ctx.startActivityForResult(intent,requestCode);
		}
	}
	
	/**
	 * way is stored under "num"; orderId is not checked for blank.
	 */
	public static void goShipActivity(Activity  ctx,String orderId,int reqCode,int way){
		if(ctx!=null){
			Intent intent=new Intent(ctx,ShipActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("num", way);
			ctx.startActivityForResult(intent, reqCode);
		}
	}
	
	
	/**
	 * orderId and the double amount go in a Bundle that is merged into the Intent, then the screen
	 * is started for result.
	 */
	public static void goRefundActivity(Activity ctx,String orderId,double amount,int requestCode){
		if(ctx!=null){
			Intent intent=new Intent(ctx,RefundSubmitActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("orderId", orderId);
			bundle.putDouble("amount", amount);
			intent.putExtras(bundle);
			ctx.startActivityForResult(intent, requestCode);
		}
	}
	
	/**
	 * Passes orderId and waits for a result under requestCode.
	 */
	public static void goZhuanyunActivity(Activity ctx,String orderId,int requestCode)
	{
		if(ctx!=null)
		{
			Intent intent=new Intent(ctx,ZhuanyunActivity.class);
            intent.putExtra("orderId", orderId);
            ctx.startActivityForResult(intent, requestCode);
		}
	}
	
	/**
	 * No extras; waits for a result under requestCode.
	 */
	public static void goZhuanyunCompanyActivity(Activity ctx,int requestCode)
	{
		if(ctx!=null)
		{
			Intent intent=new Intent(ctx,ZhuanyunCompanyActivity.class);
			ctx.startActivityForResult(intent, requestCode);
		}
	}
	
	/**
	 * Sends an implicit broadcast with only an action set, so it reaches receivers whose filter
	 * matches that action. sendBroadcast returns at once and delivery is asynchronous.
	 */
	public static void sendLoginBroadcast( Context ctx )
	{
		if( ctx != null )
		{
			Intent intent = new Intent(); 
	        intent.setAction( "com.tordevan.android.jiemi.BROADCAST_ACTION.LOGINED_ACTION" ); 
	        ctx.sendBroadcast( intent ); 
		}
	}
	
	/**
	 * Same pattern as sendLoginBroadcast, with the message action.
	 */
	public static void sendMessageBroadcast( Context ctx )
	{
		if( ctx != null )
		{
			Intent intent = new Intent(); 
	        intent.setAction( "com.tordevan.android.jiemi.BROADCAST_ACTION.MESSAGE_ACTION" );
	        ctx.sendBroadcast( intent ); 
		}
	}
	
	/**
	 * Same pattern, with the self-message action string.
	 */
	public static void sendSelfMessageBroadcast( Context ctx )
	{
		if( ctx != null )
		{
			Intent intent = new Intent(); 
	        intent.setAction( "com.tordevan.android.jiemi.BROADCAST_ACTION.SELF.MESSAGE_ACTION" );
	        ctx.sendBroadcast( intent ); 
		}
	}
	/**
	 * Same pattern, with the unlogin action string.
	 */
	public static void sendUnloginBroadcast( Context ctx )
	{
		if( ctx != null )
		{
			Intent intent = new Intent(); 
	        intent.setAction( "com.tordevan.android.jiemi.BROADCAST_ACTION.UNLOGIN_ACTION" );
	        ctx.sendBroadcast( intent ); 
		}
	}
	
	
	/**
	 * The amount stays a String under "available_draw_money"; the card list must be a Serializable
	 * implementation, or the cast throws.
	 */
	public static void goDrawMoneyActivity( Activity ctx, String drawMoney ,List<BankCardVO> bankcardList ,int reqCode )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, BankDrawMoneyActivity.class );
			intent.putExtra("available_draw_money", drawMoney);
			intent.putExtra("my_bank_card", (Serializable)bankcardList);
			ctx.startActivityForResult(intent, reqCode);
		}
	}
	
	/**
	 * Same amount key as the bank version, plus the account String; started for result under
	 * reqCode.
	 */
	public static void goAlipayDrawMoneyActivity( Activity ctx, String drawMoney ,String alipayAccount , int reqCode )
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, AlipayDrawMoneyActivity.class );
			intent.putExtra("available_draw_money", drawMoney);
			intent.putExtra("my_alipay_account", alipayAccount);
			ctx.startActivityForResult( intent, reqCode );
		}
	}
	
	/**
	 * No null check: ctx must be non-null because its resources supply the title. The url is a
	 * fixed literal.
	 */
	public static void goApplyWhiteNames(Context ctx){
		Intent intent = new Intent(ctx , WebActivity.class);
		intent.putExtra("title", ctx.getResources().getString(R.string.apply_to_join_white_list));
		intent.putExtra("url", "http://www.diaochapai.com/survey921112");
		ctx.startActivity(intent);
	}
	
	/**
	 * No null check; the country goes under the upper-case key "COUNTRY".
	 */
	public static void goCountrySellerActivity( Context ctx,String country )
	{
		Intent intent = new Intent( ctx, CountrySellerActivity.class );
		intent.putExtra( "COUNTRY", country );
		ctx.startActivity( intent );
	}

	/**
	 * Bank-area picker, started for result under requestCode.
	 */
	public static void goOpeningBankAreaActivity( Activity ctx , int requestCode)
	{
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, OpeningBankAreaActivity.class );
			ctx.startActivityForResult(intent,requestCode);
		}
	}
	
	/**
	 * No null check; opens EnterCodeActivity with no extras.
	 */
	public static void goEnterCode(Context ctx){
		Intent intent = new Intent(ctx , EnterCodeActivity.class);
		ctx.startActivity(intent);
	}
	
	/**
	 * ArrayList is Serializable, so images goes through putExtra(String, Serializable). Each
	 * element must itself be serializable when the Intent is parcelled, or the launch fails.
	 */
	public static void goPictureBrowseActivity(Context context, int position, ArrayList<Object> images) {
		Intent intent = new Intent(context , PictureBrowseActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("imagelist", images);
		context.startActivity(intent);
	}
	
	/**
	 * An smsto URI with ACTION_SENDTO hands the number to whatever app handles SMS, with the text
	 * under "sms_body". If no app handles it, startActivity throws ActivityNotFoundException.
	 */
	public static void goSmsActivity(Context context,String number, String body){
		Uri uri = Uri.parse("smsto:" + number);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", body);
		context.startActivity(it);
	}
	
	/**
	 * Reuses WebActivity, with content as the title and no share extras.
	 */
	public static void goBussinessActivity(Context ctx,String content,String url){
		Intent intent = new Intent(ctx,WebActivity.class);
		intent.putExtra("title", content);
		intent.putExtra("url", url);
		ctx.startActivity(intent);
	}
	
	/**
	 * Opens ChoicePhotoActivity with "extra_from_start" set to true and type under "extra_type".
	 */
	public static void goPictureActivity(Context ctx,int type){
		Intent intent = new Intent(ctx,ChoicePhotoActivity.class);
		intent.putExtra("extra_from_start", true);
		intent.putExtra("extra_type", type);
		ctx.startActivity(intent);
	}
	
	
	  /**
	   * Opens the chat list with no extras.
	   */
	  public static void goChatAllListActivity(Context ctx)
	    {
	        if(ctx != null)
	        {
	            Intent intent = new Intent( ctx, ChatListActivity.class);
	            ctx.startActivity(intent);
	        }
	    }
	  
	
  /**
   * A blank chat user id starts nothing. Blank nickname or avatar values are replaced by an empty
   * string, so ChatActivity gets non-null strings for both.
   */
  public static void goChatActivity( Context ctx, 
        String toHxUserid, 
        String toNickname, 
        String toAvatar,
        int roles,
        int chatType)
{
    if(ctx != null && !StringUtil.isBlank(toHxUserid))
    {
        Intent intent = new Intent( ctx, ChatActivity.class );
        intent.putExtra("userId", toHxUserid);
        intent.putExtra("nickname", StringUtil.isNotBlank(toNickname) ? toNickname : "");
        intent.putExtra("userAvatar", StringUtil.isNotBlank(toAvatar) ? toAvatar : "");
        intent.putExtra("userroles", roles);
        intent.putExtra("chatType",chatType);
        ctx.startActivity(intent);
    }
}
  /**
   * Unlike the overload above, there is no null or blank check, and nickname and avatar are passed
   * raw. It logs the three ids before starting and adds the product under "product".
   */
  public static void goChatActivity( Context ctx,
          String toHxUserid,
          String toNickname, 
          String toAvatar,
          ProductDetailVO product , 
          int roles,
          int chatType)
	  {
	      
			LogUtil.i("chat","goChatActivity is called . userId="+toHxUserid+",nickname="+toNickname+",avatar="+toAvatar);
	      Intent intent = new Intent( ctx, ChatActivity.class );
	      intent.putExtra("userId", toHxUserid);
	      intent.putExtra("nickname", toNickname);
	      intent.putExtra("userAvatar", toAvatar);
	      intent.putExtra("userroles", roles);
	      intent.putExtra("chatType",chatType);
	      intent.putExtra("product", product);
	      ctx.startActivity(intent);
	  }
	
	
	/**
	 * Description: 启动二维码扫描
	 * @param ctx
	 */
	public  static  void goQrcodeScanActivity(Context ctx ){
		// No null check and no result is requested.
		ctx.startActivity( new Intent( ctx, QrcodeScanActivity.class ));
	}
	
	/**
	 * Description: 启动二维码扫描
	 * @param ctx
	 */
	public  static  void goQrcodeScanActivity(SendOutLogisticsFragmentActivity ctx ){
		// Chosen at compile time when the argument's static type is
		// SendOutLogisticsFragmentActivity. The scan result returns to it under its
		// REQUEST_SCAN_NUM.
		Intent intent = new Intent( ctx, QrcodeScanActivity.class);
		ctx.startActivityForResult(intent, SendOutLogisticsFragmentActivity.REQUEST_SCAN_NUM);
	}
	
	/**
	 * Description: 启动二维码扫描
	 * @param ctx
	 */
	public  static  void goQrcodeScanActivity(ShipActivity ctx ){
		// Same as above for ShipActivity, using ShipActivity.REQUEST_SCAN_NUM.
		Intent intent = new Intent( ctx, QrcodeScanActivity.class);
		ctx.startActivityForResult(intent, ShipActivity.REQUEST_SCAN_NUM);
	}
	
	/**
	 * Description: 调用系统分享功能
	 * @param ctx
	 */
	public  static  void goSystemShare(Context ctx ,File outFile ){
		// Shares one file as image/jpeg through ACTION_SEND, wrapped in a chooser whose title is
		// the user_qrcode string. The file becomes a file: URI via Uri.fromFile.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.setType("image/jpeg");
	    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile( outFile ));
	    ctx.startActivity( Intent.createChooser(shareIntent, ctx.getResources().getText(R.string.user_qrcode)) );
	}

	/**
	 * Opens QuestonsActivity with no extras.
	 */
	public static void goQuestionsActivity(Context ctx) {
		Intent intent = new Intent(ctx,QuestonsActivity.class);
		ctx.startActivity(intent);
	}
	
	/**
	 * Opens HelpCenterActivity with no extras.
	 */
	public static void goHelpCenterActivity(Context ctx) {
		Intent intent = new Intent(ctx,HelpCenterActivity.class);
		ctx.startActivity(intent);
	}
	
	/**
	 * Description: 下架编辑页面入口
	 * @param act
	 * @param productId
	 */
	public static void goShelveEditActivity( UserGoodsActivity act, String productId )
	{
		// A blank productId starts nothing. The result comes back to act under
		// UserGoodsActivity.REQUEST_SHELVE_GOODS.
		if( act != null && !StringUtil.isBlank( productId ) )
		{
			Intent intent = new Intent( act, ShelveEditActivity.class );
			intent.putExtra( "id", productId );
			act.startActivityForResult(intent, UserGoodsActivity.REQUEST_SHELVE_GOODS);
		}
	}
	
	/**
	 * Description: 编辑商品
	 * @param ctx
	 * @param productId
	 */
	public static void goEditUserGoodsActivity(Context ctx, String productId ){
		// Reuses ReleaseActivity in edit mode by setting "extra_from_product_detail" to true;
		// productId is passed without a blank check.
		if( ctx != null ) {
			Intent intent = new Intent( ctx, ReleaseActivity.class );
			intent.putExtra("extra_from_product_detail", true);
			intent.putExtra("extra_product_id", productId);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Description: 启动所有活动页面
	 * @param ctx
	 */
	public static void goSignActivityActivity(Context ctx){
			// No null check; opens SignActivityActivity with no extras.
			Intent intent = new Intent(ctx,SignActivityActivity.class);
			ctx.startActivity(intent);
	}


	/**
	 * The next four helpers have no null check and carry no extras.
	 */
	public static void goDiscoveryCountryActivity(Context ctx) {
		Intent intent = new Intent(ctx,DiscoveryCountryActivity.class);
		ctx.startActivity(intent);
	}

	public static void goVerificationPhoneActivity(Context ctx) {
		Intent intent = new Intent(ctx,VerificationPhoneActivity.class);
		ctx.startActivity(intent);
	}

	public static void goNewVerificationPhoneActivity(Context ctx) {
		Intent intent = new Intent(ctx,NewVerificationPhoneActivity.class);
		ctx.startActivity(intent);
	}

	public static void goAuthVerificationPhoneActivity(Context ctx) {
		Intent intent = new Intent(ctx,AuthVerificationPhoneActivity.class);
		ctx.startActivity(intent);
	}



	/**
	 * Passes the caller's own Class object under "extra_class"; Class is Serializable, so it
	 * travels as a serializable extra. The result returns under reqCode.
	 */
	public static void goChooseCountryActivity(Activity activity, int reqCode) {
		Intent intent = new Intent(activity,ChooseCountryActivity.class);
		intent.putExtra("extra_class", activity.getClass());
		activity.startActivityForResult(intent, reqCode);
	}

	/**
	 * country and phone go under "extra_country" and "extra_phone"; there is no null check.
	 */
	public static void goUnreceiveCodeActivity(Context ctx, String country, String phone) {
		Intent intent = new Intent(ctx,UnreceiveCodeActivity.class);
		intent.putExtra("extra_country", country);
		intent.putExtra("extra_phone", phone);
		ctx.startActivity(intent);
	}

	/**
	 * Opens AbroadAuthActivity with no extras.
	 */
	public static void goAbroadAuthActivity(Context context) {
		if( context != null )
		{
			Intent intent = new Intent( context, AbroadAuthActivity.class );
			context.startActivity( intent );
		}
	}

	/**
	 * Keys differ from the parameter names: market goes under "shopping_mall" and location under
	 * "position". The result returns under the fixed request code 274.
	 */
	public static void goAbroadAuthUploadPaperActivity(Activity act, int identifyType, String realname, String market, String location,String wx) {
		if( act != null )
		{
			Intent intent = new Intent(act,AbroadAuthUploadPaperActivity.class);
			intent.putExtra("type", identifyType);
			intent.putExtra("real_name", realname);
			intent.putExtra("position", location);
			intent.putExtra("shopping_mall", market);
			intent.putExtra("wx", wx);
			act.startActivityForResult(intent, 274);
		}
	}

	/**
	 * The seller search opens SearchFragmentActivity with no extras.
	 */
	public static void goSearchSellerActivity(Context context) {
		if( context != null )
		{
			Intent intent = new Intent( context, SearchFragmentActivity.class );
			context.startActivity( intent );
		}
	}

	/**
	 * No null check; the result returns under the fixed request code 153.
	 */
	public static void goChineseSellerAuthUploadImageActivity(Activity act, String alipayAccount, String realname,String wx) {
		Intent intent = new Intent(act,ChineseSellerAuthUploadImageActivity.class);
		intent.putExtra("alipay_account", alipayAccount);
		intent.putExtra("real_name", realname);
		intent.putExtra("wx", wx);
		act.startActivityForResult(intent,153);

	}

	/**
	 * No null check; opens ChineseSellerAuthActivity with no extras.
	 */
	public static void goChineseAuthActivity(Context ctx) {
		ctx.startActivity(new Intent(ctx,ChineseSellerAuthActivity.class));
	}

	/**
	 * putExtra returns the same Intent, so the extra is added inline before starting.
	 */
	public static void goAuthCheckMoneyActivity(Context ctx, String alipayAccount) {
		ctx.startActivity(new Intent(ctx,ConfirmCheckMoneyActivity.class).putExtra("alipay_account", alipayAccount));
	}

	/**
	 * 商品详情
	 * @param ctx
	 * @param sku
	 * @param from
	 */
	public static void goQBProductDetailActivity( Context ctx, String sku , String from){
		// Unlike goProductDetailActivity, there is no blank-sku check and no COMMENT_FLAG, so the
		// product screen sees its own default for that flag.
		if( ctx != null ) {
			Intent intent = new Intent( ctx, ProductDetailActivity.class);
			intent.putExtra( "sku", sku );
			intent.putExtra("fromType",from);
			ctx.startActivity( intent );
		}
	}

	/**
	 * 商品详情
	 * @param ctx
	 * @param sku
	 * @param flags
	 * @param from
	 */
	public static void goQBProductDetailActivity(Context ctx, String sku, int flags, String from) {
		// Adds the int "flag" to the sku and fromType.
		if( ctx != null ) {
			Intent intent = new Intent( ctx, ProductDetailActivity.class);
			intent.putExtra( "sku", sku );
			intent.putExtra( "flag", flags);
			intent.putExtra("fromType",from );
			ctx.startActivity( intent );
		}
	}

	/**
	 * 商品详情
	 * @param ctx
	 * @param sku
	 * @param flags
	 * @param from
	 * @param position
	 */
	public static void goQBProductDetailActivity(Context ctx, String sku, int flags, String from, int position) {
		// Same as above, plus the int "position".
		if( ctx != null ) {
			Intent intent = new Intent( ctx, ProductDetailActivity.class);
			intent.putExtra( "sku", sku );
			intent.putExtra( "flag", flags);
			intent.putExtra("fromType",from);
			intent.putExtra("position",position);
			ctx.startActivity( intent );
		}
	}

	/**
	 * 以场次为条件的跳转
	 * @param cla
	 * @param ctx
	 * @param soul
	 * @param position
	 * @param intentVal
	 */
	public static void goSectionActivity(Class cla,Context ctx, List<? extends Object> soul,int position,String intentVal) {
		// The caller chooses the target class. ctx must be an Activity because it is cast.
		// Example: a list of three sessions, position 1 and value "x" send section_title, position
		// 1 and value "x".
		if( ctx != null ) {
			Intent intent = new Intent( ctx, cla);
			// A null or empty list starts cla with no extras at all, so position and intentVal are
			// dropped too.
			if (soul == null || soul.size() == 0) {
				
			} else {
				intent.putExtra("section_title", (Serializable)soul);
				intent.putExtra("position", position);
				// "value" is added only for a non-null intentVal; an empty string is still added.
				if(intentVal!=null){
					intent.putExtra("value", intentVal);
				}
			}
			((Activity)ctx).startActivity( intent );
		}
	}
	
	/**
	 * A null context or null goods starts nothing; the goods object travels in a Bundle under
	 * "share_goods".
	 */
	public static void goShareChatUserActivity(Context context,ProductDetailVO goods) {
		if( context != null && goods != null)
		{
			Intent intent = new Intent( context, ShareChatUserActivity.class );
			Bundle bundle = new Bundle();
			bundle.putSerializable("share_goods", goods);
			intent.putExtras(bundle);
			context.startActivity( intent );
		}
	}
	
	/**
	 * Starts for result under the fixed code 26, the same code goChatShareProActivity uses.
	 */
	public static void goChatShareGoodsActivity(Activity ctx) {
		if(ctx!=null){
			Intent intent = new Intent(ctx,ChatShareGoodsActivity.class);
			ctx.startActivityForResult(intent, 26);
		}
	}
	
	/**
	 * Sets up a guest session before navigation. The order matters: the preference and Global are
	 * written first, so the main screen finds a user as soon as it starts.
	 */
	public static void goMainFragmentAsGuest(Context context) {
		UserInfoVO userInfoVO = new UserInfoVO();
		// Only the first element of the array returned by creatGuestAccount is used, as the guest
		// uid.
		userInfoVO.setUid(JMiUtil.creatGuestAccount()[0]);
		userInfoVO.setAsGuest_User();
		// The guest uid is saved to preferences and the same object becomes the global user.
		JMiPreferences.setUserId(context, userInfoVO.getUid());
		Global.setUserInfo(userInfoVO);
		// Uses the overload without tabIndex, so the main screen opens on its default tab.
		IntentManager.goMainFragmentActivity(context);
	}

	/**
	 * No null check; amount is an int here, and the three VO objects travel as separate extras.
	 * The result returns under requestCode.
	 */
	public static void goLogisticsFragmentActivity(Activity context, String orderId, AddressVO address, int amount, double price, String productId, OrderDetailVO orderDetailVO, OrderItemVO orderItemVO, int requestCode) {
		Intent intent = new Intent(context,LogisticsFragmentActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("addressVO", address);
		intent.putExtra("amount", amount);
		intent.putExtra("price", price);
		intent.putExtra("productId", productId);
		intent.putExtra("detailVO", orderDetailVO);
		intent.putExtra("orderItemVO", orderItemVO);
		context.startActivityForResult(intent,requestCode);
	}

	/**
	 * No null check; passes orderId only.
	 */
	public static void goLogisticsMessageFragmentActivity(Context context, String orderId) {
		Intent intent = new Intent(context, LogisticsMessageFragmentActivity.class);
		intent.putExtra("orderId", orderId);
		context.startActivity(intent);
	}

	/**
	 * Starts for result under the fixed code 400, carrying order, user, consignee and address.
	 */
	public static void goSendIdCardActivity(Activity context, String orderId, String userId,String consignee, AddressVO address) {
		Intent intent = new Intent(context,SendIdCardActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("userId", userId);
		intent.putExtra("consignee", consignee);
		intent.putExtra("address", address);
		context.startActivityForResult(intent, 400);
	}

	/**
	 * Targets CommentActivity, not CommTextActivity, and stores sellerId under "userId"; a blank
	 * skuId starts nothing.
	 */
	public static void goCommentActivity(Context ctx, String sellerId, String skuId) {
		if( ctx != null && !StringUtil.isBlank( skuId ))
		{
			Intent intent = new Intent( ctx, CommentActivity.class );
			intent.putExtra("userId", sellerId);
			intent.putExtra("skuId", skuId);
			ctx.startActivity( intent );
		}
	}


	/**
	 * Opens ShoppingCartActivity with no extras.
	 */
	public static void goShoppingCartActivity(Context ctx) {
		if( ctx != null )
		{
			Intent intent = new Intent( ctx, ShoppingCartActivity.class );
			ctx.startActivity( intent );
		}
	}

	public static void goOrderShoppingCartActivity(Context ctx, List<ShopForCart> shopForCartList , int req_code ,String from) {
		if(ctx!=null && shopForCartList!=null){
			// ctx must be an Activity, because it is cast for startActivityForResult with request
			// code req_code. A null list starts nothing. An empty list is still passed on, and the list
			// must be a Serializable type.
			Intent intent = new Intent(ctx,OrderShoppingCartActivity.class);
			Bundle bundle = new Bundle();
			// The key is spelled "shooping_cart_product", and OrderShoppingCartActivity must read
			// that exact spelling.
			bundle.putSerializable("shooping_cart_product", (Serializable)shopForCartList);
			intent.putExtras(bundle);
			intent.putExtra("fromType", from );
			((Activity)ctx).startActivityForResult(intent, req_code);
			}
	}

	/**
	 * A null order starts nothing. address, sellerId and orderType are passed even when null.
	 */
	public static void goPayActivity(Context ctx, OrderVO orderVO, AddressVO address ,
			String sellerId, String orderType) {
		if(ctx!=null && orderVO!=null){
			Intent intent = new Intent(ctx,PayActivity.class);
			intent.putExtra("order", orderVO);
			intent.putExtra("address", address);
			intent.putExtra("sellerId", sellerId);
		    intent.putExtra("orderType", orderType);
			ctx.startActivity(intent);
		}
	}

	/**
	 * No null check; phone goes under "phone".
	 */
	public static void goAccountBindActivity(Context ctx, String phone) {
		Intent intent = new Intent(ctx,AccountBindActivity.class);
		intent.putExtra("phone",phone);
		ctx.startActivity(intent);
	}

	/**
	 * Opens PhoneLoginActivity with no extras.
	 */
	public static void goPhoneLoginActivity(Context ctx) {
		if(ctx != null){
			Intent intent = new Intent(ctx,PhoneLoginActivity.class);
			ctx.startActivity(intent);
		}
	}

	/**
	 * countryCode goes under "country_code", and phone_type keeps its name as the key.
	 */
	public static void goSetPwdActivity(Context ctx, String phone, String countryCode , int phone_type) {
		if(ctx != null){
			Intent intent = new Intent(ctx,SetPwdActivity.class);
			intent.putExtra("phone", phone);
			intent.putExtra("country_code", countryCode);
			intent.putExtra("phone_type", phone_type);
			ctx.startActivity(intent);
		}
	}

	/**
	 * Only phone_type is passed to RegCheckPhoneActivity.
	 */
	public static void goRegCheckPhoneActivity(Context ctx , int phone_type) {
		if(ctx != null){
			Intent intent = new Intent(ctx,RegCheckPhoneActivity.class);
			intent.putExtra("phone_type", phone_type);
			ctx.startActivity(intent);
		}
	}

	/**
	 * Opens ChangePwdActivity with no extras.
	 */
	public static void goChangePwdActivity(Context ctx) {
		if(ctx != null){
			Intent intent = new Intent(ctx,ChangePwdActivity.class);
			ctx.startActivity(intent);
		}
	}

	/**
	 * The list must hold at least two users, since elements 0 and 1 are read unconditionally; a
	 * shorter list throws IndexOutOfBoundsException before the start.
	 */
	public static void goSetAccountActivity(Context ctx,List<UserInfoVO> userInfoVOList, String phone, String countryCode, String password) {
		if(ctx!=null){
			Intent intent = new Intent(ctx,SetAccountActivity.class);
			intent.putExtra("userInfoVO", userInfoVOList.get(0));
			intent.putExtra("userInfoVOs", userInfoVOList.get(1));
			intent.putExtra("phone", phone);
			intent.putExtra("countryCode", countryCode);
			intent.putExtra("password", password);
			ctx.startActivity(intent);
		}
	}

	/**
	 * Opens OutLogisticsFragmentActivity with no extras.
	 */
	public static void goOutLogisticsFragmentActivity(Context context) {
		if( context != null )
		{
			Intent intent = new Intent( context, OutLogisticsFragmentActivity.class );
			context.startActivity( intent );
		}
	}

	/**
	 * Null orderId or orderStatus values are left out instead of being put as null.
	 */
	public static void goSendOutLogisticsFragmentActivity(Context context,String orderId,String orderStatus) {
		if (context != null) {
			Intent intent = new Intent(context,SendOutLogisticsFragmentActivity.class);
			if (orderId!=null) {
				intent.putExtra("orderId", orderId);
			}
			if (orderStatus!=null) {
				intent.putExtra("orderStatus", orderStatus);
			}
			context.startActivity(intent);
		}
	}

	/**
	 * No null check; both strings are put even when null.
	 */
	public static void goOutLogisticsMessageFragmentActivity(Context ctx, String orderId, String orderStatus) {
			Intent intent = new Intent(ctx,OutLogisticsMessageFragmentActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("orderStatus", orderStatus);
			ctx.startActivity(intent);
	}

	/**
	 * 分享聊天界面商品列表
	 */
	public static void goChatShareProActivity(ChatActivity context,String toHxUserid) {
		// Only a ChatActivity can call this; the result returns to it under code 26.
		Intent intent = new Intent(context,ChatShareProActivity.class);
		intent.putExtra("userId", toHxUserid);
		context.startActivityForResult(intent, 26);
	}

	/**
	 * The contact pick returns to the logistics screen under its REQUEST_CONTACT code.
	 */
	public static void goContactActivity(SendOutLogisticsFragmentActivity context) {
		Intent intent = new Intent(context,ContactActivity.class);
		context.startActivityForResult(intent,SendOutLogisticsFragmentActivity.REQUEST_CONTACT);
	}
	
	/**
	 * count is stored under "num".
	 */
	public static void goInviteRedPackageActivity(Context context,String id,int count) {
		if (context != null) {
			Intent intent = new Intent(context,InviteRedPackageActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("num", count);
			context.startActivity(intent);
		}
	}

	/**
	 * Description: 物流支付入口
	 * @param context
	 * @param orderId
	 */
	public static void goLogisticsPayActivity(Context context, String orderId) {
		// Guards only against a null orderId; an empty one still starts the screen.
		if( context != null && orderId != null )
		{
			Intent intent = new Intent( context,LogisticsPayActivity.class );
			intent.putExtra("orderId", orderId );
			context.startActivity( intent );
		}
	}

	/**
	 * Same null-only orderId guard as goLogisticsPayActivity.
	 */
	public static void goLogisticsExceptionActivity(Context context,String orderId) {
		if(context!=null && orderId != null){
			Intent intent = new Intent(context,LogisticsExceptionActivity.class);
			intent.putExtra("orderId", orderId);
			context.startActivity(intent);
		}
	}

	/**
	 * lable_type is stored under "type".
	 */
	public static void goRelationFriendsActivity(Context ctx, int lable_type) {
		if( ctx != null ) {
			Intent intent = new Intent( ctx,RelationFriendsActivity.class);
			intent.putExtra("type", lable_type);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * This helper and the next two use the same keys: the int under "type", tag under "title", and
	 * id under "id". They differ only in the target screen.
	 */
	public static void goSingPageActivity(Context ctx, int divider_type,String tag, String id) {
		if( ctx != null ) {
			Intent intent = new Intent( ctx,SingPageActivity.class);
			intent.putExtra("type", divider_type);
			intent.putExtra("title", tag);
			intent.putExtra("id", id);
			ctx.startActivity( intent );
		}
	}

	public static void goHuatiPageActivity(Context ctx, int divider_type,String tag, String id) {
		if( ctx != null ) {
			Intent intent = new Intent( ctx,HuatiPageActivity.class);
			intent.putExtra("type", divider_type);
			intent.putExtra("title", tag);
			intent.putExtra("id", id);
			ctx.startActivity( intent );
		}
	}

	public static void goCountryPageActivity(Context ctx, int divider_type,String tag, String id) {
		if( ctx != null ) {
			Intent intent = new Intent( ctx,CountryPageActivity.class);
			intent.putExtra("type", divider_type);
			intent.putExtra("title", tag);
			intent.putExtra("id", id);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens BrandListActivity with no extras.
	 */
	public static void goBrandListActivity(Context ctx) {
		if( ctx != null ) {
			Intent intent = new Intent( ctx,BrandListActivity.class);
			ctx.startActivity( intent );
		}
	}

	/**
	 * Sets "search" to true; the brand list must be a Serializable implementation for the cast to
	 * succeed.
	 */
	public static void goSearchBrandActivity(Context ctx,List<BrandVO> brandVOList) {
		if( ctx != null) {
			Intent intent = new Intent( ctx,SearchBrandActivity.class);
			intent.putExtra("search", true);
			intent.putExtra("brandVOs", (Serializable)brandVOList);
			ctx.startActivity( intent );
		}
	}

	/**
	 * Sets "search" to true and passes divider_type under "type".
	 */
	public static void goSearchGoodsActivity(Context ctx,int divider_type) {
		if( ctx != null ) {
			Intent intent = new Intent( ctx,SearchGoodsActivity.class);
			intent.putExtra("search", true);
			intent.putExtra("type", divider_type);
			ctx.startActivity( intent );
		}
	}

	/**
	 * Opens SingActivity with no extras.
	 */
	public static void goSingActivity(Context ctx) {
		if( ctx != null ) {
			Intent intent = new Intent( ctx,SingActivity.class);
			ctx.startActivity( intent );
		}
	}
	
	/**
	 * Opens MySingActivity with no extras.
	 */
	public static void goMySingActivity(Context ctx) {
		if( ctx != null ) {
			Intent intent = new Intent( ctx,MySingActivity.class);
			ctx.startActivity( intent );
		}
	}


	/**
	 * A blank userId starts nothing. Note the capitalised "TagId" key next to the lower-case
	 * "tagName".
	 */
	public static void goAuthBuyerLabelActivity(Context ctx,String userId,String tagId,String tagName,String userName) {
		if(ctx!=null && !StringUtil.isBlank(userId)){
			Intent intent = new Intent(ctx,AuthBuyerLabelActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("TagId", tagId);
			intent.putExtra("tagName", tagName);
			intent.putExtra("userName", userName);
			ctx.startActivity(intent);
		}
	}

	/**
	 * A blank userId starts nothing; otherwise the id is passed under "userId".
	 */
	public static void goCutMainPhotoActivity(Context ctx,String userId) {
		if(ctx!=null && !StringUtil.isBlank(userId)) {
			Intent intent = new Intent(ctx,CutMainPhotoActivity.class);
			intent.putExtra("userId", userId);
			ctx.startActivity(intent);
		}
	}

	/**
	 * Opens WeChatActivity with no extras.
	 */
	public static void goWeChatActivity(Context ctx) {
		if(ctx!=null) {
			Intent intent = new Intent(ctx,WeChatActivity.class);
			ctx.startActivity(intent);
		}
	}
	
	/**
	 * type selects what SearchOrderFragmentActivity receives under "type".
	 */
	public static void goSearchOrderFragmentActivity(Context ctx,int type) {
		if(ctx!=null) {
			Intent intent = new Intent(ctx,SearchOrderFragmentActivity.class);
			intent.putExtra("type",type);
			ctx.startActivity(intent);
		}
	}

	/**
	 * id and name are passed unchanged.
	 */
	public static void goBrandCategoryActivity(Context ctx,String id,String name) {
		if(ctx!=null) {
			Intent intent = new Intent(ctx,BrandCategoryActivity.class);
			intent.putExtra("id",id);
			intent.putExtra("name", name);
			ctx.startActivity(intent);
		}
	}

	/**
	 * Same keys as goBrandCategoryActivity, but for the New screen.
	 */
	public static void goBrandCategoryNewActivity(Context ctx,String id,String name) {
		if(ctx!=null) {
			Intent intent = new Intent(ctx,BrandCategoryNewActivity.class);
			intent.putExtra("id",id);
			intent.putExtra("name", name);
			ctx.startActivity(intent);
		}
	}

	/**
	 * Only "url" is passed; WebActivityNew receives no title.
	 */
	public static void goWebActivityNew(Context ctx,String url) {
		if(ctx!=null) {
			Intent intent = new Intent(ctx,WebActivityNew.class);
			intent.putExtra("url", url);
			ctx.startActivity(intent);
		}
	}

	/**
	 * id and type are passed unchanged.
	 */
	public static void goReceiveIdCardActivity(Context ctx, String id, int type) {
		if(ctx!=null) {
			Intent intent = new Intent(ctx,ReceiveIdCardActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("type", type);
			ctx.startActivity(intent);
		}
	}
	
	/**
	 * The order id goes under the lower-case key "orderid", unlike the "orderId" used by most
	 * other helpers.
	 */
	public static void goOrderEvaluationActivity(Context ctx, String id) {
		if(ctx!=null) {
			Intent intent = new Intent(ctx,OrderEvaluationActivity.class);
			intent.putExtra("orderid", id);
			ctx.startActivity(intent);
		}
	}
	
	/**
	 * Same lower-case "orderid" key, plus proId and detailId.
	 */
	public static void goSendProOrderEvaluationActivity(Context ctx, String id, String proId, String detailId) {
		if(ctx!=null) {
			Intent intent = new Intent(ctx,SendProOrderEvaluationActivity.class);
			intent.putExtra("orderid", id);
			intent.putExtra("proId", proId);
			intent.putExtra("detailId", detailId);
			ctx.startActivity(intent);
		}
	}
	
	/**
	 * The id is stored as "shareOrderId".
	 */
	public static void goOrderProEvaluationDetailActivity(Context ctx, String id) {
		if(ctx!=null) {
			Intent intent = new Intent(ctx,OrderProEvaluationDetailActivity.class);
			intent.putExtra("shareOrderId", id);
			ctx.startActivity(intent);
		}
	}

	/**
	 * Builds the detail URL from id and the current user's uid from Global, which must hold a
	 * user. Example: id "g1", uid "u9" and mainUser "m2" give the query
	 * groupProductId=g1&userId=u9&mainUserId=m2.
	 */
	public static void goPinDanDetailActivity(Context ctx, String id,String mainUser,String shareUser,String fromType) {
		if (ctx != null) {
			String url ;
			// With a blank mainUser, the mainUserId parameter is left out of the query.
			if (StringUtil.isBlank(mainUser)) {
				url = "http://s.shop.example/app/pro/proDetail?groupProductId="+id+"&userId="+Global.getUserInfo().getUid();
			} else {
				url = "http://s.shop.example/app/pro/proDetail?groupProductId="+id+"&userId="+Global.getUserInfo().getUid()+"&mainUserId="+mainUser;
			}
			Intent intent = new Intent(ctx, WebActivity.class);
			// The screen gets a fixed title literal and "need_share" set to true, the same keys
			// goWebActivity uses.
			intent.putExtra("title", "拼团详情");
			intent.putExtra("url",url);
			intent.putExtra("need_share",true);
			ctx.startActivity(intent);
		}
	}
	
	/**
	 * The id is stored as "tradeNo".
	 */
	public static void goPinDanSuccessActivity(Context context,String id) {
		if (context != null) {
			Intent intent = new Intent(context,PinDanSuccessActivity.class);
			intent.putExtra("tradeNo", id);
			context.startActivity(intent);
		}
	}
	
	/**
	 * id is passed unchanged.
	 */
	public static void goOrderProEvaluationListViewActivity(Context context,String id) {
		if (context != null) {
			Intent intent = new Intent(context,OrderProEvaluationListViewActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens MyOrderProEvaluationListViewActivity with no extras.
	 */
	public static void goMyOrderProEvaluationListViewActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,MyOrderProEvaluationListViewActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens GroupChatActivity with no extras.
	 */
	public static void goGroupChatActivity(Context context) {
		if (context !=null) {
			Intent intent = new Intent(context,GroupChatActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens CreateGroupActivity with no extras.
	 */
	public static void goCreateGroupActivity(Context context) {
		if (context !=null) {
			Intent intent = new Intent(context,CreateGroupActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * groupName is stored as "name"; img and id keep their names.
	 */
	public static void goCreateGroupSuccessActivity(Context context,String groupName,String img,String id) {
		if (context !=null) {
			Intent intent = new Intent(context,CreateGroupSuccessActivity.class);
			intent.putExtra("name", groupName);
			intent.putExtra("img", img);
			intent.putExtra("id", id);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens MyGoodsFragmentActivity with no extras.
	 */
	public static void goMyGoodsFragmentActivity(Context context) {
		if (context !=null) {
			Intent intent = new Intent(context,MyGoodsFragmentActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens HotProListViewActivity with no extras.
	 */
	public static void goHotProListViewActivity(Context context) {
		if (context !=null) {
			Intent intent = new Intent(context,HotProListViewActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens StarBuyerListViewActivity with no extras.
	 */
	public static void goStarBuyerListViewActivity(Context context) {
		if (context !=null) {
			Intent intent = new Intent(context,StarBuyerListViewActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * The goods item travels under "goodsItemVO".
	 */
	public static void goRegisterMainActivity(Context context,GoodsItemVO goodsItemVO) {
		if (context !=null) {
			Intent intent = new Intent(context,RegisterMainActivity.class);
			intent.putExtra("goodsItemVO", goodsItemVO);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Adds id and activeType to the goods item.
	 */
	public static void goRegistrationInfoActivity(Context context,GoodsItemVO goodsItemVO,String id,int activeType) {
		if (context !=null) {
			Intent intent = new Intent(context,RegistrationInfoActivity.class);
			intent.putExtra("goodsItemVO", goodsItemVO);
			intent.putExtra("id", id);
			intent.putExtra("activeType", activeType);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens RegistrationActivity with no extras.
	 */
	public static void goRegistrationActivity(Context context) {
		if (context !=null) {
			Intent intent = new Intent(context,RegistrationActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * id, rule, desc and activeType are passed unchanged.
	 */
	public static void goChooseToSignUpGoodsActivity(Context context,String id,String rule,String desc,int activeType) {
		if (context !=null) {
			Intent intent = new Intent(context,ChooseToSignUpGoodsActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("rule",rule);
			intent.putExtra("desc", desc);
			intent.putExtra("activeType", activeType);
			context.startActivity(intent);
		}
	}
	
	/**
	 * The product list must be a Serializable implementation because of the cast.
	 */
	public static void goRegistrationInfoPersonalCenterActivity(Context context,String id,List<ActionProListVO> actionProListVOs,int activeType) {
		if (context !=null) {
			Intent intent = new Intent(context,RegistrationInfoPersonalCenterActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("actionProListVOs", (Serializable)actionProListVOs);
			intent.putExtra("activeType", activeType);
			context.startActivity(intent);
		}
	}
	
	/**
	 * rule and desc are passed unchanged.
	 */
	public static void goRegistrationRulesActivity(Context context,String rule,String desc) {
		if (context !=null) {
			Intent intent = new Intent(context,RegistrationRulesActivity.class);
			intent.putExtra("rule", rule);
			intent.putExtra("desc", desc);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Starts for result under request code 0; max is passed alongside the already chosen products.
	 */
	public static void goSearchActionGoodsActivity(Activity context,String actionId,List<ActionProListVO> actionProListVOs,int max) {
		if (context !=null) {
			Intent intent = new Intent(context,SearchActionGoodsActivity.class);
			intent.putExtra("id", actionId);
			intent.putExtra("actionProListVOs", (Serializable)actionProListVOs);
			intent.putExtra("max",max);
			context.startActivityForResult(intent,0);
		}
	}
	
	/**
	 * Only the product list is passed; request code 0.
	 */
	public static void goSearchActionGoodsActivityNew(Activity context,List<ActionProListVO> actionProListVOs) {
		if (context !=null) {
			Intent intent = new Intent(context,SearchActionGoodsActivityNew.class);
			intent.putExtra("actionProListVOs", (Serializable)actionProListVOs);
			context.startActivityForResult(intent,0);
		}
	}
	
	/**
	 * id, type and style are passed; request code 0.
	 */
	public static void goSearchGoodsActivityNew(Activity context,String id,int type,int style) {
		if (context != null) {
			Intent intent = new Intent(context,SearchGoodsActivityNew.class);
			intent.putExtra("id", id);
			intent.putExtra("type", type);
			intent.putExtra("style", style);
			context.startActivityForResult(intent,0);
		}
	}
	
	/**
	 * Shares SellChangeAddressActivity with goAddressEditActivity but sends "id" instead of the
	 * edit flags; request code 0.
	 */
	public static void goSellChangeAddressActivity(Activity context,String id,AddressVO addressVO) {
		if (context != null) {
			Intent intent = new Intent(context,SellChangeAddressActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("address",addressVO);
			context.startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * title is stored as "nickName".
	 */
	public static void goSortingActivity(Context context,String userId,String title) {
		if (context != null) {
			Intent intent = new Intent(context,SortingActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("nickName", title);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Only userId is passed.
	 */
	public static void goSearchPersonalPageProActivity(Context context,String userId) {
		if (context != null) {
			Intent intent = new Intent(context,SearchPersonalPageProActivity.class);
			intent.putExtra("userId", userId);
			context.startActivity(intent);
		}
	}
	
	/**
	 * userId and nickName are passed unchanged.
	 */
	public static void goSearchAuthProFragmentActivity(Context context,String userId,String nickName) {
		if (context != null) {
			Intent intent = new Intent(context,SearchAuthProFragmentActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("nickName", nickName);
			context.startActivity(intent);
		}
	}
	
	/**
	 * type is passed under "type".
	 */
	public static void goMyRefundOrderFragmentActivity(Context context,int type) {
		if (context != null) {
			Intent intent = new Intent(context,MyRefundOrderFragmentActivity.class);
			intent.putExtra("type", type);
			context.startActivity(intent);
		}
	}
	
	/**
	 * userId is stored as "id" and title as "name".
	 */
	public static void goMyProSortListViewActivity(Context context,String userId,String title) {
		if (context != null) {
			Intent intent = new Intent(context,MyProSortListViewActivity.class);
			intent.putExtra("id", userId);
			intent.putExtra("name", title);
			context.startActivity(intent);
		}
	}
	
	/**
	 * userId is stored as "id".
	 */
	public static void goAddProSortListViewActivity(Context context,String userId) {
		if (context != null) {
			Intent intent = new Intent(context,AddProSortListViewActivity.class);
			intent.putExtra("id", userId);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Same four keys as goAuthBuyerLabelActivity, but without the blank-userId check.
	 */
	public static void goAuthBuyerLabelActivityNew(Context context,String userId,
			String id,String content,String title) {
		if (context != null) {
			Intent intent = new Intent(context,AuthBuyerLabelActivityNew.class);
			intent.putExtra("userId", userId);
			intent.putExtra("TagId", id);
			intent.putExtra("tagName", content);
			intent.putExtra("userName", title);
			context.startActivity(intent);
		}
	}
	
	/**
	 * type is passed under "type".
	 */
	public static void goMyRedPackageFragmentActivity(Context context,int type) {
		if (context != null) {
			Intent intent = new Intent(context,MyRedPackageFragmentActivity.class);
			intent.putExtra("type", type);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens AuthStoreCouponsFragmentActivity with no extras.
	 */
	public static void goAuthStoreCouponsFragmentActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,AuthStoreCouponsFragmentActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens NewStoreCouponActivity with no extras.
	 */
	public static void goNewStoreCouponActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,NewStoreCouponActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * No extras; started for result under request code 0.
	 */
	public static void goExclusiveCouponsActivity(Activity context) {
		if (context != null) {
			Intent intent = new Intent(context,ExclusiveCouponsActivity.class);
			context.startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * extra is stored as "id" next to the int "type".
	 */
	public static void goSendToFriendsActivity(Context context, int type, String extra) {
		if (context != null) {
			Intent intent = new Intent(context,SendToFriendsActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("id", extra);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens ActiveRecordActivity with no extras.
	 */
	public static void goActiveRecordActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,ActiveRecordActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * The already chosen products go under "haveChoose"; the result returns under request code 0.
	 */
	public static void goChooseActionGoodsActivity(Activity context, List<ActionProListVO> haveChooseProductList) {
		if (context != null) {
			Intent intent = new Intent(context,ChooseActionGoodsActivity.class);
			intent.putExtra("haveChoose",(Serializable)haveChooseProductList);
			context.startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * functionId is stored as "id"; request code 0.
	 */
	public static void goChooseShareFunsActivity(Activity context,String functionId) {
		if (context != null) {
			Intent intent = new Intent(context,ChooseShareFunsActivity.class);
			intent.putExtra("id", functionId);
			context.startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * Opens SetFullCutActivity with no extras.
	 */
	public static void goSetFullCutActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,SetFullCutActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens FreeMailActionActivity with no extras.
	 */
	public static void goFreeMailActionActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,FreeMailActionActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens SetFreeMailActionActivity with no extras.
	 */
	public static void goSetFreeMailActionActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,SetFreeMailActionActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Passes the chosen list under "haveChoose", the id under "id" and the limit under "max";
	 * request code 0.
	 */
	public static void goSearchFunsActivity(Activity context,List<FunsVO> list ,String functionId,int num) {
		if (context != null) {
			Intent intent = new Intent(context,SearchFunsActivity.class);
			intent.putExtra("haveChoose",(Serializable)list);
			intent.putExtra("id", functionId);
			intent.putExtra("max", num);
			context.startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * Opens StoreActivitysActivity with no extras.
	 */
	public static void goStoreActivitysActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,StoreActivitysActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens BrandActivity with no extras.
	 */
	public static void goBrandActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,BrandActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * The GoodsItemVO list is stored under the key "actionProListVOs", the same key used for
	 * ActionProListVO lists elsewhere.
	 */
	public static void goSearchSortGoodsActivity(Activity context,List<GoodsItemVO> list) {
		if (context != null) {
			Intent intent = new Intent(context,SearchSortGoodsActivity.class);
			intent.putExtra("actionProListVOs", (Serializable)list);
			context.startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * type, state, id and style are passed unchanged.
	 */
	public static void goActivitysOfGoodsActivity(Context context,int type,int state,String id,int style) {
		if (context != null) {
			Intent intent = new Intent(context,ActivitysOfGoodsActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("type", type);
			intent.putExtra("state", state);
			intent.putExtra("style", style);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens FreeMailActiveListActivity with no extras.
	 */
	public static void goFreeMailActiveListActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,FreeMailActiveListActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Opens ReleaseSeekPurchaseActivity with no extras.
	 */
	public static void goReleaseSeekingPurchasingActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,ReleaseSeekPurchaseActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Opens SeekPurchaseListActivity with no extras.
	 */
	public static void goSeekingPurchasingListActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,SeekPurchaseListActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * id is passed unchanged.
	 */
	public static void goCancleSeekingPurchasingActivity(Context context, String id) {
		if (context != null) {
			Intent intent = new Intent(context,CancleSeekPurchaseActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);
		}
	}
	/**
	 * id is passed to SeekPurchaseProgressActivity.
	 */
	public static void goSeekingPurchasingProcessActivity(Context context, String id) {
		if (context != null) {
			Intent intent = new Intent(context,SeekPurchaseProgressActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);
		}
	}

	/**
	 * id is passed unchanged.
	 */
	public static void goSupplementActivity(Context context, String id) {
		if (context != null) {
			Intent intent = new Intent(context,SupplementActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);
		}
	}

	/**
	 * Opens SeekPurchaseRulesActivity with no extras.
	 */
	public static void goSeekPurchaseRulesActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,SeekPurchaseRulesActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Opens CategoryActivity with no extras.
	 */
	public static void goCategoryActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,CategoryActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens CanShaiDanListActivity with no extras.
	 */
	public static void goCanShaiDanListActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,CanShaiDanListActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * The user-forward overload writes "type" as 0. It differs from the next overload only in the
	 * sixth parameter, an int here and a String there, which is how Java picks between them.
	 */
	public static void goForWardFragmentActivity(Context context,String id,String img,
			String userName,String userId,int roles, String content) {
		if (context !=null) {
			Intent intent = new Intent(context,ForWardFragmentActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("img", img);
			intent.putExtra("userName", userName);
			intent.putExtra("userId", userId);
			intent.putExtra("roles", roles);
			intent.putExtra("content", content);
			intent.putExtra("type", 0);
			context.startActivity(intent);
		}
	}
	
	/**
	 * The item-forward overload writes "type" as 1, and stores the String type under "circleType"
	 * along with price and flashId.
	 */
	public static void goForWardFragmentActivity(Context context,String id,String img,
			String content,String type,String price,String flashId) {
		if (context !=null) {
			Intent intent = new Intent(context,ForWardFragmentActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("img", img);
			intent.putExtra("content", content);
			intent.putExtra("type", 1);
			intent.putExtra("circleType", type);
			intent.putExtra("price", price);
			intent.putExtra("flashId", flashId);
			context.startActivity(intent);
		}
	}
	
	/**
	 * content and num are passed unchanged.
	 */
	public static void goEditActivity(Context context,String content,int num) {
		if (context !=null) {
			Intent intent = new Intent(context,EditActivity.class);
			intent.putExtra("content", content);
			intent.putExtra("num", num);
			context.startActivity(intent);
		}
	}
	
	/**
	 * id is passed unchanged.
	 */
	public static void goMyFollowActivity(Context context,String id) {
		if (context != null) {
			Intent intent = new Intent(context,MyFollowActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);
		}
	}
	
	/**
	 * No extras; the result returns under request code 0.
	 */
	public static void goCircleFriendsImgListActivity(Activity context) {
		if (context != null) {
			Intent intent = new Intent(context,CircleFriendsImgListActivity.class);
			context.startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * Opens AddFriendsNewActivity with no extras.
	 */
	public static void goAddFriendsNewActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,AddFriendsNewActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens SearchUserFragmentActivity with no extras.
	 */
	public static void goSearchUserFragmentActivity(Context context) {
		if (context != null) {
			Intent intent = new Intent(context,SearchUserFragmentActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * id is passed unchanged.
	 */
	public static void goFrindsCircleDetailFragmentActivity(Context context,String id) {
		if (context != null) {
			Intent intent = new Intent(context,FrindsCircleDetailFragmentActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);
		}
	}
	
	/**
	 * flashId is stored under "id".
	 */
	public static void goFlashProListActivity(Context context,String flashId) {
		if (context != null) {
			Intent intent = new Intent(context,FlashProListActivity.class);
			intent.putExtra("id", flashId);
			context.startActivity(intent);
		}
	}

}
