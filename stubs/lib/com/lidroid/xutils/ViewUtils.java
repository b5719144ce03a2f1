// Stand-in for xUtils 2's ViewUtils, written from its callers: fills @ViewInject fields and wires @OnClick methods.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(View view) {
		inject(view, view);
	}

	/** Walks the handler's own classes up to the first android or java one. */
	public static void inject(Object handler, View view) {
		for (Class<?> c = handler.getClass(); !c.getName().startsWith("android.") && !c.getName().startsWith("java."); c = c.getSuperclass()) {
			try {
				for (Field field : c.getDeclaredFields()) {
					ViewInject inject = field.getAnnotation(ViewInject.class);
					if (inject != null) {
						field.setAccessible(true);
						field.set(handler, view.findViewById(inject.value()));
					}
				}
			}
			catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			for (Method method : c.getDeclaredMethods()) {
				OnClick click = method.getAnnotation(OnClick.class);
				if (click != null) {
					method.setAccessible(true);
					for (int id : click.value()) {
						view.findViewById(id).setOnClickListener(v -> {
							try {
								method.invoke(handler, v);
							}
							catch (ReflectiveOperationException e) {
								throw new RuntimeException(e);
							}
						});
					}
				}
			}
		}
	}
}
