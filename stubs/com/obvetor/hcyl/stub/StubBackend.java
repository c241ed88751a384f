// Working replacement of the app's backend (ApiService) on loopback, for the start and the tests: an
// okhttp3 MockWebServer whose Dispatcher answers from backend.properties beside this file. One server
// per run (ApiRepository keeps the first base URL it reads): get() starts it once.
package com.obvetor.hcyl.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Serves a fixed set of routes under /api/ from the loaded properties, plus the start-page picture
 * under /files/, and gives 404 for any other method and path. Every JSON answer is wrapped by
 * envelope in success, message and content fields, with ok setting success true. The sign route
 * sorts the posted form fields together with sign.channelNo, and a form field named channelNo
 * replaces that value because the form is put into the map after it. The save route refuses a
 * missing or empty signNo.
 */
public class StubBackend extends Dispatcher {
    private static StubBackend sInstance;

    private final MockWebServer mServer = new MockWebServer();
    private final Properties mData = new Properties();

    private StubBackend() throws IOException {
        try (InputStream in = StubBackend.class.getResourceAsStream("backend.properties")) {
            mData.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        mServer.setDispatcher(this);
        mServer.start(InetAddress.getLoopbackAddress(), 0);
    }

    public static synchronized StubBackend get() {
        if (sInstance == null) {
            try {
                sInstance = new StubBackend();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return sInstance;
    }

    /** The base URL for ApiService, e.g. http://127.0.0.1:port/api/ */
    public String getBaseUrl() {
        return mServer.url("/api/").toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String picture = mData.getProperty("startPage.picture", "");
        if (!picture.isEmpty() && path.equals("/files/" + picture)) {
            return file(picture);
        }
        switch (request.getMethod() + " " + path.replaceFirst("^/api/", "")) {
            case "GET screen/getStartPage":
                return ok(picture.isEmpty() ? null : new JSONObject().fluentPut("pictureUrl",
                        mServer.url("/files/" + picture).toString()));
            case "GET maintenance/check":
                return ok(new JSONObject().fluentPut("maintenance",
                        Boolean.parseBoolean(mData.getProperty("maintenance"))));
            case "GET update-package/check":
                String sys = request.getRequestUrl().queryParameter("sys");
                String versionNo = mData.getProperty("update." + sys + ".versionNo");
                return ok(versionNo == null ? null : new JSONObject()
                        .fluentPut("versionNo", Integer.parseInt(versionNo))
                        .fluentPut("path", mServer.url(mData.getProperty("update." + sys + ".path")).toString()));
            case "POST sbk/sign":
                String signed = sign(request.getBody().readUtf8());
                // a card number without the name is refused: success false, no content (SignUtil's onFail)
                return signed.contains("aac002=") && !signed.contains("aac003=")
                        ? envelope(false, "姓名不能为空", null) : ok(signed);
            case "POST sbk/save":
                String signNo = JSON.parseObject(request.getBody().readUtf8()).getString("signNo");
                if (signNo == null || signNo.isEmpty()) {
                    return envelope(false, "签约号不能为空", null);
                }
                return ok(null);
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /**
     * The signed query string for the ESSC SDK: the non-empty form fields and the channel number,
     * sorted by name, values URL-encoded, then sign = SHA-256 hex of (query + "&key=" + sign.key).
     */
    private String sign(String form) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("channelNo", mData.getProperty("sign.channelNo"));
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return query + "&sign=" + sha256(query + "&key=" + mData.getProperty("sign.key"));
    }

    private static MockResponse ok(Object content) {
        return envelope(true, "成功", content);
    }

    private static MockResponse envelope(boolean success, String message, Object content) {
        JSONObject body = new JSONObject().fluentPut("success", success).fluentPut("message", message)
                .fluentPut("content", content);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(body.toJSONString());
    }

    private static MockResponse file(String name) {
        try (InputStream in = StubBackend.class.getResourceAsStream(name)) {
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().readFrom(in));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
