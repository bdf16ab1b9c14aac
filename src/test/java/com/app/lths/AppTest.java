/*
 * Base class for the Robolectric tests. Before each test it starts a local BackendServer, points
 * RestClient's host at it, and installs an OkHttp client whose interceptor sends every request
 * there, absolute urls too, while recording each path. Subclasses launch MainActivity through
 * launch(). Before asserting, they call drain so requests and their main-thread callbacks can
 * finish, and they use top, click and text to find and drive screens.
 */
package com.app.lths;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.app.lths.fragment.TabPinkFragment;
import com.jin.rainbow.net.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in and points the app at it; every request, the horoscope API's
 * too, goes to it and its path is kept in {@link #paths}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;
    protected OkHttpClient client;
    /**
     * Copy-on-write, because the interceptor adds paths from OkHttp worker threads while the test
     * thread reads the list.
     */
    protected final List<String> paths = new CopyOnWriteArrayList<>();
    protected MainActivity activity;

    @Before
    public void startServer() throws IOException {
        server = BackendServer.start();
        RestClient.setApiHost("http://127.0.0.1:" + server.getPort() + "/");
        client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Scheme, host and port are all replaced, so a request built for an outside host
                // still reaches the local server; the path is recorded unchanged.
                HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(server.getPort()).build();
                paths.add(url.encodedPath());
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }
        }).build();
        RestClient.setClient(client);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected TabPinkFragment launch() throws InterruptedException {
        activity = Robolectric.setupActivity(MainActivity.class);
        drain();
        return (TabPinkFragment) top();
    }

    /**
     * Runs the main thread until no request is left and every reply is handled.
     */
    protected void drain() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked again after a second idle, because handling a reply on the main thread can
            // start a new request. The loop ends only when the dispatcher is still empty after the
            // queued main-thread work has run.
            if (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0) {
                    return;
                }
            }
            // After 500 rounds, about five seconds of sleeping, the loop ends and the test goes
            // on.
            Thread.sleep(10);
        }
    }

    /**
     * The screen on top of the activity.
     */
    protected Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Scans from the most recently added fragment back to the first one that has a view.
        for (int i = fragments.size() - 1; ; i--) {
            if (fragments.get(i).getView() != null) {
                return fragments.get(i);
            }
        }
    }

    protected void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        drain();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
