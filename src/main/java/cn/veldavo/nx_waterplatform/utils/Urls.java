/*
 * Collects the server base addresses and the relative paths of the back-end endpoints; a request
 * URL is built by joining a base and a path, e.g. BASE_URL + LOGIN_API. The base fields are plain
 * static variables that start out equal to the OUTSIDE_ values, so other code can point them at
 * the INSIDE_ host instead. Several names share one path, such as HOME_API, SCENE_MENU and
 * YCZD_TAB, or GCLB_API and WEATHER_API, so changing one constant leaves the others on the old
 * path.
 */
package cn.veldavo.nx_waterplatform.utils;

/**
 * Description: 登陆或是api等链接
 */
public class Urls {
    /**
     * Host only, with no scheme, port or path, unlike the URL fields below, so it cannot serve as
     * a base address by itself.
     */
    public static final String _OUTSIDE_IP = "203.0.113.10";
    /**
     * Not final: the value held when a request is built decides which server is called. Every path
     * below starts with a slash, so it is appended directly with no separator.
     */
    public static String BASE_URL = "http://203.0.113.10:8082/nxswpt";
    /**
     * Kept separate from BASE_URL so map requests can go to another server, though both start with
     * the same value.
     */
    public static String MAP_SERVER = "http://203.0.113.10:8082/nxswpt";
    /**
     *外网部分api
     *
     */
    public static final String OUTSIDE_BASE_URL = "http://203.0.113.10:8082/nxswpt";
    /**
     * External pair; assigning these two to BASE_URL and MAP_SERVER points requests back at the
     * external host.
     */
    public static final String OUTSIDE_MAP_SERVER = "http://203.0.113.10:8082/nxswpt";

    /**
     *内网部分api
     *
     */
    public static final String INSIDE_BASE_URL = "http://10.43.23.252:8080/nxswpt";
    /**
     * The internal pair uses a different host and port from the external one, so both mutable
     * fields should be switched together or map and API calls would reach different networks.
     */
    public static final String INSIDE_MAP_SERVER = "http://10.43.23.252:8080/nxswpt";
    //    ResponseToImgMap
    public static final String IMG_MAP_API = "/ResponseToImgMap";

    //登录
    public static final String LOGIN_API = "/login.do";

    //主页
    public static final String HOME_API = "/api/appmenu.do";

    //资讯信息
    public static final String AD_API = "/api/zxxx/zxxx.do";

    //家园+
    public static final String GCLB_API = "/cxxx/api/excute.do";

    //    查询天后的天气预测
    //客户端业务-恶劣天气业务
    public static final String WEATHER_API = "/cxxx/api/excute.do";

    //查询防汛抗旱信息
    public static final String QXYT_API = "/api/qxyt/qxytxx.do";

    //查询雨情通 雨情信息
    public static final String YQTJ_API = "/api/syq/yqtj.do";

    //查询雨量等级类型
    public static final String XLDJ_API = "/api/syq/yqyldj.do";
    //雨情测站类别
    public static final String CZLX_API = "/api/syq/yqczlb.do";

    /**
     * 新版ce侧边栏目接口
     */
    public static final String CEZHAN = "/api/zsxc/getStcdList.do";

    /**
     * 新版复用舍弃的接口，巡河，需求接口
     */
    public static final String ZHANSUO = "/api/zsxc/getDwList.do";
    /**
     * Shares the /api/zsxc prefix with ZHANSUO and CEZHAN above.
     */
    public static final String RENYUAN = "/api/zsxc/getDwry.do";

