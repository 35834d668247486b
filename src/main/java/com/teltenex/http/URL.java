/*
 * Collects the HTTP endpoint addresses the client sends requests to, one public static final
 * string per server action. Nearly every constant is IP followed by a path of the form
 * /controller/action.do, so the icdms.ip system property moves them together. IP is read once,
 * when the class is initialized, and each later constant is built from it in declaration order, so
 * the property must be set before the class is first used; later changes are not seen.
 * UPLOADPRICTURE and CHATFILES read icdms.upload and icdms.chatfiles instead, so UPLOADPRICTURE
 * does not follow icdms.ip even though PHOTO builds the same fileUpload.do path from IP.
 */
package com.teltenex.http;

/**访问网络整理的类**/
public class URL {

    /**公共的IP地址*/
    public static final String IP = System.getProperty("icdms.ip", "http://203.0.113.10:8080/ICanDoItMyself");

    /**验证码注册用的接口**/
    public static final String REGISTERED = IP +"/clientUserMobileController/register.do";

    /**登录*/
    public static final String LOGIN = IP + "/clientUserMobileController/login.do";

    /**修改性别**/
    public static final String SEX =  IP + "/clientUserMobileController/updateGender.do";

    /**忘记密码*/
    public static final String FORGETPASSWORD = IP + "/clientUserMobileController/resetPassword.do";
    /**提交认证**/
    public static final String SUBMIT = IP + "/clientUserMobileController/clientUserAudits.do";

    /**左边的相关咨询****/
    public static final String KNOW = IP + "/registNoticeMobileController/loadRegistNotice.do";
    /**左边个人详情***/
    public static final String MYINFO = IP + "/clientUserMobileController/loadClientUserInfo.do";
    /**查询认证情况**/
    public static final String ISAUDIT = IP + "/clientUserMobileController/loadAuditInfo.do";
    /**修改密码*/
    public static final String CHANGEPASSWORD = IP + "/clientUserMobileController/updatePassword.do";
    /**修改用户名*/
    public static final String NAME = IP + "/clientUserMobileController/updateNickname.do";
    /**修改公共头像*/
    public static final String HEAD = IP + "/clientUserMobileController/updatePortrait.do";
    /**加载评论数**/
    public static final String GETCOMMENT = IP + "/clientUserMobileController/loadCommentCount.do";
    /**卖出去，买回来*/
    public static final String ALLMEET = IP + "/orderOffLineMobileController/loadSellerOrder.do";
    /**查询支付宝*****/
    public static final String QUERY = IP + "/alipayMobileController/loadAlipayInfo.do";
    /**添加支付宝**/
    public static final String ZHIFUBAO = IP + "/alipayMobileController/saveAlipayInfo.do";
    /**修改支付宝**/
    public static final String ZFBCHANGE = IP + "/alipayMobileController/updateAlipayInfo.do";
    /**解除支付宝***/
    public static final String REMOVE = IP + "/alipayMobileController/deleteAlipayInfo.do";
    /******修改新版本 ***/
    public static final String UPDATE = IP + "/sysVersionMobileController/updateSysVersion.do";
    /**加载签到的月份记录**/
    public static final String HISTORYINFO = IP + "/userSignMobileController/loadMonth.do";
    /**签到*/
    public static final String REGISTRATION = IP + "/userSignMobileController/addUserSign.do";

