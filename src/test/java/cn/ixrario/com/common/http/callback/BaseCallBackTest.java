/*
 * Runs MyGiftsPresenter.refreshMyGiftsList against a StandInServer whose order/getlist handler
 * picks its answer from order_type, and records which view callback BaseCallBack chose. A normal
 * answer reaches the success callback with the page. An ApiException's code and message reach the
 * error callback. A server-side exception reaches the error callback with status 500. An
 * unreachable host reaches the fail callback. The REST client's base URL is replaced by reflection
 * before each test and restored afterwards.
 */
package cn.ixrario.com.common.http.callback;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import cn.ixrario.com.common.http.BaseApi;
import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.emitorder.model.request.GuideEmitOrderRequest;
import cn.ixrario.com.youle.mine.presenter.MyGiftsContact;
import cn.ixrario.com.youle.mine.presenter.MyGiftsPresenter;
import cn.ixrario.com.youle.net.StandIn;
import retrofit2.Call;
import standin.server.ApiException;
import standin.server.StandInServer;

/**
 * The envelope split of BaseCallBack, through the gift list's presenter (its REST call order/getlist)
 * against a stand-in server of its own whose endpoint answers by the request's order_type.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseCallBackTest {

    private StandInServer server;
    private String appBaseUrl;
    /** The presenter holds its view weakly: the test holds it while the answer comes. */
    private MyGiftsContact.MyGiftsView view;

    @Before
    public void pointTheRestClientAtAServer() throws Exception {
        // start(0) lets the system choose a free port, which is why the URL is read back from the
        // server.
        server = StandInServer.seeded().start(0);
        // The handler answers with a page whose list holds one order with objectId "o-" plus the
        // order type, and total 5. Exceptions it throws become the error answers the test checks.
        server.rest("order/getlist", call -> {
            String type = call.param("order_type");
            if ("refused".equals(type)) {
                throw new ApiException(1001, "订单类型错误");
            }
            if ("broken".equals(type)) {
                throw new IllegalStateException("the server broke");
            }
            JsonObject order = new JsonObject();
            order.addProperty("objectId", "o-" + type);
            JsonArray list = new JsonArray();
            list.add(order);
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("total", 5);
            return page;
        });
        // The previous base URL is kept so restore can put it back for the other tests.
        appBaseUrl = baseUrl(server.url());
    }

    @After
    public void restore() throws Exception {
        baseUrl(appBaseUrl);
        server.stop();
    }

    @Test
    public void envelopeCode200IsSuccessOtherCodesAndHttpErrorsAreErrorsNoAnswerIsFailure() throws Exception {
        assertEquals("success o-1", refresh("1"));
        assertEquals("error 1001 订单类型错误", refresh("refused"));
        // Only the "error 500" prefix is compared, because the message that follows the status is
        // not fixed here.
        assertEquals("error 500", refresh("broken").substring(0, "error 500".length()));
        int closedPort;
        // A port is opened and closed so that nothing listens on it, and the request there gets no
        // answer at all.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        baseUrl("http://127.0.0.1:" + closedPort + "/");
        assertEquals("fail", refresh("1"));
    }

    /** What the view was told after a refresh of the list with the order type. */
    private String refresh(String orderType) throws InterruptedException {
        AtomicReference<String> told = new AtomicReference<>();
        // Each refresh gets a new presenter and view, so its result lands only in this call's
        // told.
        MyGiftsPresenter presenter = new MyGiftsPresenter();
        view = new GiftsView() {
            @Override
            public void onTaleEmitOrderRefrushSuccess(TaleEmitOrderModel model) {
                told.set("success " + model.getList().get(0).getObjectId());
            }

            @Override
            public void onTaleEmitOrderRefrushError(int code, String message, Call<MResponse<TaleEmitOrderModel>> call) {
                told.set("error " + code + " " + message);
            }

            @Override
            public void onTaleEmitOrderRefrushFail(Throwable e) {
                told.set("fail");
            }
        };
        presenter.attachView(view);
        GuideEmitOrderRequest request = new GuideEmitOrderRequest();
        request.order_type = orderType;
        presenter.refreshMyGiftsList(request, false);
        // StandIn.await returns the string set by whichever of the three refresh callbacks ran.
        return StandIn.await(told);
    }

    /** Sets the REST client's base URL (taken once when the app starts); returns the one it had. */
    private static String baseUrl(String url) throws Exception {
        // base_url is declared on BaseApi, so the field is looked up there and read or written on
        // the HttpApi instance.
        Field field = BaseApi.class.getDeclaredField("base_url");
        field.setAccessible(true);
        String old = (String) field.get(HttpApi.instance());
        field.set(HttpApi.instance(), url);
        return old;
    }

    /**
     * The class is abstract so each refresh needs to supply only the three refresh callbacks; the
     * rest do nothing here.
     */
    private abstract static class GiftsView implements MyGiftsContact.MyGiftsView {
        @Override
        public void onTaleEmitOrderLoadSuccess(TaleEmitOrderModel model) {
        }

        @Override
        public void onTaleEmitOrderLoadFail(Throwable e) {
        }

        @Override
        public void onTaleEmitOrderRefrushEmpty() {
        }

        @Override
        public void onTaleEmitOrderLoadEmpty() {
        }

        @Override
        public void onTaleEmitOrderLoadError(int code, String message, Call<MResponse<TaleEmitOrderModel>> call) {
        }

        @Override
        public void onTaleEmitOrderLoadFinishSuccess(TaleEmitOrderModel result) {
        }

        @Override
        public void showLoadingDialog() {
        }

        @Override
        public void hideLoadingDialog() {
        }

        @Override
        public void showSuccessLayout() {
        }

        @Override
        public void showErrorLayout() {
        }

        @Override
        public void showEmptyLayout() {
        }
    }
}