    /**
     * 汛前检查
     */
    public static final String SCENE_MENU = "/api/appmenu.do";
    //现场文件的获取、上传与删除
    public static final String SCENE_GET_FILE = "/api/xcxs/getAqxcFile.do";
    /**
     * Files are uploaded through SCENE_INSERT_FILE and text through SCENE_INSERT_CONTEXT, while a
     * single file and a whole record are removed through separate delete paths.
     */
    public static final String SCENE_INSERT_FILE = "/api/xcxs/insertAqxcFile.do";
    public static final String SCENE_INSERT_CONTEXT = "/api/xcxs/insertAqxcWbxx.do";
    public static final String SCENE_DELETE_API = "/api/xcxs/deleteAqxcFile.do";
    public static final String SCENE_DELETE_MSG_API = "/api/xcxs/aqxcDelete.do";
    /**
     *  04巡查巡视
     */
    // 检查内容
    public static final String  XCXX_API = "/api/xcxs/getXcxx.do";
    //单项点击事件
    public static final String ONE_CHECK_API = "/api/xcxs/getXcxxById.do";
    //水闸
    public static final String INSERT_SZ = "/api/xcxs/aqxcSzinsert.do";
    /**
     * Each inspection type has its own pair: the insert path creates a record and the matching
     * update path edits an existing one; the same holds for the pairs below.
     */
    public static final String UPDATA_SZ = "/api/xcxs/aqxcSzupdate.do";
    //水库
    public static final String INSERT_SK = "/api/xcxs/aqxcSkinsert.do";
    public static final String UPDATA_SK = "/api/xcxs/aqxcSkupdate.do";
    //闭闸
    public static final String INSERT_BZ = "/api/xcxs/aqxcBzinsert.do";
    public static final String UPDATA_BZ = "/api/xcxs/aqxcBzupdate.do";
    //导服
    public static final String INSERT_DF = "/api/xcxs/aqxcDfinsert.do";
    public static final String UPDATA_DF = "/api/xcxs/aqxcDfupdate.do";

    /**
     * 05 值班值守
     */
    //查询值班人员列表
    public static final String ON_DUTY_MSG_API = "/api/fxkh/getzbpbxx.do";

    //查询值班人员详情
    public static final String ON_DUTY_DETAILS_API = "/api/fxkh/getzbpbxxByid.do";

    /**
     * 06 风险考核
     */
    //对责任人角色查询风险排名
    public static final String QYXLK_API = "/api/sqxx/getAdcd.do";
    /**
     * Three area-code lookups under different modules; QYXLK_API is the same path as YJGB_MENU_API
     * further down.
     */
    public static final String QYXLK2_API = "/api/fxkh/getzrzAdcd.do";
    public static final String QYXLK3_API = "/api/sqxx/getAdcdApp.do";
    //水情信息
    public static final String SQXX_API = "/api/sqxx/sqxx.do";
    //根据流域地区编码查询责任制查询信息
    public static final String LIABLE_TITLE_MESSAGE = "/api/fxkh/getZrzTitle.do";
    /**
     * Title, area, personnel list and an additional personnel list for this section, all under
     * /api/fxkh.
     */
    public static final String LIABLE_REGION_MESSAGE = "/api/fxkh/getZrzArea.do";
    public static final String LIABLE_REGION_WATER = "/api/fxkh/getZrzRymd.do";
    public static final String LIABLE_REGION_WATER_ADD = "/api/fxkh/getZrzQxrymd.do";
    //根据流域地区编码和责任人查新责任制信息列表
    public static final String INSERT_BZXX_CONTENT_API = "/api/fxkh/insertBzxxFile.do";
    /**
     * Text content and attached files are posted to separate endpoints, and removal goes through
     * deleteFxkhFile, whose module name differs from the two insert paths.
     */
    public static final String INSERT_BZXX_FILE_API = "/api/fxkh/insertZbjlFile.do";
    public static final String DELETE_BZXX_FILE_API = "/api/fxkh/deleteFxkhFile.do";
    /**
     * 08字典查询
     */
    //物资分类  MaterialManage
    public static final String GOODS_LEVEL_API = "/api//MaterialManage/getWarehouseLevelList.do";
    //根据等级加载对应的仓库列表
    public static final String GOODS_DATA_API = "/api/MaterialManage/getWarehouseListByWarehouseLevelId.do";
    //查询某仓库的详细信息
    public static final String GOODS_DETAILS_DATA_API = "/api/MaterialManage/getWarehouseInfoById.do";

    /**
     * 11陈讯
     */
    //查询主动巡查01
    public static final String PLAN_MENU_API = "/api/yaxx/yalx.do";
    //预案信息列表
    public static final String PLAN_DATA_API = "/api/yaxx/yaxx.do";

