// Stand-in for the DLManager downloader library: downloads one url to a file on a background thread.
package cn.aigestudio.downloader.bizs;

import android.content.Context;

import cn.aigestudio.downloader.interfaces.SimpleDListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs each download as one plain HTTP GET on its own thread and keeps no progress. This differs
 * from the DLManager library, which can resume a stopped download: here a stop deletes the partial
 * file, and a later dlStart for the same url fetches it again from the first byte.
 */
public class DLManager {
    private static DLManager instance;

    /** Running downloads by url; dlStop sets the task's stopped flag. */
    private final Map<String, Task> tasks = new HashMap<>();

    private DLManager() {
    }

    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLManager();
        }
        return instance;
    }

    public void dlStart(String url, String dirPath, String fileName, SimpleDListener listener) {
        Task task = new Task(url, dirPath, fileName, listener);
        synchronized (tasks) {
            tasks.put(url, task);
        }
        task.start();
    }

    public void dlStop(String url) {
        Task task;
        synchronized (tasks) {
            task = tasks.remove(url);
        }
        if (task != null) {
            task.stopped = true;
        }
    }

    private void finished(Task task) {
        synchronized (tasks) {
            if (tasks.get(task.url) == task) {
                tasks.remove(task.url);
            }
        }
    }

    private class Task extends Thread {
        final String url;
        final String dirPath;
        final String fileName;
        final SimpleDListener listener;
        volatile boolean stopped = false;

        Task(String url, String dirPath, String fileName, SimpleDListener listener) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.listener = listener;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            File file = new File(dirPath, fileName);
            int status = -1;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                status = conn.getResponseCode();
                if (stopped) {
                    return;
                }
                if (status < 200 || status >= 300) {
                    listener.onError(status, "HTTP " + status + " " + conn.getResponseMessage());
                    return;
                }
                new File(dirPath).mkdirs();
                listener.onStart(fileName, conn.getURL().toString(), conn.getContentLength());
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                int total = 0;
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (stopped) {
                            break;
                        }
                        out.write(buf, 0, n);
                        total += n;
                        listener.onProgress(total);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (stopped) {
                    file.delete();
                    return;
                }
                listener.onFinish(file);
            } catch (IOException e) {
                if (stopped) {
                    file.delete();
                } else {
                    listener.onError(status, e.getMessage());
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                finished(this);
            }
        }
    }
}
