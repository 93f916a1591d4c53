/*
 * Lets Weex pages call native actions: toasts, picking and taking photos, QR scanning, moving
 * between native screens, a loading dialog and saving values to shared preferences. Methods that
 * open or close screens cast the Weex instance context to Activity, so they work only when an
 * Activity hosts the instance. Taking a photo is a chain of calls. doTakePhoto asks for storage
 * and then camera permission, one prompt at a time, and onRequestPermissionsResult calls it again
 * after each grant. With both held, startCamera creates the output file, stores it in
 * GlobalContext and opens the camera. Gallery and camera results come back under WebPageActivity's
 * request codes, while a scan returns here under code 0 and goes to the page as a global event.
 */
package com.galverix.merchant.web.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.galverix.merchant.GlobalContext;
import com.galverix.merchant.common.Constants;
import com.galverix.merchant.rsbmerchant.ui.LoginMainActivity;
import com.galverix.merchant.rsbmerchant.ui.RegisterActivity;
import com.galverix.merchant.rsbmerchant.widget.LoadDialogNull;
import com.galverix.merchant.support.util.MyActivityManager;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.web.WebPageActivity;
import com.galverix.merchant.zxing.android.CaptureActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommonModule extends WXModule {
    /**
     * Request codes for the two permission prompts; onRequestPermissionsResult handles both the
     * same way.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 201;
    /**
     * A single dialog per module instance; onLoadingStart shows it and onLoadingStop closes it.
     */
    private LoadDialogNull loadDialog = new LoadDialogNull();
    /**
     * Name of the page's global event for the latest scan; getQycode sets it and onActivityResult
     * reads it, so a second scan started before the first returns replaces it.
     */
    private String scanMethodName;

    @JSMethod(uiThread = true)
    public void printLog(String msg) {
        // Shows msg as a short toast rather than writing to the log.
        Toast.makeText(mWXSDKInstance.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @JSMethod(uiThread = true)
    public void getTest(JSCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("x", "111111");
        data.put("y", "22222");
        callback.invoke(data);
        // The same map goes to the page twice, first through invoke and then through
        // invokeAndKeepAlive.
        callback.invokeAndKeepAlive(data);
    }

    @JSMethod(uiThread = true)
    public void getTestForMap(Map map,JSCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("x", "111111");
        data.put("y", "22222");
        // The caller's entries go in last, so a map holding x replaces 111111 with its own value.
        data.putAll(map);
        callback.invoke(data);
        callback.invokeAndKeepAlive(data);
    }
    
    @WXModuleAnno(runOnUIThread = true)
    public void gotoabout(String msg) {
        Toast.makeText(mWXSDKInstance.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @JSMethod(uiThread = true)
    public void share(String options) {
    }

    @JSMethod
    public void doPickPhotoFromGallery(String options) {
        Intent intent;
        // Below API 19 a generic image chooser is used; from 19 on, ACTION_PICK over external
        // image media; either way the result comes back as WebPageActivity.REQUEST_GALLERY.
        if (Build.VERSION.SDK_INT < 19) {
            Log.d("dev api level", "Your api is lower than 19");
            intent = new Intent();

            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            Log.d("dev api level", "Your api is higher than 19");
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        ((Activity)mWXSDKInstance.getContext()).startActivityForResult(intent, WebPageActivity.REQUEST_GALLERY);
    }





    @JSMethod
    public void doTakePhoto(String imgFieldName) {
        Activity context = (Activity)mWXSDKInstance.getContext();

        // Storage is checked first and camera only once storage is granted, so each call shows at
        // most one prompt, and the camera starts only when both are granted.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
        }else  if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.CAMERA},
                    TAKE_PHOTO_REQUEST_CODE);
        }
        else{
            startCamera();
        }
    }

    public void startCamera(){
        // Creates the Constants.TAKE_PHOTO file if it is missing; a failure is only printed and
        // the camera flow goes on.
        File tpfile = new   File (Constants.TAKE_PHOTO);
        try   {
            if   (!tpfile.exists())   {
                tpfile.createNewFile();
            }
        }   catch   (Exception   e)   {
            e.printStackTrace ();
        }
        Activity context = (Activity)mWXSDKInstance.getContext();

        int currentapiVersion= Build.VERSION.SDK_INT;
        Log.e("currentapiVersion","currentapiVersion====>"+currentapiVersion);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity returns null when no app handles image capture; then nothing starts and
        // no message is shown.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                // The file is kept in GlobalContext so it can be read once the photo returns. If
                // creation throws, photoFile stays null, the user is told and the camera is not
                // started.
                photoFile = createImageFile();
                GlobalContext.getInstance().setPhotoFile(photoFile);
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(context, "创建图片文件失败", Toast.LENGTH_SHORT).show();
            }

            if (photoFile != null) {

                // The authority must match a FileProvider declared for this app, and the file must
                // lie in one of its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(context,
                        "com.galverix.android.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                context.startActivityForResult(takePictureIntent, WebPageActivity.REQUEST_CAMERA);
            }
        }
    }

    private File createImageFile() throws IOException {
        Activity context = (Activity)mWXSDKInstance.getContext();

        // createTempFile puts a unique part between the JPEG_ timestamp prefix and .jpg, so two
        // photos taken in the same second still get separate files in the app's external Pictures
        // folder.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // A granted storage or camera permission goes on with doTakePhoto, which asks for the
        // next missing permission or starts the camera.
        switch (requestCode) {
            case REQUEST_STORAGE_WRITE_ACCESS_PERMISSION:
            case TAKE_PHOTO_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Goes back to the permission checks, so a storage grant leads to the camera
                    // prompt and a camera grant opens the camera.
                    doTakePhoto(null);
                } else {
                    Toast.makeText(mWXSDKInstance.getContext(), "改功能需要相机和读写文件权限", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

    }


    @JSMethod
    public void openPictureSelectDialog(String imgFileName) {
        // Expects name&path: avatar&user/img gives upload name avatar and path user/img; without
        // an & the read of temp[1] throws ArrayIndexOutOfBoundsException, and text after a second
        // & is dropped.
        String temp[] = imgFileName.split("&");
        GlobalContext.getInstance().setUploadName(temp[0]);
        GlobalContext.getInstance().setUploadParamePath(temp[1]);

        doTakePhoto(imgFileName);
    }


    @JSMethod
    public void getQycode(final String methodName) {
        Activity activity=(Activity) mWXSDKInstance.getContext();
        Intent intent = new Intent(activity, CaptureActivity.class);
        // The scanner result returns with request code 0, and the page is told it as methodName.
        scanMethodName = methodName;
        activity.startActivityForResult(intent,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner's request code 0 with RESULT_OK and data is handled; a cancelled scan
        // sends no event to the page.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            Map<String, Object> event = new HashMap<>();
            event.put("codedContent", data.getStringExtra("codedContent"));
            mWXSDKInstance.fireGlobalEventCallback(scanMethodName, event);
        }
    }

    /**
     * module backtologin
     */
    @JSMethod(uiThread = true)
    public void onFinishActivity(String value) {
        Activity activity=(Activity) mWXSDKInstance.getContext();
        // value is saved as mobileNo before the login screen opens; then
        // MyActivityManager.finishAllActivity runs and this activity finishes.
        SharedUtil.putShared(activity, "mobileNo", value);
        Intent intent=new Intent(activity, LoginMainActivity.class);
        activity.startActivity(intent);

        MyActivityManager.getInstance().finishAllActivity();

        activity.finish();
    }



    @JSMethod(uiThread = true)
    public void onFinishActivitySelf() {
        Activity activity=(Activity) mWXSDKInstance.getContext();
        activity.finish();
    }


    @JSMethod(uiThread = true)
    public void onPosBindActivity() {
        Activity activity=(Activity) mWXSDKInstance.getContext();
        Intent intent=new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }


    @JSMethod(uiThread = true)
    public void onLoadingStart(){
        loadDialog.initDialog(mWXSDKInstance.getContext());
    }

    @JSMethod(uiThread = true)
    public void onLoadingStop(){
        loadDialog.dismiss();
    }

    @JSMethod(uiThread = true)
    public void saveMerchantNo(String value){
        Activity activity=(Activity) mWXSDKInstance.getContext();
        // Saves value as merchantNo and then finishes this activity.
        SharedUtil.putShared(activity, "merchantNo", value);
        activity.finish();
    }

}
