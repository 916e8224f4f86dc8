/*
 * Holds lifecycle calls for a delegate that may not exist yet. Each request either runs at once on
 * the ready delegate or is queued with a state level while the abstract a(zzf) is handed callback
 * d. When d receives the delegate, queued actions replay in order, the queue is cleared and the
 * saved Bundle b is dropped. Teardown calls made before that point pop queued actions at or above
 * a level. If a view is requested while no delegate exists, a Google Play services error panel is
 * built into the returned frame.
 */
package com.google.android.gms.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.internal.zzg;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class b_2<T extends com.google.android.gms.dynamic.LifecycleDelegate> {
	private T a;
	private LinkedList<b_2.a_2> c;
	/**
	 * Stores the delegate first, because the replayed actions reach it through b_2.this.a, then
	 * runs the queue in FIFO order.
	 */
	private final com.google.android.gms.dynamic.zzf<T> d = new com.google.android.gms.dynamic.zzf<T>() {
		@Override
		public void zza(T readyDelegate) {
			b_2.this.a = readyDelegate;
			Iterator iterator = b_2.this.c.iterator();

			while (iterator.hasNext()) {
				b_2.a_2 action = (b_2.a_2) iterator.next();
				action.a(b_2.this.a);
			}

			b_2.this.c.clear();
			// Saved state is no longer kept here once the delegate exists; b(Bundle) then asks the
			// delegate instead.
			b_2.this.b = null;
		}
	};
	private Bundle b;

	public static void b(FrameLayout layout) {
		Context context = layout.getContext();
		int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		String errorMessage = zzg.zzc(context, errorCode, GooglePlayServicesUtil.zzao(context));
		String closeback = zzg.zzh(context, errorCode);
		LinearLayout container = new LinearLayout(layout.getContext());
		// Orientation 1 is vertical; -2 is WRAP_CONTENT for both dimensions.
		container.setOrientation(1);
		container.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
		layout.addView(container);
		TextView hint = new TextView(layout.getContext());
		hint.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
		hint.setText(errorMessage);
		container.addView(hint);
		// The button is added only when a resolution label comes back; its click starts the intent
		// returned for the error code.
		if (closeback != null) {
			Button button = new Button(context);
			button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
			button.setText(closeback);
			container.addView(button);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					context.startActivity(GooglePlayServicesUtil.zzbv(errorCode));
				}
			});
		}

	}

	/**
	 * Pops queued actions from the tail while their level is at least minState. For example, with
	 * queued levels [1, 2, 4, 5], d() calls a(5) and leaves [1, 2, 4], and then e() calls a(4) and
	 * leaves [1, 2].
	 */
	private void a(int minState) {
		while (!this.c.isEmpty()
				&& this.c.getLast().a() >= minState) {
			this.c.removeLast();
		}

	}

	private void a(Bundle savedInstanceState, b_2.a_2 action) {
		if (this.a != null) {
			action.a(this.a);
		} else {
			// The queue is created lazily here, before the callback is requested, so d always
			// finds a list to iterate.
			if (this.c == null) {
				this.c = new LinkedList<>();
			}

			this.c.add(action);
			if (savedInstanceState != null) {
				// The first saved Bundle is cloned; later ones are merged into the clone, so newer
				// keys overwrite older ones.
				if (this.b == null) {
					this.b = (Bundle) savedInstanceState.clone();
				} else {
					this.b.putAll(savedInstanceState);
				}
			}

			this.a(this.d);
		}

	}

	public View a(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		FrameLayout frameLayout = new FrameLayout(inflater.getContext());
		this.a(savedInstanceState,
				new b_2.a_2() {
					@Override
					public int a() {
						return 2;
					}

					@Override
					public void a(com.google.android.gms.dynamic.LifecycleDelegate delegate) {
						frameLayout.removeAllViews();
						frameLayout
								.addView(b_2.this.a.onCreateView(inflater,
										container, savedInstanceState));
					}
				});
		// The placeholder is built only if the delegate is still absent after queuing; otherwise
		// the action above has already filled the frame.
		if (this.a == null) {
			this.a(frameLayout);
		}

		return frameLayout;
	}

	public T a() {
		return this.a;
	}

	public void a(final Activity activity, final Bundle attrs,
			final Bundle savedInstanceState) {
		this.a(savedInstanceState,
				new b_2.a_2() {
					@Override
					public int a() {
						return 0;
					}

					@Override
					public void a(com.google.android.gms.dynamic.LifecycleDelegate delegate) {
						b_2.this.a.onInflate(activity, attrs, savedInstanceState);
					}
				});
	}

	public void a(final Bundle savedInstanceState) {
		this.a(savedInstanceState,
				new b_2.a_2() {
					@Override
					public int a() {
						return 1;
					}

					@Override
					public void a(com.google.android.gms.dynamic.LifecycleDelegate delegate) {
						b_2.this.a.onCreate(savedInstanceState);
					}
				});
	}

	protected void a(FrameLayout parent) {
		b(parent);
	}

	protected abstract void a(com.google.android.gms.dynamic.zzf<T> callback);

	public void b() {
		this.a((Bundle) null, new b_2.a_2() {
			@Override
			public int a() {
				return 4;
			}

			@Override
			public void a(com.google.android.gms.dynamic.LifecycleDelegate delegate) {
				b_2.this.a.onStart();
			}
		});
	}

	/**
	 * Uses the delegate when it is ready, and otherwise copies back whatever state was stashed
	 * while it was pending.
	 */
	public void b(Bundle outState) {
		if (this.a != null) {
			this.a.onSaveInstanceState(outState);
		} else if (this.b != null) {
			outState.putAll(this.b);
		}

	}

	public void c() {
		this.a((Bundle) null, new b_2.a_2() {
			@Override
			public int a() {
				return 5;
			}

			@Override
			public void a(com.google.android.gms.dynamic.LifecycleDelegate delegate) {
				b_2.this.a.onResume();
			}
		});
	}

	public void d() {
		if (this.a != null) {
			this.a.onPause();
		} else {
			this.a(5);
		}

	}

	public void e() {
		if (this.a != null) {
			this.a.onStop();
		} else {
			this.a(4);
		}

	}

	public void f() {
		if (this.a != null) {
			this.a.onDestroyView();
		} else {
			this.a(2);
		}

	}

	public void g() {
		if (this.a != null) {
			this.a.onDestroy();
		} else {
			this.a(1);
		}

	}

	/**
	 * Unlike the other calls, nothing is queued here, so low-memory signals received before the
	 * delegate exists are ignored.
	 */
	public void h() {
		if (this.a != null) {
			this.a.onLowMemory();
		}

	}

	/**
	 * a() gives the lifecycle level used for popping: 0 inflate, 1 create, 2 create view, 4 start,
	 * 5 resume.
	 */
	private interface a_2 {
		int a();

		void a(com.google.android.gms.dynamic.LifecycleDelegate delegate);
	}
}
