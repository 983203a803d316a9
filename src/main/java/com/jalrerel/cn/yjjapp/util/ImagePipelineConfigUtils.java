/*
 * Builds a Fresco pipeline config with downsampling on and a bitmap memory cache limited only by
 * bytes. Both the cache and its eviction queue are capped at a quarter of the heap limit.
 */
package com.jalrerel.cn.yjjapp.util;

import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImagePipelineConfigUtils {
    /**
     * 图片内存缓存最多占可用内存的 1/4
     */
    private static final int MAX_MEMORY_CACHE_SIZE = (int) Math.min(Runtime.getRuntime().maxMemory() / 4, Integer.MAX_VALUE);

    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context) {
        // The count and single-entry limits are Integer.MAX_VALUE, so only the byte size caps the
        // cache; with a 256 MB heap limit each cap is 64 MB.
        final MemoryCacheParams params = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,      // 缓存总大小
                Integer.MAX_VALUE,          // 缓存最大张数
                MAX_MEMORY_CACHE_SIZE,      // 待回收队列总大小
                Integer.MAX_VALUE,          // 待回收队列最大张数
                Integer.MAX_VALUE);         // 单张最大大小
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        return params;
                    }
                })
                .build();
    }
}
