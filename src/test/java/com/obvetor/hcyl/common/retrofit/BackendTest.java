/*
 * Exercises ApiRepository's calls end to end. Each Observable is subscribed with a CommonObserver,
 * and call polls the main looper until onSuccess or onError fires, then returns the first value or
 * null. The stub backend supplies the normal answers. Two MockWebServer instances, one already
 * shut down and one returning HTML, show which error text onError gets for a refused connection
 * and for an unparsable body.
 */
package com.obvetor.hcyl.common.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvetor.hcyl.common.bean.CheckUpdateBean;
import com.obvetor.hcyl.common.bean.SbkDto;
import com.obvetor.hcyl.common.retrofit.api.ApiService;
import com.obvetor.hcyl.common.retrofit.callback.CommonObserver;
import com.obvetor.hcyl.common.retrofit.service.ApiRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiRepository against the stub backend that TestMainApplication points the app at. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Holds the last message passed to onError; call resets it so each check sees only its own
     * call's failure.
     */
    private String mError;

    private static ApiService api(String baseUrl) {
        // Builds an ApiService from RetrofitClient's shared builder with another base URL, so the
        // test servers are reached with whatever RetrofitClient configures.
        return RetrofitClient.getInstance().getRetrofitBuilder().baseUrl(baseUrl).build().create(ApiService.class);
    }

    private <T> T call(Observable<T> observable) throws InterruptedException {
        List<T> out = new ArrayList<>();
        mError = null;
        observable.subscribe(new CommonObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                out.add(t);
            }

            @Override
            protected void onError(String msg) {
                mError = msg;
            }
        });
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // that results delivered there reach the observer.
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
        // signNo is sent empty, and the sign answer is checked only for starting with aac002=.
        map.put("signNo", "");
        map.put("isIndep", "1");
        return map;
    }

    @Test
    public void callsReachOnSuccessOrApiExceptionText() throws Exception {
        ApiRepository api = ApiRepository.getInstance();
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
        // Shutting the server down after taking its URL leaves an address that refuses
        // connections.
        stopped.shutdown();
        // a repository as ApiRepository builds it, on the stopped address
        assertTrue(call(api(url).getStartPage().compose(RxComposerFactory.switchSchedulers())) == null);
        assertEquals("网络连接失败，请检查网络", mError);
        MockWebServer gateway = new MockWebServer();
        // A body of HTML instead of JSON gives the parse-error message rather than the network
        // one.
        gateway.enqueue(new MockResponse().setBody("<html>502 Bad Gateway</html>"));
        assertNull(call(api(gateway.url("/api/").toString()).getStartPage().compose(RxComposerFactory.switchSchedulers())));
        assertEquals("数据解析错误", mError);
        gateway.shutdown();
    }
}
