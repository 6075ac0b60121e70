/*
 * Shows one wallpaper passed in through an Intent extra and lets the user save it, favourite it,
 * set it as home or lock screen wallpaper, or crop it before setting it. createIntent stores a
 * WallpagerBean under the extra key, and readIntentInfo reads it back into info, which every
 * action reads, so it has to run before any of them. Favourite state is kept in collected and
 * info.collectId: checkCollected and toggleCollect call WallpaperApi, and their successful
 * responses go through updateCollectState. Images are fetched with Glide. Setting a wallpaper
 * always ends in setBitmapWallpaper, either straight from the URL or after UCrop writes a cropped
 * file that onActivityResult decodes.
 */
package com.garrolia.wallpaper.apps.main

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garrolia.dkw.R
import com.garrolia.dkw.https.ResponseCallback
import com.garrolia.dkw.util.UserSession2
import com.garrolia.dkw.util.ImageLoader
import com.garrolia.dkw.util.ToastUtil
import com.garrolia.wallpaper.base.FragmentContract
import com.gyf.barlibrary.ImmersionBar
import com.garrolia.wallpaper.net.WallpaperApi
import com.garrolia.wallpaper.net.entity.WallpagerCollectEntity
import com.garrolia.wallpaper.net.entity.WallpagerListEntity
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException
import kotlinx.android.synthetic.main.activity_wallpaper_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.selector

class WallpaperDetailActivity : AppCompatActivity(), FragmentContract {
    /**
     * Callers build the launch Intent here, so the bean is stored under the same key that
     * readIntentInfo reads; getExtraKeyName exposes that key to other code.
     */
    companion object WallpaperDetailNavigator{
        private var extraKey = "info"
        fun createIntent(context: Context, info: WallpagerListEntity.WallpagerBean): Intent {
            val intent = Intent(context,WallpaperDetailActivity::class.java)
            intent.putExtra(getExtraKeyName(),info)
            return intent
        }
        fun getExtraKeyName() = extraKey

    }
    /**
     * Assigned only in readIntentInfo; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var info: WallpagerListEntity.WallpagerBean

    /**
     * Written only by updateCollectState, and read by toggleCollect to choose between cancelling
     * and adding the favourite.
     */
    private var collected = false
    /**
     * Lazy because externalCacheDir needs the activity's context; the name is fixed, so each crop
     * overwrites the previous result.
     */
    val cropOutputPath: String by lazy { "$externalCacheDir/tamp_cache_wallpaper.jpg" }

    /**
     * Tags the UCrop launch; onActivityResult uses this.requestCode because its own parameter has
     * the same name.
     */
    val requestCode: Int = 1000
     /**
      * btn_home sets the home screen (isLock defaults to false) and btn_lock sets the lock screen;
      * both download the full image again rather than using the displayed one.
      */
     override fun setClickListeners() {

        btn_cancel.setOnClickListener {
            finish()
        }

        btn_star.setOnClickListener {
            toggleCollect()
        }

        btn_home.setOnClickListener {
            setWallpaperFromUrl()
        }

        btn_lock.setOnClickListener {
            setWallpaperFromUrl(true)
        }

        btn_download.setOnClickListener {
            downLoad()
        }

        btn_crop.setOnClickListener {
            cropWallpaper()
        }
    }