    /**第三方登录**/
    public static final String THREELOGIN = IP + "/thirdPartyLandingMobileController/saveThirdPartyLanding.do";
    /**第三方登录查询**/
    public static final String THREELOGINING = IP + "/thirdPartyLandingMobileController/selectThirdParty.do";
    /**保存第三方登录信息**/
    public static final String THREEDL = IP + "/thirdPartyLandingMobileController/saveThirdParty.do";
    /**第三方登录前手机查询**/
    public static final String THREEQUERYPHONE = IP + "/thirdPartyLandingMobileController/selectPhone.do";
    /**按键值023查询字典**/
    public static final String INFO = IP + "/sysDictionaryMobileController/findDicByPkey.do?key=023";
    /**加载我关注的商品*/
    public static final String ATTENTION = IP + "/goodsCollectMobileController/getGoodsCollect.do";
    /**添加我关注的商品**/
    public static final String SAVEGOODSCOLLECT = IP + "/goodsCollectMobileController/saveGoodsCollect.do";
    /**取消我关注的商品**/
    public static final String CANCALGOODSCOLLECT = IP + "/goodsCollectMobileController/cancalGoodsCollect.do";
    /**加载轮播图**/
    public static final String LOADCAROUSELFIGUREMOBILE = IP + "/carouselfigureMobileController/loadCarouselfigureMobile.do";
    /**加载轮播信息**/
    public static final String LOADCAROUSELFIGUREMOBILECONTENT = IP + "/carouselfigureMobileController/loadCarouselfigureMobileContent.do";
    /**加载审核通过的商品**/
    public static final String GETPASSAUDITS = IP + "/goodsShowMobileController/getPassAudits.do";
    /**
     * Built like its neighbours by appending a path to IP, so its host and context follow
     * icdms.ip. Every path starts with "/", so the base must not end in a slash. If icdms.ip ends
     * in "/app/", this value contains "/app//goodsHeatMobileController", with a doubled slash.
     */
    public static final String GETGOODSHEAT = IP + "/goodsHeatMobileController/getGoodsHeat.do";
    /**关于我们*/
    public static final String ABOUTOUS = IP + "/aboutUsMobileController/loadAboutUs.do";
    /**意见反馈**/
    public static final String FEEDBACK = IP + "/clientFeedbackMobileController/saveClientFeedback.do";
    /**历史浏览信息**/
    public static final String HISTORY = IP + "/goodsSkimMobileController/getSkim.do";
    /**清空历史浏览信息**/
    public static final String HISTORYEMPTY = IP + "/goodsSkimMobileController/saveClean.do";
    /**历史浏览商品的详细***/
    public static final String GETGOODSDETAILS = IP + "/goodsInfoMobileController/getGoodsDetails.do";
    /**卖出去的商品**/
    public static final String SENDSELL = IP + "/goodsShowMobileController/getAmoy.do";
    /**分享成功商品，积分增加**/
    public static final String SHARERETURN = IP + "/goodsInfoMobileController/shareSuccess.do";
    /**上传图片*/
    public static final String UPLOADPRICTURE = System.getProperty("icdms.upload", "http://203.0.113.10:8082/ICanDoItMyself/attachmentController/fileUpload.do");
    /**聊天文件地址*/
    public static final String CHATFILES = System.getProperty("icdms.chatfiles", "http://203.0.113.10:80/example-org/example-app/chatfiles/");
    /**分享商品***/
    public static final String SHARE = IP + "/goodsInfoMobileController/shareGoods.do";
    /**通知提醒**/
    public static final String NEWS = IP + "/pushLogMobileController/loadPushLog.do";
    /**修改已读**/
    public static final String ISREAD = IP + "/pushLogMobileController/updatePushLog.do";
    /**修改推送设置***/
    public static final String PUBSH = IP + "/pushSetMobileController/updatePushSet.do";
    /**你的详细信息*/
    public static final String NEWUSERDETAILS = IP + "/clientUserMobileController/loadClientUser.do";
    /**加载支付方式*****/
    public static final String STATUS = IP + "/clientUserMobileController/loadPayStyle.do";
    /**加载分类积分*****/
    public static final String CREDITS = IP + "/integralMobileController/loadCategoryIntegral.do";
    /**收货地址***/
    public static final String DELIVERY = IP + "/userDeliveryMobileController/loadDeliveryAddress.do";
    /**添加地址***/
    public static final String NEWADRESS = IP + "/userDeliveryMobileController/saveDeliveryAddress.do";
    /**删除**/
    public static final String DELECTADRESS = IP + "/userDeliveryMobileController/deleteDeliveryAddress.do";
    /**修改**/
    public static final String CHANGEADRESS = IP + "/userDeliveryMobileController/updateDeliveryAddress.do";
    /**默认的地址*/
    public static final String LOADDEFAULTDELIVERYADDRESS = IP + "/userDeliveryMobileController/loadDefaultDeliveryAddress.do";
    /**保存通讯录好友*/
    public static final String PHONEINFO = IP + "/friendAddRessBookMobileController/saveFriendAddRessBook.do";
    /**完成退款*/
    public static final String REFUNDEND = IP + "/orderOnLineRefundMobileController/orderOnLineRefundEnd.do";
    /**同意线上退款**/
    public static final String AFFIRM = IP + "/orderOnLineRefundMobileController/permitOnLineRefund.do";
    /**确认收货**/
    public static final String AFFIRMDELIVER = IP + "/orderOnLineReceiptMobileController/saveOrder.do";
    /**添加银行卡**/
    public static final String BANK = IP + "/creditCardInfoMobileController/saveCreditCardInfo.do";
    /**查询银行卡*/
    public static final String BANKQUERY = IP + "/creditCardInfoMobileController/loadCreditCardInfo.do";
    /***银行 修改**/
    public static final String BANKCHANGE = IP + "/creditCardInfoMobileController/updateCreditCardInfo.do";
    /**银行删除**/
    public static final String REMOVEBANK = IP + "/creditCardInfoMobileController/deleteCreditCardInfo.do";
    /**我得朋友**/
    public static final String MYFRIENDPLAY = IP + "/friendAddRessBookMobileController/loadFriendList.do";
    /**待付款的线下订单***/
    public static final String WAITMONEY = IP + "/orderOffLinePaymentMobileController/loadSellerOrder.do";
    /**取消线下待付款订单***/
    public static final String DELECT = IP + "/orderOffLinePaymentMobileController/cancelOrder.do";
    /**交易成功*******/
    public static final String CONFIRM_LINE_ORDER = IP + "/orderOffLinePayeeMobileController/saveOrder.do";
    /**线下收款更新订单**/
    public static final String COLLECT = IP + "/orderOffLinePayeeMobileController/updateOrder.do";
    /**待交易的线下订单*******/
    public static final String WAITJY =IP + "/orderOffLineDealMobileController/loadSellerOrder.do";
    /*******待收款的线下订单*****/
    public static final String WAITSK = IP + "/orderOffLinePayeeMobileController/loadSellerOrder.do";
    /*****已完成的线下订单*/
    public static final String ALSOMONEY = IP + "/orderOffLineFinishMobileController/loadSellerOrder.do";
    /**线下订单详情**/
    public static final String DETAILS = IP + "/orderInfoMobileController/searchOrderOffLineInfo.do";
    /***--------------------------------------------线上的销售----------------------------------------------***/
    /**全部线上订单**/
    public static final String LINEALL = IP + "/orderOnLineMobileController/loadOrder.do";
    /******未付款线上*/
    public static final String LINEWAITMONEY = IP + "/orderOnLinePaymentMobileController/loadSellerOrder.do";
    /***未发货线上*/
    public static final String LINEWAITFH = IP + "/orderOnLineShipMobileController/loadSellerOrder.do";
    /***已发货线上*/
    public static final String LINEWAITSH = IP + "/orderOnLineReceiptMobileController/loadSellerOrder.do";
    /**待收款的线上**/
    public static final String LINEWAITMONEYS = IP + "/orderOnLinePayeeMobileController/loadSellerOrder.do";
    /**线上收款更新订单**/
    public static final String APPLYMONEY = IP + "/orderOnLinePayeeMobileController/updateOrder.do";
    /****已申请退款的线上*/
    public static final String LINEREFUND = IP + "/orderOnLineRefundMobileController/loadSellerOrder.do";
    /***已完成交易的线上*/
    public static final String LINEALSOMONEY = IP + "/orderOnLineFinishMobileController/loadSellerOrder.do";
    /***
     *     存证，全部订单
     */
    public static final String ALL_LOADBUYERORDER = IP + "/orderOffLineMobileController/loadBuyerOrder.do";
    /*****未付款的*****/
    public static final String WAITINGPAY_LOADBUYERORDER = IP + "/orderOffLinePaymentMobileController/loadBuyerOrder.do";
    /******去支付******/
    public static final String TODEAL_LOADBUYERORDER = IP + "/orderOffLineDealMobileController/loadBuyerOrder.do";
    /********退款*******/
    public static final String RETURN_LOADBUYERORDER = IP + "/orderOffLineRefundMobileController/loadBuyerOrder.do";

