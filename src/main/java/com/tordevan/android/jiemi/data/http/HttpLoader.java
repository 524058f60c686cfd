/*
 * Turns each typed business request into one HTTP call through a single shared loader. getDefault
 * builds that loader lazily, and the constructor picks the HTTP port by comparing the configured
 * API URL with a fixed host string. Every request method then passes its request object and
 * handler, unchanged, to the inherited sendGetRequest or sendPostRequest. The only choice made per
 * call in this class is GET or POST: no URL, parameter or response parsing appears here, so those
 * come from the request classes and BaseHttpLoader. Methods return void, so results reach callers
 * only through the BaseHttpHandler they pass in.
 */
package com.tordevan.android.jiemi.data.http;

import android.content.Context;
import android.util.Log;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.http.bizinterface.AccountBindReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ActiveRecordShowReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ActivitysOfGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AddBrandTagReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AddCategoryReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AddMarketReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AddSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AddSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AfterSendLogisticsTransitMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthBuyerCheckPhoneIsBundleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellerCheckMoneyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellerReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AutherPersonalInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.BindAccountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.BulkActionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.BundleUserReq;
import com.tordevan.android.jiemi.data.http.bizinterface.BuyNowReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CanPinDanReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CancelCollectReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CancleSeekingPurchasingReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CartAddReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CartModifyAmountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CartModifyDeleteReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CatcurementReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePriceReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePwdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ChannelCollectReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneIsBundleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneRegReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckSmsCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckTotalFeeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckUpgradeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ClickNoSignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ClickSignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ConfigReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryWallInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CreateNewUserReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CustomServiceReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DefaultAddressListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DefaultAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DelCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCircleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DelMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DelayRecReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsOrderReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsReceiveReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteReceiveAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DiscoveryFragmentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DiscoveryReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.EditDeleSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.EditProOrderEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.EditUserInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ExchangeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ExclusiveCouponReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FeedBackReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FindPwdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FlashRemindReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReqN;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAbroadCountryReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAccoutInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionGoodListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionProListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAddFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAllBankReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAllFightGroupsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAuthProSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAuthSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAutherProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetBannerReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetBrandReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCanShaiDanListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCartListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCartRedListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCategoryParentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCategorySecondReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetChooseProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCircleDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCircleImgListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetContactsStatusReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCountryListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetExchangeRecordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeed99Req;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedSortNewReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFreeMailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFunsListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeFollowFeedsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeFriendsFeedsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeHeadReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeMiaoshaTabReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeOrderReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHotProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetImgReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetListActionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsCountryReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsHistoryProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramDescReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMailFeeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMarketReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMarketSearchReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMinPriceReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyFightGroupsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyOrderProEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetNoSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderCalRateReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderEvaluationDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderIdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderProEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderRedPageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderSignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetPhoneCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetPinDanTabReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProEvaluationCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdNewRequest;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdRequest;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQiniuTokenReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetRecentAddTagsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetRedPageCountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSeekPurchaseReprotReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSendLogisticsProgramDescReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetServerTimeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSetUpReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSignRecordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSmSCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStarSellerReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStoreCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStreeBeatReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetUnReadMsgCountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetUploadkeyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetVoiceCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.HistoryPriceReq;
import com.tordevan.android.jiemi.data.http.bizinterface.HomeTabFeedsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.HomeTabListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.HotWordsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestDataReq;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatLabelReq;
import com.tordevan.android.jiemi.data.http.bizinterface.JiemiRecFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LoginReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsChangePostageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsDutyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsExceptionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsHistoryReceiveAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsIdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsRSAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsReceiveAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsReceiveDutyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsSendExceptionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsSignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsTransitMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsTransitWarehouseReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LoigisticsOrderListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LookIdCardReq;
import com.tordevan.android.jiemi.data.http.bizinterface.MessageHistoryReq;
import com.tordevan.android.jiemi.data.http.bizinterface.MobileInviteReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyCannotBuyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrAddBankCardReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrderReq;
import com.tordevan.android.jiemi.data.http.bizinterface.MySendedExclusiveCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.MySendedStoreCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.MyShareOrderDelReq;
import com.tordevan.android.jiemi.data.http.bizinterface.MyStoreCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewCheckPhoneBundleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewFreeMailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewFriendsCricleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewFullCutReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewSendIdCardReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewStoreCouponReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewUserCheckCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderCancleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderConfirmReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListCountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListDividePageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderLoigisticsCountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderRefundAgreeOrUnReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderRefundListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderSearchReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderShipReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderStickupReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderStoreCouponReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageFollowReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageMyFollowReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageNewsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageShaidanReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageShopChildReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanDynamicDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PinDanSuccessReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ProDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ProEvaluationCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ProEvaluationLikeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ProcurementReq;
import com.tordevan.android.jiemi.data.http.bizinterface.QBProductDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReceiveStoreCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.RefundSubmitReq;
import com.tordevan.android.jiemi.data.http.bizinterface.RegisterReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseGoodReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleasePhotoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseProDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseSeekingPurchasingReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReportReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SaveReceiveAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchActionGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchAutherProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchBrandReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchSellerReq;
import com.tordevan.android.jiemi.data.http.bizinterface.Section99SessionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekIsSatisfiedReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseProgressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SelfInfoLookedReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SellerChangeReceiveAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendActionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendDeviceTokenReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendIdCardReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsIdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsMsgReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsNewProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsRSAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsTransitMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsTransitWarehouseReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsUpdateOldProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendProListActionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendProOrderEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendStoreCouponsFunsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SensitiveWordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SetAccountLoginReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SetAccountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SetMessageReadedNewReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SetMessageReadedReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ShareOrderRedPageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ShareReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ShelveGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SinaFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.StopMySendStoreCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SupplementReq;
import com.tordevan.android.jiemi.data.http.bizinterface.TagPageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ThereDayNoSignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.TokenReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UnReceivePhoneCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateAvataReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateBankNameReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateDiscountMsgReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateNickNameReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateNoticeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateUserReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadContactsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadImageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadUserBackGroundReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UseRedPackageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UserCollectionListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UserRedPackageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ZhuanyunReq;
import com.tordevan.android.jiemi.utils.base.LogUtil;

