package com.obvetor.hcyl.common.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvetor.hcyl.common.bean.CheckUpdateBean;
import com.obvetor.hcyl.common.bean.SbkDto;
import com.obvetor.hcyl.common.retrofit.api.ApiService;
import com.obvetor.hcyl.common.retrofit.callback.CommonObserver;
import com.obvetor.hcyl.stub.StubBackend;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiService built and switched as ApiRepository does (it stays excluded until MainApplication compiles). */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private String mError;

    private static ApiService api(String baseUrl) {
        return RetrofitClient.getInstance().getRetrofitBuilder().baseUrl(baseUrl).build().create(ApiService.class);
    }

    private <T> T call(Observable<T> observable) throws InterruptedException {
        List<T> out = new ArrayList<>();
        mError = null;
        observable.compose(RxComposerFactory.switchSchedulers()).subscribe(new CommonObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                out.add(t);
            }

            @Override
            protected void onError(String msg) {
                mError = msg;
            }
        });
        for (int i = 0; i < 500 && out.isEmpty() && mError == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out.isEmpty() ? null : out.get(0);
    }

    private static Map<String, String> signFields() {
        Map<String, String> map = new HashMap<>();
        map.put("aac002", "110101199001011234");
        map.put("aac003", "张三");
        map.put("signNo", "");
        map.put("isIndep", "1");
        return map;
    }

    @Test
    public void callsReachOnSuccessOrApiExceptionText() throws Exception {
        ApiService api = api(StubBackend.get().getBaseUrl());
        assertTrue(call(api.getStartPage()).getContent().getPictureUrl().endsWith("/files/start_page.png"));
        assertNotNull(call(api.check("0", "1.0.0")).getContent());
        CheckUpdateBean update = call(api.checkUpdate("0", "1.0.0")).getContent();
        assertEquals(2, update.getVersionNo());
        assertTrue(update.getPath().endsWith("/files/hcyl-2.apk"));
        assertTrue(call(api.sign(signFields())).getContent().toString().startsWith("aac002="));
        SbkDto dto = new SbkDto();
        dto.setSignNo("SN001");
        assertTrue(call(api.saveSscCard(dto)).isSuccess());

        MockWebServer stopped = new MockWebServer();
        stopped.start();
        String url = stopped.url("/api/").toString();
        stopped.shutdown();
        assertTrue(call(api(url).getStartPage()) == null);
        assertEquals("网络连接失败，请检查网络", mError);
    }

    @Test
    public void stubBackendSignsServesAndRefusesSaveWithoutSignNo() throws Exception {
        ApiService api = api(StubBackend.get().getBaseUrl());
        assertEquals("aac002=110101199001011234&aac003=%E5%BC%A0%E4%B8%89&channelNo=hcyl-app&isIndep=1"
                        + "&sign=23974adb4497a37d967214d135cd1105d561ae34c9820e937a92be4f3d478378",
                call(api.sign(signFields())).getContent());
        BaseRes saved = call(api.saveSscCard(new SbkDto()));
        assertFalse(saved.isSuccess());
        assertEquals("签约号不能为空", saved.getMessage());

        String picture = call(api.getStartPage()).getContent().getPictureUrl();
        byte[] png = new OkHttpClient().newCall(new Request.Builder().url(picture).build()).execute().body().bytes();
        assertEquals("PNG", new String(png, 1, 3));
    }
}
