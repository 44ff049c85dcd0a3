/*
 * Sends two requests through WSFactory that must fail in different ways and records each IParser
 * callback as text. The first goes to a local port with nothing listening; the second goes to an
 * unknown path under Constants.URL. The final check requires one errorResponse per call, each on
 * the main thread: ConnectException for the closed port and HttpException for the unknown path. No
 * success or offline callback may appear.
 */
package com.ixsabex.gastropatient;

import android.os.Looper;

import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.wsfactory.IParser;
import com.ixsabex.gastropatient.networkcalls.wsfactory.WSFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A Retrofit call that fails reaches the screen as exactly one errorResponse, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class WebserviceTest {

    @Test
    public void aRefusedOrUnknownCallAnswersErrorResponse() throws Exception {
        // Called only for its effect before the calls; the returned server is not used.
        AppHarness.server();
        List<String> answers = new ArrayList<>();
        IParser<Object> parser = new IParser<Object>() {
            @Override
            public void successResponse(int tag, Object body) {
                answers.add("success " + tag);
            }

            @Override
            public void errorResponse(int tag, Throwable t) {
                answers.add("error " + tag + " " + t.getClass().getSimpleName() + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void noInternetConnection(int tag) {
                answers.add("offline " + tag);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("request", "{}");
        int closedPort;
        // Binding to port 0 takes a free port. Closing the socket right away leaves a port nothing
        // listens on, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        new WSFactory().getWsUtils(WSFactory.WSType.WS_PATIENT_SUMMARY)
                .WSRequest(RuntimeEnvironment.getApplication(), params, "http://127.0.0.1:" + closedPort + "/", 123, parser);
        // The second request is sent only after the first answer arrives, so the list order
        // matches the call order.
        AppHarness.waitFor(() -> answers.size() == 1);
        new WSFactory().getWsUtils(WSFactory.WSType.WS_STATE_LIST)
                .WSRequest(RuntimeEnvironment.getApplication(), params, Constants.URL + "unknown/", 106, parser);
        AppHarness.waitFor(() -> answers.size() == 2);
        // The sleep and drain give a late, duplicate callback time to arrive, so a doubled answer
        // would show in the list.
        Thread.sleep(200);
        AppHarness.waitForAsyncTasks();
        assertEquals("[error 123 ConnectException true, error 106 HttpException true]", answers.toString());
    }
}
