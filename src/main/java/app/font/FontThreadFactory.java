package app.font;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes FontLoader's worker thread: named "fonts", run at background priority. */
public final class FontThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "fonts");
    }
}
