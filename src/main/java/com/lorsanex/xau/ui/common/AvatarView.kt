/*
 * A layout that inflates an image view and a loading label, reads its placeholder, loading text
 * and base address from XML attributes, and then shows a picture for a given address. loadAvatar
 * turns a relative path into a full address with the base address. It then tries a cached file,
 * named from that address, in the directory held by cacheManager. On a miss it hands the view and
 * the address to a MultiTaskRunnable on one executor that every instance shares. downloadBitmap is
 * the static fetch: it reads a file address directly and an HTTP address only on a 200 response.
 */
package com.lorsanex.xau.ui.common

import app.callbacks.MultiTaskRunnable
import app.callbacks.RoundOutlineProvider
import app.dispatch.CallbackDispatcher

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.lorsanex.xau.R

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 头像显示组件
 */
class AvatarView(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0) {

    @JvmField
    val imageView: ImageView
    @JvmField
    val loadingIndicator: TextView
    @JvmField
    var imageUrl: String? = null
    /**
     * Drawable shown when no address is set; the XML attribute can replace it during init, and
     * setDefaultPlaceholder can replace it later.
     */
    private var defaultPlaceholder: Int = R.drawable.ic_user_placeholder
    private var loadingText: String = ""
    @JvmField
    val cacheManager: CallbackDispatcher
    private var baseUrl: String = ""

    init {
        View.inflate(context, R.layout.view_avatar, this)
        imageView = findViewById(R.id.avatar_image_view)
        loadingIndicator = findViewById(R.id.loading_indicator)
        cacheManager = CallbackDispatcher(context)
        
        // 计算圆角半径
        val cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
        )
        
        // 应用圆角轮廓
        imageView.outlineProvider = RoundOutlineProvider(cornerRadius)
        
        // 读取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarView)
        // The attribute reads run after the child views are looked up, because they write into
        // those views; the finally block recycles the typed array even if a read throws.
        try {
            defaultPlaceholder = typedArray.getResourceId(
                R.styleable.AvatarView_defaultPlaceholder, 
                R.drawable.ic_user_placeholder
            )
            loadingText = typedArray.getString(R.styleable.AvatarView_loadingText) ?: ""
            baseUrl = typedArray.getString(R.styleable.AvatarView_baseUrl) ?: ""
            
            // 设置默认占位图和加载文字
            imageView.setImageResource(defaultPlaceholder)
            loadingIndicator.text = loadingText
            loadingIndicator.visibility = View.GONE
        } finally {
            typedArray.recycle()
        }
    }

    fun loadAvatar(imageUrl: String?, clearBackground: Boolean) {
        this.imageUrl = imageUrl
        
        // A null address goes back to the placeholder with the loading label hidden; imageUrl is
        // still set to null, so a later setDefaultPlaceholder keeps refreshing the shown image.
        if (imageUrl == null) {
            showPlaceholder()
            return
        }
        
        // 如果提供了 baseUrl，则转换相对路径为完整URL
        var fullUrl = imageUrl
        if (!fullUrl.startsWith("http://", ignoreCase = false) && !fullUrl.startsWith("https://", ignoreCase = false)) {
            // 确保 baseUrl 可用于路径转换
            if (baseUrl.isNotEmpty()) {
                fullUrl = "$baseUrl$fullUrl"
            }
        }
        
        // 显示加载指示器
        loadingIndicator.visibility = View.VISIBLE
        
        // 未要求强制从网络加载时，先尝试从缓存读取
        val cachedBitmap = if (!clearBackground) {
            // The cache file name comes from the full address, so the same relative path under two
            // base addresses maps to two files; only a non-empty file is decoded, and any
            // exception while reading is logged and counted as a miss.
            try {
                val imageName = CallbackDispatcher.cacheFileName(fullUrl)
                val file = File(cacheManager.target as File, imageName)
                if (file.exists() && file.length() > 0) {
                    android.util.Log.d("BitmapCacheManager", "从缓存中读取图片: $imageName")
                    android.graphics.BitmapFactory.decodeFile(file.absolutePath)
                } else null
            } catch (e: Exception) {
                android.util.Log.e("BitmapCacheManager", "读取缓存图片失败", e)
                null
            }
        } else null
        
        // A null from decodeFile, such as for an unreadable file, also goes down the executor
        // path, as does clearBackground being true.
        if (cachedBitmap != null) {
            android.util.Log.d("AvatarView", "从缓存加载头像: $fullUrl")
            imageView.setImageBitmap(cachedBitmap)
            imageView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            loadingIndicator.visibility = View.GONE
        } else {
            android.util.Log.d("AvatarView", "从网络加载头像: $fullUrl")
            // 从网络下载图片
            val downloadTask = MultiTaskRunnable(this, 0, fullUrl)
            // The single-thread executor runs queued tasks one at a time, in the order they were
            // submitted, across all AvatarView instances.
            executor.execute(downloadTask)
        }
    }

    fun showPlaceholder() {
        imageView.setImageResource(defaultPlaceholder)
        loadingIndicator.visibility = View.GONE
    }

    /**
     * This override sends the color to the inner image view, so calling it on this view never
     * colors the layout itself.
     */
    override fun setBackgroundColor(color: Int) {
        imageView.setBackgroundColor(color)
    }

    fun setBackgroundColorResource(colorResourceId: Int) {
        val color = ContextCompat.getColor(context, colorResourceId)
        imageView.setBackgroundColor(color)
    }
    
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }
    
    /**
     * The shown image is refreshed only while no address is loaded, so a picture already loaded is
     * not replaced.
     */
    fun setDefaultPlaceholder(placeholder: Int) {
        this.defaultPlaceholder = placeholder
        // 如果尚未加载图片，更新占位图
        if (imageUrl == null) {
            showPlaceholder()
        }
    }
    
    fun setLoadingText(text: String) {
        this.loadingText = text
        loadingIndicator.text = text
    }
    
    companion object {
        /**
         * EXECUTOR exposes this same instance to code outside the class.
         */
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()
        @JvmField
        val EXECUTOR: ExecutorService = executor
        
        @JvmStatic
        @Throws(IOException::class)
        fun downloadBitmap(url: String): Bitmap? {
            val url = URL(url)
            // A file:// address (the edit screen's preview of a picked image) has no HTTP status:
            // the file is read as it is.
            if (url.protocol == "file") return url.openStream().use { BitmapFactory.decodeStream(it) }
            // Addresses other than file ones are cast to HttpURLConnection; connecting and reading
            // each time out after 15 seconds.
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.doInput = true
            connection.connect()
            
            // Only a 200 response is decoded; any other code is logged and gives null, and
            // decodeStream itself returns null for bytes it cannot decode. An IOException from
            // connecting or reading goes up to the caller.
            val bitmap: Bitmap?
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                val input = connection.getInputStream()
                bitmap = BitmapFactory.decodeStream(input)
                input.close()
            } else {
                bitmap = null
                Log.e("AvatarView", "图片请求失败，响应码: " + connection.getResponseCode())
            }
            connection.disconnect()
            return bitmap
        }
    }
}