    /**
     * 下载壁纸
     * 保存到存储卡的 Pictures 目录
     */
    fun downLoad() {
        // Keeps everything from the last '/' onward, slash included, for example "a/b.jpg" gives
        // "/b.jpg". A value without '/' makes lastIndexOf return -1, and substring then throws.
        val filename = info.img!!.run{
            substring(lastIndexOf('/'))
        }
        // Evaluated only when the callback first builds picturePath, not when downLoad is called.
        val sdcardPath: File by lazy { Environment.getExternalStorageDirectory() }
        Glide.with(this)
                .load(info.img)
                .downloadOnly(object : SimpleTarget<File>() {
                    override fun onResourceReady(resource: File, glideAnimation: Transition<in File>?) {
                        resource?.let {
                            try {
                                val picturePath = "$sdcardPath" + "/Pictures"
                                val saveFile = File(picturePath,filename)
                                resource.copyTo(saveFile, true)
                                Toast.makeText(this@WallpaperDetailActivity,"保存到$saveFile",Toast.LENGTH_SHORT).show()
                            }catch (ex:Throwable){
                                Toast.makeText(this@WallpaperDetailActivity,"保存失败，请授权存储读写权限", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                })
    }

    /**
     * Only a response whose state is "1" marks the item as favourited and stores its collectId;
     * any other answer or a failure leaves the star unchanged. wallpaperId!! throws if the bean
     * has no id.
     */
    override fun checkCollected() {
        WallpaperApi.queryCollect(this, info.wallpaperId!!, callback = object : ResponseCallback<WallpagerCollectEntity>() {
            override fun onSuccess(activity: Context?, data: WallpagerCollectEntity?) {
                if (data != null && "1" == data.state) {
                    info.collectId = data.collectId
                    updateCollectState(true)
                }
            }

            override fun onFailure(activity: Context?, error: String?) {
            }

            override fun onStart(activity: Context?) {
            }

        })
    }

    /**
     * If the extra is missing or of another type, an empty bean is used, so info is always
     * assigned after this runs.
     */
    override fun readIntentInfo() {
        intent.run {
            val extra = getSerializableExtra(extraKey)
            if (extra is WallpagerListEntity.WallpagerBean) {
                info = extra
                return@run
            }

            info = WallpagerListEntity.WallpagerBean()
        }
    }

    /**
     * ImmersionBar handles the status bar, and ImageLoader puts the image into iv_image.
     */
    override fun initView() {
        ImmersionBar.with(this).init()
        ImageLoader.loadImage(info.img, iv_image)
    }

    /**
     * Logged-out users only get the login tip. Cancelling needs the collectId saved earlier by
     * checkCollected or collect. Adding stores the new collectId. On failure the server's error
     * text is shown as a toast and collected stays as it was.
     */
    fun toggleCollect() {
        if (!UserSession2.UserAccount.isLoggedIn) {
            ToastUtil.showLoginTip(this)
            return
        }

        if (collected) {
            WallpaperApi.cancelCollect(this, info.collectId!!, object : ResponseCallback<String>() {
                override fun onSuccess(activity: Context, data: String?) {
                    updateCollectState(false)
                }

                override fun onFailure(activity: Context, error: String?) {
                    Toast.makeText(this@WallpaperDetailActivity, "$error", Toast.LENGTH_SHORT).show()
                }

                override fun onStart(activity: Context) {
                }

            })
        } else {
            WallpaperApi.collect(this, info.wallpaperId!!, callback = object : ResponseCallback<WallpagerCollectEntity>() {
                override fun onSuccess(activity: Context?, data: WallpagerCollectEntity?) {
                    data?.run {
                        info.collectId = this.collectId
                        updateCollectState(true)
                    }

                }

                override fun onFailure(activity: Context?, error: String?) {
                    Toast.makeText(this@WallpaperDetailActivity, "$error", Toast.LENGTH_SHORT).show()
                }

                override fun onStart(activity: Context?) {
                }

            })
        }
    }

     /**
      * The one place that changes collected, which keeps the flag and the star background in step.
      */
     fun updateCollectState(isCollected: Boolean) {
        collected = isCollected
        if (isCollected) {
            btn_star.setBackgroundResource(R.drawable.icon_sc_on)
        } else {
            btn_star.setBackgroundResource(R.drawable.icon_sc)
        }
    }

    /**
     * 跳转到剪切页面
     */
    fun cropWallpaper() {
        // The crop frame takes the screen's aspect ratio and the result is capped at screen size,
        // so a 1080x1920 screen gives a 9:16 frame and an output of at most 1080x1920 pixels. Free
        // style lets the user resize the frame. UCrop returns through onActivityResult with
        // requestCode.
        Glide.with(this)
                .load(info.img)
                .downloadOnly(object : SimpleTarget<File>() {
                    override fun onResourceReady(file: File, glideAnimation: Transition<in File>?) {

                        file?.let {
                            val options = UCrop.Options().apply {
                                //自由调节裁剪框
                                setFreeStyleCropEnabled(true)
                            }

                            val metrics = resources.displayMetrics
                            val screenWidth = metrics.widthPixels.toFloat()
                            val screenHeight = metrics.heightPixels.toFloat()
                            UCrop.of(Uri.fromFile(file), Uri.fromFile(File(cropOutputPath)))
                                    .withAspectRatio(screenWidth, screenHeight)
                                    .withMaxResultSize(screenWidth.toInt(), screenHeight.toInt())
                                    .withOptions(options)
                                    .start(this@WallpaperDetailActivity, requestCode)
                        }


                    }

                })
    }

    /**
     * Glide decodes the URL straight into a Bitmap and passes it to setBitmapWallpaper with the
     * same isLock.
     */
    public fun setWallpaperFromUrl(isLock: Boolean = false) {
        Glide.with(this)
                .asBitmap()
                .load(info.img)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                        resource?.let {
                            setBitmapWallpaper(it, isLock)
                        }
                    }
                })
    }

    /**
     * 设置壁纸
     * 可选择桌面或者锁屏，默认桌面
     */
    fun setBitmapWallpaper(bitmap: Bitmap, isLock: Boolean = false) {
        val wallpaperManager = WallpaperManager.getInstance(this)
        // setBitmap runs off the main thread. Only the toasts hop to Main, and the success toast
        // is shown after the wallpaper is applied.
        GlobalScope.launch{
            try {
                // From Android N onward the flag limits the change to either the lock screen or
                // the home screen. Below N setBitmap takes no flag, so isLock only changes the
                // toast text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val which = if (isLock) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM
                    wallpaperManager.setBitmap(bitmap,null,true,which)
                }else{
                    wallpaperManager.setBitmap(bitmap)
                }
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@WallpaperDetailActivity,"已将该图片设为${if (isLock) "锁屏" else "桌面"}壁纸",Toast.LENGTH_SHORT).show()
                }
            }catch (e:IOException){
                // IO failures are logged and reported to the user.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@WallpaperDetailActivity,"设置壁纸失败",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////
    ////                 依赖注入
    /////////////////////////////////////////////////////////////
     fun setUpPage() {
        FragmentContract.EventBusHelper.initDetailPage(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper_detail)

        // Runs after setContentView, so the synthetic views are inflated before the page setup
        // can touch them.
        setUpPage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results from other requests and cancelled crops are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode){
            data?.let {
                // An empty path results when UCrop reports no output.
                val url = UCrop.getOutput(it)?.path.orEmpty()
                selector("", listOf("设置成锁屏","设置成壁纸")) {_, pos ->
                    when(pos){
                        0 -> {
                            val bitmap = BitmapFactory.decodeFile(url)
                            setBitmapWallpaper(bitmap,isLock = true)
                        }

                        1 -> {
                            val bitmap = BitmapFactory.decodeFile(url)
                            setBitmapWallpaper(bitmap)

                        }
                    }

                }
            }
        }
    }
}
