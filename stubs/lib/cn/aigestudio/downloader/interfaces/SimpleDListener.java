// Stand-in for the DLManager downloader library: download callbacks with empty defaults.
package cn.aigestudio.downloader.interfaces;

import java.io.File;

public class SimpleDListener {
    public void onStart(String fileName, String realUrl, int fileLength) {
    }

    public void onProgress(int progress) {
    }

    public void onFinish(File file) {
    }

    public void onError(int status, String error) {
    }
}
