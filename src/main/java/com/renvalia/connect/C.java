/*
 * Builds the app's endpoint table: a few base addresses are resolved once while the class
 * initializes, and then a long run of final request addresses is built by joining one of those
 * bases with a path. The table also holds a few literal addresses, cache folder names and one
 * shared click debouncer. Callers read these statics directly and append query values or path
 * segments to them; the string fields only hold text and send nothing themselves. Static fields
 * initialize in textual order, so each base has to sit above every constant that uses it. Each
 * final address keeps whatever its base held at that moment.
 */
package com.renvalia.connect;

import com.renvalia.publics.antiShake.AntiShake;

/**
 * Every member is static, so the class is used without an instance. The JVM runs the initializers
 * below once, top to bottom, the first time a static field that is not a compile-time constant is
 * read. Reading only a literal constant such as IMAGEFOLDER does not start that run, because the
 * compiler copies such values into the reading class.
 */
public class C {
    /**
     * One debouncer is created during class initialization and shared by every caller that reads
     * C.antiShake, so any state it keeps between clicks is common to all of those callers. The
     * field is not final, so assigning a new AntiShake replaces it for every later reader, and a
     * caller that kept the old reference keeps using the old instance.
     */
    public static AntiShake antiShake=new AntiShake();//点击事件防抖处理

