/*
 * Settings screen that wires six rows to SettingsClickListener, each row with its own code from 0
 * to 5, and shows the size of the app's cache. updateCacheSize adds up the internal cache and,
 * when present, the external cache with getDirectorySize and prints the total in 1024-based units.
 * It is public, so it can be called again to refresh the label. deleteRecursively is a static
 * helper that removes a single file or a whole directory tree.
 */
package com.norravio.girlsgames;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Objects;

import app.launch.SettingsClickListener;

public class SettingsActivity extends AppCompatActivity {

	public static final int DEFAULT_VALUE = 0;
	public LinearLayout clearCacheLayout;
	public LinearLayout rateLayout;
	public LinearLayout feedbackLayout;
	public LinearLayout whdLayout;
	public LinearLayout privacyAppLayout;
	public LinearLayout privacyPolicyLayout;
	public TextView cacheSizeView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar ab = getSupportActionBar();
		Objects.requireNonNull(ab).setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		clearCacheLayout=findViewById(R.id.linear_layout_clea_cache);
		rateLayout=findViewById(R.id.rate);
		feedbackLayout=findViewById(R.id.feedback);
		whdLayout=findViewById(R.id.whd);
		privacyPolicyLayout=findViewById(R.id.pp);
		privacyAppLayout=findViewById(R.id.pap);

		cacheSizeView=findViewById(R.id.text_view_cache_value);

		// The codes 0 to 5 are what tell the rows apart for the shared listener class.
		clearCacheLayout.setOnClickListener(new SettingsClickListener(SettingsActivity.this,0));
		rateLayout.setOnClickListener(new SettingsClickListener(SettingsActivity.this,1));
		feedbackLayout.setOnClickListener(new SettingsClickListener(SettingsActivity.this,2));
		whdLayout.setOnClickListener(new SettingsClickListener(SettingsActivity.this,3));
		privacyPolicyLayout.setOnClickListener(new SettingsClickListener(SettingsActivity.this,4));
		privacyAppLayout.setOnClickListener(new SettingsClickListener(SettingsActivity.this,5));

		// Runs once at creation; the label only changes when updateCacheSize is called again.
		updateCacheSize();


	}

	public final void updateCacheSize() {
	long dataSize = 0L;
	String prefix = "Cache Size : ";
	String cacheSize = "";
		dataSize = dataSize + getDirectorySize(getCacheDir());

		// The external cache directory is null when shared storage is unavailable, so it is only
		// added when present.
		if(getExternalCacheDir()!= null)
		dataSize = dataSize + getDirectorySize(getExternalCacheDir());

		if (dataSize <= 0) {
			cacheSize = "0 Bytes";
		} else {
			String[] units = new String[]{"Bytes", "kB", "MB", "GB", "TB"};
			// The unit index is floor(log base 1024 of size): 1536 bytes gives
			// log10(1536)/log10(1024) ≈ 1.06, so index 1, and 1536/1024 = 1.5 prints "1.5 kB";
			// 1023 bytes gives index 0 and prints "1,023 Bytes".
			int digitGroups = (int) (Math.log10(dataSize)/Math.log10(1024));
			// The pattern keeps at most one decimal place and groups thousands with separators.
			cacheSize = new DecimalFormat("#,##0.#").format(dataSize/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
		}
		cacheSizeView.setText(prefix+cacheSize);
	}
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        case android.R.id.home:
        	// Home finishes the screen the way back does, rather than navigating to a declared
        	// parent.
        	super.onBackPressed();
	        return true;
	    default:
	    return super.onOptionsItemSelected(item);
		}

	}
	/**
	 * Walks the tree depth first and adds only the lengths of regular files; directory entries
	 * themselves add nothing.
	 */
	public static long getDirectorySize(File dir) {
	long size = 0;
	File[] files = dir.listFiles();

	for (File file : files) {
		if (file != null && file.isDirectory()) {
			size += getDirectorySize(file);
		} else if (file != null && file.isFile()) {
			size += file.length();
		}
	}
	return size;
	}
	/**
	 * Children are deleted before their directory because File.delete only removes empty
	 * directories. Deletion stops at the first entry that fails and returns false, leaving the
	 * remaining entries in place; null, or a path that is neither a file nor a directory, also
	 * gives false.
	 */
	public static boolean deleteRecursively(File file) {
	    if (file != null && file.isDirectory()) {
	        String[] entries = file.list();
	        for (int i = 0; i < entries.length; i++) {
	            File entry = new File(file, entries[i]);
	            if (!deleteRecursively(entry)) {
	                return false;
	            }
	        }
	        // Reached only when every child was deleted, so the directory is now empty.
	        return file.delete();
	    } else {
	        if (file != null && file.isFile()) {
	            return file.delete();
	        } else {
	            return false;
	        }
	    }
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
	}

}
