/*
 * Each route subclass hosts one Weex page. onCreate turns the intent extras into render options
 * for bundleUrl, and every later lifecycle, permission and result callback goes to the same
 * WXSDKInstance. A successful camera or gallery result starts UploadTask, which sends the image
 * through ImageUpLoadDao behind a progress dialog and reports the outcome back to the page. The
 * subclasses differ only in the URL they return.
 */
package com.galverix.merchant.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galverix.merchant.GlobalContext;
import com.galverix.merchant.R;
import com.galverix.merchant.common.Actions;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.module.image.bean.ImageUpLoad;
import com.galverix.merchant.module.image.service.ImageUpLoadDao;
import com.galverix.merchant.rsbmerchant.widget.LoadDialog;
import com.galverix.merchant.support.file.FileUploaderHttpHelper;
import com.galverix.merchant.support.http.FormFile;
import com.galverix.merchant.support.http.Result;
import com.galverix.merchant.support.util.ToastUtility;
import com.taobao.weex.WXSDKInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A web page: renders the page bundle of its route with the starting extras as options, hands
 * activity and permission results to the page's modules, and uploads a photo that CommonModule
 * asked for (request 101 camera, 102 gallery) under the name and path kept in GlobalContext,
 * then tells the page the result with the global event "uploadImage".
 */
public abstract class WebPageActivity extends Activity {
	/**
	 * Only results with these request codes start an upload; results with any other code are only
	 * passed on to the page.
	 */
	public static final int REQUEST_CAMERA = 101;
	public static final int REQUEST_GALLERY = 102;
	/**
	 * Created in onCreate and used by every later callback, so none of them may run before
	 * onCreate.
	 */
	private WXSDKInstance mWXSDKInstance;

