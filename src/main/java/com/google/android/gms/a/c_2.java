package com.google.android.gms.a;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Wraps an android.app.Fragment and forwards each call to it; activity, resources and views pass
 * through f_2.
 */
public final class c_2 extends d_2.a_2 {
	private Fragment a;

	/**
	 * Gives null for a null fragment, so d() and h() return null when there is no parent or target
	 * fragment.
	 */
	public static c_2 a(Fragment fragment) {
		return fragment != null ? new c_2(fragment) : null;
	}

	private c_2(Fragment fragment) {
		this.a = fragment;
	}

	@Override
	public e_2 a() {
		return f_2.a(this.a.getActivity());
	}

	@Override
	public void a(Intent intent) {
		this.a.startActivity(intent);
	}

	@Override
	public void a(Intent intent, int code) {
		this.a.startActivityForResult(intent, code);
	}

	@Override
	public void a(e_2 view) {
		// The cast throws ClassCastException if the unwrapped object is not a View.
		View view1 = (View) f_2.a(view);
		this.a.registerForContextMenu(view1);
	}

	@Override
	public void a(boolean flag) {
		this.a.setHasOptionsMenu(flag);
	}

	@Override
	public Bundle b() {
		return this.a.getArguments();
	}

	@Override
	public void b(e_2 view) {
		View view1 = (View) f_2.a(view);
		this.a.unregisterForContextMenu(view1);
	}

	@Override
	public void b(boolean flag) {
		this.a.setMenuVisibility(flag);
	}

	@Override
	public int c() {
		return this.a.getId();
	}

	@Override
	public void c(boolean flag) {
		this.a.setRetainInstance(flag);
	}

	@Override
	public d_2 d() {
		return a(this.a.getParentFragment());
	}

	@Override
	public void d(boolean flag) {
		this.a.setUserVisibleHint(flag);
	}

	@Override
	public e_2 e() {
		return f_2.a(this.a.getResources());
	}

	@Override
	public boolean f() {
		return this.a.getRetainInstance();
	}

	@Override
	public String g() {
		return this.a.getTag();
	}

	@Override
	public d_2 h() {
		return a(this.a.getTargetFragment());
	}

	@Override
	public int i() {
		return this.a.getTargetRequestCode();
	}

	@Override
	public boolean j() {
		return this.a.getUserVisibleHint();
	}

	@Override
	public e_2 k() {
		return f_2.a(this.a.getView());
	}

	@Override
	public boolean l() {
		return this.a.isAdded();
	}

	@Override
	public boolean m() {
		return this.a.isDetached();
	}

	@Override
	public boolean n() {
		return this.a.isHidden();
	}

	@Override
	public boolean o() {
		return this.a.isInLayout();
	}

	@Override
	public boolean p() {
		return this.a.isRemoving();
	}

	@Override
	public boolean q() {
		return this.a.isResumed();
	}

	@Override
	public boolean r() {
		return this.a.isVisible();
	}
}