    /*******确认下单******************/
    public static final String CONFIRM_ONLINE_ORDER = IP + "/orderOnLinePayeeMobileController/saveOrder.do";
    /******线上支付——确认去支付*****/
    public static final String TOPAY_ONLINE_SAVEORDER = IP + "/orderOnLineShipMobileController/saveOrder.do";
    /******线上支付——去付款*****/
    public static final String ONLINE_SAVEORDER = IP + "/orderOnLinePaymentMobileController/saveOrder.do";
    /**
     * Posts to the same offline deal controller that WAITJY and TODEAL_LOADBUYERORDER read from,
     * differing only in the final action saveOrder. The offline payment controller has its own
     * saveOrder under SAVEORDER, and the online payment controller has one under ONLINE_SAVEORDER.
     * Three constants here end in saveOrder.do on three different controllers, so they are not
     * interchangeable.
     */
    public static final String TOPAY_LINE_SAVEORDER = IP + "/orderOffLineDealMobileController/saveOrder.do";
    /**商品上架**/
    public static final String SAVEUP = IP + "/goodsShowMobileController/saveUp.do";
    /***
     * 卖出的去付款
     */
    public static final String SAVEORDER = IP + "/orderOffLinePaymentMobileController/saveOrder.do";
    /***
     * 卖出的取消
     */
    public static final String CANCELORDER = IP + "/orderOffLinePaymentMobileController/cancelOrder.do";


