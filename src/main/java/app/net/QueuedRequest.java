package app.net;

import app.launch.FragmentHolder;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * A queued request as its delivery sees it: the result listener, the error listener (read and
 * changed under lock), and the markers logged on the way.
 */
public class QueuedRequest {
    public final Object lock = new Object();
    public final Response.Listener listener;
    public FragmentHolder errorListener;
    public final List<String> markers = new ArrayList<>();
    public boolean delivered;
    public boolean finished;

    public QueuedRequest(Response.Listener listener, FragmentHolder errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** Marks the response as delivered, before either outcome is handed on. */
    public void prepareDelivery() {
        delivered = true;
    }

    public void deliverResult(Object result) {
        listener.onResponse(result);
    }

    public void addMarker(String tag) {
        markers.add(tag);
    }

    /** Logs the last marker and ends the request. */
    public void finish(String tag) {
        addMarker(tag);
        finished = true;
    }
}