    /**
     * These base addresses are not final. Changing one at runtime only affects addresses that are
     * concatenated later. The final constants below have already been built from the value this
     * field held when the class loaded. The system property renvalia.server (the address of the
     * server replacement, README) gives every one but webUrl.
     */
    public static String webUrl = "https://www.carapp.example";//网页地址
    /**
     * System.getProperty is read exactly once, during class initialization, so a
     * System.setProperty call made after C has loaded leaves this field as it was. With no
     * property set, this field keeps the drive default, and tripupload and behaviorupload append
     * their paths to that value. With the property set, this field, picUrl, v4_mUrl and LOG_URL
     * all hold the same string.
     */
    public static String driveUrl = System.getProperty("renvalia.server", "https://drive.carapp.example");//驾驶行为收集
    /**
     * Of the final constants, only shopImgUrl is built from picUrl. The "/shop/" image path
     * therefore follows this base, while the API calls follow conUrl. With the defaults, those are
     * two different hosts.
     */
    public static String picUrl = System.getProperty("renvalia.server", "https://static.carapp.example");
    /**
     * Both conUrl on the next line and many later constants are built from this value. An address
     * written as v4_mUrl + path and one written as conUrl + path start from identical text. For
     * example, oil_getOilTag and getOilIntegralList both begin with the apis default when no
     * property is set.
     */
    public static String v4_mUrl = System.getProperty("renvalia.server", "https://apis.carapp.example");//v4
    /**
     * Only NATIVE_BURIEDPOINT and NATIVE_BURIEDPOINT_TIME are built from LOG_URL. Changing it
     * after the class has loaded therefore affects only addresses that code concatenates later at
     * runtime.
     */
    public static String LOG_URL = System.getProperty("renvalia.server", "https://analytics.carapp.example");//埋点
    /**
     * Copies the String reference that v4_mUrl holds at this point, so assigning a new value to
     * v4_mUrl later does not change conUrl. This line must stay below v4_mUrl. If it were moved
     * above, conUrl would still be null here, and every address below would begin with the text
     * "null".
     */
    public static String conUrl = v4_mUrl;//接口地址
    public static final String UrlSDFolderName = conUrl + "/user/app/version?";//检测更新
    /**
     * There is no trailing "?" here. A caller that appends "key=value" directly would merge it
     * into the path, as in ".../user/registerkey=value", so any query needs its own "?" in front.
     */
    public static final String user_register_new = conUrl + "/user/register";//注册
    public static final String user_login_new = conUrl + "/user/login?";//登录
    public static final String user_editpwd = conUrl + "/user/resetpwd?";//找回密码
    public static final String VerifCodeLogin = conUrl + "/user/verifyPwdLogin?";//验证码登录
    public static final String user_editinfo = conUrl + "/user/info?";//个人信息
    public static final String edituserphone = conUrl + "/user/mobile?";//更换手机号
    public static final String vehiclebaseinfobind = conUrl + "/veh/vehiclebaseinfobind?";//新增车辆
    public static final String getChannelMemberInfo = conUrl + "/user/getChannelMemberInfo?";//是否是合伙人
    public static final String oilcardbind = conUrl + "/user/refuelCards/bind?";//账号绑定
    public static final String vehicleAndVioInfo = conUrl + "/veh/vio/veh_vio?";//获取车辆违章违规等
    public static final String uploadAvatar = conUrl + "/user/avatarNew?";//上传头像
    public static final String uploadVehLicense = conUrl + "/v4/shop/common/uploadVehLicense?";//上传行驶证
    public static final String randomcode = conUrl + "/user/sendSmsV2?";//发送验证码
    public static final String drivertreasureinfo = conUrl + "/veh/drivertreasureinfo?";// 助销滚动BANNER条
    public static final String automaticpay_address = conUrl + "/user/terminal/termLoction?";// 帮我安装 获取地址
    public static final String getBrandData = conUrl + "/veh/brand?";//品牌车系数据
    public static final String getCarbrandTypeData = conUrl + "/veh/getVehTypeNew?";//获取车辆的详细型号
    public static final String getWxPrepayIdV4 = conUrl + "/v4/payment/wechat/prepayid?";//获取微信支付的预支付id
    public static final String addressPageList = conUrl + "/v4/shop/address/list";//获取列表 地址管理
    public static final String deleteAddress = conUrl + "/v4/shop/address/remove";//删除地址
    public static final String addOrUpdateAddres = conUrl + "/v4/shop/address/addOrEdit?";//新加 或编辑  地址
    public static final String unBind = conUrl + "/user/refuelCards/unbind?";//解绑油卡
    public static final String userbaseinfo = conUrl + "/user/";//获取用户信息
    public static final String vehFileInfo = conUrl + "/veh/vehfile/vehFileInfo?";//多辆车档案
    public static final String setDefault_car = conUrl + "/veh/setDefaultBindVeh?";//首页管家点击切换车辆
    public static final String oilInfos = conUrl + "/veh/getMonthUseOilInfo?";//查询本月加油事项
    public static final String someDicInfo = conUrl + "/veh/vehfile/someDicInfo?";//汽车保险类型 下拉选择
    public static final String addVehInsureInfo = conUrl + "/veh/vehfile/addVehInsureInfo?";//增加保险记录、
    public static final String updateorinsert_switch = conUrl + "/user/push/switch";//更新开关
    /**
     * This is the same path as updateorinsert_switch plus a trailing "/". That slash lets a caller
     * append a path segment to read the switch state, while the address above is used as it
     * stands.
     */
    public static final String switchinfo = conUrl + "/user/push/switch/";//开关信息
    public static final String writeVehInfo = conUrl + "/veh/vehfile/writeVehInfo?";//完善车辆信息 新接口
    public static final String getHisVehDriVio = conUrl + "/veh/payment/getHisVehDriVio?";//罚款详情列表
    public static final String baoyangRecord = conUrl + "/veh/vehfile/upkeepRecord?";//查询该车牌号 所有保养记录
    // 车辆档案(carFile)：驾驶证、违章缴费、保养门店与评价
    public static final String drivebaseinfobind = conUrl + "/veh/drivebaseinfobind?";//绑定驾驶证(DriverDb)
    public static final String updateDriveInfoBind = conUrl + "/veh/updateDriveInfoBind?";//修改驾驶证(DriverDb)
    public static final String driverInfoandvioInfo = conUrl + "/veh/vio/dri_vio?";//驾驶证违章(DriverDb)
    public static final String draListSel = conUrl + "/veh/drivebaseinfo?";//驾驶证记录(DriverDb)
    public static final String driverPayment = conUrl + "/veh/payment/driverPayment?";//驾驶证违章缴费下单(DriverDb)
    public static final String vehiclePayment = conUrl + "/veh/payment/vehiclePayment?";//车辆违章缴费下单(CarDb)
    public static final String getVioOrderInfo = conUrl + "/veh/payment/vioOrderInfo?";//违章缴费订单详情(CarDb)
    public static final String vioSearchOrders = conUrl + "/veh/payment/searchOrders?";//违章查询记录(CarDb)
    public static final String unbindVehicle = conUrl + "/veh/vehicleunbind?";//解绑车辆(CarDb)
    public static final String updateVehPayment = conUrl + "/veh/payment/updateVehPayment?";//违章缴费订单生成与支付(VioOrderDb)
    public static final String vioPayCheck = conUrl + "/veh/payment/vioPayCheck?";//违章缴费订单支付状态(VioOrderDb)
    public static final String carVioOrderSum = conUrl + "/veh/payment/carVioOrder?";//车辆违章代缴下单(CarViolationPayActivity)
    public static final String driversVioOrderSum = conUrl + "/veh/payment/driverVioOrder?";//驾驶证违章代缴下单(CarViolationPayActivity)
    /**
     * Neither this address nor violationTipsInfo ends in "?". A query appended to either one
     * therefore has to bring its own "?".
     */
    public static final String getViolationData = conUrl + "/veh/vio/getViolationData";//违章代办车辆与违章(CarViolationAgencyActivity)
    public static final String violationTipsInfo = conUrl + "/veh/vio/violationTipsInfo";//违章代办提示(CarViolationAgencyActivity)
    public static final String MyCoupom = conUrl + "/v4/discount/getMyCoupon?";//可用福利券(CarViolationToPayActivity)
    public static final String getPkgGoodDetailById = conUrl + "/v4/pkg/getPkgGoodDetailById?";//保养套餐详情(BaoyangTaoCanInfoActivity)
    public static final String getStoreEvaluate = conUrl + "/v4/store/getStoreEvaluate?";//门店评价(BaoyangPingjiaList)
    public static final String getAllStore = conUrl + "/v4/pkg/getAllStore?";//套餐可用门店(BaoyangSelStoreActivity)
    public static final String shopImgUrl = picUrl + "/shop/";//商品图片(BaoyangTaoCanListActivity)
    public static final String VioPayRule = webUrl + "/webApp/staticHtml/vioPayRule";//违章缴费指南(CarViolationHomeActivity)
    public static final String vipHome = webUrl + "/webApp/vip/home";//会员首页
    public static final String vipytvip = webUrl + "/webApp/vip/upgrade";//会员升级
    public static final String addPkgOrder = conUrl + "/v4/placeOrder/consumeOrder?";
    public static final String consumeOrderVip = conUrl + "/v4/placeOrder/consumeOrderVip?";//非商城类 下单接口
    public static final String addBaoyangRecord = conUrl + "/veh/vehfile/addUpkeepInfo";//提交保养记录
    public static final String MyMessage = conUrl + "/user/push/msg?";//我的消息
    public static final String bindpushflag = conUrl + "/user/push/bind";//推送账号绑定(MyPushMessageReceiver)
    public static final String readstatus = conUrl + "/user/push/readstatus";//推送消息已读(MyPushMessageReceiver)
    public static final String otherbind = conUrl + "/user/wechat/bind?";//账号多绑定
    public static final String getDriverFiles = conUrl + "/driver/yt/drive/files/profile?";//获取驾驶档案
    public static final String getDriverBasic = conUrl + "/driver/yt/drive/files/basic/";//获取驾驶档案基本信息
    public static final String updateDriverFiles = conUrl + "/driver/yt/drive/files/update/new?";// 修改档案
    public static final String getRankDistance = conUrl + "/driver/yt/drive/files/rank/distance?";//获取里程排名
    public static final String getRankdayDistanceNew = conUrl + "/driver/yt/drive/files/rank/daily-distance-new?";//获取日排名
    public static final String getRankallDays = conUrl + "/driver/yt/drive/files/rank/exp?";//获取头像昵称
    public static final String getQuanyi = conUrl + "/driver/yt/drive/files/rights?";//等级权益(LevelRuleActivity)
    public static final String getRoles = conUrl + "/driver/yt/drive/files/roles?";//等级规则(LevelRuleActivity)
    public static final String gettripAll = conUrl + "/driver/yt/drive/trip/all?";//查询全部历史记录
    public static final String getDriveData = conUrl + "/driver/yt/drive/files/overview?";//查询首页驾驶行为今日，本周，本月数据
    public static final String tripDelete = conUrl + "/driver/yt/drive/trip/delete?";//单行程删除
    /**
     * C.driveUrl names the same field as driveUrl. These two uploads go to the drive base, which
     * is a separate host from the API base when no property is set.
     */
    public static final String tripupload = C.driveUrl + "/driver/yt/drive/trip/coordinates/upload?";//保存坐标
    public static final String behaviorupload = C.driveUrl + "/driver/yt/drive/trip/behavior/upload?";//保存安全联驾管家切换后台保存数据
    /**
     * This address is built on conUrl, not driveUrl. With the defaults, coordinate and behaviour
     * uploads go to the drive host while the trip update goes to the apis host. When the system
     * property is set, all three reach the same host.
     */
    public static final String tripuploadData = conUrl + "/driver/yt/drive/trip/update?";//保存行驶轨迹数据
    public static final String getPickReward = conUrl + "/driver/yt/drive/reward/get?";//领取奖杯
    public static final String tripDetail = conUrl + "/driver/yt/drive/trip/detail?";//行程轨迹
    //驾驶行为奖励兑换
    public static final String getReward = conUrl + "/driver/yt/drive/own/prizes?";
    public static final String getRewardrRecord = conUrl + "/driver/yt/drive/award/record?";
    public static final String getRewardrExchange = conUrl + "/driver/yt/drive/prize/exchange?";
    public static final String drawReward = conUrl + "/driver/yt/drive/draw?";
    public static final String weraherPic = conUrl + "/driver/yt/drive//home/pic";
    //安全联驾
    public static final String socialPublishTuwen = conUrl + "/driver/yt/social/topic/message/createNew";
    /**
     * The social topic addresses ending in "/" take path segments rather than query parameters.
     * The caller joins its values with "/" in the order the server expects, as the neighbouring
     * comments show for the comment, praise and report calls.
     */
    public static final String socialList = conUrl + "/driver/yt/social/topic/list/";
    public static final String socialdetail = conUrl + "/driver/yt/social/topic/detailNew/";
    public static final String socialpraised = conUrl + "/driver/yt/social/praised/topic/";
    public static final String socialmapAll = conUrl + "/driver/yt/social/topic/map/aggNew/";
    public static final String socialmapList = conUrl + "/driver/yt/social/topic/map/init/list/";
    public static final String socialmapInitList = conUrl + "/driver/yt/social/topic/map/init/listNew";
    public static final String socialCheck = conUrl + "/driver/yt/social/topic/check/";
    public static final String socialcommentList = conUrl + "/driver/yt/social/comment/list/";//路况留言列表 (id/cardid/page)
    public static final String socialcomment = conUrl + "/driver/yt/social/comment/create";//路况留言及回复(SocialCommentActivity)
    public static final String socialpraisedcomment = conUrl + "/driver/yt/social/praised/comment/";//留言点赞 (topicId/commentId/cardid)
    public static final String socialreport = conUrl + "/driver/yt/social/report/topic/";//举报路况 (id/cardid)
    public static final String socialreportComment = conUrl + "/driver/yt/social/report/comment/";//举报留言 (topicId/commentId/cardid)
    public static final String sociaExpireDetail = conUrl + "/driver/yt/social/topic/mine/detail/";//我的过期/未通过路况详情 (id/cardid)
    public static final String sociaExpireDelete = conUrl + "/driver/yt/social/topic/mine/delete/";//删除我的路况 (cardid/id)
    public static final String socialActive = conUrl + "/driver/yt/social/topic/mine/active/";//我的有效发布 (cardid/page)
    public static final String socialunActive = conUrl + "/driver/yt/social/topic/mine/unactive/";//我的无效发布 (cardid/page)
    public static final String socialPublishVoice = conUrl + "/driver/yt/social/topic/voice/create";//发布语音
    /**
     * This address has no trailing "?" or "/", so it is used as it stands, or with its own query
     * added. Appending bare "key=value" text would change the path instead.
     */
    public static final String socialCycleCreate = conUrl + "/v4/socialCycle/create";//发布主题动态(ThemePublishActivity)
    public static final String fabuGuize = webUrl + "/webApp/staticHtml/publishRules";//发布规则
    /**
     * The host path the insurance logos of IllegalAndRoad.InsuranceReportActivity hang under, so
     * conUrlS + "/im" + path is the same address as near.ui's conUrl + "/app/im" + path.
     */
    public static final String conUrlS = conUrl + "/app";
    public static final String ExploreHomeAdvert = conUrl + "/v4/adpic/advertNew?";//广告位 adspace=&areaCode=
    public static final String consumRecordList = conUrl + "/v4/myData/getConsumeRecordList?";//消费记录 memberId=&serchTime=yyyy-MM
    public static final String getShopAddressData = conUrl + "/v4/shop/store/storeAddress?";//商家位置 lat=&lng=&page=&sortStr=&area=&keyWord=
    // 商城(shop)：购物车、收藏、订单、物流、评价、福利专区、消费统计
    public static final String getShopCarDataOfShop = conUrl + "/v4/shop/cart/list?";//购物车(ShopCarActivity) gcName=
    public static final String editShopCarDataOfShop = conUrl + "/v4/shop/cart/edit";//修改/删除购物车商品(ShopCarGoodsInfo)
    public static final String getBackOilRule = conUrl + "/v4/shop/backOil/rule";//消费返油规则(ShopCarActivity) ?money=
    public static final String getConsumeBackOilByDate = conUrl + "/v4/shop/backOil/consume?";//按月消费与返油(ShoppingPayRecord)
    public static final String getFavoritesDataOfShop = conUrl + "/v4/shop/favorites/list?";//收藏的商品(ShopStoreList)
    public static final String favoritesDelete = conUrl + "/v4/shop/favorites/delete";//取消收藏(ShopStoreList)
    public static final String goodsInfoWeb = webUrl + "/webApp/goods/detail?";//商品详情页(WelfareZoneActivity)
    public static final String welfareAreaHome = conUrl + "/v4/shop/welfare/home?";//福利专区(WelfareZoneActivity)
    public static final String getShopPingjiaData = conUrl + "/v4/shop/evaluate/list?";//商品与门店评价(ShopPingjiaList)
    public static final String addGoodsEvaluate = conUrl + "/v4/shop/evaluate/addGoods";//评价商品(ShopPingJiaActivity)
    public static final String addJishiEvaluate = conUrl + "/v4/shop/evaluate/addTechnician";//评价技师(ShopPingJiaActivity)
    public static final String postShopOrderData = conUrl + "/v4/shop/order/create";//购物车下单(OrderVipAffirmActivity)
    public static final String genprepaysn = conUrl + "/v4/shop/pay/wxPrepay";//微信预支付单(PaySelectVipActivity)
    public static final String postUpdOrderData = conUrl + "/v4/shop/order/update";//订单取消/收货/删除(MineOrderAdapter)
    public static final String updatePkgOrder = conUrl + "/v4/pkg/order/update";//保养套餐订单取消/退款(MineOrderAdapter)
    public static final String getAllGoodsByGoodsId = conUrl + "/v4/shop/goods/recommend?";//支付成功页推荐商品(PaySuccess2Activity)
    /**
     * A query is already present, so any further parameters must start with "&". For example,
     * appending "&memberId=7" gives ".../v4/shop/order/list?source=app&memberId=7".
     */
    public static final String getOrderData_new = conUrl + "/v4/shop/order/list?source=app";//我的订单(MineOrderActivity) &memberId=
    public static final String verifOrderInfo = conUrl + "/v4/shop/order/verifInfo?";//核销订单详情(MemberOrderInfoActivity)
    public static final String goodsInfo = conUrl + "/v4/shop/order/goodsInfo?";//商品订单详情(GoodsOrderInfoActivity)
    public static final String businessInfo = conUrl + "/v4/shop/order/businessInfo?";//业务订单详情(BusinessOrderDetailsActivity)
    public static final String getWuLiuInfo = conUrl + "/v4/shop/logistics/info?";//物流信息(LookLogisticsActivity)
    public static final String highViolations = conUrl + "/veh/vio/queryVioInMap?";//附近违章高发地