    /**
     * The only address in the class that is neither built on IP nor read from a system property,
     * so it stays fixed whatever icdms.ip, icdms.upload or icdms.chatfiles hold. It names a page
     * rather than a .do action, on a host unrelated to the server's base.
     */
    public static final String SEE = "http://m.kuaidi100.com/index_all.html";
    /**晒物解铅*/
    public static final String SUNDETAILS = IP + "/shareInfoMobileController/loadShareDetails.do";
    /**
     * This constant, the next two and SAVETEMPTINGHEART all target one controller path and differ
     * only in the action: get, cancel, load and save. Nothing shares the controller segment, so
     * renaming that controller on the server means editing all four strings.
     */
    public static final String BACKOING = IP + "/shareInfoTemptingHeartMobileController/getTemptingHeart.do";
    /**
     * Undo counterpart of SAVETEMPTINGHEART below. Both take the same controller path and differ
     * only in the action name, cancelTemptingHeart versus saveTemptingHeart.
     */
    public static final String CANCELTEMPTINGHEART = IP + "/shareInfoTemptingHeartMobileController/cancelTemptingHeart.do";
    /**
     * Uses the load action, while BACKOING uses get on the same controller. They are two distinct
     * server paths, so one cannot stand in for the other.
     */
    public static final String SUNDETAILS_TEMPTING = IP + "/shareInfoTemptingHeartMobileController/loadTemptingHeart.do";
    /**
     * Sits on the share info controller that also serves SUNDETAILS, RELEASESUN,
     * RELEASESUNDETAILS, SUNLIST and DELECTYOURSELF. It is not on the tempting-heart or comment
     * controllers around it.
     */
    public static final String INTERACTIONSUN = IP + "/shareInfoMobileController/loadShareInteract.do";
    /**
     * This constant and SENDCOMMENT form the read and write pair for comments on a shared item,
     * both under the share info comment controller. They are separate from ADDEVALUATE and
     * ALLEVALUATE, which use the client user comment controller.
     */
    public static final String SUNDETAILS_COMMENT = IP + "/shareInfoCommentMobileController/getShareComment.do";
    /**
     * Writes through saveComment on the controller that SUNDETAILS_COMMENT reads. Like every
     * IP-based constant, it is fixed at class initialization, so its base cannot be switched while
     * the program runs.
     */
    public static final String SENDCOMMENT = IP + "/shareInfoCommentMobileController/saveComment.do";
    /**
     * The save half of the pair whose cancel half is CANCELTEMPTINGHEART. Nothing in this class
     * chooses between the two, so each is a separate string for its own action.
     */
    public static final String SAVETEMPTINGHEART = IP + "/shareInfoTemptingHeartMobileController/saveTemptingHeart.do";
    /**
     * Deletion goes through the share info controller itself, with the action
     * deleteShareInfoMobile. Loading and listing for the same records use the load-prefixed
     * actions on that controller.
     */
    public static final String DELECTYOURSELF = IP + "/shareInfoMobileController/deleteShareInfoMobile.do";

