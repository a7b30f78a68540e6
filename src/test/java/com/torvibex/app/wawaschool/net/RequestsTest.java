/*
 * Sends the app's three request kinds to the school server started before each test and checks
 * what reaches the listener. send starts a request built with a Recorder, runs the main looper
 * until the recorder's onFinish has fired, and fails if that takes more than ten seconds. The
 * tests then read either the raw reply or the error. Error messages come as JSON, which
 * errorMessage reads as a NetErrorResult, and the save test relies on the server keeping the saved
 * name for the load that follows.
 */
package com.torvibex.app.wawaschool.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.library.ModelListDataParser;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.PagerArgs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private static final String LOAD = "http://api.example/api/mobile/Setting/PersonalInfo/PersonalInfo/Load";
    private static final String SAVE = "http://api.school.example/api/mobile/Setting/PersonalInfo/PersonalInfo/Save";
    private static final String MATERIALS =
            "http://hdapi.example/api/amwawa/PersonalSpace/PersonalMaterial/PersonalMaterialList/GetMaterialList";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps the reply or error and whether the request has finished; send waits on finished.
     */
    static class Recorder extends Listener<String> {
        String result;
        NetroidError error;
        boolean finished;

        @Override
        public void onSuccess(String response) {
            result = response;
        }

        @Override
        public void onError(NetroidError error) {
            this.error = error;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so the request URLs below have a server to answer them.
        SchoolServer.start();
    }

    /** Starts the request and runs the main looper until the listener has finished. */
    private Recorder send(ThisStringRequest request) throws Exception {
        // The request must have been built with a Recorder, or this cast fails.
        Recorder recorder = (Recorder) request.getListener();
        request.start(context);
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Short sleeps give other threads time to deliver while the main looper is idled
            // between checks.
            Thread.sleep(5);
        }
        // A request that never finishes fails here rather than returning an empty recorder.
        assertTrue(recorder.finished);
        return recorder;
    }

    private static String errorMessage(Recorder recorder) {
        // The error's message is itself JSON; the readable text is in its ErrorMessage field.
        return JSON.parseObject(recorder.error.getMessage(), NetErrorResult.class).getErrorMessage();
    }

    @Test
    public void jsonModelRequestDeliversModelOrMappedError() throws Exception {
        Recorder found = send(new PostByJsonStringParamsModelRequest(LOAD, "{\"UserId\":\"m1002\"}", new Recorder()));
        assertNull(found.error);
        assertEquals("Xiao Wang", JSON.parseObject(found.result).getString("NickName"));

        Recorder missing = send(new PostByJsonStringParamsModelRequest(LOAD, "{\"UserId\":\"nobody\"}", new Recorder()));
        // An unknown user gives no reply, only an error carrying the server's message.
        assertNull(missing.result);
        assertEquals("The user does not exist", errorMessage(missing));
    }

    @Test
    public void mapModelRequestSavesAndReportsMappedError() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserId", "m1001");
        params.put("NickName", "Mr Li");
        Recorder saved = send(new PostByMapParamsModelRequest(SAVE, params, new Recorder()));
        assertEquals("Mr Li", JSON.parseObject(saved.result).getString("NickName"));
        // Loading the same user afterwards shows that the save took effect on the server.
        Recorder loaded = send(new PostByJsonStringParamsModelRequest(LOAD, "{\"UserId\":\"m1001\"}", new Recorder()));
        assertEquals("Mr Li", JSON.parseObject(loaded.result).getString("NickName"));

        // Reuses the same map with an unknown user, so only the UserId differs from the successful
        // save.
        params.put("UserId", "nobody");
        assertEquals("The user does not exist", errorMessage(send(new PostByMapParamsModelRequest(SAVE, params, new Recorder()))));
    }

    @Test
    public void pagedListParsesThroughModelListDataParser() throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", "m1001");
        params.put("Pager", new PagerArgs(1, 2));
        Recorder page = send(new PostByJsonStringParamsRequest(MATERIALS, JSON.toJSONString(params), new Recorder()));

        List<NewResourceInfo> items = new ModelListDataParser<NewResourceInfo>(NewResourceInfo.class).parse(page.result);
        // Data holds 1 item while RowsCount reports all 3 matching rows, so the parser returns
        // only the page that was asked for.
        assertEquals(1, items.size());
        JSONObject pager = JSON.parseObject(page.result).getJSONObject("Model").getJSONObject("Pager");
        assertEquals(3, pager.getIntValue("RowsCount"));
    }
}