    /**
     * This is identical text to UrlSDFolderName, since both are conUrl + "/user/app/version?". The
     * two fields are separate Strings, so they have to be changed together to stay in step.
     */
    public static final String getVersion = conUrl + "/user/app/version?";//检测更新
    public static final String picinfoNew = conUrl + "/v4/adpic/picinfoNew?";//发现版块广告位
    public static final String getActivityAdvertise = conUrl + "/v4/activity/position/blockNew?";
    public static final String getSpecialCarClass = conUrl + "/v4/goodsManage/getSpecialCarClass?";
    public static final String getTravelDetail = webUrl + "/webApp/travelIndex/travelDetail?";//旅游产品详情
    public static final String ShopList = conUrl + "/v4/shop/store/getAllStore?";
    public static final String getHomeStoreList = conUrl + "/v4/search/strict/store?";//首页商家列表
    public static final String getTourismGoodsList = conUrl + "/v4/goodsManage/getTourismGoodsList?";//首页旅游商品列表
    public static final String shangJiaInfo = webUrl + "/webApp/nearby/storeDetail?";//附近商家详情
    public static final String getCoupon = conUrl + "/v4/discount/getMyDiscountTickets?";//领取优惠券
    public static final String getMyDiscount = conUrl + "/v4/discount/getMyDiscount?";//我的优惠券
    public static final String getMyDiscountById = conUrl + "/v4/discount/getMyDiscountById?";//我的优惠券详情
    public static final String findGoodsPromotion = conUrl + "/v4/promotion/findGoodsPromotion/";//商品详情页面下单
    //油卡
    public static final String getAllOilCardInfo = conUrl + "/user/refuelCards/?";// 获取我有的油卡
    public static final String detailAndConsumeinfo = conUrl + "/user/refuelCards/detailAndConsumeinfo/?";// 获取油卡详情及消费记录
    public static final String getTodayOilPrice = conUrl + "/user/refuelCards/oilPrice?";// 获取今日油价
    public static final String getOilCardRechangeOrder = conUrl + "/v4/placeOrder/sinopecRechargerOrder";//充值油卡
    public static final String getOilBagInOutRecord = conUrl + "/v4/oilbag/findOilRecord/";//油包的入账记录
    public static final String toOutComeMoney = conUrl + "/v4/oilbag/rollOut/";//目前入账的油各转出
    public static final String getBackOilData = conUrl + "/user/refuelCards/consumeinfo?";//获取本月回油数据
    /**
     * The address ends in "/", so the order identifier is appended as a path segment, not as a
     * query value.
     */
    public static final String cancleOrder = conUrl + "/v4/myOrders/cancelOrder/";//取消订单
    // 加油卡(oilcard)：绑卡、充值、办卡订单、返利与加油网点
    public static final String bindSinopecCard = conUrl + "/user/refuelCards/bindSinopecCard";//中石化绑卡(OilcardDb)
    public static final String selOilListData = conUrl + "/user/refuelCards/list?";//我的油卡列表(OilcardDb, MyOilCardListActivity)
    public static final String oilInfo = conUrl + "/user/refuelCards/provinceOilPrice?";//本省油价(OilCardAddMoney)
    public static final String getOilIntegralList = conUrl + "/v4/sinopecCard/integralList?";//积分充值套餐(OilCardAddMoney)
    public static final String sinopecRecharge = conUrl + "/v4/sinopecCard/recharge";//中石化充值下单(OilcardDb)
    public static final String updateSinopecRecharge = conUrl + "/v4/sinopecCard/updateRecharge";//充值订单支付状态、取消(OilcardDb)
    public static final String getMyRechargeRecord = conUrl + "/v4/sinopecCard/rechargeRecord?";//充值记录(OilcardDb)
    public static final String submitTransactInfo = conUrl + "/v4/sinopecCard/transact";//预约办卡下单(AppointmentCardActivity)
    public static final String updateTransactOrder = conUrl + "/v4/sinopecCard/updateTransact";//办卡订单支付状态(OilcardDb)
    public static final String getOilTransactOrder = conUrl + "/v4/sinopecCard/transactOrders?";//办卡订单(OilCardBanLiHome, MyOilCardListActivity)
    public static final String sinopecBenefitstatuslist = conUrl + "/user/refuelCards/benefitStatusList";//回馈余额(OilcardDb)
    public static final String sinopecRetoilMoneyList = conUrl + "/user/refuelCards/retOilMoneyList";//返油金额(OilcardDb)
    public static final String oilcardIntegral = conUrl + "/user/refuelCards/integral?";//油卡积分(OilcardDb)
    public static final String rebateInfo = conUrl + "/user/refuelCards/rebateInfo?";//加油返利(OilcardDb)
    public static final String oilcardPayInfo = conUrl + "/user/refuelCards/payInfo?";//加油消费(OilcardDb)
    public static final String consumerRebates = conUrl + "/user/refuelCards/consumerRebates?";//消费返油(OilcardDb)
    public static final String oilcard_address = conUrl + "/user/refuelCards/sites?";//加油网点(OilcardDb)
    public static final String regionList = conUrl + "/v4/shop/address/region?";//省市区(CitySelect1Activity)


