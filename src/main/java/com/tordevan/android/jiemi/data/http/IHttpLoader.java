/*
 * Declares the client-side contract for the app's many server calls. Each operation takes one
 * request object from the bizinterface package plus a BaseHttpHandler, and returns nothing, so any
 * reply or error can reach the caller only through that handler. The interface holds no state and
 * requires no call order. Whatever sequencing the flows need, such as getting a code before
 * checking it, is left to callers and implementers. The request type alone does not always pick
 * the operation: some methods share a request type, and a few names are overloaded on different
 * request types.
 */
package com.tordevan.android.jiemi.data.http;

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

/**
 * An implementer has to supply every method listed here, and callers depend only on this type. A
 * change to any signature therefore reaches both sides. Overloads are chosen at compile time by
 * the static type of the first argument. setAccount takes either BindAccountReq or
 * SetAccountLoginReq, and getOrderDetail takes either GetOrderDetailReq or OrderDetailReq. Some
 * request types go to more than one method. DiscoveryReq serves getDiscovery and
 * getAllCountrySeller, and CheckPhoneCodeReq serves getCheckPhoneCode and checkPhoneAndCode. With
 * those types, the method name, not the object, decides which operation runs.
 */
public interface IHttpLoader {
    // 获取上传凭证
    void getUploadToken(GetUploadkeyReq req, BaseHttpHandler handler);

    // 获取图片
    void getImg(GetImgReq req, BaseHttpHandler handler);

    // 获取个人信息
    void getPersonalInfo(PersonalInfoReq req, BaseHttpHandler handler);

    // 领取优惠券
    void receiveStoreCoupons(ReceiveStoreCouponsReq req, BaseHttpHandler handler);

    // 商家优惠券
    void getStoreCoupons(GetStoreCouponsReq req, BaseHttpHandler handler);

    // 获取用户优惠券
    void getMyStoreCoupons(MyStoreCouponsReq req, BaseHttpHandler handler);

    // 停止发送优惠券
    void stopMySendStoreCoupons(StopMySendStoreCouponsReq req, BaseHttpHandler handler);

    // 向粉丝发送优惠券
    void sendStoreCouponsFunsList(SendStoreCouponsFunsReq req, BaseHttpHandler handler);

    // 获取APP相关链接
    void getAction(GetActionReq req, BaseHttpHandler handler);

    // 获取APP相关链接列表
    void getListAction(GetListActionReq req, BaseHttpHandler handler);

    // 设置账号绑定
    void setAccount(BindAccountReq bindAccountReq, BaseHttpHandler baseHttpHandler);

    // 设置账号登录
    void setAccount(SetAccountLoginReq setAccountLoginReq, BaseHttpHandler baseHttpHandler);

    // 获取账号信息
    void getAccountInfo(GetAccoutInfoReq getAccoutInfoReq, BaseHttpHandler baseHttpHandler);

    // 获取商品列表
    void getMarketList(GetMarketReq getMarketReq, BaseHttpHandler baseHttpHandler);

    // 添加新商品
    void addMarket(AddMarketReq addMarketReqRequest, BaseHttpHandler baseHttpHandler);

    // 修改价格
    void changePrice(ChangePriceReq addMarketReqRequest, BaseHttpHandler baseHttpHandler);

    // 上下架操作
    void bulkAction(BulkActionReq bulkActionRequest, BaseHttpHandler baseHttpHandler);

    // 获取首页头部分类信息
    void getDiscoveryFragment(DiscoveryFragmentReq discoveryFragmentRequest, BaseHttpHandler baseHttpHandler);

    // 获取发现页数据
    void getDiscovery(DiscoveryReq discoveryRequest, BaseHttpHandler baseHttpHandler);

    // 获取所有全球卖
    void getAllCountrySeller(DiscoveryReq discoveryRequest, BaseHttpHandler baseHttpHandler);

    // 获取全球购
    void getAbroadCountry(GetAbroadCountryReq discoveryRequest, BaseHttpHandler baseHttpHandler);

    // 获取国家地区信息
    void getCountryInfomation(CountryRegionReq countryRegionReq, BaseHttpHandler baseHttpHandler);

    // 获取分类二级标签
    void getCategorySecond(GetCategorySecondReq categoryRequest, BaseHttpHandler baseHttpHandler);

    // 获取分类一级标签
    void getCategoryParent(GetCategoryParentReq categoryParentRequest, BaseHttpHandler baseHttpHandler);

    // 获取品牌列表
    void getBrandList(GetBrandReq categoryRequest, BaseHttpHandler baseHttpHandler);

    // 获取国家列表
    void getCountryList(GetCountryListReq countryList, BaseHttpHandler baseHttpHandler);

    // 搜索商品列表
    void searchGoods(SearchGoodsReq searchGoodsRequest, BaseHttpHandler baseHttpHandler);

    // 获取品牌商品列表
    void getSearchBrandList(SearchBrandReq searchBrandRequest, BaseHttpHandler baseHttpHandler);

    // 搜索市场列表
    void getMarkeSearchtList(GetMarketSearchReq searchMarketRequest, BaseHttpHandler baseHttpHandler);

    // 获取用户商品
    void getProductByUser(GetProductReq getProductReq, BaseHttpHandler baseHttpHandler);

    // 搜索用户商品
    void searchProductByUser(SearchProductReq searchProductReq, BaseHttpHandler baseHttpHandler);

    // 获取用户可选商品
    void getChooseProductByUser(GetChooseProductReq getChooseProductRequest, BaseHttpHandler baseHttpHandler);

    // 获取认证用户商品
    void getAutherProductByUser(GetAutherProductReq getAutherProductReq, BaseHttpHandler baseHttpHandler);

    // 搜索个人商家
    void searchAuthPro(SearchAutherProductReq searchAutherProductReq, BaseHttpHandler baseHttpHandler);

