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

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.a0_2;

import d.n_2;

import java.util.List;
import java.util.Objects;

import app.launch.GameLaunchListener;

import q4.c_2;
import q4.d_2;

import s1.a_2;

/**
 * Shows the name, description, icon and text of one game, all taken from intent extras. The button
 * and info row go to GameLaunchListener with 0 and 1.
 */
public class GameInfo extends n_2 {
	public TextView nameView;
	public TextView descriptionView;
	public ImageView iconView;
	public TextView infoView;
	public TextView buttonView;
	public String gameUrl;
	public String iconUrl;
	public String gameName;
	public String description;
	public String openUrl;
	public String mobileOpenUrl;
	public String infoText;
	public String orientation;
	public String buttonText;
	public String mobileSaUrl;
	public String saUrl;
	public boolean chromeInstalled=false;
	public final String chromePackage = "com.android.chrome";
	public a0_2 customTabsIntent;
	public LinearLayout infoLayout;


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_info);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		p(toolbar);


		a_2 ab = m();
		Objects.requireNonNull(ab).Q(true);
		m().R();

		Bundle extras = getIntent().getExtras();
		// Without extras every field stays null, and gameUrl.contains below then throws a
		// NullPointerException.
		if(extras != null) {
			gameUrl = extras.getString("url");
			orientation = extras.getString("orient");
			gameName=extras.getString("name");
			description=extras.getString("description");
			openUrl=extras.getString("open");
			saUrl=extras.getString("sa");
			infoText=extras.getString("info");
			iconUrl=extras.getString("icon");
			buttonText=extras.getString("button");
			mobileOpenUrl=extras.getString("mopen");
			mobileSaUrl=extras.getString("msa");
		}

		nameView=(TextView) findViewById(R.id.tvname);
		descriptionView=(TextView) findViewById(R.id.description);
		iconView=(ImageView) findViewById(R.id.icon);
		infoView=(TextView) findViewById(R.id.tvInfo);
		buttonView=(TextView) findViewById(R.id.tvbutton);
		infoLayout=(LinearLayout) findViewById(R.id.infolayout);

		nameView.setText(gameName);
		descriptionView.setText(description);
		infoView.setText(infoText);
		buttonView.setText(buttonText);
		// Icons of remote games are cached in memory and on disk
		c_2 optionsBuilder = new c_2();
		optionsBuilder.h = true;
		optionsBuilder.i = true;
		c_2 options = new c_2(optionsBuilder);
		d_2 imageLoader = d_2.b();

		// Icons of bundled games are loaded from the assets
		if(gameUrl.contains("Basket Shot") || gameUrl.contains("Connect Lines") || gameUrl.contains("Crazy Colors") || gameUrl.contains("Draw In") || gameUrl.contains("Eat or Not") || gameUrl.contains("Fill Glass") || gameUrl.contains("Pin Throw") || gameUrl.contains("Solve The Cube") || gameUrl.contains("Professor Bubble") || gameUrl.contains("Pool 8 Ball") || gameUrl.contains("Mummy Candies") || gameUrl.contains("Memory Game") || gameUrl.contains("Jelly Match 3") || gameUrl.contains("Flappy Bounce") || gameUrl.contains("Flappy Ball") || gameUrl.contains("Cartoon Candy") || gameUrl.contains("Brick Breaker Unicorn") || gameUrl.contains("Tic Tac Toe")) {
			// Bundled icons pass null options, so the caching options built above apply only to
			// remote icons.
			imageLoader.a("assets://" + iconUrl, new v4.a_2(iconView), null);
		}
		else {
			imageLoader.a(iconUrl,new v4.a_2(iconView),options);
		}
		k.c_2 builder = new k.c_2();
		// The OR forces full opacity. For example, 0x00123456 becomes 0xFF123456.
		builder.b.a = getResources().getColor(R.color.colorPrimaryDark) | 0xff000000;
		Intent builderIntent = builder.a;
		builderIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
		builderIntent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON",
				BitmapFactory.decodeResource(getResources(), R.drawable.ic_back));
		customTabsIntent = builder.a();
		((Intent) customTabsIntent.b).setData(Uri.parse(gameUrl));

		String packageName = chromePackage;

		List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

		// Open the custom tab in Chrome when it is installed and enabled
		for (ApplicationInfo packageInfo : packages) {

			// A disabled Chrome is ignored. With no match, no package is set, the system picks the
			// handler, and chromeInstalled stays false.
			if((TextUtils.equals(packageInfo.packageName, packageName)) && (packageInfo.enabled))
			{
				((Intent) customTabsIntent.b).setPackage(packageName);
				chromeInstalled = true;
				break;
			}
		}
		buttonView.setOnClickListener(new GameLaunchListener(GameInfo.this,0));

		infoLayout.setOnClickListener(new GameLaunchListener(GameInfo.this,1));

	}

	@Override
	public final boolean o() {
		onBackPressed();
		return true;
	}

}
