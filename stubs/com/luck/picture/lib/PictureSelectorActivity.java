// Stand-in for PictureSelector 2.x's gallery screen: lists the pictures on the device (MediaStore,
// else a scan of external storage); a tap returns that picture, with a JPEG copy in the cache dir
// when compression was asked for. Declare it in the app manifest.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_COMPRESS = "picture_selector_compress";
    static final String EXTRA_SELECTED = "picture_selector_selected";
    private static final int COMPRESS_MAX_SIDE = 1280;

    private final List<String> pictures = new ArrayList<>();
    private int thumbSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        thumbSize = Math.round(64 * getResources().getDisplayMetrics().density);
        findPictures();

        FrameLayout root = new FrameLayout(this);
        final ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        root.addView(list);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty);
        list.setEmptyView(empty);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(pictures.get(position), (LinearLayout) convertView);
            }
        });
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        // Only the first preselected path is marked here, whereas PictureSelector marks every
        // media passed to selectionMedia.
        if (selected != null && !selected.isEmpty() && pictures.contains(selected.get(0))) {
            list.setItemChecked(pictures.indexOf(selected.get(0)), true);
        }
        // One tap closes the screen with that single picture, whereas PictureSelector toggles
        // selections and returns them all when the user confirms.
        list.setOnItemClickListener((parent, view, position, id) -> pick(pictures.get(position)));
        setContentView(root);
    }

    private void findPictures() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // no storage permission: the scan below finds what it can
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    pictures.add(path);
                }
            }
            cursor.close();
        }
        if (pictures.isEmpty()) {
            scan(Environment.getExternalStorageDirectory());
        }
    }

    private void scan(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp") || name.endsWith(".gif")) {
                pictures.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Thumbnails are decoded here on the main thread as rows appear, whereas PictureSelector loads
     * them asynchronously through an image loader.
     */
    private View row(String path, LinearLayout row) {
        if (row == null) {
            row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = thumbSize / 8;
            row.setPadding(pad, pad, pad, pad);
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(thumb, new LinearLayout.LayoutParams(thumbSize, thumbSize));
            TextView name = new TextView(this);
            name.setPadding(pad * 2, 0, 0, 0);
            row.addView(name);
        }
        ((ImageView) row.getChildAt(0)).setImageBitmap(decode(path, thumbSize * 2));
        ((TextView) row.getChildAt(1)).setText(new File(path).getName());
        return row;
    }

    /** Decodes path scaled down by powers of two until its longer side is at most maxSide. */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void pick(String path) {
        String compressPath = null;
        if (getIntent().getBooleanExtra(EXTRA_COMPRESS, false)) {
            compressPath = compress(path);
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(new LocalMedia(path, compressPath));
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
        finish();
    }

    /** Writes a JPEG copy (longer side at most 1280 px) to the cache dir; the original path when it cannot. */
    private String compress(String path) {
        Bitmap bitmap = decode(path, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            return path;
        }
        File out = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
