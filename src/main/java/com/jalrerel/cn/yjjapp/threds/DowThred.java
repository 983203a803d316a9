/*
 * Downloads each goods image in the list, one at a time, through DLManager. Each finished file
 * path is saved to the database, and progress goes to a DowLister. The run loop and the download
 * callbacks coordinate only through volatile fields. isStar blocks a new start while a download is
 * in flight, sussic_count indexes the current item, and isover or isstop ends the loop.
 */
package com.jalrerel.cn.yjjapp.threds;

import android.content.Context;
import android.util.Log;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.SimpleDListener;

import com.jalrerel.cn.yjjapp.MyApplication;
import com.jalrerel.cn.yjjapp.SQLutil.DBUtils;
import com.jalrerel.cn.yjjapp.data.GoodsBen;
import com.jalrerel.cn.yjjapp.inter.DowLister;
import com.jalrerel.cn.yjjapp.util.FileUtil;

import java.io.File;
import java.util.List;

public class DowThred extends Thread {
    public static final String TAG="DowThred";
    /**
     * Index of the item in flight and the number of items handled so far; failed items are counted
     * too.
     */
    private volatile int sussic_count = 0;
    private int count = 0;
    private volatile boolean isover = false;
    private Context context;
    private String path = "";
    private List<GoodsBen> dowsbens;
    private DowLister dowLister;
    private volatile boolean isStar = false;
    private boolean isone = true;
    private volatile boolean isstop =false;


    private float Lith = 0;
    private int dw_lith = 0;

    public DowThred(DowLister dowLister, List<GoodsBen> dowsbens,Context context) {
        this.dowLister = dowLister;
        this.dowsbens = dowsbens;
        this.context=context;
        // Each item's URL is this prefix joined directly to the item's image path, with no
        // separator added.
        path = MyApplication.appInst.getImageserver();
        count = dowsbens.size();
        Log.e(TAG, "需要下载总文件数为" + count + " 图片或服务器主机地址：" + path);
    }


    @Override
    public void run() {
        // poll every 500 ms and start the next download once the previous one has ended
        while (!isover&&!isstop) {
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!isStar) {
                isStar = true;
                dow();
            }
        }
        // DowFilsh fires only once every item has been handled; a stopDow before that ends the
        // loop silently.
        if (isover)
            dowLister.DowFilsh();
    }

    public void stopDow(){
        isstop = true;
        try {
            if(dowsbens!=null&&dowsbens.size()>0){
                // Stops only the download at sussic_count, which is the item currently in flight.
                DLManager.getInstance(context).dlStop(path + dowsbens.get(sussic_count).getImage());
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void dow() {

        // An empty list, or an index past the end, marks the job over, so the loop exits and
        // reports finish.
        if(sussic_count<dowsbens.size()) {

            // The extension runs from the last dot, so image "pic/x.jpg" with product id 7 is
            // saved as "7.jpg" in FileUtil.DOWNLOADFILE. The image path must contain a dot, or
            // substring throws.
            final String type = dowsbens.get(sussic_count).getImage().substring(dowsbens.get(sussic_count).getImage().lastIndexOf("."), dowsbens.get(sussic_count).getImage().length());

            DLManager.getInstance(context).dlStart(path + dowsbens.get(sussic_count).getImage(), FileUtil.DOWNLOADFILE, dowsbens.get(sussic_count).getProductId() + type, new SimpleDListener(){
                @Override
                public void onStart(String fileName, String realUrl, int fileLength) {
                    dowLister.OnStar(fileLength);
                    Log.e(TAG, "开始下载第" + (sussic_count+1) + " 对应ID" + dowsbens.get(sussic_count).getProductId());
                }

                @Override
                public void onProgress(int progress) {
                    super.onProgress(progress);
                    dowLister.onProgress(progress);
                }

                @Override
                public void onFinish(File file) {
                    Log.e(TAG, "onFinish---->地址" + file.toString());
                    GoodsBen ls_ben = dowsbens.get(sussic_count);
                    ls_ben.setImageUpdated(false);
                    ls_ben.setFile_path(file.toString());
                    DBUtils.saveGoodsBen(ls_ben);

                    // Advancing the index and then clearing isStar lets the run loop start the
                    // next item on its next 500 ms tick. With 3 items, the third finish sets
                    // sussic_count to 3 and sets isover.
                    sussic_count++;
                    dowLister.DowSussic(sussic_count);
                    if (sussic_count >= dowsbens.size()) {
                        Log.e(TAG, "下载已经完成跳出循环");
                        isover=true;
                    }
                    isStar=false;
                }

                @Override
                public void onError(int status, String error) {
                    Log.e(TAG, error + " status=" + status);
                    // Errors advance the index the same way as successes, so a failed item is
                    // skipped and not retried.
                    sussic_count++;
                    dowLister.DowSussic(sussic_count);
                    if (sussic_count >= dowsbens.size()) {
                        Log.e(TAG, "下载已经完成跳出循环");
                        isover=true;
                    }
                    isStar=false;
                }
            });
        } else {
            isover = true;
        }
    }
}
