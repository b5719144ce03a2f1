/*
 * Holds the server base addresses and the endpoint descriptors for the app's requests. Both hosts
 * come from the system properties scar.server and scar.scan, with built-in defaults. They are read
 * once, when the interface is first initialized, so setting those properties later has no effect.
 * Each descriptor is a two-element Object array of an HttpMethod and a path, which NetParams casts
 * and turns into a full URL, and every descriptor here uses POST. Relative paths get BASE_URL in
 * front, while the money descriptors and pay_getAlipayUrl, pay_getUnionTn and pay_getWXPayId
 * already start with BASE_COMMON and are used unchanged.
 */
package com.brameria.scar.net;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 基础网址
 */
public interface NetURL {
	// 服务器地址
	public final static String HOST = System.getProperty("scar.server", "https://203.0.113.10:8080");
	/**
	 * HOST calls System.getProperty, so it is not a compile-time constant. That means SERVICE and
	 * every address derived from it are computed at class initialization instead of being inlined
	 * into callers, and they follow whatever value HOST resolved to. A trailing slash in the
	 * scar.server property is carried through, which gives a double slash before /user.
	 */
	public final static String SERVICE = HOST + "/user";
	/**
	 * NetParams puts this prefix in front of every descriptor path that does not start with
	 * BASE_COMMON. The prefix already ends in /user/app, so user_getUserLogin with path
	 * /user/getUserLogin.do resolves to HOST + /user/app/user/getUserLogin.do, and user
	 * descriptors contain /user twice. In the same way, home_getCity resolves to HOST +
	 * /user/app/home/getCity.do.
	 */
	public final static String BASE_URL = SERVICE + "/app";
	/**
	 * This second base, on the same HOST, also works as a marker: NetParams checks
	 * startsWith(BASE_COMMON) to decide whether a path is already absolute. A descriptor built
	 * with it, such as money_getBankList, resolves to HOST + /shop/app/money/getBankList.do with
	 * no BASE_URL prefix. pay_getAcpSignData and user_selectRecharges have relative paths, so they
	 * go to BASE_URL even though three other pay descriptors use this base. To move a descriptor
	 * from one base to the other, add or remove this prefix in its path.
	 */
	public final static String BASE_COMMON = HOST + "/shop/app";

	// 车辆数据服务地址
	public final static String SCAN_HOST = System.getProperty("scar.scan", "https://203.0.113.20:8080");
	//测试接口
	public final static String testUrl1 = SCAN_HOST + "/jwfrrs/AfterMarketData_YSB" +
			"?operatorCode=YOUR_OPERATOR_CODE&operatorPwd=YOUR_OPERATOR_PASSWORD&requestCode=400101";
	/**
	 * SCAN_HOST comes from its own property, so it can differ from HOST. This second test URL uses
	 * the same endpoint path as testUrl1 and url, and adds channelType and dtype=json to the
	 * query. The test URLs are complete URL strings, not {method, path} arrays, so they do not go
	 * through NetParams, whose constructors take an Object array and cast element 0 to HttpMethod.
	 */
	public final static String testUrl2 = SCAN_HOST + "/jwfrrs/AfterMarketData_YSB" +
			"?operatorCode=YOUR_OPERATOR_CODE&operatorPwd=YOUR_OPERATOR_PASSWORD&requestCode=100108&channelType=00&dtype=json";
	/**
	 * Bare scan-service endpoint, the same path as both test URLs, without the operatorCode,
	 * operatorPwd and requestCode parameters the test URLs embed. Like them, it is a plain string
	 * and is not resolved against BASE_URL or BASE_COMMON. The descriptor arrays that follow are
	 * shared static instances that NetParams only reads. Writing to one of their elements would
	 * change every later request built from that descriptor.
	 */
	public final static String url = SCAN_HOST + "/jwfrrs/AfterMarketData_YSB";

	/**
	 *
	 * 	查询广告
	 */
	public static final Object[] user_selectAdver = { HttpMethod.POST, "/user/selectAdver.do" };

	/**
	 *
	 *	获取签名数据
	 */
	public static final Object[] alipay_getSignData = { HttpMethod.POST, "/alipay/getSignData.do" };

