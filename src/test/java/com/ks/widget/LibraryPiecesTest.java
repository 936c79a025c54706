/*
 * Exercises widgets, a dialog, an entity collection and a background service directly, each built
 * on one plain Activity and driven the way a caller would drive it. Tests drive them with clicks,
 * measure and layout passes or touch events, and assert on texts, positions, scroll offsets or
 * stored rows. The shared `calls` array carries results out of callbacks: slot 0 counts clicks
 * that reached a listener, slot 1 records the page the pager last reported.
 */
package com.ks.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ks.basic.GezitechEntity;
import com.ks.entity.GezitechEntityCollection;
import com.ks.service.BackgroundService;
import com.ks.service.db.EntityDao;
import com.ks.www.R;
import com.ks.www.dialog.BaseOptionDialog;
import com.ks.www.entity.OptionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The public pieces no screen uses yet, each used as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
	/**
	 * JUnit makes a new instance for each test method, so every test gets its own activity as
	 * context and window for the pieces.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Slot 0 starts at zero and only goes up; slot 1 stays -1 until the pager listener reports a
	 * page, so any reported page, 0 included, differs from no call.
	 */
	private final int[] calls = { 0, -1 };

	/**
	 * Reads a TextView inside the dialog's own view tree; an id that is missing or not a TextView
	 * there throws instead of returning text.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Each listener it returns adds one to calls[0], so a test can check that exactly one click
	 * reached its callback.
	 */
	private View.OnClickListener counter() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				calls[0]++;
			}
		};
	}

	@Test
	public void alertShowsItsTextsAndButtons() {
		// The chained setters must show the dialog themselves: show() is never called, yet the
		// next line takes it as the latest dialog. Cancel has a null listener, so only the confirm
		// click can change calls[0].
		CustomAlertDialog alert = new CustomAlertDialog(activity).setTitleText("提示").setMessageText("确定要退出吗？")
				.setConfirmButton("退出", counter()).setCancelButton("再看看", null);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("提示", text(shown, R.id.tv_title));
		assertEquals("确定要退出吗？", text(shown, R.id.tv_msg));
		assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_msg).getVisibility());
		assertEquals("再看看", text(shown, R.id.bt_cancel));
		shown.findViewById(R.id.bt_confirm).performClick();
		assertEquals(1, calls[0]);
		// Dismissing through the wrapper must close the very Dialog that ShadowDialog reported.
		alert.dismiss();
		assertFalse(shown.isShowing());
	}

	@Test
	public void flowLayoutWrapsChildrenIntoRowsItMeasured() {
		FlowLayout flow = new FlowLayout(activity);
		// Four 40-pixel-high children with minimum widths 130, 130, 60, 60. The asserts compare
		// only tops, so they check the row split without depending on any gap FlowLayout puts
		// between children.
		for (int width : new int[] { 130, 130, 60, 60 }) {
			View child = new View(activity);
			child.setMinimumWidth(width);
			child.setMinimumHeight(40);
			flow.addView(child);
		}
		// Exact width 275 and unspecified height, so the measured height is whatever the rows
		// need; layout then uses that size, and the last assert checks the last row fits inside
		// it.
		flow.measure(MeasureSpec.makeMeasureSpec(275, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
		// rows: [130] [130 60] [60]
		assertTrue(flow.getChildAt(1).getTop() > flow.getChildAt(0).getTop());
		// Equal tops mean children 1 and 2 share the second row.
		assertEquals(flow.getChildAt(1).getTop(), flow.getChildAt(2).getTop());
		assertTrue(flow.getChildAt(3).getTop() > flow.getChildAt(2).getTop());
		assertTrue(flow.getChildAt(3).getBottom() <= flow.getMeasuredHeight());
	}

	@Test
	public void listMeasuresTheHeightOfAllRows() {
		ListViewNoScroll list = new ListViewNoScroll(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(20, "行")));
		// The expected height ignores the 100-pixel AT_MOST bound: it is all 20 rows plus the 19
		// dividers between them.
		list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
		// One row is built and measured at the same exact 300-pixel width, so its height equals
		// that of each of the 20 identical rows.
		View row = list.getAdapter().getView(0, null, list);
		row.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(20 * row.getMeasuredHeight() + 19 * list.getDividerHeight(), list.getMeasuredHeight());
	}

	@Test
	public void pagerDragTurnsThePage() {
		// Three pages in a 300 by 400 pager; page n sits at scrollX n * 300, so page 1 is 300 and
		// page 2 is 600.
		SwitchLayoutSilde pager = new SwitchLayoutSilde(activity);
		for (int i = 0; i < 3; i++) {
			pager.addView(new View(activity));
		}
		pager.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
		pager.layout(0, 0, 300, 400);
		pager.setOnViewChangeListener(new OnViewChangeListener() {
			public void onViewChanged(int page) {
				calls[1] = page;
			}
		});
		// A drag from x=250 to x=50, 200 pixels leftwards over 600 ms, must turn to the next page;
		// the listener reports page 1 at ACTION_UP, before any scrolling has run.
		pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 10, 0));
		pager.onTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_MOVE, 50, 10, 0));
		pager.onTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 50, 10, 0));
		assertEquals(1, calls[1]);
		// Moving the main looper clock on by a second lets the scroller finish, and computeScroll
		// applies its final offset.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		pager.computeScroll();
		assertEquals(300, pager.getScrollX());
		pager.scrollToPage(2);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		pager.computeScroll();
		// Each row is {action, eventTime, x}, passed to obtain as action, time and x: x goes from
		// 100 to 200 by 50 ms and stays at 200 until 900 ms; the pager must stay at 600.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0, 100 }, { MotionEvent.ACTION_MOVE, 50, 200 }, { MotionEvent.ACTION_MOVE, 900, 200 },
				{ MotionEvent.ACTION_UP, 900, 200 } }) { // on the last page: dragged back, held still, lifted
			pager.onTouchEvent(MotionEvent.obtain(0, e[1], e[0], e[2], 10, 0));
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		pager.computeScroll();
		assertEquals(600, pager.getScrollX());
	}

	/**
	 * Rows go to table test_child; id is left null when saving below, and oid is the column
	 * Owner's children relation points at.
	 */
	@GezitechEntity.TableInfo(tableName = "test_child")
	public static class Child extends GezitechEntity {
		@FieldInfo(fieldName = "id", isPrimary = true)
		public Long id;
		@FieldInfo(fieldName = "oid")
		public long oid;
	}

	/**
	 * Owner has no table info; it only supplies FieldInfo for a plain id field and for children,
	 * which names Child as outer type and oid as outer key.
	 */
	public static class Owner extends GezitechEntity {
		@FieldInfo(fieldName = "id")
		public long id;
		@FieldInfo(fieldName = "children", outerType = Child.class, outerKey = "oid")
		public GezitechEntityCollection<Child> children;
	}

	@Test
	public void collectionLoadsRelatedRowsOnlyForARelation() {
		EntityDao<Child> dao = new EntityDao<Child>(activity, Child.class);
		// Three children with oid 1, 2, 1, so exactly two rows belong to owner 1.
		for (long oid : new long[] { 1, 2, 1 }) {
			Child child = new Child();
			child.oid = oid;
			dao.save(child);
		}
		GezitechEntityCollection<Child> children = new GezitechEntityCollection<Child>();
		// Through the plain id field, which has no outer type, nothing is loaded; through the
		// children field, the rows whose oid is 1 are loaded.
		children.fetchData(GezitechEntity.getFieldInfo(Owner.class, "id"), 1, activity);
		assertEquals(0, children.getList().size());
		children.fetchData(GezitechEntity.getFieldInfo(Owner.class, "children"), 1, activity);
		assertEquals(2, children.getList().size());
		// get(1) is the second of the two loaded rows, and both carry oid 1.
		assertEquals(1, children.get(1).oid);
	}

	@Test
	public void serviceKeepsAValueReachedThroughItsBinder() {
		BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
		// The binder from onBind must hand back the same service: a value put through `bound` is
		// read through `service`.
		BackgroundService bound = ((BackgroundService.LocalBinder) service.onBind(new Intent(activity, BackgroundService.class))).getService();
		bound.putValue("uid", 7L);
		assertEquals(7L, service.removeValue("uid"));
		// removeValue returns the value and takes it out, so a second removal gets null.
		assertNull(bound.removeValue("uid"));
	}

	@Test
	public void roundItemShowsItsRowAndReportsItsClick() {
		// Built with a null attribute set; its row layout must still inflate.
		RoundGroupItem item = new RoundGroupItem(activity, null);
		// callback is a public field assigned directly; performClick must reach it and return
		// true.
		item.callback = new RoundGroupItem.Callback() {
			public void onItemClick() {
				calls[0]++;
			}
		};
		assertNotNull(item.findViewById(R.id.round_group_item_name));
		assertTrue(item.performClick());
		assertEquals(1, calls[0]);
	}

	@Test
	public void optionDialogShowsItsTitleAndConfirmsOrCancels() {
		// An empty anonymous subclass with no options, since only the title and the two buttons
		// are under test.
		BaseOptionDialog dialog = new BaseOptionDialog(activity, new ArrayList<OptionEntity>()) {
		};
		dialog.setTitleText("选择类别");
		dialog.setConfirmListener(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				calls[0]++;
			}
		});
		dialog.show();
		assertEquals("选择类别", text(dialog, R.id.hobby_title));
		// Cancel closes the dialog without calling the confirm listener.
		dialog.findViewById(R.id.hobby_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, calls[0]);
		// Shown again so the same instance can be confirmed, which closes it and calls the
		// listener once.
		dialog.show();
		dialog.findViewById(R.id.hobby_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, calls[0]);
	}
}
