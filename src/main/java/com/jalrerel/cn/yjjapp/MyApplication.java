/*
 * Sets up process-wide services when the app starts: xUtils, the preference helper, the Fresco
 * image pipeline, Bugly crash reporting and the xUtils database configuration held in daoConfig.
 * The instance is published in the static appInst so other code can reach login data, the activity
 * list and stored version strings without a Context. Login info is kept as Gson JSON in
 * PreferenceUtil under KEY_LOGINFO, the single-user name under ONE_KEY, and the data version and
 * update time in the default SharedPreferences. Activities register through addactivity and
 * removeActivity so getCurrentActivity and exit can act on the list in the order activities were
 * added.
 */
package com.jalrerel.cn.yjjapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.jalrerel.cn.yjjapp.data.Loginfo;
import com.jalrerel.cn.yjjapp.data.MenuRootBen;
import com.jalrerel.cn.yjjapp.ui.activity.LogIngActivity;
import com.jalrerel.cn.yjjapp.util.FileUtil;
import com.jalrerel.cn.yjjapp.util.ImagePipelineConfigUtils;
import com.jalrerel.cn.yjjapp.util.PreferenceUtil;
import com.jalrerel.cn.yjjapp.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyApplication extends Application {
    public static String  URL_PATH = "http://android.myapp.com/myapp/detail.htm?apkName=com.jalrerel.cn.xfljjapp";
    public static MyApplication appInst;
    public static final String CompanyID = "YOUR_COMPANY_ID";
    public static Context applicationContext;
    public static final String VERSION_KEY = "VERSION";
    public static final String UPDATATIME_KEY = "UPDATATIME";
    public static String KEY_LOGINFO = "loginfo";
    public static String ONE_KEY = "ONE_KEY";
    /**
     * Null until onCreate has built it; every database helper passes this object to x.getDb, so no
     * database call can come before onCreate.
     */
    public DbManager.DaoConfig daoConfig;//db管理

    /**
     * Kept in the order activities were added; the last element is treated as the activity on top.
     */
    private List<Activity> mActivities = new ArrayList<>();//活动列表

    public boolean isOne=false;
    public boolean isUp = false;
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other step so static callers of appInst see this instance as soon as
        // onCreate begins.
        appInst = this;
        // xUtils must be initialised before x.getDb or any other x helper is used.
        x.Ext.init(this);
        x.Ext.setDebug(false);
        applicationContext =this;
        PreferenceUtil.init(this);
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfigUtils.getDefaultImagePipelineConfig(this);

        Fresco.initialize(this, imagePipelineConfig);
        FileUtil.hideMediaFile();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // The schema version is 3, and the upgrade listener below decides which data changes
        // happen when an older database is opened.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("data.db")//DB名字
                .setDbVersion(3)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // Write-ahead logging is switched on again on each open, so readers are
                        // not blocked while a write is in progress.
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                        // Only a database at version 2 is migrated; one at version 1 goes to 3
                        // without this rename.
                        if (oldVersion==2){
                            try {
                                // findFirst renames only the first root menu named 视频中心 to 形象宣传;
                                // any further rows with that name keep it.
                                MenuRootBen ls_ben = db.selector(MenuRootBen.class).where("name","=","视频中心").findFirst();
                                if (ls_ben != null) {
                                    ls_ben.setName("形象宣传");
                                    db.saveOrUpdate(ls_ben);
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    //通过其他方法保存了登录的信息，我们先将json解析，然后转换对象
    public Loginfo getLoginfo(){
        String st =  PreferenceUtil.getString(KEY_LOGINFO);
        // A new object is parsed on each call, so changes to the returned Loginfo are kept only
        // after saveLoginfo writes them back.
        Loginfo loginfo =new Gson().fromJson(st,Loginfo.class);
        return loginfo;
    }

    /**
     * 保存登录信息
     * @param info
     */
    public void saveLoginfo(Loginfo info){
        PreferenceUtil.saveString(KEY_LOGINFO,new Gson().toJson(info));
    }

    /**
     * 保存单用户登录信息
     * @param Username
     */
    public  void saveOneLoginfo(String  Username){
        PreferenceUtil.saveString(ONE_KEY,Username);
    }
    public String getOneLoginfo(){
        return PreferenceUtil.getString(ONE_KEY);
    }
    public  boolean isUserName(String  Username){
        // Any name is accepted while no single-user name is stored or auto-login is set; otherwise
        // it must match exactly. Example: stored "a" gives true for "a" and false for "b".
        if (StringUtils.isEmpty(getOneLoginfo())||LogIngActivity.isAutLogin){
            return true;
        }else if (Username.equals(getOneLoginfo())){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 活动管理,当多个activity存在时，要对活动进行管理
     * @param activity
     */
    public void addactivity (Activity activity){
        mActivities.add(activity);
    }

    public void removeActivity (Activity activity){
        mActivities.remove(activity);
    }

    public String getImageserver(){
        return getLoginfo().getImageServer();
    }

    /*
    *
     * @return 当前activity为最后添加到activity，也就是当前的activity
     */
    public  Activity getCurrentActivity(){
        //判断集合中还有元素
        if (!mActivities.isEmpty()){
            // Returns the most recently added activity.
            return mActivities.get(mActivities.size() -1);
        }
        return null;
    }

    /**
     * 退出整个应用程序
     */
    public void exit(){
        // Removes from the end so the newest activity finishes first; the list is empty when the
        // loop ends.
        while(mActivities.size()>0){
            Activity activity = mActivities.remove(mActivities.size() -1);
            activity.finish();
        }
    }

    public void saveVersion(String version){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // commit writes synchronously, so the log line appears only after the value has been
        // stored.
        if(prefs.edit().putString(VERSION_KEY, version).commit()){
            Log.e("数据版本保存成功","version="+version);
        }
    }
    /**
     * The versionName is read as a float, so versionName "1.2" gives 1.2f; if the package lookup
     * throws, "0" is parsed and 0.0f is returned.
     */
    public float getVersionCode() {
        String version = "0";
        try {
            PackageManager mPackageManager = getPackageManager();
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(
                    getPackageName(), 0);
            version = mPackageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Float.parseFloat(version);
    }
    public String getVersion(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Returns an empty string when no version has been saved.
        return prefs.getString(VERSION_KEY, "");
    }

    public void saveUpdataTime(String version){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The argument is stored under the update-time key, not the version key.
        if(prefs.edit().putString(UPDATATIME_KEY, version).commit()){
            Log.e("数据更新时间保存成功","version="+version);
        }
    }
    public String getUpdataTime(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return prefs.getString(UPDATATIME_KEY, "");
    }
    public boolean isUpdataTime(String savertiem){
        boolean bl =true;

        // With no stored update time the answer is false; otherwise it is true only when the
        // stored text equals the argument exactly, e.g. stored "t1" and "t1" gives true.
        if (StringUtils.isEmpty(getUpdataTime())){
            bl= false;
        }else{
            Log.e("本地数据库版本",getUpdataTime()+"");
            bl = getUpdataTime().equals(savertiem);
        }
        return  bl;
    }
}