    public static final String helpCenter = webUrl + "/webApp/helpCenter?";//帮助中心
    public static final String upLoadImg = conUrl + "/v4/shop/file/upload";//上传图片
    public static final String getPingJiaList = conUrl + "/v4/shop/evaluate/evaGoodsInfo/";//获取评价记录
    public static final String postPingJia = conUrl + "/v4/shop/evaluate/goodsOrStore/";//提交评价

    //热门 网页
    public static final String onLineBanka = webUrl + "/webApp/oil-card/intro/?";//用户申请一次性油卡页面
    public static final String saveMoney = webUrl + "/webApp/oil-card/saveMoney";//省钱计划


    public static final String authBook = webUrl + "/webApp/authBook";
    public static final String hehuoren = webUrl + "/webApp/partner/partnerIndex?";
    public static final String carInsuranceIndrouce = webUrl + "/webApp/insurance/index?";//车险网页
    /**
     * This address holds the same text as carInsuranceIndrouce. Any distinction between the two
     * pages has to come from parameters the caller appends after the "?".
     */
    public static final String BEIJING_CARINSURANCE = webUrl + "/webApp/insurance/index?";//北京车险网页
    public static final String insuranceBaiKe = webUrl + "/webApp/autoInsurance/encyclopedia?";
    public static final String orderPayWeb = webUrl + "/webApp/payment";
    public static final String serverAgree = webUrl + "/webApp/staticHtml/userServicesAgreement?";//点击注册页面 的服务协议
    //优惠组合参数
    public static final String getCoupomVerifNum = conUrl + "/user/personStat?";//优惠卷数量

    public static final String getuiBind = conUrl + "/v4/gtPush/pushClientBind/";//个推
    public static final String getuiUnBind = conUrl + "/v4/gtPush/pushClientUnBind/";//个推解绑
    /**
     * This is the same address as getWxPrepayIdV4. Both are conUrl +
     * "/v4/payment/wechat/prepayid?", held in two separate fields.
     */
    public static final String WeiXinPay = conUrl + "/v4/payment/wechat/prepayid?";//微信支付获取签名
    public static final String upPay = conUrl + "/v4/payment/union/consume?";//银联支付
    public static final String jinHangPay = conUrl + "/v4/payment/ccb/pay_confirm?";//建行支付
    public static final String guZhangDeng = webUrl + "/webApp/staticHtml/faultLightRedList?";//故障灯
    public static final String shiguzeren = webUrl + "/webApp/staticHtml/accidentHandlingList?";//事故责任

    //VIP
    public static final String activateCard = conUrl + "/v4/vipGenerate/doActivate?";//激活
    /**
     * Like getHomeIconList and the other "/"-ending v4 paths, this one expects the caller to
     * append a path segment.
     */
    public static final String mineTaoCan = conUrl + "/v4/myData/getMyVipCardList/";//我的卡包
    public static final String consumRecord = conUrl + "/v4/myData/getConsumeLogList?";//卡包的消费记录
    public static final String childTanCanInfo = webUrl + "/webApp/vip/vipPackageItemDetail?";//获取子套餐详情
    public static final String buyVip = webUrl + "/webApp/staticHtml/ytvip?";//购买VIP
    public static final String buyBjVip = webUrl + "/webApp/Business/bjyoutuvip?";//购买VIP
    public static final String myIntegral = webUrl + "/webApp/myIntegral?";//乐享u币
    public static final String vipBag = webUrl + "/webApp/Business/vipBag?";//VIP用户 购买权益
    public static final String getViolationList = conUrl + "/veh/vehfile/getViolationList/";//车辆违章列表
    public static final String getHomeIconList = conUrl + "/v4/homeSet/getHomeIconList/";//主页icon列表

