/*
 * Runs blocking HTTP requests on the caller's thread. open rewrites the URL and sets timeouts,
 * each public method writes its own body, read checks for status 200 and collects the reply, and
 * finally always disconnects. Any IOException becomes an AppException with the timeout text. A
 * non-200 status or undecodable image bytes give the generic task-failure text instead. No mutable
 * state is kept, so the single instance can serve several threads.
 */
package com.galverix.merchant.support.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galverix.merchant.GlobalContext;
import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.support.file.FileUploaderHttpHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

/**
 * Every request of the app goes through here. When the system property merchant.server is set
 * (for example http://127.0.0.1:8089), it replaces the scheme and host of each URL; the path and
 * query stay as written.
 */
public class HttpUtility {
	private static final HttpUtility instance = new HttpUtility();
	/**
	 * Milliseconds, applied to both the connect timeout and the read timeout, so each phase gives
	 * up after about 15 seconds.
	 */
	private static final int TIMEOUT = 15000;

	public static HttpUtility getInstance() {
		return instance;
	}

	/**
	 * Posts the JSON text and returns the reply text.
	 */
	public String executePostJsonTask(String url, String json) throws AppException {
		HttpURLConnection conn = open(url);
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
			return new String(read(conn), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw failure();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Fetches an image.
	 */
	public Bitmap executeFlowTask(String url) throws AppException {
		HttpURLConnection conn = open(url);
		try {
			byte[] data = read(conn);
			// decodeByteArray returns null for bytes that are not an image, such as a text body
			// sent with status 200; that case becomes an AppException.
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap == null) {
				throw new AppException(GlobalContext.getInstance().getString(R.string.async_task_exception));
			}
			return bitmap;
		} catch (IOException e) {
			throw failure();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Posts the fields and files as one multipart/form-data request, telling the listener how much
	 * is sent, and returns the reply text.
	 */
	public String executeUploadTask(String url, Map<String, String> params, FormFile[] files,
			FileUploaderHttpHelper.ProgressListener listener) throws AppException {
		// Four dashes plus 32 hex digits give 36 characters, random enough that the marker should
		// not appear inside the file bytes.
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		StringBuilder fields = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			fields.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
					.append(param.getKey()).append("\"\r\n\r\n").append(param.getValue()).append("\r\n");
		}
		byte[] head = fields.toString().getBytes(StandardCharsets.UTF_8);
		byte[][] fileHeads = new byte[files.length][];
		byte[] end = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
		// setFixedLengthStreamingMode needs the exact body size up front. The end marker alone is
		// 2 + 36 + 4 = 42 bytes.
		long total = head.length + end.length;
		for (int i = 0; i < files.length; i++) {
			fileHeads[i] = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + files[i].getParameterName()
					+ "\"; filename=\"" + files[i].getFileName() + "\"\r\nContent-Type: " + files[i].getContentType()
					+ "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
			// Each file adds its header, its length on disk and the CRLF after it. A 150-byte
			// header and a 1000-byte file with a 100-byte head give 100 + 42 + 150 + 1000 + 2 =
			// 1294. Files must keep that size until they are streamed.
			total += fileHeads[i].length + files[i].getFile().length() + 2;
		}
		HttpURLConnection conn = open(url);
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(total);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(head);
				long sent = head.length;
				byte[] buffer = new byte[8192];
				for (int i = 0; i < files.length; i++) {
					out.write(fileHeads[i]);
					sent += fileHeads[i].length;
					try (InputStream in = new FileInputStream(files[i].getFile())) {
						for (int n; (n = in.read(buffer)) != -1; ) {
							out.write(buffer, 0, n);
							sent += n;
							// Progress is reported only after file chunks, on this thread; header
							// and CRLF bytes are counted in sent but never reported alone.
							if (listener != null) {
								listener.transferred(sent, total);
							}
						}
					}
					out.write("\r\n".getBytes(StandardCharsets.UTF_8));
					sent += 2;
				}
				out.write(end);
				if (listener != null) {
					// The last report has sent equal to total, so the listener always sees
					// completion after the end marker is written.
					listener.transferred(total, total);
				}
			}
			return new String(read(conn), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw failure();
		} finally {
			conn.disconnect();
		}
	}

	private HttpURLConnection open(String url) throws AppException {
		String server = System.getProperty("merchant.server");
		if (server != null && !server.isEmpty()) {
			url = url.replaceFirst("^[A-Za-z]+://[^/]+", Matcher.quoteReplacement(server));
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return conn;
		} catch (IOException e) {
			throw failure();
		}
	}

	private byte[] read(HttpURLConnection conn) throws IOException, AppException {
		// Only 200 is accepted, so other 2xx codes also throw before any body is read. An
		// IOException from getResponseCode reaches the caller's catch and becomes the timeout
		// message.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new AppException(GlobalContext.getInstance().getString(R.string.async_task_exception));
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				data.write(buffer, 0, n);
			}
		}
		return data.toByteArray();
	}

	private AppException failure() {
		return new AppException(GlobalContext.getInstance().getString(R.string.timeout));
	}
}
