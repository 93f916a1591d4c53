/*
 * String constants for the app's server endpoints, script bundle addresses and input validation
 * patterns. Every endpoint is built once at class load by string concatenation onto one of a few
 * base prefixes, so changing a prefix moves every path derived from it. The two regular
 * expressions at the end are plain pattern strings; callers must run them through a matcher
 * themselves.
 */
package com.galverix.merchant.common;

/**
 * URL_QR_ITEM and URL_QR_LIST concatenate to the same qrcode/paypos path. PHONE_NUMBER accepts
 * exactly 11 digits: a three-digit prefix (13x, 15x, 18x, 145, 147, 170, 176, 177 or 178) followed
 * by 8 more digits. PWD_REGULER accepts 6 to 16 characters drawn from letters, digits and the
 * listed symbols, and its negative lookahead rejects an all-digit string: "123456" fails, while
 * "abc123" passes.
 */
public class Actions {

    /************************基本请求路径************************************************************************************************************************************************************************************/
    public static final String BASE = "https://www.merchant-host.example/";
    /**
     * Prefix for the WX_URL_* script bundle addresses, each of which appends a dist/ file name.
     */
    public static final String WX_BASE = "https://www.merchant-host.example/merchant/";
    /**
     * Holds the same string as BASE.
     */
    public static final String BASE_IMG = "https://www.merchant-host.example/";
    /**
     * Prefix for the qrcode/, trans/ and merchant/ endpoints. For example, URL_MER_LIST resolves
     * to rsb/merchant/app/merchant/list under this prefix.
     */
    public static final String URL_BASE = "https://www.merchant-host.example/wechat/gh_placeholder/rsb/";
    /**
     * Prefix for the account, staff, version and ads endpoints. URL_WEALTH writes this same prefix
     * out in full and then appends wealth.
     */
    public static final String URL_BASE_USER = "https://www.merchant-host.example/wechat/rsb/user/";
    //码上付款
    public static final String URL_MEMORY = URL_BASE + "qrcode/docashpay";
    /**
     * This path is built on URL_BASE, not URL_BASE_USER, so it resolves to
     * gh_placeholder/rsb/user/merchantpending rather than to rsb/user/merchantpending.
     */
    public static final String URL_MERCHANTINFO = URL_BASE + "user/merchantpending";
    //二维码图片
    public static final String URL_QR_IMAGE = URL_BASE + "qrcode/qrcodeimage";
    //交易列表
    public static final String URL_QR_ITEM = URL_BASE + "qrcode/paypos";
    //财富信息 ： 今日收益，累计收益，账户余额，累计收益
    public static final String URL_WEALTH = "https://www.merchant-host.example/wechat/rsb/user/wealth";
    //二维码存根列表
    public static final String URL_QR_LIST = URL_BASE + "qrcode/paypos";
    //交易列表详情
    public static final String URL_TRANS_DETAIL = URL_BASE + "trans/transdetail";
    //交易流水列表
    public static final String URL_TRANS_LIST = URL_BASE_USER + "getTransList";
    //发送短信验证
    public static final String URL_SMSSEND = URL_BASE + "merchant/qrsms";
    //商户类型列表
    public static final String URL_MER_LIST = URL_BASE + "merchant/app/merchant/list";
    //发送获取短信
    public static final String URL_SENDSMS = URL_BASE + "merchant/app/sms";
    //用户注册接口
    public static final String URL_USER_REG = URL_BASE_USER + "add";
    //用户登录接口
    public static final String URL_USER_LOGIN = URL_BASE_USER + "login";
    //用户注销接口
    public static final String URL_USER_EXIT = URL_BASE_USER + "exit";
    //用户资料
    public static final String URL_USER_MINFO = URL_BASE_USER + "minfo";
    //交易流水-100笔
    public static final String URL_TRANSLIST = URL_BASE + "trans/getTransList";
    //获取二维码信息
    public static final String URL_APP_QRCODE_INFO = URL_BASE_USER + "queryqrcodeinfo";
    //获取在线指针开启说明地址
    public static final String URL_APP_POINTER_WORD = BASE + "wechat/pointer_word.html";
    //获取在线指针开启说明文档名称
    public static final String URL_APP_POINTER_WORD_PRO = BASE + "wechat/pdfs/pointer.docx";
    //获取软件最新版本
    public static final String URL_APP_VERSION = URL_BASE_USER + "version";
    //获取用户今日交易累计
    public static final String URL_APP_TODAY_SUM = URL_BASE_USER + "sum/trans";
    //上传图片
    public static final String URL_IMAGE_UPLOAD = BASE + "/xfile/uploadrename";
    //下载图片
    public static final String UPLOAD_IMAGE = BASE + "xfile/download/";
    /**
     * 员工列表
     */
    public static final String URL_STAFF_LIST = URL_BASE_USER + "staff/list";
    /**
     * 员工增加
     */
    public static final String URL_STAFF_ADD = URL_BASE_USER + "staff/add";
    /**
     * 员工修改
     */
    public static final String URL_STAFF_UPDATE = URL_BASE_USER + "staff/update";
    /**
     * 员工删除
     */
    public static final String URL_STAFF_DELETE = URL_BASE_USER + "staff/delete";
    /**
     * APP 广告图
     */
    public static final String URL_APP_ADS_PIC = URL_BASE_USER + "ads/pic";

    //获取微信加载js
    //交易总览
    public static final String WX_URL_SUM = WX_BASE + "dist/slider-tab.js";
    //机具管理
    public static final String WX_URL_TERMINAL = WX_BASE + "dist/terminal-list.js";
    //码上付
    public static final String WX_URL_QRCODE_SMS = WX_BASE + "dist/app-qrsms.js";
    //商户信息查询
    public static final String WX_URL_RESULT = WX_BASE + "dist/info-result-app.js";
    //审核未通过、重新提交
    public static final String WX_URL_RESULT_NO = WX_BASE + "dist/info-notthrough-app.js";
    //选择邦刷宝或银联商务
    public static final String WX_URL_SWITCH = WX_BASE + "dist/merchant-bind-switch.js";
    //绑定银行卡
    public static final String WX_URL_BIND = WX_BASE + "dist/merchant-bind-ways.js";
    //忘记密码
    public static final String WX_URL_FIND_PWD = WX_BASE + "dist/find-pwd-sms.js";

    // ************************正则匹配************************************************************************************************************************************************************************************/
    // 手机号码
    public static final String PHONE_NUMBER = "^((1[358][0-9])|(14[57])|(17[0678]))[0-9]{8}$";
    // 密码
    public static final String PWD_REGULER = "^(?!^\\d+$)[\\@A-Za-z\\d\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,16}$";

}