    // 搜索活动商品
    void searchActionPro(SearchActionGoodsReq searchActionGoodsReq, BaseHttpHandler baseHttpHandler);

    // 获取商品详情
    void getProDetail(ProDetailReq proDetailReq, BaseHttpHandler baseHttpHandler);

    // 获取历史价格
    void getHistoryPrice(HistoryPriceReq historyPriceRequest, BaseHttpHandler baseHttpHandler);

    // 添加品牌标签
    void getAddBrandTag(AddBrandTagReq addBrandTagRequest, BaseHttpHandler baseHttpHandler);

    // 添加分类
    void getAddCategory(AddCategoryReq getAddCategoryeRequest, BaseHttpHandler baseHttpHandler);

    // 获取订单列表
    void getOrderList(OrderListReq orderListReq, BaseHttpHandler baseHttpHandler);

    // 分页获取订单列表
    void getFyOrderList(OrderListDividePageReq orderListReq, BaseHttpHandler baseHttpHandler);

    // 搜索订单列表
    void getSearchOrderList(OrderSearchReq orderSearchReq, BaseHttpHandler baseHttpHandler);

    // 获取订单列表各个状态下的个数
    void getOrderListCounts(OrderListCountReq orderListReq, BaseHttpHandler baseHttpHandler);

    // 获取订单详情
    void getOrderDetail(GetOrderDetailReq getOrderDetailReq, BaseHttpHandler baseHttpHandler);

    // 获取订单详情
    void getOrderDetail(OrderDetailReq orderDetailReq, BaseHttpHandler baseHttpHandler);

    // 获取购物车列表
    void getCartList(GetCartListReq orderListReq, BaseHttpHandler baseHttpHandler);

    // 收藏商品
    void collection(CollectionReq orderListReq, BaseHttpHandler baseHttpHandler);

    // 频道收藏
    void channelCollect(ChannelCollectReq channelCollectReq, BaseHttpHandler baseHttpHandler);

    // 添加购物车
    void cartAdd(CartAddReq orderListReq, BaseHttpHandler baseHttpHandler);

    // 增加和减少购物车
    void cartModifyAmount(CartModifyAmountReq orderListReq, BaseHttpHandler baseHttpHandler);

    // 删除购物车商品
    void cartModifyDelete(CartModifyDeleteReq orderListReq, BaseHttpHandler baseHttpHandler);

    // 添加订单
    void order(OrderReq orderListReq, BaseHttpHandler baseHttpHandler);
    // 立即购买
    void buyNow(BuyNowReq orderListReq, BaseHttpHandler baseHttpHandler);
    // 订单支付
    void orderShip(OrderShipReq orderShipReq, BaseHttpHandler baseHttpHandler);

    // 获取设置
    void getSetUp(GetSetUpReq getSetUpReq, BaseHttpHandler baseHttpHandler);

    // 确认订单
    void orderConfrim(OrderConfirmReq orderConfrimReq, BaseHttpHandler baseHttpHandler);

    // 删除商品
    void deleteProd(DeleteProdReq deleteProdReq, BaseHttpHandler baseHttpHandler);

    // 上架商品
    void shelveGoods(ShelveGoodsReq deleteProdReq, BaseHttpHandler baseHttpHandler);

    // 下架商品
    void underProd(UnderProdReq underProdReq, BaseHttpHandler baseHttpHandler);

    // 获取运费
    void getMailFee(GetMailFeeReq getMailFeeReq, BaseHttpHandler baseHttpHandler);

    // 订单置顶
    void orderStickup(OrderStickupReq orderStickupReq, BaseHttpHandler baseHttpHandler);

