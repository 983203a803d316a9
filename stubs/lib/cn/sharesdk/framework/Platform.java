// Stand-in for ShareSDK sharing service: one share target that records shares locally, no network.
package cn.sharesdk.framework;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * Unlike ShareSDK, which sends the share to the chosen service, this stub only logs it and calls
 * the listener at once, failing only when a given image file is missing.
 */
public class Platform {
    private static final int ACTION_SHARE = 9;

    private String name;
    private PlatformActionListener listener;

    public static class ShareParams {
        private String title;
        private String text;
        private String imagePath;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Records the share in ShareSDK's log, then answers the listener on the calling thread. */
    public void share(ShareParams params) {
        String path = params.getImagePath();
        ShareSDK.record(name + "|" + params.getTitle() + "|" + params.getText() + "|" + path);
        if (listener == null) {
            return;
        }
        if (path != null && path.length() > 0 && !new File(path).exists()) {
            listener.onError(this, ACTION_SHARE, new FileNotFoundException("图片不存在: " + path));
        } else {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