    /**
     * 12交流通
     */
    //获取所有的信息
    public static final String ALL_FOCUS_MESSAGE = "/api/gzgl/findConcernAll.do";
    //获取我关注的信息
    public static final String MY_FOCUS_MESSAGE = "/api/gzgl/findConcernByUid.do";
    //获取单条关注信息
    public static final String ONE_FOCUS_MESSAGE = "/api/gzgl/findConcernByuid.do";
    //关注或取消关注
    public static final String FOCUS_AND_NOTFOCUS = "/api/gzgl/setgzgl.do";
    //获取自己新增未读数量  洪水信息
    public static final String MY_FOCUS_UNREAD = "/api/gzgl/findConcernUnReadNum.do";
    //对方个人信息（模拟群聊详情列表）
    public static final String TXL_USER_API = "/api/txl/getTxlYhxx.do";
    /**
     * From here to MY_ALL_CHAT_INFO, the paths sit under /api/myself and serve the contact list
     * and one-to-one chat; each chat setting action has its own endpoint.
     */
    public static final String TXL_DEPT_API = "/api/txl/getTxlDept.do";
    public static final String MESSAGE_DELETE_USER = "/api/myself/delinfo.do";
    public static final String MESSAGE_USER_LIST = "/api/myself/personinfoBydept.do";
    public static final String MY_UNREAD_MESSAGE_COUNT = "/api/myself/countUnreadMssg.do";
    public static final String CHAT_SETTING_MSG = "/api/myself/getToChatInfo.do";
    public static final String CHAT_CLOSE_USER = "/api/myself/kqorgbxxtx.do";
    public static final String CLEAR_CHAT_MESSAGE = "/api/myself/clearinfo.do";
    public static final String CHAT_CANCEL_USER = "/api/myself/pborqxpb.do";
    /**
     * Messages are fetched per user id; a file and a text message are sent through different
     * paths, and cancelling or deleting a message uses a fourth.
     */
    public static final String SIXIN_CHAT_MESSAGE = "/api/myself/chatinfoByuserid.do";
    public static final String SIXIN_CHAT_MESSAGE_FILE = "/api/myself/insertFile.do";
    public static final String SIXIN_CHAT_MESSAGE_CONTENT = "/api/myself/insertContent.do";
    public static final String SIXIN_CHAT_MESSAGE_DELETE = "/api/myself/cancleordelinfo.do";
    public static final String MY_ALL_CHAT_INFO = "/api/myself/chatinfo.do";
    /**
     * 13 报警通
     */
    //查询应急广播对应地区类型
    public static final String YJGB_MENU_API = "/api/sqxx/getAdcd.do";
    //根据地区查询应急广播列表
    public static final String YJGB_API = "/api/yjgb/getYjgbzdxx.do";
    //查询应急广播详情
    public static final String YJGB_DETAILS_API = "/api/yjgb/getYjgbzdxxByid.do";

    /**
     * 15、图像识别
     * 远程诊断二期
     */
    //远程诊断的状态
    public static final String REMOTE_DIAGNOSE_API = "/api/yczd/getZdState.do";
    //远程诊断菜单
    public static final String YCZD_TAB = "/api/appmenu.do";

    /**
     * 16视频监控
     */
    //根据站点查询摄像头请求链接
    public static final String VIDEO_MONITOR_MENU_API = "/api/spxx/spxxType.do";
    /**
     * Paired with VIDEO_MONITOR_MENU_API under /api/spxx.
     */
    public static final String VIDEO_MESSAGE_DETAILS = "/api/spxx/spxxByType.do";

    //获取当前用户所有站点
    public static final String VIDEO_MONITOR_CONTENT_API = "/api/spxx/spxx.do";

    /**
     * 实况短信
     */
    //联动提醒方案选择（根据地区查询应对方案）
    public static final String ZDLX_API = "/api/sqxx/getSkzdtype.do";
    //新增实况短信
    public static final String SEND_MESSAGE = "/api/myself/getVerycord.do";
    //联动消息配置查询
    public static final String VERFITY_MESSAGE = "/api/myself/configVerycord.do";