	/**
	 * 
	 *	三个选项卡
	 */
	public static final Object[] home_selectThreeTab = { HttpMethod.POST, "/home/selectThreeTab.do" };

	/**
	 * 
	 *	获取轮播图
	 */
	public static final Object[] home_getCarouselPic = { HttpMethod.POST, "/home/getCarouselPic.do" };

	/**
	 * 
	 *	首页公共优惠券
	 */
	public static final Object[] home_selectPublicCouponHome = { HttpMethod.POST, "/home/selectPublicCouponHome.do" };

	/**
	 * 
	 *	全球搜索
	 */
	public static final Object[] home_selectGlobalSearch = { HttpMethod.POST, "/home/selectGlobalSearch.do" };

	/**
	 * 
	 *	汽车新闻
	 */
	public static final Object[]  user_selectNews = { HttpMethod.POST,"/user/selectNews.do"};
	/**
	 * 
	 *	支付
	 */
	public static final Object[] pay_getAcpSignData = { HttpMethod.POST, "/pay/getAcpSignData.do" };
	/**
	 * 
	 *	资讯评论
	 */
	public static final Object[]  user_selectNewsComment = { HttpMethod.POST,"/user/selectNewsComment.do"};

	/**
	 * 
	 *	资讯二级评论
	 */
	public static final Object[]  user_selectNewsCommentSub = { HttpMethod.POST,"/user/selectNewsCommentSub.do"};
	
	/**
	 * 
	 *	新增二级评论
	 */
	public static final Object[]  user_insertNewsCommentSub = { HttpMethod.POST,"/user/insertNewsCommentSub.do"};
	
	/**
	 *
	 *	新增资讯评论
	 */
	public static final Object[]  user_insertNewsComment = { HttpMethod.POST,"/user/insertNewsComment.do"};

	/**
	 *
	 *	首页公共优惠券详情
	 */
	public static final Object[] home_selectPublicCoupon = { HttpMethod.POST, "/home/selectPublicCoupon.do" };

	/**
	 *
	 *	优惠券车型
	 */
	public static final Object[] home_selectCouponCarType = { HttpMethod.POST, "/home/selectCouponCarType.do" };

	/**
	 *
	 *	优惠券品牌
	 */
	public static final Object[] home_selectCouponColor = { HttpMethod.POST, "/home/selectCouponColor.do" };

	/**
	 *
	 *	优惠券等级
	 */
	public static final Object[] home_selectCouponStar = { HttpMethod.POST, "/home/selectCouponStar.do" };


	/**
	 *
	 *	提交优惠券
	 */
	public static final Object[] home_insertUserOrder = { HttpMethod.POST, "/home/insertUserOrder.do" };

	/**
	 *
	 *	注册	获取验证码
	 */
	public static final Object[] user_getRegisterCode = { HttpMethod.POST, "/user/getRegisterCode.do" };

	/**
	 *
	 *	注册	更新注册
	 */
	public static final Object[] user_updateRegister = { HttpMethod.POST, "/user/updateRegister.do" };

	/**
	 *
	 *	找回密码	获取验证码
	 */
	public static final Object[] user_getPasswordCode = { HttpMethod.POST, "/user/getPasswordCode.do" };