/**
 * The concrete IHttpLoader. All three constructors are private, so code outside this class can get
 * an instance only through getDefault. The send machinery, the port handling and the inherited tag
 * field all live in BaseHttpLoader; this class adds only the choice of verb and a little logging.
 */
public class HttpLoader
		extends BaseHttpLoader implements IHttpLoader {
	/**
	 * 请求状态, 即HttpResponseListener.onResponse的code
	 */
	public static final int LOADING = HttpResponseListener.RESPONSE_START;
	/**
	 * Copies RESPONSE_SUCCESS under a loader-level name, so a handler can compare the code it
	 * receives against either name and get the same result.
	 */
	public static final int STATUS_OK = HttpResponseListener.RESPONSE_SUCCESS;
	/**
	 * Holds the value of HttpResponseListener.RESPONSE_DONE, so a comparison with STATUS_ERROR
	 * matches exactly the codes the listener reports as RESPONSE_DONE. Keep this pairing in mind
	 * before changing either constant.
	 */
	public static final int STATUS_ERROR = HttpResponseListener.RESPONSE_DONE;
	/**
	 * Holds the value of RESPONSE_FAIL. Any code the listener sends that is not one of these five
	 * aliases has no name at this level.
	 */
	public static final int STATUS_OTHER = HttpResponseListener.RESPONSE_FAIL;
	/**
	 * Holds the value of RESPONSE_ERROR. The field name is spelled as it stands, and callers refer
	 * to it by that spelling.
	 */
	public static final int STATUS_NETWORK_UNAVALIABLE = HttpResponseListener.RESPONSE_ERROR;

	/**
	 * The one shared instance, created by getDefault. It is volatile so that a thread which sees
	 * it non-null in the first, unlocked check also sees a fully constructed loader. Without
	 * volatile, the double-checked lock could hand out an object whose fields are not yet visible
	 * to that thread.
	 */
	private static volatile HttpLoader mDefault;
	/**
	 * Chooses the HTTP port from JMiCst.API_URL. If it equals the fixed host literal exactly, the
	 * port is 80. Any other value, including the same host with a trailing slash or another
	 * scheme, gives 8080. Because equals is called on the literal, a null API_URL is simply false
	 * and gives 8080 without an exception. HTTPS is 443 in both cases.
	 */
	private HttpLoader(Context context) {
		this(context, "http://rest.haojiemi.com".equals(JMiCst.API_URL) ? 80 : 8080, 443);
	}

	/**
	 * Takes the HTTP port from the caller and fixes HTTPS at 443. For example, (context, 8080)
	 * reaches BaseHttpLoader the same way as (context, 8080, 443) would through the three-argument
	 * form.
	 */
	private HttpLoader(Context context, int httpPort) {
		super(context, httpPort, 443);
	}

	/**
	 * Passes both ports to BaseHttpLoader untouched. Nothing here checks their range, so any value
	 * given must already be a usable port.
	 */
	private HttpLoader(Context context, int httpPort, int httpsPort) {
		super(context, httpPort, httpsPort);
	}

	/**
	 * Builds the shared loader on first use. Only the first caller's context ever reaches the
	 * constructor; later calls ignore their context argument and get the existing instance back.
	 * The port choice is also made once, so a change to JMiCst.API_URL after the first call has no
	 * effect on the loader.
	 */
	public static HttpLoader getDefault(Context context) {
		// Unlocked check: once the instance exists, every later call returns without taking the
		// lock.
		if (mDefault == null) {
			// Locks on the class object, so that two threads making the first call at the same
			// moment enter the creation step one at a time.
			synchronized (HttpLoader.class) {
				// Checked again under the lock, because a thread that waited may find the instance
				// already built by the thread ahead of it. Without this second check, each waiting
				// thread would build its own loader and replace the previous one.
				if (mDefault == null) {
					mDefault = new HttpLoader(context);
				}
			}
		}
		return mDefault;
	}

	/**
	 * Like every request method below, this returns nothing and makes exactly one send call. The
	 * outcome arrives through handler, so a caller that needs the server's answer must act inside
	 * the handler's callbacks, not on the line after this call.
	 */
	@Override
	public void feedback(FeedBackReq req, BaseHttpHandler handler) {

		sendPostRequest(req, handler);
	}

	/**
	 * Logs the version and then sends with GET. The getVersion call dereferences req, so a null
	 * request fails here with a NullPointerException before anything is sent.
	 */
	@Override
	public void checkUpgrade(CheckUpgradeReq req, BaseHttpHandler handler) {
        // Log.d writes under the inherited tag. The message string is built on every call, whether
        // or not debug output is shown.
        Log.d(tag, "checkUpgrade, version is:" + req.getVersion());
        sendGetRequest(req, handler);
	}


	
	/**
	 * Refund submission is sent with POST. Whatever the request object holds goes out exactly as
	 * built, since nothing here changes or checks it.
	 */
	@Override
	public void refundSubmit(RefundSubmitReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	/**
	 * Logs the uid through LogUtil.i before a GET. As in checkUpgrade, reading the uid needs a
	 * non-null req, so a null request throws before the send.
	 */
	@Override
	public void token(TokenReq req, BaseHttpHandler handler) {
		LogUtil.i(tag,"API token" +" , uid = "+ req.getUid());
		sendGetRequest(req, handler);
	}
	
	/**
	 * The same uid logging as token, but the login request itself is sent with POST. The uid is
	 * read before the send, so the log line shows what was submitted even when the send later
	 * fails.
	 */
	@Override
	public void login(LoginReq req, BaseHttpHandler handler) {
		LogUtil.i(tag,"login API" +", uid = "+ req.getUid());
		sendPostRequest(req, handler);
	}
	
	
	/**
	 * ProcurementReq goes out by GET, while the similarly named CatcurementReq just below goes by
	 * POST. Each request type keeps its own verb, so the two are not interchangeable.
	 */
	@Override
	public void getProcuements(ProcurementReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getCatcuements(CatcurementReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Sends DiscoveryReq with POST. getAllCountrySeller sends the same request type the same way,
	 * so any difference between the two calls has to come from the contents of the request object.
	 */
	@Override
	public void getDiscovery(DiscoveryReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Image upload is sent with POST. This class adds no multipart handling, so any file data must
	 * already be carried inside UploadImageReq.
	 */
	@Override
	public void uploadImages(UploadImageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Friend lookups use GET here and in getAddFriends, while the friend-circle changes that
	 * follow use POST.
	 */
	@Override
	public void getFriends(GetFriendsReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getAddFriends(GetAddFriendsReq req,BaseHttpHandler handler){
		sendGetRequest(req, handler);
	}
	
	/**
	 * FriendsReq and FriendsReqN are separate request types with separate methods, both sent with
	 * POST. A caller chooses between them only by which request class it builds.
	 */
	@Override
	public void friends(FriendsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void friendsN(FriendsReqN req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void friendsLike(LikeFriendsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Deleting a friend-circle comment and deleting a whole circle entry are two separate POST
	 * calls with their own request types. Neither triggers the other here.
	 */
	@Override
	public void delfriendsComment(DelFriendsCommentReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void delfriends(DelFriendsCircleReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void setFlashRemind(FlashRemindReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * The handler parameter is named handle in this method and the next three, but it is used the
	 * same way as handler elsewhere: it is passed straight to the send call.
	 */
	@Override
	public void getPersonalInfo(PersonalInfoReq req, BaseHttpHandler handle) {
		sendGetRequest(req, handle);
	}
	
	@Override
	public void getAutherPersonalInfo(AutherPersonalInfoReq req, BaseHttpHandler handle) {
		sendGetRequest(req, handle);
	}
	
	/**
	 * Goods release and photo release are separate POST endpoints. Nothing here links the two, so
	 * any order between them is up to the caller.
	 */
	@Override
	public void releaseGoods(ReleaseGoodReq req, BaseHttpHandler handle) {
		sendPostRequest(req, handle);
	}
	
	@Override
	public void releasePhoto(ReleasePhotoReq req, BaseHttpHandler handle) {
		sendPostRequest(req, handle);
	}
	
	/**
	 * The plain order list goes out by GET. The paged list (getFyOrderList) and the order search
	 * that follow go out by POST with their own request types.
	 */
	@Override
	public void getOrderList(OrderListReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getOrderRefundList(OrderRefundListReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	/**
	 * The order-list method name is spelled "Loigistics", matching its request class
	 * LoigisticsOrderListReq, and it is sent with GET.
	 */
	@Override
	public void getLoigisticsOrderList(LoigisticsOrderListReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getTagPageList(TagPageReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	/**
	 * Paging through orders uses OrderListDividePageReq with POST. The page values, if any, travel
	 * inside that request object.
	 */
	@Override
	public void getFyOrderList(OrderListDividePageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getSearchOrderList(OrderSearchReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * One of two getOrderDetail overloads. Java picks between them at compile time from the
	 * argument's declared type: an OrderDetailReq comes here and goes out by GET, while a
	 * GetOrderDetailReq goes to the later overload and goes out by POST.
	 */
	@Override
	public void getOrderDetail(OrderDetailReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	/**
	 * Order cancellation, refund approval or rejection, order stick-up, shipping and placing an
	 * order (this method and the four after it) are each a single POST. This class keeps no order
	 * state between them.
	 */
	@Override
	public void getOrderCancle(OrderCancleReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void agreeOrUnagreeOrderRfund(OrderRefundAgreeOrUnReq req,BaseHttpHandler handler){
		sendPostRequest(req, handler);
	}
	
	@Override
	public void orderStickup(OrderStickupReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void orderShip(OrderShipReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void order(OrderReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	public void getOrderSignReq(GetOrderSignReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Order confirmation is sent by POST as one standalone call, separate from order() above. Any
	 * required sequence between placing and confirming is left to the callers.
	 */
	@Override
	public void orderConfrim(OrderConfirmReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * The upload-key request is sent by POST. The key comes back only through the handler, so an
	 * upload that needs it has to start from the handler's callback.
	 */
	@Override
	public void getUploadToken(GetUploadkeyReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void updateUser(UpdateUserReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void editUserInfo(EditUserInfoReq req, BaseHttpHandler handler){
		sendPostRequest(req,handler);
	}
	
	@Override
	public void report(ReportReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Product detail and the pin-dan detail, success, dynamic-detail and eligibility calls that
	 * follow all use GET. Each call stands alone: no response is cached or shared between them in
	 * this class.
	 */
	@Override
	public void getProDetail(ProDetailReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getPinDanDetail(PinDanDetailReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getPinDanSuccess(PinDanSuccessReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getPinDanDynamicDetail(PinDanDynamicDetailReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void canPinDan(CanPinDanReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	/**
	 * The parent and second-level category lists are two separate GET calls. If a parent must be
	 * loaded before its second level, the caller has to wait for the first handler before sending
	 * the second.
	 */
	@Override
	public void getCategoryParent(GetCategoryParentReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getCategorySecond(GetCategorySecondReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getReleaseProDetail(ReleaseProDetailReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	/**
	 * Deleting a product and taking it down (underProd) are separate POST calls with their own
	 * request types. Nothing here decides between them.
	 */
	@Override
	public void deleteProd(DeleteProdReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void underProd(UnderProdReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * GetFeedReq, GetFeedSortReq, GetFeedSortNewReq and GetFeed99Req each have their own method,
	 * and all four go out by GET.
	 */
	@Override
	public void getFeed(GetFeedReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getFeedSort(GetFeedSortReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getFeedSortNew(GetFeedSortNewReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getFeed99(GetFeed99Req req, BaseHttpHandler handler) {
	    sendGetRequest(req, handler);
	}
	
	@Override
	public void getSetUp(GetSetUpReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	/**
	 * Posting a comment is sent by POST, reading comments by GET (getComment), and deleting one by
	 * POST (delComment). The verb is set per method, not per resource.
	 */
	@Override
	public void comment(CommentReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void zhuanyun(ZhuanyunReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getComment(GetCommentReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void like(LikeReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Account info and the bank list are read with GET. The withdrawal itself (drawMoney) is sent
	 * with POST, and its detail is fetched later with POST as well.
	 */
	@Override
	public void getAccountInfo(GetAccoutInfoReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getAllBank(GetAllBankReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void drawMoney(DrawMoneyReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * The product listings in this method and the next five (own goods, chosen products, sorted
	 * authorised products, authorised products, searches) all use POST, even though they only
	 * fetch lists. This class sends list requests of these types by POST.
	 */
	@Override
	public void getProductByUser(GetProductReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getMyGoods(GetMyGoodsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	
	@Override
	public void getChooseProductByUser(GetChooseProductReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getAuthSortPro(GetAuthSortProReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getAutherProductByUser(GetAutherProductReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void searchProductByUser(SearchProductReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void searchActionPro(SearchActionGoodsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Setting a product as not buyable is a single POST. It has no link here to deleteProd or
	 * underProd.
	 */
	@Override
	public void modifyCannotBuy(ModifyCannotBuyReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Requesting an SMS code and checking it are two separate GET calls. Any required order, code
	 * first and then check, is kept by the caller, since this class keeps no state between them.
	 */
	@Override
	public void getSmsCode(GetSmSCodeReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void checkSmsCode(CheckSmsCodeReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void delComment(DelCommentReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getCountryList(GetCountryListReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void uploadUserBackGround(UploadUserBackGroundReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void modifyOrder(ModifyOrderReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void delayRec(DelayRecReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Reading the default address and the address list go out by GET, and saving goes out by POST.
	 */
	@Override
	public void getDefaultReceiveAddress(DefaultAddressReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getReceiveAddressList(DefaultAddressListReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void saveReceiveAddress(SaveReceiveAddressReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void sellerChangeReceiveAddress(SellerChangeReceiveAddressReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Unlike saveReceiveAddress, deletion here goes through sendGetRequest. The verb is fixed per
	 * method in this class, not chosen by what the call changes.
	 */
	@Override
	public void deleteReceiveAddress(DeleteReceiveAddressReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	/**
	 * Order counts are read with GET. The logistics counterpart, getOrderLoigistcsCounts, is the
	 * only other count call and also uses GET.
	 */
	@Override
	public void getOrderListCounts(OrderListCountReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void shelveGoods(ShelveGoodsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
		@Override
	public void getStreeBeat(GetStreeBeatReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	/**
	 * A single POST covers both adding and changing a bank card. Whether it is an add or a change
	 * is decided by what ModifyOrAddBankCardReq carries, since this method does not branch.
	 */
	@Override
	public void modifyOrAddBankCard(ModifyOrAddBankCardReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	
	@Override
	public void getDrawMoneyDetail(DrawMoneyDetailReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * The banner, home header and home order calls all use GET. getAllCountrySeller, which
	 * follows, breaks that pattern by sending a DiscoveryReq by POST.
	 */
	@Override
	public void getBanner(GetBannerReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	
	@Override
	public void getHomeHead(GetHomeHeadReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getHomeOrder(GetHomeOrderReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
		
	/**
	 * Same request type and same verb as getDiscovery, with an identical body. The two calls can
	 * differ only through the DiscoveryReq instance passed in.
	 */
	@Override
	public void getAllCountrySeller(DiscoveryReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	
	/**
	 * Followed feeds and friends feeds are separate GET calls with their own request types.
	 */
	@Override
	public void getHomeFollowFeeds(GetHomeFollowFeedsReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	
	@Override
	public void getHomeFriendsFeeds(GetHomeFriendsFeedsReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
		
	@Override
	public void collection(CollectionReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	
	@Override
	public void mobileInvite(MobileInviteReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getCountryInfomation(CountryRegionReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	/**
	 * The phone code, voice code and SMS code each have their own method. getPhoneCode and
	 * getVoiceCode use POST, while getSmsCode uses GET.
	 */
	@Override
	public void getPhoneCode(GetPhoneCodeReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	

	@Override
	public void getHistoryPrice(HistoryPriceReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getUserCollectionList(UserCollectionListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void batchCancelCollect(CancelCollectReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Sends a CheckPhoneCodeReq by POST. checkPhoneAndCode sends the same type by POST with the
	 * same body, so the two calls behave the same for the same request object.
	 */
	@Override
	public void getCheckPhoneCode(CheckPhoneCodeReq req,BaseHttpHandler handler){
		sendPostRequest(req, handler);
	}
	
	@Override
	public void unReceivePhoneCode(UnReceivePhoneCodeReq req,BaseHttpHandler handler){
		sendPostRequest(req, handler);
	}


	/**
	 * This method and the next start with a capital letter to match the names declared in
	 * IHttpLoader. Both are POST calls with different request types.
	 */
	@Override
	public void CheckPhoneIsBundle(CheckPhoneIsBundleReq req,BaseHttpHandler handler){
		sendPostRequest(req, handler);
	}
	
	@Override
	public void AuthBuyerCheckPhoneIsBundle(AuthBuyerCheckPhoneIsBundleReq req,BaseHttpHandler handler){
		sendPostRequest(req, handler);
	}
	
	@Override
	public void searchSeller(SearchSellerReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Uploading contacts uses POST, and reading their status back uses GET. The status call does
	 * not wait for the upload, so a caller must order them through the upload's handler.
	 */
	@Override
	public void uploadContacts(UploadContactsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getContactsStatus(GetContactsStatusReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}


	/**
	 * Applying as a seller, checking the seller money and reading the seller info (this method and
	 * the next two) are three independent POST calls. None of them starts another.
	 */
	@Override
	public void applyAuthSeller(AuthSellerReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void authSellerCheckMoney(AuthSellerCheckMoneyReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	@Override
	public void getAuthSellerInfo(AuthSellInfoReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	@Override
	public void getAbroadCountry(GetAbroadCountryReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	// 获取品牌列表
	@Override
	public void getBrandList(GetBrandReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	// 添加品牌关注
	@Override
	public void getAddBrandTag(AddBrandTagReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	/**
	 * The recently added tags are fetched by POST, like the brand tag call above. The result comes
	 * through the handler and is not stored here.
	 */
	@Override
	public void getRecentAddTags(GetRecentAddTagsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	// 获取市场列表
	@Override
	public void getMarketList(GetMarketReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	// 搜索市场列表
	@Override
	public void getMarkeSearchtList(GetMarketSearchReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getSearchBrandList(SearchBrandReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * Collecting a channel is one POST. The goods collection calls (collection and
	 * batchCancelCollect) are separate methods with separate request types.
	 */
	@Override
	public void channelCollect(ChannelCollectReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	@Override
	public void getImg(GetImgReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getVoiceCode(GetVoiceCodeReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The red package list and count use GET. Spending a red package (useRedPackage) and the order
	 * red-page calls later in the class use POST.
	 */
	@Override
	public void getRedPackage(UserRedPackageReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	
	@Override
	public void getRedPackageCount(GetRedPageCountReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}


	/**
	 * All five store-coupon methods from here through getStoreCoupons use GET, including the two
	 * that stop or receive coupons. The exclusive-coupon and new-coupon calls further down use
	 * POST instead.
	 */
	@Override
	public void getMyStoreCoupons(MyStoreCouponsReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}

	@Override
	public void getMySendedStoreCoupons(MySendedStoreCouponsReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}
	@Override
	public void stopMySendStoreCoupons(StopMySendStoreCouponsReq req,
			BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}


	@Override
	public void receiveStoreCoupons(ReceiveStoreCouponsReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}


	@Override
	public void getStoreCoupons(GetStoreCouponsReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}


	/**
	 * GetQBByIdRequest and GetQBByIdNewRequest are separate types with separate methods, both sent
	 * by POST. A caller switches between them only by the request class it builds.
	 */
	@Override
	public void getQBById(GetQBByIdRequest req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getQBByIdNew(GetQBByIdNewRequest req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getQBSession(GetQBSessionReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getQBProductDetail(QBProductDetailReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The server time is fetched by POST. The time returned reaches only the handler, so any
	 * offset from the local clock has to be worked out there.
	 */
	@Override
	public void getServerTime(GetServerTimeReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Buy-now is its own POST, separate from cartAdd and order(). Nothing here sends a cart or
	 * order request on its behalf.
	 */
	@Override
	public void buyNow(BuyNowReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getSection99Session(Section99SessionReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	/**
	 * The home tab list uses HomeTabListReq. getHomeTabReq near the end takes a
	 * GetHomeMiaoshaTabReq instead, so these two similarly named calls are not interchangeable.
	 */
	@Override
	public void getHomeTabList(HomeTabListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Checking the phone, binding the user, checking the new-user code and creating the user (this
	 * method and the next three) are separate POST calls. This class enforces no order among them,
	 * so any sequence the server expects must be kept by the caller.
	 */
	@Override
	public void newCheckPhone(NewCheckPhoneBundleReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void bundleUser(BundleUserReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void newUserCheckCode(NewUserCheckCodeReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void createNewUser(CreateNewUserReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getAddCategory(AddCategoryReq req, BaseHttpHandler handler){
		sendPostRequest(req, handler);
	}
	
	@Override
	public void addMarket(AddMarketReq req, BaseHttpHandler handler){
		sendPostRequest(req, handler);
	}
	
	/**
	 * The unread message count is sent by POST. The count arrives only in the handler and is not
	 * kept here for later calls.
	 */
	@Override
	public void getUnReadMsgCount(GetUnReadMsgCountReq req, BaseHttpHandler handler){
		sendPostRequest(req, handler);
	}
	@Override
	public void getShareText(ShareReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}

	@Override
	public void getMessageHistory(MessageHistoryReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	
	/**
	 * SetMessageReadedReq and SetMessageReadedNewReq are separate types, each with its own POST
	 * method. Marking messages as read through one does not call the other.
	 */
	@Override
	public void setMessageReaded(SetMessageReadedReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void setMessageReadedNew(SetMessageReadedNewReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The device token is sent by POST. Nothing here resends it or checks that it changed, so
	 * sending it again is up to the caller.
	 */
	@Override
	public void sendDeviceToken(SendDeviceTokenReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void deleteMessage(DelMessageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The upload token for the public storage service is fetched by GET. Like getUploadToken, the
	 * token comes back only through the handler.
	 */
	@Override
	public void getQiniuToken(GetQiniuTokenReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}


	/**
	 * Adding to the cart, changing an amount, deleting, and listing both the cart and its red
	 * packages (through getCartRedList) are all POST calls. Each one is a separate round trip, so
	 * a list fetched before a change shows the state before that change.
	 */
	@Override
	public void cartAdd(CartAddReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void cartModifyAmount(CartModifyAmountReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void cartModifyDelete(CartModifyDeleteReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getCartList(GetCartListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getCartRedList(GetCartRedListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void updateDiscountMsg(UpdateDiscountMsgReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getConfigText(ConfigReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Every logistics call from here through getSendLogisticsMessage uses POST, reads included.
	 * Request types with a Send prefix have their own methods beside the plain ones.
	 */
	@Override
	public void getLogisticsProgram(GetLogisticsProgramReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void sendLogisticsMsg(SendLogisticsMsgReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getLogisticsCountry(GetLogisticsCountryReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getLogisticsProgramDesc(GetLogisticsProgramDescReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getLogisticsHistoryProduct(GetLogisticsHistoryProductReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Adding a new logistics product and updating an existing one are separate POST calls with
	 * their own request types. The caller chooses which one to send.
	 */
	@Override
	public void sendLogisticsNewProduct(SendLogisticsNewProductReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void sendLogisticsUpdateOldProduct(SendLogisticsUpdateOldProductReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getSendLogisticsProgramDesc(GetSendLogisticsProgramDescReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * This method takes a LogisticsIdReq, while outLogisticsId below takes a SendLogisticsIdReq.
	 * The method names and request class names do not line up, so callers must match them by type.
	 */
	@Override
	public void sendLogisticsId(LogisticsIdReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void outLogisticsId(SendLogisticsIdReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getLogisticsAddress(LogisticsAddressReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getLogisticsReceiveAddress(LogisticsReceiveAddressReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getLogisticsHistoryReceiveAddress(LogisticsHistoryReceiveAddressReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getLogisticsRSAddress(LogisticsRSAddressReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getSendLogisticsRSAddress(SendLogisticsRSAddressReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getLogisticsProduct(LogisticsProductReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getSendLogisticsProduct(SendLogisticsProductReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getLogisticsTransitWarehouse(LogisticsTransitWarehouseReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getSendLogisticsTransitWarehouse(SendLogisticsTransitWarehouseReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The three logistics deletions (order, product, receive address) are independent POST calls.
	 * Deleting an order here does not delete its products or addresses.
	 */
	@Override
	public void deleteLogisticsOrder(DeleteLogisticsOrderReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void deleteLogisticsProduct(DeleteLogisticsProductReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void deleteLogisticsReceive(DeleteLogisticsReceiveReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getLogisticsTransitMessage(LogisticsTransitMessageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	
	@Override
	public void getLogisticsException(LogisticsExceptionReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * The method name starts with "send", but the request class is LogisticsSendExceptionReq, with
	 * Send in the middle. This is the only method that accepts that class.
	 */
	@Override
	public void sendLogisticsException(LogisticsSendExceptionReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	@Override
	public void getSendLogisticsTransitMessage(SendLogisticsTransitMessageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getSendAfterLogisticsTransitMessage(AfterSendLogisticsTransitMessageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void getLogisticsMessage(LogisticsMessageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getSendLogisticsMessage(SendLogisticsMessageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The two ID-card submission types, SendIdCardReq and NewSendIdCardReq, each have their own
	 * POST method, and lookIdCardMessage reads a card back by POST.
	 */
	@Override
	public void sendIdCardMessage(SendIdCardReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void newsendIdCardMessage(NewSendIdCardReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void lookIdCardMessage(LookIdCardReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Changing the logistics postage and changing an order price (changePrice) are both a single
	 * POST. Any total they affect has to be fetched again by the caller, for example through
	 * checkTotalFee.
	 */
	@Override
	public void chageLogisticsPostage(LogisticsChangePostageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void changePrice(ChangePriceReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void useRedPackage(UseRedPackageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Sending a list of order ids and fetching an order id are separate POST calls. The id list is
	 * carried in the request object as built.
	 */
	@Override
	public void sendOrderIdList(SendOrderIdListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getOrderId(GetOrderIdReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The second getOrderDetail overload, picked when the argument's declared type is
	 * GetOrderDetailReq. It goes out by POST, unlike the GET overload that takes OrderDetailReq.
	 */
	@Override
	public void getOrderDetail(GetOrderDetailReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
		
	}


	@Override
	public void getOrderRedPage(GetOrderRedPageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void shareOrderRedPage(ShareOrderRedPageReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Fee and price queries from here through getOrderCalRate are all sent by POST. Their results
	 * reach only the handler, and nothing here combines them into a total.
	 */
	@Override
	public void checkTotalFee(CheckTotalFeeReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getMailFee(GetMailFeeReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getMinPrice(GetMinPriceReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getOrderCalRate(GetOrderCalRateReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Fetching the sensitive-word data is a single POST. Any filtering with the returned words
	 * happens in the caller's handler, not here.
	 */
	@Override
	public void getSensitiveWord(SensitiveWordReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Checking whether a phone is registered, registering, checking the phone and code, changing a
	 * password and finding a password (this method and the next four) are separate POST calls. Any
	 * required order is left to the callers.
	 */
	@Override
	public void checkPhoneReg(CheckPhoneRegReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void register(RegisterReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * This does the same as getCheckPhoneCode: the same request type, the same verb and the same
	 * body. The two names give the same result for the same request.
	 */
	@Override
	public void checkPhoneAndCode(CheckPhoneCodeReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void changePwd(ChangePwdReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void findPwd(FindPwdReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Account binding is sent by POST with AccountBindReq. The setAccount overload that takes a
	 * BindAccountReq is a different method with a different request type.
	 */
	@Override
	public void accountBind(AccountBindReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	/**
	 * Creating a friend-circle post and reading its detail are two separate POST calls. The detail
	 * does not reflect a post until the server has handled the create request.
	 */
	@Override
	public void newFriendCircle(
			NewFriendsCricleReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	
	@Override
	public void friendCircleDetail(
			GetCircleDetailReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	/**
	 * The product-sort calls here and in the next five methods are POST calls that add, remove,
	 * list, edit, reorder and create sorts. Each one stands alone, so a list fetched before an
	 * edit is stale afterwards.
	 */
	@Override
	public void deleSortPro(DeleSortProReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	@Override
	public void addSortPro(AddSortProReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	@Override
	public void getSort(GetSortReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	@Override
	public void editDeleSort(EditDeleSortReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	@Override
	public void changPSort(ChangePSortReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	@Override
	public void addSort(AddSortReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	/**
	 * getSetAccount takes a SetAccountReq. The two setAccount overloads take SetAccountLoginReq
	 * and BindAccountReq, and Java picks between them at compile time from the argument's declared
	 * type. All three go out by POST.
	 */
	@Override
	public void getSetAccount(SetAccountReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	@Override
	public void setAccount(SetAccountLoginReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	@Override
	public void getCustomService(CustomServiceReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void searchGoods(SearchGoodsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The setAccount overload used when the argument's declared type is BindAccountReq. An
	 * argument declared as SetAccountLoginReq goes to the other overload instead.
	 */
	@Override
	public void setAccount(BindAccountReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getHotWords(HotWordsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	/**
	 * The logistics order counts are read by GET, like getOrderListCounts. The method name keeps
	 * the spelling "Loigistcs", which differs from its request class name.
	 */
	@Override
	public void getOrderLoigistcsCounts(OrderLoigisticsCountReq req, BaseHttpHandler handler) {
		sendGetRequest(req, handler);
	}


	@Override
	public void getSinaFrinds(SinaFriendsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getJiemiRecFriends(JiemiRecFriendsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The logistics sign-off and the duty calls (dutyLogistics, and later receivedutyLogistics)
	 * are separate POST calls with their own request types.
	 */
	@Override
	public void SignLogistics(LogisticsSignReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void dutyLogistics(LogisticsDutyReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Daily sign-in calls from here through thereNoSignRecord are all POST: reading the sign-in
	 * record, signing, the two click variants and the three-day no-sign case. This class keeps no
	 * record of whether the user has already signed in.
	 */
	@Override
	public void getSignRecord(GetSignRecordReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void signRecord(SignReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void clickSignRecord(ClickSignReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void clickNoSignRecord(ClickNoSignReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void thereNoSignRecord(ThereDayNoSignReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The exchange record and the exchange itself are two POST calls. The record does not include
	 * an exchange until the server has handled it.
	 */
	@Override
	public void getExchangeRecord(GetExchangeRecordReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getExchange(ExchangeReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void receivedutyLogistics(LogisticsReceiveDutyReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getCountryWallInfo(CountryWallInfoReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The interest list, the interest data and the edit of interest labels are three POST calls.
	 * Editing does not refresh either list here.
	 */
	@Override
	public void getInterestList(InterestListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getInterestDataList(InterestDataReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void editInterestRelat(InterestRelatLabelReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * All group-buying lists and the user's own groups are separate POST calls with their own
	 * request types.
	 */
	@Override
	public void getAllFightGroups(GetAllFightGroupsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	
	@Override
	public void getMyFightGroups(GetMyFightGroupsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The order evaluation calls from here through getMyOrderProEvalutionList all use POST. Send,
	 * edit and detail each take their own request type, and the method names keep the spelling
	 * "Evalution".
	 */
	@Override
	public void getOrderEvalutionPro(GetOrderEvaluationReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void sendOrderEvalutionPro(SendOrderEvaluationReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void sendProOrderEvalutionPro(SendProOrderEvaluationReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void editProOrderEvalutionPro(EditProOrderEvaluationReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	@Override
	public void getProOrderEvalutionDetail(GetOrderEvaluationDetailReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getOrderProEvalutionList(GetOrderProEvaluationReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
		
	}

	@Override
	public void getMyOrderProEvalutionList(GetMyOrderProEvaluationReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}

	@Override
	public void getSortPro(GetSortProReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
		
	}


	// 获取可以发布晒单的商品列表
	@Override
	public void getCanShaiDanList(GetCanShaiDanListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	// 获取发现的轮播图
	@Override
	public void getCircleImgList(GetCircleImgListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Unsorted products, hot products, star sellers and the friends list (this method and the next
	 * three) are POST list fetches, each with its own request type.
	 */
	@Override
	public void getNoSortPro(GetNoSortProReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getHotProList(GetHotProReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getStarSellerList(GetStarSellerReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getFriendsList(GetFriendsListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Reading product evaluation comments, commenting on an evaluation and liking one are separate
	 * POST calls. A like or a comment appears in the list only after a new fetch.
	 */
	@Override
	public void getProEvaluationList(GetProEvaluationCommentReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void proEvaluationcomment(ProEvaluationCommentReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void proEvaluationlike(ProEvaluationLikeReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The discovery fragment content is fetched by POST with DiscoveryFragmentReq, a different
	 * type from the DiscoveryReq used by getDiscovery.
	 */
	@Override
	public void getDiscoveryFragment(DiscoveryFragmentReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The action calls through getActionGoodList are POST calls that read one action, list
	 * actions, send an action and fetch its products. Each is a separate round trip with its own
	 * request type.
	 */
	@Override
	public void getAction(GetActionReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getListAction(GetListActionReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void sendAction(SendActionReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getActionProList(GetActionProListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getActionGoodList(GetActionGoodListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The fans list and sending store coupons to fans are separate POST calls. Choosing which fans
	 * receive the coupons happens inside SendStoreCouponsFunsReq, not here.
	 */
	@Override
	public void getFunsList(GetFunsListReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void sendStoreCouponsFunsList(SendStoreCouponsFunsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void sendActionProList(SendProListActionReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Nickname, bank name and avatar updates are three separate POST calls. Updating one field
	 * here never sends the others.
	 */
	@Override
	public void updateNickName(UpdateNickNameReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void updateBankName(UpdateBankNameReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void updateAvatar(UpdateAvataReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getAuthProSort(GetAuthProSortReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Searching authorised products uses SearchAutherProductReq by POST. This is a different
	 * request type from searchProductByUser's SearchProductReq.
	 */
	@Override
	public void searchAuthPro(SearchAutherProductReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * A single POST carries the bulk action. How many items it covers depends only on what
	 * BulkActionReq holds.
	 */
	@Override
	public void bulkAction(BulkActionReq req, BaseHttpHandler handler){
		sendPostRequest(req, handler);
	}
	
	@Override
	public void delMyShareOrder(MyShareOrderDelReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	@Override
	public void selfInfoLooked(SelfInfoLookedReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Creating a store coupon, free-shipping offers (sending and reading them), a full-cut offer
	 * and order coupons (this method and the next four) are all POST calls with their own request
	 * types.
	 */
	@Override
	public void getNewStoreCouponReq(NewStoreCouponReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void sendFreeMailReq(NewFreeMailReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getFreeMailReq(GetFreeMailReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void sendNewFullCutReq(NewFullCutReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getOrderStoreCouponReq(OrderStoreCouponReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The pin-dan tab uses POST, unlike the pin-dan detail calls near the top, which use GET.
	 */
	@Override
	public void getPinDanTab(GetPinDanTabReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getExclusiveCouponReq(ExclusiveCouponReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}
	
	/**
	 * The exclusive coupons sent by the user are listed by POST, while getMySendedStoreCoupons
	 * above lists store coupons by GET. The two coupon kinds use different verbs.
	 */
	@Override
	public void getMySendedExclusiveCouponsReq(MySendedExclusiveCouponsReq req, 
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The active-record list, deleting a record and the activities for goods (this method and the
	 * next two) are independent POST calls.
	 */
	@Override
	public void getActiveRecordShow(ActiveRecordShowReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void delActiveRecord(DeleteActiveRecordReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getActivitysOfGoodsReq(ActivitysOfGoodsReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The seeking-purchase calls from here through getSeekPurchaseReprotReq are all POST.
	 * Releasing, listing, cancelling, adding details, reading detail, progress and comments,
	 * satisfaction and reporting each use their own request type, and this class keeps no state
	 * between them.
	 */
	@Override
	public void getReleaseSeekingPurchasingReq(ReleaseSeekingPurchasingReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getSeekingPurchasingListReq(SeekPurchaseListReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void cancleSeekingPurchasingReq(CancleSeekingPurchasingReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void submitSupplementReq(SupplementReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getSeekingPurchasingDetailReq(SeekPurchaseDetailReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getSeekingPurchasingProgressReq(SeekPurchaseProgressReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getSeekingPurchasingCommentReq(SeekPurchaseCommentReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getSeekingIsSatisfiedReq(SeekIsSatisfiedReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getSeekPurchaseReprotReq(GetSeekPurchaseReprotReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The personal-page calls from here through getPersonalPageShopChildReq are all POST. Only
	 * updateNoticeReq among them changes data.
	 */
	@Override
	public void getPersonalPageShaidanReq(PersonalPageShaidanReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getPersonalPageNewsReq(PersonalPageNewsReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getPersonalPageFollowReq(PersonalPageFollowReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getPersonalPageMyFollowReq(PersonalPageMyFollowReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getPersonalPageInfoReq(PersonalPageInfoReq req,
			BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * Updating a notice is a single POST. Personal-page reads sent after it show the change only
	 * once the server has handled this request.
	 */
	@Override
	public void updateNoticeReq(UpdateNoticeReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	@Override
	public void getPersonalPageShopChildReq(PersonalPageShopChildReq req,BaseHttpHandler handler) {
		sendPostRequest(req, handler);
		
	}


	/**
	 * Takes a GetHomeMiaoshaTabReq, not the HomeTabListReq used by getHomeTabList. Calls with the
	 * two types go to different methods.
	 */
	@Override
	public void getHomeTabReq(GetHomeMiaoshaTabReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


	/**
	 * The feeds for one home tab are fetched by POST with HomeTabFeedsReq. The tab chosen travels
	 * in the request object, since this method takes no other argument.
	 */
	@Override
	public void getHomeTabFeedsReq(HomeTabFeedsReq req, BaseHttpHandler handler) {
		sendPostRequest(req, handler);
	}


}
