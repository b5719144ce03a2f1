/*
 * Shows the splash layout for three seconds, then opens WelcomeActivity if the stored first-run
 * flag is true, which is also the default when nothing is stored, or MainActivity otherwise,
 * finishing itself either way. WelcomeActivity sets the flag to false when the user leaves it.
 */
package com.brameria.scar.ui;

import android.os.Bundle;
import android.os.Handler;

import com.brameria.scar.AppConfig;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.utils.SkipUtils;

/**
 * 进入页，可设置为广告页
 */
public class SplashActivity extends BaseActivity
{
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_splash);

		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if ((Boolean) ConfigUtils.read(AppConfig.KEY_FIRST, true))
				{// 判断是否第一次运行启动页
					SkipUtils.startAndFinish(SplashActivity.this, WelcomeActivity.class);
				}
				else
				{
					SkipUtils.startAndFinish(SplashActivity.this, MainActivity.class);
				}
			}
		}, 3000);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Leaving during the three seconds opens no next screen.
		handler.removeCallbacksAndMessages(null);
	}

}