    //皮肤
    public static final String getMainSkin = conUrl + "/v4/shop/common/getMainSkin?";
    public static final String getVipIdentity = conUrl + "/v4/vipGenerate/identity/new/";//vip金卡会员
    public static final String getTaocanItemTypeList = conUrl + "/v4/myData/getVipItemTypeList/";//获取父类子类 套餐
    public static final String getTaoCanNextList = conUrl + "/v4/myData/getVipItemListNew/";//获取套餐子列表

    //超级会员卡
    public static final String buyAnnualCard = webUrl + "/webApp/staticHtml/youtoSVIP";

    //消息互动
    public static final String followLists = conUrl + "/v4/note/follow/list";//消息终端关注列表
    public static final String followOrCancel = conUrl + "/v4/socialCycle/attentionPersion";//消息关注取消关注接口
    public static final String updateReaded = conUrl + "/v4/note/update/readNew";//更新私信已读标识
    public static final String chatRecords = conUrl + "/v4/note/chat/record";//查询聊天历史记录
    public static final String msgLists = conUrl + "/v4/note/msg/list";//当前会话列表
    public static final String h5PersonalHomePage = webUrl + "/webApp/circles/homeNew/";//H5个人主页
    public static final String msgListDelete = conUrl + "/v4/note/msg/delete";//删除当前会话
    public static final String commentUnread = conUrl + "/v4/note/comment/unRead/listNew";//未读评论列表
    public static final String zanUnread = conUrl + "/v4/note/praised/unRead/listNew";//未读点赞列表

    //驾选圈
    public static final String socialCycle = conUrl + "/v4/socialCycle/message?";//社交圈动态列表
    public static final String nearbyTopic = conUrl + "/v4/socialCycle/nearbyTopic?";//社交圈-主题事件 列表
    public static final String nearbyMap = conUrl + "/v4/socialCycle/nearbyMap?";//附近各个距离主题列表
    public static final String topicCardDetail = conUrl + "/v4/socialCycle/topicCardDetail?";//社交圈详情
    public static final String themeSetPraised = conUrl + "/v4/socialCycle/setPraised?";//点赞
    public static final String trafficDetail = webUrl + "/webApp/landing/trafficDetail/";//旅游专列详情
    public static final String topicDetail = webUrl + "/webApp/circles/topicDetailNew/";//主题事件详情
    public static final String themeList = conUrl + "/v4/socialCycle/topic?";//事件主题接口
    public static final String nearbyTopicCard = conUrl + "/v4/socialCycle/nearbyTopicCard?";//获取附近推荐的动态
    public static final String partInTopic = conUrl + "/v4/socialCycle/partInTopic?";//主题下的参与动态
    public static final String personalSign = conUrl + "/user/setSignature";//修改个性签名
    public static final String driveAward = conUrl + "/driver/yt/drive/home/up/award?";//首页进入驾界鱼塘
    public static final String homeTs = conUrl + "/v4/note/topic/home/ts";//静默用户拉取topic信息

    public static final String addLocation = conUrl + "/v4/memberLocation/addLocation?";//获取脚印
    public static final String steward_vehInfo = conUrl + "/veh/vehfile/vehInfo";//管家首页上车辆相关信息
    public static final String getMemberMainMessage = conUrl + "/v4/managerFlag/getMemberMainMessage?";//管家用户左上角标签
    public static final String steward_index_share = webUrl + "/webApp/staticHtml/majordomoShare?";
    /**
     * The address already ends in "memberId=", so the caller appends only the bare value.
     * Appending "42" gives ".../v4/StewadMember/recommendAgentGoods?memberId=42". Any further
     * parameters need a leading "&".
     */
    public static final String steward_index_fuli = conUrl + "/v4/StewadMember/recommendAgentGoods?memberId=";//常规保养下的商品
    public static final String get_theSteward_info = conUrl + "/user/manager/im/info";//用户绑定管家
    public static final String get_steward_talks = conUrl + "/v4/StewadMember/managerTreasureinfoList";//管家说话题列表
    public static final String zan_steward = conUrl + "/v4/steward/praised";//管家话题点赞
    public static final String get_steward_columns = conUrl + "/v4/steward/stewardColumn";//管家专栏
    /**
     * The type=999 value is fixed inside the address itself. Any extra parameter the caller adds
     * has to start with "&".
     */
    public static final String normal_problems = conUrl + "/v4/treasureNew/drivertreasureinfo?type=999";//常见问题
    public static final String talk_detail = webUrl + "/webApp/houseKeeper/detail/";//话题详情
    public static final String consume_detail = webUrl + "/webApp/houseKeeper/article/";//话题详情
    /**
     * This address and guessyouask_detail both end in "type=", so the caller appends the type
     * value directly, and they differ only in the "helps" and "help" path.
     */
    public static final String guessyouask_tab_url = webUrl + "/webApp/helpCenter/helps?type=";
    public static final String guessyouask_detail = webUrl + "/webApp/helpCenter/help?type=";
    /**
     * The address ends in "id=", so the caller appends the id value itself. Concatenation does no
     * URL encoding, so any encoding of the appended value is the caller's job.
     */
    public static final String steward_index_detail = conUrl + "/v4/StewadMember/mamgerDetail?id=";//管家详情
    public static final String acceptManager = conUrl + "/v4/StewadMember/acceptManager?";
    //驾圈
    public static final String messageNew = conUrl + "/v4/socialCycle/messageNew?";//动态列表
    public static final String getSocialHotList = conUrl + "/v4/socialCycle/getSocialHotList?";//搜索推荐的雷达
    public static final String getSocialHotListDown = conUrl + "/v4/socialCycle/getSocialHotListDown?";//下拉输入的雷达
    public static final String nearbyFriends = conUrl + "/v4/activity/position/nearbyFriends?";//同圈好友
    public static final String weatherNew = conUrl + "/user/life/weatherNew?";//获取天气信息
    public static final String getTalentSocialList = conUrl + "/v4/socialCycle/getTalentSocialList?";//圈子档案作者动态
    public static final String TalentColumn = conUrl + "/v4/talent/TalentColumn?";//罗盘标签栏
    public static final String cityImage = conUrl + "/v4/shop/common/cityImage?";//城市背景替换
    /**
     * The address ends in "tagId=", so the tag value is appended directly. Further parameters must
     * begin with "&".
     */
    public static final String TalentTagType = conUrl + "/v4/talent/TalentTagType?tagId=";//罗盘标签动态
    public static final String TalentColumnAll = conUrl + "/v4/talent/TalentColumnAll?";//罗盘标签栏-根据字母筛选
    public static final String treasurIsView = conUrl + "/v4/talent/treasurIsView?";//浏览次数接口
    public static final String aroundUser = conUrl + "/v4/memberLocation/aroundUser?";//附近的人
    public static final String allTalent = conUrl + "/v4/talent/allTalent?";//所有的达人
    public static final String personalHomepageNew = conUrl + "/v4/socialCycle/personalHomepageNew?";//用户主页
    public static final String advertising = conUrl + "/v4/socialCycle/advertising?";//广告位
    public static final String getTopicNew = conUrl + "/v4/socialCycle/topicNew";//获取发布动态状态和选中话题列表
    public static final String publishDynamic = conUrl + "/v4/socialCycle/createNew";//发布动态
    public static final String getSelectTopicList = conUrl + "/v4/activity/topic/list";//选中话题列表
    //管家
    public static final String stewardArticleDetail = conUrl + "/v4/steward/detailNew";//管家话题详情
    public static final String note_comment_response = conUrl + "/v4/socialCycle/comment";//话题评论及回复
    public static final String note_details = conUrl + "/v4/socialCycle/topicCardDetail";//话题评论列表及话题详情
    public static final String note_multi_zan = conUrl + "/v4/socialCycle/setPraised";//社交话题多次点赞
    /**
     * This is the same text as followOrCancel, conUrl + "/v4/socialCycle/attentionPersion". Both
     * fields must be kept in step by hand.
     */
    public static final String note_focus_or_cancel = conUrl + "/v4/socialCycle/attentionPersion";//关注
    /**
     * This address equals topicDetail, because both are webUrl +
     * "/webApp/circles/topicDetailNew/".
     */
    public static final String dynamicDetailShare = webUrl + "/webApp/circles/topicDetailNew/";//动态分享
    public static final String article_comment_response = conUrl + "/v4/steward/comment";//文章评论及回复
    /**
     * This holds the same text as zan_steward, since both are conUrl + "/v4/steward/praised".
     */
    public static final String article_multi_zan = conUrl + "/v4/steward/praised";//文章多次点赞
    /**
     * This holds the same text as consume_detail, since both are webUrl +
     * "/webApp/houseKeeper/article/".
     */
    public static final String article_detail_share = webUrl + "/webApp/houseKeeper/article/";//管家资讯分享
    public static final String daRenArticle_detail_share = webUrl + "/webApp/circles/article/";//达人资讯分享
    public static final String topic_detail = conUrl + "/v4/socialCycle/topicDetail";//话题详情
    public static final String TalentManagerment = conUrl + "/v4/talent/TalentManagerment";//达人首页标签
    public static final String topic_share_url = webUrl + "/webApp/circles/participateInTopicNew/";//话题分享

