/*
 * Delivers a finished FontResult either to one ResultHolder or to every callback waiting under a
 * key in FontLoader.pendingRequests, chosen by kind; as a Callback it can be passed wherever a
 * result is reported.
 */
package app.font;

import androidx.collection.SimpleArrayMap;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import app.util.Callback;
import app.util.ResultHolder;

import java.util.ArrayList;

public final class ResultDispatcher implements Callback {
    public final int kind;
    public final Object key;

    public ResultDispatcher(Object key, int kind)
    {
        this.kind = kind;
        this.key = key;
    }

    public final void dispatch(FontResult result)
    {
        switch (kind)
        {
            case 0:
                // A null result is reported as the font load error (-3).
                if (result == null) result = new FontResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);

                ((ResultHolder)key).setValue(result);

                return;
            default:

                ArrayList<Callback> callbacks;

                synchronized (FontLoader.lock)
                {
                    SimpleArrayMap<String, ArrayList<Callback>> requests = FontLoader.pendingRequests;
                    // The list is removed inside the lock but invoked outside it, so each waiting
                    // list is delivered once and a repeat dispatch for the same key returns
                    // without calling anything.
                    callbacks = requests.getOrDefault(key, null);

                    if (callbacks == null) return;

                    requests.remove(key);
                }

                for (int i = 0; i < callbacks.size(); ++i)
                    callbacks.get(i).onResult(result);
        }
    }

    /**
     * Any result that is not a FontResult fails this cast.
     */
    @Override
    public final void onResult(Object result) {
        dispatch((FontResult) result);
    }
}
