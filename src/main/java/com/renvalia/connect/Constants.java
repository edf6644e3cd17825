/*
 * Gathers the app's shared string keys, integer request codes, fixed upload settings and file
 * names as static fields of one final class. Most keys are final compile-time constants. Several,
 * such as History, halfImageUrl and the manager, agent and mini-program keys, are plain static
 * fields that any code can reassign. The twelve UNLOCK_ codes are the strings "1001" to "1012" in
 * order, so they must be compared with equals, not as numbers.
 */
package com.renvalia.connect;

public final class Constants {
	/** 货币 符号*/
	public static final String RMB="¥";
	/**
	 * Not final, unlike most keys here, so reads see any value assigned at run time.
	 */
	public static String History = "history";
	public static final String CARCHECK_GOODCOMMONID ="carcheck_goodcommonid";
	/** 返回码 */
	public static final String CODE = "code";
	/** 返回结果错误信息 */
	public static final String MESSAGE = "message";
	public static final String GOODSID = "goodsId";//配件ID
	public static final String GOODSNAME = "goodsName";//配件名
	public static final String IMGURL = "imgUrl";//配件图片路径

	/**
	 * These end in an underscore, so they are separate keys from LAT and LON below.
	 */
	public static final String LAT_= "lat_";
	public static final String LON_ = "lon_";
	/**
	 * The int codes in this class (187, 188, 189, 200, 201) are all distinct. A new code should
	 * not reuse one of them, or comparisons against them could no longer tell requests apart.
	 */
	public static final int Request=188;
	public static final int RequestCarCheck=187;
	public static final String WITHIN_A_DAY = "within_a_day";
	/**确认支付，直接跳回到该页面*/
	public static final int Request_Pay =189;

	public static final String REGDATE ="regDate";
	/**内部更新跳转*/
	public static final String ISINNERUPDATE ="isInnerUpdate";
	public static final int Refresh =200;

	public static final int YearCheckCarAdd =201;
	/** 车辆维修记录Tracks */
	public static final String Tracks = "tracks";
	public static final String IS_ACTIVITE = "is_activite";
	/**
	 * Its value differs from that of Tracks ("tracks"), including the capital T.
	 */
	public static final String Traces = "Traces";

	public static final String RESULTDATA = "resultData";
	public static final String TYPE = "type";
	public static final String IS_VIP ="is_vip";

	/** 服务类型洗车 */
	public static final String WASHCAR_NAME ="WASHCAR_NAME";
	/** 服务类型洗车等级 */
	public static final String WASHCAR_GRADE ="WASHCAR_GRADE";
	/** 服务类型洗车id */
	public static final String WASHCAR_ID ="WASHCAR_ID";
	/** 官方编码*/
	public static final String OFFICIALVIP ="OfficialVip";
	/** 是否是超级会员*/
	public static final String IS_SVIP ="is_svip";
	//重新登录跳转地址
	public static final String IDENTITY = "IDENTITY";
	/** 地区隶属开关 */
	public static final String CITY_SWITCH = "city_switch";
	public static final String PROVINCE_SWITCH = "province_switch";
	/** 选中*/
	public static final boolean SELECT =true;
	/** 未选中*/
	public static final boolean UNSELECT =false;
	public static final String BRAND = "brand";
	public static final String CARDID = "cardid";
	public static final String ISSUCCESS = "isSuccess";
	/** 车辆编号 */
	public static final String VEHBINDID ="vehBindId";
	/** 车辆编号 */
	public static final String VEHBINDEXTID ="vehBindExtId";
	/** 车辆编号 */
	public static final String BINDID ="bindId";
	/** 默认车辆编号 */
	public static final String DEFAULTBINDID ="defaultBindId";
	/** 会员ID */
	public static final String MEMBERID = "memberId";
	/** 手机号 */
	public static final String MOBILE ="mobile";
	/** 里程 */
	public static final String DRIVEKM = "driveKm";
	/** 纬度 */
	public static final String LAT = "lat";
	/** 经度 */
	public static final String LON = "lon";
	/**
	 * These full-word keys are distinct from the short LAT and LON keys and from LNG, so use the
	 * one the receiving code reads.
	 */
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	/** 位置 */
	public static final String ADDRESS = "address";
	/**
	 * The value is capitalized, and key lookups are case-sensitive.
	 */
	public static final String DIRECTION = "Direction";
	/** 海拔 */
	public static final String ALTITUDE = "altitude";
	/** 是否默认车辆 */
	public static final String ISDEFAULTBIND = "isDefaultBind";
	/** 默认车辆信息 */
	public static final String DEFAULTCAR = "defaultCar";
	/** 车辆绑定列表 */
	public static final String VEHBINDINFO = "vehbindinfo";
	/** 保养类型 */
	public static final String GoodsBelong = "goodsBelong";
	/** 保养分组 */
	public static final String GCNAME = "gcName";
	/** 保养二级分组 */
	public static final String SamllGcName = "smallGcName";
	/**
	 * Distinct from CARCHECK_GOODCOMMONID, whose value is a different string.
	 */
	public static final String GoodsCommonid = "goodsCommonid";
	public static final String CITY = "city";
	/** 关键字 */
	public static final String KEYWORD = "keyword";
	public static final String PROVINCE="province";
	public static final String EMAIL ="email";
	/**
	 * Plural form, a separate key from KEYWORD.
	 */
	public static final String KEYWORDS = "keywords";
    //跟会员关系
	public static final String Position = "position";
	/**领取新用户*/
	public static final String ISRECEIVED_NEWUSER ="isReceive";
	/**
	 * The value is the generic "filePath", without the prefix its name suggests.
	 */
	public static final String FILEPATH_NEWUSER ="filePath";
	public static final String LogisticsCompany = "logisticsCompany";

