package scar.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The device's image store (MediaStore's "media" authority): the pictures put in it. */
public class Gallery extends ContentProvider {

	private static final List<String> paths = new ArrayList<String>();

	/** Puts new pictures of these sizes in KB in the store, in place of the old ones; returns their paths. */
	public static List<String> fill(int... kb) throws IOException {
		paths.clear();
		for (int size : kb) {
			File picture = File.createTempFile("pic", ".jpg");
			picture.deleteOnExit();
			// a plain picture of one colour each, padded to the size
			BufferedImage image = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.getHSBColor(paths.size() / 5f, 0.6f, 0.9f));
			g.fillRect(0, 0, 240, 180);
			ImageIO.write(image, "jpg", picture);
			int pad = size * 1024 - (int) picture.length();
			Files.write(picture.toPath(), new byte[Math.max(0, pad)], StandardOpenOption.APPEND);
			paths.add(picture.getPath());
		}
		Robolectric.buildContentProvider(Gallery.class).create("media");
		return new ArrayList<String>(paths);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Every query lists all pictures whatever the uri, selection or order, unlike Android's
		// media store, which filters by them.
		MatrixCursor cursor = new MatrixCursor(projection);
		for (String path : paths) {
			cursor.addRow(new Object[] { path });
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