    // 获取回复列表
    void getComment(GetCommentReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 提交反馈
    void feedback(FeedBackReq feedBackReq, BaseHttpHandler baseHttpHandler);

    // 获取认证用户个人信息
    void getAutherPersonalInfo(AutherPersonalInfoReq autherPersonalInfoRequest, BaseHttpHandler baseHttpHandler);

    // 获取认证卖家信息
    void getAuthSellerInfo(AuthSellInfoReq authSellInfoRequest, BaseHttpHandler baseHttpHandler);

    // 更新头像
    void updateAvatar(UpdateAvataReq updateAvataReq, BaseHttpHandler baseHttpHandler);

    // 申请成为卖家
    void applyAuthSeller(AuthSellerReq authSellerRequest, BaseHttpHandler baseHttpHandler);

    // 发表评论
    void comment(CommentReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 删除回复
    void delComment(DelCommentReq delCommentReq, BaseHttpHandler baseHttpHandler);

    // 编辑商品订单评价
    void editProOrderEvalutionPro(EditProOrderEvaluationReq proOrderEvaluationReq, BaseHttpHandler baseHttpHandler);

    // 获取订单评论详情
    void getProOrderEvalutionDetail(GetOrderEvaluationDetailReq getOrderEvaluationDetailReq, BaseHttpHandler baseHttpHandler);

    // 获取订单评价
    void getOrderEvalutionPro(GetOrderEvaluationReq getOrderEvaluationReq, BaseHttpHandler baseHttpHandler);

    // 提交订单评价
    void sendOrderEvalutionPro(SendOrderEvaluationReq sendOrderEvaluationReq, BaseHttpHandler baseHttpHandler);

    // 提交商品订单评价
    void sendProOrderEvalutionPro(SendProOrderEvaluationReq sendProOrderEvaluationReq, BaseHttpHandler baseHttpHandler);

    // 获取订单商品评价列表
    void getOrderProEvalutionList(GetOrderProEvaluationReq getOrderProEvaluationReq, BaseHttpHandler baseHttpHandler);

    // 获取我的订单商品评价列表
    void getMyOrderProEvalutionList(GetMyOrderProEvaluationReq getMyOrderProEvaluationReq, BaseHttpHandler baseHttpHandler);

    // 获取商品评价列表
    void getProEvaluationList(GetProEvaluationCommentReq getProEvaluationCommentReq, BaseHttpHandler baseHttpHandler);

    // 点赞
    void proEvaluationlike(ProEvaluationLikeReq proEvaluationLikeReq, BaseHttpHandler baseHttpHandler);

    // 评论
    void proEvaluationcomment(ProEvaluationCommentReq proEvaluationCommentReq, BaseHttpHandler baseHttpHandler);

    // 删除我的晒单
    void delMyShareOrder(MyShareOrderDelReq myShareOrderDelReq, BaseHttpHandler baseHttpHandler);

    // 获取商家中心首页数据
    void getHomeHead(GetHomeHeadReq getHomeHeadReq, BaseHttpHandler baseHttpHandler);

    // 获取红包
    void getRedPackage(UserRedPackageReq userRedPackageReq, BaseHttpHandler baseHttpHandler);

    // 使用红包
    void useRedPackage(UseRedPackageReq useRedPackageReq, BaseHttpHandler baseHttpHandler);

    // 获取最新订单
    void getHomeOrder(GetHomeOrderReq getHomeHeadReq, BaseHttpHandler baseHttpHandler);

    // 点赞
    void like(LikeReq likeReq, BaseHttpHandler baseHttpHandler);

    // 分享订单红包
    void shareOrderRedPage(ShareOrderRedPageReq currencyReq, BaseHttpHandler baseHttpHandler);

    // 修改不可购买状态
    void modifyCannotBuy(ModifyCannotBuyReq modifyCannotBuyReq, BaseHttpHandler baseHttpHandler);

    // 修改订单
    void modifyOrder(ModifyOrderReq modifyOrderReq, BaseHttpHandler baseHttpHandler);

    // 提交物流单号
    void sendLogisticsId(LogisticsIdReq logisticsIdReq, BaseHttpHandler baseHttpHandler);

    // 获取热门商品
    void getHotProList(GetHotProReq getHotProReq, BaseHttpHandler baseHttpHandler);

    // 获取最低价格
    void getMinPrice(GetMinPriceReq getMinPriceReq, BaseHttpHandler baseHttpHandler);

    // 获取我的商品
    void getMyGoods(GetMyGoodsReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 物流地址
    void getLogisticsAddress(LogisticsAddressReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 运输中转仓库
    void getLogisticsTransitWarehouse(LogisticsTransitWarehouseReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 退货地址
    void getLogisticsRSAddress(LogisticsRSAddressReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 获取物流产品
    void getLogisticsProduct(LogisticsProductReq logisticsProductReq, BaseHttpHandler baseHttpHandler);

    // 获取商家物流产品
    void getSendLogisticsProduct(SendLogisticsProductReq sendLogisticsProductReq, BaseHttpHandler baseHttpHandler);

    // 新增寄出物流产品
    void sendLogisticsNewProduct(SendLogisticsNewProductReq sendLogisticsNewProductReq, BaseHttpHandler baseHttpHandler);

    // 更新已有寄出物流产品
    void sendLogisticsUpdateOldProduct(SendLogisticsUpdateOldProductReq sendLogisticsUpdateOldProductReq, BaseHttpHandler baseHttpHandler);

    // 获取寄出物流信息
    void getSendLogisticsMessage(SendLogisticsMessageReq sendLogisticsProductReq, BaseHttpHandler baseHttpHandler);

    // 提交寄出物流信息
    void sendLogisticsMsg(SendLogisticsMsgReq sendLogisticsMsgReq, BaseHttpHandler baseHttpHandler);

    // 获取商家寄出运输中转中心
    void getSendLogisticsTransitWarehouse(SendLogisticsTransitWarehouseReq sendLogisticsProductReq, BaseHttpHandler baseHttpHandler);

    // 获取商家寄出运输中转信息
    void getSendLogisticsTransitMessage(SendLogisticsTransitMessageReq sendLogisticsTransitMessageReq, BaseHttpHandler baseHttpHandler);

    // 获取商家寄出运输消息
    void getSendAfterLogisticsTransitMessage(AfterSendLogisticsTransitMessageReq sendLogisticsProductReq, BaseHttpHandler baseHttpHandler);

    // 获取商家退货物流地址
    void getSendLogisticsRSAddress(SendLogisticsRSAddressReq sendLogisticsProductReq, BaseHttpHandler baseHttpHandler);

    // 获取物流历史产品
    void getLogisticsHistoryProduct(GetLogisticsHistoryProductReq logisticsProductReq, BaseHttpHandler baseHttpHandler);

    // 获取历史地址
    void getLogisticsHistoryReceiveAddress(LogisticsHistoryReceiveAddressReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 上传图片
    void uploadImages(UploadImageReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 发布图片
    void releasePhoto(ReleasePhotoReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 发布商品
    void releaseGoods(ReleaseGoodReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 上传通讯录
    void uploadContacts(UploadContactsReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 手机号邀请
    void mobileInvite(MobileInviteReq getCommentReq, BaseHttpHandler baseHttpHandler);

    // 延迟收货
    void delayRec(DelayRecReq getCommentReq, BaseHttpHandler baseHttpHandler);

    //认证卖家分类
    void getAuthProSort(GetAuthProSortReq authProSortReq, BaseHttpHandler baseHttpHandler);

    //认证卖家商品分类
    void getAuthSortPro(GetAuthSortProReq authSortProReq, BaseHttpHandler baseHttpHandler);

    //获取分类商品
    void getSortPro(GetSortProReq sortPro, BaseHttpHandler baseHttpHandler);

    //获取未分类商品
    void getNoSortPro(GetNoSortProReq getNoSortProReq, BaseHttpHandler baseHttpHandler);

    //添加分类商品
    void addSortPro(AddSortProReq addSortProReq, BaseHttpHandler baseHttpHandler);

    // 获取分类
    void getSort(GetSortReq getSortReq, BaseHttpHandler baseHttpHandler);
    // 添加分类
    void addSort(AddSortReq addSortReq, BaseHttpHandler baseHttpHandler);
    // 删除分类商品
    void deleSortPro(DeleSortProReq deleSortPro, BaseHttpHandler baseHttpHandler);

    // 获取七牛上传token
    void getQiniuToken(GetQiniuTokenReq getQiniuTokenReq, BaseHttpHandler baseHttpHandler);

    //绑定手机号
    void bundleUser(BundleUserReq bundleUserReq, BaseHttpHandler baseHttpHandler);

    // 兑换
    void getExchange(ExchangeReq exchangeReq, BaseHttpHandler baseHttpHandler);

    // 获取个人主页信息
    void getPersonalPageInfoReq(PersonalPageInfoReq personalInfoReq, BaseHttpHandler baseHttpHandler);

    //获取个人主页关注
    void getPersonalPageFollowReq(PersonalPageFollowReq personalInfoReq, BaseHttpHandler baseHttpHandler);

    //我关注得用户
    void getPersonalPageMyFollowReq(PersonalPageMyFollowReq personalInfoReq, BaseHttpHandler baseHttpHandler);

    //我得店铺
    void getPersonalPageShopChildReq(PersonalPageShopChildReq personalInfoReq, BaseHttpHandler baseHttpHandler);

    //获取个人主页晒单
    void getPersonalPageShaidanReq(PersonalPageShaidanReq personalInfoReq, BaseHttpHandler baseHttpHandler);

    //获取照妖镜
    void getCatcuements(CatcurementReq catcurementReq, BaseHttpHandler baseHttpHandler);

    //获取兑换记录
    void getExchangeRecord(GetExchangeRecordReq getExchangeRecordReq, BaseHttpHandler baseHttpHandler);

    //获取街拍
    void getStreeBeat(GetStreeBeatReq getStreeBeatReq, BaseHttpHandler baseHttpHandler);

    //获取个人主页动态
    void getPersonalPageNewsReq(PersonalPageNewsReq personalInfoReq, BaseHttpHandler baseHttpHandler);

    //活动商品
    void getActionProList(GetActionProListReq actionProListReq, BaseHttpHandler baseHttpHandler);

    //提交活动商品列表
    void sendActionProList(SendProListActionReq sendProListActionReq, BaseHttpHandler baseHttpHandler);

    //获取活动
    void getActionGoodList(GetActionGoodListReq actionGoodListReq, BaseHttpHandler baseHttpHandler);

    //获取服务器时间
    void getServerTime(GetServerTimeReq getServerTimeReq, BaseHttpHandler baseHttpHandler);

    //获取购物车红包列表
    void getCartRedList(GetCartRedListReq getCartRedListReq, BaseHttpHandler baseHttpHandler);

    //获取免邮信息
    void getFreeMailReq(GetFreeMailReq getFreeMailReq, BaseHttpHandler baseHttpHandler);

    //获取所有拼单列表
    void getAllFightGroups(GetAllFightGroupsReq getAllFightGroupsReq, BaseHttpHandler baseHttpHandler);

    //获取我的拼单列表
    void getMyFightGroups(GetMyFightGroupsReq getMyFightGroupsReq, BaseHttpHandler baseHttpHandler);

    //获取用户收藏列表
    void getUserCollectionList(UserCollectionListReq getUserCollectionListReq, BaseHttpHandler baseHttpHandler);

    //获取QB会话
    void getQBSession(GetQBSessionReq getQBSessionReq, BaseHttpHandler baseHttpHandler);

    //获取qb商品详情
    void getQBProductDetail(QBProductDetailReq qbProductDetailReq, BaseHttpHandler baseHttpHandler);

    //获取提现银行列表
    void getAllBank(GetAllBankReq getAllBankReq, BaseHttpHandler baseHttpHandler);

    //绑定账号
    void accountBind(AccountBindReq accountBindReq, BaseHttpHandler baseHttpHandler);

    //获取提现列表
    void getDrawMoneyDetail(DrawMoneyDetailReq drawMoneyDetailReq, BaseHttpHandler baseHttpHandler);

    //人民币提现
    void drawMoney(DrawMoneyReq drawMoneyReq, BaseHttpHandler baseHttpHandler);

    //获取9.9专区session
    void getSection99Session(Section99SessionReq section99SessionReq, BaseHttpHandler baseHttpHandler);

/******************** 新首页模块  ********************************/
    // 获取9.9专区推荐
    void getFeed99(GetFeed99Req getFeed99Req, BaseHttpHandler baseHttpHandler);

    // 获取分类推荐（新）
    void getFeedSortNew( GetFeedSortNewReq getFeedSortNewReq,BaseHttpHandler baseHttpHandler);

    // 获取推荐素材
    void getFeed( GetFeedReq getFeedReq,BaseHttpHandler baseHttpHandler);

    // 获取Banner
    void getBanner(GetBannerReq getBannerReq,BaseHttpHandler baseHttpHandler);

    // 获取首页秒杀Tab
    void getHomeTabReq(GetHomeMiaoshaTabReq getBannerReq,BaseHttpHandler baseHttpHandler);

    //  设置闪购提醒
    void setFlashRemind(FlashRemindReq flashRemindReq, BaseHttpHandler baseHttpHandler);

    //  获取汇率
    void getOrderCalRate(GetOrderCalRateReq getOrderCalRateReq, BaseHttpHandler baseHttpHandler);

    /**
     * Takes a GetPinDanTabReq, and any result comes back only through the handler, since the
     * return type is void. It opens a group of five PinDan-related methods that all follow the
     * same request-plus-handler shape.
     */
    void getPinDanTab(GetPinDanTabReq pinDanTabReq, BaseHttpHandler baseHttpHandler);

    /**
     * Reuses the parameter name pinDanTabReq from the method above, but the object here is a
     * PinDanDetailReq. The declared type, not the name, decides what a caller must build and which
     * method it reaches.
     */
    void getPinDanDetail(PinDanDetailReq pinDanTabReq, BaseHttpHandler baseHttpHandler);

    /**
     * Takes a PinDanDynamicDetailReq, again under the parameter name pinDanTabReq. That type is
     * separate from PinDanDetailReq in the method above, so a caller cannot pass one where the
     * other is expected.
     */
    void getPinDanDynamicDetail(PinDanDynamicDetailReq pinDanTabReq, BaseHttpHandler baseHttpHandler);

    /**
     * The only method in the PinDan group whose name is a verb phrase rather than a get. Like the
     * others it returns void, so whatever answer the server gives has to be read from the
     * handler's callback.
     */
    void canPinDan(CanPinDanReq canPinDanReq, BaseHttpHandler baseHttpHandler);

    /**
     * The parameter is named getBannerReq, yet its type is PinDanSuccessReq, and that type is what
     * callers must pass. The BaseHttpHandler argument is the only path by which a result or
     * failure comes back.
     */
    void getPinDanSuccess(PinDanSuccessReq getBannerReq,BaseHttpHandler baseHttpHandler);

    //获取客服信息
    void getCustomService(CustomServiceReq customServiceReq, BaseHttpHandler baseHttpHandler);

    //登录
    void login(LoginReq loginReq, BaseHttpHandler baseHttpHandler);

    //注册
    void register(RegisterReq registerReq, BaseHttpHandler baseHttpHandler);

    //新检测验证码手机号是否绑定
    void newCheckPhone(NewCheckPhoneBundleReq newCheckPhoneBundleReq, BaseHttpHandler baseHttpHandler);

    //新用户校验验证码
    void newUserCheckCode(NewUserCheckCodeReq newUserCheckCodeReq, BaseHttpHandler baseHttpHandler);

    // 根据token获取用户信息
    void token(TokenReq tokenReq, BaseHttpHandler baseHttpHandler);

    // 获取订单物流数量
    void getOrderLoigistcsCounts(OrderLoigisticsCountReq orderLoigisticsCountReq, BaseHttpHandler baseHttpHandler);

    // 认证买家检测手机号是否绑定
    void AuthBuyerCheckPhoneIsBundle(AuthBuyerCheckPhoneIsBundleReq authBuyerCheckPhoneIsBundleReq, BaseHttpHandler baseHttpHandler);

    // 认证卖家检查金额
    void authSellerCheckMoney(AuthSellerCheckMoneyReq authSellerCheckMoneyReq, BaseHttpHandler baseHttpHandler);

    // 获取短信验证码
    void getSmsCode(GetSmSCodeReq getVoiceCodeReq, BaseHttpHandler baseHttpHandler);

    // 校验短信验证码
    void checkSmsCode(CheckSmsCodeReq checkSmsCodeReq, BaseHttpHandler baseHttpHandler);

    // 获取手机验证码
    void getPhoneCode(GetPhoneCodeReq getPhoneCodeReq, BaseHttpHandler baseHttpHandler);

    // 获取找回密码验证码
    void getCheckPhoneCode(CheckPhoneCodeReq checkPhoneCodeReq, BaseHttpHandler baseHttpHandler);

    // 校验手机号和验证码
    void checkPhoneAndCode(CheckPhoneCodeReq checkPhoneCodeReq, BaseHttpHandler baseHttpHandler);

    // 检测手机注册
    void checkPhoneReg(CheckPhoneRegReq checkRegReq, BaseHttpHandler baseHttpHandler);

    // 找回密码
    void findPwd(FindPwdReq findPwdReq, BaseHttpHandler baseHttpHandler);

    // 物流部分
    // 修改物流邮费
    void chageLogisticsPostage(LogisticsChangePostageReq logisticsChangePostageReq, BaseHttpHandler baseHttpHandler);

    // 物流签收
    void SignLogistics(LogisticsSignReq logisticsSignReq, BaseHttpHandler baseHttpHandler);

    // 运送异常
    void sendLogisticsException(LogisticsSendExceptionReq logisticsSendExceptionReq, BaseHttpHandler baseHttpHandler);

    // 运送异常列表
    void getLogisticsException(LogisticsExceptionReq logisticsExceptionReq, BaseHttpHandler baseHttpHandler);

    // 获取物流信息
    void getLogisticsMessage(LogisticsMessageReq logisticsMessageReq, BaseHttpHandler baseHttpHandler);

    // 获取物流国家
    void getLogisticsCountry(GetLogisticsCountryReq getLogisticsCountryReq, BaseHttpHandler baseHttpHandler);

    // 删除物流收货地址
    void deleteLogisticsReceive(DeleteLogisticsReceiveReq deleteLogisticsReceiveReq, BaseHttpHandler baseHttpHandler);

    // 更改责任方
    void dutyLogistics(LogisticsDutyReq logisticsDutyReq, BaseHttpHandler baseHttpHandler);

    // 收货责任方
    void receivedutyLogistics(LogisticsReceiveDutyReq logisticsDutyReq, BaseHttpHandler baseHttpHandler);

    // 获取物流方案
    void getLogisticsProgram(GetLogisticsProgramReq getLogisticsProgramReq, BaseHttpHandler baseHttpHandler);

    // 获取物流方案说明
    void getLogisticsProgramDesc(GetLogisticsProgramDescReq getLogisticsProgramReq, BaseHttpHandler baseHttpHandler);
    // 获取寄出物流方案说明
    void getSendLogisticsProgramDesc(GetSendLogisticsProgramDescReq getLogisticsProgramReq, BaseHttpHandler baseHttpHandler);

    // 获取运输中转信息
    void getLogisticsTransitMessage(LogisticsTransitMessageReq logisticsTransitMessageReq, BaseHttpHandler baseHttpHandler);

    // 删除物流产品
    void deleteLogisticsProduct(DeleteLogisticsProductReq deleteLogisticsProductReq, BaseHttpHandler baseHttpHandler);

    // 删除物流订单
    void deleteLogisticsOrder(DeleteLogisticsOrderReq deleteLogisticsOrderReq, BaseHttpHandler baseHttpHandler);

    // 保存收货人地址
    void saveReceiveAddress(SaveReceiveAddressReq saveReceiveAddressReq, BaseHttpHandler baseHttpHandler);

    //获取默认收货地址
    void getDefaultReceiveAddress(DefaultAddressReq defaultAddressReq, BaseHttpHandler baseHttpHandler);

    //获取收货地址列表
    void getReceiveAddressList(DefaultAddressListReq defaultAddressListReq, BaseHttpHandler baseHttpHandler);

    //删除收货地址
    void deleteReceiveAddress(DeleteReceiveAddressReq deleteReceiveAddressReq, BaseHttpHandler baseHttpHandler);

    //提交出库物流单号
    void outLogisticsId(SendLogisticsIdReq sendLogisticsIdReq, BaseHttpHandler  baseHttpHandler);

    // 获取物流收货地址
    void getLogisticsReceiveAddress(LogisticsReceiveAddressReq  logisticsReceiveAddressReq, BaseHttpHandler  baseHttpHandler);

    // 卖家修改收货地址
    void sellerChangeReceiveAddress(SellerChangeReceiveAddressReq sellerChangeReceiveAddressReq, BaseHttpHandler baseHttpHandler);

    // 转运
    void zhuanyun(ZhuanyunReq zhuanyunReq, BaseHttpHandler baseHttpHandler);

    // 修改密码
    void changePwd(ChangePwdReq changePwdReq, BaseHttpHandler baseHttpHandler);

    // 获取配置文案
    void getConfigText(ConfigReq getAccoutInfoReq, BaseHttpHandler baseHttpHandler);

    // 获取分享文案
    void getShareText(ShareReq getAccoutInfoReq, BaseHttpHandler baseHttpHandler);

    // 更新通知设置
    void updateNoticeReq(UpdateNoticeReq getAccoutInfoReq, BaseHttpHandler baseHttpHandler);

    // 更新优惠消息设置
    void updateDiscountMsg(UpdateDiscountMsgReq updateDiscountMsgReq, BaseHttpHandler baseHttpHandler);

    // 提交退款
    void refundSubmit(RefundSubmitReq refundSubmitReq, BaseHttpHandler baseHttpHandler);

    // 获取退款订单列表
    void getOrderRefundList(OrderRefundListReq orderRefundListReq, BaseHttpHandler baseHttpHandler);

    // 同意或者拒绝商家退货申请
    void agreeOrUnagreeOrderRfund(OrderRefundAgreeOrUnReq orderRefundAgreeOrUnReq, BaseHttpHandler baseHttpHandler);

    // 取消订单
    void getOrderCancle(OrderCancleReq refundSubmitReq, BaseHttpHandler baseHttpHandler);

    // 更新个人信息
    void editUserInfo(EditUserInfoReq editUserInfoReq, BaseHttpHandler baseHttpHandler);

    // 更新用户信息
    void updateUser(UpdateUserReq editUserInfoReq, BaseHttpHandler baseHttpHandler);

    // 获取物流订单列表
    void getLoigisticsOrderList(LoigisticsOrderListReq refundSubmitReq, BaseHttpHandler baseHttpHandler);

    // 获取分类推荐
    void getFeedSort(GetFeedSortReq getFeedSortReq, BaseHttpHandler baseHttpHandler);

    // 获取账号设置
    void getSetAccount(SetAccountReq setAccountReq, BaseHttpHandler baseHttpHandler);

    // 提交设备Token
    void sendDeviceToken(SendDeviceTokenReq setDeviceTokenReq, BaseHttpHandler baseHttpHandler);

    // 获取我关注的人的动态
    void getHomeFollowFeeds(GetHomeFollowFeedsReq getHomeFollowFeedsReq, BaseHttpHandler baseHttpHandler);

    // 获取我的最新动态
    void getHomeFriendsFeeds(GetHomeFriendsFeedsReq getHomeFriendsFeedsReq, BaseHttpHandler baseHttpHandler);

    // 获取我的关注
    void getFriends(GetFriendsReq getFriendsReq, BaseHttpHandler baseHttpHandler);

    // 获取我的粉丝
    void getFunsList(GetFunsListReq getFriendsReq, BaseHttpHandler baseHttpHandler);

    // 获取我的关注
    void getFriendsList(GetFriendsListReq getFriendsListReq, BaseHttpHandler baseHttpHandler);

    // 获取我的社交关系
    void getContactsStatus(GetContactsStatusReq getContactsStatusReq, BaseHttpHandler baseHttpHandler);

    // 新朋友 新浪朋友
    void getSinaFrinds(SinaFriendsReq getAddFriendsReq, BaseHttpHandler baseHttpHandler);

    // 新朋友 添加新好友
    void getAddFriends(GetAddFriendsReq getAddFriendsReq, BaseHttpHandler baseHttpHandler);

    // 关注或取消关注
    void friends(FriendsReq friendsReq, BaseHttpHandler baseHttpHandler);

    /**
     * A separate method next to friends, not an overload, because the name differs. Callers choose
     * between the two by name and must pass a FriendsReqN here rather than a FriendsReq.
     */
    void friendsN(FriendsReqN friendsReq, BaseHttpHandler baseHttpHandler);

    // 批量取消收藏
    void batchCancelCollect(CancelCollectReq cancelCollectReq, BaseHttpHandler baseHttpHandler);

    // 提交操作
    void sendAction(SendActionReq sendActionReq, BaseHttpHandler baseHttpHandler);

    //获取语音验证码
    void getVoiceCode(GetVoiceCodeReq getVoiceCodeReq, BaseHttpHandler baseHttpHandler);

    // 获取朋友圈数据
    void newFriendCircle(NewFriendsCricleReq newFriendsCricleReq, BaseHttpHandler baseHttpHandler);

    // 获取朋友圈图片
    void getCircleImgList(GetCircleImgListReq getCircleImgListReq, BaseHttpHandler baseHttpHandler);

    // 获取敏感词
    void getSensitiveWord(SensitiveWordReq sensitiveWordReq, BaseHttpHandler baseHttpHandler);

    // 获取朋友圈详情
    void friendCircleDetail(GetCircleDetailReq getCircleDetailReq, BaseHttpHandler baseHttpHandler);

    // 获取国家墙信息
    void getCountryWallInfo(CountryWallInfoReq countryWallInfoReq, BaseHttpHandler baseHttpHandler);

    // 设置动态消息已读
    void setMessageReaded(SetMessageReadedReq setMessageReadedReq, BaseHttpHandler baseHttpHandler);

    // 设置动态消息已读
    void setMessageReadedNew(SetMessageReadedNewReq setMessageReadedNewReq, BaseHttpHandler baseHttpHandler);

    // 朋友圈点赞
    void friendsLike(LikeFriendsReq likeFriendsReq, BaseHttpHandler baseHttpHandler);

    // 删除朋友圈
    void delfriends(DelFriendsCircleReq delFriendsCircleReq, BaseHttpHandler baseHttpHandler);

    // 删除自己朋友圈评论
    void delfriendsComment(DelFriendsCommentReq delFriendsCommentReq, BaseHttpHandler baseHttpHandler);

    // 获取未读消息数量
    void getUnReadMsgCount(GetUnReadMsgCountReq getUnReadMsgCountReq, BaseHttpHandler baseHttpHandler);

    // 获取历史消息
    void getMessageHistory(MessageHistoryReq messageHistoryReq, BaseHttpHandler baseHttpHandler);

    // 删除消息
    void deleteMessage(DelMessageReq delMessageReq, BaseHttpHandler baseHttpHandler);

    // 未收到验证码
    void unReceivePhoneCode(UnReceivePhoneCodeReq unReceivePhoneCodeReq, BaseHttpHandler baseHttpHandler);

    // 检查更新
    void checkUpgrade(CheckUpgradeReq checkUpgradeReq, BaseHttpHandler baseHttpHandler);

    // 获取用户标签
    void getInterestList(InterestListReq interestListReq, BaseHttpHandler baseHttpHandler);

    // 获取用户偏好标签
    void getInterestDataList(InterestDataReq interestDataReq, BaseHttpHandler baseHttpHandler);

    // 编辑用户兴趣标签
    void editInterestRelat(InterestRelatLabelReq interestRelatLabelReq, BaseHttpHandler baseHttpHandler);

    // 更新背景
    void uploadUserBackGround(UploadUserBackGroundReq interestRelatLabelReq, BaseHttpHandler baseHttpHandler);

    //获取标签页列表
    void getTagPageList(TagPageReq tagPageReq, BaseHttpHandler baseHttpHandler);

    //获取最新添加得人或者标签
    void getRecentAddTags(GetRecentAddTagsReq  getRecentAddTagsReq, BaseHttpHandler baseHttpHandler);

    //编辑或删除分类
    void editDeleSort(EditDeleSortReq  editDeleSortReq, BaseHttpHandler baseHttpHandler);

    //搜索卖家
    void searchSeller(SearchSellerReq  searchSellerReq, BaseHttpHandler baseHttpHandler);

    //获取明星卖家列表
    void getStarSellerList(GetStarSellerReq  getStarSellerReq, BaseHttpHandler baseHttpHandler);

    //判断手机号是否注册
    void CheckPhoneIsBundle(CheckPhoneIsBundleReq  checkPhoneIsBundleReq, BaseHttpHandler baseHttpHandler);

    //检测totalfee
    void checkTotalFee(CheckTotalFeeReq  checkTotalFeeReq, BaseHttpHandler baseHttpHandler);

    //更新昵称
    void updateNickName(UpdateNickNameReq  updateNickNameReq, BaseHttpHandler baseHttpHandler);

    //更新银行名称
    void updateBankName(UpdateBankNameReq  updateBankNameReq, BaseHttpHandler baseHttpHandler);

    //创建新用户
    void createNewUser(CreateNewUserReq  createNewUserReq, BaseHttpHandler baseHttpHandler);

    //获取打卡记录
    void getSignRecord(GetSignRecordReq  getSignRecordReq, BaseHttpHandler baseHttpHandler);

    //打卡
    void signRecord(SignReq  signReq, BaseHttpHandler baseHttpHandler);

    //点击打卡记录
    void clickSignRecord(ClickSignReq  clickSignReq, BaseHttpHandler baseHttpHandler);

    //点击未打卡记录
    void clickNoSignRecord(ClickNoSignReq  clickNoSignReq, BaseHttpHandler baseHttpHandler);

    //三天没有打卡
    void thereNoSignRecord(ThereDayNoSignReq  thereDayNoSignReq, BaseHttpHandler baseHttpHandler);

    //邮费页新建物流订单
    void sendFreeMailReq(NewFreeMailReq freeMailReq, BaseHttpHandler baseHttpHandler);

    //获取自己红包得数量
    void getRedPackageCount(GetRedPageCountReq  getRedPageCountReq, BaseHttpHandler baseHttpHandler);

    //查看身份证
    void lookIdCardMessage(LookIdCardReq  lookIdCardReq, BaseHttpHandler baseHttpHandler);

    //获取推荐好友
    void getJiemiRecFriends(JiemiRecFriendsReq  jiemiRecFriendsReq, BaseHttpHandler baseHttpHandler);

    // 获取商品参与的活动
    void getActivitysOfGoodsReq(ActivitysOfGoodsReq activitysOfGoodsReq, BaseHttpHandler baseHttpHandler);

    //自己看过自己
    void selfInfoLooked(SelfInfoLookedReq  selfInfoLookedReq, BaseHttpHandler baseHttpHandler);

    //获取发布的详情信息
    void getReleaseProDetail(ReleaseProDetailReq  releaseProDetailReq, BaseHttpHandler baseHttpHandler);

    //删除活动记录
    void delActiveRecord(DeleteActiveRecordReq  deleteActiveRecordReq, BaseHttpHandler baseHttpHandler);

    //获取活动记录
    void getActiveRecordShow(ActiveRecordShowReq  activeRecordShowReq, BaseHttpHandler baseHttpHandler);

    //举报
    void report(ReportReq  reportReq, BaseHttpHandler baseHttpHandler);

    //获取QB首页
    void getQBById(GetQBByIdRequest  bannerRequest, BaseHttpHandler baseHttpHandler);

    //获取QB首页 ( 新接口）
    void getQBByIdNew(GetQBByIdNewRequest  bannerRequest, BaseHttpHandler baseHttpHandler);

    //获取求购报告
    void getSeekPurchaseReprotReq(GetSeekPurchaseReprotReq  bannerRequest, BaseHttpHandler baseHttpHandler);

    //获取求购列表
    void getProcuements(ProcurementReq  bannerRequest, BaseHttpHandler baseHttpHandler);

    //提交搜寻需求
    void getReleaseSeekingPurchasingReq(ReleaseSeekingPurchasingReq  bannerRequest, BaseHttpHandler baseHttpHandler);

    //取消求购
    void cancleSeekingPurchasingReq(CancleSeekingPurchasingReq  bannerRequest, BaseHttpHandler baseHttpHandler);

    //搜寻交易区评论列表
    void getSeekingPurchasingCommentReq(SeekPurchaseCommentReq  bannerRequest, BaseHttpHandler baseHttpHandler);

    //求购详情
    void getSeekingPurchasingDetailReq(SeekPurchaseDetailReq  bannerRequest, BaseHttpHandler baseHttpHandler);

    //搜寻交易满意
    void getSeekingIsSatisfiedReq(SeekIsSatisfiedReq  bannerRequest, BaseHttpHandler baseHttpHandler);

    //搜寻过程
    void getSeekingPurchasingProgressReq(SeekPurchaseProgressReq  bannerRequest, BaseHttpHandler baseHttpHandler);

    //搜寻交易列表
    void getSeekingPurchasingListReq(SeekPurchaseListReq  bannerRequest, BaseHttpHandler baseHttpHandler);

    //发送补充材料
    void submitSupplementReq(SupplementReq supplementReq, BaseHttpHandler baseHttpHandler);

    //邮费页得新建订单id
    void getOrderId(GetOrderIdReq getOrderIdReq, BaseHttpHandler baseHttpHandler);

    //提交订单id列表
    void sendOrderIdList(SendOrderIdListReq sendOrderIdListReq, BaseHttpHandler baseHttpHandler);

    // 获取订单红包
    void getOrderRedPage(GetOrderRedPageReq getOrderRedPageReq, BaseHttpHandler baseHttpHandler);

    //获取热搜词
    void getHotWords(HotWordsReq  hotWordsReq, BaseHttpHandler baseHttpHandler);

    //提交身份证信息
    void sendIdCardMessage(SendIdCardReq sendIdCardReq, BaseHttpHandler baseHttpHandler);

    //提交身份证信息
    void newsendIdCardMessage(NewSendIdCardReq sendIdCardReq, BaseHttpHandler baseHttpHandler);

    //修改银行卡信息
    void modifyOrAddBankCard(ModifyOrAddBankCardReq bindBnakReq, BaseHttpHandler baseHttpHandler);

    //发送满减活动
    void sendNewFullCutReq(NewFullCutReq newFullCutReq, BaseHttpHandler baseHttpHandler);

    //修改排序
    void changPSort(ChangePSortReq changePSortReq, BaseHttpHandler baseHttpHandler);

    //获取可晒单列表
    void getCanShaiDanList(GetCanShaiDanListReq  canShaiDanListReq, BaseHttpHandler baseHttpHandler);

    //新建店铺优惠券
    void getNewStoreCouponReq(NewStoreCouponReq newStoreCouponReq, BaseHttpHandler baseHttpHandler);

    //发送专属红包
    void getExclusiveCouponReq(ExclusiveCouponReq exclusiveCouponReq, BaseHttpHandler baseHttpHandler);

    //获取我的优惠券专属发送列表
    void getMySendedExclusiveCouponsReq(MySendedExclusiveCouponsReq mySendedExclusiveCouponsReq, BaseHttpHandler baseHttpHandler);

    //获取我的优惠券发送列表
    void getMySendedStoreCoupons(MySendedStoreCouponsReq mySendedStoreCouponsReq, BaseHttpHandler baseHttpHandler);

    // 获取订单可用店铺优惠券
    void getOrderStoreCouponReq(OrderStoreCouponReq OrderStoreCouponReq, BaseHttpHandler baseHttpHandler);

    // 获取首页Tab列表
    void getHomeTabList(HomeTabListReq homeTabListReq, BaseHttpHandler baseHttpHandler);

    // 获取首页Tab推荐
    void getHomeTabFeedsReq(HomeTabFeedsReq newFeedsReq, BaseHttpHandler baseHttpHandler);

}
