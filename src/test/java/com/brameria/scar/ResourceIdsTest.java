/*
 * Uses reflection to compare every int field of each nested class in the pull-to-refresh library's
 * R with the field of the same name in the app's R. Classes or fields the app lacks are skipped,
 * and every matching pair must be equal.
 */
package com.brameria.scar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The resources that aapt builds keep the ids of the committed R.java (values/public.xml). */
public class ResourceIdsTest {

	@Test
	public void generatedIdsMatchCommittedR() throws Exception {
		int compared = 0;
		for (Class<?> built : com.handmark.pulltorefresh.library.R.class.getClasses()) {
			Class<?> committed;
			try {
				committed = Class.forName(R.class.getName() + "$" + built.getSimpleName());
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field field : built.getFields()) {
				if (field.getType() != int.class) {
					continue;
				}
				Field mine;
				try {
					mine = committed.getField(field.getName());
				} catch (NoSuchFieldException e) {
					continue;
				}
				assertEquals(built.getSimpleName() + "." + field.getName(), mine.getInt(null), field.getInt(null));
				compared++;
			}
		}
		// Requires more than 500 comparisons, so a run that matched almost nothing cannot pass.
		assertTrue(compared > 500);
	}
}