    public static final String circlesCountNew = conUrl + "/v4/note/new/msg/countNew?";//红点未读数
    public static final String getMinVIP = conUrl + "/v4/vipGenerate/getMinVIP?";//获取最小标准领取优惠券
    public static final String receiveTakeTicket = conUrl + "/v4/discount/takeTicket?";//店铺优惠券领取
    public static final String process = webUrl + "/webApp/maintenance/process";
    /**
     * These two oil station addresses are built on v4_mUrl, while most neighbours use conUrl.
     * Because conUrl was copied from v4_mUrl during initialization, the resulting text is the same
     * either way.
     */
    public static final String oil_getOilTag = v4_mUrl + "/v4/sinopecCard/getOilTag";
    public static final String oil_getOilStationList = v4_mUrl + "/v4/sinopecCard/getOilStationListNew";
    //我的服务  车主用车 服务
    public static final String vip_active_url = webUrl + "/webApp/vip/activity/";
    public static final String vipServiceDetail = webUrl + "/webApp/vip/vipServiceDetail";//VIP内部服务的详情
    public static final String vip_other_serviceDetail = webUrl + "/webApp/vip/thirdVipDetail";//外部服务的详情
    public static final String vip_activity_all = webUrl + "/webApp/vip/list/activity";//活动列表
    public static final String getVehExamine = v4_mUrl + "/veh/vehfile/getVehExamine";//驾考过程
    public static final String updateVehExamine = v4_mUrl + "/veh/vehfile/updateVehExamine";//修改驾考过程
    //商家中心
    public static final String webStoreDetail = webUrl + "/webApp/nearby/storeDetail?";//商家详情
    public static final String GetRecommandGoods = conUrl + "/v4/shop/goods/queryGoodsList";//洗车美容推荐
    public static final String getCarMaintenanceGoods = conUrl + "/v4/goodsManage/getCarMaintenanceGoods?";//首页洗车美容的参数
    public static final String webGoodsDetail = webUrl + "/webApp/nearby/product?";//商品详情
    /**
     * The address ends in "goodsClassName=", so the class name is appended as raw text.
     * Concatenation does no URL encoding, so any encoding of that name is the caller's job.
     */
    public static final String getWashTheCarBeautyInfo = conUrl + "/v4/shop/goods/getGoodsClass?goodsClassName=";//洗车美容
    public static final String nearbyShops = v4_mUrl + "/v4/shop/store/nearbyShops";//附近商家列表
    public static final String nearbyShopWebUrl = webUrl + "/webApp/nearby/store";//附近商家网页


    /**
     * 截屏分享是生成的图片存储位置
     */
    public static final String cropPicName = "carappcropName.jpg";
    /**
     * 从拍照或者图库获取的图片文件后缀
     */
    public static final String cameraPicSuffix = ".jpg";

    /**
     * 缓存路径
     */
    public static final String FILEFOLDER = "FileCache";

    /**
     * This and the other folder names below are literal compile-time constants. Callers compile
     * their values in, so changing one only takes effect in classes that are compiled again.
     */
    public static final String IMAGEFOLDER = "PictureCache";

    /**
     * The folder names carry no path separator, so whatever joins them to a directory must add
     * one.
     */
    public static final String VIDEOFOLDER = "VideoCache";

    /**
     * 底部导航栏图片存放
     */
    public static final String TABBARBOTTOMFOLDER = "TabbarBottom";

    /**
     * apk
     */
    public final static String APKFOLDER = "apk";

    /**
     * 官方邮箱
     */
    public final static String EMAIL = "support@carapp.example";

    /**
     * This address is a literal and is not built from webUrl, so reassigning webUrl does not move
     * it.
     */
    public final static String SERVICE_AGREEMENT = "https://www.carapp.example/app/static/user_protocol.html";    //	App协议

    /**
     * This full literal, with its own scheme, port and query, does not depend on any base above or
     * on the renvalia.server property.
     */
    public static final String ETC_WEB = "http://etc.tollpartner.example:8089/etc3/homePage?channelNo=CHANNEL_NO&promoterNo=PROMOTER_NO&checkCode=CHECK_CODE";//ETC的网页

    //自驾游网页
    public static final String ziJiaWeb = "http://shop1.fuelmall.example/Mobile/Index/";
    /**
     * This address matches ziJiaWeb except for the trailing "/". A path appended to this one
     * therefore needs its own leading slash.
     */
    public static final String ziJiaYou = "http://shop1.fuelmall.example/Mobile/Index";
    public static final String ziJiaYouUrl = "http://shop2.fuelmall.example/Mobile/Index/";

    /**
     * The chat, oil-map and credit addresses from here on are built on v4_mUrl. With the defaults,
     * that gives the same text as conUrl.
     */
    public static final String LITTLENOTE_SEND_PIC = v4_mUrl + "/v4/note/chat/create/recordNew";//发送图片、自定义消息

    public static final String getOilStationListMap = v4_mUrl + "/v4/sinopecCard/getOilStationListMap";//地图v4

    public static final String getMapCountList = v4_mUrl + "/v4/sinopecCard/getMapCountList";//获取地图加油站数量


    public static final String getExchangeGift = webUrl + "/webApp/exchange/gift";//兑换有礼
    public static final String getInvitePrize = webUrl + "/webApp/invitePrize";//邀请有奖
    /**
     * This address ends in "keyWord=", and GET_MY_ARCHIEVEMENTS ends in "userId=". In both cases
     * the caller appends only the value.
     */
    public static final String EXTENSION_ARTICLES = v4_mUrl + "/v4/talent/TalentKeyWord?keyWord=";
    public static final String GET_MY_ARCHIEVEMENTS = v4_mUrl + "/v4/credit/achieveInfo?userId=";
    public static final String vehUpdateKmStatus = conUrl + "/veh/vehfile/vehUpdateKmStatus?";