    /** 发布晒物 **/
    public static final String RELEASESUN = IP + "/shareInfoMobileController/saveShareInfo.do";
    /**查找用户晒物解铅信息*/
    public static final String RELEASESUNDETAILS = IP + "/shareInfoMobileController/loadShareByUserId.do";
    /**添加评价**/
    public static final String ADDEVALUATE = IP + "/clientUserCommentMobileController/insertClientUserComment.do";
    /*****获取论坛信息*****/
    public static final String SUNLIST = IP + "/shareInfoMobileController/loadshareList.do";
    /**获取所有的评论***/
    public static final String ALLEVALUATE = IP + "/clientUserCommentMobileController/getClientUserComment.do";
    /****删除商品***/
    public static final String DELETEGOODS = IP + "/goodsInfoMobileController/deleteGoods.do";
    /**被拒绝的商品*/
    public static final String LOADREJECTGOODS = IP + "/goodsRejectMobileController/loadRejectGoods.do";
    /**加载未审核的商品*/
    public static final String LOADUNAUDITEDGOODS = IP + "/goodsInfoMobileController/loadUnauditedGoods.do";
    /**加载系统推荐**/
    public static final String LOADSYSRECOMMEND = IP + "/goodsShowMobileController/loadSysRecommend.do";

    /**加载商品回显**/
    public static final String GETECHOGOODS = IP + "/goodsInfoMobileController/getEchoGoods.do";

    /**隐藏商品的点亮数量*/
    public static final String SAVELIGHT = IP + "/goodsHiddenMobileController/saveLight.do";

    /**筛选展示的商品**/
    public static final String FILTERGOODSSHOW = IP + "/goodsShowMobileController/filterGoodsShow.do";

    /**上传图片**/
    public static final String PHOTO = IP + "/attachmentController/fileUpload.do";
    /**出售信息的类型--线上线下**/
    public static final String RELEASESELL_TYPE = IP + "/sysDictionaryMobileController/findDicByPkey.do";
    /**点击发布按钮**/
    public static final String UPLOAD_SELL = IP + "/goodsInfoMobileController/saveGoodsInfo.do";

    /**-----------------------------------------聊天---------------------------------------------------*/
    /**加载聊天用户*/
    public static final String SUNCHAT = IP + "/clientUserMobileController/loadChatClientUser.do";
    /**加载聊天用户详情*/
    public static final String CHAT_USERINFO = IP + "/clientUserMobileController/loadChatClientUserDetails.do";
    /**上传聊天信息*/
    public static final String UPLOAD_CHAT = IP + "/chattingRecordMobileController/insertChattingRecords.do";
    /**查询用户对应的商品信息*/
    public static final String CHAT_DETALIS_LIST = IP + "/goodsShowMobileController/loadShowGoodsByUserId.do";
    /**查询用户未读的信息条数*/
    public static final String CHAT_DETAILS = IP + "/clientUserMobileController/getCommentCount.do";

