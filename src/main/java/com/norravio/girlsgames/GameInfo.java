/*
 * Shows a details page for one game and prepares its launch. onCreate copies the intent extras
 * into the public string fields, shows name, description, info and button text, and loads the icon
 * through the shared ImageLoader: from the assets for bundled games, from the network with memory
 * and disk caching otherwise. It then builds a Custom Tabs intent for gameUrl with a coloured
 * toolbar and a back icon, pinning it to Chrome only when Chrome is installed and enabled, and
 * records that in useCustomTabs. The launch button and the info row each get a GameLaunchListener
 * given this activity, and the parsed extras, the prepared intent and the flag stay on the
 * activity as public fields.
 */
package com.norravio.girlsgames;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;
import java.util.Objects;

import app.launch.GameLaunchListener;

public class GameInfo extends AppCompatActivity {
	public TextView nameView;
	public TextView descriptionView;
	public ImageView iconView;
	public TextView infoView;
	public TextView buttonView;
	public String gameUrl;
	public String iconUrl;
	public String gameName;
	public String description;
	public String openMode;
	public String openFlag;
	public String infoText;
	public String orientation;
	public String buttonText;
	public String saFlag;
	public String sa;
	/**
	 * Becomes true only when the package scan below finds Chrome installed and enabled.
	 */
	public boolean useCustomTabs=false;
	public final String chromePackage = "com.android.chrome";
	public CustomTabsIntent customTabsIntent;
	public LinearLayout infoLayout;


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_info);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);


		ActionBar ab = getSupportActionBar();
		// requireNonNull fails at once with NullPointerException if no action bar was installed by
		// setSupportActionBar.
		Objects.requireNonNull(ab).setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		Bundle extras = getIntent().getExtras();
		// Each key missing from the extras leaves its field null.
		if(extras != null) {
			gameUrl = extras.getString("url");
			orientation = extras.getString("orient");
			gameName=extras.getString("name");
			description=extras.getString("description");
			openMode=extras.getString("open");
			sa=extras.getString("sa");
			infoText=extras.getString("info");
			iconUrl=extras.getString("icon");
			buttonText=extras.getString("button");
			openFlag=extras.getString("mopen");
			saFlag=extras.getString("msa");
		}

		nameView=findViewById(R.id.tvname);
		descriptionView=findViewById(R.id.description);
		iconView=findViewById(R.id.icon);
		infoView=findViewById(R.id.tvInfo);
		buttonView=findViewById(R.id.tvbutton);
		infoLayout=findViewById(R.id.infolayout);

		// A null string is shown as empty text.
		nameView.setText(gameName);
		descriptionView.setText(description);
		infoView.setText(infoText);
		buttonView.setText(buttonText);
		// Icons of remote games are cached in memory and on disk
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		DisplayImageOptions options = optionsBuilder.build();
		ImageLoader imageLoader = ImageLoader.getInstance();

		// Icons of bundled games are loaded from the assets
		if(gameUrl.contains("Basket Shot") || gameUrl.contains("Connect Lines") || gameUrl.contains("Crazy Colors") || gameUrl.contains("Draw In") || gameUrl.contains("Eat or Not") || gameUrl.contains("Fill Glass") || gameUrl.contains("Pin Throw") || gameUrl.contains("Solve The Cube") || gameUrl.contains("Professor Bubble") || gameUrl.contains("Pool 8 Ball") || gameUrl.contains("Mummy Candies") || gameUrl.contains("Memory Game") || gameUrl.contains("Jelly Match 3") || gameUrl.contains("Flappy Bounce") || gameUrl.contains("Flappy Ball") || gameUrl.contains("Cartoon Candy") || gameUrl.contains("Brick Breaker Unicorn") || gameUrl.contains("Tic Tac Toe")) {
			// Null options make the loader use the default display options of its configuration.
			imageLoader.displayImage("assets://" + iconUrl, new ImageViewAware(iconView), (DisplayImageOptions) null);
		}
		else {
			imageLoader.displayImage(iconUrl,new ImageViewAware(iconView),options);
		}
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		// OR with 0xff000000 forces full alpha, so the toolbar colour is opaque even if the
		// resource has transparency.
		builder.setToolbarColor(getResources().getColor(R.color.colorPrimaryDark) | 0xff000000);
		// The custom tab's URL bar hides as the page scrolls down.
		builder.enableUrlBarHiding();
		builder.setCloseButtonIcon(
				BitmapFactory.decodeResource(getResources(), R.drawable.ic_back));
		customTabsIntent = builder.build();
		customTabsIntent.intent.setData(Uri.parse(gameUrl));

		String packageName = chromePackage;

		// GET_META_DATA also loads each app's meta-data, although the loop only checks packageName
		// and enabled.
		List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

		// Open the custom tab in Chrome when it is installed and enabled
		for (ApplicationInfo packageInfo : packages) {

			// A disabled Chrome is ignored. With no match, no package is set, the system picks the
			// handler, and useCustomTabs stays false.
			if((TextUtils.equals(packageInfo.packageName, packageName)) && (packageInfo.enabled))
			{
				customTabsIntent.intent.setPackage(packageName);
				useCustomTabs = true;
				break;
			}
		}
		// The two listeners differ only in the code passed, 0 for the button and 1 for the info
		// row.
		buttonView.setOnClickListener(new GameLaunchListener(GameInfo.this,0));

		infoLayout.setOnClickListener(new GameLaunchListener(GameInfo.this,1));

	}

	@Override
	public final boolean onSupportNavigateUp() {
		// Up in the toolbar acts like back, returning to whichever screen started this one.
		onBackPressed();
		return true;
	}

}
