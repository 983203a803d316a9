// Stand-in for JCVideoPlayer library: a full-screen screen that plays a video url with VideoView.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalrerel.cn.yjjapp.R;

/**
 * Plays the intent's url in a VideoView under a title bar with a back button. The playerClass
 * given to startActivity is ignored, whereas the library builds its player view from that class.
 */
public class JCFullScreenActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public static void startActivity(Context context, String url, Class playerClass, Object... obj) {
        Intent intent = new Intent(context, JCFullScreenActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, obj != null && obj.length > 0 && obj[0] != null ? obj[0].toString() : "");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jc_layout_base);
        String url = getIntent().getStringExtra(EXTRA_URL);
        ((TextView) findViewById(R.id.jc_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.jc_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (url != null) {
            VideoView videoView = (VideoView) findViewById(R.id.jc_video_view);
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }
}