	protected abstract String bundleUrl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		findViewById(R.id.rl_web_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Map<String, Object> options = new HashMap<String, Object>();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Each extra is copied as it is, so the page receives the same keys and values that
			// started the activity.
			for (String key : extras.keySet()) {
				options.put(key, extras.get(key));
			}
		}
		mWXSDKInstance = new WXSDKInstance(this);
		mWXSDKInstance.renderByUrl(getClass().getSimpleName(), bundleUrl(), options, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result reaches the page first, upload results included, so its modules can react
		// as well.
		mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
			// A camera result carries no data, because the photo is read from
			// GlobalContext.getPhotoFile; the null Intent marks this case for UploadTask.
			new UploadTask(this, null).execute();
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_GALLERY && data != null) {
			new UploadTask(this, data).execute();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mWXSDKInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onDestroy() {
		mWXSDKInstance.onActivityDestroy();
		super.onDestroy();
	}

	/**
	 * Uploads the taken photo, or the picked one (gallery) copied to a cache file first.
	 */
	private class UploadTask extends LoadingDataAsyncTask<Activity, String, Result<ImageUpLoad>> {
		/**
		 * Shown from onPreExecute until onPostExecute; its text is updated from the progress
		 * callback through runOnUiThread.
		 */
		private final LoadDialog loadDialog = new LoadDialog();
		private final Intent picked;
		/**
		 * Both values are read when the task is built on the main thread and reused for the upload
		 * and the event, so later changes in GlobalContext do not affect this upload.
		 */
		private final String uploadName = GlobalContext.getInstance().getUploadName();
		private final String uploadPath = GlobalContext.getInstance().getUploadParamePath();

		public UploadTask(Activity activity, Intent picked) {
			super(activity);
			this.picked = picked;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			loadDialog.initDialog("上传中...", WebPageActivity.this);
		}

		@Override
		public void onPostExecute(AsyncTaskLoaderResult<Result<ImageUpLoad>> result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
		}

		@Override
		public Result<ImageUpLoad> doTaskInBackground(String... params) throws AppException {
			// A camera photo is sent from the file GlobalContext holds. A gallery pick is a
			// content Uri, not a File whose length the upload can read, so it is copied first.
			File file = picked == null ? GlobalContext.getInstance().getPhotoFile() : copyPicked();
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("path", uploadPath);
			// Always sent under the field file as image/jpeg, named uploadName, whatever the
			// picked image's real type.
			FormFile[] files = {new FormFile(uploadName, file, "file", "image/jpeg")};
			return new ImageUpLoadDao().requestUpLoad(files, fields, new FileUploaderHttpHelper.ProgressListener() {
				@Override
				public void transferred(final long sent, final long total) {
					// The listener runs on the worker thread, so the dialog update is posted to
					// the main thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The multiplication is done in long: 647 of 1294 bytes gives 64700 /
							// 1294 = 50%. total is never zero because it includes the end marker.
							loadDialog.setLoadingText("上传中 " + sent * 100 / total + "%");
						}
					});
				}
			});
		}

		private File copyPicked() throws AppException {
			// A failure to open the Uri, create the cache file or copy the bytes becomes an
			// AppException with a read-failure message.
			try (InputStream in = getContentResolver().openInputStream(picked.getData())) {
				File file = File.createTempFile("picked", ".jpg", getCacheDir());
				try (OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
					}
				}
				return file;
			} catch (IOException e) {
				throw new AppException("读取图片失败");
			}
		}

		@Override
		public void doStuffWithResult(AsyncTaskLoaderResult<Result<ImageUpLoad>> result) {
			Result<ImageUpLoad> data = result.data;
			Map<String, Object> event = new HashMap<String, Object>();
			event.put("name", uploadName);
			event.put("path", uploadPath);
			// Success needs no exception, a reply, and an ok status; only then is the server's
			// file name passed on.
			if (result.exception == null && data != null && data.getResponse().isOk()) {
				event.put("ok", true);
				event.put("fileName", data.getData().getFileName());
			} else {
				// The message is taken from the exception first, then a generic failure text when
				// no reply arrived, then the server's own message. The same text is toasted and
				// sent to the page.
				String message = result.exception != null ? result.exception.getMessage()
						: data == null ? "上传失败" : data.getResponse().getMessage();
				event.put("ok", false);
				event.put("message", message);
				ToastUtility.show(WebPageActivity.this, message, Toast.LENGTH_SHORT);
			}
			// Fired in both cases, so the page always learns the outcome along with the name and
			// path it asked for.
			mWXSDKInstance.fireGlobalEventCallback("uploadImage", event);
		}
	}

	@Route(path = "/web/tcount")
	public static class Sum extends WebPageActivity {
		@Override
		protected String bundleUrl() {
			return Actions.WX_URL_SUM;
		}
	}

	@Route(path = "/web/bind")
	public static class Bind extends WebPageActivity {
		@Override
		protected String bundleUrl() {
			return Actions.WX_URL_BIND;
		}
	}

	@Route(path = "/web/find/pwd")
	public static class FindPwd extends WebPageActivity {
		@Override
		protected String bundleUrl() {
			return Actions.WX_URL_FIND_PWD;
		}
	}

	/**
	 * A pending merchant's page: type 1 the result page, otherwise the not-through page.
	 */
	@Route(path = "/web/type")
	public static class Pending extends WebPageActivity {
		@Override
		protected String bundleUrl() {
			// The intent is read at render time; a missing type extra counts as 0, which selects
			// the not-through page.
			return getIntent().getIntExtra("type", 0) == 1 ? Actions.WX_URL_RESULT : Actions.WX_URL_RESULT_NO;
		}
	}

	@Route(path = "/web/merchant/switch")
	public static class MerchantSwitch extends WebPageActivity {
		@Override
		protected String bundleUrl() {
			return Actions.WX_URL_SWITCH;
		}
	}

	@Route(path = "/web/terminal")
	public static class Terminal extends WebPageActivity {
		@Override
		protected String bundleUrl() {
			return Actions.WX_URL_TERMINAL;
		}
	}
}
