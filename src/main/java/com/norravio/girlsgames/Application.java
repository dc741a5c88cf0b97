package com.norravio.girlsgames;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Application extends android.app.Application {

	@Override
	public final void onCreate() {
		super.onCreate();
		// The default configuration: 3 + 3 task threads, a disk cache in "uil-images" and a memory
		// cache of one eighth of the available heap. Only the first configuration is kept. Later
		// calls only log a warning, and the loader keeps its first setup.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