	/**
	 *
	 *	找回密码
	 */
	public static final Object[] user_updateFindPassword = { HttpMethod.POST, "/user/updateFindPassword.do" };
	/**
	 *
	 *	登录
	 */
	public static final Object[] user_getUserLogin = { HttpMethod.POST, "/user/getUserLogin.do" };
	/**
	 *
	 *	更新车型
	 */
	public static final Object[] user_updateUserCar = { HttpMethod.POST, "/user/updateUserCar.do" };
	/**
	 *
	 *	绑定CDKey
	 */
	public static final Object[] user_insertTuserGift = { HttpMethod.POST, "/user/insertTuserGift.do" };
	/**
	 *
	 *	修改用户空状态
	 */
	public static final Object[] user_updateUserNull = { HttpMethod.POST, "/user/updateUserNull.do" };
	/**
	 *
	 *	添加用户升级
	 */
	public static final Object[] user_insertUserRights = { HttpMethod.POST, "/user/insertUserRights.do" };
	/**
	 *
	 *	添加用户升级（空）
	 */
	public static final Object[] user_insertUserRightsNull = { HttpMethod.POST, "/user/insertUserRightsNull.do" };
	/**
	 *
	 *	版本升级
	 */
	public static final Object[] user_selectVersions = { HttpMethod.POST, "/user/selectVersions.do" };
	/**
	 *
	 *	个人信息修改
	 */
	public static final Object[] user_updateUser = { HttpMethod.POST, "/user/updateUser.do" };
	/**
	 *
	 *	显示个人信息
	 */
	public static final Object[] user_selectUser = { HttpMethod.POST, "/user/selectUser.do" };
	/**
	 *
	 *	在线提问
	 */
	public static final Object[] user_InsertProblem = { HttpMethod.POST, "/user/InsertProblem.do" };
	/**
	 *
	 *	联系客服
	 */
	public static final Object[] user_selectAboutUs = { HttpMethod.POST, "/user/selectAboutUs.do" };
	/**
	 *
	 *	联系客服   随机电话
	 */
	public static final Object[] user_selectDonationPhone = { HttpMethod.POST, "/user/selectDonationPhone.do" };
	/**
	 * 
	 *	评论列表
	 */
	public static final Object[] user_selectTpcComment = { HttpMethod.POST, "/user/selectTpcComment.do" };

	/**
	 * 
	 * 	新增评论
	 */
	public static final Object[] user_insertTpcComment = { HttpMethod.POST, "/user/insertTpcComment.do" };

	/**
	 *
	 * 	订单
	 */
	public static final Object[] user_selectUserOrder = { HttpMethod.POST, "/user/selectUserOrder.do" };

	/**
	 *
	 * 	改变预估价格
	 */
	public static final Object[] user_updateUserOrderMoney = { HttpMethod.POST, "/user/updateUserOrderMoney.do" };

	/**
	 *
	 * 	订单详情
	 */
	public static final Object[] user_selectUserOrderXx = { HttpMethod.POST, "/user/selectUserOrderXx.do" };

	/**
	 *
	 * 	该车型可兑换的优惠券
	 */
	public static final Object[] user_selectUserCouponOrder = { HttpMethod.POST, "/user/selectUserCouponOrder.do" };

	/**
	 *
	 * 	CDKey
	 */
	public static final Object[] user_selectUserGift = { HttpMethod.POST, "/user/selectUserGift.do" };

	/**
	 *
	 * 	收藏列表
	 */
	public static final Object[] user_selectCollect = { HttpMethod.POST, "/user/selectCollect.do" };
	/**
	 *
	 * 	更多推荐轮播/更多收藏
	 */
	public static final Object[] user_selectTpNew = { HttpMethod.POST, "/user/selectTpNew.do" };
	/**
	 *
	 * 	更多CDKey
	 */
	public static final Object[] user_selectTuserGift = { HttpMethod.POST, "/user/selectTuserGift.do" };
	/**
	 *
	 * 	首页保险选择品牌
	 */
	public static final Object[] user_selectInsuranceone = { HttpMethod.POST, "/user/selectInsuranceone.do" };
	/**
	 *
	 * 	首页保险产品推荐
	 */
	public static final Object[] user_selectInsurancetwo = { HttpMethod.POST, "/user/selectInsurancetwo.do" };
	/**
	*
	*	公司优惠券
	*/
	public static final Object[] user_companyCoupon = { HttpMethod.POST, "/user/companyCoupon.do" };
	/**
	*
	* 	地图保险数据接口
	*/
	public static final Object[] user_mapSafeCompany= { HttpMethod.POST, "/user/mapSafeCompany.do" };

	/**
	 *
	 * 	地图保险数据接口-公司优惠券详情
	 */
	public static final Object[] user_companyCouponDetailById= { HttpMethod.POST, "/user/companyCouponDetailById.do" };

	/**
	 *
	 * 	积分兑换商品 - 用户积分
	 */
	public static final Object[] mall_selectIntegralFromUser = { HttpMethod.POST, "/mall/selectIntegralFromUser.do" };
	/**
	 *
	 *	兑换记录
	 */
	public static final Object[] mall_selectGoodsRecord = { HttpMethod.POST, "/mall/selectGoodsRecord.do" };
	/**
	 *
	 * 	 兑换
	 */
	public static final Object[] mall_insertGoodsRecord = { HttpMethod.POST, "/mall/insertGoodsRecord.do" };
	/**
	 *
	 * 	 我的积分
	 */
	public static final Object[] mall_selectIntegralById = { HttpMethod.POST, "/mall/selectIntegralById.do" };