    public static final String creditInfo = v4_mUrl + "/v4/credit/creditInfo";//积分成就优惠券
    public static final String achieve = v4_mUrl + "/v4/credit/achieve";//积分我的成就
    public static final String prizeinfoList = v4_mUrl + "/v4/welfare/getMyPrizeinfoList";//专享福利

    /**
     * This driver path is built on v4_mUrl, not driveUrl. With the defaults, it goes to the apis
     * host, unlike tripupload and behaviorupload.
     */
    public static final String getmemberHome = v4_mUrl + "/driver/yt/drive/files/memberHome?";//我的I车指数

    public static final String personRank = v4_mUrl + "/v4/credit/personRank";//个人排行榜
    public static final String selectRank = v4_mUrl + "/v4/credit/selectRank";
    public static final String dimensionScore = v4_mUrl + "/v4/memeberCredit/dimensionScore";//我的u币获取

    public static final String dimensionTypeList = v4_mUrl + "/v4/memeberCredit/dimensionTypeList";//U币规则

    /**
     * Both sign-in addresses end in "?", so the caller appends "key=value" pairs joined by "&".
     */
    public static final String getsignrecord = v4_mUrl + "/subinterface/sign/signInMember/getsignrecord?";//获取签到记录
    public static final String signin = v4_mUrl + "/subinterface/sign/signInMember/signin?";//签到

    public static final String WEB_MY_ACHIEVEMENT = webUrl + "/webApp/achieve/hasAchieve";//我的成就页面
    public static final String web_credit_info = webUrl + "/webApp/credit/info";//我的积分
    public static final String oilPrizeOrder = v4_mUrl + "/v4/memeberCredit/oilPrizeOrder";//中石化兑换油卡u币
    public static final String CHECK_IS_GETACHI = v4_mUrl + "/v4/memeberCredit/memberAchieveDetail";//查询是否已领取成就
    public static final String GET_ACHI_CARD = v4_mUrl + "/v4/memeberCredit/getAchieve";//领取成就
    public static final String WEB_UPDATE_OIL_CARD = webUrl + "/webApp/oil-card/secIntro";
    public static final String SHARE_INCREASE_ACHI_GOALS = v4_mUrl + "/v4/memeberCredit/updateMemberShareAchieve";
    public static final String getDimensionScore = v4_mUrl + "/v4/memeberCredit/getDimensionScore";//判断是否有成就的红点


    public static final String HIGHWAY_CONDITIONNEW = v4_mUrl + "/user/thridparty/highway_conditionNew";

    public static final String NATIVE_BURIEDPOINT = LOG_URL + "/log.jpg?memberId=";//本地埋点
    public static final String NATIVE_BURIEDPOINT_TIME = LOG_URL + "/page/event/log.jpg?memberId=";//本地埋点 返回埋点
    /**
     * 上传车型接口地址
     */
    public static final String UPLOAD_MODELS = v4_mUrl + "/veh/insertVehicleType";

    public static final String consumeCodeList = v4_mUrl + "/v4/shop/order/consumeCodeList?";//全部
    public static final String MyOrderList = v4_mUrl + "/v4/shop/order/orderList";//状态
    public static final String subcribeOrderConsume = v4_mUrl + "/v4/shop/order/subcribeOrderConsume";//预约
    public static final String ALL_CATEGORIES = conUrl + "/v4/goodsManage/goodsClass";//获取分类列表
    public static final String MALL_CATEGORIES = conUrl + "/v4/shop/store/getStoreClass";//商城分类
    public static final String getGoodsMainData = conUrl + "/v4/goodsManage/getGoodsMainData?";
    public static final String getShopMainClass = v4_mUrl + "/v4/goodsManage/getShopMainClass?";//商品
    /**
     * This field reads the final user_login_new, which is already set because it is declared
     * above. The two fields therefore hold the same login address text.
     */
    public static final String AUTHCODE_LOGIN = user_login_new;//验证码登录
    public static final String entityGoodsList = v4_mUrl + "/v4/goodsManage/entityGoodsList";//商品列表
    public static final String getOrderDetail = v4_mUrl + "/v4/shop/order/getOrderDetail";//获取订单详情
    public static final String getTourismOrderDetail = v4_mUrl + "/v4/shop/order/getTourismOrderDetail";//获取旅游订单详情
    public static final String confimLogisticState = v4_mUrl + "/v4/shop/order/confimLogisticState";//获取确认收货
    public static final String keySearch = v4_mUrl + "/v4/search/keySearch";//根据关键字搜索
    public static final String searchCarService = v4_mUrl + "/v4/search/car/service";
    public static final String getHotWords = v4_mUrl + "/v4/hot/getHotWords";//热门搜索
    public static final String NEARBY_STORES = v4_mUrl + "/v4/shop/getNerarStore";//附近的商家
    public static final String getGoodsClassImg = v4_mUrl + "/v4/goodsManage/getGoodsClassImg";//首页钻石详情
    public static final String ARTICLE_RELATIVE_GOODS = v4_mUrl + "/v4/goodsManage/measurementGoodsList";//根据标签查询商品
    /**
     * The address ends in "curMenu=", so the menu value is appended directly after the fixed
     * fromType=vip parameter.
     */
    public static final String FREE_ACTIVITY = webUrl + "/webApp/vip/vipServiceDetail?fromType=vip&curMenu=";
    public static final String GET_CARCHECK_IDS = v4_mUrl + "/v4/manual/get/fixed/interest";
    public static final String GIFT_NEWUSER = webUrl + "/webApp/staticHtml/newUserGift";
    public static final String GET_COUPONS = v4_mUrl + "/v4/promoteActivity/getCoupons";
    public static final String TALENT_CONTENTINFO = v4_mUrl + "/v4/talent/contentInfo";
    /**
     * 限时购
     */
    public static final String LIMIT_BUY = webUrl + "/webApp/timeToBuy";
    public static final String Push_Click = v4_mUrl + "/v4/manual/push/click/calc";        // 推送点击

    public static final String GENERATE_QRCODE = webUrl + "/webApp/landing/Invite-prize";
    public static final String memberVipGetState = v4_mUrl + "/v4/fission/memberVipGetState";//vip状态判断 是否可以裂变


    /**
     * U币商城
     */
    public static final String getMemberCoin = v4_mUrl + "/v4/headLine/getMemberCoin";    //获取用户u币数
    public static final String regionTypeInfo = v4_mUrl + "/v4/member/get/areaCommodity/regionTypeInfo";//获取当前城市

    public static final String TOPTOPICS = v4_mUrl + "/v4/headLine/getHeadLine";    // 获取首页头条列表
    /**
     * 秒杀
     */
    public static final String SECKILL_SETREMIND = v4_mUrl + "/v4/promoteActivity/activitySubscribe";  // 设置秒杀提醒

    public static final String SECKILL_LIST = v4_mUrl + "/v4/promoteActivity/vipPromoteActivityDetail";  // 秒杀信息