	/** 物流编号 */
	public static final String LogisticsNum = "LogisticsNum";
	/** 订单编号 */
	public static final String ORDERID = "orderId";

	public static final String Date ="date";
	/** 会员等级 */
	public static final String VIPID = "VIPID";
	public static final String STARTDATE ="startDate";
	/** 订单编号 */
	public static final String ORDERSN ="orderSn";

	/** 积分额度满足状态改变 */
	public static final String CREDIT_HOME_TAG = "CREDIT_HOME_TAG";
	/** ================初始化用户首页新手礼包开始================ */
	/** 完善昵称 头像，点赞等个人信息 */
	public static final String UNLOCK_USERINFO = "1001";

	/** 获取第一个赞 */
	public static final String UNLOCK_FIRST_ZAN ="1002";
	 /** 第一次绑定或者变更车牌号 */
	public static final String UNLOCK_FIRST_BINDCAR_ ="1003";
	/** 第一次分享朋友，坊间*/
	public static final String UNLOCK_FIRST_SHARE ="1004";
	/** 完成一次行程记录 */
	public static final String UNLOCK_FIRST_COMPLETE_DRIVE ="1005";
	/** 连续7天有行程记录 */
	public static final String UNLOCK_COMPLETE_7_DAYS_DRIVE ="1006";
	/** 第一次消费 */
	public static final String UNLOCK_FIRST_CONSUME ="1007";
	/** 获取100个赞 */
	public static final String UNLOCK_CARINFO_100 ="1008";
	/** 粉丝数达到500 */
	public static final String UNLOCK_FANS_COUNT_500 = "1009";
	/** 行程里程大于10000KM，急加速和急减速不超过5次/100KM */
	public static final String UNLOCK_GREATER_10000KM_LESS_5ACCE_DECE = "1010";
	/** 单日行程超过500KM */
	public static final String UNLOCK_DRIVE_500KM_ONEDAY = "1011";
	/** 累计行程超过365天 */
	public static final String UNLOCK_DRIVE_TOTAL_EXCEED365DAYS = "1012";

	/** ================初始化用户首页新手礼包结束================ */
	public static final String ARTICLE_SHARE = "article_share";
	public static final String DYNAMIC_SHARE = "dynamic_share";
	/** 轮播图的半屏头像 */
	public static String halfImageUrl="halfImageUrl";
	//圈子进入经理人主页
	public static String isManager="isManager";
	/**
	 * These manager keys, like halfImageUrl above, are non-final statics whose values match their
	 * field names.
	 */
	public static String managerName="managerName";
	public static String managerFlag="managerFlag";
	public static String managerAvatar="managerAvatar";
	public static String managerIntroduce="managerIntroduce";
	public static String managerHalfAvatar="managerHalfAvatar";
	public static String managerMemberId="managerMemberId";//卡顾问的会员id
	public static String managerImMemberId="managerImMemberId";//卡顾问的IM账号
	public static String managerBindWorknumber="managerBindWorknumber";//卡顾问绑定的经销商
	/**
	 * Same value as CARDID, so both names read and write one key.
	 */
	public static final String cardid="cardid";//用户id
	public static final String LNG="lng";
	//经销商推客相关信息
	public static String agentCode="agentCode";//经销商编号
	public static String invitationCode="invitationCode";//邀请码
	public static String bindWorkNumber="bindWorkNumber";//绑定经销商
	/**
	 * Differs from bindWorkNumber only in the case of one letter, so the two are separate keys.
	 */
	public static String bindWorknumber="bindWorknumber";//绑定经销商
	public static String comeFrom="comeFrom";




	/**
	 * Starts with a slash so it can be joined to a directory path as a subfolder.
	 */
	public static String LubanCache = "/lubanCache";

	public static final String PUBLISH_CACHE = "publish_Cache";

	/**
	 * Query suffix added to a stored video's address so the storage service returns a still JPEG
	 * frame instead of the video.
	 */
	public static final String interceptFrameSuffix = "?x-oss-process=video/snapshot,t_1000,f_jpg";

	//objectKey前缀  视频
	public static final String objectKeyPrefix = "videos/app/circles/";

	/**
	 * Fixed storage settings. Keys built from objectKeyPrefix begin with it, and its trailing
	 * slash keeps them under one folder-like path.
	 */
	public static final String endpoint = "https://oss-cn-beijing.aliyuncs.com";

	/** 空间名 */
	public static final String bucket = "renvalia-upload";
	public static final String videoUrl ="videoUrl";

	//微信小程序添加分享功能
	public static String MINIPROGRAM_FLAG ="miniprogram_flag";//小程序人口
	/**
	 * Key names for mini-program sharing, all non-final statics.
	 */
	public static String MINIPROGRAM_APPLETID ="miniprogram_appletId";//原始ID
	public static String MINIPROGRAM_APPLETPATH ="miniprogram_AppletPath";//原始路径
	public static String MINIPROGRAM_APPLETIMG ="miniprogram_AppletImg";//转发主页的原始图片
	/**
	 * Unlike its neighbours, this holds a file name rather than a key name, which is why it ends
	 * in .jpg.
	 */
	public static String MINIPROGRAM_IMGTHUBM_NAME ="miniprogram_thumb.jpg";//缩略图的默认名称

	public static String MINIPROGRAM_TYPE ="miniprogram_type";//分享类型
	public static String MINIPROGRAM_TITLE ="miniprogram_title";//分享标题
	public static String MINIPROGRAM_CONTENT ="miniprogram_content";//分享内容
	public static String MINIPROGRAM_IMGURL ="miniprogram_imgUrl";//原图
	public static String MINIPROGRAM_SHAREURL ="miniprogram_shareurl";//分享路径

}