	/**
	 * 
	 *	车辆状况检测
	 */
	public static final Object[] look_selectLook = { HttpMethod.POST, "/look/selectLook.do" };

	/**
	 * 
	 * 	车辆检测申请判断
	 */
	public static final Object[] look_selectLookApply = { HttpMethod.POST, "/look/selectLookApply.do" };

	/**
	 *
	 * 	车辆检测申请
	 */
	public static final Object[] look_insertLookApply = { HttpMethod.POST, "/look/insertLookApply.do" };

	/**
	 *
	 *	更新用户优惠券
	 */
	public static final Object[] home_getCoupon= { HttpMethod.POST, "/home/getCoupon.do" };

	/**
	 *
	 *	优惠券评论
	 */
	public static final Object[] home_selectCouponComment =  { HttpMethod.POST, "/home/selectCouponComment.do" };
	
	/**
	 * 
	 * 	更新收藏
	 */
	public static final Object[] user_insertUserCollect =  { HttpMethod.POST, "/user/insertUserCollect.do" };
	/**
	 * 
	 * 	删除收藏
	 */
	public static final Object[] user_deleteUserCollect =  { HttpMethod.POST, "/user/deleteUserCollect.do" };

	/**
	 *
	 * 	获取城市
	 */
	public static final Object[] home_getCity =  { HttpMethod.POST, "/home/getCity.do" };


	/**
	 *
	 *获得用户的车辆列表
	 */
	public static final Object[] user_selectUserCar =  { HttpMethod.POST, "/user/selectUserCar.do" };


	/**
	 *
	 *删除车辆列表
	 */
	public static final Object[] user_deleteUserCar =  { HttpMethod.POST, "/user/deleteUserCar.do" };


	/**
	 *
	 *类型车型
	 */
	public static final Object[] user_selectCarT =  { HttpMethod.POST, "/user/selectCarT.do" };

	/**
	 *
	 *车辆品牌
	 */
	public static final Object[] user_selectCartype =  { HttpMethod.POST, "/user/selectCartype.do" };

	/**
	 *
	 *车辆型号
	 */
	public static final Object[] user_selectCar =  { HttpMethod.POST, "/user/selectCar.do" };

	/**
	 *
	 *车辆年款
	 */
	public static final Object[] user_selectCartypeYear =  { HttpMethod.POST, "/user/selectCartypeYear.do" };

	/**
	 *
	 *添加用户车辆信息
	 */
	public static final Object[] user_insertUserCar =  { HttpMethod.POST, "/user/insertUserCar.do" };

	/**
	 *
	 *更改用户默认车辆信息
	 */
	public static final Object[] user_updateUserCarDefault =  { HttpMethod.POST, "/user/updateUserCarDefault.do" };
	/**
	 *
	 *	根据城市及车型获取套餐
	 */
	public static final Object[] home_selectPackageByCarInfo= { HttpMethod.POST, "/home/selectPackageByCarInfo.do" };
	/**
	 * 
	 *	评论列表
	 */
	public static final Object[]  home_selectPubComment =  { HttpMethod.POST, "/home/selectPubComment.do" };
	/**
	 * 
	 *	新增评论
	 */
	public static final Object[]  home_insertToPubComment =  { HttpMethod.POST, "/home/insertToPubComment.do" };

	/**
	 *
	 *	免费新增评论
	 */
	public static final Object[]  home_insertToPubCommentNull =  { HttpMethod.POST, "/home/insertToPubCommentNull.do" };

	/**
	 * 
	 *	加二级评价
	 */
	public static final Object[]  home_insertToPubCommentSub =  { HttpMethod.POST, "/home/insertToPubCommentSub.do" };
	
