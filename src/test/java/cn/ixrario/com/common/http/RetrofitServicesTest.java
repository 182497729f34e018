package cn.ixrario.com.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.http.converter.GsonConverterFactory;
import cn.ixrario.com.common.http.gson.GsonProvider;
import cn.ixrario.com.youle.daren.bean.ApplyTeRequest;
import cn.ixrario.com.youle.detail.fragment.detail.model.request.GuideDetailRequest;
import cn.ixrario.com.youle.getui.api.GeTuiService;
import cn.ixrario.com.youle.honnor.api.GuideHonnorService;
import cn.ixrario.com.youle.honnor.model.GuideHonnorRequest;
import cn.ixrario.com.youle.honnor.model.GuideHonorItemModel;
import cn.ixrario.com.youle.repellentorder.api.GuideRepellentService;
import cn.ixrario.com.youle.repellentorder.model.RepellentModel;
import cn.ixrario.com.youle.tipoff.api.GuideTipOffService;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GField;
import retrofit2.http.GObject;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The services against a local HTTP server, with Retrofit built as BaseApi builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitServicesTest {

    /**
     * Methods declared as DarenService, GuideDetailService and ModifyService declare them (those
     * files wait for beans of other issues), and a GET with a field.
     */
    interface DeclaredService {
        @FormUrlEncoded
        @POST("talent/apply")
        Call<MResponse> applytegle(@GObject ApplyTeRequest request);

        @FormUrlEncoded
        @POST("talent/detail")
        Call<MResponse> getGuideDetailResponse(@GObject GuideDetailRequest request);

        @Multipart
        @POST("user/save")
        Call<MResponse> saveUserInfo(@Part("body") Map<String, String> params, @Part MultipartBody.Part photo);

        @GET("user/search")
        Call<MResponse> search(@GField("keyword") String keyword);
    }

    /** What the server was sent. */
    static final class Received {
        String method;
        String path;
        String query;
        String contentType;
        String body;
    }

    private HttpServer server;
    private final BlockingQueue<Received> received = new ArrayBlockingQueue<>(10);
    private volatile int status = 200;
    private volatile String answer = "{\"code\":200,\"msg\":\"ok\",\"data\":null}";

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Received r = new Received();
            r.method = exchange.getRequestMethod();
            r.path = exchange.getRequestURI().getPath();
            r.query = exchange.getRequestURI().getRawQuery();
            r.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            r.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            received.add(r);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private <T> T service(Class<T> type) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.buildGson()))
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/")
                .client(new OkHttpClient())
                .build()
                .create(type);
    }

    @Test
    public void medalListPostsTheRequestFieldsAndParsesTheEnvelopeOnTheMainThread() throws Exception {
        answer = "{\"code\":200,\"msg\":\"成功\",\"data\":{\"3\":{\"acquired\":true,\"title\":\"新秀\",\"id\":3}}}";
        GuideHonnorRequest request = new GuideHonnorRequest();
        request.did = "d 1&2";
        Outcome<MResponse<Map<String, GuideHonorItemModel>>> outcome =
                enqueue(service(GuideHonnorService.class).getGuideHonnorResponse(request));

        Received sent = received.poll(5, TimeUnit.SECONDS);
        assertEquals("POST", sent.method);
        assertEquals("/api/medal/lists", sent.path);
        assertTrue(sent.contentType.startsWith("application/x-www-form-urlencoded"));
        assertEquals(form("did", "d 1&2", "medal_id", ""), form(sent.body));

        assertTrue(outcome.onMainThread);
        assertTrue(outcome.response.isSuccessful());
        MResponse<Map<String, GuideHonorItemModel>> body = outcome.response.body();
        assertEquals(200, body.getCode());
        assertEquals("成功", body.getMsg());
        GuideHonorItemModel medal = body.getData().get("3");
        assertTrue(medal.acquired);
        assertEquals("新秀", medal.title);
        assertEquals(3, medal.id);
    }

    @Test
    public void objectFieldsIncludeInheritedAndPrivateOnesArraysRepeatAndNullsAreLeftOut() throws Exception {
        DeclaredService service = service(DeclaredService.class);
        GuideDetailRequest detail = new GuideDetailRequest();
        detail.uid = "u1";
        detail.did = "d1";
        detail.page_size = "10";
        service.getGuideDetailResponse(detail).execute();
        assertEquals(form("uid", "u1", "did", "d1", "page_size", "10"), form(received.poll(5, TimeUnit.SECONDS).body));

        ApplyTeRequest apply = new ApplyTeRequest("张三", "1", null, null, null, "13812345678", null, null, null,
                new String[]{"s1", "s2"}, null, null, null, null, null, new String[]{"p1"}, null, "7,8");
        service.applytegle(apply).execute();
        Map<String, List<String>> fields = form(received.poll(5, TimeUnit.SECONDS).body);
        assertEquals(Arrays.asList("s1", "s2"), fields.get("programme_scenes"));
        assertEquals(Collections.singletonList("p1"), fields.get("photos"));
        assertEquals(Collections.singletonList("张三"), fields.get("realname"));
        assertEquals(Collections.singletonList("7,8"), fields.get("label_ids"));
        assertFalse(fields.containsKey("videos"));
        assertFalse(fields.containsKey("birthday"));
        assertEquals(6, fields.size());
    }

    @Test
    public void fieldsOfAFieldMethodAndAGetQuery() throws Exception {
        service(GeTuiService.class).registerGeTui("cid-1").execute();
        Received sent = received.poll(5, TimeUnit.SECONDS);
        assertEquals("/api/getui/register", sent.path);
        assertEquals("client_id=cid-1", sent.body);

        answer = "{\"code\":200,\"msg\":\"\",\"data\":{\"reasons\":[{}, {}]}}";
        Response<MResponse<RepellentModel>> reasons = service(GuideRepellentService.class).getRepellentListResponse().execute();
        sent = received.poll(5, TimeUnit.SECONDS);
        assertEquals("GET", sent.method);
        assertEquals("/api/setting/getRefuseReasons", sent.path);
        assertEquals(2, reasons.body().getData().reasons.size());

        service(DeclaredService.class).search("a b").execute();
        sent = received.poll(5, TimeUnit.SECONDS);
        assertEquals("GET", sent.method);
        assertEquals("keyword=a%20b", sent.query);
    }

    @Test
    public void multipartSendsNamedPartsFilePartsAndConvertedObjects() throws Exception {
        MediaType text = MediaType.parse("text/plain");
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo[]", "a.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), "JPEGDATA"));
        service(GuideTipOffService.class).getGuideReportTipOffResponse(RequestBody.create(text, "2"),
                RequestBody.create(text, "ref9"), RequestBody.create(text, "-1"), RequestBody.create(text, "太吵"),
                Collections.singletonList(photo)).execute();
        Received sent = received.poll(5, TimeUnit.SECONDS);
        assertTrue(sent.contentType.startsWith("multipart/form-data; boundary="));
        assertPart(sent.body, "name=\"type\"", "2");
        assertPart(sent.body, "name=\"reference_id\"", "ref9");
        assertPart(sent.body, "name=\"content\"", "太吵");
        assertPart(sent.body, "name=\"photo[]\"; filename=\"a.jpg\"", "JPEGDATA");

        Map<String, String> params = new HashMap<>();
        params.put("nickname", "小明");
        service(DeclaredService.class).saveUserInfo(params, photo).execute();
        sent = received.poll(5, TimeUnit.SECONDS);
        assertPart(sent.body, "name=\"body\"", "{\"nickname\":\"小明\"}");
        assertTrue(sent.body.contains("Content-Type: application/json"));
    }

    @Test
    public void anErrorStatusGivesNoBodyAndACancelledCallFails() throws Exception {
        status = 500;
        answer = "{\"code\":500}";
        Outcome<MResponse<RepellentModel>> outcome = enqueue(service(GuideRepellentService.class).getRepellentListResponse());
        assertFalse(outcome.response.isSuccessful());
        assertEquals(500, outcome.response.code());
        assertNull(outcome.response.body());

        Call<MResponse<RepellentModel>> call = service(GuideRepellentService.class).getRepellentListResponse();
        call.cancel();
        Outcome<MResponse<RepellentModel>> cancelled = enqueue(call);
        assertNull(cancelled.response);
        assertTrue(cancelled.failure instanceof IOException);
        assertTrue(cancelled.onMainThread);
        assertTrue(call.isCanceled());
    }

    static final class Outcome<T> {
        Response<T> response;
        Throwable failure;
        boolean onMainThread;
        boolean done;
    }

    /** Enqueues the call and runs the main looper until its callback came. */
    private static <T> Outcome<T> enqueue(Call<T> call) throws InterruptedException {
        final Outcome<T> outcome = new Outcome<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                assertSame(call, c);
                outcome.response = response;
                outcome.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                outcome.done = true;
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                outcome.failure = t;
                outcome.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                outcome.done = true;
            }
        });
        for (int i = 0; i < 500 && !outcome.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", outcome.done);
        return outcome;
    }

    private static void assertPart(String body, String disposition, String content) {
        String head = "Content-Disposition: form-data; " + disposition + "\r\n";
        int at = body.indexOf(head);
        assertTrue("no part " + disposition, at >= 0);
        int start = body.indexOf("\r\n\r\n", at) + 4;
        assertEquals(content, body.substring(start, body.indexOf("\r\n--", start)));
    }

    private static Map<String, List<String>> form(String... pairs) throws IOException {
        Map<String, List<String>> fields = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            fields.computeIfAbsent(pairs[i], k -> new ArrayList<>()).add(pairs[i + 1]);
        }
        return fields;
    }

    private static Map<String, List<String>> form(String body) throws IOException {
        List<String> pairs = new ArrayList<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            pairs.add(URLDecoder.decode(kv[0], "UTF-8"));
            pairs.add(URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        return form(pairs.toArray(new String[0]));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
