// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: sets each @ViewInject field with
// findViewById and wires each @OnClick method as the click listener of its views.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(View view) {
		inject(view, view);
	}

	/**
	 * Handles only these two annotations; xUtils 2 also injects resources and preferences and
	 * wires other event annotations.
	 */
	public static void inject(final Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi != null) {
					try {
						f.setAccessible(true);
						f.set(target, root.findViewById(vi.value()));
					} catch (Exception e) {
						throw new RuntimeException("inject " + f, e);
					}
				}
			}
			for (final Method m : c.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc == null) {
					continue;
				}
				m.setAccessible(true);
				for (int id : oc.value()) {
					View v = root.findViewById(id);
					if (v != null) {
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View clicked) {
								try {
									if (m.getParameterTypes().length == 0) {
										m.invoke(target);
									} else {
										m.invoke(target, clicked);
									}
								} catch (java.lang.reflect.InvocationTargetException e) {
									throw new RuntimeException(e.getCause());
								} catch (Exception e) {
									throw new RuntimeException(e);
								}
							}
						});
					}
				}
			}
		}
	}
}
