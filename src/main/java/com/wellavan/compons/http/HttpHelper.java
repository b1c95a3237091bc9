/*
 * Blocking OkHttp wrappers. Every call builds a Request through buildRequest, which passes the URL
 * through redirect and copies the headers, then runs it synchronously in execute, which turns 401
 * and other non-2xx replies into exceptions. client serves ordinary calls, and longClient, derived
 * from it with 120 s read and write timeouts, serves streams, uploads and bulk posts. Methods that
 * return a String read the whole body; those that return a stream or Response leave closing it to
 * the caller.
 */
package com.wellavan.compons.http;

import android.text.TextUtils;

import com.welmerex.gaea.client.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具。headers 里的内容（auth-code、Host 等）原样作为请求头发出；params 作为表单字段。
 * 服务端返回 401 时，响应体 {code,message} 交给 TokenExpiredException（会弹出登录过期提示）并抛出；
 * 其它非 2xx 状态抛 IOException。
 */
public class HttpHelper {
	/**
	 * Content type for raw byte bodies and file parts.
	 */
	private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

	/**
	 * One shared instance with a 15 s connect timeout and 30 s read and write timeouts.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.writeTimeout(30, TimeUnit.SECONDS)
			.build();

	// 数据量大的接口（订单上报、签到等）用更长的读写超时
	private static final OkHttpClient longClient = client.newBuilder()
			.readTimeout(120, TimeUnit.SECONDS)
			.writeTimeout(120, TimeUnit.SECONDS)
			.build();

	/**
	 * 解析域名，返回 IP 地址；解析失败返回空串。请求失败重试时用 IP 访问，原域名放在 Host 头里。
	 */
	public static String resolveHost(String host) {
		// Null or empty input returns "" without a lookup.
		if (TextUtils.isEmpty(host)) {
			return "";
		}
		try {
			// getByName may block on DNS; any failure, including an unknown host, ends in "".
			String address = InetAddress.getByName(host).getHostAddress();
			// IPv6 literals contain ':' and are bracketed so they fit into a URL, e.g. "::1" gives
			// "[::1]".
			return address.indexOf(':') >= 0 ? "[" + address + "]" : address;
		} catch (Exception e) {
			return "";
		}
	}

	public static String sResolveHost(String host) {
		return resolveHost(host);
	}

	/**
	 * POST 表单，返回响应文本
	 */
	public static String postForm(String url, Map<String, String> headers, Map<String, String> params)
			throws IOException, TokenExpiredException {
		// body().string() reads the whole reply and closes the response.
		return execute(client, buildRequest(url, headers).post(formBody(params)).build()).body().string();
	}

	public static String postString(String url, Map<String, String> headers, Map<String, String> params)
			throws IOException, TokenExpiredException {
		return postForm(url, headers, params);
	}

	/**
	 * Same as postForm, but on longClient.
	 */
	public static String postFormLong(String url, Map<String, String> headers, Map<String, String> params)
			throws IOException, TokenExpiredException {
		return execute(longClient, buildRequest(url, headers).post(formBody(params)).build()).body().string();
	}

	/**
	 * Sends params as a form, exactly as postFormLong does.
	 */
	public static String postBytesLong(String url, Map<String, String> headers, Map<String, String> params)
			throws IOException, TokenExpiredException {
		return postFormLong(url, headers, params);
	}

	/**
	 * POST 表单，返回响应体的流（离线数据等大文件），由调用方读完并关闭
	 */
	public static InputStream postBytes(String url, Map<String, String> headers, Map<String, String> params)
			throws IOException, TokenExpiredException {
		// The response stays open until the caller closes the returned stream.
		return execute(longClient, buildRequest(url, headers).post(formBody(params)).build()).body().byteStream();
	}

	/**
	 * POST 二进制请求体（如 gzip 压缩的轨迹数据），返回响应文本
	 */
	public static String postBytes(String url, Map<String, String> headers, byte[] content)
			throws IOException, TokenExpiredException {
		// Null content becomes an empty body.
		RequestBody body = RequestBody.create(OCTET_STREAM, content == null ? new byte[0] : content);
		return execute(client, buildRequest(url, headers).post(body).build()).body().string();
	}

	/**
	 * 上传文件：文件内容作为请求体
	 */
	public static String uploadFile(String url, Map<String, String> headers, String filePath)
			throws IOException, TokenExpiredException {
		RequestBody body = RequestBody.create(OCTET_STREAM, new File(filePath));
		return execute(longClient, buildRequest(url, headers).post(body).build()).body().string();
	}

