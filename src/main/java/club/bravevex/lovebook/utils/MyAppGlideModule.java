package club.bravevex.lovebook.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 让Glide注解处理器在本包生成 GlideApp
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
