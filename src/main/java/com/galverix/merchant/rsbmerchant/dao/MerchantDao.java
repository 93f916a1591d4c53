/*
 * Each method wraps one merchant-app service call and runs it to completion: it resolves the
 * endpoint through the inherited getUrl, builds a flat JSON object from its arguments, posts it
 * through the shared HttpUtility instance, and has Gson map the returned text onto that call's
 * bean type. The class keeps no fields and every method makes its own Gson, so the methods share
 * nothing except the HttpUtility singleton and the base class, and they can be called in any
 * order. Network and URL failures come through the declared AppException, while a reply that does
 * not fit the bean raises Gson's unchecked JsonSyntaxException.
 */
package com.galverix.merchant.rsbmerchant.dao;

import com.galverix.merchant.common.Actions;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AbstractDao;
import com.galverix.merchant.rsbmerchant.bean.AppAdsPicBean;
import com.galverix.merchant.rsbmerchant.bean.AppVersionBean;
import com.galverix.merchant.rsbmerchant.bean.DataDefaultBean;
import com.galverix.merchant.rsbmerchant.bean.MerchantInfo;
import com.galverix.merchant.rsbmerchant.bean.MerchantList;
import com.galverix.merchant.rsbmerchant.bean.RegisterDataRequest;
import com.galverix.merchant.rsbmerchant.bean.SendSms;
import com.galverix.merchant.rsbmerchant.bean.StaffAddRequest;
import com.galverix.merchant.rsbmerchant.bean.StaffListBean;
import com.galverix.merchant.rsbmerchant.bean.UserLogin;
import com.galverix.merchant.rsbmerchant.bean.UserRegister;
import com.galverix.merchant.rsbmerchant.bean.WealthBean;
import com.galverix.merchant.support.http.HttpUtility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class MerchantDao extends AbstractDao {

    /**
     * Sends only the mobile number. Gson returns null when the reply body is null or empty, so
     * callers must null-check the result before reading it.
     */
    public SendSms requestSmsData(String mobileNo) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/WECHAT_ACCOUNT_ID/rsb/merchant/app/sms");

        JsonObject object = new JsonObject();
        object.addProperty("mobileNo", mobileNo);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        // The anonymous TypeToken subclass captures the target class as a Type for Gson. Every
        // method here repeats this pattern with its own bean.
        SendSms res = gson.fromJson(jsonData, new TypeToken<SendSms>() {
        }.getType());

        return res;
    }

    /**
     * Packs all three identifiers into one object. addProperty turns a null String into JSON null,
     * so a missing identifier is sent as null rather than left out.
     */
    public MerchantList requestMerchantList(String mobileNo, String idNumber, String cardNo) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/WECHAT_ACCOUNT_ID/rsb/merchant/app/merchant/list");

        JsonObject object = new JsonObject();
        object.addProperty("mobileNo", mobileNo);
        object.addProperty("idNumber", idNumber);
        object.addProperty("cardNo", cardNo);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        MerchantList res = gson.fromJson(jsonData, new TypeToken<MerchantList>() {
        }.getType());

        return res;
    }

    /**
     * Copies five getters from the request. The number is sent under "mobile" here, while the SMS
     * and merchant-list calls use "mobileNo", so each key name must match what its own endpoint
     * expects.
     */
    public UserRegister requestRegisterUser(RegisterDataRequest request) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/add");

        JsonObject object = new JsonObject();
        object.addProperty("mobile", request.getMobile());
        object.addProperty("password", request.getPassword());
        object.addProperty("deviceId", request.getDeviceId());
        object.addProperty("merchantNo", request.getMerchantNo());
        object.addProperty("memberNo", request.getMemberNo());

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        UserRegister res = gson.fromJson(jsonData, new TypeToken<UserRegister>() {
        }.getType());

        return res;
    }

    /**
     * Parses the reply as MerchantInfo, the same type requestMerchantInfo returns, so login and
     * the info lookup give callers merchant details in one shape.
     */
    public MerchantInfo requestLoginUser(String mobileNo, String password, String deviceId) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/login");

        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobileNo);
        object.addProperty("password", password);
        object.addProperty("deviceId", deviceId);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        MerchantInfo res = gson.fromJson(jsonData, new TypeToken<MerchantInfo>() {
        }.getType());

        return res;
    }


    /**
     * Sends the mobile number and password but no deviceId, and reads the reply as UserLogin
     * rather than MerchantInfo.
     */
    public UserLogin requestExitUser(String mobileNo,String password) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/exit");

        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobileNo);
        object.addProperty("password", password);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        UserLogin res = gson.fromJson(jsonData, new TypeToken<UserLogin>() {
        }.getType());

        return res;
    }

    /**
     * Passes type through without checking it, so the accepted values are decided by the service,
     * not here.
     */
    public AppVersionBean requestVersion(String type) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/version");

        JsonObject object = new JsonObject();
        object.addProperty("type", type);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        AppVersionBean res = gson.fromJson(jsonData, new TypeToken<AppVersionBean>() {
        }.getType());

        return res;
    }

    /**
     * Looks up merchant details by merchantNo alone, without the mobile number or password that
     * login uses.
     */
    public MerchantInfo requestMerchantInfo(String merchantNo) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/minfo");

        JsonObject object = new JsonObject();
        object.addProperty("merchantNo", merchantNo);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        MerchantInfo res = gson.fromJson(jsonData, new TypeToken<MerchantInfo>() {
        }.getType());

        return res;
    }


    public StaffListBean requestStaffList(String merchantNo) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/staff/list");

        JsonObject object = new JsonObject();
        object.addProperty("merchantNo", merchantNo);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        StaffListBean res = gson.fromJson(jsonData, new TypeToken<StaffListBean>() {
        }.getType());

        return res;
    }


    /**
     * The id is a long, so it is sent as a JSON number, not a string. Deleting and updating a
     * staff entry both use this id.
     */
    public DataDefaultBean requestDeleteStaff(long id) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/staff/delete");

        JsonObject object = new JsonObject();
        object.addProperty("id", id);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        DataDefaultBean res = gson.fromJson(jsonData, new TypeToken<DataDefaultBean>() {
        }.getType());

        return res;
    }


    /**
     * The id is sent as a JSON number, but enable is a String, so the caller decides its exact
     * text, and the reply is only a generic DataDefaultBean.
     */
    public DataDefaultBean requestUpdateStaff(long id, String enable) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/staff/update");

        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("enable", enable);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        DataDefaultBean res = gson.fromJson(jsonData, new TypeToken<DataDefaultBean>() {
        }.getType());

        return res;
    }


    /**
     * Copies four getters from the request. A null getter value is sent as JSON null, so the
     * service, not this method, decides whether a field is required.
     */
    public DataDefaultBean requestAddStaff(StaffAddRequest request) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/staff/add");

        JsonObject object = new JsonObject();
        object.addProperty("merchantNo", request.getMerchantNo());
        object.addProperty("memberNo", request.getMemberNo());
        object.addProperty("staffName", request.getStaffName());
        object.addProperty("mobileNo", request.getMobileNo());

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        DataDefaultBean res = gson.fromJson(jsonData, new TypeToken<DataDefaultBean>() {
        }.getType());

        return res;
    }

    /**
     * Takes no arguments: both body values are fixed literals, so every call sends an identical
     * request.
     */
    public AppAdsPicBean requestAdsPic() throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/ads/pic");

        JsonObject object = new JsonObject();
        object.addProperty("orgNo", "00000001");
        object.addProperty("positionCode", "a1");

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        AppAdsPicBean res = gson.fromJson(jsonData, new TypeToken<AppAdsPicBean>() {
        }.getType());

        return res;
    }

    /**
     * The only method whose address comes from the Actions.URL_WEALTH constant instead of an
     * inline literal, so changing that constant moves this call.
     */
    public WealthBean requestWealth(String merchantNo) throws AppException {

        String url = getUrl(Actions.URL_WEALTH);

        JsonObject object = new JsonObject();
        object.addProperty("merchantNo", merchantNo);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        WealthBean res = gson.fromJson(jsonData, new TypeToken<WealthBean>() {
        }.getType());

        return res;
    }
}