	public static String uploadFile(String url, Map<String, String> headers, byte[] content)
			throws IOException, TokenExpiredException {
		// content goes to RequestBody.create as given, with no null substitution as in postBytes.
		RequestBody body = RequestBody.create(OCTET_STREAM, content);
		return execute(longClient, buildRequest(url, headers).post(body).build()).body().string();
	}

	/**
	 * multipart 表单上传：params 为普通字段，fileKey 字段为 filePath 文件从 offset 起的内容
	 */
	public static String uploadMultipartForm(String url, Map<String, String> headers, Map<String, String> params,
			String fileKey, String filePath, long offset) throws IOException, TokenExpiredException {
		// The FORM type makes the body multipart/form-data.
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.addFormDataPart(entry.getKey(), entry.getValue());
			}
		}
		File file = new File(filePath);
		RequestBody fileBody;
		// A positive offset reads the tail into memory, e.g. a 10000-byte file at offset 4000
		// sends 6000 bytes.
		if (offset > 0) {
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			try {
				byte[] data = new byte[(int) (raf.length() - offset)];
				raf.seek(offset);
				raf.readFully(data);
				fileBody = RequestBody.create(OCTET_STREAM, data);
			} finally {
				raf.close();
			}
		} else {
			// An offset of 0 or less sends the whole file, streamed from disk.
			fileBody = RequestBody.create(OCTET_STREAM, file);
		}
		// The part is named fileKey and carries the file's own name, even when only its tail is
		// sent.
		builder.addFormDataPart(fileKey, file.getName(), fileBody);
		return execute(longClient, buildRequest(url, headers).post(builder.build()).build()).body().string();
	}

	/**
	 * GET，返回响应文本
	 */
	public static String getString(String url, Map<String, String> headers)
			throws IOException, TokenExpiredException {
		return execute(client, buildRequest(url, headers).get().build()).body().string();
	}

	/**
	 * GET，返回响应体的流，由调用方读完并关闭
	 */
	public static InputStream getStream(String url, Map<String, String> headers)
			throws IOException, TokenExpiredException {
		return execute(longClient, buildRequest(url, headers).get().build()).body().byteStream();
	}

	/**
	 * GET，返回成功的响应，由调用方读取并关闭
	 */
	public static Response getResponse(String url, Map<String, String> headers)
			throws IOException, TokenExpiredException {
		// Only 2xx responses come back; the caller must close them.
		return execute(longClient, buildRequest(url, headers).get().build());
	}

	/**
	 * 断点续传下载：headers 带 Range。不检查状态码，原样返回响应（200、206、416 由调用方处理）。
	 */
	public static Response getRangeResponse(String url, Map<String, String> headers) throws IOException {
		// Skips execute, so no status check and no TokenExpiredException, but the URL still goes
		// through redirect.
		return longClient.newCall(buildRequest(url, headers).get().build()).execute();
	}

	/** 代码里写死的 AI 识别服务地址（ai/UploadPicTask），按 setting.xml 的 aiserver 改指 */
	static final String AI_SERVER = "http://203.0.113.10:46060";

	static String redirect(String url) {
		// Only URLs starting with AI_SERVER change: the prefix is swapped for the aiServer setting
		// and the rest is kept. An empty setting or any exception leaves the URL as it is.
		if (url != null && url.startsWith(AI_SERVER)) {
			try {
				String server = AppConfig.getSettings().aiServer;
				if (!TextUtils.isEmpty(server)) {
					return server + url.substring(AI_SERVER.length());
				}
			} catch (Exception e) {
			}
		}
		return url;
	}

	private static Request.Builder buildRequest(String url, Map<String, String> headers) {
		Request.Builder builder = new Request.Builder().url(redirect(url));
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					// header() replaces an earlier value of the same name; entries with a null key
					// or value are skipped.
					builder.header(entry.getKey(), entry.getValue());
				}
			}
		}
		return builder;
	}

	private static FormBody formBody(Map<String, String> params) {
		FormBody.Builder builder = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null keys or values would make FormBody fail, so they are skipped.
				if (entry.getKey() != null && entry.getValue() != null) {
					builder.add(entry.getKey(), entry.getValue());
				}
			}
		}
		return builder.build();
	}

	private static Response execute(OkHttpClient httpClient, Request request)
			throws IOException, TokenExpiredException {
		Response response = httpClient.newCall(request).execute();
		// Checked before isSuccessful: the 401 body is read, which closes the response, and
		// becomes the exception's argument.
		if (response.code() == 401) {
			String body = response.body().string();
			throw new TokenExpiredException(body);
		}
		if (!response.isSuccessful()) {
			// Closed before throwing to free the connection; the message carries the code and the
			// URL.
			response.close();
			throw new IOException("HTTP " + response.code() + " " + request.url());
		}
		return response;
	}
}
