package com.brameria.scar.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.PhotoZoomActivity;
import com.brameria.scar.base.SelectPhotoActivity;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.base.map.MapActivity;
import com.brameria.scar.base.map.NavigationActivity;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.mine.b.rights.RightsActivity;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.widget.ZoomViewPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import scar.device.Gallery;
import scar.device.Phone;

/** A shop on the map and navigating to it; picking, taking and viewing photos. */
@RunWith(RobolectricTestRunner.class)
public class MapPhotoTest {

	private final Phone phone = new Phone();

	/**
	 * Sizes are in KB, one picture per argument. The tests index the returned paths in argument
	 * order.
	 */
	private static List<String> gallery(int... kb) throws Exception {
		return Gallery.fill(kb);
	}

	/** Taps a grid's cell: the cell's own listener if it has one, else the grid's. */
	private void tapCell(String grid, int position) {
		GridView view = (GridView) phone.find(grid);
		View cell = view.getChildAt(position);
		// performClick returns false when the cell has no click listener of its own, so the tap
		// falls through to the grid's item listener.
		if (!cell.performClick()) {
			view.performItemClick(cell, position, position);
		}
		// A zero wait still runs the work the click posted.
		phone.waitFor(0);
	}

	/** The picture that the form's cell opens zoomed. */
	private String zoomed(int position) {
		tapCell("sgv_rights", position);
		assertTrue(phone.top() instanceof PhotoZoomActivity);
		// Each cell of the form holds one picture, so the zoom opens as a one-page set.
		assertEquals("1/1", phone.text("zoom_number"));
		// Read the path before leaving, while the zoom screen is still on top.
		String path = phone.top().getIntent().getStringArrayListExtra("paths").get(0);
		phone.tap("titlebar_left");
		return path;
	}

	/** The coupon's shop shows on the map with its details, closed and reopened by tapping its marker; 导航 starts GPS navigation to it. */
	@Test
	public void shopOnMapAndNavigation() {
		phone.start(CouponDetailsActivity.class, new Intent(App.context, CouponDetailsActivity.class).putExtra("id", "2"));
		phone.waitFor(1.5);
		phone.tap("tv_navigation");
		assertTrue(phone.top() instanceof MapActivity);
		assertEquals("小保养套餐", phone.text("tv_name"));
		assertEquals("4.0", phone.text("tv_score"));
		assertEquals("地址：北京市西城区西单北大街120号", phone.text("tv_address"));
		assertNull(phone.find("titlebar_right"));
		phone.tap("iv_close");
		assertNull(phone.find("ll_info"));
		View map = phone.find("mapView");
		long t = SystemClock.uptimeMillis();
		// DOWN and UP 50 ms apart at the same point make a tap, not a long press. The point is 10
		// px above the map's centre, where the tap reaches the marker.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f - 10, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f - 10, 0));
		phone.waitFor(0.5);
		assertTrue(phone.find("ll_info") != null);
		phone.tap("导航");
		phone.waitFor(0.5);
		assertTrue(phone.top() instanceof NavigationActivity);
		// The navigation must be real GPS, not the emulated kind.
		assertEquals(NaviType.GPS, AMapNavi.getInstance(App.context).getStartedNaviType());
	}

	/** Without a shop the map shows no details and 导航 does nothing; a shop without coordinates fails to open, as the code says. */
	@Test
	public void mapWithoutShopOrCoordinates() {
		phone.start(MapActivity.class);
		// "地址：" with nothing after it means no shop was passed.
		assertEquals("地址：", phone.text("tv_address"));
		phone.tap("导航");
		assertTrue(phone.top() instanceof MapActivity);
		CouponBean shop = new CouponBean();
		shop.name = "无坐标";
		// An empty latitude fails to parse when the map opens.
		shop.lat = "";
		Intent intent = new Intent(App.context, MapActivity.class).putExtra("couponBean", shop);
		assertThrows(NumberFormatException.class, () -> phone.start(MapActivity.class, intent));
	}