    /**
     * 19 防汛抱组
     */
    //防汛排班
    public static final String SCHEDULING = "/api/zsxc/getfxpb.do";
    //根据id查询某条防汛排班信息
    public static final String GET_ONE_DUTY_MESSAGE = "/api/zsxc/getfxpbByid.do";
    //保存防汛排班
    public static final String UPDATA_DUTY_LIST = "/api/zsxc/fxpbSave.do";
    //删除防汛排班
    public static final String UPDATA_DUTY_DELETE = "/api/zsxc/fxpbdelete.do";

    //获取单条防汛通知
    public static final String FLOOD_INFROMATION = "/api/zsxc/findConcernByuid.do";
    //获取单条上报信息
    public static final String RMIND_HISTORY_SETTING = "/api/zsxc/gettxszByid.do";
    //设置消息通知
    public static final String RMIND_SETTING = "/api/zsxc/txszSave.do";
    //查询预警等级
    public static final String LOAD_MESSAGE_LEVEL = "/api/zsxc/getLevel.do";
    //保存预警信息啊
    public static final String SEND_TRACE_MESSAGE = "/api/zsxc/zsxcFileSave.do";
    //保存图片
    public static final String SEND_SOMETHING_MESSAGE = "/api/zsxc/zbjsFileSave.do";
    //根据事件 id查询图片
    public static final String GET_TARCE_MESSAGE = "/api/zsxc/getzsxcFile.do";
    //根据事件 id查询报警
    public static final String LOAD_DUTY_RECORD_MESSAGE = "/api/zsxc/getAllInfo.do";
    // 查询我的图标list
    public static final String WARN_MESSAGE_DATA = "/api/yjxx/yjxx.do";
    //查询报警 详情
    public static final String ZHENDIANSHUIWEI = "/api/zsxc/getzdzdsw.do";
    //本地保存水位
    public static final String SHANGBAO = "/api/zsxc/saveSwsb.do";
    //水位核查
    public static final String SHUIWEIJIANCE = "/api/zsxc/getSwsbCheck.do";

    //获取消息推送
    public static final String PUSH_MESSAGE = "/api/push/push.do";
    /**
     * Paired with PUSH_MESSAGE under /api/push as a separate endpoint.
     */
    public static final String PUSH_MESSAGE_RESULT = "/api/push/pushResult.do";

    //上传图像
    public static final String CHARACT_UPLOAD_IMAGE = "/api/dtcx/fileuploadgqtx.do";
    //工程类别、等别、列表与详情
    public static final String CHARACTER_TYPE_API = "/api/dtcx/gclb.do";
    /**
     * These lookups sit under /api/dtcx, the same module as the image upload path above.
     */
    public static final String CHARACTER_GRADE_API = "/api/dtcx/gcdb.do";
    public static final String CHARACTER_DATA_API = "/api/dtcx/gcxxList.do";
    public static final String FIND_DETAILS_DATA_API = "/api/dtcx/gcxx.do";

    //更改个人信息
    public static final String USER_MESSAGE_UPDATA = "/api/myself/upuserinfo.do";

    //修改用户头像
    public static final String UPDATA_MSG_HANDIMAGE = "/api/myself/upuserimg.do";
    //修改密码
    public static final String UPDATA_MESSAGE = "/api/myself/uppwd.do";

    //获取自己基本信息
    public static final String USER_MESSAGE = "/api/myself/personinfo.do";
    //获取流域图表
    public static final String LDYT_API = "/api/qxyt/ldtxx.do";
    /**
     * Lives under /api/syq while LDYT_API sits under /api/qxyt, so the two do not share a prefix.
     */
    public static final String LDYT_TYPE_API = "/api/syq/ldzdtype.do";
    // 新版
    public static final String X_LDYT_MENU_API = "/api/qxyt/getLdtMenu.do";
    /**
     * The X_ pair sits next to LDYT_API and LDYT_TYPE_API rather than replacing them; both sets
     * remain available.
     */
    public static final String X_LDYT_API = "/api/qxyt/getLdtImg.do";

    //实时获取当天汛情信息汇总
    public static final String XUNQINGZONGSHU_API = "/api/syq/xqzs.do";
    //实时获取当前汛情信息明细
    public static final String XUNQINGDETAIL_API = "/api/syq/xhzsdrpqjzdxx.do";

    //获取南昌流域
    public static final String XJ_RIVER_MSG = "/api/sqxx/xjglsssw.do";
}
