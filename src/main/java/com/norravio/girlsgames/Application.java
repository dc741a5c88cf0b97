package com.norravio.girlsgames;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import n4.a_2;

import q4.c_2;
import q4.d_2;
import q4.e_2;
import q4.g_2;
import q4.h_2;

import v6.b_2;

public class Application extends android.app.Application {

	@Override
	public final void onCreate() {
		super.onCreate();
		// The builder is filled in field by field, and each step below sets a field only when it
		// is still null.
		e_2 configurationBuilder = new e_2(this);

		// Task executors
		ThreadPoolExecutor taskExecutor = configurationBuilder.b;
		// A missing executor is created with b_2.n(3, 3, 1). An executor already present only sets
		// the matching flag: d for b, e for c.
		if (taskExecutor == null) {
			configurationBuilder.b = b_2.n(3, 3, 1);
		} else {
			configurationBuilder.d = true;
		}
		if (configurationBuilder.c == null) {
			configurationBuilder.c = b_2.n(3, 3, 1);
		} else {
			configurationBuilder.e = true;
		}

		// Disk cache, stored in "uil-images" when that folder can be used
		a_2 diskCache = configurationBuilder.g;
		Context context = configurationBuilder.a;
		if (diskCache == null) {
			if (configurationBuilder.h == null) {
				configurationBuilder.h = new w2.e_2(null);
			}
			w2.e_2 fileNameGenerator = configurationBuilder.h;
			File cacheDir = b_2.v(context, false);
			File imagesDir = new File(cacheDir, "uil-images");
			File reserveDir = imagesDir.exists() || imagesDir.mkdir() ? imagesDir : cacheDir;
			File individualCacheDir = b_2.v(context, true);
			configurationBuilder.g = new a_2(individualCacheDir, reserveDir, fileNameGenerator);
		}

		// Memory cache of one eighth of the available heap (0x100000 is the large heap flag)
		if (configurationBuilder.f == null) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
			int memoryClass = activityManager.getMemoryClass();
			boolean largeHeap = (context.getApplicationInfo().flags & 0x100000) != 0;
			// Worked number: a 256 MB class gives 256 * 1048576 / 8 = 33554432 bytes (32 MB). The
			// int product stays in range only below a 2048 MB class.
			int memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
			configurationBuilder.f = new p0.b_2(memoryCacheSize);
		}
		if (configurationBuilder.i == null) {
			configurationBuilder.i = new p0.b_2(context);
		}
		if (configurationBuilder.j == null) {
			configurationBuilder.j = new t4.a_2();
		}
		if (configurationBuilder.k == null) {
			c_2 optionsBuilder = new c_2();
			configurationBuilder.k = new c_2(optionsBuilder);
		}

		g_2 configuration = new g_2(configurationBuilder);
		d_2 imageLoader = d_2.b();
		// Only the first configuration is kept. Later calls only log a warning, and the loader
		// keeps its first setup.
		synchronized (imageLoader) {
			if (imageLoader.a == null) {
				w5.a_2.k("Initialize ImageLoader with configuration");
				imageLoader.b = new h_2(configuration);
				imageLoader.a = configuration;
			} else {
				w5.a_2.s(5, null,
						"Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
			}
		}
	}
}