    public static final String vipPromoteActivityDetailNew = v4_mUrl + "/v4/promoteActivity/vipPromoteActivityDetailNew";  // 秒杀信息new

    public static final String applyRefundOrder = v4_mUrl + "/v4/shop/order/applyRefundOrder";
    /**
     * This field is not final, unlike its neighbours, so any code can assign a new address to it
     * at runtime. Every later reader sees that assignment.
     */
    public static String cancleRefundOrder = v4_mUrl + "/v4/shop/order/cancleRefundOrder";



    /**
     * 超值试驾
     */
    public static final String ADS_PICTURE = v4_mUrl + "/v4/trialVehicle/appGuideImage/infoDetail";
    public static final String HOME_FUNCTIONS = v4_mUrl + "/v4/vip/home/navigation";
    public static final String getMainNavigateList = v4_mUrl + "/v4/shop/store/getMainNavigateList?";
    public static final String getHomePageBanner = v4_mUrl + "/v4/trialVehicle/get/homePageBanner?";
    public static final String CAR_LIFE_LIST = v4_mUrl + "/v4/hot/welfareGoods";
    public static final String CAR_BRANDS = v4_mUrl + "/v4/cardAndFactory";
    public static final String SEARCH_MAILTOHOME = v4_mUrl + "/v4/search/entityGoodsList";


    // 商家

    /**
     * 会员专属
     */
    public static final String vipRecord = v4_mUrl + "/v4/vip/card/record/";
    public static final String vipInterest = v4_mUrl + "/v4/vip/interest/details?";
    public static final String getMemberLicenseImage = v4_mUrl + "/v4/shop/common/getMemberLicenseImage?";
    public static final String validSpecialCarOrder = v4_mUrl + "/v4/shop/order/validSpecialCarOrder?";
    public static final String singleVipCenter = webUrl + "/webApp/Business/vipCenter?";//VIP中心
    public static final String getFlagList = v4_mUrl + "/v4/managerFlag/getFlagList?";//管家标签列表
    public static final String saveMemberFlag = v4_mUrl + "/v4/managerFlag/saveMemberFlag?";//保存用户标签
    public static final String getShopMainNavigateList = v4_mUrl + "/v4/shop/store/getShopMainNavigateList?";//商城导航
    public static final String vehicleService = webUrl + "/webApp/vehicleService?";//车主服务
    public static final String carActivity = webUrl + "/webApp/vip/list/activity?";//活动列表
    public static final String newProduct = webUrl + "/webApp/newProduct?";//上新 新品
    public static final String hotList = webUrl + "/webApp/hotList?";//车主服务 最热单品
    public static final String carHelpCenter = v4_mUrl + "/v4/treasureNew/help/";//常见问题代替帮助中心
    public static final String carRunService = v4_mUrl + "/v4/agent/social/car/service?";//车主电商
    public static final String carGoodsDetailIntroduce = v4_mUrl + "/v4/goodsManage/goodsDetail?";//商品详情 规则介绍
    /**
     * This address and getOrderValidateTimes end in "/", so the caller appends path segments
     * rather than a query.
     */
    public static final String updateOrderStatus = v4_mUrl + "/v4/agent/social/order/update/";//已接单/已完成
    public static final String addOrderPt = webUrl + "/webApp/addOrderPt?";//添加个性化订单
    public static final String getOrderValidateTimes = v4_mUrl + "/v4/agent/social/order/state/";//根据用户名查询有效的接单的数量

    /**
     * 各页面读取的接口：以 "?" 结尾的，调用处直接接 "key=value" 参数
     */
    public static final String labelJustWeb = webUrl + "/webApp/label/store?";//标签商家(洗车、审车...)
    public static final String themeList_web = webUrl + "/webApp/theme/list";//热门话题
    public static final String vipYearCard = webUrl + "/webApp/vip/yearCard";//年卡
    public static final String carCardIndrouce = webUrl + "/webApp/staticHtml/carCardIntroduce";//车主卡介绍
    public static final String driverKouFenRule = webUrl + "/webApp/staticHtml/driverDeductRule";//驾驶证扣分规则
    public static final String driverQingFenRule = webUrl + "/webApp/staticHtml/driverClearRule";//驾驶证清分规则
    /**
     * A query is already present, so further parameters need "&" rather than "?".
     */
    public static final String aiTsInfo = conUrl + "/veh/ai/tips?source=app";//爱车提示
    public static final String participateInTopic = conUrl + "/social/topic/participate/";//参与话题(接话题id)
    public static final String paysign = conUrl + "/pay/sign?";//支付签名
    public static final String myConsumCode = v4_mUrl + "/v4/shop/consumeCode/list?";//我的消费码
    public static final String mineConsumCodeInfo = v4_mUrl + "/v4/shop/consumeCode/info?";//消费码详情
    /**
     * The address ends in "/", so the caller appends the binding id as a path segment. The same
     * holds for updateClickCount, socialMessageID and participateInTopic.
     */
    public static final String taoCanInfo = v4_mUrl + "/v4/vip/package/info/";//套餐详情(接绑定id)
    public static final String cardinfo = conUrl + "/user/card/info?";//车主卡信息
    public static final String updateClickCount = conUrl + "/activity/click/";//活动点击数(接活动id)
    public static final String systemNotification = conUrl + "/message/system?";//系统通知
    public static final String socialMessage = conUrl + "/message/list?";//社交消息
    public static final String socialMessageID = conUrl + "/message/read/";//消息已读(接消息id)
    public static final String serviceCenterList = conUrl + "/service/center/list?";//服务中心
    public static final String businPageList = conUrl + "/service/business/list?";//商家列表
    public static final String getOrderInfo = conUrl + "/broker/order/info?";//合伙人订单详情
    public static final String getMyInvite = conUrl + "/broker/invite/list?";//我的邀请
    public static final String getMyInviteMoney = conUrl + "/broker/invite/money?";//邀请收益
    public static final String getMyInviteOrder = conUrl + "/broker/invite/order?";//邀请订单
    public static final String getMyBill = conUrl + "/broker/bill/list?";//账单
    public static final String getMyBillInfo = conUrl + "/broker/bill/info?";//账单详情
    public static final String getBrokerBankInfo = conUrl + "/broker/bank/info?";//银行卡信息
    public static final String upBrokerBankInfo = conUrl + "/broker/bank/update?";//修改银行卡
    public static final String postBrokerBankData = conUrl + "/broker/bank/add?";//添加银行卡
    public static final String yanzhengcode = conUrl + "/broker/bank/verifyCode?";//银行卡验证码
    public static final String postBrokerData = conUrl + "/broker/apply?";//申请合伙人
    public static final String getBrokerQuestionData = conUrl + "/broker/question/list?";//合伙人问答
    public static final String jlFenX = conUrl + "/broker/share/reward?";//分享奖励
    public static final String bighealthHome = conUrl + "/bighealth/home?";//大保健首页
    public static final String bighealthOrderPost = conUrl + "/bighealth/order/submit?";//大保健下单
    public static final String bighealthUpOrder = conUrl + "/bighealth/order/update?";//大保健修改订单
    public static final String getDabaojianCity = conUrl + "/bighealth/city/list?";//大保健城市
    public static final String getDabaojianTaocanSotreList = conUrl + "/bighealth/package/store/list?";//大保健套餐门店
    public static final String catchPackageXqList = conUrl + "/bighealth/package/detail?";//大保健套餐详情

}