	/** The picker lists pictures over 5 KB; several are picked into the rights form, each opens zoomed. */
	@Test
	public void pickSeveralPhotosAndZoom() throws Exception {
		// The 4 KB picture is under the picker's 5 KB limit, so the grid lists only the 8, 9 and
		// 12 KB pictures, in that order.
		List<String> paths = gallery(8, 4, 9, 12);
		RightsActivity rights = phone.start(RightsActivity.class);
		tapCell("sgv_rights", 0);
		phone.tap("从相册选择");
		assertTrue(phone.top() instanceof SelectPhotoActivity);
		phone.waitFor(1);
		assertEquals(3, ((GridView) phone.find("photo_list")).getCount());
		tapCell("photo_list", 0);
		tapCell("photo_list", 2);
		// Tapping the same cell again unpicks it, leaving cells 0 and 2, which are the 8 KB and 12
		// KB pictures.
		tapCell("photo_list", 1);
		tapCell("photo_list", 1);
		phone.tap("完成");
		assertTrue(phone.top() == rights);
		// Two picked pictures make three cells.
		assertEquals(3, ((GridView) phone.find("sgv_rights")).getCount());
		assertEquals("file://" + paths.get(0), zoomed(0));
		assertEquals("file://" + paths.get(3), zoomed(1));
	}

	/** The picker refuses picks over its limit but lets a pick be undone. */
	@Test
	public void pickerLimit() throws Exception {
		List<String> paths = gallery(8, 9);
		SelectPhotoActivity picker = phone.start(SelectPhotoActivity.class);
		phone.waitFor(1);
		tapCell("photo_list", 0);
		// Started without extras, the picker takes one picture, so this second pick is refused.
		tapCell("photo_list", 1);
		assertEquals("已经达到最高选择数量", ShadowToast.getTextOfLatestToast());
		// Unpicking the first frees the slot for the second.
		tapCell("photo_list", 0);
		tapCell("photo_list", 1);
		phone.tap("完成");
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(Arrays.asList(paths.get(1)),
				shadowOf(picker).getResultIntent().getStringArrayListExtra(SelectPhotoActivity.EXTRA_LIST));
	}

	/** Turning the phone keeps the picker's pictures. */
	@Test
	public void pickerTurned() throws Exception {
		gallery(8, 9);
		// The controller is kept because configurationChange needs it; phone.start does not expose
		// one.
		ActivityController<SelectPhotoActivity> picker = Robolectric.buildActivity(SelectPhotoActivity.class).setup();
		phone.waitFor(1);
		Configuration turned = new Configuration(picker.get().getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		picker.configurationChange(turned);
		phone.waitFor(1);
		assertEquals(2, ((GridView) picker.get().findViewById(R.id.photo_list)).getCount());
	}

	/** Three pictures opened at the second show 2/3; turning the page updates the counter. */
	@Test
	public void zoomCounter() {
		ArrayList<String> paths = new ArrayList<String>(Arrays.asList("file:///a.jpg", "file:///b.jpg", "file:///c.jpg"));
		phone.start(PhotoZoomActivity.class, new Intent(App.context, PhotoZoomActivity.class)
				.putStringArrayListExtra("paths", paths).putExtra("position", 1));
		assertEquals("2/3", phone.text("zoom_number"));
		((ZoomViewPage) phone.find("zoom_pager")).setCurrentItem(2);
		assertEquals("3/3", phone.text("zoom_number"));
		phone.tap("titlebar_left");
		// Leaving the zoom screen leaves no activity on top.
		assertNull(phone.top());
	}

	/** 拍照 needs an SD card; with one the camera is asked for a picture that the form then shows. */
	@Test
	public void takePhoto() {
		RightsActivity rights = phone.start(RightsActivity.class);
		tapCell("sgv_rights", 0);
		phone.tap("拍照");
		// External storage is not mounted by default, so the camera is refused.
		assertEquals("请确认已经插入SD卡", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tapCell("sgv_rights", 0);
		phone.tap("拍照");
		// The camera's target path is saved under key_camera before the camera is asked.
		String path = (String) ConfigUtils.read("key_camera", "");
		assertTrue(path.endsWith(".jpg"));
		// The result carries no data: the form takes the picture from the saved path instead.
		shadowOf(rights).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
		phone.waitFor(0);
		assertEquals(2, ((GridView) phone.find("sgv_rights")).getCount());
		assertEquals("file://" + path, zoomed(0));
		// Handling the result clears the saved path.
		assertEquals("", ConfigUtils.read("key_camera", ""));
	}
}