    /**聊天用户列表*********/
    public static final String INFORMATION_CHATUSER = IP + "/clientUserMobileController/loadChatClientUserList.do";
    /**查询用户订单信息*********/
    public static final String CHAT_GOODS_ORDER = IP + "/orderInfoMobileController/loadChatClientUserDetails.do";

    /**
     * Shares the goods info controller with GETGOODSDETAILS, SHARE, SHARERETURN, DELETEGOODS,
     * GETECHOGOODS, UPLOAD_SELL and LOADUNAUDITEDGOODS. Only the action selectChatGoodsById sets
     * it apart.
     */
    public static final String CHAT_GOODS = IP + "/goodsInfoMobileController/selectChatGoodsById.do";

    /**
     * Holds exactly the same string as DETAILS, so both name one endpoint. They are separate
     * constants, so editing the path in one leaves the other unchanged. LINEDETAILS and
     * ONLINE_ORDER_DETALIS pair up the same way for the online order info path.
     */
    public static final String BOUGHT_MEET_SEARCHORDEROFFLINEINFO = IP + "/orderInfoMobileController/searchOrderOffLineInfo.do";
    /**线上显示***/
    public static final String BOUGHT_ONLINE_ALL = IP + "/orderOnLineMobileController/loadBuyerOrder.do";
    /**退款的线上显示***/
    public static final String BOUGHT_ONLINE_REFUND = IP + "/orderOnLineRefundMobileController/loadBuyerOrder.do";
    /**待评价的******/
    public static final String BOUGHT_ONLINE_WAITEVALUATE = IP + "/orderOnLineFinishMobileController/loadBuyerOrder.do";
    /**待收获的******/
    public static final String BOUGHT_ONLINE_WAITRECEIVING = IP + "/orderOnLineReceiptMobileController/loadBuyerOrder.do";
    /**待发货的******/
    public static final String BOUGHT_ONLINE_WAITDELIVER = IP + "/orderOnLineShipMobileController/loadBuyerOrder.do";
    /*****待付款的******/
    public static final String BOUGHT_ONLINE_WAITMONEY = IP + "/orderOnLinePaymentMobileController/loadBuyerOrder.do";
    /**存证删除**/
    public static final String DELETE_LINE_ORDER = IP + "/orderOffLineRefundMobileController/cancelOrder.do";

    /**删除线上已支付***/
    public static final String DELETE_ONLINE_ORDER_ISPAY = IP + "/orderOnLineShipMobileController/cancelOrder.do";
    /**删除线上未支付*****/
    public static final String ONLINE_DETELE = IP + "/orderOnLinePaymentMobileController/cancelOrder.do";
    /**线上删除已支付***/
    public static final String DELETE_ONLINE_ORDER = IP + "/orderOnLineShipMobileController/cancelOrder.do";

    /**
     * Holds the same string as ONLINE_DETELE, both on the online payment controller's cancelOrder.
     * DELETE_ONLINE_ORDER and DELETE_ONLINE_ORDER_ISPAY likewise share one string, on the ship
     * controller. The class thus holds two cancel targets for online orders, each under two names,
     * and a change to one name must be copied to its twin.
     */
    public static final String LINEDELECT = IP + "/orderOnLinePaymentMobileController/cancelOrder.do";
    /**退款的放回****/
    public static final String ONLINE_REFUND_RETURN = IP + "/orderOnLineRefundMobileController/returnOnLineGoods.do";
    /**商城的查询订单*****/
    public static final String LINEDETAILS = IP + "/orderInfoMobileController/searchOrderOnLineInfo.do";
    /**线上订单详情*****/
    public static final String ONLINE_ORDER_DETALIS = IP + "/orderInfoMobileController/searchOrderOnLineInfo.do";
    /****撤销线上退款*****/
    public static final String ONLINE_WITHDRAWALREFUND = IP + "/orderOnLineRefundMobileController/cancelOrderClosed.do";
}
