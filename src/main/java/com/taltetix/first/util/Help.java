package com.taltetix.first.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.taltetix.first.inter.ReFresh;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Help {
	
	public static Help help;
	
	public static Help getHelp() {
		if (help == null) {
			help = new Help();
		}
		return help;
	}

	/**
	 * Opens the screen; the bundle, when given, becomes its extras.
	 */
	public void Jump(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/**
	 * Loads an avatar (a URL or a local file path), cut to a circle.
	 */
	public void headGlide(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
	}

	public void imageGlide(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).into(imageView);
	}

	/**
	 * A one-column picker of the items under the title; a pick calls the listener with its index.
	 * The caller shows it.
	 */
	public OptionsPickerView initPicker(Context context, String title, ArrayList<String> items,
											OptionsPickerView.OnOptionsSelectListener listener) {
		OptionsPickerView<String> picker = new OptionsPickerView.Builder(context, listener).setTitleText(title).build();
		picker.setPicker(items);
		return picker;
	}

	/**
	 * Shows a dialog in the given style with the layout as its content, so its views can be looked
	 * up at once.
	 */
	public AlertDialog showDialog(int layoutId, Context context, int styleId) {
		AlertDialog dialog = new AlertDialog.Builder(context, styleId).create();
		dialog.show();
		dialog.getWindow().setContentView(layoutId);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		return dialog;
	}

	/**
	 * Opens the gallery with compression on; the pick comes to the activity's
	 * onActivityResult with PictureConfig.CHOOSE_REQUEST.
	 */
	public void openGallery(Activity activity, List<LocalMedia> selectList) {
		PictureSelector.create(activity)
				.openGallery(PictureMimeType.ofImage())
				.compress(true)
				.selectionMedia(selectList)
				.forResult(PictureConfig.CHOOSE_REQUEST);
	}

	/**
	 * Writes the picture as a JPEG of at most about 100 KB to name + ".jpg" in the app folder
	 * (ApiData.sdPath).
	 */
	public File compressBmpToFile(String srcPath, String name) {
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.size() / 1024 > 100 && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		File dir = new File(ApiData.sdPath);
		dir.mkdirs();
		File file = new File(dir, name + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Pulling down calls reFresh.onRefresh(), pulling up reFresh.onLoadMore().
	 */
	public void refresh(TwinklingRefreshLayout refreshLayout, final ReFresh reFresh, Context context) {
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				reFresh.onRefresh();
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				reFresh.onLoadMore();
			}
		});
	}

	/**
	 * seconds: epoch seconds, as the backend sends them.
	 */
	public String formatEpochSeconds(long seconds) {
		return formatDateTime(seconds * 1000);
	}

	public String formatDateTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	public static String formatTime(long millis) {
		return new SimpleDateFormat("HH:mm").format(new Date(millis));
	}

	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/**
	 * The size of the app's caches (internal, and external when mounted), e.g. "0KB" or "1.25MB".
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		double kb = size / 1024.0;
		if (kb < 1) {
			return "0KB";
		}
		if (kb < 1024) {
			return String.format("%.2fKB", kb);
		}
		double mb = kb / 1024;
		if (mb < 1024) {
			return String.format("%.2fMB", mb);
		}
		return String.format("%.2fGB", mb / 1024);
	}

	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static long getFolderSize(File file) {
		long size = 0;
		File[] files = file == null ? null : file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getFolderSize(f) : f.length();
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteContents(f);
				f.delete();
			}
		}
	}
}
