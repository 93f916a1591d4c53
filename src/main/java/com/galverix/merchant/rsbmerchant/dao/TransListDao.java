/*
 * Fetches a merchant's transaction lists and daily totals by posting a JSON body built from the
 * arguments and parsing the reply with Gson into TransListBean or TodaySumBean. Both list methods
 * post to the same address. One sends a plain paged query fixed to the "success" status, and the
 * other sends the filter values copied from a TransRequest. No state is kept between calls.
 */
package com.galverix.merchant.rsbmerchant.dao;

import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AbstractDao;
import com.galverix.merchant.rsbmerchant.bean.TodaySumBean;
import com.galverix.merchant.rsbmerchant.bean.TransListBean;
import com.galverix.merchant.rsbmerchant.bean.TransRequest;
import com.galverix.merchant.support.http.HttpUtility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class TransListDao extends AbstractDao {

    /**
     * Status is hard-coded to "success", so this list never requests other statuses. Page and size
     * are passed through unchecked, so a 0 or negative value goes to the service as it is.
     */
    public TransListBean requestTransList(String merchantNo, int page, int size) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/getTransList");

        JsonObject object = new JsonObject();
        object.addProperty("merchantNo", merchantNo);
        object.addProperty("status", "success");
        object.addProperty("page", page);
        object.addProperty("size", size);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        TransListBean res = gson.fromJson(jsonData, new TypeToken<TransListBean>() {
        }.getType());

        return res;
    }


    /**
     * Uses the same endpoint as requestTransList. Each filter comes from a request getter, and an
     * unset string is sent as JSON null, so the service must treat null as "no filter" for a
     * partial search to work.
     */
    public TransListBean requestTransSearchList(TransRequest request) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/getTransList");

        JsonObject object = new JsonObject();
        object.addProperty("merchantNo", request.getMerchantNo());
        object.addProperty("transDate", request.getTransDate());
        object.addProperty("thirdAccount", request.getThirdAccount());
        object.addProperty("productNo", request.getProductNo());
        object.addProperty("thirdOrderNo", request.getThirdOrderNo());
        object.addProperty("status", request.getStatus());
        object.addProperty("page", request.getPage());
        object.addProperty("size", request.getSize());

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        TransListBean res = gson.fromJson(jsonData, new TypeToken<TransListBean>() {
        }.getType());

        return res;
    }

    /**
     * Sends only merchantNo. The reply maps to TodaySumBean, whose int totals fail to parse if the
     * service sends fractional or out-of-range amounts, and a null or empty reply gives a null
     * result.
     */
    public TodaySumBean requestTodaySum(String merchantNo) throws AppException {

        String url = getUrl("https://www.service-host.example/wechat/rsb/user/sum/trans");

        JsonObject object = new JsonObject();
        object.addProperty("merchantNo", merchantNo);

        Gson gson = new Gson();
        String jsonData = HttpUtility.getInstance().executePostJsonTask(url, object.toString());
        TodaySumBean res = gson.fromJson(jsonData, new TypeToken<TodaySumBean>() {
        }.getType());

        return res;
    }
}