	/**
	 * 
	 *	评价加赞或减赞
	 */
	public static final Object[]  home_PraiseOrStep =  { HttpMethod.POST, "/home/PraiseOrStep.do" };
	/**
	 * 
	 *	取消赞和踩
	 */
	public static final Object[]  home_CancelPraiseOrStep =  { HttpMethod.POST, "/home/CancelPraiseOrStep.do" };
	/**
	 * 
	 *	保险公司名称
	 */
	public static final Object[]  safe_safeName =  { HttpMethod.POST, "/safe/safeName.do" };
	/**
	 * 
	 *	保险费计算
	 */
	public static final Object[]  safe_carSafeMoney =  { HttpMethod.POST, "/safe/carSafeMoney.do" };
	/**
	 * 
	 *	购买保险
	 */
	public static final Object[]  safe_buySafe =  { HttpMethod.POST, "/safe/buySafe.do" };
	/**
	 * 
	 *	保险确认
	 */
	public static final Object[]  safe_carSafeOk =  { HttpMethod.POST, "/safe/carSafeOk.do" };

	/**
	 *
	 *	车辆检测状况
	 */
	public static final Object[]  safe_carSafeCheck =  { HttpMethod.POST, "/safe/carSafeCheck.do" };


	/**
	 * 
	 *	有钱花交易密码设置
	 */
	public static final Object[]  money_getSetTradeCode =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/getSetTradeCode.do" };
	/**
	 * 
	 *	有钱花获取修改交易验证码
	 */
	public static final Object[]  money_getFindTradeCode =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/getFindTradeCode.do" };
	/**
	 * 
	 *	设置交易密码验证
	 */
	public static final Object[]  money_getSetTradeCodeValidate =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/getSetTradeCodeValidate.do" };
	/**
	 * 
	 *	“交易密码修改：找回交易密码时的身份验证
	 */
	public static final Object[]  money_getFindTradeCodeValidate =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/getFindTradeCodeValidate.do" };
	/**
	 * 
	 *	修改交易密码
	 */
	public static final Object[]  money_updateTradePassword =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/updateTradePassword.do" };
	/**
	 * 
	 *	“交易验证：查询是否设置了交易密码
	 */
	public static final Object[]  money_selectValidateTradePassword =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/selectValidateTradePassword.do" };
	/**
	 * 
	 *	获取银行卡列表
	 */
	public static final Object[]  money_getBankList =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/getBankList.do" };
	/**
	 * 
	 *	拿银行卡号取对应银行卡信息
	 */
	public static final Object[]  money_getTypeByBankCard =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/getTypeByBankCard.do" };

	/**
	 *
	 *	获取银行卡验证码
	 */
	public static final Object[]  money_getCardCode =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/getCardCode.do" };
	/**
	 * 
	 *	存银行卡信息
	 */
	public static final Object[]  money_saveCardInfo =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/saveCardInfo.do" };
	/**
	 *
	 *	提现操作
	 */
	public static final Object[]  money_updateMoneyOut =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/updateMoneyOut.do" };
	/**
	 *
	 *	提现记录
	 */
	public static final Object[]  money_getWithdrawList =  { HttpMethod.POST, NetURL.BASE_COMMON + "/money/getWithdrawList.do" };

	/**
	 * 
	 *	支付宝支付
	 */
	public static final Object[]  pay_getAlipayUrl =  { HttpMethod.POST, NetURL.BASE_COMMON + "/pay/getAlipayUrl.do" };
	/**
	 * 
	 *	银联支付签名
	 */
	public static final Object[]  pay_getUnionTn =  { HttpMethod.POST, NetURL.BASE_COMMON + "/pay/getUnionTn.do" };
	/**
	 * 
	 *	微信支付提交签名
	 */
	public static final Object[]  pay_getWXPayId =  { HttpMethod.POST, NetURL.BASE_COMMON + "/pay/getWXPayId.do" };
	/**
	 * 
	 *	充值记录
	 */
	public static final Object[]  user_selectRecharges =  { HttpMethod.POST, "/user/selectRecharges.do" };

	/**
	 *
	 *	天气
	 */
	public static final Object[]  user_selectWeather =  { HttpMethod.POST, "/user/selectWeather.do" };

	/**
	 * 
	 *	一键救援
	 */
	public static final Object[]  home_insertQuick =  { HttpMethod.POST, "/home/insertQuick.do" };


}
