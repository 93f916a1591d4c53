/*
 * Uploads form files and their text parameters to a fixed endpoint, then parses the JSON reply
 * into a typed image result.
 */
package com.galverix.merchant.module.image.service;

import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AbstractDao;
import com.galverix.merchant.module.image.bean.ImageUpLoad;
import com.galverix.merchant.support.file.FileUploaderHttpHelper;
import com.galverix.merchant.support.http.FormFile;
import com.galverix.merchant.support.http.HttpUtility;
import com.galverix.merchant.support.http.Result;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 上传：图片上传
 */
public class ImageUpLoadDao extends AbstractDao {

    public Result<ImageUpLoad> requestUpLoad(FormFile[] paths, Map<String, String> params, FileUploaderHttpHelper.ProgressListener listener) throws AppException {
        String url = getUrl("https://www.merchant-host.example//xfile/uploadrename");
        Gson gson = new Gson();

        HttpUtility uploadUtil = HttpUtility.getInstance();
        // The listener is passed through to the upload helper, and the reply body comes back as a
        // JSON string.
        String jsonData = uploadUtil.executeUploadTask(url, params, paths, listener);

        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds the
        // payload as ImageUpLoad; a null reply gives a null result.
        Result<ImageUpLoad> res = gson.fromJson(jsonData, new TypeToken<Result<ImageUpLoad>>() {
        }.getType());
        return res;
    }

}
